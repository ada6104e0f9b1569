/*
 * Shows a title-less, dialog-styled activity with a title, an optional message and up to two
 * buttons; all text comes from intent extras, and the field defaults stay when an extra is absent.
 * onCreate sets up the window, layout and injected views, then runs initData before initView, so
 * the view setup always sees the final strings. The positive button returns mStrExtData with
 * RESULT_OK, and the negative button returns RESULT_CANCELED with no data.
 */
package com.pelretia.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelretia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 自定义Dialog 用于显示警告、肯定、否定
 */
public class DialogAlert extends Activity {
	@ViewInject(R.id.tvTitle)
	private TextView mtvTitle;
	@ViewInject(R.id.tvContent)
	private TextView mtvContent;
	@ViewInject(R.id.vLeftNull)
	private View mvLeftNull;
	@ViewInject(R.id.vRightNull)
	private View mvRightNull;
	@ViewInject(R.id.btnPositive)
	private Button mbtnPositive;
	@ViewInject(R.id.btnNegative)
	private Button mbtnNegative;
	// 数据参数，mStrExtData 在点击确定时原样返回
	private String mStrTitle = "", mStrContent = "", mStrExtData = "",
			mStrPositiveTitle = "确定", mStrNegativeTitle = "取消";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_alert);
		// Binds the @ViewInject fields and @OnClick handlers, so the layout must already be set
		// for the ids to be found.
		ViewUtils.inject(DialogAlert.this);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra("mStrTitle"))
			mStrTitle = intent.getStringExtra("mStrTitle");
		if (intent.hasExtra("mStrContent"))
			mStrContent = intent.getStringExtra("mStrContent");
		if (intent.hasExtra("mStrExtData"))
			mStrExtData = intent.getStringExtra("mStrExtData");
		if (intent.hasExtra("mStrPositiveTitle"))
			mStrPositiveTitle = intent.getStringExtra("mStrPositiveTitle");
		if (intent.hasExtra("mStrNegativeTitle"))
			mStrNegativeTitle = intent.getStringExtra("mStrNegativeTitle");
	}

	private void initView() {
		mtvTitle.setText(mStrTitle);
		if (mStrContent.isEmpty()) {
			mtvContent.setVisibility(View.GONE);
		} else {
			mtvContent.setText(mStrContent);
			mtvContent.setVisibility(View.VISIBLE);
		}
		// An empty caption hides its button, so a caller can pass an empty mStrNegativeTitle to
		// get a single-button alert.
		int tmpLiveNum = 0;// 显示的按钮数目
		if (mStrPositiveTitle.isEmpty()) {
			mbtnPositive.setVisibility(View.GONE);
		} else {
			mbtnPositive.setText(mStrPositiveTitle);
			tmpLiveNum++;
		}
		if (mStrNegativeTitle.isEmpty()) {
			mbtnNegative.setVisibility(View.GONE);
		} else {
			mbtnNegative.setText(mStrNegativeTitle);
			tmpLiveNum++;
		}
		// The spacer views flank the buttons only when fewer than two are shown: with one button
		// they are visible, and with both buttons they are gone.
		if (tmpLiveNum == 2) {
			mvLeftNull.setVisibility(View.GONE);
			mvRightNull.setVisibility(View.GONE);
		} else {
			mvLeftNull.setVisibility(View.VISIBLE);
			mvRightNull.setVisibility(View.VISIBLE);
		}
		// A title passed as an empty string hides the title view instead of leaving a blank line.
		if (mStrTitle.isEmpty()) {
			mtvTitle.setVisibility(View.GONE);
		}
		if (mStrContent.isEmpty()) {
			mtvContent.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btnPositive)
	private void btnPositiveOnClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("mStrExtData", mStrExtData);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.btnNegative)
	private void btnNegativeOnClick(View view) {
		// No result Intent is attached, so the caller gets no mStrExtData on cancel, the same as
		// when the user presses back.
		this.setResult(RESULT_CANCELED);
		finish();
	}
}

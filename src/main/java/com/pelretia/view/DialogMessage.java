/*
 * A single-button version of the alert: a title-less activity that reads the title, content,
 * return data and button caption from intent extras, and keeps the field defaults for any extra
 * not supplied. onCreate sets the window feature, layout and injected views before initData and
 * initView run. Pressing the button finishes with RESULT_OK and returns mStrExtData unchanged
 * under the same key.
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

public class DialogMessage extends Activity {
	@ViewInject(R.id.tvTitle)
	private TextView mtvTitle;
	@ViewInject(R.id.tvContent)
	private TextView mtvContent;
	@ViewInject(R.id.btnOk)
	private Button mbtnOk;

	// 数据参数，mStrExtData 在点击确定时原样返回
	private String mStrTitle = "", mStrContent = "", mStrExtData = "",
			mStrOkTitle = "确定";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_message);
		ViewUtils.inject(DialogMessage.this);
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
		if (intent.hasExtra("mStrOkTitle"))
			mStrOkTitle = intent.getStringExtra("mStrOkTitle");
	}

	private void initView() {
		mtvTitle.setText(mStrTitle);
		// An empty message removes the content view entirely, while the title stays visible even
		// when its text is empty.
		if (mStrContent.isEmpty()) {
			mtvContent.setVisibility(View.GONE);
		} else {
			mtvContent.setText(mStrContent);
			mtvContent.setVisibility(View.VISIBLE);
		}
		mbtnOk.setText(mStrOkTitle);
	}

	@OnClick(R.id.btnOk)
	private void btnOkOnClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("mStrExtData", mStrExtData);
		this.setResult(RESULT_OK, intent);
		finish();
	}
}

/*
 * Displays a web page whose address and title come from intent extras or saved state, with a
 * ten-second load timeout. onPageStarted shows a progress dialog and restarts a Timer;
 * onPageFinished and onReceivedError cancel it, while an expired timer posts to mHandler, which
 * swaps the WebView for a failure image and toasts. Page scripts can close the screen through
 * closeActivity on the androidjs interface.
 */
package com.pelretia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.pelretia.R;
import com.pelretia.units.BaseTools;
import com.pelretia.units.StringUtils;
import com.util.ProcessUtils;
import com.util.UIUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告素材
 * 
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class AdActionActivity extends Activity {

	// Milliseconds: 10 * 1000 = 10 s, counted from the latest page start.
	private long mTimeOut = 10 * 1000;
	private Timer mTimer = null;// 连接超时计时器

	private TextView mTitle;
	private ImageView mivLoadFail;
	private WebView mWvAdAction;

	private String mWebUrl = "";
	private String mWebTitle = "";

	private static final int MSGWHAT_LOADURL_TIMEOUT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adaction);
		// Saved state takes precedence over the intent, so a recreated activity reloads the same
		// page.
		if (savedInstanceState != null) {
			restoreParam(savedInstanceState);
		} else {
			laodParam();
		}
		initData();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mWebUrl", mWebUrl);
		outState.putString("mWebTitle", mWebTitle);
	}

	@Override
	protected void onDestroy() {
		closeTimer();
		// Also drops a timeout message already queued, so the handler cannot touch views after
		// destruction.
		mHandler.removeMessages(MSGWHAT_LOADURL_TIMEOUT);
		super.onDestroy();
	}

	private void restoreParam(Bundle savedInstanceState) {
		mWebUrl = savedInstanceState.getString("mWebUrl");
		mWebTitle = savedInstanceState.getString("mWebTitle");
	}

	// Each extra is optional; a missing one leaves that field's empty-string default.
	private void laodParam() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("weburl")) {
				mWebUrl = intent.getStringExtra("weburl");
			}
			if (intent.hasExtra("webtitle")) {
				mWebTitle = intent.getStringExtra("webtitle");
			}
		}

	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mivLoadFail = (ImageView) findViewById(R.id.ivLoadFail);
		mWvAdAction = (WebView) findViewById(R.id.wvAdAction);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeTimer();
				AdActionActivity.this.finish();
			}
		});

		mTitle.setText(mWebTitle);
		// Exposes this activity's @JavascriptInterface methods, here closeActivity, to page
		// scripts as androidjs.
		mWvAdAction.addJavascriptInterface(this, "androidjs");
		WebSettings ws = mWvAdAction.getSettings();
		ws.setJavaScriptEnabled(true);// 启用js
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setBuiltInZoomControls(true);// 显示缩放按钮
		ws.setSupportZoom(true);// 支持缩放
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		ws.setDisplayZoomControls(false);
		//Android 9.0 及以上在非主进程中为 WebView 设置数据目录后缀
		if (Build.VERSION.SDK_INT>=28){
			 // From API 28 one WebView data directory cannot be shared by several processes of an
			 // app, so a non-main process gets a suffix named after the process.
			 Context context = mWvAdAction.getContext();
             // 获取当前进程名
             String processName = ProcessUtils.getCurrentProcessName(context);
             // 获取包名
             String packageName = context.getApplicationContext().getPackageName();
             // 非主进程时设置数据目录后缀
             if (!packageName.equals(processName)){
                 WebView.setDataDirectorySuffix(processName);
             }
		}
		mWvAdAction.setWebChromeClient(new WebChromeClient());
		mWvAdAction.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				BaseTools.showProgressDialog(AdActionActivity.this,
						"努力加载中...");
				// Runs on every page start, redirects included, so the timeout counts from the
				// most recent one.
				startTimer();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				BaseTools.dissmissProgressDialog();
				closeTimer();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				BaseTools.dissmissProgressDialog();
				closeTimer();
				mivLoadFail.setVisibility(View.VISIBLE);
				mWvAdAction.setVisibility(View.GONE);
			}

		});
		// Any address StringUtils.isHttpUrl rejects shows the failure image without loading
		// anything.
		if (StringUtils.isHttpUrl(mWebUrl)) {
			mWvAdAction.clearCache(true);
			mWvAdAction.clearHistory();
			// Appends the current time as t so each load bypasses caches: "page/ad" becomes
			// "page/ad?t=<millis>", while "page/ad?id=7" becomes "page/ad?id=7&t=<millis>".
			mWvAdAction.loadUrl(mWebUrl + (mWebUrl.contains("?") ? "&t=" : "?t=")
					+ System.currentTimeMillis());
		} else {
			mivLoadFail.setVisibility(View.VISIBLE);
			mWvAdAction.setVisibility(View.GONE);
		}
	}

	@JavascriptInterface
	public void closeActivity(String args) {
		// Bridge calls arrive on a WebView background thread, so finish is posted to the main
		// thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				AdActionActivity.this.finish();
			}
		});
	}

	/**
	 * 开启超时计时器
	 */
	private void startTimer() {
		// Cancelling the earlier timer first guarantees only one timeout task is pending.
		if (null != mTimer) {
			// 重新连接时需要重置计时器
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				// 发送连接超时到时消息
				Message msg = new Message();
				msg.what = MSGWHAT_LOADURL_TIMEOUT;
				msg.obj = "载入页面内容超时";
				// The TimerTask runs on the Timer's own thread; view changes happen in mHandler on
				// the main thread.
				mHandler.sendMessage(msg);
			}
		};
		mTimer.schedule(tt, mTimeOut);
	}

	/**
	 * 关闭超时计时器
	 */
	private void closeTimer() {
		if (null != mTimer) {
			// 关闭计时器
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void initData() {

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseTools.dissmissProgressDialog();
			switch (msg.what) {
			case MSGWHAT_LOADURL_TIMEOUT:// 连接超时
				BaseTools.dissmissProgressDialog();
				closeTimer();
				mivLoadFail.setVisibility(View.VISIBLE);
				mWvAdAction.setVisibility(View.GONE);
				UIUtil.showToast(AdActionActivity.this, "载入页面超时,请检查网络连接");
				break;
			default:
				break;
			}

		};
	};

	// 通过反射隐藏 WebView 的缩放按钮
	public void setZoomControlGone(View view) {
		try {
			// Replaces WebView's private zoom controller with one whose controls are hidden; where
			// that private field does not exist, the exception is printed and nothing changes.
			Field mfield = WebView.class.getDeclaredField(
					"mZoomButtonsController");
			mfield.setAccessible(true);

			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

			// 通过反射给mfield赋值

			try {
				mfield.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}

	}
}

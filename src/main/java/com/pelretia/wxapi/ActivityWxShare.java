/*
 * Shows a share sheet that sends a web page link, with a title, a summary and a bundled logo
 * thumbnail, to WeChat as either a single chat or the timeline. onCreate fills the three text
 * fields from intent extras and creates and registers the API object. Each click handler passes a
 * scene constant to share2weixin, which builds and sends the request. WeChat's result comes back
 * through handleIntent in onCreate or onNewIntent, and onResp shows a toast and closes the
 * activity.
 */
package com.pelretia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelretia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.UIUtil;

public class ActivityWxShare extends Activity implements IWXAPIEventHandler {

	/**
	 * Each text field starts empty and is replaced only when the launching intent carries the
	 * matching extra; share2weixin sends them exactly as stored.
	 */
	private String mTitle = "";
	private String mSummary = "";
	private String mUrl = "";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wxshare);
		ViewUtils.inject(this);

		// initData has to run before any click, because share2weixin and onNewIntent both
		// dereference api, which is created there.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			if (intent.hasExtra("mTitle"))
				mTitle = intent.getStringExtra("mTitle");

			if (intent.hasExtra("mSummary"))
				mSummary = intent.getStringExtra("mSummary");

			if (intent.hasExtra("mUrl"))
				mUrl = intent.getStringExtra("mUrl");
		}

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// If WeChat started this activity to deliver a result, the SDK dispatches it to onResp
		// from here.
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest intent rather than the one that first
		// created the activity.
		this.setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void initView() {

	}

	@OnClick(R.id.vEmpty)
	private void vEmptyOnClick(View v) {
		this.finish();
	}

	@OnClick(R.id.ll_weixin)
	private void llWeixinOnClick(View v) {
		UIUtil.showToast(ActivityWxShare.this, "启动微信应用...");
		share2weixin(SendMessageToWX.Req.WXSceneSession);
	}

	@OnClick(R.id.ll_pengyouquan)
	private void llPengyouquanOnClick(View v) {
		UIUtil.showToast(ActivityWxShare.this, "启动微信应用...");
		share2weixin(SendMessageToWX.Req.WXSceneTimeline);
	}

	private void share2weixin(int sceneType) {
		// Without the client installed, no request is built and the sheet stays open.
		if (!api.isWXAppInstalled()) {
			UIUtil.showToast(this, "您还未安装微信客户端");
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mTitle;
		msg.description = mSummary;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.cll_icon_logo);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so two sends within the
		// same millisecond would share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sceneType;
		api.sendReq(req);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				UIUtil.showToast(this, "分享成功");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				UIUtil.showToast(this, "用户取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				UIUtil.showToast(this, "分享失败");
				break;
			default:
				UIUtil.showToast(this, "未知错误");
				break;
			}
		}
		// Every response closes the activity, including response types other than send-message.
		this.finish();
	}

}

/*
 * Receives WeChat share and login results and can also send a web page link to a chat or to the
 * timeline. onCreate creates and registers the API object, hands the launch intent to the SDK and
 * then copies the title, summary and URL extras. onNewIntent repeats that hand-off for intents
 * delivered later. onResp shows a toast for share results and, after a successful authorisation,
 * posts the returned code on the default EventBus. share2weixin builds the same request as the
 * share sheet activity.
 */
package com.pelretia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;

import com.pelretia.R;
import com.pelretia.bean.EventBusMsgEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
	
	private String mTitle = "";
	private String mSummary = "";
	private String mUrl = "";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxshare);
		ViewUtils.inject(this);

		initData();
	}

	private void initData() {
		Intent intent = this.getIntent();
		// A missing intent aborts creation with an exception, so api is never left unset after
		// onCreate returns.
		if (intent == null)
			throw new NullPointerException("getIntent() Is Null");

		api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
		api.registerApp(WEIXIN_APP_ID);
		
		// Any response carried by the launch intent is dispatched here, before the extras below
		// are read; the extras only matter for a later share click.
		api.handleIntent(this.getIntent(), this);
		
		if (intent.hasExtra("mTitle"))
			mTitle = intent.getStringExtra("mTitle");

		if (intent.hasExtra("mSummary"))
			mSummary = intent.getStringExtra("mSummary");

		if (intent.hasExtra("mUrl"))
			mUrl = intent.getStringExtra("mUrl");
	}
	
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		// Results delivered to an already running instance arrive here instead of through
		// onCreate.
		api.handleIntent(intent, this);
	}

	@OnClick(R.id.vEmpty)
	private void vEmptyOnClick(View v) {
		this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only send-message and auth responses are handled; any other type leaves the activity
		// open.
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:// 分享

			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				UIUtil.showToast(this, "分享成功");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				UIUtil.showToast(this, "用户取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				UIUtil.showToast(this, "分享被拒绝");
				break;
			default:
				UIUtil.showToast(this, "未知错误");
				break;
			}

			finish();
			break;

		case ConstantsAPI.COMMAND_SENDAUTH:// 认证授权

			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// A COMMAND_SENDAUTH response is a SendAuth.Resp, so the cast yields the
				// authorisation code.
				String code = ((SendAuth.Resp) resp).code;
				EventBusMsgEntity entity = new EventBusMsgEntity();
				// Subscribers receive an EventBusMsgEntity whose type is 21 and whose payload is
				// the code string.
				entity.setMsgType(21);
				entity.setMsgObj(code);
				EventBus.getDefault().post(entity);
				finish();
				break;
			default:
				// Any auth result other than OK, including a user cancel, only sets
				// RESULT_CANCELED before finishing, and no event is posted.
				this.setResult(RESULT_CANCELED);
				finish();
				break;
			}

			break;
		}

	}

	@OnClick(R.id.ll_weixin)
	private void llWeixinOnClick(View v) {
		share2weixin(SendMessageToWX.Req.WXSceneSession);
	}

	@OnClick(R.id.ll_pengyouquan)
	private void llPengyouquanOnClick(View v) {
		share2weixin(SendMessageToWX.Req.WXSceneTimeline);
	}

	private void share2weixin(int sceneType) {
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
		// The millisecond timestamp becomes the transaction id, so two taps in the same
		// millisecond would share one.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sceneType;
		api.sendReq(req);
	}

	@Override
	public void onReq(BaseReq req) {
	
	}

	/**
	 * This is not an interface override, and onReq does nothing, so it runs only when invoked
	 * directly; a null message is ignored, otherwise the app's own launch intent is started.
	 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg == null) { 
			return;
		}
		
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only a message whose media object is a WXAppExtendObject is shown, as a short toast of
		// its extInfo.
		if (msg == null || msg.mediaObject == null
				|| !(msg.mediaObject instanceof WXAppExtendObject))
			return;

		WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
		Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
	}

}

/*
 * Settings page that shows the login state as an avatar and a masked mobile number. It opens the
 * profile, verification and my-ship screens only for a logged-in user and sends everyone else to
 * login. Logout runs as a chain of steps. llExitOnClick opens DialogAlert for a result. A
 * RESULT_OK in onActivityResult shows a progress dialog and calls DataTools.getCall, which replies
 * through mHandler with what 20005 or -1. myHandleMessage then clears WebView data and the local
 * session state. EventBus events delivered to onEventMainThread refresh the avatar and the login
 * view while the page is open.
 */
package com.pelretia.ui.Master_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.AutoLoginInfoEntity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.ui.ActivityAuthCenter;
import com.pelretia.ui.ActivityHtmlCllCommon;
import com.pelretia.ui.ActivityMyShip;
import com.pelretia.ui.ActivityUserRegistInfo;
import com.pelretia.ui.SettingsActivity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MsgTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.PreferencesManager;
import com.pelretia.units.SharedPreUtil;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.DialogAlert;
import com.pelretia.widget.CircularImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 设置
 */
public class ActivitySetting extends BaseActivity {
	/**
	 * These fields are filled by ViewUtils.inject in onCreate and are null before it runs.
	 */
	@ViewInject(R.id.tvTopBarTitle)
	private TextView mTvMyTitle;
	@ViewInject(R.id.svMyScroll)
	private ScrollView mSvMyMyScroll;
	@ViewInject(R.id.tvTopBarLeft)
	private TextView mTvMyRegister;
	@ViewInject(R.id.tvUserName)
	private TextView mTvUserName;
	@ViewInject(R.id.ivHeadIcon)
	private CircularImage mIvHeadIcon;
	private static final String STR_TITLE = "设置";
	/**
	 * Request codes that onActivityResult uses to tell the profile-edit result apart from the
	 * logout-confirmation result.
	 */
	private static final int REQUESTCODE_SET_USER_INFO = 0x01;// 设置用户信息
	private static final int REQUESTCODE_SIGN_OUT = 0x02;// 退出
	public static final int MSGWHAT_LOGOUT_SUCCESS = 0x01;// 退出
	public static final int MSGWHAT_LOGOUT_FAIL = 0x02;// 退出
	public static final int MSGWHAT_LOGOUT_ERR = 0x03;// 退出
	private static final String APP_CACAHE_DIRNAME = "/webcache";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// 绑定注解的时候需要设置 谁绑定到谁 这里是调用了有参数的方法，参数传的是this
		ViewUtils.inject(this);

		// Both calls and setLoginStatus run after inject, because they read the injected views.
		initData();
		initView();
		if (!AppContext.getApp().isLogin()) {
			setLoginStatus(false);
		} else {
			setLoginStatus(true);
		}
	}

	private void initData() {
		EventBus.getDefault().register(this);
	}

	private void initView() {
		mTvMyTitle.setText(STR_TITLE);
		mTvMyRegister.setVisibility(View.GONE);
	}

	@OnClick(R.id.llUserInfo)
	private void llUserInfoOnClick(View v) {
		// The same login guard repeats in the next two handlers: without a login the user is sent
		// to the login screen and the click goes no further.
		if (!AppContext.getApp().isLogin()) {
			ViewTools.gotoLogin(this, 0);
			return;
		}
		// Started for a result, so a RESULT_OK return reloads the avatar in onActivityResult.
		startActivityForResult(new Intent(this, ActivityUserRegistInfo.class),REQUESTCODE_SET_USER_INFO);
	}

	@OnClick(R.id.llVerify)
	private void llVerifyOnClick(View v) {
		if (!AppContext.getApp().isLogin()) {
			ViewTools.gotoLogin(this, 0);
			return;
		}
		Intent intentAuth = new Intent(ActivitySetting.this,ActivityAuthCenter.class);
		startActivity(intentAuth);
		
	}

	@OnClick(R.id.llMyBoat)
	private void llMyBoatOnClick(View v) {
		if (!AppContext.getApp().isLogin()) {
			ViewTools.gotoLogin(this, 0);
			return;
		}
		startActivity(new Intent(ActivitySetting.this, ActivityMyShip.class));
	}
	
	@OnClick(R.id.llESign)
	private void llESignOnClick(View v) {
		// Unlike the profile, verification and my-ship entries, this one opens without a login
		// check.
		Intent intent = new Intent(this, ActivityHtmlCllCommon.class);
		intent.putExtra("mFuncId", 11);
		intent.putExtra("mTitle", "电子签证 ");
		startActivity(intent);
	}

	@OnClick(R.id.llSysSetting)
	private void llSysSettingOnClick(View v) {
		startActivity(new Intent(ActivitySetting.this, SettingsActivity.class));
	}

	@OnClick(R.id.llExit)
	private void llExitOnClick(View v) {
		// The confirmation dialog is an activity configured through extras. Only its RESULT_OK
		// starts the logout request.
		Intent dialogIntent = new Intent(ActivitySetting.this,DialogAlert.class);
		dialogIntent.putExtra("mStrTitle", "退出登录");
		dialogIntent.putExtra("mStrContent", "退出登录后无法使用收藏船舶、设置通知等功能");
		dialogIntent.putExtra("mStrPositiveTitle", "确定");
		dialogIntent.putExtra("mStrNegativeTitle", "取消");
		startActivityForResult(dialogIntent, REQUESTCODE_SIGN_OUT);
	}
	
	/**
	 * 清理webview缓存
	 */
	public void clearWebViewCache() {
		// Everything runs in one try block, so an exception skips the remaining cleanup steps, is
		// only printed, and does not stop the logout.
		try {

			// Creates the sync manager before CookieManager is used, then removes every cookie.
			CookieSyncManager.createInstance(ActivitySetting.this);
			CookieManager.getInstance().removeAllCookie();
			
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			
         // The path has no leading slash, so File resolves it against the process working
         // directory. The log shows the resolved path.
         File appCacheDir = new File("data/data/" + this.getPackageName() + "/app_webview");
         MyLog.e("appCacheDir path=" + appCacheDir.getAbsolutePath());
         
         if(appCacheDir.exists()){
        	 deleteFile(appCacheDir);
         }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes recursively: children first, then the directory itself, because File.delete fails on
	 * a non-empty directory. This File overload is separate from Context.deleteFile(String).
	 */
	public void deleteFile(File file) {
		MyLog.i("delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			MyLog.e("delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	public void myHandleMessage(Message msg) {
		switch (msg.what) {
		// Reply to the logout request. If requestIsSuccess rejects the parsed BaseBean, the
		// progress dialog closes, the server message is shown and no local state is cleared.
		case 20005:
			MyLog.e("test", "退出登录返回" + msg.obj.toString());
			baseBean = BaseBean.getBaseBean(msg.obj.toString());
			if (!requestIsSuccess()) {
				BaseTools.dissmissProgressDialog();
				MyToast.ShortToast(baseBean.getMsg());
				return;
			}

			// 加载退出隐态登录
			DataTools.getCallWithCookie("退出隐态登录",
					"http://xy.vessel-portal.example/user/logoutapitoken",
					new LinkedHashMap<String, String>(), mHandler,
					20006, -1);

			// 清除缓存
			clearWebViewCache();

			// The cookie-based call above is fired without waiting for its 20006 reply, so local
			// state below is cleared whatever that call returns.
			AppContext.getApp().setLoad(false);
			AppContext.getApp().Logout();

			// Blanks the stored user info.
			PreferencesManager.getInstance(AppContext.getApp()).put(
						"user_info", "");
			//登录信息
			AutoLoginInfoEntity loginInfoEntity = SharedPreUtil.getInstance().getAutoLoginInfo();
		    // Blanks the token, cookies and mobile in the stored auto-login entity, then writes it
		    // back so the stored copy matches the cleared session.
		    loginInfoEntity.setToken("");
		    loginInfoEntity.setCookies("");
		    loginInfoEntity.setMobile("");
		    SharedPreUtil.getInstance().putAutoLoginInfo(loginInfoEntity);
		    
			// Resets the in-memory session fields to empty strings rather than null.
			AppContext.getApp().setToken("");
			AppContext.getApp().setmMobile("");
			AppContext.getApp().setAutoLoginCookie("");
			AppContext.getApp().setUin("");
			AppContext.getApp().setUName("");

			// 发送登录状态的消息
			MsgTools.sendLoginStatusMsg(false);
			// The progress dialog is closed only after every clearing step has run.
			MyToast.ShortToast("退出登录成功");
			BaseTools.dissmissProgressDialog();

			break;
		// Here obj is a String[] whose first element is logged and parsed. Nothing branches on the
		// result, so the success log appears every time.
		case 20006:
			String[] result = (String[]) msg.obj;
			MyLog.e("test", "退出隐态登录返回" + result[0].toString());
			baseBean = BaseBean.getBaseBean(result[0].toString());
			MyLog.e("退出隐态登录成功");
			break;
		// -1 is the failure code passed to both DataTools calls, so either request failing ends up
		// here.
		case -1:
			BaseTools.dissmissProgressDialog();
			MyToast.ShortToast(R.string.generic_error);
			if (null != msg && null != msg.obj) {
				MyLog.e(msg.obj.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled dialog or activity returns a result other than RESULT_OK and changes nothing
		// here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_SET_USER_INFO:
				FileHelper.loadHeaderIcon(this, mIvHeadIcon, AppContext.getApp().getUin());
				break;
			case REQUESTCODE_SIGN_OUT:
				BaseTools.showProgressDialog(ActivitySetting.this,"正在退出登录", false);
				// 退出登录
				DataTools.getCall("退出登录", "user/deltoken",
						new LinkedHashMap<String, String>(), mHandler,
						20005, -1);
				break;
			}
		}
		// super runs after the local handling, for every result, matched or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 注解event bus消息接受
	 * 
	 * @param msg
	 */
	public void onEventMainThread(EventBusMsgEntity msg) {
		// Type 1 carries the login state and type 6 asks for an avatar reload. Other types are
		// ignored.
		switch (msg.getMsgType()) {
		case 1: // 登录状态
			// parseBoolean is true only for "true" in any letter case, so "TRUE" shows the
			// logged-in view, while "1" or "yes" shows the logged-out view.
			if (!Boolean.parseBoolean(msg.getMsgObj().toString())) {
				setLoginStatus(false);
			} else {
				setLoginStatus(true);
			}
			break;
		case 6: // 更新头像
			FileHelper.loadHeaderIcon(this, mIvHeadIcon, AppContext.getApp().getUin());
			break;

		default:
			break;
		}
	}

	/**
	 * Logged in: loads the avatar by uin and shows the masked mobile number. Logged out: shows the
	 * default head, clears the name and scrolls to the top.
	 */
	private void setLoginStatus(boolean isLogin) {
		if (isLogin) {
			FileHelper.loadHeaderIcon(this, mIvHeadIcon, AppContext.getApp().getUin());
			mTvUserName.setText(StringUtils.getMarkMobile(AppContext.getApp().getUserInfo().getMobile()));
		} else {
			mIvHeadIcon.setImageResource(R.drawable.wr_icon_head_big);
			mTvUserName.setText("");
			mSvMyMyScroll.fullScroll(ScrollView.FOCUS_UP);
		}
	}

}

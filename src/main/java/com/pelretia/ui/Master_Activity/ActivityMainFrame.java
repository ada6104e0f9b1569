/*
 * Hosts the app's four main screens as embedded child activities inside a pager that cannot be
 * swiped, and drives the bottom tab bar, a timed start-up ad overlay and a silent re-login chain.
 * onCreate builds the pages, starts the push service, fetches a token if none is stored, wires the
 * pager and ad, registers for bus events and, when a mobile number and token are cached, starts
 * the silent login. The what codes passed with mHandler to the network calls are the ones handled
 * in myHandleMessage: login (20004) leads to the user-info request (10001/100002/100003), which
 * leads to the unread-count request (307001/307002/307003). A failing step calls netFail, which
 * clears saved login state, while bus events and the tab listener both change pages through
 * switchBottomBtn.
 */
package com.pelretia.ui.Master_Activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivityGroup;
import com.pelretia.bean.ActivityInfoEntity;
import com.pelretia.bean.AutoLoginInfoEntity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.TokenBean;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.db.CllDataManager;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.ui.AdActionActivity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.ImgCacheUtil;
import com.pelretia.units.MsgTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.PreferencesManager;
import com.pelretia.units.SharedPreUtil;
import com.pelretia.units.ViewTools;
import com.pelretia.view.CustomViewPager;
import com.pelretia.view.DialogAlert;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.bugly.beta.Beta;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

// 框架视图
@SuppressLint("ResourceAsColor")
public class ActivityMainFrame extends BaseActivityGroup implements
		ViewPager.OnPageChangeListener {
	/**
	 * Request codes for startActivityForResult; only REQUESTCODE_SYS_EXIT has a branch in
	 * onActivityResult.
	 */
	private static final int REQUESTCODE_SYS_EXIT = 1;
	private static final int REQUESTCODE_AD_ACTION_OK = 2;
	@ViewInject(R.id.FramePager)
	private CustomViewPager mViewPager;
	@ViewInject(R.id.MyBottomMapBtn)
	private LinearLayout mMyBottomMapBtn;
	@ViewInject(R.id.MyBottomMyBtn)
	private LinearLayout mMyBottomMyBtn;
	@ViewInject(R.id.MyBottomMsgBtn)
	private LinearLayout mMyBottomMsgBtn;
	@ViewInject(R.id.MyBottomSettingBtn)
	private LinearLayout mMyBottomSettingBtn;

	@ViewInject(R.id.MyBottomMapImg)
	private ImageView mMyBottomMapImg;
	@ViewInject(R.id.MyBottomMyImg)
	private ImageView mMyBottomMyImg;
	@ViewInject(R.id.MyBottomMsgImg)
	private ImageView mMyBottomMsgImg;
	@ViewInject(R.id.MyBottomSettingImg)
	private ImageView mMyBottomSettingImg;

	@ViewInject(R.id.MyBottomMapTxt)
	private TextView mMyBottomMapTxt;
	@ViewInject(R.id.MyBottomMyTxt)
	private TextView mMyBottomMyTxt;
	@ViewInject(R.id.MyBottomMsgTxt)
	private TextView mMyBottomMsgTxt;
	@ViewInject(R.id.MyBottomSettingTxt)
	private TextView mMyBottomSettingTxt;

	@ViewInject(R.id.tvMessageNum)
	private TextView mtvMessageNum;
	
	@ViewInject(R.id.ivAd)
	private ImageView mivAd;
	
	@ViewInject(R.id.rlAd)
	private RelativeLayout mrlAd;
	@ViewInject(R.id.llMain)
	private LinearLayout mllMain;
	@ViewInject(R.id.tvSkip)
	private TextView mtvSkip;
	
	/**
	 * Page views in tab order, and the pager adapter reads straight from this list: index 0 map, 1
	 * my, 2 msg, 3 setting, matching the tags set in createSlideView and the indices used by
	 * switchBottomBtn.
	 */
	private List<View> list = new ArrayList<View>();
	private View viewMap = null, viewMsg = null, viewSetting = null,
			viewMy = null;
	private PagerAdapter pagerAdapter = null;

	/**
	 * onDestroy removes any pending posts of mHbRunnable from this handler.
	 */
	public final Handler mHbHandler = new Handler();
	public Runnable mHbRunnable;
	/**
	 * The previously highlighted tab's icon view, text view and unpressed drawable, restored on
	 * the next tab switch.
	 */
	private ImageView mPreBottomImgView = null;
	private TextView mPreBottomTxtView = null;
	private int mPreResId = 0;
	private CllDataManager mCllDataManager = new CllDataManager(this);
	/**
	 * Seconds left on the ad countdown; setting it to 0 makes the ticking runnable stop at its
	 * next tick, because the decrement gives -1, which is at or below 0.
	 */
	private int mSkipSecond = 3;// 秒
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.activity_mainframe);
		ViewUtils.inject(this);
		// Must run before initView, because the adapter created there takes its page count from
		// list.
		createSlideView();
		AppContext.getApp().setMainContext(this);
		
		// 获取当前屏幕宽度
		BaseTools.getWindowsWidth(ActivityMainFrame.this);
	
		initPushService();// 客服端信鸽推送
	
		// Runs before the silent-login check, so with no stored token the token request (code
		// 20001) is already in flight.
		initData();
	
		initView();
		
		initEventBus();
		
		// Silent login runs only when both mobile and token are non-empty; the progress dialog is
		// dismissed by whichever later case ends the chain.
		if(!AppContext.getApp().getMobile().isEmpty() && !AppContext.getApp().getToken().isEmpty()){
			BaseTools.showProgressDialog(this, "正在获取数据", false);
			//用户隐态登录
			LinkedHashMap<String, String> mapRequestData = new LinkedHashMap<String, String>();
			// The Call is kept so case 20004 can release it; the reply arrives as a String[]
			// holding the body at index 0 and the cookie at index 1.
			user_login = DataTools.getCallWithCookie("隐态登录", "http://api.example/user/loginapitoken", mapRequestData, mHandler,
					20004, -1);
		}
	}
	

	private Call user_login = null;
	
	
	
	/**
	 * Posts with no parameters; a success reply comes back as 20001 and an error as -1.
	 */
	private void loadToken() {
		//加载用户信息,获取token
		DataTools.postCall("获取TOKEN",  "public/gentoken", null, mHandler,
				20001, -1);
	}

	@Override
	public void myHandleMessage(Message msg) {
		switch (msg.what) {
		// -1 is the shared error code given to both the token request and the silent login; it
		// only dismisses the dialog and logs the error.
		case -1:
			BaseTools.dissmissProgressDialog();
			if (msg != null && msg.obj != null) {
				MyLog.e(msg.obj.toString());
			}
			break;
		
		case 20001:{
			MyLog.e("test", "获取TOKEN返回");
			
			
			// The reply is first read into the inherited baseBean so requestIsSuccess can check
			// its status before it is parsed as a TokenBean.
			baseBean = BaseBean.getBaseBean(msg.obj.toString());
			
			if (!requestIsSuccess()) {
				BaseTools.dissmissProgressDialog();
				MyToast.ShortToast(baseBean.getMsg());
				return;
			}
			
			TokenBean tokenBean = JSONObject.parseObject(msg.obj.toString(), TokenBean.class);
			String token = tokenBean.getData().getToken();
			
			// The token is kept only in the app context here; nothing in this method writes it to
			// preferences.
			AppContext.getApp().setToken(token);
			
			BaseTools.dissmissProgressDialog();
		}
		break;
		case 20004: {
			
			if (null != user_login) {
				NetDataUtil.releaseCall(user_login);
			}
			
			String[] results = (String[]) msg.obj;
			
			MyLog.e("隐态登录返回"+ results[0]);
			
			
			JSONObject result = JSONObject.parseObject(results[0].toString());
			if(null == result){
				BaseTools.dissmissProgressDialog();
				MyToast.ShortToast("网络异常，请重试");
				return;
			}
			// Any code other than "0" is a failure; when the server supplies a msg, it is shown,
			// logged and netFail clears the saved login.
			if (!result.getString("code").equals("0")) {
				BaseTools.dissmissProgressDialog();
				if(null != result){
					if(null != result.getString("msg")){
						MyToast.ShortToast(result.getString("msg"));
						MyLog.e(result.getString("msg"));
						
						netFail();
					}
				}
				return;
			}
			
			JSONObject data = result.getJSONObject("data");
			String uin = data.getString("uin");
			String name = data.getString("name");
			
			//得到cookie
			String cookie = results[1].toLowerCase();
			if (!isEmpty(cookie)) {
				AppContext.setAppCookie(cookie);

			}
			
			// The load flag marks a fresh login so onPageSelected reloads the My page the next
			// time it is shown.
			AppContext.getApp().setLoad(true);
			AppContext.getApp().setUin(uin);
			AppContext.getApp().setUName(name);
			AppContext.getApp().setAutoLoginCookie(cookie);
			
			//获取当前登陆者个人信息
			NetDataUtil.releaseCall(mcallUserInfo);
			mcallUserInfo = NetDataUtil.loadUserInfoData(ActivityMainFrame.this, mHandler,
					"", 10001,
					100002,
					100003);
			
		}
			break;
		case 10001:// 获取个人信息成功
		{
			NetDataUtil.releaseCall(mcallUserInfo);
			UserInfoEntity userInfoEntity = (UserInfoEntity) msg.obj;
			// A null entity keeps whatever user info was stored before, but the chain still goes
			// on to the unread count.
			if(null != userInfoEntity){
				AppContext.getApp().setUserInfo(userInfoEntity);
			}
			
			//获取未读信息数量
			NetDataUtil.releaseCall(mcallUnreadMsgNum);
			mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(this, mHandler, "",
					307001,
					307002,
					307003);
		}
		break;
		case 100002:
		case 100003: {// 获取个人信息失败
			NetDataUtil.releaseCall(mcallUserInfo);
			BaseTools.dissmissProgressDialog();	
			netFail();
		}
			break;

		case 307001:// 获取未读消息数量成功
			NetDataUtil.releaseCall(mcallUnreadMsgNum);
			
			//注册信鸽通知
			XGPushManager.registerPush(AppContext.getApp().getMainContext(), AppContext.getApp().getUin());
			//发送登陆成功状态
			MsgTools.sendLoginStatusMsg(true);
			
			BaseTools.dissmissProgressDialog();
			break;
		case 307002:
		case 307003:// 获取未读消息数量失败
			NetDataUtil.releaseCall(mcallUnreadMsgNum);
			
			BaseTools.dissmissProgressDialog();	
			netFail();
			break;
		default:
			BaseTools.dissmissProgressDialog();
			break;
		}
	}
	
	/**
	 * Clears login state in every place this file knows of: the load flag, the cached user_info
	 * preference, the saved auto-login token, cookie and mobile, and the in-memory fields. It then
	 * broadcasts logged-out and calls Logout. Reached from the failing steps of the login chain
	 * and from switchBottomBtn when a guarded tab is tapped while logged out.
	 */
	private void netFail(){
		AppContext.getApp().setLoad(false);
		PreferencesManager.getInstance(AppContext.getApp()).put("user_info", "");
		
		// Read-modify-write, so the other fields of the saved entity keep their values.
		AutoLoginInfoEntity autoLoginInfo = SharedPreUtil.getInstance().getAutoLoginInfo();
		autoLoginInfo.setToken("");
		autoLoginInfo.setCookies("");
		autoLoginInfo.setMobile("");
		SharedPreUtil.getInstance().putAutoLoginInfo(autoLoginInfo);
		
		AppContext.getApp().setToken("");
		AppContext.getApp().setmMobile("");
		AppContext.getApp().setAutoLoginCookie("");
		AppContext.getApp().setUin("");
		AppContext.getApp().setUName("");
		
		//发送未登录状态
		MsgTools.sendLoginStatusMsg(false);
		
		AppContext.getApp().Logout();
	}
	
	// 我的个人信息
		private Call mcallUserInfo = null;
		
		//未读消息数量
		private Call mcallUnreadMsgNum = null;

	@Override
	protected void onDestroy() {
		// Releases outstanding requests and unregisters from the bus, which pairs with
		// initEventBus, before super.onDestroy.
		NetDataUtil.releaseCall(mcallUserInfo);
		NetDataUtil.releaseCall(mcallUnreadMsgNum);
		EventBus.getDefault().unregister(this);
		mHbHandler.removeCallbacks(mHbRunnable);
		super.onDestroy();
	}

	

	// 重新回到应用界面
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls see the newest one.
		setIntent(intent);
	}

	@OnClick(R.id.tvSkip)
	private void tvSkipOnClick(View v){
		// Zeroing the counter stops the countdown, but the delayed hide posted in startAd still
		// runs later; hascheck keeps it from repeating the upgrade check.
		mSkipSecond = 0;
		mrlAd.setVisibility(View.GONE);
		mllMain.setVisibility(View.VISIBLE);
		
		// hascheck makes the upgrade check run once across the skip button, the timed hide and the
		// no-ad path of startAd.
		if (!hascheck) {
			hascheck = true;
			//检查更新
			Beta.strToastYourAreTheLatestVersion= "";
			Beta.strToastCheckingUpgrade= "";
			Beta.checkUpgrade(false,false);
		}
	}
	@OnClick(R.id.ivAd)
	private void ivAdOnClick(View v){
		// Only the first entry of the list is used, and only when its web URL is non-empty.
		ArrayList<ActivityInfoEntity> activites = DataTools.getActivityInfo(1);
		if(null != activites && activites.size() != 0){
			if(!activites.get(0).getWeb_url().isEmpty()){
				mSkipSecond = 0;
				Intent in = new Intent(ActivityMainFrame.this, AdActionActivity.class);
				in.putExtra("weburl", activites.get(0).getWeb_url());
				in.putExtra("webtitle", activites.get(0).getTitle());
				startActivityForResult(in,REQUESTCODE_AD_ACTION_OK);
				// Dismisses the overlay and triggers the one-time upgrade check, just as a tap on
				// skip does.
				tvSkipOnClick(null);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from the exit dialog started in onKeyDown closes this activity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_SYS_EXIT:

				finish();
			
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		// 初始化底部按钮
		initBottomBtn();
				
		// Serves the prebuilt decor views from list: instantiateItem adds the view and returns it
		// as the key, destroyItem removes it, and isViewFromObject compares by identity because
		// key and view are the same object.
		pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = list.get(position);
				container.addView(view);
				return view;

			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

		};
		// Swiping is off, so pages change only through switchBottomBtn or selectPage.
		mViewPager.setPagingEnabled(false);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		// 设置底部按钮监听
		init();

		
		// Runs last, after injection and adapter setup, because it toggles the ad and main
		// layouts.
		startAd();

	}

	/**
	 * 页面跳转
	 * 
	 * @param position
	 */
	public void selectPage(int position) {
		// 跳转
		mViewPager.setCurrentItem(position);
	}

	private void init() {
		MyBtnOnClick listener = new MyBtnOnClick();
		
		mMyBottomMapBtn.setOnClickListener(listener);
		mMyBottomMyBtn.setOnClickListener(listener);
		mMyBottomMsgBtn.setOnClickListener(listener);
		mMyBottomSettingBtn.setOnClickListener(listener);
	}

	private boolean hascheck = false;

	private void initData() {
		// A token that is null or empty triggers a fresh token request.
		if (AppContext.getApp().getToken() == null || isEmpty(AppContext.getApp().getToken())) {
			loadToken();
		}
	}

	private void initEventBus() {
		EventBus.getDefault().register(this);
	}

	
	/**
	 * Starts the push service on the application context and sets notifications to clear
	 * themselves when tapped.
	 */
	private void initPushService() {
		Context context = getApplicationContext();
		// 注册信鸽服务到应用上
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);

		// 配置通知弹出参数
		XGBasicPushNotificationBuilder builder = new XGBasicPushNotificationBuilder();

		builder.setFlags(Notification.FLAG_AUTO_CANCEL); // 点击后自动清除通知
		XGPushManager.setDefaultNotificationBuilder(context, builder);
	}

	/**
	 * Each child is started by the local activity manager under an id string; the "我的" id must
	 * match the lookup in onPageSelected.
	 */
	private void createSlideView() {
		viewMap = getLocalActivityManager()
				.startActivity("首页", new Intent(this, ActivityNewMap.class))
				.getDecorView();
		viewMap.setTag(0);
		list.add(viewMap);

		viewMy = getLocalActivityManager()
				.startActivity("我的", new Intent(this, ActivityMy.class))
				.getDecorView();
		viewMy.setTag(1);
		list.add(viewMy);

		viewMsg = getLocalActivityManager()
				.startActivity("通知", new Intent(this, ActivityMsgNotice.class))
				.getDecorView();
		viewMsg.setTag(2);
		list.add(viewMsg);

		viewSetting = getLocalActivityManager()
				.startActivity("设置", new Intent(this, ActivitySetting.class))
				.getDecorView();
		viewSetting.setTag(3);
		list.add(viewSetting);
	}
	
	private void startAd() {
		// An empty picture URL means no overlay at all and an immediate upgrade check.
		String adPicUrl = DataTools.getAppStartActivityPic();
		if (!adPicUrl.isEmpty()) {
			String localPicUrl = ImgCacheUtil.getInstance().getLocalFileName(adPicUrl);
			
			// A cached local file is decoded directly; otherwise the picture is loaded from its
			// URL into the same view.
			if(null != localPicUrl && ImgCacheUtil.getInstance().fileIsExist(localPicUrl)){
				Bitmap localbBitmap = ActivityMainFrame.getLoacalBitmap(localPicUrl);
				if(null != localbBitmap){
					mivAd.setImageBitmap(localbBitmap);
				}
			}
			else{
				FileHelper.loadAbsoluteUrlPhoto(ActivityMainFrame.this, mivAd, adPicUrl);
			}
			
			
			mrlAd.setVisibility(View.VISIBLE);
			mllMain.setVisibility(View.GONE);
			
			int adSkipTime = DataTools.getAppStartActivitySkipTime();
			// With a skip time of zero or less the overlay stays shown with no countdown and no
			// automatic hide, until skip or the ad is tapped.
			if(adSkipTime > 0){
				mSkipSecond = adSkipTime;
				showSkipSecond(mSkipSecond);
				final Handler handler = new Handler(); 
				// Example with adSkipTime 3: the label shows 3s, then 2s after one second and 1s
				// after two; at three seconds the count reaches 0 and the runnable stops posting
				// itself.
				Runnable seconsUpdata = new Runnable() { 
				    public void run() { 
				        try{   
				        	mSkipSecond --;
							if (mSkipSecond <= 0) { 							    
							    return; 
							}  
							showSkipSecond(mSkipSecond);
							handler.postDelayed(this, 1000); 
				        } 
					    catch(Exception e){   
					        e.printStackTrace();   
					    }   
				     
				    } 
				}; 
				handler.postDelayed(seconsUpdata, 1000);
				
				// Posted on the skip label and fired adSkipTime*1000 ms later, e.g. 3000 ms,
				// whether or not the user has already skipped.
				mtvSkip.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mrlAd.setVisibility(View.GONE);
						mllMain.setVisibility(View.VISIBLE);
						if (!hascheck) {
							hascheck = true;
							//检查更新
							Beta.strToastYourAreTheLatestVersion= "";
							Beta.strToastCheckingUpgrade= "";
							Beta.checkUpgrade(false,false);
						}
					}
				}, adSkipTime * 1000);
			}
					
		} else {
			if (!hascheck) {
				hascheck = true;
				//检查更新
				Beta.strToastYourAreTheLatestVersion= "";
				Beta.strToastCheckingUpgrade= "";
				Beta.checkUpgrade(false,false);
			}
		}
	}
	
	private void showSkipSecond(int second){
		
		// Two lines, e.g. second 2 gives the skip word and "2s" beneath it.
		mtvSkip.setText("跳过\n" + second + "s");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	/**
	 * The first visit to the My page loads its data once; later visits reload only when a login
	 * has set the load flag, which is cleared here.
	 */
	boolean myLoadComplete = false;
	@Override
	public void onPageSelected(int position) {
		
		if(1 == position){
			//加载我的页面数据
			if(AppContext.getApp().isLogin() && (AppContext.getApp().isLoad() || myLoadComplete == false)){
				myLoadComplete = true;
				AppContext.getApp().setLoad(false);
				// The lookup id must equal the one used in createSlideView, and the cast relies on
				// that child being an ActivityMy.
				ActivityMy myActivity = (ActivityMy) getLocalActivityManager().getActivity("我的");
				myActivity.initData();
				
			}
		}

	}

	/**
	 * 底部按钮监听器
	 * 
	 */
	private class MyBtnOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Maps each button id to its pager index; the My button is index 1 and the Msg button
			// is 2, although the fields are declared in a different order.
			switch (v.getId()) {
			case R.id.MyBottomMapBtn:
				switchBottomBtn(0);
				break;
			case R.id.MyBottomMsgBtn:
				switchBottomBtn(2);
				break;
			case R.id.MyBottomMyBtn:
				
				switchBottomBtn(1);
				break;
			case R.id.MyBottomSettingBtn:
				
				switchBottomBtn(3);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Resets all four tabs to their normal look, highlights the map tab and seeds the previous-tab
	 * fields, so switchBottomBtn always has something to restore.
	 */
	private void initBottomBtn() {
		mMyBottomMapImg
				.setImageResource(R.drawable.cll_btn_bottom_menu_map);
		mMyBottomMyImg
				.setImageResource(R.drawable.cll_btn_bottom_menu_my);
		mMyBottomMsgImg
				.setImageResource(R.drawable.cll_btn_bottom_menu_msg);
		mMyBottomSettingImg
				.setImageResource(R.drawable.cll_btn_bottom_menu_setting);
		
		mMyBottomMapTxt.setTextColor(getResources().getColor(R.color.wr_btn_bottom_textcolor));
		mMyBottomMyTxt.setTextColor(getResources().getColor(R.color.wr_btn_bottom_textcolor));
		mMyBottomMsgTxt.setTextColor(getResources().getColor(R.color.wr_btn_bottom_textcolor));
		mMyBottomSettingTxt.setTextColor(getResources().getColor(R.color.wr_btn_bottom_textcolor));

		mPreResId = R.drawable.cll_btn_bottom_menu_map;
		mMyBottomMapImg.setImageResource(R.drawable.cll_icon_bottom_map_pressed);
		mMyBottomMapTxt.setTextColor(getResources().getColor(R.color.wr_light_blue));
		mPreBottomImgView = mMyBottomMapImg;
		mPreBottomTxtView = mMyBottomMapTxt;
	}

	private void switchBottomBtn(int ibutton) {
		
		// Tabs 1 to 3 need a login: when logged out, state is cleared, the login screen opens and
		// the page does not change.
		if((ibutton ==2 )||(ibutton == 1) || ( ibutton == 3)){
			if(!AppContext.getApp().isLogin()){
				netFail();
				ViewTools.gotoLogin(ActivityMainFrame.this, 0);
				
				return;
			}
		}
		mViewPager.setCurrentItem(ibutton);

		// The old tab is restored to normal before the new one is highlighted and stored as the
		// previous tab.
		mPreBottomImgView.setImageResource(mPreResId);
		mPreBottomTxtView.setTextColor(getResources().getColor(R.color.wr_btn_bottom_textcolor));
		
		
		switch (ibutton) {
		case 0:
			mMyBottomMapImg.setImageResource(R.drawable.cll_icon_bottom_map_pressed);
			
			mMyBottomMapTxt.setTextColor(getResources().getColor(R.color.wr_light_blue));
			

			mPreResId = R.drawable.cll_btn_bottom_menu_map;
			mPreBottomImgView = mMyBottomMapImg;
			mPreBottomTxtView = mMyBottomMapTxt;
			break;

		case 1:
			mMyBottomMyImg.setImageResource(R.drawable.cll_icon_bottom_my_pressed);
			mMyBottomMyTxt.setTextColor(getResources().getColor(R.color.wr_light_blue));

			mPreResId = R.drawable.cll_btn_bottom_menu_my;
			mPreBottomImgView = mMyBottomMyImg;
			mPreBottomTxtView = mMyBottomMyTxt;
			break;

		case 2:
			mMyBottomMsgImg.setImageResource(R.drawable.cll_icon_bottom_msg_pressed);
			mMyBottomMsgTxt.setTextColor(getResources().getColor(R.color.wr_light_blue));

			mPreResId = R.drawable.cll_btn_bottom_menu_msg;
			mPreBottomImgView = mMyBottomMsgImg;
			mPreBottomTxtView = mMyBottomMsgTxt;
			// Opening the message tab also broadcasts a refresh for the notice list.
			MsgTools.sendRefreshMsgNotice();
			break;

		case 3:
			mMyBottomSettingImg.setImageResource(R.drawable.cll_icon_bottom_setting_pressed);
			mMyBottomSettingTxt.setTextColor(getResources().getColor(R.color.wr_light_blue));

			mPreResId = R.drawable.cll_btn_bottom_menu_setting;
			mPreBottomImgView = mMyBottomSettingImg;
			mPreBottomTxtView = mMyBottomSettingTxt;
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Only the back key opens the exit dialog; its answer is handled in onActivityResult.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				
				Intent intent = new Intent(ActivityMainFrame.this, DialogAlert.class);
				intent.putExtra("mStrTitle", "退出应用");
				intent.putExtra("mStrContent", "你确定要退出船来了？");
				startActivityForResult(intent, REQUESTCODE_SYS_EXIT);
				
				break;

			default:
				break;
			}
		}
		// Returns false for every key, including back.
		return false;
	}
	
	/**
	 * Bus events arrive on the main thread and are dispatched by message type.
	 */
	public void onEventMainThread(EventBusMsgEntity eventBusMsg) {
		switch (eventBusMsg.getMsgType()) {
		case 1:{
			// Type 1 with a payload of false means logged out: push is unregistered, the user is
			// logged out, the map tab is selected and the badge is zeroed and hidden.
			if(!Boolean.parseBoolean(eventBusMsg.getMsgObj().toString())
					) {// 退出登录
				// 登出信鸽推送
				XGPushManager.unregisterPush(AppContext.getApp().getMainActivity());

				// 操作首选项清空用户信息
				AppContext.getApp().Logout();
				
				//转到首页
				switchBottomBtn(0);
				
				//消息数量更为0
				AppContext.getApp().setNewMsgNum(0);
				mtvMessageNum.setText("0");
				mtvMessageNum.setVisibility(View.GONE);
				
			} 
			
		}break;
		case 18:{//消息未读数量发生变化
			// The badge shows the app's new-message count plus the local unread count for the
			// current uin.
			showMsgNum(AppContext.getApp().getNewMsgNum() + mCllDataManager.getShipAllUnreadNum(AppContext.getApp().getUin()));
		}break;
		case 19: // 转到订单页
			switchBottomBtn(1);
			((ActivityMy) viewMy.getContext()).selectTab(1);
			break;
		case 15:{
			// The payload is parsed as a page index; a null payload selects page 0. Tabs 1 to 3
			// still pass the login check.
			int pageIndex = eventBusMsg.getMsgObj() != null ? Integer.parseInt(eventBusMsg.getMsgObj().toString()) : 0;
			// 转到指定页
			switchBottomBtn(pageIndex);
		}break;
		case 5:{//新消息数量发生变化
			// A null payload passes 0, which hides the badge.
			showMsgNum(eventBusMsg.getMsgObj() != null ? Integer.parseInt(eventBusMsg.getMsgObj().toString()) + mCllDataManager.getShipAllUnreadNum(AppContext.getApp().getUin()) : 0);
		}break;
		case 13:	{// 去重新登录
			// Sends the user to the settings tab, which is itself login-gated.
			switchBottomBtn(3);
		}
			break;
		}
	}
	
	/**
	 * Decodes the image at a file path; a missing file gives null, and the stream is closed in
	 * finally either way.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			return BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Example: 5 shows "5", 120 shows "99+", and 0 or less sets "0" and hides the badge.
	 */
	private void showMsgNum(int iMsgNum){
		if(iMsgNum > 0){
			if(iMsgNum <= 99){
				mtvMessageNum.setText(iMsgNum+"");
			}
			else{
				mtvMessageNum.setText("99+"); 
			}
			mtvMessageNum.setVisibility(View.VISIBLE);
		}
		else{
			mtvMessageNum.setText("0"); 
			mtvMessageNum.setVisibility(View.GONE);
		}
	}

}

/*
 * Application subclass that starts analytics, the map SDK, upgrade reporting, file paths and the
 * image loader when the process starts, then restores saved login data. It keeps session state in
 * fields (mobile, token, uin, user name, user info, cookie), which getters refill from
 * PreferencesManager or SharedPreUtil when they are empty. getApp returns the instance assigned
 * near the end of onCreate, so code that runs before that point gets null. The logged-in flag is
 * stored in PreferenceUtil, separately from the auto-login entity that holds mobile, token and
 * cookies.
 */
package com.pelretia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelretia.R;
import com.pelretia.bean.ActivityInfoEntity;
import com.pelretia.bean.AutoLoginInfoEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.db.SQLHelper;
import com.pelretia.map.service.DownloadMapOfflineDataService;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MyLog;
import com.pelretia.units.PreferenceUtil;
import com.pelretia.units.PreferencesManager;
import com.pelretia.units.SharedPreUtil;
import com.pelretia.units.secreutil.AuthImageDownloader;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.Mapbox;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;

/**
 * 全局应用程序类：用于保存和调用全局应用配置
 */
public class AppContext extends Application {
	/**
	 * Set in onCreate after the SDK and image loader setup and before user data is restored.
	 */
	private static AppContext mAppApplication = null;
	private String mMobile = "";
	private String mToken = "";
	private String mUin = "";
	private String mUName = "";
	private int mNewMsgNum = 0;
	private Activity mMainActivity = null;
	private Context mMainContext = null;
	private UserInfoEntity mUserInfo = new UserInfoEntity();
	private ArrayList<ActivityInfoEntity> mlstActivityInfo = null;
	private int mCurActivityNo = 0;
	private SQLHelper sqlHelper;
	private boolean isLoad = false;
	/**
	 * Static so it can be read without an instance; filled from the saved auto-login entity and
	 * cleared on Logout.
	 */
	private static String appCookie = "";

	@Override
    public void onCreate() {
		super.onCreate();
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "SHIP56_UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		UMConfigure.setLogEnabled(false);
		//初始化地图
		Mapbox.getInstance(getApplicationContext(), "YOUR_MAPBOX_ACCESS_TOKEN");
		// Starts the offline map download service right after Mapbox is initialised.
		loadMapOfflineData();

		/*******升级程序*******/
		Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
		// Upgrade checks do not run automatically; the upgrade dialog uses the layout set on the
		// line above.
		Beta.autoCheckUpgrade = false;
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		MyLog.isDebug = false;
		initSavePath();
		initImageLoader(this.getApplicationContext());
		mAppApplication = this;
		initUserData();
	}

	public static AppContext getApp() {
		return mAppApplication;
	}

	/**
	 * 初始化文件缓存地址
	 */
	private void initSavePath() {
		FileHelper.initFileHelper();
	}

	private void initUserData() {
		SharedPreUtil.initSharedPreference(getApplicationContext());
		loadPreUserData();
	}

	private void loadPreUserData(){
		AutoLoginInfoEntity infoentity= SharedPreUtil.getInstance().getAutoLoginInfo();
		// Restores the fields only when both mobile and token are non-empty; otherwise they keep
		// their current values.
		if(infoentity != null && !TextUtils.isEmpty(infoentity.getMobile()) && !TextUtils.isEmpty(infoentity.getToken()))
		{
			mMobile = infoentity.getMobile();
			mToken = infoentity.getToken();;
			appCookie = infoentity.getCookies();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here loads the secondary dex files before onCreate runs any code
		// from them.
		MultiDex.install(base);
	}

	/**
	 * 初始化数据库
	 * 
	 * @return 数据库句柄
	 */
	public SQLHelper getSQLHelper() {
		if (sqlHelper == null) {
			// Uses the singleton, so a call made before onCreate assigns it passes a null context.
			sqlHelper = new SQLHelper(mAppApplication);
		}
		return sqlHelper;
	}

	@Override
	public void onTerminate() {
		if (sqlHelper != null)
			sqlHelper.close();
		super.onTerminate();
	}

	/**
	 * 异步加载图片
	 * 
	 * @param context
	 */
	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);

		// LIFO makes the most recently requested images load first; files are named by MD5 in an
		// unlimited disk cache under the app cache directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3) // default
				.threadPriority(Thread.NORM_PRIORITY - 2) // default
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.imageDownloader(new AuthImageDownloader(this))
				.build();
		ImageLoader.getInstance().init(config);
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean b;
		// A connection that is still being set up already counts as connected.
		if (ni != null && ni.isConnectedOrConnecting()) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null; if the lookup fails, an empty PackageInfo with default fields is
		// returned.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	/**
	 * 是否已登录
	 */
	public boolean isLogin(){
		// Flag written true by setAutoLoginSuccess and false by Logout.
		return PreferenceUtil.loadBoolean("login");
	}

	/**
	 * 更新自动登录信息到本地
	 * @param mobile
	 * @param token
	 * @param cookies
	 */
	public void setAutoLoginSuccess(String mobile, String token, String cookies) {
		PreferenceUtil.saveBoolean("login", true);
		AutoLoginInfoEntity infoEntity = new AutoLoginInfoEntity();
		infoEntity.setMobile(mobile);
		infoEntity.setToken(token);
		infoEntity.setCookies(cookies);
		// Replaces the saved entity but leaves mMobile and mToken as they are.
		SharedPreUtil.getInstance().putAutoLoginInfo(infoEntity);
	}

	/**
	 * 退出登陆
	 */
	public void Logout(){
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager= CookieManager.getInstance();
		// CookieSyncManager.createInstance runs first, then removeAllCookie clears the WebView
		// cookies.
		cookieManager.removeAllCookie();
		PreferenceUtil.saveBoolean("login", false);
		setUin("");
		setUName("");
		setAppCookie("");
		// The saved auto-login entity is not removed here, so a stored mobile, token and cookie
		// are read back into the fields, including appCookie.
		loadPreUserData();
	}

	public void setUin(String sUin) {
		mUin = sUin;
		PreferencesManager.getInstance(this).put("uin", sUin);
	}

	public String getUin() {
		// Refills the empty field from the "uin" preference; setUin writes both the field and the
		// preference.
		if (mUin.isEmpty())
			mUin = PreferencesManager.getInstance(this).get("uin");
		return mUin;
	}

	public void setUName(String sUName) {
		mUName = sUName;
		PreferencesManager.getInstance(this).put("uname", sUName);
	}

	public String getUName() {
		if(mUName.isEmpty())
			mUName = PreferencesManager.getInstance(this).get("uname");
		return mUName;
	}

	public void setUserInfo(UserInfoEntity info){
		if(info != null){
			mUserInfo = info;
			Gson gson=new Gson();
			String infostr = gson.toJson(mUserInfo);
			// Saved as JSON under "user_info" so getUserInfo can rebuild the entity after a
			// restart.
			PreferencesManager.getInstance(this).put("user_info", infostr);
			setUin(mUserInfo.getUin());
			setUName(mUserInfo.getUsername());
		}
	}

	public UserInfoEntity getUserInfo(){
		// A null mobile marks the default entity, which is replaced from JSON; if nothing was
		// stored, the default entity is returned.
		if(mUserInfo.getMobile() == null){
			String strInfo = PreferencesManager.getInstance(getApp()).get("user_info");
			if(!strInfo.isEmpty()){
				Gson gson=new Gson();
				mUserInfo = gson.fromJson(strInfo, UserInfoEntity.class);
				setUin(mUserInfo.getUin());
				setUName(mUserInfo.getUsername());
			}
		}
		return mUserInfo;
	}

	public void setNewMsgNum(int iNum){
		mNewMsgNum = iNum;
	}

	public int getNewMsgNum(){
		return mNewMsgNum;
	}

	public String getMobile(){
		return mMobile;
	}
	public void setmMobile(String sMobile){mMobile = sMobile;};

	public Activity getMainActivity(){
		return mMainActivity;
	}
	public void setMainContext(Context context){
		mMainContext = context;
	}
	public Context getMainContext(){
		return mMainContext;
	}

	public void setActivityInfo(ArrayList<ActivityInfoEntity> arrActivity){
		mlstActivityInfo = arrActivity;
	}

	public ArrayList<ActivityInfoEntity> getActivityInfo(){
		return mlstActivityInfo;
	}

	public int getActivityNo(){
		return mCurActivityNo;
	}

	public void setActivityNo(int iNo){
		mCurActivityNo = iNo;
	}

	public void setToken(String sToken){
		mToken = sToken;
	}

	public String getToken(){
		if(mToken.isEmpty()){
			// An empty token is refilled from the saved entity; if there is none, it stays empty.
			AutoLoginInfoEntity infoentity= SharedPreUtil.getInstance().getAutoLoginInfo();
			if(infoentity != null)
				mToken= infoentity.getToken();
		}
		return mToken;
	}

	public void saveToken(){
		AutoLoginInfoEntity infoentity= SharedPreUtil.getInstance().getAutoLoginInfo();
		// Writes the in-memory token into the saved entity; does nothing if no entity was saved.
		if(infoentity != null){
			infoentity.setToken(mToken);
			SharedPreUtil.getInstance().putAutoLoginInfo(infoentity);
		}
	}

	public void setAutoLoginCookie(String cookies) {
		AutoLoginInfoEntity infoentity= SharedPreUtil.getInstance().getAutoLoginInfo();
		// Changes only the saved cookie; the static appCookie is left as it is.
		infoentity.setCookies(cookies);
		SharedPreUtil.getInstance().putAutoLoginInfo(infoentity);
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean load) {
		isLoad = load;
	}

	public static String getAppCookie() {
		return appCookie;
	}

	public static void setAppCookie(String appCookie) {
		AppContext.appCookie = appCookie;
	}

	//下载离线地图数据
	private void loadMapOfflineData() {
		Intent intent = new Intent(this, DownloadMapOfflineDataService.class);
		// The intent carries this action string to the download service.
		intent.setAction("Download_map_data");
		startService(intent);
	}



}

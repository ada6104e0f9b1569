/*
 * Shows one web page inside a WebView, chosen by an integer function id, and links the page's
 * JavaScript to native screens. initData reads the intent extras and builds the mFuncModel table,
 * whose list position equals the FUNC_HTML_* id, and appends path-style parameters to the chosen
 * URL. initView then sets up the title bars, WebView settings and clients, exposes this activity
 * to JavaScript under two names, and calls loadHtmlPage. Each navigation first passes through
 * UrlFuncIsLocalProc, which catches known URL prefixes and opens native login, ship, favourite,
 * notice or share screens instead. Login results come back through onActivityResult or EventBus
 * and reload the page or pass it the user's uin; a Timer and myHandleMessage handle load timeouts
 * and the cancel-favourite network reply.
 */
package com.pelretia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.HtmlGetParamEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MsgTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.wxapi.WXEntryActivity;
import com.util.ProcessUtils;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/*
 * 通用Html显示页面,统一 JS 与ANDROID 的交互接口
 */
@SuppressLint({"JavascriptInterface","SetJavaScriptEnabled"})
public class ActivityHtmlCllCommon extends BaseActivity {


    // Keeps a reference to this activity so inner callbacks, such as the cancel-favourite dialog
    // listener, can pass it where a Context is required.
    private final Activity context = this;
    // Map-style header that replaces micTitle when the selected function's mNeedTopBar is false.
    private RelativeLayout web_map_title;
    //添加船舶
    private final static int ADDSHIP_FORMWEB = 101;

    // Standard title bar with back button, title and share button; shown only when the function's
    // mNeedTopBar is true.
    private RelativeLayout micTitle;

    private TextView mtitle;
    private TextView mback;
    private TextView mbtnShare;       // 右侧分享按钮

    private ImageView mivLoadFail;//加载失败点击重新加载
    private ProgressBar mpbProcess;   // 加载进度条
    private WebView mwvWebview;       // webview控件、
    // Counts the in-site navigations let through by shouldOverrideUrlLoading; goBack decrements it
    // to decide whether the top back button steps back in WebView history or closes the activity.
    private int mDepth = 0;
    private ImageView web_map_back;
    private LinearLayout web_map_text_layout;
    private TextView web_map_text;
    // Cleared again in every onPageStarted, so each new page takes its title from the document
    // until JavaScript calls setTitle.
    private boolean mHtmlSetTitle;  // 标志 是否调用过 js 的 setTitle,如果调用过,就按setTitle 设置标题,优先级比页面自带标题级别高

    // These ids are also list positions in mFuncModel; initFuncModelData inserts the entries in
    // ascending id order from 0 to 15 with add(index, element), which only works while each id
    // equals the list size at its insertion.
    public static final int FUNC_HTML_VIEW_MAP = 1 ;             // 查看地图
    public static final int FUNC_HTML_SEARCH_SHIP = 0 ;          // 查询页面
    public static final int FUNC_HTML_SHIP_INFO = 2 ;            // 船舶详情页面
    public static final int FUNC_HTML_VERIFY_CENTER = 3 ;        // 认证中心页面
    public static final int FUNC_HTML_MULTITRANS_PROTOCOL = 5 ;  // 平台协议
    public static final int FUNC_HTML_SET_NOTIFY = 6 ;           // 设置通知
    public static final int FUNC_HTML_MY_SHIP = 4 ;              // 我的船舶
    public static final int FUNC_HTML_SHIP_PATH = 7 ;              // 船舶轨迹
    public static final int FUNC_HTML_SHIP_LOG = 8 ;              // 船舶航行日志
    public static final int FUNC_HTML_SHIP_CUR_POSI = 9 ;              // 船舶当前位置
    public static final int FUNC_HTML_CLL_USER_REGIST_PROTOCOL = 10 ;              // 用户注册协议
    public static final int FUNC_HTML_E_SIGN = 11;            //电子签证
    public static final int FUNC_HTML_TOOL_CJSW = 12;                  // 查江水位
    public static final int FUNC_HTML_TOOL_HDGG = 13;                   // 航道公告
    public static final int FUNC_HTML_TOOL_GZXX = 14;                   // 过闸信息
    public static final int FUNC_HTML_TOOL_CXB = 15;                   // 潮汐表
    // Selects the mFuncModel entry; defaults to 0 when the intent has no mFuncId, and is set back
    // to 0 after adding or un-favouriting a ship so the per-ship map reloads.
    private int mFuncId = 0 ;               // 菜单编号
    private String mStrJson = "" ;               // Get 参数集合
    // For example, a parameter named mmsi with value 123 yields "/mmsi/123"; loadHtmlPage
    // re-appends this because initFuncModelData rebuilds every URL without it.
    private String mStrUrlParam = "" ;           // mStrJson 转成的 url 参数, 重新载入时要再加上
    private String mStrTitle = "" ;               // 传入标题
    private String mSummary = "" ;               // 传入概要
    // URL handed to the share screen; set once in initView from the selected function's URL,
    // including any appended parameters.
    private String mUrl = "" ;               // 分享的URL
    // Used when initFuncModelData builds the per-ship map URL, so a new value only takes effect
    // after the table is rebuilt, which loadHtmlPage does.
    private String mmsi="";//MMSI码
    // Taken from the cancel-favourite URL; read by the confirm dialog's request and again after
    // success to reload the map on that ship.
    private String cancleMmsi="";//取消收藏的MMSI;
    private String mmsiFirst="";//第一个Mmsi;
    // Shown as the header text in the map-style header when the intent supplies a ship name.
    private String shipname="";
    // Kept so gotoFavShip can parse the URL later, including after a login round trip via
    // REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN.
    private String  mFavShipUrl="";//要收藏的船的url;
    // Path tail after the notice prefix, kept for gotosetNotice, which may only run after login
    // returns.
    private String  strSetNotice="";
    // Rebuilt by initFuncModelData; indexed by mFuncId.
    private ArrayList<clsFunc> mFuncModel = new ArrayList<clsFunc>() ;

    // Prefixes matched with case-sensitive startsWith in UrlFuncIsLocalProc; the first matching
    // branch there wins.
    public static final String  URL_PREFIX_MAPS="http://wx.harbor.example/wxweb/maps";
    public static final String URL_PREFIX_STR_ADD_SHIP="http://wx.harbor.example/Wxweb/addship";
    public static final String URL_PREFIX_STR_MY_SHIP = "http://wx.harbor.example/Wxweb/myship" ;
    public static final String URL_PREFIX_STR_LOGIN = "http://wx.harbor.example/Wxweb/login";
    public static final String URL_PREFIX_STR_SHIP_INFO = "http://wx.harbor.example/wxweb/shipInfo";
    // Request codes passed to ViewTools.gotoLogin and matched in onActivityResult, each resuming a
    // different action after a successful login.
    private static final int REQUESTCODE_LOGIN_SUCC = 1 ;        // 请求码 登录成功
    private static final int REQUESTCODE_GOTO_ADD_SHIP_AFTER_LOGIN = 2 ;        // 请求码 登录后进入我的船舶
    private static final int REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN = 3 ;        // 请求码 登录并收藏
    private static final int REQUESTCODE_GOTO_SETNOTICE = 4;
    public static final String URL_PREFIX_STR_DELFAV = "http://wx.harbor.example/Wxweb/myShipGroup";//取消收藏完成返回地址
    public static final String URL_PREFIX_STR_FAV_SHIP = "http://wx.harbor.example/Wxweb/fav_addship";
    public static final String URL_PREFIX_SETNOTICESHIP="http://wx.harbor.example/wxweb/setNoticeShip";
    // Message what value sent to mHandler by the load timer and handled in myHandleMessage.
    private static final int MSGWHAT_LOADURL_TIMEOUT = 1;
    // 15 * 1000 = 15000 milliseconds between a page start and the timeout message unless the page
    // finishes or fails first.
    private long mTimeOut = 15 * 1000;// 设置超时时间15秒

    // Replaced on every page start; closeTimer cancels it when the page finishes, fails, times out
    // or the activity is destroyed.
    private Timer mTimer = null;
    // Set by loadHtmlPage when the user is logged in, consumed once in onPageFinished so the uin
    // is sent only after the page's scripts exist.
    private boolean mNotifyLoginOnFinish = false;  // 页面加载完成后把登录状态通知页面
    // Handle to the cancel-favourite POST; cancelled before a new request and when its reply
    // arrives.
    private Call cancleship;

    // Display options and URL for one function id; note the constructor takes the share flag
    // before the event-reload flag, unlike the field order.
    class clsFunc{
        private boolean mNeedTopBar = true ;           // 在顶部显示标题栏
        private boolean mNeedBackBtn = true ;          // 需要在 topbar显示返回按钮
        private boolean mNeedEventReload = true ;      // 是否需要事件触发刷新页面内容
        private boolean mNeedShareBtn = false ;         // 是否需要在topbar显示分享按钮
        private String mStrTitle = "" ;                // 名称
        private String mStrUrl = "" ;                  // Url
        public clsFunc(boolean pmNeedTopBar , boolean pmNeedBackBtn ,boolean pmNeedShareBtn,boolean pmNeedEventReload, String pmStrTitle , String pmStrUrl){
            mNeedTopBar = pmNeedTopBar ;
            mNeedBackBtn = pmNeedBackBtn ;
            mNeedShareBtn = pmNeedShareBtn ;
            mNeedEventReload = pmNeedEventReload ;
            mStrTitle = pmStrTitle ;
            mStrUrl = pmStrUrl ;
        }
        public boolean ismNeedTopBar() {
            return mNeedTopBar;
        }
        public void setmNeedTopBar(boolean mNeedTopBar) {
            this.mNeedTopBar = mNeedTopBar;
        }
        public boolean ismNeedBackBtn() {
            return mNeedBackBtn;
        }
        public void setmNeedBackBtn(boolean mNeedBackBtn) {
            this.mNeedBackBtn = mNeedBackBtn;
        }
        public boolean ismNeedEventReload() {
            return mNeedEventReload;
        }
        public void setmNeedEventReload(boolean mNeedEventReload) {
            this.mNeedEventReload = mNeedEventReload;
        }
        public boolean ismNeedShareBtn() {
            return mNeedShareBtn;
        }
        public void setmNeedShareBtn(boolean mNeedShareBtn) {
            this.mNeedShareBtn = mNeedShareBtn;
        }
        public String getmStrTitle() {
            return mStrTitle;
        }
        public void setmStrTitle(String mStrTitle) {
            this.mStrTitle = mStrTitle;
        }
        public String getmStrUrl() {
            return mStrUrl;
        }
        public void setmStrUrl(String mStrUrl) {
            this.mStrUrl = mStrUrl;
        }
    }
    // Clears and refills the table, so any parameters appended earlier are dropped and the current
    // mmsi is written into the per-ship map URL.
    private void initFuncModelData() {
        mFuncModel.clear();
        // With an empty mmsi this URL ends in "/mmsi/" with no value.
        mFuncModel.add(FUNC_HTML_SEARCH_SHIP,new clsFunc(false,true,false,false,"",URL_PREFIX_MAPS+"/mmsi/"+mmsi)) ;   // 指定船舶的地图
        mFuncModel.add(FUNC_HTML_VIEW_MAP,new clsFunc(false,true,false,false,"",URL_PREFIX_MAPS)) ;   // 查询跳转到地图
        mFuncModel.add(FUNC_HTML_SHIP_INFO,new clsFunc(true,true,true,false,"船舶详情",URL_PREFIX_STR_SHIP_INFO+"/")) ;   // 船舶详情
        mFuncModel.add(FUNC_HTML_VERIFY_CENTER,new clsFunc(true,false,true,false,"认证中心",URL_PREFIX_STR_DELFAV)) ;   // 认证中心
        mFuncModel.add(FUNC_HTML_MY_SHIP,new clsFunc(true,true,false,false,"我的船舶",URL_PREFIX_STR_MY_SHIP)) ;   // 我的船舶
        mFuncModel.add(FUNC_HTML_MULTITRANS_PROTOCOL,new clsFunc(true,true,false,false,"平台协议", "http://wx.harbor.example/")) ;   // 平台协议
        mFuncModel.add(FUNC_HTML_SET_NOTIFY,new clsFunc(true,true,false,false,"设置通知","http://wx.harbor.example/Wxweb/setNoticeShip")) ;   // 船舶定位通知设置
        mFuncModel.add(FUNC_HTML_SHIP_PATH,new clsFunc(true,true,false,false,"轨迹" ,"http://wx.harbor.example/Wxweb/mapWeb/action/path")) ;   // 船舶轨迹
        mFuncModel.add(FUNC_HTML_SHIP_LOG,new clsFunc(true,true,false,false,"航行日志" ,"http://wx.harbor.example/wxweb/shippinglog")) ;   // 船舶航行日志
        mFuncModel.add(FUNC_HTML_SHIP_CUR_POSI,new clsFunc(true,true,false,false,"当前位置" ,"http://wx.harbor.example/Wxweb/curPos")) ;   // 船舶当前位置
        mFuncModel.add(FUNC_HTML_CLL_USER_REGIST_PROTOCOL,new clsFunc(true,true,false,false,"用户注册协议" ,"http://wx.harbor.example/User/agree_mobile")) ;   // 用户注册协议
         mFuncModel.add(FUNC_HTML_E_SIGN,new clsFunc(true,true,false,false,"电子签证" ,"http://wx.harbor.example/Index/electronicvisa")) ;   // 电子签证
        // The last four tool entries use a different host over https rather than http.
        mFuncModel.add(FUNC_HTML_TOOL_CJSW,new clsFunc(true,true,false,false,"长江水位" ,"https://info.harbor.example/info/water/index")) ;
        mFuncModel.add(FUNC_HTML_TOOL_HDGG,new clsFunc(true,true,false,false,"我要开票" ,"https://info.harbor.example/Home/Info/taxscheme")) ;

        mFuncModel.add(FUNC_HTML_TOOL_GZXX,new clsFunc(true,true,false,false,"过闸信息" ,"https://info.harbor.example/info/lockage/index")) ;

        mFuncModel.add(FUNC_HTML_TOOL_CXB,new clsFunc(true,true,false,false,"潮汐表" ,"https://info.harbor.example/info/tide/index")) ;

    }
    // initData must run before initView, because initView reads mFuncModel and mFuncId that
    // initData fills.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        initData();
        initView();
        EventBus.getDefault().register(this);
    }
    // Makes onPageStarted show the progress dialog only for the first page load of this activity;
    // later loads rely on the progress bar alone.
    private boolean isfirst=false;

    /**
     * 初始化数据
     */
    private void initData () {
        Intent it = getIntent() ;
        // Without the extra, mFuncId keeps 0, the per-ship map.
        if (it.hasExtra("mFuncId")) {
            mFuncId = it.getIntExtra("mFuncId",mFuncId) ;
        }
        // Read before initFuncModelData, because the per-ship map URL embeds mmsi when the table
        // is built.
        if(it.hasExtra("MMSI")){
            mmsi=it.getStringExtra("MMSI");
            mmsiFirst=it.getStringExtra("MMSI");
        }

        if(it.hasExtra("船舶名称")){
            shipname=it.getStringExtra("船舶名称");
        }


        // Builds the table before the JSON parameters are appended to the selected entry.
        initFuncModelData();

        if (it.hasExtra("mStrJson")) {
            mStrJson = it.getStringExtra("mStrJson") ;
            // 将 json 数据 转换为 GET 参数 append到 url
            ArrayList<HtmlGetParamEntity> arrGetParam = DataTools.getHtmlGetParam(mStrJson) ;
            String strUrl = "" ;
            // An empty list leaves strUrl as "", so the URL is unchanged.
            if (arrGetParam.size() > 0) {
                for (HtmlGetParamEntity entity : arrGetParam) {
                    strUrl += "/"+entity.getParamName()+"/"+entity.getParamValue() ;
                }
            }
            // mFuncModel.get throws for an mFuncId outside 0 to 15.
            mFuncModel.get(mFuncId).setmStrUrl(mFuncModel.get(mFuncId).getmStrUrl()+strUrl);
            mStrUrlParam = strUrl;
        }

        // A non-empty mTitle overrides the function's default title in initView and is also the
        // shared title.
        if (it.hasExtra("mTitle")) {
            mStrTitle = it.getStringExtra("mTitle") ;
        }

        if (it.hasExtra("mSummary")) {
            mSummary = it.getStringExtra("mSummary") ;
        }
    }
    private void initView(){
        web_map_title = findViewById(R.id.web_map_title);
        web_map_back = findViewById(R.id.web_map_back);

        micTitle = findViewById(R.id.icTitle);
        mtitle = findViewById(R.id.title);
        mback = (TextView)findViewById(R.id.back);
        mbtnShare = (TextView)findViewById(R.id.right_text);
        mivLoadFail = findViewById(R.id.ivLoadFail);
        mpbProcess = (ProgressBar)findViewById(R.id.pbProcess);
        mwvWebview = (WebView)findViewById(R.id.wvWebview);

        // goBack first steps back through counted in-site pages; only at depth 0 is the keyboard
        // hidden and the activity finished.
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goBack()) {
                    return ;
                }
                hideInputWindow(v);
                finish();
            }
        });
        // Shares mUrl, the URL the activity opened with, not the page currently shown after
        // in-site navigation.
        mbtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ActivityHtmlCllCommon.this, WXEntryActivity.class) ;
                it.putExtra("mTitle",mStrTitle);              // 标题
                it.putExtra("mSummary",mSummary);             // 概要
                it.putExtra("mUrl",mUrl);                     // URL地址
                ActivityHtmlCllCommon.this.startActivity(it);
                ActivityHtmlCllCommon.this.overridePendingTransition(R.anim.in, R.anim.out);
            }
        });
        clsFunc func = mFuncModel.get(mFuncId) ;
        if (func != null) {
            // The standard title bar and the map-style header are mutually exclusive; exactly one
            // is made visible.
            if (func.ismNeedTopBar() == true) {
                micTitle.setVisibility(View.VISIBLE);
                web_map_title.setVisibility(View.GONE);
            } else {
                web_map_back = findViewById(R.id.web_map_back);
                web_map_text = findViewById(R.id.web_map_text);
                if(!TextUtils.isEmpty(shipname)){
                    web_map_text.setText(shipname);
                }
                web_map_text_layout = findViewById(R.id.web_map_text_layout);

                // Tapping the ship name area opens the search page, marking the origin with the
                // "from" extra.
                web_map_text_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(ActivityHtmlCllCommon .this, Search_page.class);
                        intent.putExtra("from","activity_newmap");
                        startActivity(intent);
                    }
                });
                // This back button uses the WebView's own history rather than mDepth, closing the
                // activity when there is nothing to go back to.
                web_map_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mwvWebview.canGoBack()) {
                            mwvWebview.goBack();
                        } else {
                            finish();
                        }

                    }
                });
                micTitle.setVisibility(View.GONE);
                web_map_title.setVisibility(View.VISIBLE);
            }
            if (func.ismNeedBackBtn() == true) {
                mback.setVisibility(View.VISIBLE);
            } else {
                mback.setVisibility(View.GONE);
            }
            // Title precedence: the intent's mTitle, else the function's title; both are later
            // replaced by the page title unless JavaScript calls setTitle.
            if (mStrTitle.isEmpty()) {
                mtitle.setText(func.getmStrTitle());
            } else {
                mtitle.setText(mStrTitle);
            }
            // Only makes the share button visible here; shouldOverrideUrlLoading and goBack hide
            // or show it afterwards.
            if (func.ismNeedShareBtn()){
                ViewTools.setTextDrawableRight(this, mbtnShare, R.drawable.wr_icon_share);
                mbtnShare.setVisibility(View.VISIBLE);
            }

            mUrl = func.getmStrUrl();
        }

        // JavaScript is required for the androidjs and androidInterface bridges; wide viewport
        // plus overview mode fit the page width to the screen, and zoom is allowed with the
        // on-screen controls hidden.
        WebSettings settings = mwvWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // Mixed content mode exists from API 21, so it is only set there; it lets https pages load
        // http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // From API 28 each process using WebView needs its own data directory, so a suffix named
        // after the process is set when this runs outside the process named like the package.
        if (android.os.Build.VERSION.SDK_INT >= 28) { { //非主进程使用 WebView 时需设置独立的数据目录
            Context context = mwvWebview.getContext();
            String processName = ProcessUtils.getCurrentProcessName(context);
            if (!context.getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }}
        mwvWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mpbProcess.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mpbProcess.getVisibility()) {
                        mpbProcess.setVisibility(View.VISIBLE);
                    }
                    mpbProcess.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
//地理位置获取
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                ActivityHtmlCllCommon.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHtmlSetTitle == false)
                        {
                            mtitle.setText(title);
                        }
                    }
                });
            }
        });

        mwvWebview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                if (!isfirst){
                    BaseTools.showProgressDialog(ActivityHtmlCllCommon.this);
                    isfirst=true;
                }
                startTimer();
                mHtmlSetTitle = false;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                BaseTools.dissmissProgressDialog();
                closeTimer();
                ActivityHtmlCllCommon.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHtmlSetTitle == false)
                        {
                            mtitle.setText(mwvWebview.getTitle());
                        }
                    }
                });

                mivLoadFail.setVisibility(View.GONE);
                mwvWebview.setVisibility(View.VISIBLE);
                // 页面加载完成
                pageLoadFinished();
                if (mNotifyLoginOnFinish) {
                    mNotifyLoginOnFinish = false;
                    pageLoadLogined();
                }

            }
            @Override
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
                BaseTools.dissmissProgressDialog();
                closeTimer();
                mivLoadFail.setVisibility(View.VISIBLE);
                mwvWebview.setVisibility(View.GONE);
            }
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (UrlFuncIsLocalProc(url) == true) {
                    // 已在本地处理
                    return true ;
                }
                Uri uri = Uri.parse(url);
                // A URL with no host, such as a relative or scheme-only one, skips this check and
                // loads in the WebView.
                if (uri.getHost() != null && !uri.getHost().endsWith(".harbor.example")) {
                    // 站外链接交给浏览器打开, 不带本页的 js 接口
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
                // mDepth is at least 1 right after this increment, so each in-site navigation
                // shows the back button and hides the share button.
                mDepth++;
                if (mDepth  > 0) {
                    if (mback.getVisibility() == View.GONE) {
                        mback.setVisibility(View.VISIBLE);
                    }
                    if (mbtnShare.getVisibility() == View.VISIBLE) {
                        mbtnShare.setVisibility(View.GONE);
                    }
                }else{
                    if (mbtnShare.getVisibility() == View.GONE) {
                        mbtnShare.setVisibility(View.VISIBLE);
                    }
                }
                // Returning the default result lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Downloads are handed to an ACTION_VIEW intent instead of being saved by the WebView.
        mwvWebview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Both names expose the same object, so pages using either name reach the same
        // @JavascriptInterface methods.
        mwvWebview.addJavascriptInterface(this, "androidjs");//添加js监听
        mwvWebview.addJavascriptInterface(this, "androidInterface");//添加js监听,按正规命名
        loadHtmlPage();
    }
    // When offline, shows the failure image and loads nothing; otherwise rebuilds the table so a
    // changed mmsi is used, restores launch parameters, syncs cookies, loads, and flags a login
    // notification for onPageFinished.
    private void loadHtmlPage() {


        // 加载URL
        if (!AppContext.getApp().isNetworkConnected()) {
            mwvWebview.setVisibility(View.GONE);
            mivLoadFail.setVisibility(View.VISIBLE);
        } else {
            initFuncModelData();
            clsFunc func = mFuncModel.get(mFuncId);
            // initFuncModelData dropped the parameters of the page this screen was opened for
            if (mFuncId == getIntent().getIntExtra("mFuncId", 0)) {
                func.setmStrUrl(func.getmStrUrl() + mStrUrlParam);
            }
            // Cookies are synced before loadUrl so the first request already carries the app's
            // session.
            DataTools.synCookies(this, func.getmStrUrl(), AppContext.getAppCookie());
            mwvWebview.loadUrl(func.getmStrUrl());
            if (true == AppContext.getApp().isLogin()) {
                mNotifyLoginOnFinish = true;
            }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks WebView history, unlike the top back button, which follows
        // mDepth.
        if (keyCode == KeyEvent.KEYCODE_BACK && mwvWebview.canGoBack()) {
            mwvWebview.goBack();
            return true;
        }
        // The activity is finished, yet super.onKeyDown still runs afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideInputWindow(mwvWebview);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void closeCurrentWeb(final String  strMsg) {

        mHandler.post(new Runnable(){
            @Override
            public void run() {
                UIUtil.showToast(ActivityHtmlCllCommon.this,strMsg);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void gotoLogin() {
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                ViewTools.gotoLogin(ActivityHtmlCllCommon.this,0);
            }
        });
    }

    @JavascriptInterface
    public void gotoTab(final String strTabNo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int nTabNo = Integer.parseInt(strTabNo);
                UIUtil.showToast(ActivityHtmlCllCommon.this,"切换到 " + nTabNo + " 页");
                MsgTools.switchTab(nTabNo);
            }
        });

    }

    @JavascriptInterface
    public void refreshShipGroup() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MsgTools.sendRefreshShipGroup();
                finish();
            }
        });

    }


    /* 交互接口函数--------------------------------------------------------------------------------------------------*/
    /*
     * 由web js 调用api  CallMobile('手机号码')
     */
    @JavascriptInterface
    public void callMobile(final String strMobile) {
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                ViewTools.callMobile(ActivityHtmlCllCommon.this,strMobile);
            }
        });
    }

    /*
     * 由web js 调用api document.androidjs.setTitle('标题内容')
     */
    @JavascriptInterface
    public void setTitle(final String strTitle) {
        mHtmlSetTitle = true;
        ActivityHtmlCllCommon.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mtitle.setText(strTitle);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_LOGIN_SUCC:
                    pageLoadLogined(); // 登录成功后,把登录状态通知页面
                    break;
                case REQUESTCODE_GOTO_ADD_SHIP_AFTER_LOGIN:
                    pageLoadLogined();
                    Intent it = new Intent(ActivityHtmlCllCommon.this,ActivityMyShip.class);
                    startActivity(it);
                    break ;
                case REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN:
                    pageLoadLogined();
                    gotoFavShip();//收藏

                    break ;
                case REQUESTCODE_GOTO_SETNOTICE://收藏页进入设置通知
                    pageLoadLogined();
                    gotosetNotice();
                    break;
                // Expects data with extras holding "MMSI"; switches to the per-ship map, and
                // loadHtmlPage rebuilds the table so the new mmsi is in the URL.
                case ADDSHIP_FORMWEB: // 从收藏页添加船舶完成后,重新加载主页面
                    if (mwvWebview != null) {
                        mFuncId = 0;
                        mmsi = data.getExtras().getString("MMSI");
                        loadHtmlPage();
                    }
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /***
     * 页面加载完成
     */
    private void pageLoadFinished() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("load finished", "onPageFinished（）!!!");
            }
        }, 0);
    }

    /**
     * 登录状态下,把用户 uin 传给页面
     */
    private void pageLoadLogined() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("load finished", "pageLoadLogined()!!!");
                mwvWebview.loadUrl("javascript:MapWeb.getMobileUin("+AppContext.getApp().getUin()+")");
            }
        }, 0);
    };

    /**
     *  处理 eventbus 过来的事件
     * @param msg
     */
    public void onEventMainThread(EventBusMsgEntity msg) {
        if (msg.getMsgType() == 1) {
            // 处理登录结果事件
            if (Boolean.parseBoolean(msg.getMsgObj().toString()) == true ) {
                loadHtmlPage();
            }
        }
    }

    /**
     * 后退  如果是浏览器多重层次,按浏览器返回
     * @return
     */
    private boolean goBack() {
        if (mDepth > 0) {
            mDepth--;
            mwvWebview.goBack();
            if (mDepth >0) {       // 从定义了二层以上,执行浏览器后退
                if (mbtnShare.getVisibility() == View.VISIBLE) {
                    mbtnShare.setVisibility(View.GONE);
                }
            }else{
                if (mbtnShare.getVisibility() == View.GONE) {
                    mbtnShare.setVisibility(View.VISIBLE);
                }
            }
            return true ;
        }
        return false ;    // 回到了顶层,执行当前页面关闭
    }
    /**
     *   处理本机响应函数
     * @param strUrl
     * @return
     */
    private boolean UrlFuncIsLocalProc(String strUrl) {
        boolean bProcess = false ;
        if (strUrl.startsWith(URL_PREFIX_STR_ADD_SHIP)) {
            // The remaining path is read by getUrlParam, for example "/mmsi/123/grptype/2"; a
            // non-numeric grptype makes parseInt throw.
            String str  = strUrl.replace(URL_PREFIX_STR_ADD_SHIP,"") ;
            String strMMSI = getUrlParam(str,"mmsi") ;
            String strGrpType = getUrlParam(str,"grptype") ;
            String strName = getUrlParam(str,"shipname") ;
            int nGrpType = 0 ;
            if (strGrpType != null && !strGrpType.isEmpty())
            {
                nGrpType = Integer.parseInt(strGrpType) ;
            }
            if (!strName.isEmpty()) {
                try {
                    strName = URLDecoder.decode(strName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Intent it = new Intent(this,ActivityMyShip .class);
            startActivity(it);

            bProcess = true ;
        } else if (strUrl.startsWith(URL_PREFIX_STR_LOGIN)) {        // 跳转到登录页面
            ViewTools.gotoLogin(this,REQUESTCODE_LOGIN_SUCC);
            bProcess = true ;
        } else if (strUrl.startsWith(URL_PREFIX_STR_SHIP_INFO)) {
            // Opens the native ship detail screen with the mmsi from the path, or "" when absent.
            String str  = strUrl.replace(URL_PREFIX_STR_SHIP_INFO,"") ;
            String strMMSI = getUrlParam(str,"mmsi") ;
            String strGrpType = getUrlParam(str,"grptype") ;
            int nGrpType = 0 ;
            if (strGrpType != null && !strGrpType.isEmpty())
            {
                nGrpType = Integer.parseInt(strGrpType) ;
            }
            Intent its = new Intent(ActivityHtmlCllCommon.this,ActivityShipInformation.class);
            its.putExtra("mmsi",strMMSI);
            startActivity(its);
            bProcess = true ;
        } else if (strUrl.startsWith(URL_PREFIX_STR_MY_SHIP)) {        // 跳转到我的船舶页面
            // When logged out, login returns with REQUESTCODE_GOTO_ADD_SHIP_AFTER_LOGIN and
            // onActivityResult opens ActivityMyShip.
            if (AppContext.getApp().isLogin() == false) {
                // 跳转到登录页面, 当登录成功后,再跳转 当前 页面,(会话保存)
                ViewTools.gotoLogin(this,REQUESTCODE_GOTO_ADD_SHIP_AFTER_LOGIN);
            } else {
                Intent it = new Intent(this,ActivityMyShip .class);
                startActivity(it);
            }
            bProcess = true;
        } else if(strUrl.startsWith(URL_PREFIX_STR_FAV_SHIP)){//所有页面的收藏，包含各种跳转
            bProcess=true;
        // The full URL is stored first so gotoFavShip can parse it now or after login.
        mFavShipUrl=strUrl;
            if (AppContext.getApp().isLogin() == false) {
                // 跳转到登录页面, 当登录成功后,再跳转 当前 页面,(会话保存)
                ViewTools.gotoLogin(this,REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN);

            } else {
                gotoFavShip();//收藏
            }

        }else if(strUrl.startsWith(URL_PREFIX_SETNOTICESHIP)){
            bProcess=true;


            // Only the path after the prefix is kept, such as "/mmsi/123/shipname/abc".
            strSetNotice=strUrl.replace(URL_PREFIX_SETNOTICESHIP,"");
            if (AppContext.getApp().isLogin() == false) {
                // 跳转到登录页面, 当登录成功后,再跳转 当前 页面,(会话保存)
                ViewTools.gotoLogin(this,REQUESTCODE_GOTO_SETNOTICE);
            }else{
                gotosetNotice();//设置通知
            }


        }else if(strUrl.startsWith(URL_PREFIX_STR_DELFAV)){//取消收藏------
            // Posts EventBus type 16 so other screens can react to the removed favourite.
            bProcess=true;
            ViewTools.showIosMessageDialog(this, "", "取消收藏成功", "确定", null);
            EventBusMsgEntity eventBusMsgEntity = new EventBusMsgEntity();
            eventBusMsgEntity.setMsgType(16);
            EventBus.getDefault().post(eventBusMsgEntity);

        }
        else if(strUrl.startsWith(URL_PREFIX_MAPS)&&strUrl.contains("iosshare")) {//网页取消收藏----
            bProcess = true;
            if (cancleship != null) {
                cancleship.cancel();
            }
            System.out.println(strUrl + "url");
            // The URL must contain "?", "mmsi=" and "&shipname=" with mmsi before shipname, or
            // substring throws; for "/maps/mmsi/123?mmsi=123&shipname=abc" the path gives 123 and
            // the query fallback also gives 123.
            String str = strUrl.substring(0, strUrl.indexOf("?"));
            String replace = str.replace("http://wx.harbor.example/wxweb/maps", "");
            String shipname = strUrl.substring(strUrl.indexOf("shipname="));
            String replace1 = shipname.replace("shipname=", "");

            String mmsiurl = strUrl.substring(strUrl.indexOf("mmsi="), strUrl.indexOf("&shipname="));
            String mm = mmsiurl.replace("mmsi=", "");
            // The mmsi in the path is preferred; the query value is used only when the path has
            // none.
            cancleMmsi = getUrlParam(replace, "mmsi");
            if (isEmpty(cancleMmsi)) {
                cancleMmsi = mm;
            }
            // The one-argument URLDecoder.decode uses the platform default charset; only the
            // confirm button sends the request.
            ViewTools.showIosMessageDialog(this, "", "取消收藏" + URLDecoder.decode(replace1) + "?", "确认", "取消", new IosDialog.OnCallphoneListener() {
                @Override
                public void onClick() {


                    BaseTools.showProgressDialog(context, "正在取消收藏船舶", false);
                    // Cancelling the tag first keeps an earlier request from producing a second
                    // reply.
                    OkHttp3Util.cancelTag("取消收藏船舶");
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("mmsi", cancleMmsi);
                    linkedHashMap.put("type", "2");
                    // The reply arrives in myHandleMessage with what 20008, or -1 on a network
                    // error.
                    cancleship = DataTools.postCall("取消收藏船舶", "https://api.harbor.example/cll/ship/delshipcoll", linkedHashMap, mHandler, 20008, -1);
                }
            });
        }
        else if(strUrl.startsWith(URL_PREFIX_MAPS)&&strUrl.contains("share")){//分享
            bProcess=true;
            String str  = strUrl.replace("http://wx.harbor.example/wxweb/maps","");
            // The path before "?" gives the mmsi; a URL without "?" makes substring throw.
            str=str.substring(0,str.indexOf("?"));

            String mm=getUrlParam(str,"mmsi");
            Intent it= new Intent(ActivityHtmlCllCommon.this, WXEntryActivity.class);
            it.putExtra("mTitle","推荐船舶给您");
            it.putExtra("mSummary","点击查看船舶详情");
            it.putExtra("mUrl","http://wx.harbor.example/wxweb/shipInfo/mmsi/"+mm);
            startActivity(it);
            ActivityHtmlCllCommon.this.overridePendingTransition(R.anim.in, R.anim.out);
        }




        return bProcess ;
    }

    /**
     * 从URL中获取参数 ./ 前面为参数名称
     * @param strParamString
     * @param strParamName
     * @return
     */
    private String getUrlParam(String strParamString, String strParamName) {
        String strRet = "" ;
        String strArray[] = strParamString.split("/") ;
        int nMax = strArray.length ;

        for (int i =0 ; i < nMax; i++) {
            String strList = strArray[i] ;
            if (strList.equals(strParamName)) {
                if (i+1 < nMax) {
                    strRet = strArray[i+1] ;
                }
                break ;
            }
        }
        return strRet ;
    }
    // Parses mFavShipUrl, set by UrlFuncIsLocalProc, and opens ActivityAddShip for a result so
    // ADDSHIP_FORMWEB can reload the map afterward.
    private void gotoFavShip(){
        String strParam = mFavShipUrl.replace(URL_PREFIX_STR_FAV_SHIP,"");
        String ss = getUrlParam(strParam,"mmsi");
        String strGrpType = getUrlParam(strParam,"grptype") ;
        String strName = getUrlParam(strParam,"shipname") ;

        int nGrpType = 0 ;
        if (strGrpType != null && !strGrpType.isEmpty())
        {
            // A non-numeric grptype throws here; an empty one gives group type 0.
            nGrpType = Integer.parseInt(strGrpType) ;
        }
        if(!strName.isEmpty()) {
            try {
                strName = URLDecoder.decode(strName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Intent it = new Intent(ActivityHtmlCllCommon.this,ActivityAddShip .class);
        it.putExtra("shipname",strName);
        it.putExtra("mmsi",ss);
        it.putExtra("grouptype",nGrpType);
        startActivityForResult(it, ADDSHIP_FORMWEB);
    }

    // Any exception, including from decoding, is caught and printed, and then no notice screen
    // opens.
    private void gotosetNotice(){
        try {
            String ss = getUrlParam(strSetNotice,"mmsi");
            String strName = getUrlParam(strSetNotice,"shipname") ;

            strName= URLDecoder.decode(strName,"UTF-8");
            Intent intent = new Intent(ActivityHtmlCllCommon.this, ActivitySetNotice.class);
            intent.putExtra("船舶名称",strName);

            ShipInfoInGroupEntity shipInfoInGroupEntity = new ShipInfoInGroupEntity();
            shipInfoInGroupEntity.setCn_ship_name(strName);
            shipInfoInGroupEntity.setShip_name(strName);
            shipInfoInGroupEntity.setMmsi(ss);
            intent.putExtra("shipinfo", shipInfoInGroupEntity);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Cancels any running timer first so at most one timeout is pending; the task runs on the
    // Timer thread, so it reports through mHandler.
    private void startTimer() {
        closeTimer();
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = MSGWHAT_LOADURL_TIMEOUT;
                message.obj = "载入页面内容超时";
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(task, mTimeOut);
    }

    // Safe to call repeatedly; a null mTimer means nothing is pending.
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    //得到http的返回消息
    @Override
    public void myHandleMessage(Message msg) {
        switch (msg.what) {
            case MSGWHAT_LOADURL_TIMEOUT:
                // A timeout is treated like a load error: dialog and timer stop and the failure
                // image appears.
                BaseTools.dissmissProgressDialog();
                closeTimer();
                mivLoadFail.setVisibility(View.VISIBLE);
                mwvWebview.setVisibility(View.GONE);
                UIUtil.showToast(ActivityHtmlCllCommon .this,DataTools.getHttpErrorMsg("载入页面超时,请检查网络连接"));
                break;
            case 20008://删除收藏返回
                if(cancleship!=null) {
                    cancleship.cancel();
                }
                MyLog.e("test","取消船舶收藏返回"+msg.obj.toString());
                // Parses the reply into the inherited baseBean, which requestIsSuccess then
                // checks.
                baseBean= BaseBean.getBaseBean(msg.obj.toString());
                if(!requestIsSuccess()){
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                    return;
                }
                else {
                    BaseTools.dissmissProgressDialog();
                    EventBusMsgEntity eventBusMsgEntity = new EventBusMsgEntity();
                    eventBusMsgEntity.setMsgType(16);
                    EventBus.getDefault().post(eventBusMsgEntity);
                   // The dialog cannot be dismissed by tapping outside or pressing back, so the
                   // reload runs only through its button.
                   IosDialog iosDialog = ViewTools.showIosMessageDialog(this, "", "取消收藏成功", "确定", new IosDialog.OnCallphoneListener() {
                        @Override
                        public void onClick() {
                            if (mwvWebview != null) {
                                mFuncId = 0;
                                // Reloads the per-ship map on the ship just removed from
                                // favourites.
                                mmsi = cancleMmsi;
                                loadHtmlPage();
                            }
                        }
                   });
                   iosDialog.setCanceledOnTouchOutside(false);
                   iosDialog.setCancelable(false);

                }
                break;
            case -1://网络请求出错
                BaseTools.dissmissProgressDialog();
                MyToast.ShortToast(R.string.generic_error);
                if(msg!=null&&msg.obj!=null){
                    MyLog.e(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
    //页面关闭取消请求
    @Override
    public void cancleRequest() {
        // Uses the same tag as the cancel-favourite request, so closing the page drops its pending
        // reply.
        OkHttp3Util.cancelTag("取消收藏船舶");

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no timeout message arrives for a destroyed activity.
        closeTimer();

        if (mwvWebview != null) {
            // The WebView is detached from its parent before destroy, as WebView.destroy expects.
            ViewParent parent = mwvWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mwvWebview);
            }
            mwvWebview.stopLoading();
            mwvWebview.getSettings().setJavaScriptEnabled(false);
            mwvWebview.clearHistory();
            mwvWebview.clearView();
            mwvWebview.removeAllViews();
            mwvWebview.destroy();
        }
        // Unregistering ends EventBus delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

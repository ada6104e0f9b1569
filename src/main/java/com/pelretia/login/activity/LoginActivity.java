/*
 * Runs a login screen with three tabs (WeChat, phone plus password, phone plus SMS code) and the
 * chain of network steps that follows a successful login. Requests go out through DataTools,
 * NetDataUtil or an OkHttp Call, and their replies come back as Messages to mHandler, where
 * myHandleMessage dispatches on msg.what. A login reply stores its Data, then user info is
 * fetched, then the unread count, then a cookie login; only then is the session saved in
 * AppContext and the screen finished, or a set-password dialog shown for new users. Every login or
 * SMS action first needs a token; when it is empty, loadToken records the origin in mLoginFrom so
 * the token reply can resume that action. Sending an SMS code may open a four-box image-captcha
 * dialog, and a successful send starts a 60-second resend countdown on a Timer.
 */
package com.pelretia.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.MessageLoginResponseEntity;
import com.pelretia.bean.TokenBean;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.login.bean.NetResultBean;
import com.pelretia.login.util.CommonUtils;
import com.pelretia.login.widget.SetLoginPasswordDialog;
import com.pelretia.network.BaseCallBack;
import com.pelretia.resp.Login_infor_resp.Data;
import com.pelretia.resp.Login_infor_resp.Login_infor_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MsgTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.TextInputFilter;
import com.pelretia.view.CircleDialog;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录注册界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    // 登录方式TAB
    private LinearLayout mTabWechatView;
    /**
     * On each tab switch, onClick restyles the title text and underline of all three tabs and
     * shows only the chosen tab's content layout.
     */
    private TextView mTabWechatTitleView;
    private View mTabWechatViewLine;
    private LinearLayout mTabWechatLayoutView;
    private LinearLayout mTabWechatLoginBtnView;

    private LinearLayout mTabPassView;
    private TextView mTabPassTitleView;
    private View mTabPassViewLine;
    private LinearLayout mTabPassLayoutView;
    /**
     * The phone and password fields are read by the password-login button; their watchers in
     * initView keep that button enabled only for valid lengths.
     */
    private EditText mTabPassPhoneNumView;
    private EditText mTabPassCodeView;
    private ImageView mTabPassShowCodeView;
    private TextView mTabPassLoginBtnView;
    private TextView mTabPassForget;

    private LinearLayout mTabVeriCodeView;
    private TextView mTabVeriCodeTitleView;
    private View mTabVeriCodeViewLine;
    private LinearLayout mTabVeriCodeLayoutView;
    /**
     * The SMS tab's phone field is also read by sendPicVerifyCode and by the token reply, when it
     * resumes a code request or a login.
     */
    private EditText mTabVeriCodePhoneNumView;
    private EditText mTabVeriCodeNumView;
    private TextView mTabVeriCodeGetCodeView;
    private TextView mTabVeriCodeLoginBtnView;


    private ImageView mTitileBarBackView;
    private TextView mUserLicense;

    /**
     * loadToken stores one of these in mLoginFrom. The token reply then re-runs onGetVeriCode for
     * 101 and onLoginByVeriCode for 102; for 100 and 103 it only dismisses the progress dialog, so
     * a WeChat or password login that needed a token must be tapped again.
     */
    private static final int LOGIN_FROM_INIT = 100;
    private static final int LOGIN_FROM_GET_SMS_CODE = 101;
    private static final int LOGIN_FROM_LOGIN_BTN = 102;
    private static final int LOGIN_FROM_OTHER = 103;

    /**
     * Both codes go to the same handler case, which calls netFail and so logs the user out.
     * MSGWHAT_LOGIN_ERR is also the failure code for SMS login and for the captcha image load.
     */
    private static final int MSGWHAT_LOGIN_FAIL = 2;
    private static final int MSGWHAT_LOGIN_ERR = 3;

    /**
     * These are the reply codes for the password and WeChat login requests; both replies are
     * parsed as NetResultBean.
     */
    private static final int MSGWHAT_PWD_LOGIN_CODE = 6;
    private static final int MSGWHAT_WECHAT_LOGIN_CODE = 7;

    // 网络请求返回的消息类型
    private static final int MSGWHAT_TOKEN_GEN = 20001;
    /**
     * The user-info, unread-count and cookie-login codes are chained in this order after any
     * successful login; each success starts the next request, and each failure code ends in
     * netFail.
     */
    private static final int MSGWHAT_SMS_VERI_CODE = 20002;
    private static final int MSGWHAT_SMS_LOGIN = 20003;
    private static final int MSGWHAT_COOKIE_LOGIN = 20004;
    private static final int MSGWHAT_USER_INFO_SUCCESS = 10001;
    private static final int MSGWHAT_USER_INFO_FAIL = 100002;
    private static final int MSGWHAT_USER_INFO_NET_FAIL = 100003;
    private static final int MSGWHAT_UNREAD_NUM_SUCCESS = 307001;
    private static final int MSGWHAT_UNREAD_NUM_FAIL = 307002;
    private static final int MSGWHAT_UNREAD_NUM_NET_FAIL = 307003;

    /**
     * This is the request code for BindPhoneActivity; onActivityResult closes this screen only
     * when that activity returns RESULT_OK.
     */
    private static final int CODE_REQUEST_BIND_PHONE_NUM = 4;
    /**
     * This holds the login reply's data (uin, name, isnew), set by the password, WeChat and SMS
     * login replies and read later by the cookie-login step and the set-password dialog.
     */
    private Data data;
    /**
     * These are the seconds left in the resend countdown; the timer task disables the button when
     * this is 60, counts down, and resets it to 60 on reaching 0.
     */
    private int recLen = 60;//计时器长度
    /**
     * This is null when no countdown runs; startTimer cancels any existing timer first, so only
     * one task ticks at a time.
     */
    private Timer mTimer = null;
    /**
     * getCall adds this as a Cookie header only when it is non-null and non-empty.
     */
    private String mStrCookie = null;
    /**
     * This mobile number is passed to setAutoLoginSuccess. The password and SMS logins set it, and
     * the cookie-login step overwrites it with the number from the fetched user info when that is
     * present.
     */
    private String strMobile = "";
    /**
     * This blocks repeated calls to onLoginByVeriCode. myHandleMessage clears it at the top of
     * every message, and the login success steps set it true again, so taps stay blocked while the
     * chain runs.
     */
    private boolean mIsLoading = false;
    /**
     * These calls are kept so that they can be passed to NetDataUtil.releaseCall before a new
     * request or when the screen closes.
     */
    private Call mcallUserInfo = null;
    private Call mcallUnreadMsgNum = null;
    /**
     * When true, the next tap on the eye icon reveals the password; it starts true, which matches
     * a field that starts masked.
     */
    private boolean isShowPassword = true;
    /**
     * A value of 1 from the server marks a new user; after the cookie login this opens the
     * set-password dialog instead of finishing.
     */
    private int mIsNew = 0;
    private int mLoginFrom = LOGIN_FROM_INIT;
    /**
     * These are the four captcha input boxes of the current image dialog, rebuilt on each
     * initPicDialog call and cleared when the server rejects a captcha.
     */
    private List<EditText> mEdtGroup = new ArrayList<>();
    /**
     * This is the captcha dialog, created anew each time the SMS reply asks for an image code.
     * Later SMS replies dismiss it or reload its image.
     */
    private CircleDialog circleDialog;
    private CircleDialog mSetPsdDialog;
    /**
     * This is the shared client from OkHttp3Util, used by getCall; it is assigned in onCreate, so
     * getCall must not run before then.
     */
    private OkHttpClient mClient;
    /**
     * It is released before each new image request, so only the newest captcha load remains
     * tracked.
     */
    private Call mCallLoadPicVerifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findView();
        initView();
        // The client is set up after the views are bound; token loading, which follows, does not
        // go through getCall.
        mClient = OkHttp3Util.getIntance();//初始化client
        // A null or empty stored token starts a fetch tagged LOGIN_FROM_INIT, whose reply stores
        // the token and only dismisses progress.
        if(AppContext.getApp().getToken() == null || StringUtils.isEmpty(AppContext.getApp().getToken())){
            loadToken(LOGIN_FROM_INIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration is paired with the unregister in onStop, so the WeChat result event
        // reaches onEventMainThread only while the screen is started.
        EventBus.getDefault().register(this);
        hideInputWindow(mTabPassPhoneNumView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideInputWindow(mTitileBarBackView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view and routes all clicks to this activity; onClick dispatches on view id, so
     * each view registered here needs a matching case there.
     */
    private void findView() {
        mTitileBarBackView = (ImageView) findViewById(R.id.activity_login_title_bar_back);
        mTabWechatView = (LinearLayout) findViewById(R.id.activity_login_tab_wechat);
        mTabWechatTitleView = (TextView) findViewById(R.id.activity_login_tab_wechat_title);
        mTabWechatViewLine = (View) findViewById(R.id.activity_login_tab_wechat_line);
        mTabWechatLayoutView = (LinearLayout) findViewById(R.id.activity_login_wechat_layout);
        mTabWechatLoginBtnView = (LinearLayout) findViewById(R.id.activity_login_wechat_layout_login_btn);

        mTabPassView = (LinearLayout) findViewById(R.id.activity_login_tab_pass);
        mTabPassTitleView = (TextView) findViewById(R.id.activity_login_tab_pass_title);
        mTabPassViewLine = (View) findViewById(R.id.activity_login_tab_pass_line);
        mTabPassLayoutView = (LinearLayout) findViewById(R.id.activity_login_password_layout);
        mTabPassPhoneNumView = (EditText) findViewById(R.id.activity_login_password_layout_phone_number);
        mTabPassCodeView = (EditText) findViewById(R.id.activity_login_password_layout_password);
        mTabPassShowCodeView = (ImageView) findViewById(R.id.activity_login_password_layout_show_pass);
        mTabPassLoginBtnView = (TextView) findViewById(R.id.activity_login_password_layout_login_btn);
        mTabPassForget = (TextView) findViewById(R.id.activity_login_tab_pass_forget);

        mTabVeriCodeView = (LinearLayout) findViewById(R.id.activity_login_tab_verification_code);
        mTabVeriCodeTitleView = (TextView) findViewById(R.id.activity_login_tab_verification_code_title);
        mTabVeriCodeViewLine = (View) findViewById(R.id.activity_login_tab_verification_code_line);
        mTabVeriCodeLayoutView = (LinearLayout) findViewById(R.id.activity_login_verification_code_layout);
        mTabVeriCodePhoneNumView = (EditText) findViewById(R.id.activity_login_verification_code_layout_phone_number);
        mTabVeriCodeNumView = (EditText) findViewById(R.id.activity_login_verification_code_layout_code);
        mTabVeriCodeGetCodeView = (TextView) findViewById(R.id.activity_login_verification_code_layout_get_code);
        mTabVeriCodeLoginBtnView = (TextView) findViewById(R.id.activity_login_verification_code_layout_login_btn);

        mUserLicense = (TextView) findViewById(R.id.activity_login_user_license);

        mTitileBarBackView.setOnClickListener(this);
        mTabWechatView.setOnClickListener(this);
        mTabWechatLoginBtnView.setOnClickListener(this);

        mTabPassView.setOnClickListener(this);
        mTabPassShowCodeView.setOnClickListener(this);
        mTabPassLoginBtnView.setOnClickListener(this);
        mTabPassForget.setOnClickListener(this);

        mTabVeriCodeView.setOnClickListener(this);
        mTabVeriCodeGetCodeView.setOnClickListener(this);
        mTabVeriCodeLoginBtnView.setOnClickListener(this);

        mUserLicense.setOnClickListener(this);
    }

    /**
     * The watchers enable the password button only when the phone has exactly 11 characters and
     * the password has more than 5. They enable the SMS button only when the phone has 11 and the
     * code exactly 4. Each field's watcher checks the other field, because either may be typed
     * last. Example: with an 11-digit phone and a 5-character password the button stays grey
     * (#888888); typing a sixth character enables it with white text.
     */
    private void initView() {
        //密码登录手机号输入controller
        mTabPassPhoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    if (mTabPassCodeView.getText().toString().length() > 5) {
                        mTabPassLoginBtnView.setEnabled(true);
                        mTabPassLoginBtnView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mTabPassLoginBtnView.setEnabled(false);
                        mTabPassLoginBtnView.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    mTabPassLoginBtnView.setEnabled(false);
                    mTabPassLoginBtnView.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //密码登录密码输入controller
        mTabPassCodeView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTabPassPhoneNumView.getText().toString().length() == 11) {
                    if (s.length() > 5) {
                        mTabPassLoginBtnView.setEnabled(true);
                        mTabPassLoginBtnView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mTabPassLoginBtnView.setEnabled(false);
                        mTabPassLoginBtnView.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    mTabPassLoginBtnView.setEnabled(false);
                    mTabPassLoginBtnView.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码登录手机号输入controller
        mTabVeriCodePhoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    if (mTabVeriCodeNumView.getText().toString().length() == 4) {
                        mTabVeriCodeLoginBtnView.setEnabled(true);
                        mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mTabVeriCodeLoginBtnView.setEnabled(false);
                        mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    mTabVeriCodeLoginBtnView.setEnabled(false);
                    mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码登录验证消息输入controller
        mTabVeriCodeNumView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTabVeriCodePhoneNumView.getText().toString().length() == 11) {
                    if (s.length() == 4) {
                        mTabVeriCodeLoginBtnView.setEnabled(true);
                        mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mTabVeriCodeLoginBtnView.setEnabled(false);
                        mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    mTabVeriCodeLoginBtnView.setEnabled(false);
                    mTabVeriCodeLoginBtnView.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This shows progress, records where the request came from, and posts to gentoken. The reply
     * arrives as MSGWHAT_TOKEN_GEN, and a failure arrives as -1, the generic error case.
     */
    private void loadToken(int type){
        BaseTools.showProgressDialog(this);
        mLoginFrom = type;
        DataTools.postCall("获取TOKEN", "public/gentoken", null, mHandler, MSGWHAT_TOKEN_GEN, -1);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets the style of all three tabs and hides the input method, so adding a
        // tab means editing every tab case.
        switch (v.getId()) {
            case R.id.activity_login_tab_wechat:
                //微信登录
                mTabWechatTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                mTabWechatTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabWechatViewLine.setVisibility(View.VISIBLE);
                mTabWechatLayoutView.setVisibility(View.VISIBLE);

                mTabPassTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabPassTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabPassViewLine.setVisibility(View.INVISIBLE);
                mTabPassLayoutView.setVisibility(View.GONE);

                mTabVeriCodeTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabVeriCodeTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabVeriCodeViewLine.setVisibility(View.INVISIBLE);
                mTabVeriCodeLayoutView.setVisibility(View.GONE);
                hideInputWindow(v);

                break;
            case R.id.activity_login_tab_pass:
                //密码登录
                mTabWechatTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabWechatTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabWechatViewLine.setVisibility(View.INVISIBLE);
                mTabWechatLayoutView.setVisibility(View.GONE);

                mTabPassTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                mTabPassTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabPassViewLine.setVisibility(View.VISIBLE);
                mTabPassLayoutView.setVisibility(View.VISIBLE);

                mTabVeriCodeTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabVeriCodeTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabVeriCodeViewLine.setVisibility(View.INVISIBLE);
                mTabVeriCodeLayoutView.setVisibility(View.GONE);
                hideInputWindow(v);

                break;
            case R.id.activity_login_tab_verification_code:
                //验证码登录
                mTabWechatTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabWechatTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabWechatViewLine.setVisibility(View.INVISIBLE);
                mTabWechatLayoutView.setVisibility(View.GONE);

                mTabPassTitleView.setTextColor(Color.parseColor("#F4F4F4"));
                mTabPassTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabPassViewLine.setVisibility(View.INVISIBLE);
                mTabPassLayoutView.setVisibility(View.GONE);

                mTabVeriCodeTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                mTabVeriCodeTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabVeriCodeViewLine.setVisibility(View.VISIBLE);
                mTabVeriCodeLayoutView.setVisibility(View.VISIBLE);
                hideInputWindow(v);

                break;
            // Before finishing, this releases the pending user-info and unread-count calls so that
            // their replies are not handled after the screen closes.
            case R.id.activity_login_title_bar_back:
                NetDataUtil.releaseCall(mcallUserInfo);
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                hideInputWindow(v);
                finish();
                break;
            // A null transformation method shows the text in plain form. The flag is flipped after
            // the icon is updated, so it always describes the next tap.
            case R.id.activity_login_password_layout_show_pass:
                if (isShowPassword) {
                    //显示密码
                    mTabPassCodeView.setTransformationMethod(null);
                    mTabPassShowCodeView.setImageResource(R.drawable.ic_show_pass);
                } else {
                    //隐藏密码
                    mTabPassCodeView.setTransformationMethod(new PasswordTransformationMethod());
                    mTabPassShowCodeView.setImageResource(R.drawable.ic_hiden_pass);
                }
                isShowPassword = !isShowPassword;
                break;
            // The button watchers only check length; the full mobile-number format check happens
            // here through CommonUtils.isMobileNO before any request.
            case R.id.activity_login_password_layout_login_btn:
                //密码登录
                if (!CommonUtils.isMobileNO(mTabPassPhoneNumView.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    onLoginByPassword();
                    hideInputWindow(v);
                }
                break;
            case R.id.activity_login_verification_code_layout_get_code:
                //获得验证码
                if (!CommonUtils.isMobileNO(mTabVeriCodePhoneNumView.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    hideInputWindow(v);
                    onGetVeriCode();
                }

                break;
            case R.id.activity_login_verification_code_layout_login_btn:
                //验证码登录
                if (!CommonUtils.isMobileNO(mTabVeriCodePhoneNumView.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    onLoginByVeriCode(mTabVeriCodePhoneNumView.getText().toString(), mTabVeriCodeNumView.getText().toString());
                    hideInputWindow(v);
                }
                break;
            // The WeChat auth request is sent only when the client is installed. Its result
            // returns asynchronously as EventBus message type 21, which onEventMainThread passes
            // to onLoginByWechatCode.
            case R.id.activity_login_wechat_layout_login_btn:
                //微信登录
                String APP_ID = "YOUR_WECHAT_APP_ID";//微信AppID
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
                wxapi.registerApp(APP_ID);

                if (!wxapi.isWXAppInstalled()) {
                    Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxapi.sendReq(req);
                }
                break;
            case R.id.activity_login_user_license:
                //跳转到协议条款界面
                Intent intent = new Intent(this, LicenseActivity.class);
                startActivity(intent);
                hideInputWindow(v);
                break;
            case R.id.activity_login_tab_pass_forget:
                //忘记密码
                startActivity(new Intent(this, ForgetPassActivity.class));
                hideInputWindow(v);
                break;

        }
    }

    /**
     * Any result other than RESULT_OK, and any request code other than the bind-phone one, leaves
     * this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_REQUEST_BIND_PHONE_NUM:
                finish();
                break;

        }
    }

    /**
     * 微信code登录
     */
    private void onLoginByWechatCode(String code) {
        // The network check comes first, so no token request is made while offline.
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //先获取token并且判断是否为空有token才能继续
        if(AppContext.getApp().getToken().isEmpty()){
            loadToken(LOGIN_FROM_OTHER);
            return;
        }
        BaseTools.showProgressDialog(this, "正在登录...");

        // The reply arrives as MSGWHAT_WECHAT_LOGIN_CODE. There it either opens phone binding or
        // continues into the user-info chain.
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("code", code);
        DataTools.getCall("正在登录", "public/wxlogin", requestParams, mHandler, MSGWHAT_WECHAT_LOGIN_CODE, -1);
    }

    /***
     * 密码登陆
     */
    private void onLoginByPassword() {

        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //先获取token并且判断是否为空有token才能继续
        if(AppContext.getApp().getToken().isEmpty()){
            loadToken(LOGIN_FROM_OTHER);
            return;
        }

        String strPass = mTabPassCodeView.getText().toString();
        // The number is kept in the field because the last step of the chain passes it to
        // setAutoLoginSuccess.
        strMobile = mTabPassPhoneNumView.getText().toString();
        BaseTools.showProgressDialog(this, "正在登录...");

        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("loginpwd", strPass);
        requestParams.put("phone", strMobile);
        // The reply arrives as MSGWHAT_PWD_LOGIN_CODE; on code 0 the handler starts the user-info
        // request.
        DataTools.postCall("正在登录", "public/loginpwd", requestParams, mHandler, MSGWHAT_PWD_LOGIN_CODE, -1);

    }

    /**
     * 获得验证码
     */
    private void onGetVeriCode() {
        if (!AppContext.getApp().isNetworkConnected()){
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //先获取token并且判断是否为空有token才能继续
        if(AppContext.getApp().getToken().isEmpty()){
            // LOGIN_FROM_GET_SMS_CODE makes the token reply call this method again after checking
            // the number.
            loadToken(LOGIN_FROM_GET_SMS_CODE);
            return;
        }

        // This local variable shadows the field, so asking for a code does not change the number
        // saved at login.
        String strMobile = mTabVeriCodePhoneNumView.getText().toString();
        BaseTools.showProgressDialog(this, "正在获取验证码...");
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("phone", strMobile);
        // The reply is MSGWHAT_SMS_VERI_CODE. Depending on the server code, that case starts the
        // countdown, opens the captcha dialog or shows an error.
        DataTools.getCall("发送短信验证码", "public/smsverify", requestParams, mHandler, MSGWHAT_SMS_VERI_CODE, -1);
    }

    /**
     * 验证码登陆
     */
    private void onLoginByVeriCode(String strMobile, String strMsgCode) {
        // A second tap is ignored until some reply clears the flag in myHandleMessage.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        if (!AppContext.getApp().isNetworkConnected()) {
            mIsLoading = false;
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //先获取token并且判断是否为空有token才能继续
        if(AppContext.getApp().getToken().isEmpty()){
            // The flag stays set while the token is fetched. The token reply clears it at the top
            // of myHandleMessage and then calls this method again with the current field values.
            loadToken(LOGIN_FROM_LOGIN_BTN);
            return;
        }

        BaseTools.showProgressDialog(this, "正在登录，请稍后...");
        this.strMobile = strMobile;
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("phone", strMobile);
        requestParams.put("sms", strMsgCode);
        requestParams.put("regfrom", "5");
        // A transport failure arrives as MSGWHAT_LOGIN_ERR and ends in netFail. A server reply
        // arrives as MSGWHAT_SMS_LOGIN.
        DataTools.getCall("用户登录", "public/login", requestParams, mHandler, MSGWHAT_SMS_LOGIN, MSGWHAT_LOGIN_ERR);

    }
    /**
     * Builds an un-enqueued OkHttp Call for a URL the caller has already built with
     * DataTools.getHttpsUrl. The caller must enqueue it and keep it for releasing. The params map
     * must not be null, because its entries are iterated.
     */
    public  Call getCall(String url,LinkedHashMap<String, String> params, boolean post){
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url)
                .addHeader("Connection", "close")
                .method("GET", null);
        // The Cookie header is added only when mStrCookie has content; otherwise the request goes
        // without it.
        if (mStrCookie != null && !mStrCookie.isEmpty()) {
            builder.addHeader("Cookie", mStrCookie);
        }
        return mClient.newCall(builder.build());
    }

    /**
     * Every failure path that reaches here logs the user out through AppContext before showing the
     * message. A null message is replaced by DataTools' default error text.
     */
    private void netFail(String msg) {

        AppContext.getApp().Logout();
        if (msg == null) {
            msg = DataTools.getHttpErrorMsg("");
        }
        UIUtil.showToast(this, msg);
    }

    /**
     * This dialog opens only from the cookie-login step for new users, so data, userInfo and
     * resultWithCookies are already set when it is submitted. On success it saves the same session
     * state as that step and finishes with RESULT_OK; on a non-zero code it calls netFail, which
     * logs out.
     */
    private void onShowSetLoginPswDialog() {

        SetLoginPasswordDialog dialog = new SetLoginPasswordDialog(this);
        dialog.setSummitClickCallback(new SetLoginPasswordDialog.onSummitClickCallback() {
            @Override
            public void onSummitClickListner(View view, String psw) {
                if (!AppContext.getApp().isNetworkConnected()) {
                    Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseTools.showProgressDialog(LoginActivity.this, "加载中,请稍后...");
                // Releasing the previous call first means that repeated submits leave only the
                // latest request tracked.
                NetDataUtil.releaseCall(mCallShowSetLoginPsdDialog);
                LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
                requestParams.put("newpwd", psw);
                mCallShowSetLoginPsdDialog =  getCall(DataTools.getHttpsUrl("https://api.example/cll/user/setpassword",requestParams),requestParams,true);
                mCallShowSetLoginPsdDialog.enqueue(new BaseCallBack(mHandler, 0, 2) {
                    @Override
                    protected void onResponseSuccess(String response) throws Exception {
                        dialog.dismiss();
                        BaseTools.dissmissProgressDialog();
                        JSONObject json = new JSONObject(response);
                        final int code = json.getInt("code");
                        final  String msg = json.getString("msg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0){

                                    if (null != data) {
                                        if (userInfo != null) {
                                            AppContext.getApp().setUserInfo(userInfo);
                                        }

                                        // resultWithCookies was assigned in the cookie-login step
                                        // that opened this dialog, so index 1 holds the cookie
                                        // saved there.
                                        if (!isEmpty(resultWithCookies[1])){
                                            AppContext.setAppCookie(resultWithCookies[1]);
                                        }

                                        String strUin = "" + data.getUin();// 用户ID
                                        String strUserName = data.getName();//用户昵称
                                        AppContext.getApp().setUin(strUin);
                                        AppContext.getApp().setUName(strUserName);
                                        AppContext.getApp().setAutoLoginSuccess(strMobile,AppContext.getApp().getToken(),resultWithCookies[1]);
                                    }
                                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    stopTimer();
                                    hideInputWindow(view);
                                    MsgTools.sendLoginStatusMsg(true);// 发送登录状态消息
                                    BaseTools.dissmissProgressDialog();
                                    setResult(RESULT_OK);
                                    NetDataUtil.releaseCall(mcallUserInfo);
                                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                                    hideInputWindow(view);
                                    finish();
                                }else {
                                    BaseTools.dissmissProgressDialog();
                                    netFail(msg);
                                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Sets up the captcha dialog's four input boxes. Delete on a box after the first steps back;
     * focusing a box clears it; filling a box moves focus to the next; filling the last box joins
     * all four and sends them with the phone number. It then loads the first image, wires retry
     * (clear the boxes and reload) and cancel, and shows the dialog.
     */
    public void initPicDialog(final CircleDialog dialog, View parentView,MessageLoginResponseEntity response) {
        //图片验证码弹框dialog显示
        View ivCancel = (View) parentView.findViewById(R.id.ivCancel);
        ImageView ivPicVerifyCode = (ImageView) parentView.findViewById(R.id.ivPicVerifyCode);
        View ivRetry = (View) parentView.findViewById(R.id.ivRetryGetPicVerifyCode);
        mEdtGroup.clear();
        mEdtGroup.add((EditText) parentView.findViewById(R.id.edtPicVerifyCode1));
        mEdtGroup.add((EditText) parentView.findViewById(R.id.edtPicVerifyCode2));
        mEdtGroup.add((EditText) parentView.findViewById(R.id.edtPicVerifyCode3));
        mEdtGroup.add((EditText) parentView.findViewById(R.id.edtPicVerifyCode4));

        for (int i = 0; i < mEdtGroup.size(); i++) {
            final EditText edt = mEdtGroup.get(i);
            // The first box gets no delete handler because it has no earlier box to step back to.
            if (i != 0) {
                final int finalI = i;
                edt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only ACTION_DOWN is handled, so one key press acts once. The event is
                        // consumed either way. Example: with focus in the empty third box (index
                        // 2), delete clears box index 1 and moves focus there.
                        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                            EditText preEdt = mEdtGroup.get(finalI - 1);
                            if (!edt.getText().toString().isEmpty()) {
                                edt.getText().clear();
                            } else {
                                edt.getText().clear();
                                preEdt.getText().clear();
                                preEdt.requestFocus();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            // Clearing on focus means that going back to any box, by delete or retry, lets the
            // user type its character again.
            edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && v instanceof EditText) {
                        EditText et = ((EditText) v);
                        et.getText().clear();
                    }
                }
            });

            if (i != mEdtGroup.size() - 1) {
                final int index = i;
                // When a box reaches the filter's limit, focus moves to the next box in list
                // order.
                TextInputFilter filter = new TextInputFilter(this, edt, 18, new TextInputFilter.CallBack() {
                    @Override
                    public void onArriveMaxLength(boolean arrived) {
                        //输入达到最大长度时自动切换下一个输入框
                        if (arrived && index != mEdtGroup.size() - 1) {
                            mEdtGroup.get(index + 1).requestFocus();
                        }
                    }
                });
                edt.addTextChangedListener(filter);
            } else {
                TextInputFilter filter = new TextInputFilter(this, edt, 18, new TextInputFilter.CallBack() {
                    @Override
                    public void onArriveMaxLength(boolean arrived) {
                        if (arrived) {
                            // The boxes are joined in list order, first to fourth, to form the
                            // submitted code.
                            StringBuffer sb = new StringBuffer();
                            Iterator<EditText> iterator = mEdtGroup.iterator();
                            while (iterator.hasNext()) {
                                EditText next = iterator.next();
                                sb.append(next.getText().toString());
                            }
                            BaseTools.showProgressDialog(LoginActivity.this, "图片验证码发送中...");
                            // The reply comes back as MSGWHAT_SMS_VERI_CODE. Success dismisses
                            // this dialog; a wrong-code reply clears the boxes and reloads the
                            // image.
                            sendPicVerifyCode(dialog, sb.toString(), ivPicVerifyCode);
                            hideInputWindow(edt);
                        }
                    }
                });
                edt.addTextChangedListener(filter);
            }
        }
        loadPicVerifyCode(ivPicVerifyCode);

        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop walks backward so that the first box, handled last, is the one left
                // with focus after every box is cleared.
                for (int i = mEdtGroup.size() - 1; i >= 0; i--) {
                    EditText edt = mEdtGroup.get(i);
                    if (i == 0) {
                        edt.requestFocus();
                    } else {
                        edt.clearFocus();
                    }
                    edt.getText().clear();
                }
                loadPicVerifyCode(ivPicVerifyCode);
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With outside touches disabled, the dialog closes only through the cancel view or a
        // handler case that dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 加载验证码图片
     */
    public void loadPicVerifyCode(final ImageView iv) {
        //获取图片验证码
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(this, "正在获取图片验证码...");
        NetDataUtil.releaseCall(mCallLoadPicVerifyCode);
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        mCallLoadPicVerifyCode = getCall(DataTools.getHttpsUrl("public/picverify", requestParams), requestParams,false);
        mCallLoadPicVerifyCode.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is posted through mHandler so it is handled in myHandleMessage like
                // every other reply.
                Message message = new Message();
                message.what = MSGWHAT_LOGIN_ERR;
                message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {

                // The stream is decoded before the response is closed, because closing it releases
                // the body. If BitmapFactory cannot decode the bytes it returns null, and the view
                // is set with that.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseTools.dissmissProgressDialog();
                        iv.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * 发送图片验证码
     */
    public void sendPicVerifyCode(CircleDialog dialog,String strVerify,ImageView iv) {

        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(this, "发送图片验证码...");

        String strPhone = mTabVeriCodePhoneNumView.getText().toString();
        if (!TextInputFilter.isValid(10, strPhone)) {
            UIUtil.showToast(this, "手机号码格式错误");
            return;
        }
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("phone", strPhone);
        requestParams.put("verify", strVerify);
        DataTools.getCall("发送短信验证码", "public/smsverify", requestParams, mHandler, MSGWHAT_SMS_VERI_CODE, -1);

    }

    /**
     * Stopping first keeps one countdown at a time. The first tick comes after one second, then
     * one tick each second.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new GetSMSCodeTimerTask(), 1000, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Runs on the Timer thread and posts each tick to the UI thread. Trace: on the first tick
     * recLen is 60, so the button is disabled, recLen becomes 59 and the label shows 59 seconds.
     * After 60 ticks recLen reaches 0, is reset to 60, the timer stops, and the button is
     * re-enabled with the resend label.
     */
    private final class GetSMSCodeTimerTask extends TimerTask {


        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recLen == 60) {
                        mTabVeriCodeGetCodeView.setEnabled(false);
                    }
                    recLen--;
                    mTabVeriCodeGetCodeView.setText("还剩" + recLen + "秒");
                    if (recLen <= 0) {
                        recLen = 60;
                        stopTimer();
                        mTabVeriCodeGetCodeView.setText("重发验证码");
                        mTabVeriCodeGetCodeView.setEnabled(true);
                    }
                }
            });
        }

    }

    /**
     * Dispatches every reply posted to mHandler. mIsLoading is cleared first for every message,
     * and the login success steps set it again to keep taps blocked while the chain continues.
     */
    @Override
    public void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        mIsLoading = false;
        switch (msg.what) {
            // -1 is the failure code passed for the token, password, WeChat, SMS-code and
            // cookie-login requests. It also closes any open captcha dialog.
            case -1:
                BaseTools.dissmissProgressDialog();
                if (circleDialog != null && circleDialog.isShowing())
                    circleDialog.dismiss();
                Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show();
                break;
            case MSGWHAT_LOGIN_FAIL:
            case MSGWHAT_LOGIN_ERR:
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());//网络异常
                break;
            case MSGWHAT_PWD_LOGIN_CODE: {
                // The login result is kept in this.data for the cookie-login step, which reads uin
                // and name from it.
                NetResultBean data = JSON.parseObject(msg.obj.toString(), NetResultBean.class);
                if (data.getCode() == 0) {
                    AppContext.getApp().setLoad(true);
                    this.data = data.getData();
                    //服务端返回1 代表是新的，那么登录成功后就需要设置密码
                    mIsNew = this.data.getIsnew();
                    //登录成功则直接去获取用户信息
                    mIsLoading = true;//防止重复点击登陆
                    NetDataUtil.releaseCall(mcallUserInfo);//取消上一次的任务
                    // The user-info request starts the chain: USER_INFO_SUCCESS leads to the
                    // unread count, then the cookie login, then the session save.
                    mcallUserInfo = NetDataUtil.loadUserInfoData(LoginActivity.this, mHandler, "", MSGWHAT_USER_INFO_SUCCESS, MSGWHAT_USER_INFO_FAIL, MSGWHAT_USER_INFO_NET_FAIL);
                } else {
                    BaseTools.dissmissProgressDialog();
                    Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MSGWHAT_WECHAT_LOGIN_CODE: {
                BaseTools.dissmissProgressDialog();
                NetResultBean data = JSON.parseObject(msg.obj.toString(), NetResultBean.class);
                if (data.getCode() == 0) {
                    //首先判断是否绑定了手机号，没有绑定手机号需要跳转到绑定的界面让用户绑定
                    if (data.getData().getBindrequire() == 1) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        //获取微信的 unionid
                        intent.putExtra("wechat_code", data.getData().getUnionid());
                        startActivityForResult(intent, CODE_REQUEST_BIND_PHONE_NUM);
                        return;
                    } else {
                        AppContext.getApp().setLoad(true);
                        this.data = data.getData();
                        //服务端返回1 代表是新的，那么登录成功后就需要设置密码
                        mIsNew = this.data.getIsnew();
                        //登录成功则直接去获取用户信息
                        mIsLoading = true;//防止重复点击登陆
                        NetDataUtil.releaseCall(mcallUserInfo);//取消上一次的任务
                        mcallUserInfo = NetDataUtil.loadUserInfoData(LoginActivity.this, mHandler, "", MSGWHAT_USER_INFO_SUCCESS, MSGWHAT_USER_INFO_FAIL, MSGWHAT_USER_INFO_NET_FAIL);
                    }
                } else {
                    Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MSGWHAT_SMS_VERI_CODE:
                //获取短信验证码返回
                MessageLoginResponseEntity resp = JSON.parseObject(msg.obj.toString(), MessageLoginResponseEntity.class);
                // The server codes are grouped by the action taken: the code-sent case starts the
                // countdown; the picture-code cases open a new captcha dialog; the too-frequent
                // and failure cases close the dialog and show a message; the wrong-captcha cases
                // clear the boxes and reload the image. Progress is dismissed after the switch in
                // every case.
                switch (resp.getCode()) {
                    case 0:
                        Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        startTimer();
                        break;
                    case 1115:
                    case 1124:
                    case 1125:
                        //需要图片验证码
                        Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                        View inflate = View.inflate(LoginActivity.this, R.layout.dialog_pic_verifycode, null);
                        // A new dialog and view are built each time, and initPicDialog rebuilds
                        // mEdtGroup to point at the new boxes.
                        circleDialog = new CircleDialog(LoginActivity.this, 0, 0, inflate, 0);
                        initPicDialog(circleDialog, inflate,resp);
                        break;
                    case 1113:
                    case 1118:
                        //发送太频繁
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        if (!isEmpty(resp.getMsg())) {
                            Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "短信验证码发送太频繁", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1114:
                        //一分钟内不能重复发送指定手机号的验证码
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        Toast.makeText(this, "验证码一分钟内不能重复发送", Toast.LENGTH_SHORT).show();
                        break;
                    case 1119:
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1116:
                    case 1117:
                    case 1126:
                    case 1127:
                        //图形验证码错误
                        Toast.makeText(this, "图形验证码输入错误,请重试", Toast.LENGTH_SHORT).show();
                        //清空dialog中的验证码输入框，并重新获取验证码
                        for (int i = mEdtGroup.size() - 1; i >= 0; i--) {
                            EditText edt = mEdtGroup.get(i);
                            if (i == 0) {
                                edt.requestFocus();
                            } else {
                                edt.clearFocus();
                            }
                            edt.getText().clear();
                        }
                        // This uses the image view of the current circleDialog, which was created
                        // by an earlier captcha-required reply in the same flow.
                        loadPicVerifyCode((ImageView) circleDialog.findViewById(R.id.ivPicVerifyCode));
                        break;
                    default:
                        Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }
                BaseTools.dissmissProgressDialog();
                break;
            case MSGWHAT_TOKEN_GEN:
                // The reply is parsed into the inherited baseBean before requestIsSuccess is
                // consulted; on failure the server message is shown.
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (!requestIsSuccess()) {
                    BaseTools.dissmissProgressDialog();
                    Toast.makeText(LoginActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    TokenBean tokenBean = JSON.parseObject(msg.obj.toString(), TokenBean.class);
                    String token = tokenBean.getData().getToken();
                    // The token is stored before any resumed action, because each login and code
                    // method checks AppContext for it first.
                    AppContext.getApp().setToken(token);
                    if(mLoginFrom == LOGIN_FROM_GET_SMS_CODE){
                        if (CommonUtils.isMobileNO(mTabVeriCodePhoneNumView.getText().toString())) {
                            onGetVeriCode();
                        } else {
                            Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else if(mLoginFrom == LOGIN_FROM_LOGIN_BTN){
                        if (CommonUtils.isMobileNO(mTabVeriCodePhoneNumView.getText().toString())) {
                            onLoginByVeriCode(mTabVeriCodePhoneNumView.getText().toString(),mTabVeriCodeNumView.getText().toString());
                        } else {
                            Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        BaseTools.dissmissProgressDialog();
                    }

                }
                break;
            case MSGWHAT_SMS_LOGIN:
                BaseTools.dissmissProgressDialog();
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (!requestIsSuccess()) {
                    Toast.makeText(LoginActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    AppContext.getApp().setLoad(true);
                    // The SMS login's data is stored in the same field as the other logins use, so
                    // the rest of the chain is shared.
                    Login_infor_result login_infor_result = JSON.parseObject(msg.obj.toString(), Login_infor_result.class);
                    data = login_infor_result.getData();
                    //服务端返回1 代表是新的，那么登录成功后就需要设置密码
                    mIsNew = data.getIsnew();
                    //登录成功则直接去获取用户信息
                    mIsLoading = true;//防止重复点击登陆
                    NetDataUtil.releaseCall(mcallUserInfo); //取消上一次的任务
                    mcallUserInfo = NetDataUtil.loadUserInfoData(LoginActivity.this, mHandler, "", MSGWHAT_USER_INFO_SUCCESS, MSGWHAT_USER_INFO_FAIL, MSGWHAT_USER_INFO_NET_FAIL);
                }
                break;
            case MSGWHAT_USER_INFO_FAIL:
            case MSGWHAT_USER_INFO_NET_FAIL:
                // A failed user-info request ends the chain through netFail, which logs out even
                // though the first login step succeeded.
                NetDataUtil.releaseCall(mcallUserInfo);
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());
                break;
            case MSGWHAT_USER_INFO_SUCCESS:
                NetDataUtil.releaseCall(mcallUserInfo);
                mIsLoading = true;
                // The user info is kept in a field until the cookie-login step, which saves it and
                // takes the mobile number from it.
                userInfo = (UserInfoEntity) msg.obj;
                //获取未读消息条数 然后获取隐藏登录cookie
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(LoginActivity.this, mHandler, "", MSGWHAT_UNREAD_NUM_SUCCESS, MSGWHAT_UNREAD_NUM_FAIL, MSGWHAT_UNREAD_NUM_NET_FAIL);
                break;
            case MSGWHAT_UNREAD_NUM_SUCCESS:
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                //执行隐态登录
                user_login = DataTools.getCallWithCookie("隐态登录", "http://web.example/user/loginapitoken",
                        new LinkedHashMap<String,String>(), mHandler, MSGWHAT_COOKIE_LOGIN, -1);
                break;
            case MSGWHAT_UNREAD_NUM_FAIL:
            case MSGWHAT_UNREAD_NUM_NET_FAIL:
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());//网络异常
                break;
            case MSGWHAT_COOKIE_LOGIN://隐态登录成功
                if(user_login != null){
                    NetDataUtil.releaseCall(user_login);
                }
                // Index 1 of this array is used as the app cookie here and in the set-password
                // dialog.
                resultWithCookies = (String[]) msg.obj;
                //登录成功后注册信鸽推送
                XGPushManager.registerPush(AppContext.getApp().getMainContext(), "" + data.getUin());
                if (userInfo != null) {
                    AppContext.getApp().setUserInfo(userInfo);
                    strMobile = userInfo.getMobile();
                }
                // The cookie is stored only when non-empty, but setAutoLoginSuccess below always
                // receives it.
                if (!isEmpty(resultWithCookies[1])){
                    AppContext.setAppCookie(resultWithCookies[1]);
                }
                String strUin = "" + data.getUin();// 用户ID
                String strUserName = data.getName();//用户昵称
                AppContext.getApp().setUin(strUin);
                AppContext.getApp().setUName(strUserName);
                AppContext.getApp().setAutoLoginSuccess(strMobile,AppContext.getApp().getToken(),resultWithCookies[1]);
                MsgTools.sendLoginStatusMsg(true);// 发送登录状态消息
                BaseTools.dissmissProgressDialog();
                // New users stay on the screen to set a password; everyone else gets RESULT_OK and
                // the screen closes.
                if (mIsNew == 1) {
                    //新用户弹出设置登录密码Dialog
                    onShowSetLoginPswDialog();
                } else {
                    NetDataUtil.releaseCall(mcallUserInfo);
                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
    /**
     * These fields carry results between asynchronous steps. resultWithCookies and userInfo are
     * set during the chain and read at its end and by the set-password dialog; the two calls are
     * released before a new set-password submit and after the cookie login.
     */
    String[] resultWithCookies;
    UserInfoEntity userInfo;
    private Call mCallShowSetLoginPsdDialog;
    private Call user_login;

    /**
     * 收到微信的登录返回code.调用自己的登录接口
     */
    public void onEventMainThread(EventBusMsgEntity msgEntity) {
        switch (msgEntity.getMsgType()) {
            case 21://微信登录结果返回
                String msgCode = msgEntity.getMsgObj().toString();
                onLoginByWechatCode(msgCode);
                break;
        }
    }


}

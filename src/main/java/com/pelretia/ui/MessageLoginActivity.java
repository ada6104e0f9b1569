/*
 * Runs a phone-number and SMS-code login screen. A session token is fetched first when none is
 * stored, and mLoginFrom records whether the SMS request or the login button should resume once it
 * arrives. Sending the SMS code may first require a four-box picture code dialog. All server
 * replies come back as handler messages to myHandleMessage, which chains them: login (20003), then
 * user info (10001), then unread count (307001), then a cookie-returning login (20004). Fields
 * such as data, userInfo and resultWithCookies carry results between those steps. Success stores
 * uin, name, token and cookie in AppContext and finishes with RESULT_OK, except that a user
 * flagged new must first set a password in a dialog that completes the same storage.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.MessageLoginResponseEntity;
import com.pelretia.bean.TokenBean;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.network.BaseCallBack;
import com.pelretia.resp.Login_infor_resp.Data;
import com.pelretia.resp.Login_infor_resp.Login_infor_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MsgTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.TextInputFilter;
import com.pelretia.view.CircleDialog;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGPushManager;
import com.util.UIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息登录界面
 */
public class MessageLoginActivity extends BaseActivity
{
    /**
     * Re-entry guard for login(); myHandleMessage clears it at the start of every message and only
     * 20003 and 10001 set it again while the post-login chain continues.
     */
    private boolean mIsLoading = false;

    /**
     * Phone number field; its filter callback and the one on the code field together decide
     * whether the login button is enabled.
     */
    @ViewInject(R.id.etPhoneNum)
    private ClearEditText mEtPhoneNum;

    @ViewInject(R.id.etVerifyCode)
    private ClearEditText mEtVerifyCode;

    @ViewInject(R.id.tvGetVerifyCode)
    private TextView      mTvGetVerifyCode;

    @ViewInject(R.id.btnLogin)
    private Button        mBtnLogin;

    @ViewInject(R.id.back)
    private LinearLayout mback;

    /**
     * Pending user-info and unread-count calls are kept so they can be released before being
     * replaced and when the screen closes.
     */
    private Call          mcallUserInfo                = null;
    private Call          mcallUnreadMsgNum            = null;

    /**
     * Set by the two text filters; the login button is enabled only while both are true.
     */
    private boolean       isArriveSmsCode              = false;
    private boolean       isArrivePhoneNum             = false;
    /**
     * Countdown seconds; the timer task decrements it once per second and resets it to 60 when it
     * reaches zero.
     */
    private int           recLen                       = 60;  //倒计时时长
    private String        mStrCookie                   = null;
    /**
     * Phone number of the last login attempt, saved in login() and later passed to
     * setAutoLoginSuccess.
     */
    private String strMobile = "";
    /**
     * Non-null while the countdown runs; the phone-field callback checks it so typing cannot
     * re-enable the get-code button mid-countdown.
     */
    Timer                 mTimer                       = null;
    /**
     * Copied from the login response; a value of 1 diverts the flow to the set-password dialog
     * instead of finishing.
     */
    private int           mIsNew                       = 0;

    /**
     * Handler codes for failure; the set-password call reports errors as MSGWHAT_LOGIN_FAIL, while
     * the login request and picture-code loading report MSGWHAT_LOGIN_ERR.
     */
    private static final int MSGWHAT_LOGIN_FAIL = 2;    //登陆失败
    private static final int MSGWHAT_LOGIN_ERR = 3;    //登陆错误

    private static final int LOGIN_FROM_INIT                    = 100;       //页面初始化登录
    private static final int LOGIN_FROM_GET_SMS_CODE            = 101;       //页面获取短信验证码登录
    private static final int LOGIN_FROM_LOGIN_BTN               = 102;       //页面登录按钮触发登录

    /**
     * Tells the 20001 token handler what to resume: the SMS request, the login button, or nothing
     * (just close the progress dialog).
     */
    private int           mLoginFrom                   = LOGIN_FROM_INIT;

    /**
     * Password dialog shown only to users whose login response marks them new.
     */
    private CircleDialog                mSetPsdDialog;
    /**
     * Cookie-login call issued at 307001 and released when its reply (20004) arrives.
     */
    private Call                        user_login;
    /**
     * Toggled by the eye icon; true shows the password as plain text.
     */
    private boolean                     isPwdDisplay;
    Call                                mCallShowSetLoginPsdDialog;
    /**
     * Login response data; read at 20004 and by the password dialog for uin and name, so it must
     * be set before either runs.
     */
    private Data data;
    Call                                mCallLoadPicVerifyCode;
    /**
     * Shared client obtained in onCreate and used by getCall for every request it builds.
     */
    private OkHttpClient                mClient;
    /**
     * Picture-code dialog; several 20002 result codes dismiss it, and a new one is created each
     * time the server asks for a picture code.
     */
    private CircleDialog                circleDialog;
    /**
     * The four single-character picture-code boxes, cleared and refilled every time initPicDialog
     * runs.
     */
    private List<EditText>      mEdtGroup         = new ArrayList<>();
    /**
     * Set from the 20004 reply; element 0 is only logged and element 1 is stored as the app cookie
     * when not empty.
     */
    String[]   resultWithCookies;
    /**
     * User info from step 10001, applied to AppContext only once login completes.
     */
    UserInfoEntity userInfo;
    String netWorkError= "网络错误，请重试";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection must run before initView, because initView uses the injected view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_login);
        ViewUtils.inject(this);
        mClient = OkHttp3Util.getIntance();
        initView();
        // A token is fetched only when none is stored; LOGIN_FROM_INIT makes the 20001 reply just
        // close the progress dialog.
        if ((AppContext.getApp().getToken() == null || isEmpty(AppContext.getApp().getToken()))) {
            loadToken(LOGIN_FROM_INIT);
        }

    }

    /**
     * 加载token
     */
    private void loadToken(int loginStep){
        // Records the step to resume, then requests a token; the reply arrives as 20001 and any
        // error as -1.
        BaseTools.showProgressDialog(this);
        mLoginFrom = loginStep;
        DataTools.postCall("获取TOKEN",
                "public/gentoken", null,
                mHandler, 20001, -1);
    }

    private void initView(){
        // The back container is made visible here; its click runs backOnClick.
        mback.setVisibility(View.VISIBLE);
        mEtPhoneNum.addTextChangedListener(new TextInputFilter(this,
                mEtPhoneNum, 10, new TextInputFilter.CallBack() {
            @Override
            public void onArriveMaxLength(boolean isArrive) {
                // The get-code button follows the phone length only while no countdown is running.
                if (mTimer == null)
                    mTvGetVerifyCode.setEnabled(isArrive);
                isArrivePhoneNum = isArrive;
                // Login is enabled only when both the phone and the code fields satisfy their
                // filters.
                mBtnLogin.setEnabled(isArriveSmsCode && isArrivePhoneNum);
            }
        }));

        // The code field uses a scope callback, so isArriveSmsCode reflects whether the input
        // length falls in the accepted range.
        mEtVerifyCode.addTextChangedListener(new TextInputFilter(this, mEtVerifyCode, 11, new TextInputFilter.ScopeCallBack() {
            @Override
            public void onArriveScope(boolean isArrive) {
                isArriveSmsCode = isArrive;
                mBtnLogin.setEnabled(isArriveSmsCode && isArrivePhoneNum);
            }
        }));



    }

    @Override
    public void onBackPressed()
    {
        // Marks the result as cancelled before running the same cleanup as the back button.
        setResult(Activity.RESULT_CANCELED);
        backOnClick(null);
    }

    @OnClick(R.id.tvGetVerifyCode)
    private void getVerifyCode(View view)
    {
        // Also called with a null view from the 20001 handler once a token arrives, so it must not
        // use its view argument.
        String phone = mEtPhoneNum.getText().toString();
        // Filter type 10 is the same rule the phone field's text filter applies.
        if (!TextInputFilter.isValid(10, phone)) //手机格式是否正确
        {
            UIUtil.showToast(this, "手机号码格式错误");
            return;
        }

        if (!AppContext.getApp().isNetworkConnected())  //网络不正常
        {
            UIUtil.showToast(this, netWorkError);
            return;
        }

        // Without a token it loads one first; the 20001 handler then calls this method again
        // because mLoginFrom is LOGIN_FROM_GET_SMS_CODE.
        if(AppContext.getApp().getToken().isEmpty()){
            loadToken(LOGIN_FROM_GET_SMS_CODE);         //获取token之后回调此方法
        }else {

            BaseTools.showProgressDialog(this, "正在获取验证码...");
            LinkedHashMap<String, String> parmsMap = new LinkedHashMap<>();
            parmsMap.put("phone", phone);
            // Reply comes back as 20002, where the server code decides between starting the
            // countdown, asking for a picture code, or showing an error.
            DataTools.getCall("发送短信验证码", "public/smsverify",
                    parmsMap, mHandler, 20002, -1);

        }

    }

    /**
     * The entity argument is not read here; the dialog is built entirely from the inflated view.
     */
    public void initPicDialog(final CircleDialog dialog, View v, MessageLoginResponseEntity entity) {
        final View ivCancel = v.findViewById(R.id.ivCancel);
        final ImageView iv = ((ImageView) v.findViewById(R.id.ivPicVerifyCode));
        final View ivRetry = v.findViewById(R.id.ivRetryGetPicVerifyCode);
        // Clearing first keeps the list at exactly four boxes even when the dialog is built a
        // second time.
        mEdtGroup.clear();
        mEdtGroup.add((EditText) v.findViewById(R.id.edtPicVerifyCode1));
        mEdtGroup.add((EditText) v.findViewById(R.id.edtPicVerifyCode2));
        mEdtGroup.add((EditText) v.findViewById(R.id.edtPicVerifyCode3));
        mEdtGroup.add((EditText) v.findViewById(R.id.edtPicVerifyCode4));

        for (int i = 0 ; i<mEdtGroup.size();i++)
        {
            final EditText edt = mEdtGroup.get(i);
            final int y = i;
            // The first box has no previous box, so only boxes 1 to 3 get the delete handler.
            if(i != 0){
                edt.setOnKeyListener(new View.OnKeyListener() {
                    @Override public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        // On delete key-down, an empty box clears the previous box and moves focus
                        // back; a filled box is only cleared. With boxes "1","2","" and focus on
                        // the third, delete empties the second and focuses it. Returning true
                        // consumes the key.
                        if(keyCode == KeyEvent.KEYCODE_DEL){
                            if(event.getAction() == KeyEvent.ACTION_DOWN){
                                EditText pre = mEdtGroup.get(y-1);
                                if(edt.getText().toString().isEmpty()){
                                    edt.getText().clear();
                                    pre.getText().clear();
                                    pre.requestFocus();
                                }else{
                                    edt.getText().clear();
                                }
                                return  true;
                            }
                        }
                        return false;
                    }
                });
            }
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            // Gaining focus empties a box, so typing into it always replaces the old character.
            edt.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override public void onFocusChange(View v, boolean hasFocus)
                {
                    if(hasFocus && (v instanceof EditText)){
                        EditText editText = (EditText) v;
                        editText.getText().clear();
                    }
                }
            });
            // Boxes 0 to 2 move focus to the next box once filled; only the last box triggers
            // sending.
            if(i!=mEdtGroup.size()-1){
                final int index = i;
                edt.addTextChangedListener(new TextInputFilter(this, edt, 18, new TextInputFilter.CallBack() {
                    /** 图片验证码输入框输满一位 */
                    @Override
                    public void onArriveMaxLength(boolean isArrive) {
                        if(isArrive && (index != mEdtGroup.size() - 1))
                            mEdtGroup.get(index+1).requestFocus();
                    }
                }));
            }else{
                edt.addTextChangedListener(new TextInputFilter(this, edt, 18, new TextInputFilter.CallBack() {
                    /** 图片验证码输入框输满一位 */
                    @Override
                    public void onArriveMaxLength(boolean isArrive) {
                        if (isArrive)
                        {
                            // Joins the boxes in list order, so "a","b","c","d" becomes "abcd",
                            // sent together with the phone number.
                            final StringBuffer codeBuffer = new StringBuffer();
                            for (EditText edtText : mEdtGroup)
                            {
                                codeBuffer.append(edtText.getText().toString());
                            }

                            // A progress dialog is shown before sendPicVerifyCode, which shows its
                            // own progress message again.
                            BaseTools.showProgressDialog(MessageLoginActivity.this, "图片验证码发送中...");
                            sendPicVerifyCode(dialog, codeBuffer.toString(), iv);
                        }
                    }
                }));
            }

        }

        // 请求图形验证码
        loadPicVerifyCode(iv);
        // Retry clears every box and fetches a new image into the same view.
        ivRetry.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Walking from the last box down to box 0 makes box 0 the final one to request
                // focus, so typing restarts at the first box.
                for (int index = mEdtGroup.size() - 1 ; index >= 0 ; index -- )
                {
                    EditText editText = mEdtGroup.get(index);
                    if (index == 0)
                        editText.requestFocus();
                    else
                        editText.clearFocus();
                    editText.getText().clear();
                }
                loadPicVerifyCode(iv);
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // Touching outside the dialog does not close it; the cancel icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 加载图片验证码
     */
    public void loadPicVerifyCode(final ImageView iv)
    {
        // Without a network connection it only shows a toast, and the image view keeps its
        // previous picture.
        if( !AppContext.getApp().isNetworkConnected())  //网络不正常
        {
            UIUtil.showToast(this, netWorkError);
            return;
        }

        BaseTools.showProgressDialog(this, "正在获取图片验证码...");

        // The previous image request is handed to releaseCall before being replaced.
        NetDataUtil.releaseCall(mCallLoadPicVerifyCode);

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();


        // Built with an empty map; the request is a GET through getCall.
        mCallLoadPicVerifyCode = getCall(DataTools.getHttpsUrl("public/picverify", map), map, false);

        mCallLoadPicVerifyCode.enqueue(new okhttp3.Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                final Bitmap bitmap;
                try {
                    // Decoding runs on the network callback thread; the body is closed in finally
                    // even if decoding throws.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.body().close();
                }
                // The view may only be touched on the UI thread, so the bitmap is posted there
                // together with closing the progress dialog.
                MessageLoginActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        BaseTools.dissmissProgressDialog();
                        iv.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e)
            {
                // Failures go through the handler as MSGWHAT_LOGIN_ERR, which closes the progress
                // dialog and calls netFail, so the app is logged out as well.
                Message message = new Message();
                message.what = MSGWHAT_LOGIN_ERR;
                message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());

                mHandler.sendMessage(message);
            }
        });
    }

    /**
     *图片验证码
     */
    public void sendPicVerifyCode(final CircleDialog dialog,String strVerify, final ImageView view)
    {
        // Sends the same request as getVerifyCode with an extra picture-code value; the reply is
        // also handled at 20002.
        if( !AppContext.getApp().isNetworkConnected())  //网络不正常
        {
            UIUtil.showToast(this, netWorkError);
            return;
        }
        BaseTools.showProgressDialog(this, "发送图片验证码...");
        String phone = mEtPhoneNum.getText().toString();
        // Re-checks the phone number, because it may have been edited while the picture dialog was
        // open.
        if (!TextInputFilter.isValid(10, phone)) //手机格式是否正确
        {
            UIUtil.showToast(this, "手机号码格式错误");
            return;
        }
        if(!AppContext.getApp().isNetworkConnected())  //网络不正常
        {
            UIUtil.showToast(this,netWorkError);
            return ;
        }

        LinkedHashMap<String, String> parmsMap = new LinkedHashMap<>();
        parmsMap.put("phone", phone);
        parmsMap.put("verify", strVerify);

        // Unlike getVerifyCode, this path does not check for a missing token.
        DataTools.getCall("发送短信验证码", "public/smsverify",
                parmsMap, mHandler, 20002, -1);

    }


    /**
     * 登录界面返回事件
     * @param view
     */
    @OnClick(R.id.back)
    private void backOnClick(View view){
        // Releases the post-login calls so their replies cannot arrive after the activity is
        // finished.
        NetDataUtil.releaseCall(mcallUserInfo);
        NetDataUtil.releaseCall(mcallUnreadMsgNum);
        // Called by the back button, by onBackPressed and by both login success paths, so every
        // exit hides the keyboard and finishes.
        hideInputWindow(mBtnLogin);
        finish();
    }

    /**
     * 登录按钮点击事件
     * @param view
     */
    @OnClick(R.id.btnLogin)
    private void btnLoginOnClick(View view)
    {
        // Also called with a null view from the 20001 handler when a token had to be fetched for
        // the login button.
        String phone = mEtPhoneNum.getText().toString();
        String smsCode = mEtVerifyCode.getText().toString();
        // Each failed check shakes the offending field and focuses it; the phone is checked first,
        // so only one error shows at a time.
        if (!TextInputFilter.isValid(10, phone)) //手机格式是否正确
        {
            UIUtil.showToast(this, TextInputFilter.getInputToastString(10));
            mEtPhoneNum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            mEtPhoneNum.requestFocus();
            return;
        }
        if (!TextInputFilter.isValid(11, smsCode)) //验证码格式是否正确
        {
            UIUtil.showToast(this, TextInputFilter.getInputToastString(11));
            mEtVerifyCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            mEtVerifyCode.requestFocus();
            return;
        }
        login(phone,smsCode);//登录操作

    }

    @Override
    public void myHandleMessage(Message msg) {
        // Cleared first, so a login re-triggered from the token reply is not blocked by the guard
        // that started it.
        mIsLoading = false ;
        switch (msg.what) {
            case 20001:
                MyLog.e("test","获取TOKEN返回"+msg.obj.toString());
                // On a failed reply the server message is shown and the action recorded in
                // mLoginFrom is not resumed.
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (!requestIsSuccess()) {
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                    return ;
                }

                //token 请求回调方法
                TokenBean tokenBean = JSONObject.parseObject(msg.obj.toString(), TokenBean.class);
                String token = tokenBean.getData().getToken();
                AppContext.getApp().setToken(token);
                /**判断触发登录的页面*/
                if(mLoginFrom == LOGIN_FROM_GET_SMS_CODE){ //从获取短信验证码开始
                    getVerifyCode(null); //获取token之后回调此方法
                }else if(mLoginFrom == LOGIN_FROM_LOGIN_BTN){ //登录按钮触发登录
                    btnLoginOnClick(null);
                }else{ //更新token
                    BaseTools.dissmissProgressDialog();
                }


                break;
            case 20003: //短信登录
                MyLog.e("test","短信登录返回"+msg.obj.toString());
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (!requestIsSuccess()) {
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                    return ;
                }

                // The app is marked as logged in as soon as the SMS login succeeds, before user
                // info or cookies arrive.
                AppContext.getApp().setLoad(true);
                // Kept in a field because the 20004 step and the password dialog read uin and name
                // from it.
                data = JSONObject.parseObject(msg.obj.toString(), Login_infor_result.class).getData();
                mIsNew = data.getIsnew();
                mIsLoading = true;
                NetDataUtil.releaseCall(mcallUserInfo);
                // User info replies as 10001, with errors as 100002 or 100003.
                mcallUserInfo = NetDataUtil.loadUserInfoData(this, mHandler, "", 10001, 100002, 100003);
                break;
            case 10001:
                NetDataUtil.releaseCall(mcallUserInfo);

                mIsLoading = true;
                // Held until 20004 or the password dialog stores it, so it is not applied if a
                // later step fails.
                userInfo = (UserInfoEntity) msg.obj;

                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                // The unread-count reply continues the chain as 307001, with errors as 307002 or
                // 307003.
                mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(this, mHandler, "", 307001, 307002, 307003);
                break;
            case 307001:
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                // Cookie-returning login with no parameters; its reply arrives as 20004 with a
                // String array in msg.obj.
                user_login = DataTools.getCallWithCookie("隐态登录",
                        "https://passport.example/user/loginapitoken", new LinkedHashMap<>(),
                        mHandler, 20004, -1);
                break;
            case 20004: //隐态登录
                // Copied to a local before releasing.
                final Call user_login2 = user_login;
                if (user_login2 != null)
                {
                    NetDataUtil.releaseCall(user_login2);
                }
                resultWithCookies = (String[])msg.obj;
                MyLog.e("隐态登录返回" + resultWithCookies[0]);
                // Push registration uses the uin from the login data, so data must already be set
                // by 20003.
                XGPushManager.registerPush(AppContext.getApp().getMainContext(), data.getUin() + "");

                // New users stop here; the password dialog's success handler performs the same
                // storing and finishing.
                if(mIsNew == 1){
                    showSetLoginPsdDialog();
                    return;
                }

                if(userInfo!=null) {
                    AppContext.getApp().setUserInfo(userInfo);
                }

                // Only a non-empty cookie replaces the stored app cookie.
                if(!isEmpty(resultWithCookies[1]))
                    AppContext.setAppCookie(resultWithCookies[1]);

                String uin = data.getUin() + "";
                String name = data.getName();

                AppContext.getApp().setUin(uin);
                AppContext.getApp().setUName(name);

                // Saves phone, token and cookie so a later automatic login can reuse them.
                AppContext.getApp().setAutoLoginSuccess(strMobile, AppContext.getApp().getToken(), resultWithCookies[1]);
                hideInputWindow(mEtPhoneNum);

                // Login status is broadcast before the result is set and the activity closes.
                MsgTools.sendLoginStatusMsg(true);
                setResult(Activity.RESULT_OK);

                BaseTools.dissmissProgressDialog();
                backOnClick(null);
                break;

            // Any failure in the chain releases its call and goes to netFail, which logs the app
            // out again even though 20003 had marked it logged in.
            case 307002:
            case 307003:
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());
                break;

            case 100002:
            case 100003:
                NetDataUtil.releaseCall(mcallUserInfo);
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());
                break;

            case MSGWHAT_LOGIN_FAIL:
            case MSGWHAT_LOGIN_ERR:
                BaseTools.dissmissProgressDialog();
                netFail(msg.obj.toString());
                break;

            // The server code is read from the reply even when the SMS request came from the
            // picture dialog.
            case 20002: //获取短信验证码
                MyLog.e("test","发送验证码返回"+msg.obj.toString());
                MessageLoginResponseEntity entity = JSONObject.parseObject(msg.obj.toString(), MessageLoginResponseEntity.class);
                int code = entity.getCode();
                switch(code){
                    case 0: //发送短信验证码成功
                        MyToast.ShortToast("发送验证码成功");
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        // The countdown starts after one second and ticks every second; focus
                        // moves to the code field for entry.
                        startTimer(new GetSMSCodeTimerTask(), 1000, 1000);
                        mEtVerifyCode.requestFocus();
                        break;
                    // These codes open a new picture dialog; initPicDialog loads the first image.
                    case 1124:
                    case 1125:
                    case 1115: //请输入图形验证码
                        MyToast.ShortToast("请输入图形验证码");
                        View v = View.inflate(this, R.layout.dialog_pic_verifycode, null);
                        circleDialog = new CircleDialog(this, 0,0, v, 0);
                        initPicDialog(circleDialog,v,entity);
                        break;
                    case 1116:
                    case 1126:
                    case 1117://图形验证码输入错误，请重试
                    case 1127:
                        MyToast.ShortToast("图形验证码输入错误,请重试");
                        // Clears the boxes back to front so focus ends on box 0, then loads a new
                        // image into the open dialog's image view.
                        for (int index = mEdtGroup.size() - 1 ; index >= 0 ; index -- )
                        {
                            EditText editText = mEdtGroup.get(index);
                            if (index == 0)
                                editText.requestFocus();
                            else
                                editText.clearFocus();
                            editText.getText().clear();
                        }
                        loadPicVerifyCode((ImageView)circleDialog.findViewById(R.id.ivPicVerifyCode));
                        break;
                    // The server message is preferred, with a fixed text when it is empty.
                    case 1113: //请求太频繁，请于稍后再试
                    case 1118:
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        if(entity==null||isEmpty(entity.getMsg()))
                            MyToast.ShortToast("短信验证码发送太频繁");
                        else
                            MyToast.ShortToast(entity.getMsg());
                        break;
                    case 1114: //验证码一分钟内不能重复发送
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        MyToast.ShortToast("验证码一分钟内不能重复发送");
                        break;
                    case 1119: //发送验证码错误
                        if (circleDialog != null && circleDialog.isShowing())
                            circleDialog.dismiss();
                        MyToast.ShortToast("获取验证码失败");
                        break;

                    default:
                        MyToast.ShortToast(entity.getMsg());
                }
                // Runs after every server code, including the default branch.
                BaseTools.dissmissProgressDialog();
                break;
            // -1 is the error code passed to the token and SMS requests; it closes the progress
            // dialog and any picture dialog, then logs the cause.
            case -1:
                BaseTools.dissmissProgressDialog();
                if (circleDialog != null && circleDialog.isShowing())
                    circleDialog.dismiss();
                MyToast.ShortToast(R.string.generic_error);
                if(msg!=null&&msg.obj!=null)
                    MyLog.e(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * 登录操作
     * @param strMobile
     * @param strVerifyCode
     */
    public void login(final String strMobile,final String strVerifyCode)
    {
        // Ignored while a login is already running; every early exit below clears the guard before
        // returning.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true ;
        //无网络
        if( !AppContext.getApp().isNetworkConnected())  //网络不正常
        {
            mIsLoading = false;
            UIUtil.showToast(this, netWorkError);
            return;
        }
        // Without a token it loads one; the 20001 reply then calls btnLoginOnClick again, which
        // revalidates the fields and returns here.
        if((AppContext.getApp().getToken().isEmpty())){
            loadToken(LOGIN_FROM_LOGIN_BTN);
        }else{
            BaseTools.showProgressDialog(this, "正在登录，请稍后...");
            // Saved in a field because setAutoLoginSuccess needs it several handler steps later.
            this.strMobile = strMobile;
            LinkedHashMap<String, String> parmsMap = new LinkedHashMap<>();
            parmsMap.put("phone", strMobile); //手机号
            parmsMap.put("sms", strVerifyCode); //短信验证码
            parmsMap.put("regfrom", "5"); //登录方式
            // Success continues the chain at 20003; failure arrives as MSGWHAT_LOGIN_ERR.
            DataTools.getCall("用户登录", "public/login",
                    parmsMap, mHandler, 20003, MSGWHAT_LOGIN_ERR);
        }

    }

    private void netFail(String msg) {
        // Any network or server failure clears the app login state before the message is shown; a
        // null message falls back to the generic HTTP error text.
        AppContext.getApp().Logout();
        if(msg == null)
            msg = DataTools.getHttpErrorMsg("");
        UIUtil.showToast(MessageLoginActivity.this,msg);
    }



    private void showSetLoginPsdDialog() {

        // The dialog cannot be cancelled by the back key or an outside touch, so the user must set
        // a password to finish logging in.
        View v = View.inflate(this, R.layout.dialog_set_login_psd, null);
        mSetPsdDialog = new CircleDialog(this, 0,0, v, R.style.CircleDialog);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        final ClearEditText clearEdit = (ClearEditText) v.findViewById(R.id.etSetPsd);
        clearEdit.addTextChangedListener(new TextInputFilter(this, clearEdit, 6));
        final ImageView ivPsdDisplay = (ImageView) v.findViewById(R.id.ivPsdDisplay);


        ivPsdDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwdDisplay = !isPwdDisplay;
                // The icon and the input type switch together between visible and masked password
                // text.
                ivPsdDisplay.setImageDrawable(isPwdDisplay ? getResources().getDrawable(R.drawable.cll_icon_psd_visiable) : getResources().getDrawable(R.drawable.cll_icon_psd_invisiable));
                clearEdit.setInputType(isPwdDisplay? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor back to the end of the text after the input type switch.
                int length = clearEdit.getText().length();
                if (length != 0){
                    clearEdit.setSelection(length);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password gets its own prompt before filter type 6 validates the format.
                String pwd = clearEdit.getText().toString();
                if(pwd == null || pwd.isEmpty()){
                    UIUtil.showToast(MessageLoginActivity.this,"请输入密码");
                    return;
                }
                if (TextInputFilter.isValid(6, pwd)) { //检测密码格式
                    if( !AppContext.getApp().isNetworkConnected())  //网络不正常
                    {
                        UIUtil.showToast(MessageLoginActivity.this, netWorkError);
                        return;
                    }
                    BaseTools.showProgressDialog(MessageLoginActivity.this,"加载中,请稍后...");
                    // Any earlier set-password call is released, so repeated confirms leave only
                    // the latest request active.
                    NetDataUtil.releaseCall(mCallShowSetLoginPsdDialog);

                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("newpwd", clearEdit.getText().toString());

                    // Request errors are reported to the handler as MSGWHAT_LOGIN_FAIL, which
                    // closes the progress dialog and calls netFail.
                    mCallShowSetLoginPsdDialog = getCall(DataTools.getHttpsUrl("https://api.example/cll/user/setpassword", map), map, true);
                    mCallShowSetLoginPsdDialog.enqueue(new BaseCallBack(mHandler, 0, MSGWHAT_LOGIN_FAIL)
                    {
                        @Override protected void onResponseSuccess(String strBody) throws Exception
                        {
                            BaseTools.dissmissProgressDialog();
                            // The reply is parsed before switching threads, and a parse exception
                            // throws out of this method before the UI runnable is posted.
                            org.json.JSONObject json = new org.json.JSONObject(strBody);
                            final int code = json.getInt("code");
                            final String msg = json.getString("msg");

                            MessageLoginActivity.this.runOnUiThread(new Runnable()
                            {
                                @Override public void run()
                                {
                                    // Code 0 repeats the storing that 20004 skipped for new users;
                                    // data is checked first because uin and name come from it.
                                    if(code==0){
                                        if(data!=null){
                                            if(userInfo!=null) {
                                                AppContext.getApp().setUserInfo(userInfo);
                                            }

                                            if(!isEmpty(resultWithCookies[1]))
                                                AppContext.setAppCookie(resultWithCookies[1]);

                                            String uin = data.getUin() + "";
                                            String name = data.getName();

                                            AppContext.getApp().setUin(uin);
                                            AppContext.getApp().setUName(name);

                                            AppContext.getApp().setAutoLoginSuccess(strMobile, AppContext.getApp().getToken(), resultWithCookies[1]);
                                        }
                                        MyToast.ShortToast("登录成功");
                                        // The countdown is stopped only on this path, just before
                                        // the activity closes.
                                        stopTimer();
                                        hideInputWindow(mEtPhoneNum);

                                        MsgTools.sendLoginStatusMsg(true);

                                        BaseTools.dissmissProgressDialog();
                                        setResult(Activity.RESULT_OK);
                                        backOnClick(null);
                                    }else {
                                        // Non-zero codes log the app out and show the server
                                        // message.
                                        BaseTools.dissmissProgressDialog();
                                        netFail(msg);
                                        MyToast.ShortToast(msg);
                                    }
                                }
                            });


                        }

                    });
                } else {
                    UIUtil.showToast(MessageLoginActivity.this, TextInputFilter.getInputToastString(6));
                }
            }
        });

        mSetPsdDialog.setCancelable(false);
        mSetPsdDialog.setCanceledOnTouchOutside(false);
        mSetPsdDialog.show();
    }

    /**
     * 构建GET请求
     *
     * @return
     */
    public Call getCall(String strUrl, LinkedHashMap<String, String> map, boolean cookie)
    {
        // The URL comes from the caller, usually built by getHttpsUrl from the same map; the
        // request is a GET with a Connection: close header.
        final okhttp3.FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            builder.add(entry.getKey(), entry.getValue());
        }

        final okhttp3.Request.Builder request = new Request.Builder().url(strUrl).addHeader("Connection", "close").method("GET", null);
        // A Cookie header is added only when mStrCookie holds a non-empty value.
        if (mStrCookie != null && !mStrCookie.isEmpty())
        {
            request.addHeader("Cookie", mStrCookie);
        }
        return mClient.newCall(request.build());
    }

    /**获取验证码计时器
     */
    private class GetSMSCodeTimerTask extends TimerTask {

        /**
         * Runs on the Timer thread, so every view change is posted to the UI thread.
         */
        @Override
        public void run() {
            MessageLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the first tick the button is disabled, and recLen goes from 60 to 59 and
                    // shows "59秒". After 60 ticks it reaches 0, is reset to 60, the timer stops,
                    // and the button shows the resend text and is enabled again.
                    if (recLen == 60) {
                        mTvGetVerifyCode.setEnabled(false);
                    }
                    recLen--;
                    mTvGetVerifyCode.setText(recLen + "秒");
                    if (recLen <= 0) {
                        recLen = 60;
                        stopTimer();
                        mTvGetVerifyCode.setText("重发验证码");
                        mTvGetVerifyCode.setEnabled(true);
                    }
                }
            });

        }
    }

    private void startTimer(TimerTask timerTask, long delay, long period) {
        // Any running countdown is cancelled first, so only one timer ever updates the button; a
        // cancelled Timer cannot be reused, so a new one is created.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(timerTask, delay, period);
    }

    private void stopTimer() {
        // Clearing mTimer lets the phone-field callback control the get-code button again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}

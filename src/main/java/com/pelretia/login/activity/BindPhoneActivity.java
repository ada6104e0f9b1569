/*
 * Runs a phone-binding screen opened with a WeChat code: the user asks for an SMS code, types it
 * in, and the screen binds the number and then chains several requests to finish logging in.
 * Network replies come back through myHandleMessage, keyed by message code. Bind (1) leads to user
 * info (10001), then the unread-message count (307001), then a token login whose cookies arrive as
 * 20004; at that point the session is stored in AppContext, or for new users a set-password dialog
 * stores it. SMS requests reply as 20002, which may open a four-box picture-code dialog or start a
 * 60-second resend countdown. Fields carry results from one handler step to the next, so the order
 * of these steps matters.
 */
package com.pelretia.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.MessageLoginResponseEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.login.bean.NetResultBean;
import com.pelretia.login.util.CommonUtils;
import com.pelretia.login.widget.SetLoginPasswordDialog;
import com.pelretia.network.BaseCallBack;
import com.pelretia.resp.Login_infor_resp.Data;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MsgTools;
import com.pelretia.units.TextInputFilter;
import com.pelretia.view.CircleDialog;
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 绑定手机号页面
 * Activity
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitileBackView;
    private EditText mPhoneNumView;
    private EditText mVeriCodeView;
    private TextView mGetVeriCodeView;
    /**
     * Submit button; the two watchers in initView enable it only while the phone box holds 11
     * characters and the code box holds 4.
     */
    private TextView mSummitView;
    private TextView mLicenseView;


    /**
     * Handler code for the bind reply; onSummit passes the literal 1, which case 1 in
     * myHandleMessage handles.
     */
    private static final int MSGWHAT_BIND_PHONE_COMMIT_CODE = 1;
    /**
     * Handled by case 2 in myHandleMessage; loadPicVerifyCode sends it on network failure, and
     * netFail then logs the user out.
     */
    private static final int MSGWHAT_LOGIN_ERR = 2;//登录错误
    private static final int MSGWHAT_LOGIN_FAIL = 3;//登录失败


    /**
     * Read from the launching Intent's wechat_code extra and sent as unionid when binding; it is
     * null if the extra is absent.
     */
    private String mUnionId;
    /**
     * Seconds left before the SMS code can be resent; the timer task counts it down from 60 to 0
     * and then sets it back to 60 for the next countdown.
     */
    private int recLen = 60;//计时
    /**
     * Non-null only while a countdown runs; startTimer and stopTimer are the only places that
     * replace it.
     */
    private Timer mTimer = null;
    private OkHttpClient mClient;
    private String mStrCookie = null;
    /**
     * Set by case 20004 from the token-login reply; element 1 is stored as the app cookie, both
     * there and in the set-password callback.
     */
    String[] resultWithCookies;

    private boolean mIsLoading = false;

    private Call mcallUserInfo = null;//加载用户详细信息
    private Call mcallUnreadMsgNum = null;//加载未读消息数量
    /**
     * Phone number captured in onSummit and later passed to setAutoLoginSuccess when the session
     * is stored.
     */
    private String strMobile = "";//手机号
    /**
     * User details from case 10001; they are stored in AppContext only if non-null.
     */
    UserInfoEntity userInfo;//用户信息
    /**
     * Bind result set in case 1; cases 10001 and 20004 and the set-password callback read its uin,
     * name and isnew.
     */
    private Data data;
    /**
     * Copied from data in case 10001; case 20004 uses it to choose between the set-password dialog
     * and finishing at once.
     */
    private int mIsNew = 0; //1是新注册用户  0是已注册用户
    /**
     * Held so each call can be released before the field is reused; user_login is the token-login
     * call started in case 307001.
     */
    private Call user_login, mCallLoadPicVerifyCode,mCallShowSetLoginPsdDialog;


    /**
     * 生命周期 -- onCreate
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        // findView must run first, because the watchers added in initView read mVeriCodeView and
        // mPhoneNumView.
        findView();
        initView();

        mClient = OkHttp3Util.getIntance();
        // Stored for onSummit, where it is sent as the unionid parameter.
        mUnionId = getIntent().getStringExtra("wechat_code");
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so its task stops posting updates to views of a destroyed
        // activity.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 绑定控件
     *
     * @return void
     */
    private void findView() {
        mTitileBackView = (ImageView) findViewById(R.id.activity_bind_phone_title_bar_back);
        mPhoneNumView = (EditText) findViewById(R.id.activity_bind_phone_phone_num);
        mVeriCodeView = (EditText) findViewById(R.id.activity_bind_phone_verification_code);
        mGetVeriCodeView = (TextView) findViewById(R.id.activity_bind_phone_get_verification_code);
        mSummitView = (TextView) findViewById(R.id.activity_bind_phone_summit);
        mLicenseView = (TextView) findViewById(R.id.activity_bind_phone_license);

        // All four views share this activity's onClick, which switches on the view id.
        mTitileBackView.setOnClickListener(this);
        mGetVeriCodeView.setOnClickListener(this);
        mSummitView.setOnClickListener(this);
        mLicenseView.setOnClickListener(this);
    }

    private void initView() {
        // 添加输入监听
        mPhoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A watcher only receives its own text, so each one reads the other box directly;
                // for example, 11 digits here with "123" in the code box keeps submit disabled
                // until a fourth digit is typed.
                if (s.length() == 11 &&
                        mVeriCodeView.getText().toString().length() == 4) {
                    mSummitView.setEnabled(true);
                } else {
                    mSummitView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVeriCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, with the roles of the two boxes swapped.
                if (mPhoneNumView.getText().toString().length() == 11 &&
                        s.length() == 4) {
                    mSummitView.setEnabled(true);
                } else {
                    mSummitView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bind_phone_get_verification_code:
                //获取验证码
                if (CommonUtils.isMobileNO(mPhoneNumView.getText().toString())) {
                    onGetVeriCode();
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_bind_phone_license:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            case R.id.activity_bind_phone_summit:
                if (CommonUtils.isMobileNO(mPhoneNumView.getText().toString())) {
                    // The keyboard is hidden before the bind request starts.
                    hideInputWindow(v);
                    onSummit();
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_bind_phone_title_bar_back:
                //返回键
                NetDataUtil.releaseCall( mCallLoadPicVerifyCode);
                NetDataUtil.releaseCall( mCallShowSetLoginPsdDialog);
                NetDataUtil.releaseCall(mcallUserInfo);
                NetDataUtil.releaseCall(mcallUnreadMsgNum);

                hideInputWindow(v);
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }
    /**
     * 设置登录密码弹框
     */
    private void onShowSetLoginPswDialog() {
        // A new dialog is built on each call; its submit callback sends the chosen password and,
        // on success, stores the session and finishes this screen.
        SetLoginPasswordDialog mSetLoginPasswordDialog = new SetLoginPasswordDialog(BindPhoneActivity.this);
        mSetLoginPasswordDialog.setSummitClickCallback(new SetLoginPasswordDialog.onSummitClickCallback() {
            @Override
            public void onSummitClickListner(View v, String psw) {
                // With no network, the dialog callback returns before showing progress or sending
                // anything.
                if (!AppContext.getApp().isNetworkConnected()) {
                    Toast.makeText(BindPhoneActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseTools.showProgressDialog(BindPhoneActivity.this, "加载中,请稍后...");
                // Any earlier set-password call is released before the field is replaced, so only
                // the newest call is kept.
                NetDataUtil.releaseCall(mCallShowSetLoginPsdDialog);
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("newpwd", psw);
                // newpwd is passed both to getHttpsUrl for the URL and to getCall.
                mCallShowSetLoginPsdDialog = getCall(DataTools.getHttpsUrl("https://api.example/user/setpassword", params), params, true);
                mCallShowSetLoginPsdDialog.enqueue(new BaseCallBack(mHandler, 0,MSGWHAT_LOGIN_FAIL) {
                    @Override
                    protected void onResponseSuccess(String result) throws Exception {
                        BaseTools.dissmissProgressDialog();
                        // The JSON reply is parsed here, and only code and msg are kept; the UI
                        // work is then posted with runOnUiThread.
                        JSONObject resObj = new JSONObject(result);
                        final int code = resObj.getInt("code");
                        final String msg = resObj.getString("msg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(code == 0){
                                    // Performs the same session storage as the existing-user
                                    // branch of case 20004; if the bind result is missing, this is
                                    // skipped, but the success toast and finish still happen.
                                    if (data != null) {
                                        if (userInfo != null) {
                                            AppContext.getApp().setUserInfo(userInfo);
                                        }
                                        // resultWithCookies was set by case 20004 before this
                                        // dialog was shown, so element 1 holds the cookie from the
                                        // token login.
                                        if (!isEmpty(resultWithCookies[1])) {
                                            AppContext.setAppCookie(resultWithCookies[1]);
                                        }
                                        String uin = data.getUin() + "";//得到用户ID
                                        String uName = data.getName();
                                        AppContext.getApp().setUin(uin);
                                        AppContext.getApp().setUName(uName);
                                        AppContext.getApp().setAutoLoginSuccess(strMobile, AppContext.getApp().getToken(), resultWithCookies[1]);

                                    }

                                    Toast.makeText(BindPhoneActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                    stopTimer();
                                    hideInputWindow(v);
                                    MsgTools.sendLoginStatusMsg(true);

                                    BaseTools.dissmissProgressDialog();
                                    setResult(Activity.RESULT_OK);
                                    NetDataUtil.releaseCall(mcallUserInfo);
                                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                                    hideInputWindow(v);
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else{
                                    BaseTools.dissmissProgressDialog();
                                    // netFail logs the user out and shows msg; the toast on the
                                    // next line shows msg a second time.
                                    netFail(msg);
                                    Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }});
                    }
                });
            }
        });
        mSetLoginPasswordDialog.show();
    }
    /**
     * 获取验证码
     *
     * @return void
     */
    private void onGetVeriCode() {

        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The number was already checked with isMobileNO in onClick before this method is reached.
        String bindPhone = mPhoneNumView.getText().toString();
        BaseTools.showProgressDialog(BindPhoneActivity.this, "正在获取验证码...");
        // 获取验证码
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", bindPhone);
        // A reply arrives in myHandleMessage as 20002 and a failure as -1; sendPicVerifyCode uses
        // the same codes, so both share one reply path.
        DataTools.getCall("发送短信验证码", "public/smsverify", params, this.mHandler, 20002, -1);

    }

    /**
     * 提交
     *
     * @return void
     */
    private void onSummit() {

        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The chained assignment also records the number in strMobile, which setAutoLoginSuccess
        // needs later.
        String bindPhone = strMobile = mPhoneNumView.getText().toString();
        String bindCode = mVeriCodeView.getText().toString();
        BaseTools.showProgressDialog(BindPhoneActivity.this, "正在向服务器发送数据...");

        // 绑定手机号
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", bindPhone);
        params.put("sms", bindCode);
        params.put("regfrom", "5");
        params.put("unionid", mUnionId);
        params.put("token", AppContext.getApp().getToken());
        // A reply arrives as 1 (case 1), which stores the bind data and starts the user-info
        // request; a failure arrives as -1.
        DataTools.getCall("正在绑定手机号", "public/bindmobile", params, this.mHandler, 1, -1);
    }

    /**
     * Builds a GET request to path, with a Connection: close header and a Cookie header when
     * mStrCookie is non-empty, and returns the unstarted call for the caller to enqueue.
     */
    public Call getCall(String path, LinkedHashMap<String, String> params, boolean isGet) {
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder().url(path).addHeader("Connection", "close").method("GET", null);

        // The Cookie header is added only when mStrCookie is non-null and non-empty; otherwise the
        // request carries none.
        if (mStrCookie != null && !mStrCookie.isEmpty()) {
            requestBuilder.addHeader("Cookie", mStrCookie);
        }

        return mClient.newCall(requestBuilder.build());
    }

    /**
     * 网络失败
     */
    private void netFail(String msg) {
        // Logs out before showing the message, so any failure routed here also ends the session; a
        // null msg is replaced by DataTools.getHttpErrorMsg("").
        AppContext.getApp().Logout();
        if (null == msg) {
            msg = DataTools.getHttpErrorMsg("");
        }
        UIUtil.showToast(BindPhoneActivity.this, msg);
    }


    private void startTimer() {
        // Stopping first keeps two timers from both decrementing recLen, which would end the
        // countdown in about 30 seconds instead of 60.
        stopTimer();
        // The task first runs after 1000 ms and then every 1000 ms.
        mTimer = new Timer();
        //1000ms执行一次
        mTimer.schedule(new GetSMSCodeTimerTask(), 1000, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private final class GetSMSCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the view updates are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                //计时器
                @Override
                public void run() {
                    // recLen is 60 only on the first tick of a countdown, so the button is
                    // disabled once per countdown.
                    if (recLen == 60) {
                        mGetVeriCodeView.setEnabled(false);
                    }

                    // For example, the first tick turns 60 into 59 and shows 还剩59秒; the sixtieth
                    // tick reaches 0, puts recLen back to 60, stops the timer and re-enables the
                    // button.
                    recLen--;
                    mGetVeriCodeView.setText("还剩" + recLen + "秒");
                    if (recLen <= 0) {
                        recLen = 60;
                        stopTimer();
                        mGetVeriCodeView.setText("重发验证码");
                        mGetVeriCodeView.setEnabled(true);
                    }
                }
            });
        }
    }
    
    private CircleDialog circleDialog;
    /**
     * The four picture-code boxes of the current dialog; myHandleMessage also clears them when the
     * server reports a wrong picture code.
     */
    private List<EditText> mEdtGroup = new ArrayList<EditText>();
    /**
     * Wires the four boxes so focus moves forward as each one fills and back on delete; when the
     * last box fills, the joined code is sent. It then loads the picture and shows the dialog.
     */
    public void initPicDialog(final CircleDialog parent,View rootView, MessageLoginResponseEntity entity) {
        View ivCancel = rootView.findViewById(R.id.ivCancel);
        final ImageView ivPicVerifyCode = (ImageView) rootView.findViewById(R.id.ivPicVerifyCode);
        View ivRetryGetPicVerifyCode = rootView.findViewById(R.id.ivRetryGetPicVerifyCode);

        // Cleared so that reopening the dialog does not keep boxes from an earlier dialog in the
        // list.
        mEdtGroup.clear();
        mEdtGroup.add((EditText) rootView.findViewById(R.id.edtPicVerifyCode1));
        mEdtGroup.add((EditText) rootView.findViewById(R.id.edtPicVerifyCode2));
        mEdtGroup.add((EditText) rootView.findViewById(R.id.edtPicVerifyCode3));
        mEdtGroup.add((EditText) rootView.findViewById(R.id.edtPicVerifyCode4));

        for (int i=0;i<mEdtGroup.size();i++) {
            final EditText edt = mEdtGroup.get(i);
           final int position = i;
            // The first box has no earlier box to step back to, so it gets no delete handler.
            if(i != 0) {
                edt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // On delete key-down, a non-empty box is cleared; an empty box also clears
                        // the box before it and moves focus there. Returning true consumes the key
                        // either way.
                        if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                            EditText previousEdt = mEdtGroup.get(position - 1);
                            if(!edt.getText().toString().isEmpty()) {
                                edt.getText().clear();
                            } else {
                                edt.getText().clear();
                                previousEdt.getText().clear();
                                previousEdt.requestFocus();
                            }


                            return true;
                        }
                        return false;
                    }
                });
            }


            // Shows the phone-style keypad for each box.
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focusing a box empties it, so focus moving back or forward always starts
                    // from a blank box.
                    if(hasFocus && v instanceof EditText) {
                        ((EditText) v).getText().clear();

                    }
                }
            });
            // Every box except the last moves focus to the next one when TextInputFilter reports
            // it full.
            if(i != mEdtGroup.size() -1) {
                final int index = i;
                edt.addTextChangedListener(new TextInputFilter(this, edt
                        ,18, new TextInputFilter.CallBack(){

                    @Override
                    public void onArriveMaxLength(boolean isMax) {
                        if(isMax && index != mEdtGroup.size() -1) {
                            mEdtGroup.get(index+1).requestFocus();
                        }
                    }

                }));
            } else {
                edt.addTextChangedListener(new TextInputFilter(this, edt
                        ,18, new TextInputFilter.CallBack(){

                    @Override
                    public void onArriveMaxLength(boolean isMax) {
                        // When the last box fills, the texts of all four boxes are joined in
                        // order, for example "a","b","c","d" into "abcd", and sent with the phone
                        // number.
                        if(isMax) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (EditText tmp : mEdtGroup) {
                                stringBuffer.append(tmp.getText().toString());
                            }
                            BaseTools.showProgressDialog(BindPhoneActivity.this, "图片验证码发送中...");
                            sendPicVerifyCode(parent,stringBuffer.toString(),ivPicVerifyCode);
                            hideInputWindow(edt);
                        }
                    }

                }));
            }
        }
        // The picture is fetched as soon as the dialog is set up.
        loadPicVerifyCode(ivPicVerifyCode);
        ivRetryGetPicVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop runs backwards, so box 0 gets focus after the others lose it, and every
                // box is emptied before a new picture loads.
                for(int i=mEdtGroup.size() -1;i>=0;i--){
                    EditText tmp = mEdtGroup.get(i);
                    if (i == 0) {
                        tmp.requestFocus();
                    } else {
                        tmp.clearFocus();
                    }

                    tmp.getText().clear();
                }
                loadPicVerifyCode(ivPicVerifyCode);
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.dismiss();
            }
        });
        // Touching outside does not close the dialog; only the cancel view or a handler case
        // dismisses it.
        parent.setCanceledOnTouchOutside(false);
        parent.show();

    }
    public void loadPicVerifyCode(final ImageView imageView) {
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(BindPhoneActivity.this,"网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(BindPhoneActivity.this, "正在获取图片验证码...");
        // Releases the previous picture call so that only the newest request is held in the field.
        NetDataUtil.releaseCall(mCallLoadPicVerifyCode);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        mCallLoadPicVerifyCode = getCall(DataTools.getHttpsUrl("public/picverify",params), params, false);
        mCallLoadPicVerifyCode.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is sent as MSGWHAT_LOGIN_ERR, which case 2 passes to netFail and so
                // logs the user out.
                Message msg = new Message();
                msg.what = MSGWHAT_LOGIN_ERR;
                msg.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response){
                final Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode, which leaves the
                    // ImageView empty; the finally block closes the response even if decoding
                    // throws.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                // The bitmap is set on the UI thread, and the progress dialog is dismissed there
                // too.
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseTools.dissmissProgressDialog();
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
    public void sendPicVerifyCode(final CircleDialog dialog,String picValue,final ImageView imageView) {
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(BindPhoneActivity.this,"网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(BindPhoneActivity.this, "发送图片验证码...");

        String phone = mPhoneNumView.getText().toString();
        // An invalid number only shows a toast and returns before any request is made.
        if(!TextInputFilter.isValid(10,phone)){
            UIUtil.showToast(BindPhoneActivity.this,"手机号码格式错误");
            return;
        }


        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(BindPhoneActivity.this,"网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("verify", picValue);

        // Uses the same 20002 and -1 codes as onGetVeriCode, so a wrong picture code or success is
        // handled in one place.
        DataTools.getCall("发送短信验证码", "public/smsverify", params, mHandler, 20002, -1);

    }

    @Override
    public void myHandleMessage(Message msg) {
        // The base class handling runs first, before the cases below.
        super.myHandleMessage(msg);

        NetResultBean netResultBean;
        switch (msg.what) {
            // The unread-count result is not read; this step only starts the token login with
            // cookies, whose reply arrives as 20004.
            case 307001:
                //获取未读消息数量
                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                user_login = DataTools.getCallWithCookie("隐态登录", "http://web.example/user/loginapitoken", new LinkedHashMap<String, String>(), mHandler, 20004, -1);
                break;
            case 20004:
                //安全登录---获取token
                if (user_login != null) {
                    NetDataUtil.releaseCall(user_login);
                }
                // The array comes from getCallWithCookie; element 1 is used as the cookie in every
                // place it is read.
                resultWithCookies = (String[]) msg.obj;
                // Registers push for this user's uin, so data must have been set by case 1 before
                // this point.
                XGPushManager.registerPush(AppContext.getApp().getMainContext(), data.getUin() + "");
                // A new user must first set a password; the dialog callback then stores the
                // session and finishes, instead of this branch.
                if (mIsNew == 1) {
                    onShowSetLoginPswDialog();
                }else {

                    if (userInfo != null) {
                        AppContext.getApp().setUserInfo(userInfo);
                    }
                    if (!isEmpty(resultWithCookies[1])) {
                        AppContext.setAppCookie(resultWithCookies[1]);
                    }
                    String uin = data.getUin() + "";//得到用户ID
                    String uName = data.getName();
                    AppContext.getApp().setUin(uin);
                    AppContext.getApp().setUName(uName);
                    // Saves the number from onSummit, the current token and the cookie for later
                    // automatic login.
                    AppContext.getApp().setAutoLoginSuccess(strMobile, AppContext.getApp().getToken(), resultWithCookies[1]);


                    MsgTools.sendLoginStatusMsg(true);

                    BaseTools.dissmissProgressDialog();
                    NetDataUtil.releaseCall(mcallUserInfo);
                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case 10001:
                //加载用户详细信息
                NetDataUtil.releaseCall(mcallUserInfo);
                // userInfo comes from the user-info reply, and isnew from the earlier bind result.
                mIsLoading = true;
                userInfo = (UserInfoEntity) msg.obj;
                mIsNew = data.getIsnew();

                NetDataUtil.releaseCall(mcallUnreadMsgNum);
                // Chains to the unread-count request, whose success arrives as 307001.
                mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(BindPhoneActivity.this, mHandler, "", 307001, 307002, 307003);
                break;

            case 20002:
            	// Every SMS send reply, with or without a picture code, is parsed here and
            	// branched on its code.
            	MessageLoginResponseEntity loginResponseEntity = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), MessageLoginResponseEntity.class);
                int code = loginResponseEntity.getCode();
                switch(code){
                    // On success, any open picture dialog is closed and the 60-second resend
                    // countdown starts.
                    case 0:
                        Toast.makeText(BindPhoneActivity.this,"发送验证码成功", Toast.LENGTH_SHORT).show();
                        if(circleDialog != null && circleDialog.isShowing()){
                            circleDialog.dismiss();
                        }
                        startTimer();
                        break;
                    case 1113:
                    case 1118:
                        if(circleDialog != null && circleDialog.isShowing()){
                            circleDialog.dismiss();
                        }
                            // Shows the server's msg, or a fixed fallback text when msg is empty.
                            if(!isEmpty(loginResponseEntity.getMsg())){
                                Toast.makeText(BindPhoneActivity.this,loginResponseEntity.getMsg(),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(BindPhoneActivity.this,"短信验证码发送太频繁",Toast.LENGTH_SHORT).show();
                            }

                        break;
                    case 1125:
                    case 1124:
                    case 1115:
                        Toast.makeText(BindPhoneActivity.this,"请输入图形验证码",Toast.LENGTH_SHORT).show();
                        // Each time, a new picture-code dialog is inflated and kept in
                        // circleDialog so that later codes can dismiss it or reload its picture.
                        View rootView = View.inflate(this, R.layout.dialog_pic_verifycode, null);
                        circleDialog = new CircleDialog(BindPhoneActivity.this, 0, 0, rootView, 0);
                        initPicDialog(circleDialog,rootView,loginResponseEntity);
                        break;
                    case 1117:
                    case 1116:
                    case 1126:
                    case 1127:
                        // On a wrong picture code, the boxes are emptied with box 0 focused, and a
                        // new picture loads into the open dialog.
                        Toast.makeText(BindPhoneActivity.this,"图形验证码输入错误,请重试",Toast.LENGTH_SHORT).show();
                        for (int i=mEdtGroup.size() -1;i>=0;i--){
                            EditText tmp = mEdtGroup.get(i);
                            if (i == 0) {
                                tmp.requestFocus();
                            } else {
                                tmp.clearFocus();
                            }
                            tmp.getText().clear();
                        }
                        loadPicVerifyCode((ImageView)circleDialog.findViewById(R.id.ivPicVerifyCode));
                        break;
                    case 1119:
                        if(circleDialog != null && circleDialog.isShowing()){
                            circleDialog.dismiss();
                        }
                        Toast.makeText(BindPhoneActivity.this,"获取验证码失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 1114:
                        if(circleDialog != null && circleDialog.isShowing()){
                            circleDialog.dismiss();
                        }
                        Toast.makeText(BindPhoneActivity.this,"验证码一分钟内不能重复发送",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(BindPhoneActivity.this,loginResponseEntity.getMsg(),Toast.LENGTH_SHORT).show();
                        break;
                }
                // The progress dialog is dismissed after every SMS result, whichever code came
                // back.
                BaseTools.dissmissProgressDialog();
                break;

            case 1:
                BaseTools.dissmissProgressDialog();
                // The bind reply is parsed as NetResultBean; only code 0 stores data and moves on
                // to the user-info request, whose reply arrives as 10001.
                netResultBean = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), NetResultBean.class);
                if (netResultBean.getCode() == 0) {
                    data = netResultBean.getData();
                    NetDataUtil.releaseCall(mcallUserInfo);
                    mcallUserInfo = NetDataUtil.loadUserInfoData(BindPhoneActivity.this, mHandler, "", 10001, 100002, 100003);

                } else {
                    // On any other code, the server's msg is shown and the chain stops here.
                    Toast.makeText(BindPhoneActivity.this, netResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                BaseTools.dissmissProgressDialog();
                //网络错误,隐藏加载动画
                netFail(msg.obj.toString());
                break;
            // -1 is the failure code passed to every DataTools.getCall request here; it closes any
            // picture dialog and shows a generic error.
            case -1:
                BaseTools.dissmissProgressDialog();
                if(circleDialog != null && circleDialog.isShowing()){
                    circleDialog.dismiss();
                }
                Toast.makeText(BindPhoneActivity.this, R.string.generic_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

/*
 * Resets the login password by SMS code in two requests. The get-code button checks the phone
 * number and asks the server to send a code; on success it starts a one-second countdown that
 * keeps the button disabled for 60 seconds. Submit validates the phone, code and new password and
 * sends all three. Both replies come back through mHandler into myHandleMessage, which first
 * dismisses the progress dialog and then branches on the what code, and onDestroy cancels the
 * countdown's Timer.
 */
package com.pelretia.login.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.BaseBean;
import com.pelretia.login.util.CommonUtils;
import com.pelretia.network.URLs;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.TextInputFilter;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码：用短信验证码重置登录密码
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneNumView;
    private EditText mVeriCodeView;
    private EditText mNewPassView;
    private TextView mGetVeriCodeView;

    private static final int MSGWHAT_NET_FAIL = -1;
    private static final int MSGWHAT_SMS_VERI_CODE = 20002;
    private static final int MSGWHAT_RESET_PWD = 20005;

    /**
     * Seconds left to wait. 60 also serves as the idle value: the task tests for it to disable the
     * button on its first tick, and restores it when the count runs out.
     */
    private int recLen = 60;//计时器长度
    private Timer mTimer = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        mPhoneNumView = (EditText) findViewById(R.id.forget_pass_mobile);
        mVeriCodeView = (EditText) findViewById(R.id.forget_pass_sms_code);
        mNewPassView = (EditText) findViewById(R.id.forget_pass_new_pwd);
        mGetVeriCodeView = (TextView) findViewById(R.id.forget_pass_get_code);
        findViewById(R.id.forget_pass_back).setOnClickListener(this);
        mGetVeriCodeView.setOnClickListener(this);
        findViewById(R.id.forget_pass_submit).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no further ticks post view updates to a destroyed activity.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pass_back:
                hideInputWindow(v);
                finish();
                break;
            case R.id.forget_pass_get_code:
                // This is the only phone check on the get-code path, because onGetVeriCode reads
                // the field without validating it.
                if (!CommonUtils.isMobileNO(mPhoneNumView.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    hideInputWindow(v);
                    onGetVeriCode();
                }
                break;
            case R.id.forget_pass_submit:
                hideInputWindow(v);
                onSummit();
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void onGetVeriCode() {
        // Checked before the progress dialog is shown, so a missing network only toasts and leaves
        // no dialog that no reply would dismiss.
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(this, "正在获取验证码...");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", mPhoneNumView.getText().toString());
        // The outcome returns through mHandler, either as the reply body under
        // MSGWHAT_SMS_VERI_CODE or as an error text under MSGWHAT_NET_FAIL.
        DataTools.getCall("发送短信验证码", URLs.URL_SEND_CODE, params, mHandler, MSGWHAT_SMS_VERI_CODE, MSGWHAT_NET_FAIL);
    }

    /**
     * 提交重置密码
     */
    private void onSummit() {
        String phone = mPhoneNumView.getText().toString();
        String sms = mVeriCodeView.getText().toString();
        String newPwd = mNewPassView.getText().toString();
        // The checks run in this order, and the first failure toasts and returns. Only fully valid
        // input reaches the network check and the progress dialog.
        if (!CommonUtils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextInputFilter.isValid(TextInputFilter.TXTTYPE_SMS_CODE, sms)) {
            Toast.makeText(this, TextInputFilter.getInputToastString(TextInputFilter.TXTTYPE_SMS_CODE), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextInputFilter.isValid(TextInputFilter.TXTTYPE_NEW_PASSWORD, newPwd)) {
            Toast.makeText(this, TextInputFilter.getInputToastString(TextInputFilter.TXTTYPE_NEW_PASSWORD), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppContext.getApp().isNetworkConnected()) {
            Toast.makeText(this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseTools.showProgressDialog(this, "正在向服务器发送数据...");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("sms", sms);
        params.put("newpwd", newPwd);
        DataTools.getCall("重置登录密码", URLs.URL_RESET_PWD, params, mHandler, MSGWHAT_RESET_PWD, MSGWHAT_NET_FAIL);
    }

    private void startTimer() {
        // Cancelling any running timer first stops a second successful send from leaving two tasks
        // that would each decrement recLen and halve the countdown.
        stopTimer();
        mTimer = new Timer();
        // The first tick comes after one second and then one every second, so the button shows 59
        // one second after success.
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
            // A TimerTask runs on the timer's background thread, so the view updates are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recLen == 60) {
                        mGetVeriCodeView.setEnabled(false);
                    }
                    recLen--;
                    mGetVeriCodeView.setText("还剩" + recLen + "秒");
                    // On the 60th tick recLen drops from 1 to 0. The same run resets it to 60,
                    // stops the timer and replaces the text with the resend label, so 0 is never
                    // seen.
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

    @Override
    public void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        // Dismissed for every message, since each what code ends one request that showed the
        // dialog.
        BaseTools.dissmissProgressDialog();
        switch (msg.what) {
            case MSGWHAT_NET_FAIL:
                Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case MSGWHAT_SMS_VERI_CODE:
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (requestIsSuccess()) {
                    Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                    // The countdown starts only on a successful send, so a refused or failed
                    // request leaves the button enabled.
                    startTimer();
                } else if (baseBean.getCode() == 1114) {
                    Toast.makeText(this, "验证码一分钟内不能重复发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case MSGWHAT_RESET_PWD:
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (requestIsSuccess()) {
                    Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

/*
 * Shared base for FragmentActivity screens: a main-thread Handler forwards messages to the
 * overridable myHandleMessage, and requestIsSuccess checks the baseBean a subclass stores after a
 * request, logging failures through responseError. Helpers show or dismiss a loading dialog, hide
 * the keyboard and test login by token. onDestroy calls cancleRequest before the framework
 * teardown, so subclasses override that hook to stop pending work.
 */
package com.pelretia.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelretia.app.AppContext;
import com.pelretia.bean.BaseBean;
import com.pelretia.units.MyLog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {


    protected BaseBean baseBean;
    protected ProgressDialog progressDialog;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler here is the outer field, so a subclass that sets it to null makes any
            // message still queued be dropped instead of dispatched.
            if (mHandler == null) {
                return;
            }
            myHandleMessage(msg);

        }
    };

    /**
     * Empty by default; subclasses override it to react to messages posted to mHandler.
     */
    public void myHandleMessage(Message msg) {

    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * Logged in means the application's stored token is non-empty.
     */
    public boolean isLogin() {
        if (AppContext.getApp().getToken().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for a non-null baseBean whose code is 0; every other case logs through
     * responseError and returns false.
     */
    public boolean requestIsSuccess() {
        if (null != baseBean && baseBean.getCode() == 0) {
            return true;
        } else if (null != baseBean && baseBean.getCode() != 0) {
            //获取信息失败
            responseError();
        } else {
            //bean为空
            responseError();
        }
        return false;
    }

    public void responseError() {
        if (null == baseBean) {
            MyLog.e("this.baseBean==null");
            // Leaves a placeholder bean with a failure message, so after this call baseBean is no
            // longer null and callers can read getMsg.
            baseBean = new BaseBean();
            baseBean.setMsg("获取数据失败(acitvity)");
        } else {
            MyLog.e(baseBean.getMsg());
        }
    }

    public void mProgressdialog(String message) {
        // A fresh dialog is built on each call and replaces the field, so mProgressdialogCancle
        // dismisses only the latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        if (null != message && !isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(true);// 设置点击进度对话框外的区域对话框消失
        progressDialog.show();
    }

    public void mProgressdialogCancle() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    public void hideInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    // Activity销毁的时候 取消网络请求
    public void cancleRequest() {
    }

    @Override
    protected void onDestroy() {
        cancleRequest();
        super.onDestroy();
    }

}

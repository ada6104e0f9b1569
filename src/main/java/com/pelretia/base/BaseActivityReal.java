/*
 * Base for plain Activity screens that fixes the startup order: onCreate sets the layout from
 * getLayoutResID, binds views with ButterKnife, then calls init. Subclasses must also implement
 * cancleRequest, which onDestroy runs before releasing the ButterKnife binding, and can pass their
 * okhttp Call objects to NetCancle there. requestIsSuccess checks a baseBean filled by a subclass.
 * The Handler, loading-dialog and keyboard helpers match the other activity bases.
 */
package com.pelretia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelretia.app.AppContext;
import com.pelretia.bean.BaseBean;
import com.pelretia.units.MyLog;

import okhttp3.Call;

/**
 * Activity基类
 */
public abstract class BaseActivityReal extends Activity {

    /**
     * Handler
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the outer field, so once a subclass nulls mHandler any queued message is
            // dropped.
            if (mHandler == null) {
                return;
            }
            myHandleMessage(msg);
        }
    };
    /**
     * baseBean
     */
    protected BaseBean baseBean;

    protected Unbinder bind;

    protected ProgressDialog progressDialog;

    /**
     * 提供加载布局
     */
    protected abstract int getLayoutResID();

    /**
     * 初始化基本数据
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up views in the
        // content view, and init runs last so it can use the bound views.
        setContentView(getLayoutResID());
        bind = ButterKnife.bind(this);
        //初始化数据
        init(savedInstanceState);
    }

    public void myHandleMessage(Message msg) {

    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * Logged in means the token held by AppContext is non-empty.
     */
    public boolean isLogin() {
        if (AppContext.getApp().getToken().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only a non-null baseBean with code 0 counts as success; otherwise responseError logs and
     * false is returned.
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
            // Ensures baseBean is non-null after a failure, carrying a failure message.
            baseBean = new BaseBean();
            baseBean.setMsg("获取数据失败(acitvity)");
        } else {
            MyLog.e(baseBean.getMsg().toString());
        }
    }

    public void mProgressdialog(String message) {
        // The dialog ignores the back key and outside touches, so callers must close it with
        // mProgressdialogCancle.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        if (null != message && !isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失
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

    /**
     * activity销毁时取消网络请求
     */
    public abstract void cancleRequest();

    /**
     * Accepts any number of calls, including none or a null array, and skips null entries; for
     * example NetCancle(a, null, b) cancels a and b.
     */
    public void NetCancle(Call... call) {
        if (null != call && call.length > 0) {
            for (int i = 0; i < call.length; i++) {
                if (call[i] != null) {
                    call[i].cancel();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // 取消网络请求
        cancleRequest();
        // Unbinding after cancleRequest releases the bound view references before the framework
        // teardown in super.onDestroy.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}

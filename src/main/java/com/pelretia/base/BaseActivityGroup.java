/*
 * Base for ActivityGroup hosts with the same Handler, response-check, loading-dialog and keyboard
 * helpers as the activity base, plus an optional back gesture. onCreate builds a GestureDetector
 * around BackGestureListener, and dispatchTouchEvent consults it only after
 * setNeedBackGesture(true). The flag starts false, so touches go straight to normal dispatch until
 * a subclass enables it. Here the loading dialog cannot be cancelled by the back key or an outside
 * touch.
 */
package com.pelretia.base;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelretia.bean.BaseBean;
import com.pelretia.listener.BackGestureListener;
import com.pelretia.units.MyLog;

/**
 * ActivityGroup 基类
 */
public class BaseActivityGroup extends ActivityGroup {


    protected BaseBean baseBean;
    protected ProgressDialog progressDialog;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the outer field, so setting mHandler to null drops messages still in the
            // queue.
            if (mHandler == null) {
                return;
            }
            myHandleMessage(msg);

        }
    };

    public void myHandleMessage(Message msg) {

    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * Returns true only when baseBean is non-null with code 0; a null bean or a non-zero code goes
     * through responseError and yields false.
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
            // The placeholder bean keeps baseBean non-null after a failure so its message can be
            // read.
            baseBean = new BaseBean();
            baseBean.setMsg("获取数据失败(acitvity)");
        } else {
            MyLog.e(baseBean.getMsg().toString());
        }
    }

    public void mProgressdialog(String message) {
        // Replaces any previous dialog reference; only the most recent one can be dismissed
        // through mProgressdialogCancle.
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

    //手势检测对象
    GestureDetector mGestureDetector;
    //支持返回手势
    private boolean mNeedBackGesture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }

    private void initGestureDetector() {
        // The guard keeps a single detector for the activity even if this runs again.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getApplicationContext(), new BackGestureListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNeedBackGesture) {
            // The detector sees the event first; when it reports the event consumed, the
            // short-circuit skips super.dispatchTouchEvent, so child views never receive that
            // event.
            return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置是否支持返回手势
     */
    public void setNeedBackGesture(boolean needBackGesture) {
        mNeedBackGesture = needBackGesture;
    }

    /**
     * The View argument is ignored; it only lets this be wired as a click handler that triggers
     * the normal back behaviour.
     */
    public void doBack(View view) {
        onBackPressed();
    }


}

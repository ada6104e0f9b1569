/*
 * Base for support-library fragments that wraps each subclass layout in a FrameLayout inflated
 * from fragment_base, then runs init on every view creation. onDestroyView drops that root so the
 * next onCreateView builds a fresh one. onDestroy calls the subclass cancleRequest before the
 * framework teardown. Subclasses store a response in baseBean and test it with requestIsSuccess.
 * The dialog and keyboard helpers reach the host through getActivity, so they need the fragment to
 * be attached.
 */
package com.pelretia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.BaseBean;
import com.pelretia.units.MyLog;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected BaseBean baseBean;
    /**
     * 根View
     */
    private FrameLayout mInfalte;
    private ProgressDialog progressDialog;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the outer field, so nulling mHandler makes queued messages be ignored.
            if (mHandler == null) {
                return;
            }
            myHandleMessage(msg);

        }
    };

    public void myHandleMessage(Message msg) {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContainerView runs on every call. The root is cleared in onDestroyView, so each new
        // view creation inflates a fresh root and adds the new child to it.
        View child = getContainerView(inflater);
        if (mInfalte == null) {
            // Inflated with a null parent, so the layout_ attributes on the fragment_base root are
            // not applied; the subclass view is then added inside it.
            mInfalte = (FrameLayout) inflater.inflate(R.layout.fragment_base, null);
            mInfalte.addView(child);
        }
        // init runs each time a view is created, not once per fragment, so it must tolerate
        // repeated calls after the view is rebuilt.
        init(savedInstanceState);
        return mInfalte;
    }

    /**
     * True only for a non-null baseBean with code 0; otherwise responseError is called with the
     * host activity and false is returned.
     */
    public boolean requestIsSuccess() {
        if (null != baseBean && baseBean.getCode() == 0) {
            return true;
        } else if (null != baseBean && baseBean.getCode() != 0) {
            //获取信息失败
            responseError(getActivity());
        } else {
            //bean为空
            responseError(getActivity());
        }
        return false;
    }

    /**
     * The activity argument is not used; a null baseBean is replaced by a placeholder carrying a
     * failure message, so later reads of getMsg work.
     */
    public void responseError(Activity activity) {
        if (null == baseBean) {
            MyLog.e("this.baseBean==null");
            baseBean = new BaseBean();
            baseBean.setMsg("获取数据失败_fragment");
        } else {
            MyLog.e(baseBean.getMsg().toString());
        }
    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public boolean isLogin() {
        if (AppContext.getApp().getToken().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提供初始化的初始化方法，由子类复写
     */
    public abstract void init(Bundle savedInstanceState);

    protected abstract void cancleRequest();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root here lets onCreateView inflate a new one instead of reusing a view
        // tree tied to the destroyed view.
        mInfalte = null;
    }

    @Override
    public void onDestroy() {
        cancleRequest();
        super.onDestroy();
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    public void mProgressdialog() {
        // The host activity is the dialog context; each call replaces the previous dialog
        // reference and always shows the default loading text.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");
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
        // Requires the fragment to be attached, since the service comes from the host activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the framework; subclasses override it to handle results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提供Fragment加载的布局
     */
    public abstract View getContainerView(LayoutInflater inflater);
}

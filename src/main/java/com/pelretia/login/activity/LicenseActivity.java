/*
 * Shows the user agreement page in a WebView. The back key steps through the WebView's own history
 * before it closes the screen, and the WebView is torn down when the activity is destroyed.
 */
package com.pelretia.login.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelretia.R;
import com.pelretia.base.BaseActivity;

/**
 * 用户协议条款界面
 */
public class LicenseActivity extends BaseActivity implements View.OnClickListener {

    // The same user registration agreement page that ActivityHtmlCllCommon opens for 用户注册协议.
    private static final String URL_USER_LICENSE = "http://wx.harbor.example/User/agree_mobile";

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        // The on-screen back control closes the screen at once, unlike the back key, which first
        // walks the page history.
        findViewById(R.id.license_back).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.license_web);
        // Links stay inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(URL_USER_LICENSE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.license_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through visited pages first. Only when there is no history does
        // the key fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached before it is destroyed.
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}

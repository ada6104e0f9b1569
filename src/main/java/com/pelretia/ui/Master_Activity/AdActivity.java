/*
 * Full-screen WebView for an ad page. It takes the web_url and title extras from the intent and
 * loads the URL only when its scheme is http or https. The title bar starts with the title extra
 * and is later overwritten by the page title reported through WebChromeClient or sent by page
 * script through setTitle. The back button and the back key both step back through the WebView
 * history before finishing the activity. onDestroy detaches and destroys the WebView.
 */
package com.pelretia.ui.Master_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.util.ProcessUtils;

public class AdActivity extends Activity implements View.OnClickListener{

    private ImageView mBackView;
    private TextView mTitleView;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        mBackView = findViewById(R.id.activity_ad_title_back);
        mTitleView = findViewById(R.id.activity_ad_title);
        mWebView = findViewById(R.id.activity_ad_web);
        mBackView.setOnClickListener(this);
        // A plain WebViewClient makes links open inside this WebView instead of being passed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Overwrites the header with the page title whenever the page reports one.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                AdActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTitleView.setText(title);
                    }
                });
            }
        });
        // The same activity is exposed under two script names. On API 17 and above, page script
        // can call only methods marked @JavascriptInterface, here setTitle.
        mWebView.addJavascriptInterface(this, "androidjs");    //添加js或android交互接口
        mWebView.addJavascriptInterface(this, "androidInterface");    //添加js或android交互接口
        WebSettings settings = mWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        //设置是否允许使用Javascript
        settings.setJavaScriptEnabled(true);
        //设置WebView使用WideViewport的方式
        settings.setUseWideViewPort(true);
        //设置Layout方式
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);

        // Page content cannot read local files through file URLs.
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //注意安卓5.0以上的权限
        }

        // From API 28, a WebView in a process other than the main one (whose name equals the
        // package name) gets its own data directory, named after that process.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Context context = mWebView.getContext();
            String processName = ProcessUtils.getCurrentProcessName(context);
            if (!context.getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        if (intent.hasExtra("web_url")) {
            String webURL = intent.getStringExtra("web_url");
            // A URL that is null, empty or has a non-web scheme is not loaded, and the page stays
            // blank with only the header title.
            if (isWebUrl(webURL)) {
                mWebView.loadUrl(webURL);
            }
        }
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            mTitleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Steps back through the page history first and leaves only when there is none, hiding the
        // keyboard first.
        if (v.getId() == R.id.activity_ad_title_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                //返回前，隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history. Once the history runs out, the
        // activity finishes and the event also goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回前，隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed, after loading stops,
        // script is disabled and history is cleared.
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Page script calls this off the main thread, so the header update is posted to the UI thread.
     */
    @JavascriptInterface
    public void setTitle(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleView.setText(title);
            }
        });
    }

}

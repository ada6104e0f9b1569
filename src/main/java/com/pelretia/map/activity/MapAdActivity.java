/*
 * Requests the map-type ad as a signed GET and parses the reply on the handler. It shows the first
 * ad's title and web page when that page has an http or https address; otherwise it shows the
 * empty view instead. The pending call is kept so onDestroy can release it before destroying the
 * WebView.
 */
package com.pelretia.map.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelretia.R;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.AdDataBean;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.network.BaseCallBack;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 地图广告页：加载地图广告（public/ad）并显示其网页
 */
public class MapAdActivity extends BaseActivity implements View.OnClickListener {

    private static final int MSGWHAT_AD_DATA = 1;
    private static final int MSGWHAT_AD_FAIL = 2;
    // The ad type the map home page requests for its map banner.
    private static final String AD_TYPE_MAP = "16";

    private TextView mTitleView;
    private TextView mEmptyView;
    private WebView mWebView;
    /**
     * Kept so onDestroy can release the request if it is still pending when the screen closes.
     */
    private Call mCallAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_ad);
        findViewById(R.id.map_ad_back).setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.map_ad_title);
        mEmptyView = (TextView) findViewById(R.id.map_ad_empty);
        mWebView = (WebView) findViewById(R.id.map_ad_web);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadAd();
    }

    private void loadAd() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", AD_TYPE_MAP);
        // The type parameter is built into the signed URL by SignedUtil, so the request itself has
        // no body.
        Request request = new Request.Builder().url(SignedUtil.getSignedUrl("public/ad", params)).get().build();
        mCallAd = OkHttp3Util.getIntance().newCall(request);
        // The overridden success hook posts the raw reply body as MSGWHAT_AD_DATA. The failure
        // code is handed to BaseCallBack for its own error path.
        mCallAd.enqueue(new BaseCallBack(mHandler, MSGWHAT_AD_DATA, MSGWHAT_AD_FAIL) {
            @Override
            protected void onResponseSuccess(String result) {
                mHandler.obtainMessage(MSGWHAT_AD_DATA, result).sendToTarget();
            }
        });
    }

    @Override
    public void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        // A reply that arrives after finish is ignored, so it never touches views that are being
        // torn down.
        if (isFinishing()) {
            return;
        }
        // Any other what code, including MSGWHAT_AD_FAIL, falls through to the empty view below.
        if (msg.what == MSGWHAT_AD_DATA) {
            AdDataBean adDataBean = new Gson().fromJson(msg.obj.toString(), AdDataBean.class);
            // Gson returns null for an empty body, so the null test covers that case as well as a
            // non-zero code.
            if (adDataBean != null && adDataBean.getCode() == 0) {
                List<AdDataBean.DataBean> dataList = adDataBean.getData();
                // Only the first ad is shown, and an absent or empty list counts as no ad.
                AdDataBean.DataBean adData = (dataList == null || dataList.isEmpty()) ? null : dataList.get(0);
                if (adData != null && isWebUrl(adData.getWeb_url())) {
                    mTitleView.setText(adData.getTitle());
                    mWebView.loadUrl(adData.getWeb_url());
                    return;
                }
            }
        }
        // No ad, a failed reply or a network error.
        mWebView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.map_ad_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The pending request is released first, so a late reply is not delivered while the
        // WebView is being destroyed.
        NetDataUtil.releaseCall(mCallAd);
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}

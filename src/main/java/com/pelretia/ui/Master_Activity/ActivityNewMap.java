/*
 * Shows a home screen with a remote ad banner and entries for ship search, the offline map and
 * several web pages that are keyed by a numeric function id. onCreate starts the ad request right
 * away. The OkHttp callback runs off the main thread, so it only passes the raw response string to
 * mHandler. mHandler parses it on the main thread and fills mWebUrl and mAdTitle. The banner click
 * later forwards those two fields to AdActivity, so a click before a successful response sends
 * empty strings.
 */
package com.pelretia.ui.Master_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.AdDataBean;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.ui.ActivityHtmlCllCommon;
import com.pelretia.ui.Search_page;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ActivityNewMap extends Activity {

    /**
     * Message.what codes that let mHandler tell the parsed-ad path apart from the network-failure
     * path.
     */
    private static final int MSG_AD_DATA = 0X06;
    private static final int MSG_NETWORK_ERROR = 0X07;
    private ImageView mAdBannerView;
    /**
     * An empty default reaches AdActivity unchanged, and its isWebUrl check rejects it, so an
     * early banner click opens a blank page.
     */
    private String mWebUrl = "";
    private String mAdTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmap);
        // Binds the @OnClick methods below to views in the content view, so it must run after
        // setContentView.
        ViewUtils.inject(this);

        mAdBannerView = findViewById(R.id.activity_newmap_ad_banner);
        // Runs after mAdBannerView is assigned, because the handler writes to that view when the
        // response arrives.
        onRequestAdData();
    }

    @OnClick(R.id.activity_newmap_ad_banner)
    private void onAdBannerClick(View view) {
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("web_url", mWebUrl);
        intent.putExtra("title", mAdTitle);
        startActivity(intent);
    }

    @OnClick(R.id.ll_search_ship)
    private void llSearchShipOnClick(View view) {
        Intent intent = new Intent(this, Search_page.class);
        intent.putExtra("from", "activity_newmap");
        startActivity(intent);
    }

    @OnClick(R.id.iv_view_map)
    private void ivViewMapOnClick(View view) {
        // Reads a flag from a private preferences file. A missing key counts as false, so the map
        // stays blocked until something stores true there.
        SharedPreferences sp = getSharedPreferences("map_offline_data_db", Context.MODE_PRIVATE);
        Boolean isDownloadMapData = sp.getBoolean("is_map_data_download_complete", false);
        if (isDownloadMapData) {
            Intent intent = new Intent(this, MapActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "正在加载地图数据，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_cjsw)
    private void ivCjswOnClick(View view) {
        Intent intent = new Intent(this, ActivityHtmlCllCommon.class);
        // The integer extra is passed on as is and picks which page ActivityHtmlCllCommon shows.
        // The handlers below differ only in this value (12 to 15).
        intent.putExtra("mFuncId", 12);
        startActivity(intent);
    }

    @OnClick(R.id.iv_hdgg)
    private void ivHdggOnClick(View view) {
        Intent intent = new Intent(this, ActivityHtmlCllCommon.class);
        intent.putExtra("mFuncId", 13);
        startActivity(intent);
    }

    @OnClick(R.id.iv_gzxx)
    private void ivGzxxOnClick(View view) {
        Intent intent = new Intent(this, ActivityHtmlCllCommon.class);
        intent.putExtra("mFuncId", 14);
        startActivity(intent);
    }

    @OnClick(R.id.iv_cxb)
    private void ivCxbOnClick(View view) {
        Intent intent = new Intent(this, ActivityHtmlCllCommon.class);
        intent.putExtra("mFuncId", 15);
        startActivity(intent);
    }

    private void onRequestAdData() {
        // Derives a client from the shared instance with its own limits: 10 seconds to connect, 10
        // seconds to write and 30 seconds to read.
        OkHttpClient okHttpClient = OkHttp3Util.getIntance().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // Parameters go into a LinkedHashMap, so SignedUtil receives them in insertion order: type
        // first, then token.
        paramMap.put("type", "16");
        // The token is added only when it is non-empty, so a request without a login carries only
        // the type.
        if (!AppContext.getApp().getToken().isEmpty())
            paramMap.put("token", AppContext.getApp().getToken());

        String urlPath = SignedUtil.getSignedUrl("public/ad", paramMap);
        Request request = new Request.Builder()
                .url(urlPath)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // neither callback touches views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failure only leads to a log entry in the handler, and the banner keeps the
                // visibility set by the layout.
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                // string() reads the whole body in one go. The handler receives it as a String in
                // message.obj.
                String responseStr = body.string();
                Message message = Message.obtain();
                message.what = MSG_AD_DATA;
                message.obj = responseStr;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Built during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may update views.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_DATA:
                    String adDataStr = msg.obj.toString();
                    AdDataBean adDataBean;
                    try {
                        adDataBean = new Gson().fromJson(adDataStr, AdDataBean.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON is ignored and leaves the banner as it was.
                        break;
                    }
                    if (adDataBean == null)
                        break;
                    // A non-zero server code hides the banner. The other early breaks leave its
                    // visibility unchanged.
                    if (adDataBean.getCode() != 0) {
                        mAdBannerView.setVisibility(View.GONE);
                        break;
                    }
                    List<AdDataBean.DataBean> dataList = adDataBean.getData();
                    if (dataList == null || dataList.size() < 1)
                        break;

                    // Only the first ad in the list is used. Any further entries are ignored.
                    AdDataBean.DataBean adData = dataList.get(0);
                    if (adData == null)
                        break;

                    // Both fields are stored before the null check, so a later click forwards them
                    // even when the banner image is never loaded.
                    mWebUrl = adData.getWeb_url();
                    mAdTitle = adData.getTitle();
                    if (mWebUrl == null)
                        break;

                    // Glide loads the rewritten picture URL asynchronously into the banner, and
                    // the banner is made visible at once without waiting for the image.
                    Glide.with(ActivityNewMap.this)
                            .asDrawable()
                            .load(OkHttp3Util.rewriteUrl(adData.getPic_url()))
                            .into(mAdBannerView);
                    mAdBannerView.setVisibility(View.VISIBLE);
                    break;

                case MSG_NETWORK_ERROR:
                    Log.d("ShipComing", "获取广告网络链接失败");
                    break;

            }
        }
    };
}

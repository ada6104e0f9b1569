/*
 * Drives the launch screen. It closes at once when relaunched to bring an existing task forward;
 * otherwise it shows a full-screen splash, starts an async fetch of promotional activity info, and
 * restores saved user info from preferences. Each onStart checks six runtime permissions; if any
 * is denied it requests all of them, and any denial in the result exits the process. With all
 * granted, a runnable delayed by 1.5 s either shows the guide view on first launch or opens the
 * main frame. The network callback passes the parsed list to the main-thread Handler, which stores
 * it and prefetches the start image.
 */
package com.pelretia.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.ActivityInfoEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.units.DataTools;
import com.pelretia.units.ImgCacheUtil;
import com.pelretia.units.MyLog;
import com.pelretia.units.PreferencesManager;
import com.pelretia.view.GuideView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends Activity {

    /**
     * Splash delay in milliseconds before the first-launch check runs.
     */
    private static final int SPLASH_DISPLAY_LENGHT = 1500;
    private static final int CODE_REQUEST_PERMISSIONS = 1;
    /**
     * Message code for the Handler, separate from the permission request code even though both are
     * 1.
     */
    private static final int MSGWHAT_GET_ACTIVITY_INFO_SUCC = 1;

    // 添加需要申请的权限
    private static final String[] mPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @ViewInject(R.id.ivStartup)
    private ImageView mivStartup;

    @ViewInject(R.id.gvGuide)
    private GuideView mgvGuide;

    private Call mcallAdInfo = null;

    /**
     * Kept so onStop can remove the pending splash callback.
     */
    private Runnable mSplashRunnable = null;

    /**
     * Created on the main thread while the activity is built, so messages sent from the OkHttp
     * callback thread are handled on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSGWHAT_GET_ACTIVITY_INFO_SUCC) {
                // The cast holds because getAsynHttp is the only sender of this code and always
                // attaches the parsed ArrayList.
                ArrayList<ActivityInfoEntity> listEntity = (ArrayList<ActivityInfoEntity>) msg.obj;
                // 保存广告图信息
                AppContext.getApp().setActivityInfo(listEntity);
                String strImgUrl = DataTools.getAppStartActivityPic();
                // An empty URL means there is no start image, so the download is skipped.
                if (!strImgUrl.isEmpty())
                    ImgCacheUtil.getInstance().downloadImg(strImgUrl);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int flags = intent.getFlags();
        // This flag marks a relaunch that brings an existing task forward, so this extra instance
        // finishes instead of replaying the splash.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome);

        ViewUtils.inject(this);

        initView();

        // Runs alongside the permission check and splash delay, so the ad info may arrive before
        // or after the redirect.
        getAsynHttp();

        //读取用户信息
        PreferencesManager preManager = PreferencesManager
                .getInstance(AppContext.getApp());
        String strUserInfo = preManager.get("user_info");
        // Only non-empty stored JSON is parsed into a UserInfoEntity and set on the app context.
        if (!strUserInfo.isEmpty()) {
            Gson gson = new Gson();
            UserInfoEntity userInfo = gson.fromJson(strUserInfo, UserInfoEntity.class);
            AppContext.getApp().setUserInfo(userInfo);
        }

    }

    private void initView() {
        // On first launch, the guide's final click is the only way into the main frame.
        mgvGuide.setCallback(new GuideView.onFinalCallBack() {
            @Override
            public void onClick() {
                redirectTo();
            }
        });
    }

    private void redirectTo() {
        Intent intent = new Intent(this, ActivityMainFrame.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main frame does not
        // return here.
        finish();
    }

    private void getAsynHttp() {
        // LinkedHashMap keeps insertion order, so parameters reach getSignedUrl in the order they
        // are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", "1");
        String strUrl = DataTools.getSignedUrl("base/activity", params);
        MyLog.e("DataTools.getCall(): " + strUrl);

        Request.Builder builder = new Request.Builder().url(strUrl).tag("获取船舶消息").addHeader("Connection", "close");
        RequestBody requestBody = null;
        // GET takes a null body; OkHttp rejects a body on GET.
        builder.method("GET", requestBody);

        Request request = builder.build();
        mcallAdInfo = OkHttp3Util.getIntance().newCall(request);
        mcallAdInfo.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final java.io.IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Only HTTP 200 is parsed; any other status just closes the response.
                if (response.code() == 200) {
                    String responseStr;
                    if (response.cacheResponse() != null) {
                        responseStr = response.cacheResponse().toString();
                    } else {
                        responseStr = response.body().string();
                    }
                    try {
                        JSONObject retJson = new JSONObject(responseStr);
                        // getString throws JSONException when "code" or "data" is absent, which
                        // the catch below logs; only code "0" produces a message.
                        String code = retJson.getString("code");
                        if (code != null)
                            if (code.equals("0")) {
                                String data = retJson.getString("data");
                                Gson gson = new Gson();
                                // The TypeToken supplies the generic List type; Gson builds an
                                // ArrayList for it, so the assignment's cast holds.
                                ArrayList<ActivityInfoEntity> listActInfo = gson.fromJson(data,
                                        new TypeToken<List<ActivityInfoEntity>>() {
                                        }.getType());

                                Message msg = new Message();
                                msg.obj = listActInfo;
                                msg.what = MSGWHAT_GET_ACTIVITY_INFO_SUCC;
                                // Hands the list to the main-thread Handler, since this callback
                                // runs on a background thread.
                                mHandler.sendMessage(msg);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A single denied permission is enough to request the whole array again.
        int denyCount = 0;
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                denyCount++;
            }
        }

        if (denyCount > 0) {
            ActivityCompat.requestPermissions(this, mPermissions, CODE_REQUEST_PERMISSIONS);
        } else {
            toSplashActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending splash runnable so it cannot redirect or change views while the
        // activity is stopped.
        mHandler.removeCallbacks(mSplashRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission and result arrays can be empty when the request is interrupted, so those
        // cases return without acting.
        if (permissions.length < 1) {
            return;
        }

        if (grantResults.length < 1) {
            return;
        }

        switch (requestCode) {
            case CODE_REQUEST_PERMISSIONS:
                int denyCount = 0;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        denyCount++;
                    }
                }

                // Any denied permission closes the activity and ends the process; only full
                // approval continues to the splash.
                if (denyCount > 0) {
                    finish();
                    System.exit(0);/// 退出应用
                } else {
                    toSplashActivity();
                }
                break;
        }
    }

    private void toSplashActivity() {
        // The runnable is stored while being posted so onStop can remove it.
        mHandler.postDelayed(mSplashRunnable = new Runnable() {
            public void run() {
                SharedPreferences prefs = getSharedPreferences(
                        "first_pref", 0);
                // With no stored flag, the default true treats the run as a first launch and shows
                // the guide instead of redirecting.
                boolean isFirstIn = prefs.getBoolean("isFirstIn", true);
                if (isFirstIn) {
                    mivStartup.setImageResource(R.drawable.cll_bg_guide_01);
                    mgvGuide.setVisibility(View.VISIBLE);
                    mivStartup.setVisibility(View.GONE);
                } else {
                    redirectTo();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }
}

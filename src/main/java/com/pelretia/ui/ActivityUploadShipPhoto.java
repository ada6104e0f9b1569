/*
 * Lets the user attach a photo to the ship passed in through the "shipinfo" extra and register
 * that photo with the server. Tapping the photo area opens ActivityUploadPhoto; when it returns
 * OK, the local image is shown and submission starts at once, and the submit button starts it too.
 * submitShipData builds a signed request and enqueues it on OkHttp, whose callback thread turns
 * each outcome into a Message for mHandler. The handler clears the shared isLoading flag, hides
 * the progress dialog and shows the result; on success, confirming the dialog returns RESULT_OK
 * and closes the screen.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MyLog;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传船舶图片界面
 */
public class ActivityUploadShipPhoto extends Activity
{
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.ivShipPic)
    private CircleImageView mivShipPic;
    @ViewInject(R.id.tvShipName)
    private TextView mtvShipName;
    @ViewInject(R.id.tvMmsi)
    private TextView mtvMmsi;
    @ViewInject(R.id.btnSubmit)
    private Button mbtnSubmit;

    /**
     * Device path of the chosen picture; it is sent back to the picker as "localurl" and stays
     * empty until a photo has been picked.
     */
    private String mUrlShipPhoto_Local = "";
    /**
     * Address returned by the picker as "url"; submitShipData refuses to send while it is empty,
     * so a photo must be picked before any request goes out.
     */
    private String mUrlShipPhoto_Server = "";
    /**
     * Stays null when the screen is started without "shipinfo"; selectPhoto and submitShipData
     * both check it and stop with a toast.
     */
    private ShipInfoInGroupEntity mShipInfo = null;
    private String mstrShipName = "";
    private String mstrMmsi = "";

    /**
     * Set just before a request is enqueued and cleared only in mHandler, so taps while a request
     * is pending do nothing.
     */
    private boolean isLoading = false;

    public static final String STR_TITLE = "上传图片";
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    public static final int REQUESTCODE_SHIP_PHOTO = 1;
    public static final int REQUESTCODE_ADD_SHIP_PHOTO_SUCC = 2;
    /**
     * Message codes posted from the network callback to mHandler; FAIL and ERR are shown the same
     * way.
     */
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_SUCC = 1;
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_FAIL = 2;
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_ERR = 3;
    private static final int PHOTO_WIDTH = 720;
    private static final int PHOTO_HEIGHT = 720;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_ship_photo);
        // Must run before initData and initView, because the @ViewInject fields stay null until
        // injection.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData()
    {
        Intent intent = getIntent();
        // Without the extra, the name and MMSI stay empty strings and both views show nothing.
        if (intent.hasExtra("shipinfo"))
        {
            mShipInfo = (ShipInfoInGroupEntity)intent.getSerializableExtra("shipinfo");
            mstrShipName = DataTools.getShipName(mShipInfo, false);
            mstrMmsi = mShipInfo.getMmsi();
        }
    }

    private void initView()
    {
        mTitle.setText(STR_TITLE);

        mtvShipName.setText(mstrShipName);
        mtvMmsi.setText(mstrMmsi);
    }

    @OnClick(R.id.back) private void backOnClick(View v)
    {
        finish();
    }

    @OnClick(R.id.llShipPic) private void llShipPicOnClick(View v)
    {
        selectPhoto(mUrlShipPhoto_Local, REQUESTCODE_SHIP_PHOTO);
    }

    @OnClick(R.id.btnSubmit) private void btnSubmitOnClick(View v)
    {
        submitShipData();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results skip all handling and only reach super.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUESTCODE_SHIP_PHOTO:
                    {
                        // Both extras are optional; a result with "localurl" but no "url" shows
                        // the image, but the submit below then stops at the empty-URL toast.
                        if (data.hasExtra("url"))
                        {
                            mUrlShipPhoto_Server = data.getStringExtra("url");
                        }
                        if (data.hasExtra("localurl"))
                        {
                            mUrlShipPhoto_Local = data.getStringExtra("localurl");
                            FileHelper.loadAbsoluteUrlPhoto(this, mivShipPic, mUrlShipPhoto_Local);
                        }

                        // Submits right after a photo is chosen, so the user does not need to
                        // press the submit button.
                        submitShipData();
                    }
                    break;
                // When a screen started with this code returns OK, this screen passes RESULT_OK on
                // to its own caller and closes.
                case REQUESTCODE_ADD_SHIP_PHOTO_SUCC:
                {
                    //添加成功后返回
                    setResult(RESULT_OK);
                    finish();
                }
                break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitShipData()
    {
        // The loading check comes first, so a repeated tap during a request shows no toasts.
        if(isLoading)
        {
            return;
        }
        if(mShipInfo==null)
        {
            UIUtil.showToast(this, "请选择船舶");
            return ;
        }
        if(StringUtils.isEmpty(mUrlShipPhoto_Server))
        {
            UIUtil.showToast(this, "请选择船舶照片");
            return ;
        }

        isLoading = true;
        BaseTools.showProgressDialog(this, "正在上传船舶数据，请稍后...");
        // LinkedHashMap keeps mmsi, ship_img, ship_name in insertion order for any iteration
        // inside getSignedUrl.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();

        maps.put("mmsi", mstrMmsi);
        maps.put("ship_img", mUrlShipPhoto_Server);
        maps.put("ship_name", mstrShipName);

        String url = DataTools.getSignedUrl("https://api.example/cll/ship/addshipphoto", maps);
        Request request = new Request.Builder()
                .url(url).tag("添加船舶图片")
                .addHeader("Connection","close")
                .build();
        try
        {
            // enqueue runs the call off the main thread; the callbacks also run there, so all UI
            // work is handed to mHandler.
            OkHttp3Util.getIntance().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e)
                {
                    Message msg = new Message();
                    msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接!" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException
                {
                    // Only HTTP 200 has its body parsed; any other status is reported as FAIL with
                    // the HTTP reason phrase.
                    if (response.code() == 200) {
                        String string_result;
                        try {
                            string_result = (response.body().string());
                        } catch (IOException e) {
                            Message errMsg = new Message();
                            errMsg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                            errMsg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                            mHandler.sendMessage(errMsg);
                            return;
                        }

                        Message msg = new Message();
                        try {
                            JSONObject jObj = new JSONObject(string_result);
                            MyLog.e(string_result);
                            String code = (jObj.getString("code"));
                            String message = (jObj.getString("msg"));

                            // The server marks success with code "0"; a body such as
                            // {"code":"1","msg":"..."} becomes FAIL and shows that msg text.
                            if (code != null && code.equals("0")) {
                                msg.what = MSGWHAT_SUBMIT_SHIP_INFO_SUCC;
                            } else {
                                msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                            }
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                        msg.obj = response.message();
                        // The body is closed here because this branch never reads it.
                        response.body().close();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Failures while the call is being built or enqueued are reported through the same
            // handler, so the progress dialog and flag are still reset.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    private void selectPhoto(String strPicUrl, int requestcode)
    {
        // A ship is required because its MMSI is passed to the picker.
        if(mShipInfo==null)
        {
            UIUtil.showToast(this, "请先选择船舶");
            return ;
        }
        Intent intent = new Intent(ActivityUploadShipPhoto.this, ActivityUploadPhoto.class);
        // Passes the current local path so the picker can show the earlier choice; it is empty on
        // the first pick.
        intent.putExtra("localurl", strPicUrl);
        intent.putExtra("mmsi", mShipInfo.getMmsi());
        startActivityForResult(intent, requestcode);
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            // Every message resets the flag and dismisses the progress dialog before its outcome
            // is handled.
            isLoading = false;
            BaseTools.dissmissProgressDialog();
            switch (msg.what)
            {
                case MSGWHAT_SUBMIT_SHIP_INFO_SUCC:
                    ViewTools.showIosMessageDialog(ActivityUploadShipPhoto.this, "上传照片", "照片上传成功", "确定", new IosDialog.OnCallphoneListener() {
                        @Override
                        public void onClick() {
                            // RESULT_OK goes to the caller only after the user confirms the
                            // success dialog.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });

                    break;
                case MSGWHAT_SUBMIT_SHIP_INFO_FAIL:
                case MSGWHAT_SUBMIT_SHIP_INFO_ERR:
                    // msg.obj holds the server msg, the HTTP reason phrase or an exception text,
                    // depending on where the message came from.
                    ViewTools.showIosMessageDialog(ActivityUploadShipPhoto.this, "上传照片", msg.obj.toString(), "确定", null);
                    break;
                default:
                    break;
            }
        }
    };
}

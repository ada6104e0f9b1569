/*
 * Collects a ship, a group and, in own-ship mode, three uploaded photos, then submits them so the
 * ship is added to the user's groups or saved as a favourite. onCreate reads the launch extras,
 * then sets the title and the locked fields. Row clicks open child screens for a result, and
 * onActivityResult stores what they return. submitShipData validates, signs the parameters into a
 * URL and enqueues an OkHttp call. The callback runs off the UI thread and posts a Message to
 * mHandler, which clears mIsLoading, shows a dialog and, on success, sets result so that leaving
 * returns RESULT_OK with the MMSI.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.SearchShipEntity;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MsgTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddShip extends Activity {

    @ViewInject(R.id.tvShipName)
    private TextView mtvShipName;
    @ViewInject(R.id.tvMmsi)
    private TextView mtvMmsi;
    @ViewInject(R.id.tvGroupName)
    private TextView mtvGroupName;

    @ViewInject(R.id.title)
    private TextView mTitle;

    @ViewInject(R.id.btnSubmit)
    private Button mbtnSubmit;

    @ViewInject(R.id.llShipName)
    private LinearLayout mllShipName;

    @ViewInject(R.id.llMmsi)
    private LinearLayout mllMmsi;

    @ViewInject(R.id.llPicList)
    private LinearLayout mllPicList;

    @ViewInject(R.id.ivShipNameNext)
    private ImageView mivShipNameNext;

    @ViewInject(R.id.ivShipPic)
    private ImageView mivShipPic;
    @ViewInject(R.id.ivShipYyz)
    private ImageView mivShipYyz;

    @ViewInject(R.id.ivShipJyz)
    private ImageView mivShipJyz;

    /**
     * Set to true only by the success branch of mHandler; both back paths read it to decide
     * whether to return RESULT_OK with the MMSI.
     */
    private boolean result = false;

    public static final String STR_TITLE_ADD_SHIP = "添加船舶";
    public static final String STR_TITLE_FAV_SHIP = "收藏船舶";

    /**
     * SUCC is sent for server code "0"; FAIL for any other code or a non-200 HTTP status; ERR for
     * IO or JSON errors. mHandler treats FAIL and ERR the same way.
     */
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_SUCC = 1;
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_FAIL = 2;
    public static final int MSGWHAT_SUBMIT_SHIP_INFO_ERR = 3;

    /**
     * Each code pairs a launched child screen with its branch in onActivityResult, so a new child
     * screen needs its own distinct value here.
     */
    public static final int REQUESTCODE_SEARCH_SHIP = 1;
    public static final int REQUESTCODE_SELECT_SHIP_GROUP = 2;
    public static final int REQUESTCODE_SHIP_PHOTO = 3;
    public static final int REQUESTCODE_YYZ_PHOTO = 4;
    public static final int REQUESTCODE_JYZ_PHOTO = 5;
    public static final int REQUESTCODE_ADD_SHIP_SUCC = 6;

    private static final int PHOTO_WIDTH = 720;
    private static final int PHOTO_HEIGHT = 720;

    /**
     * Local paths drive the thumbnails and are handed back to the upload screen; the server URLs
     * are what gets submitted. An empty string means no photo has been chosen yet, which
     * submitShipData checks with StringUtils.isEmpty.
     */
    private String mUrlShipPhoto_Local = "";
    private String mUrlYyzPhoto_Local = "";
    private String mUrlJyzPhoto_Local = "";

    private String mUrlShipPhoto_Server = "";
    private String mUrlYyzPhoto_Server = "";
    private String mUrlJyzPhoto_Server = "";

    /**
     * Stays null until the search screen returns a ship; selectPhoto and submitShipData both
     * reject an action when it is null and no ship was passed in.
     */
    private SearchShipEntity mShipInfo = null;
    /**
     * Starts as a fresh entity rather than null. The null check in submitShipData therefore fails
     * only if the group screen returns a null "shipGroup" extra.
     */
    private ShipGroupInfoEntity mShipGroup = new ShipGroupInfoEntity();

    /**
     * Blocks a second submit while one request is pending; only mHandler resets it.
     */
    private boolean mIsLoading = false;

    /**
     * Chooses the mode: SHIP_GROUP_TYPE_MY_SHIP means adding an own ship with photos, and any
     * other value takes the favourite path.
     */
    private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;

    /**
     * Filled from the launch extras. When mstrShipName is non-null, submitShipData uses these two
     * values and ignores mShipInfo.
     */
    private String mstrShipName = null;
    private String mstrMmsi = null;

    /**
     * The pending submit call; it is handed to NetDataUtil.releaseCall on every exit path and
     * after every response.
     */
    private Call mcallShipData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ship);
        // Injection must come before initView, because the annotated view fields are unset until
        // ViewUtils fills them.
        ViewUtils.inject(this);

        // initData runs first because initView branches on the mode and on the prefilled name and
        // MMSI.
        initData();
        initView();
    }

    /**
     * Each extra is read only when present, so a missing "grouptype" keeps the own-ship default.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("shipname")) {
            mstrShipName = intent.getStringExtra("shipname");
        }
        if (intent.hasExtra("mmsi")) {
            mstrMmsi = intent.getStringExtra("mmsi");
        }
        if (intent.hasExtra("grouptype")) {
            mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
        }
    }

    private void initView() {

        // Only own-ship mode shows the photo rows, matching the photo checks in submitShipData,
        // which also apply only in that mode.
        if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) {
            mTitle.setText(STR_TITLE_ADD_SHIP);
            mllPicList.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(STR_TITLE_FAV_SHIP);
            mllPicList.setVisibility(View.GONE);
        }

        // Injection has already attached the click listener, so setting clickable to false here
        // keeps a passed-in ship from being replaced through the search screen.
        if (mstrShipName != null && !mstrShipName.isEmpty()) {
            mllShipName.setClickable(false);
            mtvShipName.setText(mstrShipName);
            mivShipNameNext.setVisibility(View.GONE);
        }

        if (mstrMmsi != null && !mstrMmsi.isEmpty()) {
            mllMmsi.setClickable(false);
            mtvMmsi.setText(mstrMmsi);
        }

        if (mShipGroup != null) {
            mtvGroupName.setText(mShipGroup.getGroupname());
        }
    }

    /**
     * Mirrors backOnClick for the hardware back key, and returns true so the default finish is not
     * also triggered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            NetDataUtil.releaseCall(mcallShipData);
            if (result) {
                Intent intent = new Intent();
                intent.putExtra("MMSI", mstrMmsi);
                setResult(RESULT_OK, intent);
            }
            ActivityAddShip.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also called with a null view from dialog callbacks and onActivityResult; the view is never
     * read, so null is accepted.
     */
    @OnClick(R.id.ivBack)
    private void backOnClick(View v) {
        NetDataUtil.releaseCall(mcallShipData);
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("MMSI", mstrMmsi);
            setResult(RESULT_OK, intent);
        }
        ActivityAddShip.this.finish();
    }

    @OnClick(R.id.llShipName)
    private void llShipNameOnClick(View v) {
        startActivityForResult(new Intent(ActivityAddShip.this, ActivitySearchShip.class), REQUESTCODE_SEARCH_SHIP);
    }

    @OnClick(R.id.llGroupName)
    private void llGroupNameOnClick(View v) {
        // Sends the current group's id and the mode to the group screen, which returns its choice
        // under "shipGroup".
        Intent intent = new Intent(this, ActivityShipGroupManager.class);
        if (mShipGroup != null) {
            intent.putExtra("groupid", mShipGroup.getGroupid());
        }
        intent.putExtra("grouptype", mShipGroupType);
        startActivityForResult(intent, REQUESTCODE_SELECT_SHIP_GROUP);
    }

    @OnClick(R.id.llShipPic)
    private void llShipPicOnClick(View v) {
        // Each photo row passes its own current local path and request code, so the result updates
        // only that row's fields and thumbnail.
        selectPhoto(mUrlShipPhoto_Local, REQUESTCODE_SHIP_PHOTO);
    }

    @OnClick(R.id.llShipYyz)
    private void llShipYyzOnClick(View v) {
        selectPhoto(mUrlYyzPhoto_Local, REQUESTCODE_YYZ_PHOTO);
    }

    @OnClick(R.id.llShipJyz)
    private void llShipJyzOnClick(View v) {
        selectPhoto(mUrlJyzPhoto_Local, REQUESTCODE_JYZ_PHOTO);
    }

    @OnClick(R.id.btnSubmit)
    private void btnSubmitOnClick(View v) {
        submitShipData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens are ignored, so the earlier choices stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SEARCH_SHIP:
                    mShipInfo = (SearchShipEntity) data.getSerializableExtra("shipinfo");
                    if (mShipInfo != null) {
                        String shipName = "";
                        // The display name falls back from the Chinese name to ship_name to the
                        // MMSI. For example, an empty Chinese name with ship_name "X" shows "X".
                        if (mShipInfo.getCn_ship_name() != null && !mShipInfo.getCn_ship_name().isEmpty()) {
                            shipName = mShipInfo.getCn_ship_name();
                        } else if (mShipInfo.getShip_name() != null && !mShipInfo.getShip_name().isEmpty()) {
                            shipName = mShipInfo.getShip_name();
                        } else {
                            shipName = mShipInfo.getMmsi();
                        }
                        mtvShipName.setText(shipName);
                        mtvMmsi.setText(mShipInfo.getMmsi());
                    } else {
                        mtvShipName.setText("");
                        mtvMmsi.setText("");
                    }
                    break;
                case REQUESTCODE_SELECT_SHIP_GROUP:
                    if (data.hasExtra("shipGroup")) {
                        mShipGroup = (ShipGroupInfoEntity) data.getSerializableExtra("shipGroup");
                        mtvGroupName.setText(mShipGroup.getGroupname());
                    }
                    break;
                case REQUESTCODE_SHIP_PHOTO:
                    // The server URL and the local path are read independently; a result with only
                    // "url" updates the submitted value but leaves the thumbnail unchanged.
                    if (data.hasExtra("url")) {
                        mUrlShipPhoto_Server = data.getStringExtra("url");
                    }
                    if (data.hasExtra("localurl")) {
                        mUrlShipPhoto_Local = data.getStringExtra("localurl");
                        FileHelper.loadAbsoluteUrlPhoto(this, mivShipPic, mUrlShipPhoto_Local);
                    }
                    break;
                case REQUESTCODE_YYZ_PHOTO:
                    if (data.hasExtra("url")) {
                        mUrlYyzPhoto_Server = data.getStringExtra("url");
                    }
                    if (data.hasExtra("localurl")) {
                        mUrlYyzPhoto_Local = data.getStringExtra("localurl");
                        FileHelper.loadAbsoluteUrlPhoto(this, mivShipYyz, mUrlYyzPhoto_Local);
                    }
                    break;
                case REQUESTCODE_JYZ_PHOTO:
                    if (data.hasExtra("url")) {
                        mUrlJyzPhoto_Server = data.getStringExtra("url");
                    }
                    if (data.hasExtra("localurl")) {
                        mUrlJyzPhoto_Local = data.getStringExtra("localurl");
                        FileHelper.loadAbsoluteUrlPhoto(this, mivShipJyz, mUrlJyzPhoto_Local);
                    }
                    break;
                case REQUESTCODE_ADD_SHIP_SUCC:
                    // Sets RESULT_OK before backOnClick because backOnClick sets a result only
                    // when result is true.
                    Intent intent = new Intent();
                    intent.putExtra("MMSI", mstrMmsi);
                    setResult(RESULT_OK, intent);
                    ActivityAddShip.this.backOnClick(null);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in this order: ship, then group, then (in own-ship mode) the three photos, then
     * the loading guard. Each failure shows a toast and stops without making a request.
     */
    private void submitShipData() {
        String shipname = "";
        String mmsi = "";
        // A passed-in name takes precedence over any search result. Unlike onActivityResult, the
        // name fallback here ends in an empty string rather than the MMSI.
        if (mstrShipName != null) {
            shipname = mstrShipName;
            mmsi = mstrMmsi;
        } else {
            if (mShipInfo == null) {
                UIUtil.showToast(ActivityAddShip.this, "请选择船舶");
                return;
            }
            if (mShipInfo.getCn_ship_name() != null && !mShipInfo.getCn_ship_name().isEmpty()) {
                shipname = mShipInfo.getCn_ship_name();
            } else if (mShipInfo.getShip_name() != null && !mShipInfo.getShip_name().isEmpty()) {
                shipname = mShipInfo.getShip_name();
            } else {
                shipname = "";
            }
            mmsi = mShipInfo.getMmsi();
        }

        if (mShipGroup == null) {
            UIUtil.showToast(ActivityAddShip.this, "请选择分组");
            return;
        }

        String url = "";
        if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) {
            if (StringUtils.isEmpty(mUrlShipPhoto_Server)) {
                UIUtil.showToast(ActivityAddShip.this, "请选择船舶照片");
                return;
            } else if (StringUtils.isEmpty(mUrlYyzPhoto_Server)) {
                UIUtil.showToast(ActivityAddShip.this, "请选择船舶营业运输证");
                return;
            } else if (StringUtils.isEmpty(mUrlJyzPhoto_Server)) {
                UIUtil.showToast(ActivityAddShip.this, "请选择船舶检验证书");
                return;
            }
            url = "https://api.vesselhub.example/cll/ship/addship";
        } else {
            url = "https://api.vesselhub.example/cll/ship/addshipcoll";
        }

        // Placed after validation, so toasts still appear on a second tap, but no second request
        // starts until mHandler clears the flag.
        if (mIsLoading) return;
        mIsLoading = true;

        BaseTools.showProgressDialog(ActivityAddShip.this, "正在上传船舶数据，请稍后...");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // LinkedHashMap keeps insertion order, so the parameters reach DataTools.getSignedUrl in
        // the order they are put.
        LinkedHashMap<String, String> hashmapParam = new LinkedHashMap<>();
        hashmapParam.put("mmsi", mmsi);
        hashmapParam.put("grp_id", mShipGroup.getGroupid());
        // Own-ship submits add grp_type "1" plus the name and the three photo URLs; favourites
        // send only "type" "2" besides mmsi and grp_id.
        if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) {
            hashmapParam.put("grp_type", "1");
            hashmapParam.put("ship_name", shipname);
            hashmapParam.put("ship_img", mUrlShipPhoto_Server);
            hashmapParam.put("cert_a", mUrlYyzPhoto_Server);
            hashmapParam.put("cert_b", mUrlJyzPhoto_Server);
        } else {
            hashmapParam.put("type", "2");
        }
        url = DataTools.getSignedUrl(url, hashmapParam);

        // No method is set, so OkHttp sends a GET to the signed URL; the header asks the server
        // not to keep the connection open.
        Request requestar = new Request.Builder().url(url).tag("添加船舶或收藏船舶").addHeader("Connection", "close").build();
        mcallShipData = OkHttp3Util.getIntance().newCall(requestar);
        // Both callbacks run on an OkHttp worker thread, so every outcome is turned into a Message
        // for mHandler instead of touching views.
        mcallShipData.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message msg = new Message();
                msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 is parsed. Any other status becomes FAIL with the response's
                // status message, and its body is closed without being read.
                if (response.code() == 200) {
                    String returnMsg = "";
                    try {
                        returnMsg = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message msg = new Message();
                        msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                        msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        mHandler.sendMessage(msg);
                        return;
                    }
                    Message msg = new Message();
                    try {
                        JSONObject shipJson = new JSONObject(returnMsg);
                        // getString throws JSONException when "code" or "msg" is missing, which
                        // sends ERR instead.
                        String status = shipJson.getString("code");
                        String msga = shipJson.getString("msg");
                        // Code "0" is success; 3020 and 3027 replace the server text with fixed
                        // messages; any other code passes the server's msg through.
                        if (status != null && status.equals("0")) {
                            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_SUCC;
                            msg.obj = msga;
                        } else if (status.equals("3020")) {
                            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                            // mHandler matches this exact text to offer the verification dialog,
                            // so the two strings must stay identical.
                            msg.obj = "未认证用户最多可收藏20条船舶,认证后可收藏1000条船舶";
                        } else if (status.equals("3027")) {
                            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                            msg.obj = "收藏的船舶数量已达上限";
                        } else {
                            msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                            msg.obj = msga;
                        }
                        mHandler.sendMessage(msg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
                        msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
                    msg.obj = DataTools.getHttpErrorMsg(response.message());
                    response.body().close();
                    mHandler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * A ship must be known first, because the upload screen receives its MMSI. A passed-in MMSI is
     * used before the searched ship's.
     */
    private void selectPhoto(String localurl, int requestCode) {
        if (mstrMmsi == null && mShipInfo == null) {
            UIUtil.showToast(ActivityAddShip.this, "请先选择船舶");
            return;
        }
        String mmsi = "";
        if (mstrMmsi != null) {
            mmsi = mstrMmsi;
        } else if (mShipInfo != null) {
            mmsi = mShipInfo.getMmsi();
        }

        Intent intent = new Intent(ActivityAddShip.this, ActivityUploadPhoto.class);
        intent.putExtra("localurl", localurl);
        intent.putExtra("mmsi", mmsi);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Built in a field initializer on the UI thread, so handleMessage runs there and may update
     * views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome ends loading and dismisses the progress dialog, so any failure allows
            // a retry.
            mIsLoading = false;
            BaseTools.dissmissProgressDialog();
            switch (msg.what) {
                case MSGWHAT_SUBMIT_SHIP_INFO_SUCC:
                    // Success marks result, broadcasts a ship-group refresh and shows a one-button
                    // dialog whose confirm closes the page with RESULT_OK.
                    result = true;
                    NetDataUtil.releaseCall(mcallShipData);
                    MsgTools.sendRefreshShipGroup();
                    String title = (mShipGroupType != Constants.SHIP_GROUP_TYPE_MY_SHIP) ? STR_TITLE_FAV_SHIP : STR_TITLE_ADD_SHIP;
                    ViewTools.showIosMessageDialog(ActivityAddShip.this, title
                            , (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) ? "添加资料已上传，静候审核" : "收藏船舶成功", "", new IosDialog.OnCallphoneListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent();
                            intent.putExtra("MMSI", mstrMmsi);
                            setResult(RESULT_OK, intent);
                            ActivityAddShip.this.backOnClick(null);
                        }
                    });
                    break;
                case MSGWHAT_SUBMIT_SHIP_INFO_FAIL:
                case MSGWHAT_SUBMIT_SHIP_INFO_ERR:
                    NetDataUtil.releaseCall(mcallShipData);
                    String titlef = (mShipGroupType != Constants.SHIP_GROUP_TYPE_MY_SHIP) ? STR_TITLE_FAV_SHIP : STR_TITLE_ADD_SHIP;
                    // Branches on the message text, not on msg.what, so FAIL and ERR texts share
                    // one set of cases.
                    switch (msg.obj.toString()) {
                        case "未认证用户最多可收藏20条船舶,认证后可收藏1000条船舶":
                            ViewTools.showIosMessageDialog(ActivityAddShip.this, mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP ? STR_TITLE_ADD_SHIP : STR_TITLE_FAV_SHIP
                                    , msg.obj.toString(), "前往认证", "取消", new IosDialog.OnCallphoneListener() {
                                        @Override
                                        public void onClick() {
                                            // The verification button sends users who are not
                                            // logged in to login first, and otherwise opens the
                                            // verification centre.
                                            if (!AppContext.getApp().isLogin()) {
                                                ViewTools.gotoLogin(ActivityAddShip.this, 0);
                                                return;
                                            }

                                            Intent intent = new Intent(ActivityAddShip.this, ActivityAuthCenter.class);
                                            startActivity(intent);
                                        }
                                    }, R.color.red1);
                            break;
                        default:
                            // a duplicate ship still closes the page with the MMSI as result
                            if (msg.obj.toString().contains("不能重复")) {
                                ViewTools.showIosMessageDialog(ActivityAddShip.this, titlef
                                        , msg.obj.toString(), "", new IosDialog.OnCallphoneListener() {
                                    @Override
                                    public void onClick() {
                                        Intent intent = new Intent();
                                        intent.putExtra("MMSI", mstrMmsi);
                                        setResult(RESULT_OK, intent);
                                        ActivityAddShip.this.backOnClick(null);
                                    }
                                });

                            } else {
                                // Any other failure shows the text with no callback, leaving the
                                // page open so the user can change inputs and submit again.
                                ViewTools.showIosMessageDialog(ActivityAddShip.this, titlef
                                        , msg.obj.toString(), "", null);
                            }
                            break;
                    }
                    break;
            }
        }
    };
}

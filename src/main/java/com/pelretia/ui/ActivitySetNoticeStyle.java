/*
 * Shows and submits one ship's notification settings, with WeChat, email and SMS blocks the user
 * can switch on or off. initData copies intent extras into fields, and initView then paints the
 * three blocks from mMyShipInfo through initShipInfo. The click handlers change flags on
 * mMyShipInfo or open child screens, and onActivityResult brings back the edited email list.
 * btnSubmitOnClick calls submitShipNoticeInfo, which sends a signed request through OkHttp; the
 * callback reports every outcome as a Message to mHandler, which clears the loading state and
 * shows a dialog. mIsLoading stops a second submit while one is in flight.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.MyShipInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 船通知设置页
 */
public class ActivitySetNoticeStyle extends Activity {
    /**
     * Request codes for startActivityForResult; onActivityResult handles only the email and
     * submit-success codes, so results for other codes are ignored.
     */
    private static final int REQUESTCODE_MULTI_SELECT_WEIXIN = 1;   // 微信通知界面
    private static final int REQUESTCODE_MULTI_SELECT_EMAIL = 2;   //  邮件修改界面
    private static final int REQUESTCODE_MULTI_SELECT_SMS = 3;   //   SMS修改界面
    private static final int REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC = 4;   //  提交通知设置成功后

    /**
     * Values for Message.what sent to mHandler; the FAIL and ERR cases share one branch, so they
     * differ only in where msg.obj text comes from.
     */
    private static final int MSGWHAT_SUBMIT_SHIP_NOTICE_SUCC = 1;  // 提交通知设置成功
    private static final int MSGWHAT_SUBMIT_SHIP_NOTICE_FAIL = 2;  // 提交通知设置失败
    private static final int MSGWHAT_SUBMIT_SHIP_NOTICE_ERR = 3;   // 提交通知设置网络错误

    private static final String STR_TITLE = "设置通知";    // 标题内容

    /**
     * Picks the drawable pair in setNoticeBlockSelected; any other value keeps the generic checked
     * or unselected icon.
     */
    private static final int ICON_TYPE_WEI_XIN = 1;   // 微信icon
    private static final int ICON_TYPE_EMAIL = 2;     // 邮箱icon
    private static final int ICON_TYPE_SMS = 3;       // 短信icon

    @ViewInject(R.id.title) private TextView mtitle;   // 标题内容

    @ViewInject(R.id.ivWeixin) private ImageView mivWeixin;   //  微信图标
    @ViewInject(R.id.tvWeixinTitle) private TextView mtvWeixinTitle;  // 微信标题
    @ViewInject(R.id.tvWeixin) private TextView mtvWeixin;            // 微信内容
    @ViewInject(R.id.llWeixin) private LinearLayout mllWeixin;        // 微信布局

    @ViewInject(R.id.ivEmail) private ImageView mivEmail;    //  邮件图标
    @ViewInject(R.id.tvEmailTitle) private TextView mtvEmailTitle;  // 邮件标题
    @ViewInject(R.id.tvEmail) private TextView mtvEmail;            // 邮件内容
    @ViewInject(R.id.llEmail) private LinearLayout mllEmail;        // 邮件布局

    @ViewInject(R.id.ivSms) private ImageView mivSms;  //  短信图标
    @ViewInject(R.id.tvSmsTitle) private TextView mtvSmsTitle;  // 短信标题
    @ViewInject(R.id.tvSms) private TextView mtvSms;            // 短信内容
    @ViewInject(R.id.llSms) private LinearLayout mllSms;        // 短信布局


    /**
     * 船组类型
     */
    private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;

    /**
     * 船组中的船信息
     */
    private ShipInfoInGroupEntity mShipInfo = null;

    /**
     * 我的船信息
     */
    private MyShipInfoEntity mMyShipInfo = null;


    /**
     * 关键节点列表
     */
    private String mstrKeyNodeList = "";

    /**
     * 停靠港口列表
     */
    private String mstrPortList = "";

    /**
     * 自定义区域列表
     */
    private String mstrCustomAreaList = "";

    /**
     * 邮件列表
     */
    private ArrayList<String> mLstEmail = new ArrayList<String>();

    /**
     * Set in submitShipNoticeInfo and cleared in mHandler; both run on the main thread, so a plain
     * boolean is enough to block double submits.
     */
    private boolean mIsLoading = false;  // 是否正在加载


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_notice_style);

        // Must follow setContentView so the injected views exist, and must come before initView,
        // which writes to them.
        ViewUtils.inject(this);

        // initData runs first because initView reads mMyShipInfo.
        initData();
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // Each extra replaces its default only when present, so missing keys leave null entities,
        // empty list strings and the my-ship group type.
        Intent intent = getIntent();

        // mShipInfo is read only in submitShipNoticeInfo, for the mmsi parameter.
        if (intent.hasExtra("shipinfo"))
            mShipInfo = (ShipInfoInGroupEntity) intent.getSerializableExtra("shipinfo");
        if (intent.hasExtra("grouptype"))
            mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
        if (intent.hasExtra("myshipinfo"))
            mMyShipInfo = (MyShipInfoEntity) intent.getSerializableExtra("myshipinfo");
        if (intent.hasExtra("strKeyNodeList"))
            mstrKeyNodeList = intent.getStringExtra("strKeyNodeList");
        if (intent.hasExtra("strPortList"))
            mstrPortList = intent.getStringExtra("strPortList");
        if (intent.hasExtra("strCustomAreaList"))
            mstrCustomAreaList = intent.getStringExtra("strCustomAreaList");
    }

    /**
     * 初始化界面显示
     */
    private void initView() {
        mtitle.setText(STR_TITLE);

        // Passing null makes initShipInfo show all three blocks as unselected.
        initShipInfo(mMyShipInfo);
    }

    /**
     * 返回按钮点击响应事件
     */
    @OnClick(R.id.tv_back)
    private void backOnClick(View v) {
        finish();
    }

    /**
     * 微信选项点击响应事件
     */
    @OnClick(R.id.llWeixin)
    private void llWeixinOnClick(View v) {
        // Each option handler first sends a logged-out user to the login screen and stops.
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }

        if (mMyShipInfo == null) {
            UIUtil.showToast(this, "无船舶数据！");
            return;
        }

        // 更改微信是否接收通知的状态
        if (mMyShipInfo.getWechat_notify().isEmpty() ||
                mMyShipInfo.getWechat_notify().equalsIgnoreCase("0")) {
            // Flips the flag locally: an empty value or "0" becomes "1", and anything else (e.g.
            // "1") becomes "0"; the server sees it only after submit.
            mMyShipInfo.setWechat_notify("1");
            setWeixinSetStatus(true);
        } else {
            mMyShipInfo.setWechat_notify("0");
            setWeixinSetStatus(false);
        }

        // With no openid, the binding screen opens after the toggle; its result code has no case
        // in onActivityResult, so the toggled flag stays as set.
        if (mMyShipInfo.getOpenid().isEmpty()) {
            // 未绑定微信
            Intent intent = new Intent(this, ActivityWeixinNotice.class);
            startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_WEIXIN);
        }
    }

    /**
     * 邮件选项点击响应事件
     */
    @OnClick(R.id.llEmail)
    private void llEmailOnClick(View v) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        // Hands the current address list to the manager, which is expected to return the edited
        // list under the same "emaillist" key.
        Intent intent = new Intent(this, ActivityEmailManager.class);
        intent.putExtra("emaillist", mLstEmail);
        startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_EMAIL);
    }

    /**
     * SMS选项点击响应事件
     */
    @OnClick(R.id.llSms)
    private void llSmsOnClick(View v) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (mMyShipInfo == null) {
            UIUtil.showToast(this, "无船舶数据！");
            return;
        }

        // Opened without a result code, so nothing here refreshes the SMS block or flag when it
        // closes.
        Intent intent = new Intent(this, ActivityPhoneNumManager.class);
        startActivity(intent);
    }

    /**
     * “提交”点击响应
     */
    @OnClick(R.id.btnSubmit)
    private void btnSubmitOnClick(View v) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (mMyShipInfo == null) {
            UIUtil.showToast(this, "无船舶数据！");
            return;
        }
        // The login and ship-data checks here match those in the WeChat and SMS handlers.
        submitShipNoticeInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; a cancelled child screen leaves every field unchanged, and
        // super is called either way.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // 邮件设置处理结果
                case REQUESTCODE_MULTI_SELECT_EMAIL: {
                    // If the extra is missing, the old list and display are kept.
                    if (data.hasExtra("emaillist")) {
                        mLstEmail = data.getStringArrayListExtra("emaillist");

                        // E.g. three returned addresses show "邮箱:已添加3人", set email_notify to "1"
                        // and mark the block selected; an empty list resets the texts and sets
                        // "0".
                        if (mLstEmail.size() > 0) {
                            mtvEmailTitle.setText("邮件");
                            mtvEmail.setText("邮箱:已添加" +
                                    mLstEmail.size() + "人");

                            // The null check is needed because the email handler opens its screen
                            // without requiring ship data.
                            if (mMyShipInfo != null)
                                mMyShipInfo.setEmail_notify("1");

                            setEmailSetStatus(true);
                        } else {
                            mtvEmailTitle.setText("邮件 立即添加");
                            mtvEmail.setText("添加邮箱，获取实时通知");

                            if (mMyShipInfo != null)
                                mMyShipInfo.setEmail_notify("0");

                            setEmailSetStatus(false);
                        }
                    }
                    break;
                }
                // 提交通知设置成功后
                case REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC: {
                    // Passes success back to this screen's caller and closes it.
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置通知模块选中状态
     *
     * @param bSelected 是否激活
     * @param llLayout  通知模块最外层布局
     * @param ivIcon    通知模块icon图标
     * @param tvTitle   通知模块标题
     * @param tvContent 通知模块内容
     * @param iIconType 通知模块icon类型
     */
    private void setNoticeBlockSelected(boolean bSelected,
                                        LinearLayout llLayout, ImageView ivIcon,
                                        TextView tvTitle, TextView tvContent, int iIconType) {
        // Selected and unselected states each start from a generic icon that is replaced only for
        // the three known icon types.
        if (bSelected) {
            int iImgResId = R.drawable.cll_icon_checked;

            // 选中状态
            switch (iIconType) {
                // 微信
                case ICON_TYPE_WEI_XIN:
                    iImgResId = R.drawable.cll_icon_weixin_white;
                    break;
                // 邮件
                case ICON_TYPE_EMAIL:
                    iImgResId = R.drawable.cll_icon_email_white;
                    break;
                // SMS
                case ICON_TYPE_SMS:
                    iImgResId = R.drawable.cll_icon_mobile_white;
                    break;
            }

            // The whole block, not just the icon, shows the state: selected uses the selected
            // background and white text, unselected uses the grey 999 colour.
            llLayout.setBackgroundResource(R.drawable.cll_round_bg_block_selected);
            ivIcon.setImageResource(iImgResId);
            tvTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
            tvContent.setTextColor(getResources().getColor(R.color.cll_color_white));
        } else {
            // 无选中状态
            int iImgResId = R.drawable.cll_icon_unselect;

            switch (iIconType) {
                case ICON_TYPE_WEI_XIN:
                    iImgResId = R.drawable.cll_icon_weixin_normal;
                    break;
                case ICON_TYPE_EMAIL:
                    iImgResId = R.drawable.cll_icon_email_normal;
                    break;
                case ICON_TYPE_SMS:
                    iImgResId = R.drawable.cll_icon_mobile_normal;
                    break;
            }

            llLayout.setBackgroundResource(R.drawable.cll_round_bg_block_unselected1);
            ivIcon.setImageResource(iImgResId);
            tvTitle.setTextColor(getResources().getColor(R.color.cll_color_999));
            tvContent.setTextColor(getResources().getColor(R.color.cll_color_999));
        }
    }

    /**
     * 设置微信通知的状态
     */
    private void setWeixinSetStatus(boolean bSelected) {
        // Each of the three status setters binds one block's four views and icon type to
        // setNoticeBlockSelected.
        setNoticeBlockSelected(bSelected, mllWeixin, mivWeixin,
                mtvWeixinTitle, mtvWeixin, ICON_TYPE_WEI_XIN);
    }

    /**
     * 设置邮件通知的状态
     */
    private void setEmailSetStatus(boolean bSelected) {
        setNoticeBlockSelected(bSelected, mllEmail, mivEmail,
                mtvEmailTitle, mtvEmail, ICON_TYPE_EMAIL);
    }

    /**
     * 设置SMS通知的状态
     */
    private void setSmsSetStatus(boolean bSelected) {
        setNoticeBlockSelected(bSelected, mllSms, mivSms,
                mtvSmsTitle, mtvSms, ICON_TYPE_SMS);
    }

    /**
     * 根据船舶的通知设置显示相应界面状态
     */
    protected void initShipInfo(MyShipInfoEntity shipInfo) {
        // With no ship data, only the selection look is reset; the block texts keep their layout
        // defaults.
        if (shipInfo == null) {
            setWeixinSetStatus(false);
            setEmailSetStatus(false);
            setSmsSetStatus(false);
        } else {
            // The WeChat nickname line is written only when an openid exists; otherwise the layout
            // text stays.
            if (!mMyShipInfo.getOpenid().isEmpty()) {
                if (shipInfo.getNickname() == null ||
                        mMyShipInfo.getNickname().isEmpty()) {
                    mtvWeixin.setText("微信用户: --");
                } else {
                    mtvWeixin.setText("微信用户:" + shipInfo.getNickname());
                }
            }
            // A non-empty mobile is shown masked through StringUtils.getMarkMobile.
            if (!(shipInfo.getMobile() == null ||
                    shipInfo.getMobile().isEmpty())) {
                String strMobile = shipInfo.getMobile();
                mtvSms.setText("手机:" + StringUtils.getMarkMobile(strMobile));
            }

            // Uses the same rule as the WeChat click handler: empty or "0" means off, any other
            // value means on.
            if (shipInfo.getWechat_notify().isEmpty() ||
                    shipInfo.getWechat_notify().equals("0")) {
                setWeixinSetStatus(false);
            } else {
                setWeixinSetStatus(true);
            }

            // The email block's state comes from whether the address list is present, not from
            // email_notify.
            if (shipInfo.getEmail_list() == null ||
                    shipInfo.getEmail_list().isEmpty()) {
                setEmailSetStatus(false);
                mtvEmail.setText("添加邮箱，获取实时通知");
            } else {
                setEmailSetStatus(true);
                String[] strEmailArray = mMyShipInfo.getEmail_list().split(",");
                mLstEmail.clear();
                for (String strEmail : strEmailArray)
                    mLstEmail.add(strEmail);
                mtvEmail.setText("邮箱:已添加" + mLstEmail.size() + "人");
            }

            // SMS is shown by the same empty-or-"0" rule, and nothing on this screen changes
            // sms_notify.
            if (shipInfo.getSms_notify().isEmpty() ||
                    shipInfo.getSms_notify().equals("0")) {
                setSmsSetStatus(false);
            } else {
                setSmsSetStatus(true);
            }
        }
    }

    private void submitShipNoticeInfo() {
        // Ignores repeat taps while a request is pending; mHandler resets the flag.
        if (mIsLoading) return;

        mIsLoading = true;
        // 显示进度窗口
        BaseTools.showProgressDialog(this, "正在提交设置数据，请稍后...");

        // 邮箱
        String strEmails = StringUtils.getStringFromArray(mLstEmail);
        // An empty address list is sent as the literal text "empty" rather than an empty string.
        if (strEmails.isEmpty())
            strEmails = "empty";

        // 请求参数
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        // Ship identity comes from mShipInfo, while all flags come from mMyShipInfo, so both
        // extras feed one request.
        map.put("mmsi", mShipInfo.getMmsi());   //  船舶MMSI
        map.put("kp_list", mstrKeyNodeList);    //  关键节点列表
        map.put("port_list", mstrPortList);     //  停靠港口列表
        map.put("efence_list", mstrCustomAreaList);
        map.put("lockage_flag", mMyShipInfo.getLockage_flag());    //  船闸开闭通知
        map.put("weather_flag", mMyShipInfo.getWeather_flag());    //  恶劣天气通知
        map.put("wechat_notify", mMyShipInfo.getWechat_notify());  //  是否开启微信通知, 1=开启, 0=关闭
        map.put("sms_notify", mMyShipInfo.getSms_notify());    //是否开启SMS通知, 1=开启, 0=关闭
        map.put("email_notify", mMyShipInfo.getEmail_notify());    //是否开启邮件通知, 1=开启, 0=关闭

        // Built from mLstEmail, so it reflects the latest list returned from the email manager.
        map.put("email_list", strEmails);

        // 获取带签名串的url
        String url = DataTools.getSignedUrl("https://api.service.example/cll/notify/addshipnotify", map);

        // 生成请求request
        Request request = new Request.Builder().url(url).tag("设置通知")
                .addHeader("Connection", "close")
                .build();

        // Catches exceptions thrown while queuing and reports them as ERR, so the progress dialog
        // and mIsLoading are still reset.
        try {
            // 异步访问，防止阻塞主线程
            OkHttpUtil.enqueue(true, request, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failures become ERR, with the text built by
                    // DataTools.getHttpErrorMsg from the exception message.
                    Message msg = new Message();
                    msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(e.getMessage());

                    mHandler.sendMessage(msg);

                    LogUtils.e("请检查网络连接！\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Only HTTP 200 has its body parsed; any other status becomes FAIL, carrying
                    // the HTTP status message.
                    if (response.code() == 200) {
                        String responResult = response.body().string();
                        Message msg = new Message();

                        try {
                            // The body must hold "code" and "msg" keys; getString throws
                            // JSONException when either is missing, which is reported as ERR.
                            JSONObject jsonObject = new JSONObject(responResult);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            // 标识正确返回
                            if (code != null && code.equals("0")) {
                                // Only code "0" counts as success; e.g. {"code":"0","msg":"ok"}
                                // gives SUCC, while {"code":"1","msg":"..."} gives FAIL and shows
                                // that msg.
                                msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_SUCC;
                            } else {
                                msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_FAIL;
                            }
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_ERR;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_FAIL;
                        msg.obj = response.message();
                        // The body is closed here because this path never reads it.
                        response.body().close();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSGWHAT_SUBMIT_SHIP_NOTICE_ERR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The no-arg Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can update views.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome first dismisses the progress dialog and allows a new submit before
            // choosing what to show.
            BaseTools.dissmissProgressDialog();
            mIsLoading = false;
            switch (msg.what) {
                // 提交通知设置成功
                case MSGWHAT_SUBMIT_SHIP_NOTICE_SUCC: {
                    // The screen closes with RESULT_OK only when the user confirms the success
                    // dialog, not as soon as the response arrives.
                    ViewTools.showIosMessageDialog(ActivitySetNoticeStyle.this,
                            "通知设置", "设置通知成功！",
                            "确定",
                            new IosDialog.OnCallphoneListener() {
                                @Override
                                public void onClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                    break;
                }
                // 提交通知设置失败
                case MSGWHAT_SUBMIT_SHIP_NOTICE_FAIL:
                    // 提交通知设置网络错误
                case MSGWHAT_SUBMIT_SHIP_NOTICE_ERR: {
                    // FAIL falls through to here, so both FAIL and ERR show msg.obj as text and
                    // leave the screen open for another attempt.
                    ViewTools.showIosMessageDialog(ActivitySetNoticeStyle.this,
                            "设置通知", msg.obj.toString(),
                            "确定", null);
                    break;
                }
            }
        }
    };
}

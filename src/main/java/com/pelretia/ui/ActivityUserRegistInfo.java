/*
 * Shows the logged-in user's profile and lets the user change the avatar and submit a QQ number
 * and an email address. onCreate loads the avatar by uin, then calls DataTools.loadUserInfoData
 * with mHandler and three message codes. The handler displays the UserInfoEntity that arrives
 * under 10001 and shows a toast for 100002 or 100003. After an avatar pick returns OK, the avatar
 * is reloaded and a flag makes the back button return RESULT_OK. uploadBaseInfoData checks the
 * input and sends a signed request through OkHttpUtil. Its callback posts upload codes to the same
 * handler, which hides the progress dialog and reports the outcome.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入个人资料界面
 */
public class ActivityUserRegistInfo extends Activity
{
    /**
     * Fields filled by ViewUtils.inject in onCreate; they are null before it runs.
     */
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.tvUserName)
    private TextView mTvUserName;//用户姓名
    @ViewInject(R.id.tvPhone)
    private TextView mtvPhone;//手机号码
    @ViewInject(R.id.ivHeaderIcon)
    private ImageView mivHeaderIcon;//头像
    @ViewInject(R.id.etQQ)
    private ClearEditText metQQ;//QQ
    @ViewInject(R.id.etEmail)
    private ClearEditText metEmail;//Email
    @ViewInject(R.id.btnSubmit)
    private Button mbtnSubmit;

    /**
     * Blocks a second submit while one request is pending; mHandler clears it on any message.
     */
    private boolean mIsLoading = false;
    /**
     * Becomes true once an avatar pick returns OK, so back reports RESULT_OK and the caller can
     * refresh.
     */
    private boolean mSetHeaderIcon = false;//是否设置了头像

    public static final String STR_TITLE = "个人资料";

    /**
     * Upload codes 4 to 6 must stay distinct from 10001, 100002 and 100003, because both flows
     * share mHandler.
     */
    public static final int MSGWHAT_BASE_INFO_UPLOAD_SUCCESS = 4;
    public static final int MSGWHAT_BASE_INFO_UPLOAD_FAIL = 5;
    public static final int MSGWHAT_BASE_INFO_UPLOAD_ERR = 6;

    public static final int REQUESTCODE_SELECT_HEADER_ICON = 2;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userregistinfo);
        ViewUtils.inject(this);
        initView();

        loadUserInfo();
    }

    private void initView()
    {
        mTitle.setText(STR_TITLE);

        // The avatar is keyed by the app's uin, so it is only loaded for a logged-in user.
        if(AppContext.getApp().isLogin())
        {
            FileHelper.loadHeaderIcon(this, mivHeaderIcon, AppContext.getApp().getUin());
        }
    }

    @OnClick(R.id.back) private void backOnClick(View v)
    {
        // Without an avatar change the activity keeps Android's default result, RESULT_CANCELED.
        if(mSetHeaderIcon)
        {
            setResult(Activity.RESULT_OK);
        }
        finish();
        // Uses the tapped view's window token to close the soft keyboard.
        hideInputWindow(v);
    }

    @OnClick(R.id.llHeaderIcon) private void llHeaderIconOnClick(View v)
    {
        Intent intent = new Intent(ActivityUserRegistInfo.this, ActivityUploadPhoto.class);
        intent.putExtra("title", "个人头像");
        // This flag asks the picker to upload the image as the avatar; no local path is passed
        // here.
        intent.putExtra("uploadheadericon", true);//上传为头像
        startActivityForResult(intent, REQUESTCODE_SELECT_HEADER_ICON);
    }

    @OnClick(R.id.btnSubmit) private void btnSubmitOnClick(View v)
    {
        uploadBaseInfoData();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUESTCODE_SELECT_HEADER_ICON:
                {
                    // The returned Intent's extras are ignored; the avatar is reloaded by uin
                    // instead.
                    FileHelper.loadHeaderIcon(this, mivHeaderIcon, AppContext.getApp().getUin());
                    mSetHeaderIcon = true;
                }
                break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadBaseInfoData()
    {
        // The QQ text must be 5 to 12 characters inclusive: "1234" (4) is rejected and "12345" is
        // accepted; the characters themselves are not checked here.
        if(metQQ.getText().toString().length()<5||metQQ.getText().toString().length()>12)
        {
            UIUtil.showToast(this, "请输入正确的QQ号码");
            metQQ.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            return ;
        }
        if(!StringUtils.isEmail(metEmail.getText().toString()))
        {
            UIUtil.showToast(this, "请输入正确的Email");
            metEmail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            return ;
        }

        // Validation runs before this check, so bad input still gets a toast and a shake while a
        // request is pending.
        if(mIsLoading)
        {
            return ;
        }
        mIsLoading = true;
        BaseTools.showProgressDialog(this, "正在上传个人资料，请稍后...");
        // LinkedHashMap keeps qq before email for any iteration inside getSignedUrl.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();

        maps.put("qq", metQQ.getText().toString());
        maps.put("email", metEmail.getText().toString());

        String url = DataTools.getSignedUrl("https://api.example/cll/member/setbasicinfo", maps);
        Request request = new Request.Builder()
                .url(url).tag("上传个人资料")
                .addHeader("Connection","close")
                .build();
        try
        {
            // The callback runs off the main thread, so each outcome is posted to mHandler rather
            // than touching views.
            OkHttpUtil.enqueue(false, request, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, final IOException e)
                {
                    Message msg = new Message();
                    msg.what = MSGWHAT_BASE_INFO_UPLOAD_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException
                {
                    // Only HTTP 200 has its body parsed; other statuses become FAIL with the HTTP
                    // reason phrase.
                    if (response.code() == 200)
                    {
                        String string_result = (response.body().string());

                        Message msg = new Message();
                        try
                        {
                            JSONObject jObj = new JSONObject(string_result);
                            String code = (jObj.getString("code"));
                            String message = (jObj.getString("msg"));

                            // Code "0" means success; any other code becomes FAIL and toasts the
                            // server's msg.
                            if (code != null && code.equals("0"))
                            {
                                msg.what = MSGWHAT_BASE_INFO_UPLOAD_SUCCESS;
                            }
                            else
                            {
                                msg.what = MSGWHAT_BASE_INFO_UPLOAD_FAIL;
                            }
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            msg.what = MSGWHAT_BASE_INFO_UPLOAD_ERR;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        Message msg = new Message();
                        msg.what = MSGWHAT_BASE_INFO_UPLOAD_FAIL;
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
            // Exceptions thrown while enqueuing are posted as ERR, so the progress dialog and flag
            // are still reset.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSGWHAT_BASE_INFO_UPLOAD_ERR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    private void loadUserInfo()
    {
        // The three numbers are the message codes DataTools posts back: 10001 carries the loaded
        // profile, while 100002 and 100003 carry text for a toast.
        DataTools.loadUserInfoData(this, mHandler, "载入个人信息中...", 10001, 100002, 100003);
    }

    /**
     * Only non-empty values replace what the views show, and a null info leaves the screen
     * unchanged.
     */
    private void setViewValue(UserInfoEntity info)
    {
        if(info!=null)
        {
            if(!StringUtils.isEmpty(info.getUsername()))
            {
                mTvUserName.setText(info.getUsername());
            }
            if(!StringUtils.isEmpty(info.getMobile()))
            {
                // The phone number is shown through StringUtils.getMarkMobile rather than in full.
                mtvPhone.setText(StringUtils.getMarkMobile(info.getMobile()));
            }
            StringUtils.isEmpty(info.getIcon_big());
            // The avatar is always reloaded by the app's uin, whatever the profile's icon value
            // is.
            FileHelper.loadHeaderIcon(this, mivHeaderIcon, AppContext.getApp().getUin());
            if(!StringUtils.isEmpty(info.getQq()))
            {
                metQQ.setText(info.getQq());
            }
            if(!StringUtils.isEmpty(info.getEmail()))
            {
                metEmail.setText(info.getEmail());
            }
        }
    }

    public void hideInputWindow(View v)
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Created on the main thread, so profile-load and upload results are both handled on the UI
     * thread.
     */
    Handler mHandler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            // Every message, including profile-load ones, resets the flag and dismisses the
            // progress dialog.
            mIsLoading = false;
            BaseTools.dissmissProgressDialog();
            switch (msg.what)
            {
                case MSGWHAT_BASE_INFO_UPLOAD_SUCCESS:
                {
                    // Hides the submit button after a successful upload, so this screen offers no
                    // second submission.
                    mbtnSubmit.setVisibility(View.GONE);
                    ViewTools.showIosMessageDialog(ActivityUserRegistInfo.this, "资料上传", "上传基本资料成功", "确定", null);
                }
                break;
                case MSGWHAT_BASE_INFO_UPLOAD_FAIL:
                case MSGWHAT_BASE_INFO_UPLOAD_ERR:
                    UIUtil.showToast(ActivityUserRegistInfo.this, msg.obj.toString());
                    break;
                case 10001:
                    // The cast relies on DataTools sending a UserInfoEntity under this code.
                    setViewValue((UserInfoEntity)msg.obj);
                    break;
                case 100002:
                case 100003:
                    UIUtil.showToast(ActivityUserRegistInfo.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
}

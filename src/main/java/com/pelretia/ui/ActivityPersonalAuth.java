/*
 * Collects a person's real name, ID card number and front and back ID photos, and posts them to
 * the server as a multipart form. onCreate gets a UserInfoEntity from the saved state or the
 * launching intent; if neither has one, it asks DataTools to load it through mHandler.
 * setViewValue fills the form and uses the entity's verification flags to decide whether the form
 * is read-only. The photo rows open PhotoSelectDialog for a result, and onActivityResult saves the
 * returned bitmap to a local file whose path is kept for the upload. uploadPersoanlVerifyData
 * checks the input and enqueues the request, and its OkHttp callback reports back through
 * mHandler, which clears mIsLoading and the progress dialog.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.IDCardValidate;
import com.pelretia.units.StringUtils;
import com.pelretia.units.TextInputFilter;
import com.pelretia.units.TextTransInformation;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.view.PhotoSelectDialog;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

//个人认证
public class ActivityPersonalAuth extends Activity {
    public static final String STR_TITLE = "个人认证";

    /**
     * Message codes the upload sends to mHandler; FAIL and ERR both end in a toast of msg.obj.
     */
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_SUCCESS = 1;
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_FAIL = 2;
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_ERR = 3;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to choose which photo
     * slot, preview and file name to update.
     */
    public static final int REQUESTCODE_ID_NUMBER_FRONT = 1;
    public static final int REQUESTCODE_ID_NUMBER_BACK = 2;
    /**
     * Sent to PhotoSelectDialog as the "width" and "height" extras of each picker request.
     */
    public static final int ID_NUMBER_FRONT_WIDTH = 720;
    public static final int ID_NUMBER_FRONT_HEIGHT = 720;
    public static final int ID_NUMBER_BACK_WIDTH = 720;
    public static final int ID_NUMBER_BACK_HEIGHT = 720;

    // 员工职务
    private static final String[] LST_EMPLOYMENT_TYPE = new String[]{"无", "货主", "船东", "物流商",
                                                                     "代理商", "港口/码头", "仓储", "其他"};
    private static final int DEFAULT_SEL_ITEM_NO = 0;

    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.etRealName)
    private ClearEditText mEtRealName;
    @ViewInject(R.id.etIDNumber)
    private ClearEditText mEtIDNumber;
    @ViewInject(R.id.ivIDFrontPhoto)
    private ImageView mIvIDFrontPhoto;
    @ViewInject(R.id.ivIDBackPhoto)
    private ImageView mIvIDBackPhoto;
    @ViewInject(R.id.btnSubmit)
    private Button mBtnSubmit;

    /**
     * Local file paths of the saved ID photos; an empty path means no photo, which stops
     * submission. They are set in createIDNumberPhoto and emptied when the picker returns delflag.
     */
    private String mUrlIDNumberFrontPhoto = "";
    private String mUrlIDNumberBackPhoto = "";

    private String mTmpSelStr = "";
    private int mSelNo = DEFAULT_SEL_ITEM_NO;
    private int mTmpSelNo = DEFAULT_SEL_ITEM_NO;

    /**
     * Stays null until it is restored, passed in, or delivered by load message 10001.
     */
    private UserInfoEntity mUserInfo = null;
    /**
     * True when the profile's flags lock the form; the photo rows and the submit button return
     * early while it is set.
     */
    private boolean mUnallowEdit = false;
    /**
     * Set just before the upload is enqueued and cleared by every message mHandler handles, so
     * repeated Submit taps during an upload send nothing.
     */
    private boolean mIsLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_auth);
        ViewUtils.inject(this);
        // A saved state wins over the intent, so a recreated activity keeps the profile it already
        // had.
        if (savedInstanceState != null) {
            restoreParam(savedInstanceState);
        } else {
            loadParam();
        }
        // initData only starts a load that finishes later; initView fills the form with what is
        // present now, and message 10001 fills it again when the load returns.
        initData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Persists the profile so recreation can skip the load; if the load hasn't finished it
        // saves null, and onCreate then loads again.
        savedInstanceState.putSerializable("mUserInfo", mUserInfo);
    }

    private void restoreParam(Bundle savedInstanceState) {
        mUserInfo = (UserInfoEntity)savedInstanceState.getSerializable("mUserInfo");
    }

    private void loadParam() {
        Intent intent = getIntent();
        // Without this extra mUserInfo stays null and initData fetches it.
        if (intent.hasExtra("mUserInfo"))
            mUserInfo = (UserInfoEntity) intent.getSerializableExtra("mUserInfo");
    }

    private void initData() {
        // Fetches only when neither the saved state nor the intent supplied a profile. The three
        // codes are the message what values; handleMessage treats 10001 as the loaded entity and
        // the other two as error text.
        if (mUserInfo == null) {
            DataTools.loadUserInfoData(this, mHandler, "载入认证信息中...", 10001,
                    100002, 100003);
        }
    }

    private void initView() {
        mTitle.setText(STR_TITLE);

        // Does nothing yet if the profile hasn't arrived.
        setViewValue();

        // ClearEdit设置
        ClearEditText editText = null;
        editText = (ClearEditText)mEtRealName;
        // Uses filter rule 13, the same rule uploadPersoanlVerifyData checks before submitting the
        // name.
        editText.addTextChangedListener(new TextInputFilter(this, editText, 13));

        // The transformation changes only how the ID number is displayed; the upload reads the
        // field's own text.
        mEtIDNumber.setTransformationMethod(new TextTransInformation());
    }

    @OnClick({R.id.back})
    private void backOnClick(View view) {
        finish();
    }

    @OnClick({R.id.llIDFrontPhoto})
    private void llIDFrontPhotoOnClick(View view) {
        // On a locked form, taps on the photo rows do nothing.
        if(mUnallowEdit) {return;}
        Intent intent = new Intent(this, PhotoSelectDialog.class);
        // The current local path goes along as "photoname"; it is empty when no photo has been
        // set.
        intent.putExtra("photoname", mUrlIDNumberFrontPhoto);
        intent.putExtra("width", ID_NUMBER_FRONT_WIDTH);
        intent.putExtra("height", ID_NUMBER_FRONT_HEIGHT);
        startActivityForResult(intent, REQUESTCODE_ID_NUMBER_FRONT);
    }

    @OnClick({R.id.llIDBackPhoto})
    private void llIDBackPhotoOnClick(View view) {
        if(mUnallowEdit) {return;}
        Intent intent = new Intent(this, PhotoSelectDialog.class);
        intent.putExtra("photoname", mUrlIDNumberBackPhoto);
        intent.putExtra("width", ID_NUMBER_BACK_WIDTH);
        intent.putExtra("height", ID_NUMBER_BACK_HEIGHT);
        startActivityForResult(intent, REQUESTCODE_ID_NUMBER_BACK);
    }

    @OnClick({R.id.btnSubmit})
    private void btnSubmitOnClick(View view) {
        if(mUnallowEdit) {return;}
        uploadPersoanlVerifyData();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results that aren't RESULT_OK are ignored, so cancelling the picker keeps the current
        // photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_ID_NUMBER_FRONT:
                    // delflag asks for removal: the saved file is deleted, the path is emptied so
                    // submitting asks for a new photo, and the preview is cleared.
                    if (data.getBooleanExtra("delflag", false)) {
                        FileHelper.deleteFile(mUrlIDNumberFrontPhoto);
                        mUrlIDNumberFrontPhoto = "";
                        mIvIDFrontPhoto.setImageBitmap(null);
                    } else {
                        createIDNumberPhoto(requestCode, data, mIvIDFrontPhoto);
                    }
                    break;
                case REQUESTCODE_ID_NUMBER_BACK:
                    if (data.getBooleanExtra("delflag", false)) {
                        FileHelper.deleteFile(mUrlIDNumberBackPhoto);
                        mUrlIDNumberBackPhoto = "";
                        mIvIDBackPhoto.setImageBitmap(null);
                    } else {
                        createIDNumberPhoto(requestCode, data, mIvIDBackPhoto);
                    }
                    break;
                // When request 10000 ends with RESULT_OK, this screen also finishes with
                // RESULT_OK.
                case 10000:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a picker result into a bitmap, saves it under a per-user file name and shows it. The
     * path field changes only when both reading the bitmap and saving it succeed, so on failure
     * the previous photo stays in use.
     */
    private void createIDNumberPhoto(int resquestCode, Intent data, ImageView ivView) {
        if (data == null) {
            return;
        }
        Bitmap btMap = null;

        // 拍照后返回数据
        Uri uri = data.getData();
        // A content Uri is read through MediaStore; without one, the bitmap is taken from the
        // "data" parcelable extra. If reading fails, btMap stays null and nothing is updated.
        if (uri != null) {
            try {
                btMap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                btMap = (Bitmap)bundle.getParcelable("data");
            }
        }
        String filename ;
        if (resquestCode == REQUESTCODE_ID_NUMBER_FRONT) {
            // File names come from FileHelper, keyed by the current user's uin, so each side has
            // one file per user that a new photo overwrites.
            filename = FileHelper.getIdNumberFrontPhotoFilename(AppContext.getApp().getUin());
        } else {
            filename = FileHelper.getIdNumberBackPhotoFilename(AppContext.getApp().getUin());
        }

        if (btMap != null) {
            if (FileHelper.savePhotoToFile(btMap, filename)) {
                // The rotation happens after saving, so only the on-screen preview turns 90
                // degrees and the uploaded file keeps its saved orientation. All four conditions
                // must hold: the extra is present and true, the manufacturer string matches, and
                // the SDK level is exactly 28.
                if (data.hasExtra("need_rotate_pic")
                        && data.getBooleanExtra("need_rotate_pic",false)
                        && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")
                        && Build.VERSION.SDK_INT == 28) {
                    // 小米 SDK 28 设备按要求将图片旋转90度显示
                    btMap = rotaingImageView(90, btMap);
                }
                ivView.setImageBitmap(btMap);
                if (resquestCode == REQUESTCODE_ID_NUMBER_FRONT) {
                    mUrlIDNumberFrontPhoto = filename;
                } else {
                    mUrlIDNumberBackPhoto = filename;
                }
            }
        }
    }

    /**
     * Checks the name, then the ID number, then the front photo, then the back photo, and stops at
     * the first failure with a toast. mIsLoading is checked only after that, so a tap during an
     * upload still rechecks the input but sends nothing.
     */
    private void uploadPersoanlVerifyData() {
        if (!TextInputFilter.isValid(13,
                mEtRealName.getText().toString())) {
            UIUtil.showToast(this, TextInputFilter.getInputToastString(13));
            mEtRealName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            mEtRealName.requestFocus();
            return;
        }

        // The validator returns an error text, and an empty result means valid. The number is
        // upper-cased first, the same form that is sent as id_card.
        String errInfo = "";
        try {
            errInfo = IDCardValidate.IDCardValidate(mEtIDNumber.getText().toString().toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!errInfo.isEmpty()) {
            UIUtil.showToast(this, TextInputFilter.getInputToastString(16));
            mEtIDNumber.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
            return;
        }

        if (StringUtils.isEmpty(mUrlIDNumberFrontPhoto)) {
            UIUtil.showToast(this, "请设置身份证正面图片");
            return;
        }
        if (StringUtils.isEmpty(mUrlIDNumberBackPhoto)) {
            UIUtil.showToast(this, "请设置身份证反面图片");
            return;
        }

        if (mIsLoading) {
            return;
        }

        // Set before the request is built; mHandler resets it and dismisses the dialog on every
        // outcome, including the catch block below.
        mIsLoading = true;
        BaseTools.showProgressDialog(this, "正在上传个人认证资料，请稍后...");

        MultipartBuilder mb = new MultipartBuilder();
        mb.type(MultipartBuilder.FORM);
        mb.addFormDataPart("real_name", mEtRealName.getText().toString());
        mb.addFormDataPart("id_card", mEtIDNumber.getText().toString().toUpperCase());
        // The earlier checks already guarantee both paths are non-empty here. Each photo part uses
        // its local path as the part's file name and is sent as JPEG.
        if (!StringUtils.isEmpty(mUrlIDNumberFrontPhoto)) {
            mb.addFormDataPart("id_a", mUrlIDNumberFrontPhoto, RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlIDNumberFrontPhoto)));
        }
        if (!StringUtils.isEmpty(mUrlIDNumberBackPhoto)) {
            mb.addFormDataPart("id_b", mUrlIDNumberBackPhoto, RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlIDNumberBackPhoto)));
        }
        RequestBody rb = mb.build();

        // The Connection: close header asks the server not to keep the connection open after the
        // reply.
        Request request = new Request.Builder().url("https://api.example/member/setidcard")
                .post(rb).addHeader("Connection", "close")
                .build();
        try {
            // Every path through the callback ends in exactly one message to mHandler, and that
            // message is what resets the loading state.
            OkHttpUtil.enqueue(true, request, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request arg0, IOException exception) {
                    Message msg = new Message();
                    msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(exception.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！\n" + exception.getMessage());
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // A 200 reply with JSON code "0" is success. Any other code is FAIL, with the
                    // server's msg as the toast text. JSON that won't parse, or a missing code or
                    // msg field, gives ERR with the exception message.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Message msg = new Message();
                        try {
                            JSONObject json = new JSONObject(result);
                            String code = json.getString("code");
                            String tip = json.getString("msg");
                            if (code != null && code.equals("0")) {
                                msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_SUCCESS;
                            } else {
                                msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_FAIL;
                            }
                            msg.obj = tip;
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_ERR;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // For a non-200 reply the body is closed unread, and the HTTP status
                        // message becomes the toast text.
                        response.body().close();
                        Message msg = new Message();
                        msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_FAIL;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSGWHAT_PERSOANL_INFO_UPLOAD_ERR;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * Every message, including the profile-load ones, first clears mIsLoading and dismisses the
     * progress dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mIsLoading = false;
            BaseTools.dissmissProgressDialog();
            switch (msg.what) {
                case MSGWHAT_PERSOANL_INFO_UPLOAD_SUCCESS:
                    // Hides Submit so the accepted data can't be sent again; the dialog's button
                    // returns RESULT_OK and closes the screen.
                    mBtnSubmit.setVisibility(View.GONE);
                    ViewTools.showIosMessageDialog(ActivityPersonalAuth.this, "资料上传", "个人认证资料上传成功","确定",
                            new IosDialog.OnCallphoneListener() {
                                @Override
                                public void onClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                    break;
                case MSGWHAT_PERSOANL_INFO_UPLOAD_FAIL:
                case MSGWHAT_PERSOANL_INFO_UPLOAD_ERR:
                    UIUtil.showToast(ActivityPersonalAuth.this, msg.obj.toString());
                    break;
                // 10001 carries the loaded UserInfoEntity, which replaces mUserInfo and refreshes
                // the form; 100002 and 100003 carry text shown as a toast.
                case 10001:
                    mUserInfo = (UserInfoEntity)msg.obj;
                    setViewValue();
                    break;
                case 100002:
                case 100003:
                    UIUtil.showToast(ActivityPersonalAuth.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the profile into the form and sets mUnallowEdit; it does nothing while mUserInfo is
     * null. Editing is allowed only when the real-name flag and the company flag are each 0 or 3.
     * For example, real-name 3 with company 0 stays editable, but real-name 1 locks the form
     * whatever the company flag is.
     */
    private void setViewValue() {
        if (mUserInfo != null) {
            mUnallowEdit = (mUserInfo.getReal_name_flag() == 0 ||
                    mUserInfo.getReal_name_flag() == 3)
                    && (mUserInfo.getCompany_flag() == 0 ||
                    mUserInfo.getCompany_flag() == 3) ?
                    false : true;
            // The title gets the tip text for the real-name flag, in parentheses.
            mTitle.setText(STR_TITLE + "(" + StringUtils.getVerifyTips((int)mUserInfo.getReal_name_flag()) + ")");

            // Empty server values leave the current field text alone.
            if (!StringUtils.isEmpty(mUserInfo.getReal_name())) mEtRealName.setText(mUserInfo.getReal_name());
            if (!StringUtils.isEmpty(mUserInfo.getId_card_no())) mEtIDNumber.setText(mUserInfo.getId_card_no());

            if (mUnallowEdit) {
                // Only a locked form shows the server's photos; the local path fields are not set
                // from them.
                if (!StringUtils.isEmpty(mUserInfo.getId_pic1()))
                    FileHelper.loadAbsoluteUrlPhoto(this, mIvIDFrontPhoto, mUserInfo.getId_pic1());
                if (!StringUtils.isEmpty(mUserInfo.getId_pic2())) {
                    FileHelper.loadAbsoluteUrlPhoto(this, mIvIDBackPhoto, mUserInfo.getId_pic2());
                }

                // A locked form hides Submit and makes both text fields non-focusable.
                mBtnSubmit.setVisibility(View.GONE);
                mEtRealName.setFocusable(false);
                mEtIDNumber.setFocusable(false);

                mUnallowEdit = true;
            } else {
                mBtnSubmit.setVisibility(View.VISIBLE);
                mEtRealName.setFocusable(true);
                mEtIDNumber.setFocusable(true);

                mUnallowEdit = false;
            }
        }
    }

    /**
     * 使用Matrix实现图片的旋转
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotaingImageView(float angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a rotated copy of the bitmap. If creating the copy runs out of memory, the
        // original bitmap is returned as it is.
        Bitmap decodeSucceeded = null;
        try{
            decodeSucceeded = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch(OutOfMemoryError e){

        }
        if(null == decodeSucceeded){
            decodeSucceeded = bitmap;
        }
        // The source is recycled only when a new bitmap was made, so callers must use the returned
        // bitmap and stop using the argument.
        if(bitmap != decodeSucceeded){
            bitmap.recycle();
        }
        return decodeSucceeded;
    }
}

/*
 * Lets the user fill in and submit a company verification form: company name, legal person name
 * and ID number, contact name and phone, plus ID card and business licence photos. User info comes
 * from the saved state, the launching Intent, or an async load through DataTools, and setViewValue
 * fills the form from it and decides whether it can be edited. Photos are picked in
 * PhotoSelectDialog, returned to onActivityResult, and saved to files by createPhoto. Submit
 * validates every field, then posts a multipart form with OkHttp. Results from both the load and
 * the upload come back as messages on mHandler, which updates the UI on the main thread.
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
import com.squareup.okhttp.Callback;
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

public class ActivityLtdAuth extends Activity {
	
	private static final String STR_TITLE = "企业认证";//界面标题栏文本
	@ViewInject(R.id.title)
	private TextView mTitle;
	/**
	 * Both photo pickers get this size as their "width" and "height" extras, so the ID card and
	 * the licence are requested at the same 720x720 size.
	 */
	private static final int LTD_CERTIFICATE_PHOTO_WIDTH = 720;//认证图片宽度
	private static final int LTD_CERTIFICATE_PHOTO_HEIGHT = 720;//认证图片高度
	
	@ViewInject(R.id.btnSubmit)
	private Button mBtnSubmit;//提交按钮
	
	@ViewInject(R.id.etLtdName)
	private ClearEditText mEtLtdName;//企业名称
	
	@ViewInject(R.id.lp_name)
	private ClearEditText lp_name;//法人姓名
	
	@ViewInject(R.id.lp_idnumber)
	private ClearEditText lp_idnumber;//法人身份证号
	
	@ViewInject(R.id.llcontactname)
	private ClearEditText llcontactname;//联系人姓名
	
	@ViewInject(R.id.llcontactnumber)
	private ClearEditText llcontactnumber;//联系人电话
	
	@ViewInject(R.id.ivcorporateidentitycard)
	private ImageView ivcorporateidentitycard;//法人身份证图片
	
	@ViewInject(R.id.ivTradingLicense)
	private ImageView mIvTradingLicense;//营业执照图片
	
	/**
	 * An empty string means no local photo. createPhoto sets it only after the file is saved, a
	 * delete result clears it, and submit refuses to upload while either path is empty.
	 */
	private String mUrlTradingLicensePhoto = "";//营业执照图片路径
	private String mUrlivcorporateidentitycardPhoto = "";//法人身份证图片路径
	
	private UserInfoEntity mUserInfo = null;//用户信息
	/**
	 * setViewValue recomputes this from the verification flags. While it is true, taps on the
	 * images and on submit return at once.
	 */
	private boolean mUnallowEdit = false;//不允许编辑标志
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_ltd_auth);
	    
	    ViewUtils.inject(this);//初始化注解框架
	    
	    // A non-null bundle means the activity is being recreated, so the saved user info wins
	    // over the Intent extra.
	    if (savedInstanceState != null) {
	    	restoreParam(savedInstanceState);
	    }else {
	    	loadParam();
		}
	    // initData runs before initView. If there is no user info yet, initView's setViewValue
	    // call does nothing, and the form is filled later when MSGWHAT_LOADDATA_OK reaches
	    // mHandler.
	    initData();
	    initView();
	}
	
	//保存当前状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only mUserInfo is put into the bundle; restoreParam reads it back under the same
		// "mUserInfo" key.
		outState.putSerializable("mUserInfo", mUserInfo);
	}
	
	//恢复上次状态
	private void restoreParam(Bundle savedInstanceState) {
		mUserInfo = (UserInfoEntity) savedInstanceState.getSerializable("mUserInfo");
	}
	
	//载入Intent传入的参数
	private void loadParam() {
		Intent intent = getIntent();
		if (intent.hasExtra("mUserInfo")) {
	    	mUserInfo = (UserInfoEntity) intent.getSerializableExtra("mUserInfo");
	    }
	}
	
	private void initData() {
		if (mUserInfo == null) {
			DataTools.loadUserInfoData(this,mHandler,"载入认证信息中...",MSGWHAT_LOADDATA_OK,
					MSGWHAT_LOADDATA_FAIL,MSGWHAT_LOADDATA_ERR);
		}
	}
	
	private void initView() {
		mTitle.setText(STR_TITLE);
		setViewValue();
		
		mEtLtdName.addTextChangedListener(new TextInputFilter(ActivityLtdAuth.this, mEtLtdName,
				14));//过滤输入字符串
		//掩码显示身份证号
		lp_idnumber.setTransformationMethod(new TextTransInformation());
	}

	/**
	 * Each code tells onActivityResult and createPhoto which image, field and file name a picker
	 * result belongs to.
	 */
	private static final int REQUESTCODE_LTD_TL_PHOTO = 1;//请求码--营业执照图片
	private static final int REQUESTCODE_LTD_ID_PHOTO = 2;//请求码--法人身份证照片
	//处理子Activity返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK){
			switch(requestCode) {
				// A result with request code 10000 passes RESULT_OK up to the parent and closes
				// this screen.
				case 10000://退出系统
					setResult(Activity.RESULT_OK);
					finish();	
					break;
				case REQUESTCODE_LTD_ID_PHOTO://法人身份证照片
				{
					// The picker sets "delflag" when the user removed the photo. The local file is
					// then deleted and the path emptied, so submit will again ask for this image.
					boolean flag = data.getBooleanExtra("delflag", false);//...是否删除照片
					if (flag){
						FileHelper.deleteFile(mUrlivcorporateidentitycardPhoto);
						mUrlivcorporateidentitycardPhoto = "";
						ivcorporateidentitycard.setImageBitmap(null);
					}else {
						createPhoto(requestCode, data, ivcorporateidentitycard);
					}
					break;
				}
				case REQUESTCODE_LTD_TL_PHOTO://营业执照照片
				{
					boolean flag = data.getBooleanExtra("delflag", false);//...是否删除照片
					if (flag){
						FileHelper.deleteFile(mUrlTradingLicensePhoto);
						mUrlTradingLicensePhoto = "";
						mIvTradingLicense.setImageBitmap(null);
					}else {
						createPhoto(requestCode, data, mIvTradingLicense);
					}
					break;
				}
			}//end of switch
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}//end of onActivityResult
	
	//创建图片
	private void createPhoto(int requestCode,Intent data,ImageView imageview) {
		// The bitmap comes from the returned Uri when there is one, otherwise from the "data"
		// parcelable in the extras. If both are missing, bitmap stays null and nothing is saved.
		if (data != null) {
			Uri imageUri = data.getData();
			Bitmap bitmap = null;
			if (imageUri != null) {
				try {
	    			bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}else {
	    		Bundle extras = data.getExtras();
	    		if (extras != null) {
	    			bitmap = extras.getParcelable("data");
	    		}
	    	}
			
			// The file name depends on the request code and the app's uin. Any other code returns
			// before saving.
			String photoname = "";
			switch (requestCode){
			case REQUESTCODE_LTD_TL_PHOTO:
				photoname = FileHelper.getTradingLicenseFilename(AppContext.getApp().getUin());
				break;
			case REQUESTCODE_LTD_ID_PHOTO:
				photoname = FileHelper.getOrganizationCodeCertificateFilename(AppContext.getApp().getUin());
				break;
			default:
				return;
			}
			// Both the image and the stored path change only if saving succeeded, so the path
			// always points to a file that was written.
			if ((bitmap != null) && (FileHelper.savePhotoToFile(bitmap,photoname))) {
				// Rotation is applied only when the extra is true, the device maker matches, and
				// SDK_INT is 28. The file on disk was already written from the unrotated bitmap,
				// so only the displayed image is turned 90 degrees.
				if (	(data.hasExtra("need_rotate_pic")) && 
						(data.getBooleanExtra("need_rotate_pic", false)) && 
						(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) && 
                        (Build.VERSION.SDK_INT == 28)) {//旋转图片90度
					Bitmap rotateBitmap = rotaingImageView(90, bitmap);
					imageview.setImageBitmap(rotateBitmap);
				}else {
					imageview.setImageBitmap(bitmap);
				}
				
				switch (requestCode){
				case REQUESTCODE_LTD_TL_PHOTO:
					mUrlTradingLicensePhoto = photoname;
					break;
				case REQUESTCODE_LTD_ID_PHOTO:
					mUrlivcorporateidentitycardPhoto = photoname;
					break;
				default:
					break;
				}
			}
		}
	}
	
	@OnClick(R.id.back)
	private void backOnClick(View v) {
		finish();//关闭Activity，返回父Activity
	}
	
	@OnClick(R.id.ivTradingLicense)
	private void ivTradingLicenseOnClick(View v) {//营业执照图像
		// Locked verification data must not be replaced, so the picker is not opened.
		if (mUnallowEdit) {
			return;
		}
		selTradingLicensePhoto();//添加营业执照	
	}
	
	@OnClick(R.id.ivcorporateidentitycard)
	private void ivcorporateidentitycardOnClick(View v) {//法人身份证图像		
		if (mUnallowEdit) {
			return;
		}
		selivcorporateidentitycardPhoto();//添加法人身份证图片	
	}

	@OnClick(R.id.btnSubmit)
	private void btnSubmitOnClick(View v) {
		// When editing is locked, the submit button is also hidden by setViewValue; this guard
		// covers clicks while it is still visible.
		if (mUnallowEdit) {
			return;
		}
		uploadLtdVerifyData();//上传公司认证数据
	}
	
	private static final int MSGWHAT_LTD_INFO_UPLOAD_SUCCESS = 1;//公司认证信息上传成功
	private static final int MSGWHAT_LTD_INFO_UPLOAD_FAIL = 2;//公司认证信息上传失败
	private static final int MSGWHAT_LTD_INFO_UPLOAD_ERR = 3;//公司认证信息上传错误
	private static final int MSGWHAT_LOADDATA_OK = 10001;//载入用户信息成功
	private static final int MSGWHAT_LOADDATA_FAIL = 100002;//载入用户信息失败
	private static final int MSGWHAT_LOADDATA_ERR = 100003;//载入用户信息错误
	
	//定义接收消息的处理
	Handler mHandler = new Handler(){
		@Override
        public void handleMessage(Message msg) {
			// Every message ends some wait, load or upload, so the progress dialog is closed
			// before the message is dispatched.
			BaseTools.dissmissProgressDialog();//关闭等待显示
			
			switch (msg.what){
			case MSGWHAT_LOADDATA_OK://载入数据成功
				// The loaded entity replaces the current one. setViewValue then refills the fields
				// and re-decides whether they can be edited.
				mUserInfo = (UserInfoEntity) msg.obj;
				setViewValue();//设置显示内容
				break;
			case MSGWHAT_LOADDATA_FAIL://载入数据失败
			case MSGWHAT_LOADDATA_ERR://载入数据错误			
				UIUtil.showToast(ActivityLtdAuth.this, msg.obj.toString());
				break;
			case MSGWHAT_LTD_INFO_UPLOAD_SUCCESS://公司认证信息上传成功
				// Hiding submit stops a second upload while the success dialog is shown;
				// confirming the dialog returns RESULT_OK to the caller.
				mBtnSubmit.setVisibility(View.GONE);
				ViewTools.showIosMessageDialog(ActivityLtdAuth.this, "资料上传", "公司认证资料上传成功","确定" ,new IosDialog.OnCallphoneListener(){
					@Override
					public void onClick() {
						setResult(Activity.RESULT_OK);
						finish();
					}}
					);
				break;
			case MSGWHAT_LTD_INFO_UPLOAD_FAIL://公司认证信息上传失败
			case MSGWHAT_LTD_INFO_UPLOAD_ERR://公司认证信息上传错误
				// For failure and error messages, obj holds the text to show: the server's "msg"
				// or the text from DataTools.getHttpErrorMsg.
				UIUtil.showToast(ActivityLtdAuth.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	

	/**
	 * 上传公司认证数据
	 */
	private void uploadLtdVerifyData() {
		// Fields are checked top to bottom. The first failure shows a toast, shakes the field,
		// focuses it and stops, so at most one problem is reported per tap.
		String ltdName = mEtLtdName.getText().toString();//公司名称
		if (StringUtils.isEmpty(ltdName)) {
			UIUtil.showToast(this, "公司名称未输入");
			mEtLtdName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			mEtLtdName.requestFocus();
			return;
		}else if (!TextInputFilter.isValid(14, ltdName)) {
			UIUtil.showToast(this, TextInputFilter.getInputToastString(14));
			mEtLtdName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			mEtLtdName.requestFocus();
			return;
		}
		
		String lpName = lp_name.getText().toString();//法人姓名
		if(StringUtils.isEmpty(lpName)){
			UIUtil.showToast(this, "法人姓名未输入");
			lp_name.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			lp_name.requestFocus();
			return;
		}else if(!TextInputFilter.isValid(13, lpName)){
			UIUtil.showToast(this, "法人姓名输入不规范");
			lp_name.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			lp_name.requestFocus();
			return;
		}
		
		// The ID number is uppercased before validation and again when sent, so a lowercase check
		// letter is treated the same as an uppercase one.
		String lpidnumber = lp_idnumber.getText().toString().toUpperCase();//法人身份证号
		if (StringUtils.isEmpty(lpidnumber)) {
			UIUtil.showToast(this, "法人身份证未输入");
			lp_idnumber.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			lp_idnumber.requestFocus();
			return;
		}else {
			// IDCardValidate returns an empty string for a valid number; any non-empty text counts
			// as invalid.
			String info = "";
	        try {
	            info = IDCardValidate.IDCardValidate(lpidnumber);
	        } catch (ParseException e) {
	            e.printStackTrace();
	            info ="";
	        }
	        if (!StringUtils.isEmpty(info)) {
	        	UIUtil.showToast(this, "法人身份证输入不规范");
	        	lp_idnumber.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
    	        lp_idnumber.requestFocus();
    	        return;
			}
		}
		
		String llcontact = llcontactname.getText().toString();//联系人名字
		if (StringUtils.isEmpty(llcontact)){
			UIUtil.showToast(this, "联系人姓名未输入!");
			llcontactname.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			llcontactname.requestFocus();
			return;
		}else if (!TextInputFilter.isValid(13, llcontact)) {
			UIUtil.showToast(this, "联系人姓名输入不规范");
			llcontactname.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			llcontactname.requestFocus();
			return;
		}
		
		String llcontactnum = llcontactnumber.getText().toString();//联系人电话
		if (StringUtils.isEmpty(llcontactnum)) {
			UIUtil.showToast(this, "联系人电话未输入!");
			llcontactnumber.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			llcontactnumber.requestFocus();
			return;
		}else if(!TextInputFilter.isValid(10, llcontactnum)){
			UIUtil.showToast(this, "联系人电话输入不规范!");
			llcontactnumber.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			llcontactnumber.requestFocus();
			return;
		}
		
		// The text checks come first and the photo checks last. Both photos must be present before
		// the progress dialog opens and the upload starts.
		if (StringUtils.isEmpty(mUrlivcorporateidentitycardPhoto)) {
			UIUtil.showToast(this, "请设置法人身份证图片");
			return;
		}
		
		if (StringUtils.isEmpty(mUrlTradingLicensePhoto)) {
			UIUtil.showToast(this, "请设置营业执照图片");
			return;
		}
		
		BaseTools.showProgressDialog(this, "正在上传公司认证资料，请稍后...");
		// The text fields are read again here; they hold the same values that were just validated.
		MultipartBuilder builder = new MultipartBuilder();
		builder.type(MultipartBuilder.FORM);
		builder.addFormDataPart("ltd_name", mEtLtdName.getText().toString());
		builder.addFormDataPart("c_name", lp_name.getText().toString());
		builder.addFormDataPart("c_id", lp_idnumber.getText().toString().toUpperCase());
		builder.addFormDataPart("contact_name", llcontactname.getText().toString());
		builder.addFormDataPart("contact_mobile", llcontactnumber.getText().toString());
		// These checks always pass here because of the earlier returns. Each photo is sent as a
		// JPEG file part named after its local path.
		if (!StringUtils.isEmpty(mUrlivcorporateidentitycardPhoto)) {
			builder.addFormDataPart("cid_a", mUrlivcorporateidentitycardPhoto,
		    		RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlivcorporateidentitycardPhoto)));
		}	
		if (!StringUtils.isEmpty(mUrlTradingLicensePhoto)) {
			builder.addFormDataPart("ltd_lic", mUrlTradingLicensePhoto,
		    		RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlTradingLicensePhoto)));
		}
		RequestBody postBody = builder.build();
			
		// "Connection: close" asks the server not to keep this connection open after the upload.
		Request request = new Request.Builder()
		        .url("https://api.example/cll/member/setcompany2")
		        .post(postBody)
		        .addHeader("Connection", "close")
		        .build();
		try {
			// The call is async, and each outcome sends exactly one message to mHandler. If
			// enqueue itself throws, the catch below sends an ERR message, so the progress dialog
			// is still closed.
			OkHttpUtil.enqueue(true, request, new Callback() {
    		    @Override
    		    public void onFailure(Request request, IOException e) {
    		    	Message msg = new Message();
    		    	msg.what = MSGWHAT_LTD_INFO_UPLOAD_ERR;
    		    	msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
    		    	mHandler.sendMessage(msg);
    		    	
    		    	LogUtils.e("请检查网络连接！\n" + e.getMessage());
    		    }
    		    @Override
    		    public void onResponse(Response response) throws IOException {
    		    	// Only HTTP 200 bodies are parsed. For example, a body with code "0" gives
    		    	// SUCCESS, and code "1" gives FAIL with the server's msg. A missing key raises
    		    	// JSONException, which gives ERR.
    		    	if (response.code() == 200) {
    		    		String resultString = response.body().string();
    		    		Message msg = new Message();
			    		try {
							JSONObject jsonObject = new JSONObject(resultString);
							String resultCode = jsonObject.getString("code");
							String resultMsg = jsonObject.getString("msg");
							if ((resultCode != null)  && (resultCode.equals("0"))) {
								msg.what = MSGWHAT_LTD_INFO_UPLOAD_SUCCESS;												
							}else {
								msg.what = MSGWHAT_LTD_INFO_UPLOAD_FAIL;
							}
							msg.obj = resultMsg;
							mHandler.sendMessage(msg);
						} catch (JSONException e) {//json解析错误
							e.printStackTrace();
							msg.what = MSGWHAT_LTD_INFO_UPLOAD_ERR;
				    		msg.obj = DataTools.getHttpErrorMsg(e.getMessage()); 
				    		mHandler.sendMessage(msg);
						}
    		    	}else {//http返回错误
    		    		// The unread body is closed so the connection can be released; only
    		    		// response.message() is shown to the user.
    		    		response.body().close();
    		    		Message msg = new Message();
    		    		msg.what = MSGWHAT_LTD_INFO_UPLOAD_FAIL;
			    		msg.obj = DataTools.getHttpErrorMsg(response.message());
			    		mHandler.sendMessage(msg);
    		    	}
    		    }
    		});
		} catch (Exception e) {//发生异常
			e.printStackTrace();
			Message msg = new Message();
    		msg.what = MSGWHAT_LTD_INFO_UPLOAD_ERR;
    		msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
    		mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 启动选择营业执照图片Activity
	 */
	private void selTradingLicensePhoto() {
		// The current path is passed so the picker can show or delete the existing photo; the
		// result comes back under REQUESTCODE_LTD_TL_PHOTO.
		Intent photoIntent = new Intent(this,PhotoSelectDialog.class);
		photoIntent.putExtra("photoname", mUrlTradingLicensePhoto);
		photoIntent.putExtra("width", LTD_CERTIFICATE_PHOTO_WIDTH);//营业执照照片宽度(像素)
    	photoIntent.putExtra("height", LTD_CERTIFICATE_PHOTO_HEIGHT);
		startActivityForResult(photoIntent,REQUESTCODE_LTD_TL_PHOTO);
	}
	
	/**
	 * 启动选择法人身份证图片Activity
	 */
	private void selivcorporateidentitycardPhoto() {
		// Same as the licence picker, but the result is routed to the ID card image by
		// REQUESTCODE_LTD_ID_PHOTO.
		Intent photoIntent = new Intent(this,PhotoSelectDialog.class);
		photoIntent.putExtra("photoname", mUrlivcorporateidentitycardPhoto);
		photoIntent.putExtra("width", LTD_CERTIFICATE_PHOTO_WIDTH);//法人身份证照片宽度(像素)
    	photoIntent.putExtra("height", LTD_CERTIFICATE_PHOTO_HEIGHT);
		startActivityForResult(photoIntent,REQUESTCODE_LTD_ID_PHOTO);
	}
	
	private void setViewValue() {
		// Before the async load has delivered user info this returns without touching the views,
		// so the form keeps its empty defaults.
		if (mUserInfo == null) {
			return;
		}
		
		//实名认证与企业认证均为未提交或被驳回时才允许编辑
		if (((mUserInfo.getReal_name_flag() == 0L)||
			 (mUserInfo.getReal_name_flag() == 3L))	&&
		    ((mUserInfo.getCompany_flag() == 0L)||
			 (mUserInfo.getCompany_flag() == 3L))) {
				mUnallowEdit = false;
		}else {
			mUnallowEdit = true;
		} 
		
		// The title gets the status text for the company flag cast to int, in parentheses after
		// the base title.
		mTitle.setText(STR_TITLE+"("+StringUtils.getVerifyTips((int)mUserInfo.getCompany_flag())+")");
		
		// Empty server values leave whatever the field already holds.
		if (!StringUtils.isEmpty(mUserInfo.getCompany_name())) {
			mEtLtdName.setText(mUserInfo.getCompany_name());
		}
		if (!StringUtils.isEmpty(mUserInfo.getCorporate_name())){
			lp_name.setText(mUserInfo.getCorporate_name());
		}
		if (!StringUtils.isEmpty(mUserInfo.getCorporate_cardno())) {
			lp_idnumber.setText(mUserInfo.getCorporate_cardno());
		}
		if (!StringUtils.isEmpty(mUserInfo.getCorporate_contact())) {
			llcontactname.setText(mUserInfo.getCorporate_contact());
		}
		if (!StringUtils.isEmpty(mUserInfo.getContact_mobile())) {
			llcontactnumber.setText(mUserInfo.getContact_mobile());
		}
		// In the locked state the stored photos are loaded from their absolute URLs, submit is
		// hidden, and all text fields lose focusability. Local photo paths stay empty because
		// nothing is uploaded.
		if (mUnallowEdit) {
			if (!StringUtils.isEmpty(mUserInfo.getCompany_licence1())) {//营业执照
				FileHelper.loadAbsoluteUrlPhoto(this, mIvTradingLicense, mUserInfo.getCompany_licence1());	
			}
			
			if (!StringUtils.isEmpty(mUserInfo.getCorporate_pic1())) {//法人身份证
				FileHelper.loadAbsoluteUrlPhoto(this, ivcorporateidentitycard, mUserInfo.getCorporate_pic1());	
			}
			mBtnSubmit.setVisibility(View.GONE);
			
			mEtLtdName.setFocusable(false);
			lp_name.setFocusable(false);
			lp_idnumber.setFocusable(false);
			llcontactname.setFocusable(false);
			llcontactnumber.setFocusable(false);
			mUnallowEdit = true;
		}else {
			mBtnSubmit.setVisibility(View.VISIBLE);
			
			mEtLtdName.setFocusable(true);
			lp_name.setFocusable(true);
			lp_idnumber.setFocusable(true);
			llcontactname.setFocusable(true);
			llcontactnumber.setFocusable(true);
			mUnallowEdit = false;
		}
	}
	
	/**
	 * 旋转图片
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(float angle , Bitmap bitmap) {   
	    //旋转图片 动作   
	    Matrix matrix = new  Matrix();   
	    // The bitmap is rotated about its origin, and createBitmap recomputes the bounds, so a
	    // 90-degree turn swaps width and height.
	    matrix.postRotate(angle);
	    Bitmap resizedBitmap = null;
	    // 创建新的图片   
	    try {
	    	resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,  
	              bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	    }catch(OutOfMemoryError error) {
	    	//内存不足时沿用原图
	    }
	    
	    // If createBitmap ran out of memory, the original bitmap is returned unrotated.
	    if (resizedBitmap == null) {
	    	resizedBitmap = bitmap;
	    }
	    // The source is recycled only when a separate bitmap was produced. Callers must not use
	    // the passed bitmap after a successful rotation.
	    if (bitmap != resizedBitmap) {
	    	bitmap.recycle();
	    }
	    
	    return resizedBitmap;   
	}
}

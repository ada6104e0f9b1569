/*
 * Lets the user pick, preview and upload either one photo tied to an MMSI value or a pair of
 * avatar images, chosen by the "uploadheadericon" extra. onCreate reads the launch extras into
 * fields and then sets up the views; tapping the image opens PhotoSelectDialog, and
 * onActivityResult decodes, saves and previews the returned picture. The submit button sends a
 * multipart POST asynchronously, and the callbacks only build Message objects for mHandler, which
 * closes the screen on success or shows a dialog otherwise. The isLoading flag blocks a second
 * upload until mHandler receives any message. A successful avatar upload also reloads the user
 * info before the activity finishes.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.FileSizeUtil;
import com.pelretia.units.MyLog;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.PhotoSelectDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 定义：上传货源照片或者上传头像
public class ActivityUploadPhoto extends Activity {

    // 定义：与其他活动之间的通讯用消息
    public final static int MSGWHAT_SUBMIT_PHOTO_SUCC = 1;
    /**
     * The photo-upload codes 1 to 3 and the avatar codes 4 to 6 share mHandler; the numbers 10001,
     * 100002 and 100003, used for the user-info reload, must not collide with them.
     */
    public final static int MSGWHAT_SUBMIT_PHOTO_FAIL = 2;
    public final static int MSGWHAT_SUBMIT_PHOTO_ERR = 3;
    public final static int MSGWHAT_HEADER_ICON_UPLOAD_SUCCESS = 4;
    public final static int MSGWHAT_HEADER_ICON_UPLOAD_FAIL = 5;
    public final static int MSGWHAT_HEADER_ICON_UPLOAD_ERR = 6;

    /**
     * These request codes are passed to startActivityForResult in selectPhoto, and
     * onActivityResult switches on them to choose between createPhoto and createHeaderIcon.
     */
    public final static int REQUESTCODE_SELECT_PHOTO = 1;
    public final static int REQUESTCODE_HEADERICON = 2;

    // 定义：上传图片宽度和高度
    private final static int PHOTO_WIDTH = 720;
    /**
     * Sent to PhotoSelectDialog as the "width" and "height" extras; this class never resizes the
     * upload to these values itself.
     */
    private final static int PHOTO_HEIGHT = 720;

    // 定义：上传头像的大小和宽度（用户界面显示）
    public final static int LARGE_HEADER_ICON_WIDTH = 100;
    /**
     * Only the small size is used in this class, as the target of Bitmap.createScaledBitmap in
     * createHeaderIcon.
     */
    public final static int LARGE_HEADER_ICON_HEIGHT = 100;

    public final static int SMALL_HEADER_ICON_WIDTH = 48;
    public final static int SMALL_HEADER_ICON_HEIGHT = 48;

    // 定义：标题栏默认值（选择照片）
    public final static String STR_TITLE = "照片";

    /**
     * Lets anonymous inner code, such as the Handler, pass the activity to NetDataUtil without
     * writing ActivityUploadPhoto.this.
     */
    public final Activity context = this;

    @ViewInject(R.id.title)
    private TextView mTitle;

    @ViewInject(R.id.right_text)
    private TextView mSelectPic;

    @ViewInject(R.id.ivPhoto)
    private ImageView mivPhoto;

    @ViewInject(R.id.btnSubmit)
    private Button mbtnSubmit;

    /**
     * Holds a local file path: either the "localurl" extra or the file createPhoto saved. An empty
     * string means no picture, and it is never null, so isEmpty() checks are enough.
     */
    private String mUrlPhoto = "";            // 需要处理的图片（用于船货源图片显示或者上传）

    private String mMmsi = "";               // 需要更新MMSI对应的数据

    /**
     * When true, initView hides both action views and ivPhotoOnClick returns at once, so the
     * screen only shows the picture.
     */
    private boolean mIsShow = false;          // 是否只是显示

    /**
     * Set just before a request is enqueued and cleared at the top of handleMessage, so it blocks
     * repeated submit taps until a reply arrives.
     */
    private boolean isLoading = false;

    private String mstrTitle = STR_TITLE;     // 照片对应的标题栏

    /**
     * Chooses the mode for the whole screen: the image loaded in initView, the request code used
     * by selectPhoto, and the upload method run by the submit button.
     */
    private boolean muploadheadericon = false;      // Flag是否需要上传用户头像

    /**
     * Both avatar paths stay empty until createHeaderIcon saves the matching file;
     * uploadHeaderIcon refuses to start unless both are set.
     */
    private String mUrlLargeHeaderIcon = "";        // 本地头像的文件名（大头像）

    private String mUrlSmallHeaderIcon = "";        // 本地头像的文件名（小头像）

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper;
     * the network callbacks only send messages here and never touch views directly.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            // This runs for every message, including the reload results, so a new upload can start
            // after any outcome.
            isLoading = false;

            switch (msg.what) {
                case MSGWHAT_SUBMIT_PHOTO_FAIL:
                case MSGWHAT_SUBMIT_PHOTO_ERR: {
                    BaseTools.dissmissProgressDialog();   // 关闭进度条

                    // msg.obj is always a String on these paths: a server "msg",
                    // response.message(), or an exception message.
                    ViewTools.showIosMessageDialog(ActivityUploadPhoto.this, "图片上传", msg.obj.toString(), "确定", null);

                    break;
                }
                case MSGWHAT_SUBMIT_PHOTO_SUCC: {
                    BaseTools.dissmissProgressDialog();   // 关闭进度条

                	// On success, msg.obj carries data.url from the server's JSON, which is
                	// returned to the caller as "url" next to the local path "localurl".
                	String str = msg.obj.toString();
                	Intent it = new Intent();
                	
                	it.putExtra("url", str);
                	it.putExtra("localurl", mUrlPhoto);
                	
                	setResult(RESULT_OK, it);
                	
                	finish();
                	
                    break;
                }
                case MSGWHAT_HEADER_ICON_UPLOAD_FAIL:
                case MSGWHAT_HEADER_ICON_UPLOAD_ERR:
                // The two reload failure codes, like the avatar fail and error codes, show a
                // dialog but leave the activity open.
                case 100002:    // 加载用户信息超时
                case 100003: {  // 加载用户信息失败
                    ViewTools.showIosMessageDialog(ActivityUploadPhoto.this, "上传头像", msg.obj.toString(), "确定", null);
                    break;
                }
                // The avatar upload is not reported as finished here; it chains a user-info reload
                // whose result arrives as 10001, 100002 or 100003 on this same handler.
                case MSGWHAT_HEADER_ICON_UPLOAD_SUCCESS: {
                    // 头像上传成功，重新加载用户信息
                    NetDataUtil.loadUserInfoData(context, mHandler, "", 10001, 100002, 100003);
                    break;
                }
                case 10001: {   // 加载用户信息成功
                    // 更新缓存中的用户信息
                    UserInfoEntity ui = (UserInfoEntity) msg.obj;

                    // A null result skips the cache update, but the event is still posted and the
                    // activity still finishes.
                    if (ui != null) {
                        AppContext.getApp().setUserInfo(ui);
                    }

                    // 发布头像更新的事件通知
                    EventBusMsgEntity ebme = new EventBusMsgEntity();

                    // Subscribers on the default EventBus get this event with type 6 when the
                    // avatar upload has finished.
                    ebme.setMsgType(6);
                    EventBus.getDefault().post(ebme);
                    UIUtil.showToast(ActivityUploadPhoto.this, "上传头像成功");
                    // The caller receives RESULT_OK with no data Intent, unlike the photo path,
                    // which returns "url" and "localurl".
                    setResult(RESULT_OK, null);
                    finish();
                    break;
                }
            }

        }
    };

    // 重载方法
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        // Injection must happen after setContentView, because the @ViewInject fields are read from
        // the inflated layout; initView would fail on null views without it.
        ViewUtils.inject(this); // 注入view和事件

        // initData must run before initView, which reads mstrTitle, mIsShow, muploadheadericon and
        // mUrlPhoto.
        initData();

        initView();

    }


    private void initData() {
        Intent i = getIntent();

        // 获取MMSI（可以不存在）
        if (i.hasExtra("mmsi")) {
            // Each extra is read only if present, so a missing key keeps the field's default: an
            // empty string, false, or STR_TITLE.
            mMmsi = i.getStringExtra("mmsi");
        }

        // 获取图片的本地连接地址（可以不存在）
        if (i.hasExtra("localurl")) {
            mUrlPhoto = i.getStringExtra("localurl");
        }

        // 是否只是显示状态（可以不存在）
        if (i.hasExtra("isshow")) {
            mIsShow = i.getBooleanExtra("isshow", false);
        }

        // 获取标题栏（可以不存在）
        if (i.hasExtra("title")) {
            mstrTitle = i.getStringExtra("title");
        }

        // 是否上传头像
        if (i.hasExtra("uploadheadericon")) {
            muploadheadericon = i.getBooleanExtra("uploadheadericon", false);
        }
    }


    private void initView() {

        // The title shows mstrTitle, which is STR_TITLE unless the caller passed a title.
        mTitle.setText(mstrTitle);                      // 初始化标题栏

        // In show mode both action views are hidden; otherwise the right-hand text becomes the
        // select action.
        if (mIsShow) {                                  // 是显示状态->去掉上传按钮
            mSelectPic.setVisibility(View.GONE);
            mbtnSubmit.setVisibility(View.GONE);
        }
        else {
            mSelectPic.setText("选择");
            mSelectPic.setVisibility(View.VISIBLE);
            mbtnSubmit.setVisibility(View.VISIBLE);
        }

        // 初始化图片显示

        if (muploadheadericon) { // 上传头像用的是默认的头像(需要用户自己设定)

            // Avatar mode always starts from the stored avatar for the current user id and ignores
            // any "localurl" extra.
            FileHelper.loadHeaderIcon( this, mivPhoto, AppContext.getApp().getUin());
        }
        else {
            // With no local path the view keeps whatever the layout defines.
            if (!mUrlPhoto.isEmpty()) {
                FileHelper.loadAbsoluteUrlPhoto(this, mivPhoto, mUrlPhoto);
            }
        }

        // 设置用于显示的图片大小
        int UIPhotoSize = BaseTools.getWindowsWidth(this) * 4 / 5;

        // The preview is a square four-fifths of the window width; for a 1080 px wide window this
        // gives 864 by 864.
        ViewGroup.LayoutParams lp = mivPhoto.getLayoutParams();

        lp.width = UIPhotoSize;
        lp.height = UIPhotoSize;

        mivPhoto.setLayoutParams(lp);

        // The submit button is hidden here in every mode and is shown again only in
        // onActivityResult, so an upload needs a fresh pick or delete first.
        mbtnSubmit.setVisibility(View.GONE);

    }


    /**
     * @Function click事件
     */

    @OnClick(R.id.btnBack)
    private void backOnClick(View view) {

        // Finishes without calling setResult, so the caller sees RESULT_CANCELED.
        finish();
    }


    @OnClick(R.id.ivPhoto)
    private void ivPhotoOnClick(View view) {

        // Show mode ignores taps, so the picker never opens.
        if (mIsShow) {
            return;
        }

        // The current file path is passed as "photoname" so the picker knows the existing picture;
        // in avatar mode it stays empty until a first pick is saved.
        if (muploadheadericon) {
            selectPhoto(mUrlLargeHeaderIcon, REQUESTCODE_HEADERICON);
        }
        else {
            selectPhoto(mUrlPhoto, REQUESTCODE_SELECT_PHOTO);
        }

    }


    @OnClick(R.id.right_text)
    private void selectPhotoOnClick(View view) {

        // The title-bar "select" text reuses the image tap path, including the show-mode check.
        ivPhotoOnClick(view);
    }


    @OnClick(R.id.btnSubmit)
    private void btnSubmitOnClick(View view) {

        // The same button uploads either the avatar pair or the single photo, depending on the
        // mode fixed in initData.
        if (muploadheadericon) {     // 上传头像

            uploadHeaderIcon();
        }
        else {                        // 上传照片
            submitPhotoData();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks change nothing, and the submit button stays hidden.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUESTCODE_SELECT_PHOTO:      // 选择货源图片(上传)
                {
                    // The picker may report a delete with "delflag"; the local file is then
                    // removed, the path cleared and a default image shown.
                    boolean delflag = data.getBooleanExtra( "delflag", false );

                    if( delflag ){
                    	FileHelper.deleteFile(mUrlPhoto);
                    	mUrlPhoto = "";
                    	mivPhoto.setImageResource(R.drawable.cll_icon_ship_defult_zs);
                    	
                    }else{
                    	createPhoto(requestCode, data, mivPhoto);
                    }

                    // The submit button appears after a delete too, and submitPhotoData then stops
                    // at the empty-path check.
                    mbtnSubmit.setVisibility(View.VISIBLE);

                    break;
                }

                case REQUESTCODE_HEADERICON: // 选择头像(上传)
                {
                	// A delete removes both avatar files and clears both paths, so
                	// uploadHeaderIcon stops until a new picture is picked.
                	boolean delflag = data.getBooleanExtra( "delflag", false );
                	
                	if( delflag ){
                		FileHelper.deleteFile( mUrlLargeHeaderIcon );
                		FileHelper.deleteFile( mUrlSmallHeaderIcon );
                		
                		mUrlLargeHeaderIcon = "";
                		mUrlSmallHeaderIcon = "";
                		
                		mivPhoto.setImageResource(R.drawable.wr_icon_head_small);
                	}else{
                		createHeaderIcon(data, mivPhoto);
                	}

                    mbtnSubmit.setVisibility(View.VISIBLE);

                    break;
                }

                default: {
                    break;
                }

            }
        }

        // The superclass is called for every request and result code, including ones this switch
        // ignores.
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * @Function 根据返回的图片数据生成两种显示在用户界面的头像
     * @param data
     */
    private void createHeaderIcon(Intent data, ImageView iv) {

        // The bitmap comes from the returned Uri when there is one, or else from the "data" extra
        // in the bundle; if either fails it stays null.
        Bitmap bitmap = null;

        if (data != null) {

            Uri uri = data.getData();

            // A failed decode from the content resolver is only printed; bitmap stays null and the
            // save below is skipped.
            if (uri != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Bundle bundle = data.getExtras();  // 读取返回的图片数据

                if (bundle != null) {
                    bitmap = (Bitmap) bundle.getParcelable("data");
                }
            }

            // 步骤1：保存大图片
            String strHeaderIcon = FileHelper.getLargeHeadIconFilename(AppContext.getApp().getUin());
            // The file name depends only on the current user id, so each pick overwrites the same
            // large avatar file.
            boolean flag = false;

            if (bitmap != null) {
                flag = FileHelper.savePhotoToFile(bitmap, strHeaderIcon);     // 保存源文件
            }

            // If nothing could be decoded or saved, the method returns before touching the view or
            // either path field.
            if (!flag) {
                return;
            }

            // Rotation happens after the large file is saved, so only the preview and the small
            // icon use the rotated bitmap.
            if (data.hasExtra("need_rotate_pic")) {                                    // 是否需要旋转

                boolean rptr = data.getBooleanExtra("need_rotate_pic", false);

                if (rptr) {
                    // Only one manufacturer on API level 28 gets the 90 degree turn, and only when
                    // the picker set "need_rotate_pic" to true.
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && Build.VERSION.SDK_INT == 28) {     // 是否为小米手机并且9.0系统，需要旋转90度

                        bitmap = rotaingImageView(90.0f, bitmap);
                    }
                }
            }

            // 步骤2：显示在当前的图片上
            iv.setImageBitmap(bitmap);

            // The large path is set before the small icon is made, so a failed small save leaves
            // the large path set and the small path empty or stale.
            mUrlLargeHeaderIcon = strHeaderIcon;            // 保存大头像文件

            // 步骤3：保存小图片
            Bitmap bmSmall = Bitmap.createScaledBitmap( bitmap, SMALL_HEADER_ICON_WIDTH,SMALL_HEADER_ICON_HEIGHT, true);      // 缩放为小头像
            // The scale always gives 48 by 48 whatever the aspect ratio, so a 720 by 480 source is
            // squeezed rather than cropped.
            String strSmallHeaderIcon = FileHelper.getSmallHeadIconFilename(AppContext.getApp().getUin());
            flag = false;

            // The small path is recorded only when its file was written, which uploadHeaderIcon
            // checks along with the large path.
            if (bmSmall != null) {
                flag = FileHelper.savePhotoToFile(bmSmall, strSmallHeaderIcon);     // 保存源文件

                if (flag) {
                    mUrlSmallHeaderIcon = strSmallHeaderIcon;
                }
            }

        }

    }


    /**
     * @Function 上传头像向服务器 ( 一共上传两种尺寸的头像 )
     */
    private void uploadHeaderIcon() {
        // Both avatar files must exist as paths; a pick whose small save failed stops the upload
        // here.
        if( mUrlLargeHeaderIcon.isEmpty() || mUrlSmallHeaderIcon.isEmpty() ){
        	UIUtil.showToast(this, "未选择图片");
        	return;
        }
        // 检查图片大小（单位：MB）
        if (FileSizeUtil.getFileOrFilesSize(mUrlLargeHeaderIcon, 3) >= Constants.MAX_PHOTO_FILE_SIZE) {
        	UIUtil.showToast(this, "图片大小不能超过4M");
            return;
        }

        if (FileSizeUtil.getFileOrFilesSize(mUrlLargeHeaderIcon, 3) >= Constants.MAX_PHOTO_FILE_SIZE) {
        	UIUtil.showToast(this, "图片大小不能超过4M");
            return;
        }

        // The size checks run before this guard, so a repeat tap can still show a size toast while
        // a request is in flight.
        if (isLoading) {
            return;
        }

        // Set before the dialog and request so a second tap before the callback returns early.
        isLoading = true;

        // 打开进度条
        BaseTools.showProgressDialog(this, "正在上传头像，请稍后...");

        // 准备上传两种尺寸的所有的图片文件
        MultipartBuilder mbd = new MultipartBuilder();

        // FORM sends multipart/form-data, so each image is a file part with its local path as
        // filename.
        mbd.type(MultipartBuilder.FORM);

        // The empty-string checks repeat the guard at the top and always pass here, so both parts
        // are always added.
        if (!StringUtils.isEmpty(mUrlLargeHeaderIcon)) {
            mbd.addFormDataPart("big_icon", mUrlLargeHeaderIcon,RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlLargeHeaderIcon)));
        }

        if (!StringUtils.isEmpty(mUrlSmallHeaderIcon)) {
            mbd.addFormDataPart("small_icon", mUrlSmallHeaderIcon,RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlSmallHeaderIcon)));
        }

        // Each part wraps a File, so the files must still exist on disk when the request body is
        // written.
        RequestBody rb = mbd.build(); // 打包数据

        // 利用异步方式上传图片
        Request request = new Request.Builder().url("https://api.example/app/member/setavatarforapp").post(rb).addHeader("Connection", "close").build();

        // The catch below handles only a failure to enqueue; network and parse failures arrive
        // through the callback methods.
        try {
            OkHttpUtil.enqueue(true, request, new com.squareup.okhttp.Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    BaseTools.dissmissProgressDialog(); // 关闭进度条

                    Message msg = new Message();

                    msg.what = MSGWHAT_HEADER_ICON_UPLOAD_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(e.getMessage());

                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    BaseTools.dissmissProgressDialog(); // 关闭进度条

                    // Only status 200 is parsed; any other status becomes a fail message carrying
                    // the HTTP reason phrase.
                    if (response.code() == 200) {       // 结果正确返回
                        String res = response.body().string();
                        JSONObject mworkReport;
                        Message msg = new Message();

                        try {
                            mworkReport = new JSONObject(res); // 解析json对象

                            MyLog.e(res);      // 输入日志文件

                            // A missing "code" or "msg" key throws JSONException and turns into
                            // the error message instead of a fail.
                            String code = mworkReport.getString("code");
                            String strMsg = mworkReport.getString("msg");

                            // Only code "0" counts as success; any other value passes the server's
                            // own "msg" to the dialog.
                            if (code != null && code.equals("0")) {
                                msg.what = MSGWHAT_HEADER_ICON_UPLOAD_SUCCESS;
                            }
                            else {
                                msg.what = MSGWHAT_HEADER_ICON_UPLOAD_FAIL;
                            }

                            msg.obj = strMsg;
                            mHandler.sendMessage(msg);

                        }
                        catch (JSONException e) {
                            e.printStackTrace();

                            msg.what = MSGWHAT_HEADER_ICON_UPLOAD_ERR;
                            msg.obj = e.getMessage();

                            mHandler.sendMessage(msg);
                        }

                    }
                    else {
                        // The body is closed without being read on non-200 replies so the response
                        // resources are released.
                        Message msg = new Message();

                        msg.what = MSGWHAT_HEADER_ICON_UPLOAD_FAIL;
                        msg.obj = response.message();
                        response.body().close();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        catch (Exception e) {
            // This path runs on the calling thread, and it still reports through mHandler so the
            // dialog and isLoading reset work the same way.
            BaseTools.dissmissProgressDialog(); // 关闭进度条

            e.printStackTrace();

            Message msg = new Message();

            msg.what = MSGWHAT_HEADER_ICON_UPLOAD_ERR;
            msg.obj = e.getMessage();

            mHandler.sendMessage(msg);
        }
    }


    /**
     * @Function 上传图片向服务器
     */
    private void submitPhotoData() {
        // Both fields must be non-empty before anything is sent, because the MMSI and the file are
        // the only form fields.
        if (mMmsi.isEmpty()) {
            UIUtil.showToast(this, "没有MMSI数据");
            return;
        }

        if (mUrlPhoto.isEmpty()) {
            UIUtil.showToast(this, "未选择图片");
            return;
        }

        // 检查图片大小（单位：MB）
        if (FileSizeUtil.getFileOrFilesSize(mUrlPhoto, 3) >= Constants.MAX_PHOTO_FILE_SIZE) {
        	UIUtil.showToast(this, "图片大小不能超过4M");
            return;
        }

        // Like the avatar path, the guard follows the validation, so invalid input is rejected
        // even during an upload.
        if (isLoading) {
            return;
        }

        isLoading = true;

        // 打开进度条
        BaseTools.showProgressDialog(this, "正在上传照片中，请稍后...");

        // 准备上传所有的图片文件
        MultipartBuilder mbd = new MultipartBuilder();

        // The form has the "mmsi" text field and the "ship_img_upload" file part, named by the
        // local path.
        mbd.type(MultipartBuilder.FORM);
        mbd.addFormDataPart("mmsi", mMmsi);
        mbd.addFormDataPart("ship_img_upload", mUrlPhoto, RequestBody.create(Constants.MEDIA_TYPE_JPEG, new File(mUrlPhoto)));

        RequestBody rb = mbd.build(); // 打包数据

        // 利用异步方式上传图片
        Request request = new Request.Builder().url("https://api.example/app/ship/read_save_ship_img").post(rb).addHeader("Connection", "close").build();

        try {
            // The callbacks mirror uploadHeaderIcon but use the photo message codes, which the
            // handler answers with an error dialog or a result sent back to the caller.
            OkHttpUtil.enqueue(true, request, new com.squareup.okhttp.Callback() {

                @SuppressWarnings("unused")
                @Override
                public void onFailure(Request request, IOException e) {
                    BaseTools.dissmissProgressDialog(); // 关闭进度条

                    Message msg = new Message();

                    msg.what = MSGWHAT_SUBMIT_PHOTO_ERR;
                    msg.obj = DataTools.getHttpErrorMsg(e.getMessage());;

                    mHandler.sendMessage(msg);
                    MyLog.e("请检查网络连接!" + e.getMessage());

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    BaseTools.dissmissProgressDialog(); // 关闭进度条

                    // Success needs status 200, a JSON body, code "0" and a data object with a url
                    // string; a break in any of these gives the error or fail code.
                    if (response.code() == 200) {       // 结果正确返回
                        String res = response.body().string();
                        JSONObject mworkReport;
                        Message msg = new Message();

                        try {
                            mworkReport = new JSONObject(res); // 解析json对象

                            MyLog.e(res);      // 输入日志文件

                            String code = mworkReport.getString("code");
                            String strmsg = mworkReport.getString("msg");
                            // data.url is read only when code is "0".

                            if (code != null && code.equals("0")) {
                                msg.what = MSGWHAT_SUBMIT_PHOTO_SUCC;
                                msg.obj = mworkReport.getJSONObject("data").getString("url");
                            }
                            else {
                                // With a non-zero code the server's "msg" is shown and the
                                // activity stays open for another try.
                                msg.what = MSGWHAT_SUBMIT_PHOTO_FAIL;
                                msg.obj = strmsg;
                            }

                            mHandler.sendMessage(msg);

                        }
                        catch (JSONException e) {
                            e.printStackTrace();

                            msg.what = MSGWHAT_SUBMIT_PHOTO_ERR;
                            msg.obj = e.getMessage();

                            mHandler.sendMessage(msg);
                        }

                    }
                    else {
                        // Closing the unread body frees the connection before the fail message is
                        // sent.
                        Message msg = new Message();

                        msg.what = MSGWHAT_SUBMIT_PHOTO_FAIL;
                        msg.obj = response.message();
                        response.body().close();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        catch (Exception e) {
            BaseTools.dissmissProgressDialog(); // 关闭进度条

            e.printStackTrace();

            Message msg = new Message();

            msg.what = MSGWHAT_SUBMIT_PHOTO_ERR;
            msg.obj = e.getMessage();

            mHandler.sendMessage(msg);
        }

    }


    /**
     * @Function 选择照片
     */
    private void selectPhoto(String photoname, int requestcode) {
        // The picker gets a fixed target size and the existing file name, and its result comes
        // back through onActivityResult with the same request code.
        Intent intent = new Intent(ActivityUploadPhoto.this, PhotoSelectDialog.class);

        intent.putExtra("photoname", photoname);
        intent.putExtra("width", PHOTO_WIDTH);
        intent.putExtra("height", PHOTO_HEIGHT);
        // "needreuploadbtn" is always false from this screen.
        intent.putExtra("needreuploadbtn", false);

        // The request code is the only mode marker that returns with the result, so the two
        // callers must pass different values.
        startActivityForResult(intent, requestcode);

    }


    /**
     * @Function 根据返回的图片数据生成一种需要上传的图片
     * @param data
     */
    @SuppressWarnings("deprecation")
    private void createPhoto(int requestcode, Intent data, ImageView iv) {
        // Decoding follows createHeaderIcon: the Uri first, then the "data" extra, leaving null on
        // failure.
        Bitmap bitmap = null;

        if (data != null) {
            Uri uri = data.getData();

            if (uri != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Bundle bundle = data.getExtras();  // 读取返回的图片数据

                if (bundle != null) {
                    bitmap = (Bitmap) bundle.getParcelable("data");
                }
            }

            // 保存源文件
            String strPhoto;
            boolean flag = false;

            // Only REQUESTCODE_SELECT_PHOTO has a target file; any other code returns before the
            // view or mUrlPhoto change.
            switch (requestcode) {
                case REQUESTCODE_SELECT_PHOTO: {

                    strPhoto = FileHelper.getShipPhotoFilename(AppContext.getApp().getUin());

                    if (bitmap != null) {
                        flag = FileHelper.savePhotoToFile(bitmap, strPhoto);
                    }

                    break;
                }
                // Leaving here also keeps strPhoto unassigned on paths that later read it, which
                // the compiler's definite-assignment check needs.
                default: {
                    return;
                }
            }

            // A failed save leaves both the previous preview and the previous mUrlPhoto in place.
            if (!flag) { // 文件没有保存成功
                return;
            }

            if (data.hasExtra("need_rotate_pic")) {                                    // 是否需要旋转

                boolean rptr = data.getBooleanExtra("need_rotate_pic", false);

                if (rptr) {
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && Build.VERSION.SDK_INT == 28) {     // 是否为小米手机并且9.0系统，需要旋转90度

                        bitmap = rotaingImageView(90.0f, bitmap);
                    }
                }
            }

            // 显示在当前的图片上
            iv.setImageBitmap(bitmap);

            // Always true here, since the switch above returned for other codes; the saved file,
            // not the rotated preview, is what gets uploaded.
            if (requestcode == REQUESTCODE_SELECT_PHOTO) {
                mUrlPhoto = strPhoto;           // 记录下货源图片的数据地址
            }

        }

    }


    /**
     * @Function 旋转图像
     * @param angle
     * @param bitmap
     * @return
     */
    public static Bitmap rotaingImageView( float angle ,Bitmap bitmap) {  
        //旋转图片 动作  
        Matrix matrix = new Matrix();  ;  
        // postRotate turns about the origin, and createBitmap then fits the bounding box, so a 720
        // by 480 bitmap turned 90 degrees becomes 480 by 720.
        matrix.postRotate(angle);  
        
        // 创建新的图片  
        Bitmap resizedBitmap = null;
        
        // Out-of-memory during the copy is swallowed, and the code below then falls back to the
        // unrotated input.
        try{
        	resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch( OutOfMemoryError e ){
        }
        
        // If no new bitmap was made, the caller gets the original back unchanged.
        if( resizedBitmap == null ){
        	resizedBitmap = bitmap;
        }
        
        // The input is recycled only when a different bitmap was returned, so callers must not use
        // the passed bitmap after a successful rotation.
        if( bitmap != resizedBitmap ){          
        	bitmap.recycle();								                     // 释放原始bitmap
		}
        
        // The result is either a new rotated bitmap or the original itself, never null, provided
        // the input was not null.
        return resizedBitmap;  
    }  
	

}

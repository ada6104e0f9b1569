/*
 * Presents a photo action sheet over the calling screen. With no current photo it offers camera
 * and gallery; with one it offers delete and, on request, re-upload. Camera and gallery results
 * come back through onActivityResult, which returns the raw image URI, sends it to the system crop
 * action, or rotates and crops it through CutPhotoActivity. CutPhotoActivity is used on Xiaomi
 * devices whose device name starts with "HM" and for camera captures on API 24+. The launching
 * Intent is reused as the result, carrying flags or the final image URI back to the caller.
 */
package com.pelretia.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.permission.CheckPermisionUtil;
import com.pelretia.specphoto.CutPhotoActivity;
import com.pelretia.specphoto.TakePhotoActivity;
import com.pelretia.units.FileHelper;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.io.File;
import java.io.IOException;

/**
 * 拍照对话框
 */
public class PhotoSelectDialog extends Activity {

    @ViewInject(R.id.btnTakePhoto)
    private Button mBtnTakePhoto;//拍照
    @ViewInject(R.id.btnPickPhoto)
    private Button mBtnPickPhoto;//相册
    @ViewInject(R.id.btnDelPhoto)
    private Button mBtnDelPhoto;//删除
    @ViewInject(R.id.btnReUpload)
    private Button mBtnReUpload;//重新上传
    @ViewInject(R.id.btnCancel)
    private Button mBtnCancel;//取消

    public static final int REQUESTCODE_PHOTO_SEL = 1;//相册,result回来的data内有选中图片的uri
    public static final int REQUESTCODE_PHOTO_CAM = 2;//拍照
    public static final int REQUESTCODE_PHOTO_CUT = 3;//裁剪
    /**
     * Also used for system camera captures on API 24+, so those go through EXIF rotation and
     * CutPhotoActivity rather than the raw-image branch.
     */
    public static final int REQUESTCODE_SPECPHOTO_CAM = 4;//专用拍照页,简单机型
    public static final int REQUESTCODE_SPECPHOTO_SEL = 5;//专用相册选择,简单机型
    public static final int REQUESTCODE_SPECPHOTO_CUT = 6;//专用拍照页的裁剪
    private static final String MANUFACTURER_XIAOMI = "xiaomi";//小米 红米

    /**
     * Default crop output size, used when the caller passes no width or height extras.
     */
    public static final int PHOTO_WIDTH = 400;//照片头像的宽高
    public static final int PHOTO_HEIGHT = 400;


    /**
     * A non-empty value switches onCreate into the existing-photo layout with delete and optional
     * re-upload.
     */
    private String mPhotoName = "";//照片路径
    private int mPhotoWidth = PHOTO_WIDTH,mPhotoHeight = PHOTO_HEIGHT;//照片宽度 高度
    private boolean mNeedReUploadBtn = false;//是否需要有重新上传按钮,默认无
    private Activity context = this;

    /**
     * Holds the Intent that started this activity; handlers later fill it with delflag,
     * reuploadflag or image data and return it through setResult.
     */
    private Intent intent;//上传图片，裁剪图片路径
    private File mImageFile;//拍照后保存的文件路径
    /**
     * mImageUri is set only on the pre-24 camera path and on recreation; mUriTempFile is always
     * built from the temp crop path.
     */
    private Uri mImageUri,mUriTempFile;//拍照后保存的文件路径 的URI
    /**
     * When true, gallery and pre-24 camera results are returned uncropped, and photoCut is not
     * reached.
     */
    private boolean mNeedRawPic = true;//true返回原图,不需要裁剪

    //权限申请请求码
    public static final int CODE_REQUEST_PERMISSIONS = 256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photoselect);
        ViewUtils.inject(this); // 注入view和事件
        // Extras are read first, then overwritten by saved state when the activity is recreated.
        intent = getIntent();
        if(intent.hasExtra("photoname") ){
            mPhotoName = intent.getStringExtra("photoname");
        }
        if(intent.hasExtra("width") ){
            mPhotoWidth = intent.getIntExtra("width",PHOTO_WIDTH);
        }
        if(intent.hasExtra("height") ){
            mPhotoHeight = intent.getIntExtra("height",PHOTO_HEIGHT);
        }
        if(intent.hasExtra("needreuploadbtn") ){
            mNeedReUploadBtn = intent.getBooleanExtra("needreuploadbtn",false);
        }
        // mImageFile and mImageUri are not saved, so on recreation they are rebuilt from the fixed
        // temp path; a capture finishing after recreation still has a URI to return.
        if (savedInstanceState != null) {
            mImageFile = new File(FileHelper.getTempPhotoPath());
            mImageUri = Uri.fromFile(mImageFile);
            mPhotoName = savedInstanceState.getString("photoname");
            mPhotoWidth = savedInstanceState.getInt("width",PHOTO_WIDTH);
            mPhotoHeight = savedInstanceState.getInt("height",PHOTO_HEIGHT);
            mNeedReUploadBtn = savedInstanceState.getBoolean("needreuploadbtn",false);
        }
        // Visibility decides which actions are reachable: an empty name shows only take and pick;
        // a name shows delete, plus re-upload when requested.
        if(StringUtils.isEmpty(mPhotoName)){//没有照片
            mBtnTakePhoto.setVisibility(View.VISIBLE);
            mBtnPickPhoto.setVisibility(View.VISIBLE);
            mBtnReUpload.setVisibility(View.GONE);
            mBtnDelPhoto.setVisibility(View.GONE);
        }else{//有照片
            mBtnTakePhoto.setVisibility(View.GONE);
            mBtnPickPhoto.setVisibility(View.GONE);
            if(mNeedReUploadBtn){
                mBtnReUpload.setVisibility(View.VISIBLE);
            }else{
                mBtnReUpload.setVisibility(View.GONE);
            }
            mBtnDelPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps on the popup layout itself show a hint instead of closing the dialog.
     */
    @OnClick(R.id.llPopLayout)
    private void llPopLayoutOnClick(View view){
        Toast.makeText(this,"提示：点击窗口外部关闭窗口！",Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnTakePhoto)
    private void btnTakePhotoOnClick(View view){
        // Xiaomi devices whose DEVICE starts with "HM" use TakePhotoActivity writing to the temp
        // photo path. This check runs before the permission check, so those devices skip it.
        if(Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_XIAOMI)) {
            if (Build.DEVICE.startsWith("HM")) {
                Intent intent = new Intent(PhotoSelectDialog.this,TakePhotoActivity.class);
                intent.putExtra("photoname",FileHelper.getTempPhotoPath());
                startActivityForResult(intent,REQUESTCODE_SPECPHOTO_CAM);
                return;
            }
        }
        // On API 23+, each flag is true when that permission is denied, so the message dialog
        // appears if either camera or storage is missing. Its button requests the permissions, and
        // the result handler then finishes this activity.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            //针对Android 6.0进行权限管理,检查是否已经有权限了
            boolean hasPermissionCamera = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
            boolean hasPermissionWriteExtal = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
            if (hasPermissionCamera ||  hasPermissionWriteExtal) {
                ViewTools.showIosMessageDialog(this,"拍照失败！","拍照权限或存储权限未授权","确定",new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        onRequestPermissions();
                    }
                });
                return;
            }
        }
        //创建用于保存照片的文件
        mImageFile = new File(FileHelper.getTempPhotoPath());//保存路径
        try {
            //判断文件是否存在，不存在则创建该文件
            mImageFile.createNewFile();//创建文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mImageFile == null)
            return; //如果创建失败，直接返回
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, the click does nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        //针对Android 7.0进行兼容
        if(Build.VERSION.SDK_INT < 24) {
            mImageUri = Uri.fromFile(mImageFile);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent,REQUESTCODE_PHOTO_CAM);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.pelretia.fileprovider", mImageFile));//通过FileProvider获取uri
            startActivityForResult(intent, REQUESTCODE_SPECPHOTO_CAM);
        }
    }

    @OnClick(R.id.btnPickPhoto)
    private void btnPickPhotoOnClick(View view){
        //针对Android 6.0进行权限管理,检查是否已经有权限了
        if (android.os.Build.VERSION.SDK_INT > 22) {//获取相机权限或SD写权限
            boolean hasPermissionCamera = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
            boolean hasPermissionWriteExtal = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
            if (hasPermissionCamera ||  hasPermissionWriteExtal) {
                ViewTools.showIosMessageDialog(this,"拍照失败！","拍照权限或存储权限未授权","确定",new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        onRequestPermissions();
                    }
                });
                return;
            }
        }
        // Xiaomi "HM" devices use REQUESTCODE_SPECPHOTO_SEL so the pick goes to CutPhotoActivity;
        // other devices use REQUESTCODE_PHOTO_SEL.
        if(Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_XIAOMI)) {
            if (Build.DEVICE.startsWith("HM")) {
                try {
                    // 进入手机相册
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent,REQUESTCODE_SPECPHOTO_SEL);
                }catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        try {
            // 进入手机相册
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent,REQUESTCODE_PHOTO_SEL);
        }catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btnReUpload)
    private void btnReUpload(View view){
        // Returns the launching intent with reuploadflag set so the caller can act on it.
        intent.putExtra("reuploadflag", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btnDelPhoto)
    private void btnDelPhotoOnClick(View view){
        //检查写入SD卡权限
        boolean hasPermission = CheckPermisionUtil.isWriteSDCard(this);
        if (!hasPermission) {
            ViewTools.showIosMessageDialog(this,"删除照片失败！","写入内存卡权限未授权","确定",new IosDialog.OnCallphoneListener() {
                @Override
                public void onClick() {
                    getAppDetailSettingIntent(context);
                }
            });
            return;
        }
        // Only sets delflag on the returned intent; no file is deleted here.
        intent.putExtra("delflag", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btnCancel)
    private void btnCancelOnClick(View view){
        finish();
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches the activity, meaning no view consumed it, finishes without
        // setting a result, which the caller receives as canceled.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled child activity leaves this dialog open so the user can choose again.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUESTCODE_PHOTO_SEL://相册
                if(mNeedRawPic){//返回选择的原始图
                    // The gallery's own Intent, holding the picked URI, is returned with
                    // need_rotate_pic. The extras passed into this dialog are not included.
                    data.putExtra("need_rotate_pic", true);
                    setResult(resultCode, data);
                    finish();
                }else{//裁剪图
                    if (data.getData() != null) photoCut(data.getData());
                }
                break;
            case REQUESTCODE_PHOTO_CAM://拍照
                if(mNeedRawPic){//返回原始图
                    // The camera file URI goes back on the launching Intent, along with its
                    // original extras.
                    intent.setData(mImageUri);
                    setResult(resultCode, intent);
                    finish();
                }else{//裁剪图
                    photoCut(mImageUri);
                }
                break;
            case REQUESTCODE_PHOTO_CUT://拍照裁剪结果
                // The crop result is read from the fixed temp crop path, not from data.
                mUriTempFile= Uri.parse("file://"+ FileHelper.getTempPhotoCutPath());
                if (mUriTempFile != null) {
                    intent.setData(mUriTempFile);
                    setResult(resultCode, intent);
                    finish();
                }else{
                    setResult(Activity.RESULT_CANCELED,intent);
                    finish();
                }
                break;
            case REQUESTCODE_SPECPHOTO_CAM://专用拍照页或Android 7.0以上拍照回来
                Intent intentPhotoCut = new Intent(PhotoSelectDialog.this,CutPhotoActivity.class);
                // Reads the EXIF angle of the temp photo, decodes it, rotates it and writes it
                // back over the same path, so CutPhotoActivity receives upright pixels. For
                // example, ROTATE_90 on a 4000x3000 image gives a 3000x4000 image.
                FileHelper.savePhotoToFile(rotaingImageView(PhotoSelectDialog.readPictureDegree(FileHelper.getTempPhotoPath()), BitmapFactory.decodeFile(FileHelper.getTempPhotoPath())), FileHelper.getTempPhotoPath());
                //0--原图路径 1--裁剪后路径
                intentPhotoCut.putExtra("imgPath",FileHelper.getTempPhotoPath());
                intentPhotoCut.putExtra("imgcutpath",FileHelper.getTempPhotoCutPath());
                startActivityForResult(intentPhotoCut,REQUESTCODE_SPECPHOTO_CUT);
                break;
            case REQUESTCODE_SPECPHOTO_SEL://小米相册选择
                if(data.getData()!=null){
                    //获取相册对应的图片
                    String photoPathSelectStr = FileHelper.getPath(this,data.getData());
                    Intent intentPhotoCutSel = new Intent(PhotoSelectDialog.this,CutPhotoActivity.class);
                    intentPhotoCutSel.putExtra("imgPath",photoPathSelectStr);//小米相册原始图片路径
                    intentPhotoCutSel.putExtra("imgcutpath",FileHelper.getTempPhotoCutPath());//裁剪后保存的路径
                    startActivityForResult(intentPhotoCutSel,REQUESTCODE_SPECPHOTO_CUT);
                }else{
                    UIUtil.showToast(PhotoSelectDialog.this,"选定照片失败！");
                }
                break;
            case REQUESTCODE_SPECPHOTO_CUT://专用裁剪结果
                // The result is a fresh Intent holding only the crop file URI; extras from the
                // launching intent are not returned on this path.
                mUriTempFile= Uri.parse("file://"+ FileHelper.getTempPhotoCutPath());
                Intent sdintent = new Intent();
                sdintent.setData(mUriTempFile);
                setResult(resultCode, sdintent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState){
        // Mirrors the four extras read in onCreate so recreation restores the same layout and crop
        // size.
        outState.putString("photoname", mPhotoName);
        outState.putInt("width",mPhotoWidth);
        outState.putInt("height",mPhotoHeight);
        outState.putBoolean("needreuploadbtn",mNeedReUploadBtn);
        super.onSaveInstanceState(outState);
    }

    /**
     * 图片裁剪
     */
    private void photoCut(Uri uri) {
        if(uri == null){
            UIUtil.showToast(this,"请选定图片！");
            return;
        }
        // The system crop action writes its output to the temp crop path, and its result is
        // handled under REQUESTCODE_PHOTO_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 19+ the URI is first resolved to a file path through FileHelper.getPath, and a
        // file URI is passed to the crop action.
        if (Build.VERSION.SDK_INT >= 19) {
            String path = FileHelper.getPath(this, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        }else{
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        // Output size comes from the extras, or defaults to 400 by 400.
        intent.putExtra("outputX", mPhotoWidth);
        intent.putExtra("outputY", mPhotoHeight);
        mUriTempFile= Uri.parse("file://"+ FileHelper.getTempPhotoCutPath());
        // 指定系统裁切程序保存剪切后的文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUESTCODE_PHOTO_CUT);
    }

    /**
     * 去应用设置页开启权限
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets this start from a non-Activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9+ this opens the app-details settings screen addressed by a package: URI. Older
        // versions target the InstalledAppDetails class with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }


    private void onRequestPermissions() {
        // Also requests READ_EXTERNAL_STORAGE, although the click handlers check only camera and
        // write access.
        String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, CODE_REQUEST_PERMISSIONS);
    }

    /**
     * 申请权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_REQUEST_PERMISSIONS:
                // Shows one toast at the first denied permission; break leaves only the loop.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "权限申请被拒绝", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Finishes whether or not the permissions were granted, so the user reopens the
                // dialog to retry.
                finish();//完成当前页面
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 读取图片的旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
                // A missing orientation tag yields ORIENTATION_NORMAL and therefore 0.
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Normal, flipped and transposed
            // orientations, and read failures, all return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * @Description: 把图片旋转为正的方向
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap applies this matrix and sizes the output to the rotated bounds, so a 90 or
        // 270 degree turn swaps width and height.
        matrix.postRotate(degree);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            // An OutOfMemoryError on a large image is caught, and the unrotated original is
            // returned instead.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            resizedBitmap = null;
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // The source bitmap is recycled only when a different bitmap was produced. When rotation
        // succeeds, the caller must not use the bitmap it passed in.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

}

/*
 * Shows a QR code image fetched through a signed server request and, each time the user comes back
 * to this screen, asks the server whether an account binding now exists; if it does, the bound
 * nickname is returned to the caller and the screen closes. The OkHttp callback and the binding
 * lookup both report through mHandler, which tells the two flows apart by their distinct what
 * codes. The first onResume only reads the mmsi extra, so the binding check runs only on later
 * resumes. Tapping the image saves a screenshot, decodes a QR code from it off the main thread and
 * opens the decoded text in an external app.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.ShipWechatInfoEntity;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MyToast;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.widget.RGBLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信通知
 */
public class ActivityWeixinNotice extends Activity {

	/**
	 * Filled by ViewUtils.inject in onCreate, so the three injected views are null until that
	 * call.
	 */
	@ViewInject(R.id.title)
	private TextView mTitle;
	
	@ViewInject(R.id.btnSubmit) private Button mbtnSubmit;
	
	@ViewInject(R.id.ivPhoto) private ImageView mivPhoto;
	
	
	private String mUrlPhoto = "";
	/**
	 * Its emptiness separates the first resume from a return to the screen. A missing or empty
	 * extra keeps it empty, so every resume rereads the extra and no binding lookup runs.
	 */
	private String mMmsi = "";
	private boolean mIsShow = false;
	private boolean mIsLoading = false;
	
	/**
	 * 获取绑定信息成功
	 */
	public static final int MSGWHAT_GET_WECHAT_BINDING_SUCC = 222;

	/**
	 * 获取绑定信息失败
	 */
	public static final int MSGWHAT_GET_WECHAT_BINDING_FAIL = 223;
	
	/**
	 * 获取绑定信息出错
	 */
	public static final int MSGWHAT_GET_WECHAT_BINDING_ERR = 234;
	
	
	/**
	 * Private codes for the QR request, distinct from the public binding codes 222, 223 and 234
	 * because one handler serves both flows.
	 */
	private final static int MSGWHAT_GET_QRCODE_PIC_SUCC = 1;
	private final static int MSGWHAT_GET_QRCODE_PIC_FAIL = 2;
	private final static int MSGWHAT_GET_QRCODE_PIC_ERR = 3;

	public final static String STR_TITLE = "微信通知";
	
	private String mstrQRCode = "";//二维码图片地址
	
	
	/**
	 * Target of the latest screenshot; time holds its 14-digit yyyyMMddHHmmss name and is
	 * overwritten on every tap.
	 */
	private File file = null;
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_notice);
		// Must follow setContentView and precede initView, which dereferences the injected views.
		ViewUtils.inject(this);

		initData();
		initView();
		loadQrcode();
	}


	private void initData() {

	}
	private void initView() {
		mTitle.setText(STR_TITLE);
		// Makes the image a square four fifths of the window width; a 1080 px wide window gives
		// 1080*4/5 = 864, so 864 x 864.
		int wWith = BaseTools.getWindowsWidth(this)*4/5;
		ViewGroup.LayoutParams layoutParams = mivPhoto.getLayoutParams();
		layoutParams.width = wWith;
		layoutParams.height = wWith;
		mivPhoto.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(mMmsi)) {//再次返回时
			getBindingState();//未绑定可再次
		} else {//首次进来
			mMmsi = getIntent().getStringExtra("mmsi");
		}
	}
	
	/**
	 * 获取微信绑定状态
	 */
	private void getBindingState() {
		mIsLoading = true;
		// Passes mHandler and the three public codes; the handler casts msg.obj to
		// ShipWechatInfoEntity for the success code and toasts its text for the other two.
		DataTools.loadWeChatBindingInfo(this, mHandler, "正在获取绑定状态", MSGWHAT_GET_WECHAT_BINDING_SUCC,MSGWHAT_GET_WECHAT_BINDING_FAIL, MSGWHAT_GET_WECHAT_BINDING_ERR);
	}

	@OnClick(R.id.back)
	private void backOnClick(View v) {
		finish();
	}
	
	@OnClick(R.id.ivPhoto)
	private void ivPhotoOnClick(View v) {
		saveCurrentImage();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Created on the main thread, so messages sent from OkHttp's worker thread are handled there.
	 * Every message, even one the switch ignores, first dismisses the shared progress dialog and
	 * clears mIsLoading.
	 */
	final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseTools.dissmissProgressDialog();
			mIsLoading = false;
			switch (msg.what) {
			case MSGWHAT_GET_QRCODE_PIC_SUCC: //二维码成功
				mstrQRCode = msg.obj.toString();
				if (!mstrQRCode.isEmpty()) {//获取二维码成功
					FileHelper.loadAbsoluteUrlPhoto(ActivityWeixinNotice.this, mivPhoto, mstrQRCode);
				}
				break;
			case MSGWHAT_GET_QRCODE_PIC_FAIL:
			case MSGWHAT_GET_QRCODE_PIC_ERR:
				// Both codes show the same fixed text; the server or exception text carried in
				// msg.obj is not displayed.
				ViewTools.showIosMessageDialog(ActivityWeixinNotice.this, STR_TITLE,"获取二维码失败！","", "确定",null);
				break;
			case MSGWHAT_GET_WECHAT_BINDING_SUCC:
				ShipWechatInfoEntity entity = (ShipWechatInfoEntity) msg.obj;
				// An empty or null openid means no binding yet; the dialog's listener repeats the
				// lookup as often as the user asks.
				if (TextUtils.isEmpty(entity.getOpenid())) {//未绑定
					ViewTools.showIosMessageDialog(ActivityWeixinNotice.this, "未找到绑定记录", "若您已完成绑定，请点击“继续获取”", "继续获取", "取消", new IosDialog.OnCallphoneListener() {
						
						@Override
						public void onClick() {
							getBindingState();
						}
					});
				} else {//已绑定
					UIUtil.showToast(ActivityWeixinNotice.this, "已成功绑定微信");
					String nick = entity.getNickname();
					Intent result = new Intent();
					result.putExtra("nick", nick);
					// The caller receives RESULT_OK with the nickname under the "nick" extra.
					setResult(RESULT_OK, result);
					finish();
				}
				break;
			case MSGWHAT_GET_WECHAT_BINDING_FAIL:
			case MSGWHAT_GET_WECHAT_BINDING_ERR:
				MyToast.ShortToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 载入二维码信息
	 */
	private void loadQrcode() {
		// This dialog stays up until mHandler receives the request's result message.
		BaseTools.showProgressDialog(this, "载入二维码...");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		String url = DataTools.getSignedUrl("https://api.vessel.example/cll/ship/getqrcode", params);
		// The tag identifies the request inside OkHttp; the Connection header asks the server to
		// close the socket after replying.
		Request request = new Request.Builder().url(url).tag("获取微信二维码").addHeader("Connection", "close").build();
		try {
			OkHttpUtil.enqueue(false, request, new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					// OkHttp callbacks run off the main thread, so results reach the UI only as
					// handler messages.
					Message msg = new Message();
					msg.what = MSGWHAT_GET_QRCODE_PIC_ERR;
					msg.obj = DataTools.getHttpErrorMsg(e.getMessage());
					mHandler.sendMessage(msg);
					LogUtils.e("请检查网络连接！\n" + e.getMessage());
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// Only status 200 has its body parsed; any other status closes the body and
					// reports the reason phrase as a failure.
					if (response.code() == 200) {
						String strJson = response.body().string();
						Message msg = new Message();
						try {
							JSONObject jsonObject = new JSONObject(strJson);
							// getString throws JSONException when code, msg or data is absent,
							// turned into an error message below. A body with code "0" posts its
							// data string as the image address; code "1" posts msg as a failure.
							String strCode = jsonObject.getString("code");
							String strMsg = jsonObject.getString("msg");
							String strData = jsonObject.getString("data");
							if (strCode != null && strCode.equals("0")) {//success
								msg.what = MSGWHAT_GET_QRCODE_PIC_SUCC;
								msg.obj = strData;
							} else {
								msg.what = MSGWHAT_GET_QRCODE_PIC_FAIL;
								msg.obj = strMsg;
							}
							mHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what = MSGWHAT_GET_QRCODE_PIC_ERR;
							msg.obj = e.getMessage();
							mHandler.sendMessage(msg);
						}
					} else {
						response.body().close();
						Message msg = new Message();
						msg.what = MSGWHAT_GET_QRCODE_PIC_FAIL;
						msg.obj = response.message();
						mHandler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSGWHAT_GET_QRCODE_PIC_ERR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}
		
	}
	
	/**
	 * Captures the window's drawing cache, writes it as PNG into a screen folder on external
	 * storage named by the current second, then decodes a QR code from the saved file. When
	 * external storage is not mounted nothing is written, decoded or shown.
	 */
	private void saveCurrentImage() {
        //1.构建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow()
                .getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);

        final View view = getWindow().getDecorView().getRootView();
        //2.获取屏幕
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();

        //3.保存Bitmap
        //以当前时间命名文件
        time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        //获取内置SD卡状态
        String state = Environment.getExternalStorageState();
        //判断sd卡是否存在
        boolean sdCardExist = state.equals(android.os.Environment.MEDIA_MOUNTED);
        //如果SD卡存在
        if (sdCardExist) {
            //文件夹不存在，则创建它
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/screen", time+".png");
            // Creates the screen folder on first use; a second tap within the same second finds
            // the file present and overwrites it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Write failures are only printed; decoding still runs, gets no bitmap and ends in the
            // no-QR toast.
            try {
                //输出流
                FileOutputStream outStream = new FileOutputStream(file);
                //写入数据
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                //关闭输出流
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //解析截图中的二维码
            final String savedTime = time;
            // savedTime pins this capture's name, because the time field changes on the next tap
            // while this thread may still be running; only the outcome returns to the main thread
            // via runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/screen/" + savedTime + ".png";
                    final Result result =  parseQRcodeBitmap(path);
                    //执行UI线程中
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != result) {
                                // Result.toString gives the decoded text, used as the intent's
                                // data URI.
                                String url = result.toString();
                                Intent intent = new Intent();
                        		// An explicit component with MAIN, LAUNCHER and NEW_TASK opens
                        		// that external app's launcher activity with the decoded text
                        		// attached.
                        		ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        		intent.setAction(Intent.ACTION_MAIN);
                        		intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        		intent.setComponent(name);
                        		intent.setData(Uri.parse(url));
                        		startActivity(intent);
                            } else {
                            	// Shown both when the file cannot be read and when no QR code is
                            	// found.
                            	UIUtil.showToast(ActivityWeixinNotice.this, "无二维码信息");
                            }
                        }
                    });
                }
            }).start();
            //缓存清空
            view.setDrawingCacheEnabled(false);
        }
    }

    /**
     *  解析二维码图片，返回结果封装处Result对象中
     *  (一个 Result 对象必须有一个文本表示的编码，和一个原始字节数组表示编码，或者两个都有，外加一个或多个可有可无的元数据对象)
     * @param bitmapPath 要解析图片的路径
     * @return result 解析出来的结果
     */
    private Result parseQRcodeBitmap(String bitmapPath) {
        //解析转换类型UTF-8
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        //获取到待解析的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        //如果我们把inJustDecodeBounds设为true，那么BitmapFactory.decodeFile(String path, Options opt)
        //并不会真的返回一个Bitmap给你，它仅仅会把它的宽，高取回来给你
        //设置为 true 只会返回bitmap的边界(也就是宽、高等信息),不会为bitmap申请内存空间
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set this returns null and only fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);

        //计算缩放比
        int sampleSize = (int) (options.outHeight / (float) 400);
        // Targets about 400 px of height: a 1920 px screenshot gives 1920/400 = 4.8, cast to 4,
        // decoding to 480 px; under 400 px gives 0, raised to 1. The decoder may round values that
        // are not powers of two down, so 6 acts as 4.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        //重新读入图片，这里注意 options.inJustDecodeBounds 要设为 false
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        if (bitmap == null) {
            return null;
        }

        //将要解析的QRcode图片转换成RGBLuminanceSource类型
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        //HybridBinarizer此二值化器可能比GlobalHistogramBinarizer 花费更多的cpu计算
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        //初始化QRCodeReader用于解码
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        // Any decode exception, such as no code found, is swallowed so the caller sees null.
        try {
            //解码
            result = reader.decode(bitmap1, hints);
        } catch (Exception e) {
            //解析失败
        }
        return result;
    }
}

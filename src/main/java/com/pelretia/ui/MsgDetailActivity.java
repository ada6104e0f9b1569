/*
 * Shows one message's details and, for an unread message, reports it as read to the server; the
 * user can also delete it after confirming. The message entity and the hide-delete flag come from
 * the launching intent or from saved state, and must be set before the views are filled and the
 * read request is sent. Both server calls run through OkHttpUtil. Their callbacks only build a
 * Message with one of the six codes and send it to mHandler, which shows toasts, posts EventBus
 * events, and finishes with RESULT_OK after a successful delete.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.MyMessageEntity;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.units.DataTools;
import com.pelretia.units.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailActivity extends Activity {
	/** 设置消息已读成功 */
	private static final int MSGWHAT_MSG_SET_SUCCESS = 1;
	/** 设置消息已读失败 */
	private static final int MSGWHAT_MSG_SET_FAIL = 2;
	/** 设置消息已读异常 */
	private static final int MSGWHAT_MSG_SET_ERR = 3;

	/** 删除消息成功 */
	private static final int MSGWHAT_MSG_DEL_SUCCESS = 4;
	/** 删除消息失败 */
	private static final int MSGWHAT_MSG_DEL_FAIL = 5;
	/** 删除消息异常 */
	private static final int MSGWHAT_MSG_DEL_ERR = 6;
	/** 消息详情 */
	public static final String STR_TITLE = "消息详情";
	@ViewInject(R.id.title)
	private TextView mTvTitle;
	@ViewInject(R.id.right_text)
	private TextView mBtnDelMsg;

	@ViewInject(R.id.ivMsgType)
	private ImageView mIvMsgType;
	@ViewInject(R.id.tvMsgTitle)
	private TextView mTvMsgTitle;
	@ViewInject(R.id.tvMsg)
	private TextView mTvMsg;
	@ViewInject(R.id.tvMsgType)
	private TextView mTvMsgType;
	@ViewInject(R.id.tvMsgTime)
	private TextView mTvMsgTime;
	
	/** 系统和业务消息显示图标 */
	private int[] mLstMsgResourceType = new int[] { R.drawable.wr_icon_msg_sys,
			R.drawable.wr_icon_msg_business };
	
	/**
	 * Stays null when neither the intent nor the saved state carried an entity; every method that
	 * reads it checks for null first.
	 */
	private MyMessageEntity mMyMsgEntity = null;
	/** 是否隐藏删除按钮 */
	private boolean mHideDel = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgdetail);
		ViewUtils.inject(this);
		// Must run before initData, initView and updateMsgStatus, because all three read
		// mMyMsgEntity and mHideDel.
		if (savedInstanceState != null) {
			restoreParam(savedInstanceState);
		} else {
			loadParam();
		}
		initData();
		initView();
		updateMsgStatus();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMyMsgEntity != null) {
			// Keys must match the ones restoreParam reads.
			outState.putSerializable("mMyMsgEntity", mMyMsgEntity);
		}
		outState.putBoolean("mHideDel", mHideDel);
	}

	/**
	 * 恢复上次保存的参数
	 */
	private void restoreParam(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("mMyMsgEntity")) {
			mMyMsgEntity = (MyMessageEntity) savedInstanceState
					.getSerializable("mMyMsgEntity");
		}
		// Returns false when the key is absent, which shows the delete button.
		mHideDel = savedInstanceState
				.getBoolean("mHideDel");
	}

	/**
	 * 读取传递过来的参数
	 */
	private void loadParam() {
		Intent intent = getIntent();
		if (intent.hasExtra("mymsgentity")) {
			mMyMsgEntity = (MyMessageEntity) intent.getSerializableExtra("mymsgentity");
		}
		// Callers pass hidedel=true to hide deletion; it defaults to showing the button.
		mHideDel = intent.getBooleanExtra("hidedel", false);
		
	}
	
	private void initData() {
		if (mMyMsgEntity == null){
			// Only the placeholder text is set; initView then skips every message field.
			mTvMsg.setText("无消息详情");
		}
	}
	
	private void initView() {
		mTvTitle.setText(STR_TITLE);
		// The button is only made visible here; when mHideDel is true it keeps the visibility set
		// by the layout.
		if (mHideDel == false) {
			mBtnDelMsg.setText("删除");
			mBtnDelMsg.setVisibility(View.VISIBLE);
		}
		
		if (mMyMsgEntity != null) {
			// Example: msg_type 1 gives the business icon, while msg_type 5 or -1 falls back to
			// index 0.
			int index = (int) mMyMsgEntity.getMsg_type();
			// 超出图标范围的类型使用默认图标
			if (index < 0 || index >= mLstMsgResourceType.length) {
				index = 0;
			}

			mIvMsgType.setImageResource(mLstMsgResourceType[index]);
			mTvMsgTitle.setText(mMyMsgEntity.getMsg_title());
			// Content is parsed as HTML; LinkMovementMethod makes its links clickable inside the
			// TextView.
			Spanned htmlMsg = Html.fromHtml(mMyMsgEntity.getMsg_content());
			mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
			mTvMsg.setText(htmlMsg);
			mTvMsgType.setText(mMyMsgEntity.getMsg_type_name());
			mTvMsgTime.setText(StringUtils.get_short_date((int) mMyMsgEntity
					.getMsg_time()));
		}
	}
	
	@OnClick(R.id.left_text)
	/**
	 * 返回按钮
	 */
	private void backOnClick(View v) {
		finish();
	}

	@OnClick(R.id.right_text)
	/**
	 * 删除消息
	 */
	private void btnDelMsgOnClick(View v) {
		// delMsg runs only from the positive button; the negative button has no listener and just
		// closes the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除消息？");
		builder.setMessage("您确定要删除消息？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delMsg();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		
	}
	
	/**
	 * 标记消息状态
	 */
	private void updateMsgStatus() {
		if (mMyMsgEntity == null) {
			return;
		}
		// A read_flag above zero means the message is already read, so no request is sent.
		if (mMyMsgEntity.getRead_flag() > 0){
			return;
		}
		
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("msg_id", "" + mMyMsgEntity.getSeq());

		// msg_id is the entity's seq; DataTools turns the endpoint plus params into the signed
		// request URL.
		String url = DataTools.getSignedUrl("https://api.example/cll/user/readmsg", param);
		Request retailRequest = new Request.Builder().url(url)
				.tag("设置系统消息已读").addHeader("Connection", "close").build();
		try {
			// The callbacks never touch views; each outcome is wrapped in a Message and handled on
			// mHandler's thread.
			OkHttpUtil.enqueue(false, retailRequest, new Callback() {

				@Override
				public void onFailure(Request request, IOException exception) {
					Message msg = new Message();
					msg.what = MSGWHAT_MSG_SET_ERR;
					msg.obj = DataTools.getHttpErrorMsg(exception.getMessage());
					mHandler.sendMessage(msg);
					LogUtils.e("请检查网络连接！\n" + exception.getMessage());
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// Any status other than 200 is reported as FAIL, carrying the HTTP reason
					// phrase.
					if (response.code() == 200) {
						String msgBack = response.body().string();

						Message msg = new Message();
						try {
							// Success needs "code" to read as "0"; getString also turns a numeric
							// 0 into "0", so {"code":0,"msg":"ok"} succeeds. A missing "code" or
							// "msg" throws and is reported as ERR.
							JSONObject jsonObj = new JSONObject(msgBack);
							String strStatus = jsonObj.getString("code");
							String strMsg = jsonObj.getString("msg");

							if (strStatus != null && strStatus.equals("0")) {
								msg.what = MSGWHAT_MSG_SET_SUCCESS;
							} else {
								msg.what = MSGWHAT_MSG_SET_FAIL;
							}
							msg.obj = strMsg;

							mHandler.sendMessage(msg);
						} catch (JSONException e1) {
							e1.printStackTrace();
							msg.what = MSGWHAT_MSG_SET_ERR;
							msg.obj = e1.getMessage();
							mHandler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = MSGWHAT_MSG_SET_FAIL;
						msg.obj = response.message();
						// The body is closed here because this branch never reads it.
						response.body().close();
						mHandler.sendMessage(msg);
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSGWHAT_MSG_SET_ERR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}
	
	}
	
	/**
	 * 删除消息
	 */
	private void delMsg() {
		// Same flow as updateMsgStatus, but it calls the delete endpoint and uses the DEL codes,
		// without checking read_flag.
		if (mMyMsgEntity == null) {
			return;
		}

		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("msg_id", "" + mMyMsgEntity.getSeq());

		String url = DataTools.getSignedUrl("https://api.example/cll/user/delmsg", param);
		Request retailRequest = new Request.Builder().url(url)
				.tag("修改分组").addHeader("Connection", "close").build();
		try {
			OkHttpUtil.enqueue(false, retailRequest, new Callback() {

				@Override
				public void onFailure(Request request, IOException exception) {
					Message msg = new Message();
					msg.what = MSGWHAT_MSG_DEL_ERR;
					msg.obj = DataTools.getHttpErrorMsg(exception.getMessage());
					mHandler.sendMessage(msg);
					LogUtils.e("请检查网络连接！\n" + exception.getMessage());
				}

				@Override
				public void onResponse(Response response) throws IOException {
					if (response.code() == 200) {
						String msgBack = response.body().string();

						Message msg = new Message();
						try {
							JSONObject jsonObj = new JSONObject(msgBack);
							String strStatus = jsonObj.getString("code");
							String strMsg = jsonObj.getString("msg");

							if (strStatus != null && strStatus.equals("0")) {
								msg.what = MSGWHAT_MSG_DEL_SUCCESS;
							} else {
								msg.what = MSGWHAT_MSG_DEL_FAIL;
							}
							msg.obj = strMsg;

							mHandler.sendMessage(msg);
						} catch (JSONException e1) {
							e1.printStackTrace();
							msg.what = MSGWHAT_MSG_DEL_ERR;
							msg.obj = e1.getMessage();
							mHandler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = MSGWHAT_MSG_DEL_FAIL;
						msg.obj = response.message();
						response.body().close();
						mHandler.sendMessage(msg);
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSGWHAT_MSG_DEL_ERR;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Created during field initialisation with the no-argument constructor, so it binds to the
	 * activity's thread Looper; toasts and view changes in handleMessage therefore run there.
	 */
	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			EventBusMsgEntity entity = null;
			switch (msg.what) {
			case MSGWHAT_MSG_SET_SUCCESS: // 设置消息已读成功
				entity = new EventBusMsgEntity();
				// Event type 3 with a null payload tells subscribers that a message was marked
				// read.
				entity.setMsgType(3);
				entity.setMsgObj(null);
				EventBus.getDefault().post(entity);
				break;
			case MSGWHAT_MSG_SET_FAIL: // 设置消息已读失败
				UIUtil.showToast(MsgDetailActivity.this,
						"标记消息已读失败!\n原因:" + msg.obj);
				break;
			case MSGWHAT_MSG_SET_ERR: // 设置消息已读发生异常
				UIUtil.showToast(MsgDetailActivity.this,
						"标记消息已读发生故障！\n故障原因：" + msg.obj);
				break;
				
			case MSGWHAT_MSG_DEL_SUCCESS: // 删除消息成功
				UIUtil.showToast(MsgDetailActivity.this, "删除消息成功");
				// After a delete, the button is hidden, subscribers get event type 17, and
				// RESULT_OK is returned before the activity closes.
				mBtnDelMsg.setVisibility(View.GONE);
				
				entity = new EventBusMsgEntity();
				entity.setMsgType(17);
				entity.setMsgObj(null);
				EventBus.getDefault().post(entity);
				
				setResult(RESULT_OK);
				finish();
				break;
			case MSGWHAT_MSG_DEL_FAIL: // 删除消息失败
				UIUtil.showToast(MsgDetailActivity.this,
						"删除消息失败!\n原因:" + msg.obj);
				break;
			case MSGWHAT_MSG_DEL_ERR: // 删除消息发生异常
				UIUtil.showToast(MsgDetailActivity.this,
						"删除消息数据发生故障！\n故障原因：" + msg.obj);
				break;
			default:
				break;
			}
		}
	};

}

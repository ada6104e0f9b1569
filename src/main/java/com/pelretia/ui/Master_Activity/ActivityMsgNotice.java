/*
 * Shows the current user's ship notices, one row per ship with its unread count, read from the
 * local SQLite store through CllDataManager, plus a header row with the latest system message and
 * its unread badge. A refresh requests notices from the server in pages of 20 starting at
 * mStartTime. Each page is written to the database, which moves mStartTime forward, and the next
 * page is requested until a page comes back short; then the list is rebuilt from local data.
 * Searching filters the local list by ship name and never calls the server. All network results,
 * whether from the OkHttp callbacks here or from NetDataUtil, arrive on mHandler on the main
 * thread, where the busy flags are cleared and the calls released.
 */
package com.pelretia.ui.Master_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.ShipNoticeAdapter;
import com.pelretia.app.AppContext;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.MyMessageEntity;
import com.pelretia.bean.ShipNoticeEntity;
import com.pelretia.bean.ShipNoticeNumEntity;
import com.pelretia.db.CllDataManager;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.ui.ActivityMsgNoticeList;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MsgTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *消息列表
 */
public class ActivityMsgNotice extends Activity implements XListView.IXListViewListener {
	/**
	 * Passed to ViewTools.gotoLogin in onRefresh; onActivityResult only reacts to a successful
	 * result carrying this code.
	 */
	private static final int REQUESTCODE_LOGIN_RETURN = 1;
	private static final String STR_TITLE = "消息";
	
	/**
	 * Codes the OkHttp callbacks below send to mHandler. They are separate from the numeric codes
	 * passed to NetDataUtil, which mHandler also handles.
	 */
	private final static int MSGWHAT_GET_CLL_SHIP_NOTICE_SUCC    = 1;	//获取船舶消息succ
	private final static int MSGWHAT_GET_CLL_SHIP_NOTICE_FAIL    = 2;	//获取船舶消息fail
	private final static int MSGWHAT_GET_CLL_SHIP_NOTICE_ERR     = 3;
	private final static int MSGWHAT_SET_SHIP_NOTICE_READ_SUCC    = 4;	//设置已读succ
	private final static int MSGWHAT_SET_SHIP_NOTICE_READ_FAIL    = 5;	//设置已读fail
	private final static int MSGWHAT_SET_SHIP_NOTICE_READ_ERR     = 6;	//设置已读err
	
	@ViewInject(R.id.tvTopBarTitle)
	private TextView mTvMyTitle;
	@ViewInject(R.id.tvTopBarRight)
	private TextView tvTopBarRight;
	@ViewInject(R.id.etSearchContent)
	private ClearEditText metSearchContent;
	@ViewInject(R.id.tvCancel)
	private TextView mtvCancel;
	@ViewInject(R.id.emptyview)
	private LinearLayout mEmptyView;
	@ViewInject(R.id.xlvMsgList)
	private XListView mxlvMsgList;
	
	/**
	 * Views of the system-message header row, inflated in initView. mtvMsgNum is the unread badge
	 * that event type 5 updates.
	 */
	private LinearLayout mllHeaderView;
	private TextView mtvMsgPubTime;
	private TextView mtvMsgContent;
	private TextView mtvMsgNum;
	
	private ShipNoticeAdapter mShipNoticeAdapter;
	/**
	 * This list is shared with mShipNoticeAdapter and changed in place, so each change must be
	 * followed by notifyDataSetChanged before the list shows it.
	 */
	private ArrayList<ShipNoticeNumEntity> mShipNoticeNumList = new ArrayList<ShipNoticeNumEntity>();
	
	/**
	 * start_time cursor for the server query. It is read from the newest time stored in the
	 * database, or from the value addShipNoticeList returns after each page.
	 */
	private int      mStartTime = 0;        	//消息开始时间1970
	private boolean  mHadLoadAll   = false;     //已经加载所有数据
	/**
	 * Guard that allows only one notice request at a time. Only the ship-notice cases in mHandler
	 * clear it.
	 */
	private boolean mIsLoading       = false;    //是否已经正在加载数据
	private boolean mIsSubmittingReadFlag = false;    //是否正在提交已读
	private String mSearchStr = "";

	/**
	 * Built in the field initializer with this activity as its context, so it is ready before
	 * initData reads from it.
	 */
	private CllDataManager mCllDataManager = new CllDataManager(this);

	/**
	 * Every Call is released before it is replaced and again when its result reaches mHandler, so
	 * at most one of each kind is tracked.
	 */
	private Call mcallShipNotice    = null;
	private Call mcallReadFlag      = null;
	private Call mcallUnreadMsgNum  = null;
	private Call mcallMyMsg    		= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_msg_notice);
		ViewUtils.inject(this);// 注入view和事件
		initData();
		initView();
		
		// Fetches the unread count only for a logged-in user. mHandler only releases the call when
		// the 307001–307003 results come back.
		if(AppContext.getApp().isLogin()) {
			//获取未读消息数
			NetDataUtil.releaseCall(mcallUnreadMsgNum);
			mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(ActivityMsgNotice.this, mHandler,
					"获取最新消息...", 307001,
					307002, 307003);
		}
		
		//加载数据
		clickSearch(mSearchStr, false);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		//注册事件总线
		EventBus.getDefault().register(this);
		
		// Starts the server cursor at the newest stored notice, so a later fetch asks only for
		// notices newer than the local data.
		if(AppContext.getApp().isLogin()){
			//获取数据库中最新消息时间
			mStartTime = mCllDataManager.getNewestTime(AppContext.getApp().getUin());
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		mTvMyTitle.setText(STR_TITLE);
		
		//搜索框提示
		metSearchContent.setHint("请输入船名");
		
		// Hides the keyboard, then posts event type 19. onEventMainThread here has no case for 19,
		// so this activity ignores its own post.
		tvTopBarRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				//隐藏键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				EventBusMsgEntity msg = new EventBusMsgEntity();
				msg.setMsgType(19);
				EventBus.getDefault().post(msg);
			}
		});
		
		//设置搜索框回车键事件
		metSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed. Empty text returns true without searching,
				// so the previous filter stays in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//进行搜索
					if (!(metSearchContent.getText().toString().isEmpty())) {
						clickSearch(metSearchContent.getText().toString(), true);
					}
					return true;
				}
				return false;
			}
		});
		
		// Inflated without a parent and wrapped in a LinearLayout with AbsListView params, so it
		// can be added as a list header at full width.
		mllHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.comm_msg_list_item, null);
		mtvMsgPubTime = (TextView) mllHeaderView.findViewById(R.id.tvMsgPubTime);
		mtvMsgContent  = (TextView) mllHeaderView.findViewById(R.id.tvMsgContent);
		mtvMsgNum  = (TextView) mllHeaderView.findViewById(R.id.tvMsgNum);

		LinearLayout flHeader = new  LinearLayout(this);
		flHeader.setLayoutParams(new  AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,  AbsListView.LayoutParams.WRAP_CONTENT));
		flHeader.addView(mllHeaderView);
		flHeader.setClickable(true);
		flHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header opens the same system-message screen as the llMsg click target.
				llMsgOnClick(v);
			}
		});
		
		//设置是否可刷新
		mxlvMsgList.setPullRefreshEnable(true);
		//设置监听器
		mxlvMsgList.setXListViewListener(this);
		//下滑不许加载更多
		mxlvMsgList.setPullLoadEnable(false);
		// 刷新创建时间
		mxlvMsgList.setRefreshTime(StringUtils.getRefreshTime());
		
		mShipNoticeAdapter = new ShipNoticeAdapter(this, mShipNoticeNumList);
		mxlvMsgList.setAdapter(mShipNoticeAdapter);
		
		mxlvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View v, int position, long id) {
				//按条目id取数据
				int index = (int) id;
				if (index >= 0 && index < mShipNoticeNumList.size()) {
					ShipNoticeNumEntity msg = mShipNoticeNumList.get(index);
					
					Intent intent = new Intent(ActivityMsgNotice.this, ActivityMsgNoticeList.class);
					intent.putExtra("isShipNotice", true);
					intent.putExtra("mStrTitle", msg.getShipNotice().getShip_name());
					intent.putExtra("shipNotice", msg.getShipNotice());
					startActivity(intent);//不需要返回值
					
					// Only rows with unread notices reach markReadFlag and the server. The count
					// is set to zero in memory first, so the row stays clear until the next reload
					// reads the database again.
					if (msg.getUnreadNum() > 0) {
						//置未读数为0
						msg.setUnreadNum(0);

						//将需要已读的数据写入Sqlite
						markReadFlag(v, msg.getShipNotice().getMmsi(), msg.getShipNotice().getNotify_id());
					}
				}
			}
		});
		mxlvMsgList.addHeaderView(flHeader);
	}
	
	/***************
	 * 点击事件
	 ***************/
	//点击系统消息
	@OnClick(R.id.llMsg)
	private void llMsgOnClick(View v){
		// Leaves out the isShipNotice extra that ship rows send, so the list screen receives only
		// a title.
		Intent intent = new Intent(ActivityMsgNotice.this, ActivityMsgNoticeList.class);
		intent.putExtra("mStrTitle", "系统消息");
		startActivity(intent);          //不需要返回值
	}

	//点击取消
	@OnClick(R.id.tvCancel)
	private void tvCancelOnClick(View v){
		// Undoes clickSearch(..., true). It clears the filter, reloads every stored notice and
		// shows the header again.
		mSearchStr = "";
	    metSearchContent.setText(mSearchStr);
		mtvCancel.setVisibility(View.GONE);
		
		loadLocalShipNoticeData(mSearchStr);
		
		mllHeaderView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mxlvMsgList.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取本地消息
	 */
	private void loadLocalShipNoticeData(String sSearchStr){
		// Queries the database for the current user id, then runs one more query per ship for its
		// unread count.
		ArrayList<ShipNoticeEntity> shipNoticeList = mCllDataManager.getNewestShipNoticeList(AppContext.getApp().getUin());
		
		mShipNoticeNumList.clear();
		for(ShipNoticeEntity shipNotice : shipNoticeList) {
			ShipNoticeNumEntity shipNoticeNum = new ShipNoticeNumEntity();
			shipNoticeNum.setUnreadNum(mCllDataManager.getShipUnreadNum(AppContext.getApp().getUin(), shipNotice.getMmsi()));
			shipNoticeNum.setShipNotice(shipNotice);
			// A non-empty filter keeps ships whose name contains it as a case-sensitive substring.
			// For example, "Sea" keeps "Sea Star" but not "sea star".
			if(!sSearchStr.isEmpty()) {
				if(shipNotice.getShip_name().contains(sSearchStr)) {
					mShipNoticeNumList.add(shipNoticeNum);
				}
			} else {
				mShipNoticeNumList.add(shipNoticeNum);
			}
		}
		mShipNoticeAdapter.notifyDataSetChanged();
		
		// This hides the list when a search has no match and shows it otherwise. tvCancelOnClick
		// restores the list and the header.
		if(mShipNoticeNumList.size() == 0 && !TextUtils.isEmpty(sSearchStr)) {
			mEmptyView.setVisibility(View.VISIBLE);
			mxlvMsgList.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mxlvMsgList.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取网络最新船舶消息
	 * @param startTime
	 */
	private void loadShipNoticeData(int startTime){
		// Returns at once if a request is already pending, so a refresh that comes during paging
		// is dropped rather than queued.
		if (mIsLoading) {
			return;
		}else{
			mIsLoading    = true;
		}
		
		//获取服务器签名URL
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String,String>();
		// num 20 matches the page-size check in mHandler: a page of exactly 20 means more notices
		// may be waiting.
		valueMap.put("start_time", startTime + "");
		valueMap.put("num", "20");
		
		// LinkedHashMap keeps insertion order, so getSignedUrl receives start_time before num.
		String sSignedUrl = DataTools.getSignedUrl("user/mynotes", valueMap);
		
		MyLog.e("DataTools.getCall(): " + sSignedUrl);
		Request.Builder builder = new Request.Builder().url(sSignedUrl).tag("获取船舶消息").addHeader("Connection", "close");
		builder.method("GET", null);
		Request request = builder.build();
		
		// Releases any earlier notice call before mcallShipNotice is replaced.
		NetDataUtil.releaseCall(mcallShipNotice);
		mcallShipNotice = OkHttp3Util.getIntance().newCall(request);
		// OkHttp runs these callbacks on a background thread. Results therefore travel as Messages
		// to mHandler, which updates views and flags on the main thread.
		mcallShipNotice.enqueue(new  okhttp3.Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
				Message msg=new Message();
				msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_ERR; 
				msg.obj  = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onResponse(Call call, final Response response) {
				// A non-200 response becomes FAIL with the HTTP status message, and its body is
				// closed. I/O and JSON errors become ERR.
				if(response.code() == 200 ) {
					String sResponseText = "";
					
					try {
						 sResponseText = response.body().string();
					} catch (IOException e) {
						LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
						Message msg=new Message();
						msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_ERR; 
						msg.obj  = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
						mHandler.sendMessage(msg);
						return;
					}
					
					Message msg=new Message();
					try {
						JSONObject jSONObject = new JSONObject(sResponseText);
						// getString throws JSONException when "code" or "msg" is missing, which
						// sends ERR. Success needs code to be exactly the string "0".
						String code      = jSONObject.getString("code");
						String msgText   = jSONObject.getString("msg");
						List<ShipNoticeEntity> entityList = null;
						
						if (code != null && code.equals("0")) {
							//运行成功
							String shipNoticeListStr = jSONObject.getString("data");
							
							//反序列化
							Gson gson = new Gson();
							// TypeToken keeps the generic element type, so Gson builds
							// ShipNoticeEntity objects rather than maps.
							Type listType = new TypeToken<List<ShipNoticeEntity>>(){}.getType();
							entityList = gson.fromJson(shipNoticeListStr, listType);
							
							msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_SUCC;
							msg.obj  = entityList;
						} else {
							//运行失败
							msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_FAIL; 
							msg.obj  = msgText;
						}
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_ERR; 
						msg.obj  = DataTools.getHttpErrorMsg(e.getMessage());
						mHandler.sendMessage(msg);
					}
				} else {
					Message msg=new Message();
					msg.what = MSGWHAT_GET_CLL_SHIP_NOTICE_FAIL; 
					msg.obj  = DataTools.getHttpErrorMsg(response.message());
					response.close();
					mHandler.sendMessage(msg);
				}
			}
			
		}); 
	}

	/**
	 * 提交到服务器已读标志位
	 * @param mmsi
	 * @param notice_id
	 */
	private void submitReadFlagToServer(int mmsi, int notice_id){
		// This uses its own flag, so a pending notice load does not block it. While an earlier
		// read-flag submission is pending, this returns without contacting the server.
		if (mIsSubmittingReadFlag) {
			return;
		}else{
			mIsSubmittingReadFlag    = true;
		}
		
		//获取服务器签名URL
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String,String>();
		// Sends notify_id before mmsi, in insertion order, to getSignedUrl.
		valueMap.put("notify_id", notice_id + "");
		valueMap.put("mmsi", mmsi + "");
		
		String sSignedUrl = DataTools.getSignedUrl("https://api.example/cll/user/bread", valueMap);
		
		MyLog.e("DataTools.getCall(): " + sSignedUrl);
		Request.Builder builder = new Request.Builder().url(sSignedUrl).tag("设置船舶消息已读").addHeader("Connection", "close");
		builder.method("GET", null);
		Request request = builder.build();
		
		// Releases the earlier read-flag call, matching the release in mHandler's read-flag cases.
		NetDataUtil.releaseCall(mcallReadFlag);
		mcallReadFlag = OkHttp3Util.getIntance().newCall(request);
		mcallReadFlag.enqueue(new  okhttp3.Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
				Message msg=new Message();
				msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_ERR; 
				msg.obj  = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onResponse(Call call, final Response response) {
				if(response.code() == 200 ) {
					String sResponseText = "";
					
					try {
						sResponseText = response.body().string();
					} catch (IOException e) {
						LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
						Message msg=new Message();
						msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_ERR; 
						msg.obj  = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
						mHandler.sendMessage(msg);
						return;
					}
					
					Message msg=new Message();
					try {
						JSONObject jSONObject = new JSONObject(sResponseText);
						String code      = jSONObject.getString("code");
						String msgText   = jSONObject.getString("msg");
						
						if (code != null && code.equals("0")) {
							//运行成功
							msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_SUCC;
						} else {
							//运行失败
							msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_FAIL; 
						}
						// The server's msg text goes with both results, but mHandler shows it only
						// on failure.
						msg.obj  = msgText;
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_ERR; 
						msg.obj  = DataTools.getHttpErrorMsg(e.getMessage());
						mHandler.sendMessage(msg);
					}
				} else {
					Message msg=new Message();
					msg.what = MSGWHAT_SET_SHIP_NOTICE_READ_FAIL; 
					msg.obj  = DataTools.getHttpErrorMsg(response.message());
					response.close();
					mHandler.sendMessage(msg);
				}
			}
			
		}); 
	}
	
	/**
	 * 点击搜索
	 */
	private void clickSearch(String sSearchStr, boolean bShowCancel){
		// User searches pass true, which hides the system-message header and shows Cancel. The
		// initial load passes false and restores both.
		ViewTools.HideKeyboard(metSearchContent);
		if (bShowCancel) {
			mllHeaderView.setVisibility(View.GONE);
			mtvCancel.setVisibility(View.VISIBLE);
		}else {
			mllHeaderView.setVisibility(View.VISIBLE);
			mtvCancel.setVisibility(View.GONE);
		}
		
		mShipNoticeNumList.clear();
        mShipNoticeAdapter.notifyDataSetChanged();
		// Stored so that later reloads from mHandler and setLoginStatus apply the same filter.
		mSearchStr = sSearchStr;
		
		//获取本地消息
		loadLocalShipNoticeData(mSearchStr);
		
	}
	
	/**
	 * 登录返回事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//登录返回
		if ((resultCode == RESULT_OK) && (requestCode == REQUESTCODE_LOGIN_RETURN)) {
			// A successful login result only stops the refresh indicator. It starts no fetch by
			// itself.
			onLoad();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with register in initData, so the destroyed activity stops receiving events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * 设置登录状态
	 */
	private void setLoginStatus(boolean bLogined){
		// false does nothing. true rebuilds the list from the database, then, unless every page
		// has already loaded, re-reads the newest stored time and fetches from there.
		if(bLogined) {
			loadLocalShipNoticeData(mSearchStr);
			if (!mHadLoadAll) {
				if(AppContext.getApp().isLogin()) {
					//获取数据库中最新消息时间
					mStartTime = mCllDataManager.getNewestTime(AppContext.getApp().getUin());
				}
				//获取网络最新消息
				loadShipNoticeData(mStartTime);
			}
		}
	}
	
	/**
	 * 网络返回Handler处理
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses the progress dialog on every message, whether it is a success or a
			// failure, and whichever request it belongs to.
			BaseTools.dissmissProgressDialog();
			// Every message dismisses the dialog. Only ship-notice results clear mIsLoading, and
			// only read-flag results clear mIsSubmittingReadFlag.
			switch (msg.what) {
			case MSGWHAT_GET_CLL_SHIP_NOTICE_SUCC:			//获取船舶消息succ
				// Must be cleared before the next-page call below, or the guard in
				// loadShipNoticeData would drop that page.
				mIsLoading = false;
				NetDataUtil.releaseCall(mcallShipNotice);
				//获取返回结果
				List<ShipNoticeEntity> entityList = (List<ShipNoticeEntity>) msg.obj;
				
				if (entityList != null) {
					//返回数据-写入Sqlite
					mStartTime = mCllDataManager.addShipNoticeList(entityList);
					if (entityList.size() == 20) {
						//加载更多
						loadShipNoticeData(mStartTime);
					}
					else {
						//已经加载全部数据
						mHadLoadAll = true;
						
						//加载本地数据
						loadLocalShipNoticeData(mSearchStr);
						onLoad();
					}
					
					//给标签发送通知
					MsgTools.sendRefreshMsgNum();
				}
				break;
			case MSGWHAT_GET_CLL_SHIP_NOTICE_FAIL:           //获取船舶消息fail
			case MSGWHAT_GET_CLL_SHIP_NOTICE_ERR:           //获取船舶消息err
				mIsLoading = false;
				NetDataUtil.releaseCall(mcallShipNotice);
				UIUtil.showToast(ActivityMsgNotice.this, msg.obj.toString());
				onLoad();
				break;
				
			// A successful read flag starts a fresh unread-count request with an empty progress
			// text.
			case MSGWHAT_SET_SHIP_NOTICE_READ_SUCC:       //设置已读succ
				mIsSubmittingReadFlag = false;
				NetDataUtil.releaseCall(mcallReadFlag);

				//获取未读消息数
				NetDataUtil.releaseCall(mcallUnreadMsgNum);
				mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(ActivityMsgNotice.this, mHandler,
						"", 307001,
						307002, 307003);
				break;
			case MSGWHAT_SET_SHIP_NOTICE_READ_FAIL:       //设置已读fail
			case MSGWHAT_SET_SHIP_NOTICE_READ_ERR:        //设置已读err
				mIsSubmittingReadFlag = false;
				NetDataUtil.releaseCall(mcallReadFlag);
				UIUtil.showToast(ActivityMsgNotice.this, msg.obj.toString());
				break;
				
			// Success code passed to loadMyMsgData. The first message's time is in seconds and is
			// multiplied by 1000 to give the milliseconds the formatter takes.
			case 306001:
				NetDataUtil.releaseCall(mcallMyMsg);
				
				//获取返回结果
				List<MyMessageEntity> myMessageList = (List<MyMessageEntity>) msg.obj;
				if (myMessageList.size() > 0 ) {
					mtvMsgPubTime.setText(StringUtils.get_date_hourmin(myMessageList.get(0).getMsg_time() * 1000L));
					mtvMsgContent.setText(myMessageList.get(0).getMsg_title());
				}
				else {
					mtvMsgPubTime.setText("");
					mtvMsgContent.setText("无最新消息");
				}
				onLoad();
				break;
			case 306002:
			case 306003:
				NetDataUtil.releaseCall(mcallMyMsg);
				UIUtil.showToast(ActivityMsgNotice.this, msg.obj.toString());
				onLoad();
				break;
			// These codes only release the unread-count call. This handler does not read the count
			// itself.
			case 307001:
				NetDataUtil.releaseCall(mcallUnreadMsgNum);
				break;
			case 307002:
			case 307003:
				NetDataUtil.releaseCall(mcallUnreadMsgNum);
				break;
			}
		};
	};

	/***************
	 * 实现XListView接口函数
	 ***************/
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() { 
		// A zero delay runs the block on the main thread after the current message, outside the
		// list's refresh callback.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(AppContext.getApp().isLogin()) {
					//获取数据库中最新消息时间
					mStartTime = mCllDataManager.getNewestTime(AppContext.getApp().getUin());
					//获取搜索字串
					mSearchStr = metSearchContent.getText().toString();
					// Resets the all-loaded flag and takes the filter from the edit box, so the
					// fetch starts over from the newest stored time.
					mHadLoadAll = false;
					//获取网络最新消息
					loadShipNoticeData(mStartTime);
					//获取未读消息数
					NetDataUtil.releaseCall(mcallUnreadMsgNum);
					mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(ActivityMsgNotice.this, mHandler,
							"", 307001,
							307002, 307003);
				} else {
					// Logged-out users are sent to login. onActivityResult then only stops the
					// refresh indicator.
					ViewTools.gotoLogin(ActivityMsgNotice.this, REQUESTCODE_LOGIN_RETURN);
				}
			}
		}, 0);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Called when a fetch finishes or fails, so the pull-to-refresh header stops and shows the
		// time of this refresh.
		mxlvMsgList.stopRefresh();
		mxlvMsgList.stopLoadMore();
		mxlvMsgList.setRefreshTime(StringUtils.getRefreshTime());
	}
	
	/**
	 * 新开线程，获取网络数据
	 */
	private class GetMsgDataTask extends AsyncTask<Void, Void, String[]>{

		@Override
		protected String[] doInBackground(Void... params) {
			// Runs the same re-read and fetch as setLoginStatus, but on a background thread. The
			// request itself is still asynchronous.
			if(!mHadLoadAll) {
				//加载更多
				if(AppContext.getApp().isLogin()) {
					//获取数据库中最新消息时间
					mStartTime = mCllDataManager.getNewestTime(AppContext.getApp().getUin());
				}
				loadShipNoticeData(mStartTime);
			}
			return null;
		}
	}
	
	/***************
	 * 处理发过来的消息
	 ***************/
	public void onEventMainThread(EventBusMsgEntity event) {
		// EventBus calls methods with this name on the main thread, so they can update views
		// directly.
		switch (event.getMsgType()) {
		case 1:
			// parseBoolean gives true only for "true" in any letter case. Any other text is
			// treated as logged out.
			boolean bLogined = Boolean.parseBoolean(event.getMsgObj().toString());
			if(!bLogined) {
				setLoginStatus(false);
			} else {
				setLoginStatus(true);
			}
			break;
		case 5:
			//获取消息总数
			int nMsgTotal = 0;		//未读消息数
			if (event.getMsgObj() != null) {
				// parseInt throws on text that is not a number. A null object counts as 0.
				nMsgTotal = Integer.parseInt(event.getMsgObj().toString());
			}
			if (nMsgTotal > 0) {
				// Caps the badge text. For example, 150 shows "99+", 42 shows "42", and 0 or less
				// hides the badge.
				if (nMsgTotal <= 99) {
					mtvMsgNum.setText(nMsgTotal + "");
				}
				else {
					mtvMsgNum.setText("99+");
				}
				mtvMsgNum.setVisibility(View.VISIBLE);
			}
			else {
				mtvMsgNum.setText("" + 0);
				mtvMsgNum.setVisibility(View.GONE);
			}
			
			// After the badge is updated, reloads the latest system message into the header
			// through the 306001–306003 codes.
			NetDataUtil.releaseCall(mcallMyMsg);
			mcallMyMsg = NetDataUtil.loadMyMsgData(1, 1, 0, 0, ActivityMsgNotice.this,
					mHandler, "", 
					306001, 306002, 306003);
			break;
		case 2:
			// Shows the message content here, while the 306001 case shows the title.
			MyMessageEntity myMessage = (MyMessageEntity) event.getMsgObj();
			if (myMessage != null) {
				mtvMsgPubTime.setText(StringUtils.get_date_hourmin(myMessage.getMsg_time() * 1000L));
				mtvMsgContent.setText(myMessage.getMsg_content());
			}
			break;
		case 3:
			//新消息数减一，最小为0
			int nNewMsgNum = AppContext.getApp().getNewMsgNum() - 1;
			AppContext.getApp().setNewMsgNum(nNewMsgNum < 0 ? 0 : nNewMsgNum);
			break;
		//获取最新消息
		case 17:
			NetDataUtil.releaseCall(mcallMyMsg);
			mcallMyMsg = NetDataUtil.loadMyMsgData(1, 1, 0, 0, ActivityMsgNotice.this,
					mHandler, "", 
					306001, 306002, 306003);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置已读
	 * @param v
	 * @param mmsi
	 * @param notice_id
	 */
	private void markReadFlag(View v, int mmsi, int notice_id) {
		// v is the clicked row. Its holder, if the adapter set one, lets the badge be hidden at
		// once, because the adapter is not notified after the unread count is zeroed.
		ShipNoticeAdapter.ItemViewHolder holder = (ShipNoticeAdapter.ItemViewHolder) v.getTag();
		if (holder != null) {
			holder.tvMsgNum.setVisibility(View.GONE);
		}

		//将需要已读的数据写入Sqlite
		mCllDataManager.clearUnreadFlag(mmsi);
		
		//提交数据已读到服务器
		submitReadFlagToServer(mmsi, notice_id);
	}
}

/*
 * Lists the ships registered to the logged-in user in a paged pull-to-refresh list, and lets the
 * user open a ship's details or add a ship. List requests go through DataTools and reply on
 * mHandler, which appends pages of 20, advances mPageIndex and switches between the list and the
 * empty-state view. mIsLoading keeps refresh and load-more from overlapping. User info is reloaded
 * at start and after returning from the auth center, because adding a ship checks the cached
 * identity flags. Results from the add, detail and auth screens trigger a list refresh or a user
 * info reload.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.MyShipAdapter;
import com.pelretia.app.AppContext;
import com.pelretia.bean.MyShipEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class ActivityMyShip extends Activity implements XListView.IXListViewListener
{
	@ViewInject(R.id.title)
	private TextView mtitle;
     
	@ViewInject(R.id.back)
	private TextView mback;
	@ViewInject(R.id.xlvShipList)
	private XListView mxlvShipList;
	@ViewInject(R.id.icNullMy)
	private LinearLayout micNullMy;
	
	
	@ViewInject(R.id.btnAdd)
	private Button mbtnAdd;
	
	/** 标题 */
	private static final String STR_TITLE = "我的船舶";
	/** 获取船舶列表成功 */
	private static final int MSGWHAT_GET_MY_SHIP_LIST_SUCC = 1;
	/** 获取船舶列表失败 */
	private static final int MSGWHAT_GET_MY_SHIP_LIST_FAIL = 2;
	/** 获取船舶列表出错 */
	private static final int MSGWHAT_GET_MY_SHIP_LIST_ERR = 3;
	
	
	/** 请求码>>添加船舶 */
	private static final int REQUESTCODE_ADD_SHIP = 1;
	/** 请求码>>删除船舶 */
	private static final int REQUESTCODE_DELETE_SHIP = 2;
	/** 请求码>>跳转到认证中心 */
	private static final int REQUESTCODE_GOTO_AUTH_CENTER = 3;
	/** 请求码>>刷新用户信息 */
	private static final int REQUESTCODE_REFRESH_USER_INFO = 4;
	
	
	/**
	 * This is the next page to request, starting at 1. It advances after a successful reply while
	 * the list is non-empty and resets to 1 on refresh.
	 */
	private int mPageIndex = 1;
	/**
	 * Set before every list request and cleared by every list reply, so a pull gesture during a
	 * load just ends its indicator.
	 */
	private boolean mIsLoading = false;
	/**
	 * Holds all loaded pages. The adapter reads this same list, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyShipEntity> mMyShipList = new ArrayList<MyShipEntity>();
	private MyShipAdapter mMyShipAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ship);
		ViewUtils.inject(this);
		// initView sends the first page request, and loadUserInfo is then queued behind it on the
		// handler.
		initData();
		initView();
		loadUserInfo();
	}
	
	private void initData()
	{
		
	}
	
	private void initView()
	{
		mtitle.setText("我的船舶");
		mback.setVisibility(View.VISIBLE);
		
		micNullMy.setBackgroundResource(R.color.transparent);
		
		//设置顶部列表标题
		LinearLayout topTitleLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.my_ship_list_item, null);
		topTitleLayout.setBackgroundResource(R.color.cll_color_item_title_bg);
		LinearLayout llItem = (LinearLayout) topTitleLayout.findViewById(R.id.llItem);
		llItem.setBackgroundResource(R.color.transparent);
		//顶部列表标题
		TextView tvShipNameTitle = (TextView) topTitleLayout.findViewById(R.id.tvShipName);
		TextView tvMMSITitle = (TextView) topTitleLayout.findViewById(R.id.tvMmsi);
		TextView tvTimeTitle = (TextView) topTitleLayout.findViewById(R.id.tvTime);
		TextView tvStatusTitle = (TextView) topTitleLayout.findViewById(R.id.tvStatus);
		//顶部列表标题，底部分割线
		View vBottomTitleLine = (View) topTitleLayout.findViewById(R.id.vLine);
		
		//顶部列表标题文本设置
		tvShipNameTitle.setText("船舶名称");
		tvShipNameTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		tvMMSITitle.setText("MMSI");
		tvMMSITitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		tvTimeTitle.setText("时间");
		tvTimeTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		tvStatusTitle.setText("状态");
		tvStatusTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		vBottomTitleLine.setVisibility(View.GONE);
		
		
		// Pull and load gestures call back into onRefresh and onLoadMore below.
		mxlvShipList.setXListViewListener(this);
		mxlvShipList.setPullRefreshEnable(true);
		mxlvShipList.setPullLoadEnable(true);
		mxlvShipList.setRefreshTime(StringUtils.getRefreshTime());
		
		// 添加适配器
		mMyShipAdapter = new MyShipAdapter(this, mMyShipList);
		mxlvShipList.setAdapter(mMyShipAdapter);
		
		mxlvShipList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row id, not the position, indexes mMyShipList. The range check drops any id
				// outside the list, so a click that does not map to a ship opens nothing.
				int index = (int)id;
				if(index >= 0 && index < mMyShipList.size())
				{
					MyShipEntity shipInfo = mMyShipList.get(index);
					Intent intent = new Intent(ActivityMyShip.this,ActivityShipDetail.class);
					intent.putExtra("shipinfo", shipInfo);
					// Started with the delete code, so RESULT_OK from the detail screen refreshes
					// the list.
					startActivityForResult(intent, REQUESTCODE_DELETE_SHIP);
				}
			}
		});
		
		mxlvShipList.addHeaderView(topTitleLayout);
		
		mMyShipList.clear();
		if (null != mMyShipAdapter)
		{
			mMyShipAdapter.notifyDataSetChanged();
		}
		
		//更新船舶列表
		mIsLoading = true;
		DataTools.loadMyShipListData(ActivityMyShip.this, mHandler, mPageIndex,
				20, MSGWHAT_GET_MY_SHIP_LIST_SUCC, MSGWHAT_GET_MY_SHIP_LIST_FAIL,
				MSGWHAT_GET_MY_SHIP_LIST_ERR);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@OnClick({R.id.back})
	private void backOnClick(View v)
	{
		finish();
	}
	
	@OnClick({R.id.btnAdd})
	private void btnAddOnClick(View v)
	{
		// 未进行身份（企业）认证，获取身份认证
		if (AppContext.getApp().getUserInfo().getReal_name_flag() != 2L
				&& AppContext.getApp().getUserInfo().getCompany_flag() != 2L)
		{
			//没有足够权限提示对话框
			ViewTools.showIosMessageDialog(ActivityMyShip.this, "添加船舶，请先身份认证", 
					"1. 个人用户请选择“个人认证”\n2. 企业用户请选择“企业认证”", "", new IosDialog.OnCallphoneListener() {
						
						@Override
						public void onClick() {
							Intent intent = new Intent(ActivityMyShip.this, ActivityAuthCenter.class);
							// An OK result from the auth center reloads user info, so the flags
							// above are current on the next tap.
							startActivityForResult(intent, REQUESTCODE_REFRESH_USER_INFO);
						}
					});
		}
		else
		{
			Intent intent = new Intent(this, ActivityAddShip.class);
			intent.putExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
			startActivityForResult(intent, REQUESTCODE_ADD_SHIP);
		}
	}
	
	@OnClick({R.id.tvAddShip})
	private void tvAddShipOnClick(View v)
	{
		btnAddOnClick(v);
	}
	
	
	final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			// Every message, including the user info codes, closes the progress dialog. Only list
			// results clear the loading flag.
			BaseTools.dissmissProgressDialog();
			
			switch (msg.what)
			{
			// The page is appended to what is already shown. mPageIndex advances whenever the
			// accumulated list is non-empty, and an empty list swaps the add button for the
			// empty-state view.
			case MSGWHAT_GET_MY_SHIP_LIST_SUCC:
				mIsLoading = false;
				@SuppressWarnings("unchecked")
				List<MyShipEntity> tmpList = (List<MyShipEntity>)msg.obj;
				mMyShipList.addAll(tmpList);
				if (mMyShipList.size() > 0)
				{
					micNullMy.setVisibility(View.GONE);
					mbtnAdd.setVisibility(View.VISIBLE);
					mPageIndex++;
				}
				else
				{
					mbtnAdd.setVisibility(View.GONE);
					micNullMy.setVisibility(View.VISIBLE);
				}
				mMyShipAdapter.notifyDataSetChanged();
				onLoad();
				break;
				
			case MSGWHAT_GET_MY_SHIP_LIST_FAIL:
			case MSGWHAT_GET_MY_SHIP_LIST_ERR:
				mIsLoading = false;
				// Both failure codes carry a message object whose text is toasted before the
				// indicators are stopped.
				UIUtil.showToast(ActivityMyShip.this, msg.obj.toString());
				onLoad();
				break;
				
			//获取用户信息成功
			case 10001:
				UserInfoEntity usrTmpInfo = (UserInfoEntity)msg.obj;
				if(usrTmpInfo != null)
				{
					AppContext.getApp().setUserInfo(usrTmpInfo);
				}
				break;
				
			//获取用户信息失败或出错
			case 100002:
			case 100003:
				UIUtil.showToast(ActivityMyShip.this, msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed child screens change nothing here.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case REQUESTCODE_ADD_SHIP:
			case REQUESTCODE_DELETE_SHIP:
				onRefresh();
				break;
				
			case REQUESTCODE_GOTO_AUTH_CENTER:
				Intent intent = new Intent(ActivityMyShip.this, ActivityAuthCenter.class);
				startActivityForResult(intent, REQUESTCODE_REFRESH_USER_INFO);
				break;
				
			case REQUESTCODE_REFRESH_USER_INFO:
				loadUserInfo();
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public void onRefresh()
	{
		// Posting with no delay runs the body on a later main-thread turn, the same thread that
		// handles list replies, so the mIsLoading check and the reply handling cannot interleave.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (mIsLoading)
				{
					mxlvShipList.stopRefresh();
					return;
				}
				mIsLoading = true;
				// A refresh starts over: the shown list is emptied and page 1 is requested.
				mMyShipList.clear();
				if (null != mMyShipAdapter)
				{
					mMyShipAdapter.notifyDataSetChanged();
				}
				
				mPageIndex = 1;
				DataTools.loadMyShipListData(ActivityMyShip.this, mHandler, mPageIndex, 
						20, MSGWHAT_GET_MY_SHIP_LIST_SUCC, MSGWHAT_GET_MY_SHIP_LIST_FAIL
						, MSGWHAT_GET_MY_SHIP_LIST_ERR);
			}
		}, 0);
	}

	@Override
	public void onLoadMore()
	{
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (mIsLoading)
				{
					mxlvShipList.stopLoadMore();
					return;
				}
				mIsLoading = true;
				
				// Requests mPageIndex, which already points past the last page that loaded.
				DataTools.loadMyShipListData(ActivityMyShip.this, mHandler, mPageIndex, 
						20, MSGWHAT_GET_MY_SHIP_LIST_SUCC, MSGWHAT_GET_MY_SHIP_LIST_FAIL
						, MSGWHAT_GET_MY_SHIP_LIST_ERR);
			}
		}, 0);
	}
	
	/**
	 * 刷新列表
	 */
	private void onLoad()
	{
		// Both indicators are stopped because this runs after either kind of list request.
		mxlvShipList.stopRefresh();
		mxlvShipList.stopLoadMore();
		mxlvShipList.setRefreshTime(StringUtils.getRefreshTime());
	}
	
	
	private void loadUserInfo()
	{
		mHandler.postDelayed(new Runnable() {
			public void run() {
				
				// Nothing is requested when not logged in, so the cached user info stays as it is.
				if(AppContext.getApp().isLogin())
				{
					DataTools.loadUserInfoData(ActivityMyShip.this, mHandler, "获取数据中...", 10001, 100002, 
							100003);
				}
				
			}
		}, 0);
	}
}

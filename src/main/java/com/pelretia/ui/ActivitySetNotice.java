/*
 * Android screen for editing one ship's notification settings. It covers which events raise a
 * notice (key nodes, port arrival, lock passage, weather, custom areas) and which channels carry
 * it (WeChat, email, SMS), and it posts the result to a notify endpoint. initData reads the intent
 * extras and starts loading the saved settings and the WeChat binding. Every reply lands in
 * mHandler, which chains the key node, custom area and port list loads one after another and maps
 * saved ids onto the index lists the choosers use. Tile clicks either flip flags on mMyShipInfo in
 * place or open selection screens, whose answers return through onActivityResult; btnNext joins
 * the selections into strings and uploads them.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.CustomAreaEntity;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.KeyNodeEntity;
import com.pelretia.bean.MyShipInfoEntity;
import com.pelretia.bean.PortInfoEntity;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.bean.ShipWechatInfoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyToast;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySetNotice extends Activity{
	
	/**
	 * Editable settings record for the current ship; toggles and chooser results write into it
	 * directly. It stays null until the "myshipinfo" extra or a ship-info reply supplies it, and a
	 * failed load replaces it with an all-off default.
	 */
	private MyShipInfoEntity mMyShipInfo = null;
	private List<KeyNodeEntity> mlstKeyNode = null;
	/**
	 * Names shown by the key node chooser, rebuilt in the same order as mlstKeyNode, so a chooser
	 * index is also a position in mlstKeyNode.
	 */
	private ArrayList<String> mKeyNodeChoiceList = new ArrayList<String>();
	/**
	 * Positions in mlstKeyNode of the selected key nodes; they are handed to the chooser as its
	 * defaults and replaced wholesale by its answer.
	 */
	private ArrayList<Integer> mKeyNodeDefaultIndexList = new ArrayList<Integer>();
	private int mCustomAreaPageIndex = 1;
	private List<CustomAreaEntity> mlstCustomArea =null;
	/**
	 * Same pairing as the key node lists, but for mlstCustomArea.
	 */
	private ArrayList<String> mCustomAreaChoiceList = new ArrayList<String>();
	private ArrayList<Integer> mCustomAreaDefaultIndexList = new ArrayList<Integer>();
	
	/**
	 * Created empty and only cleared and refilled afterwards, so the code tests it for size 0
	 * rather than relying on null to mean "not loaded".
	 */
	private ArrayList<PortInfoEntity> mlstPortInfo = new ArrayList<PortInfoEntity>();
	private ArrayList<String> mPortInfoChoiceList = new ArrayList<String>();
	/**
	 * Numbers parsed from port_list or returned by the port chooser; btnNext sends them unchanged,
	 * without looking them up in mlstPortInfo.
	 */
	private ArrayList<Integer> mPortInfoDefaultIndexList = new ArrayList<Integer>(); 
	private int mdefaultIndex = 0;
	
	private ArrayList<String> mmmsiList = new ArrayList<String>();
	private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
	
	private ShipInfoInGroupEntity mShipInfo = null; 
	
	/**
	 * Maps an mmsi to the ship and the group type it was first seen in; filled from the my-ship
	 * and favourites group loads.
	 */
	private Map<String, ShipInfoMap> mShipMap = new HashMap<String, ShipInfoMap>();
	
	/**
	 * Request codes that onActivityResult switches on to tell apart which child screen answered.
	 */
	private static final int REQUESTCODE_SELECT_SHIP = 1;
	private static final int REQUESTCODE_MULTI_SELECT_KEY_NODE = 11;
	private static final int REQUESTCODE_MULTI_SELECT_PORT_INFO = 31;
	private static final int ICON_TYPE_WEI_XIN = 1;
	private static final int ICON_TYPE_EMAIL = 2;
	private static final int ICON_TYPE_SMS = 3;
	private ArrayList<String> mLstEmail = new ArrayList<String>();
	private ArrayList<String> mLstPhone = new ArrayList<String>();
	/**
	 * Set just before a click-triggered load and cleared by mHandler on any message, so a second
	 * tap during a pending load does nothing.
	 */
	private  boolean mIsLoading = false; 
	private String mstrKeyNodeList = "";
	private String mstrPortList = "";
	private String mstrCustomAreaList = "";
	private final static int REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC = 41;
	private final static String STR_TITLE = "设置通知";
	private final static int MSG_WHAT_INFORM_SETTING_UPLOAD_SUCC = 722;
	private final static int MSG_WHAT_INFORM_SETTING_UPLOAD_FAIL = 417;
	
	@ViewInject(R.id.tvShipName)
	private TextView mtvShipName = null;
	@ViewInject(R.id.ivEmail)
	private ImageView mivEmail = null;
	@ViewInject(R.id.ivSms)
	private ImageView mivSms = null;
	@ViewInject(R.id.ivWeixin)
	private ImageView mivWeixin = null;
	@ViewInject(R.id.ivKeyNodeNotice)
	private ImageView mivKeyNodeNotice = null;
	@ViewInject(R.id.ivArrivePortNotice)
	private ImageView mivArrivePortNotice = null;
	@ViewInject(R.id.ivPassLockageNotice)
	private ImageView mivPassLockageNotice = null;
	@ViewInject(R.id.ivWeatherNotice)
	private ImageView mivWeatherNotice = null;
	@ViewInject(R.id.ivCustomAreaNotice)
	private ImageView mivCustomAreaNotice = null;
	
	@ViewInject(R.id.tvWeixinTitle)
	private TextView mtvWeixinTitle = null;
	@ViewInject(R.id.tvWeixin)
	private TextView  mtvWeixin= null;
	@ViewInject(R.id.tvEmailTitle)
	private TextView mtvEmailTitle = null;
	@ViewInject(R.id.tvEmail)
	private TextView  mtvEmail= null;
	@ViewInject(R.id.tvSmsTitle)
	private TextView mtvSmsTitle = null;
	@ViewInject(R.id.tvSms)
	private TextView  mtvSms= null;
	@ViewInject(R.id.tvKeyNodeNoticeTitle)
	private TextView mtvKeyNodeNoticeTitle = null;
	@ViewInject(R.id.tvKeyNodeNotice)
	private TextView mtvKeyNodeNotice = null;
	@ViewInject(R.id.tvArrivePortNoticeTitle)
	private TextView mtvArrivePortNoticeTitle = null;
	@ViewInject(R.id.tvArrivePortNotice)
	private TextView mtvArrivePortNotice = null;
	@ViewInject(R.id.tvWeatherNoticeTitle)
	private TextView mtvWeatherNoticeTitle = null;
	@ViewInject(R.id.tvWeatherNotice)
	private TextView mtvWeatherNotice = null;
	@ViewInject(R.id.tvPassLockageNoticeTitle)
	private TextView mtvPassLockageNoticeTitle = null;
	@ViewInject(R.id.tvPassLockageNotice)
	private TextView mtvPassLockageNotice = null;
	@ViewInject(R.id.tvCustomAreaNoticeTitle)
	private TextView mtvCustomAreaNoticeTitle = null;
	@ViewInject(R.id.tvCustomAreaNotice)
	private TextView mtvCustomAreaNotice = null;
	@ViewInject(R.id.llWeixin)
	private LinearLayout mllWeixin = null;
	@ViewInject(R.id.llEmail)
	private LinearLayout mllEmail = null;
	@ViewInject(R.id.llSms)
	private LinearLayout mllSms = null;
	@ViewInject(R.id.llKeyNodeNotice)
	private LinearLayout mllKeyNodeNotice = null;
	@ViewInject(R.id.llArrivePortNotice)
	private LinearLayout mllArrivePortNotice = null;
	@ViewInject(R.id.llPassLockageNotice)
	private LinearLayout mllPassLockageNotice = null;
	@ViewInject(R.id.llWeatherNotice)
	private LinearLayout mllWeatherNotice = null;
	@ViewInject(R.id.llCustomAreaNotice)
	private LinearLayout mllCustomAreaNotice = null;
	@ViewInject(R.id.title)
	private TextView mtitle = null;
	private ShipWechatInfoEntity shipWechatInfo;
	/**
	 * what codes passed to DataTools loaders and handled in mHandler; each load uses a success,
	 * fail and error triple.
	 */
	public final static int MSGWHAT_GET_MY_SHIP_GROUP_SUCC= 1;
	public final static int MSGWHAT_GET_MY_SHIP_GROUP_FAIL= 2;
	public final static int MSGWHAT_GET_MY_SHIP_GROUP_ERR= 3;
	public final static int MSGWHAT_GET_FAV_SHIP_GROUP_SUCC= 4;
	public final static int MSGWHAT_GET_FAV_SHIP_GROUP_FAIL= 5;
	public final static int MSGWHAT_GET_FAV_SHIP_GROUP_ERR= 6;
	public final static int MSGWHAT_GET_MY_SHIP_INFO_SUCC = 22;
	public final static int MSGWHAT_GET_MY_SHIP_INFO_FAIL = 23;
	public final static int MSGWHAT_GET_MY_SHIP_INFO_ERR = 34;	
	
	public final static int MSGWHAT_GET_KEY_NODE_LIST_SUCC = 44;
	public final static int MSGWHAT_GET_KEY_NODE_LIST_FAIL = 54;
	public final static int MSGWHAT_GET_KEY_NODE_LIST_ERR = 64;	
	
	public final static int MSGWHAT_GET_PORT_INFO_LIST_SUCC= 104;							
	public final static int MSGWHAT_GET_PORT_INFO_LIST_FAIL= 114;
	public final static int MSGWHAT_GET_PORT_INFO_LIST_ERR= 124;
	
	public final static int MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC= 743;							
	public final static int MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL= 84;
	public final static int MSGWHAT_GET_CUSTOM_AREA_LIST_ERR= 94;
	public final static int MSGWHAT_GET_WECHAT_BINDING_ERR = 234; // 微信绑定查询失败
	public final static int MSGWHAT_GET_WECHAT_BINDING_FAIL = 223; // 绑定查询
	private final static int REQUESTCODE_MULTI_SELECT_CUSTOM_AREA = 21;
	public final static int MSGWHAT_GET_WECHAT_BINDING_SUCC = 222; // 绑定查询
	private final static int REQUESTCODE_MULTI_SELECT_EMAIL = 2321423;
	private final static int REQUESTCODE_MULTI_SELECT_SMS = 31234;
	private final static int REQUESTCODE_MULTI_SELECT_WEIXIN = 1123213;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notice);
		
		ViewUtils.inject(this);
		// Installs a VM policy built with no detections or penalties, replacing whatever VM policy
		// StrictMode had before.
		if (Build.VERSION.SDK_INT >= 2) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.build());
		}
		initData();
		initView();
		
		// Ship group lists are fetched only for a logged-in user; both requests run and each reply
		// merges into mShipMap.
		if(AppContext.getApp().isLogin())
		{
			DataTools.loadShipGroupListData(this, DataTools.getSignedUrl("Ship/read_myship", null),
					"载入我的分组中...", mHandler,MSGWHAT_GET_MY_SHIP_GROUP_SUCC,MSGWHAT_GET_MY_SHIP_GROUP_FAIL,MSGWHAT_GET_MY_SHIP_GROUP_ERR);
			DataTools.loadShipGroupListData(this, DataTools.getSignedUrl("Ship/read_favorites", null),
					"载入收藏分组中...", mHandler,MSGWHAT_GET_FAV_SHIP_GROUP_SUCC,MSGWHAT_GET_FAV_SHIP_GROUP_FAIL,MSGWHAT_GET_FAV_SHIP_GROUP_ERR);
		}
		
	}
	@OnClick({R.id.llWeixin })
	private void llWeixinOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		if(mMyShipInfo == null)
		{
			UIUtil.showToast(this, "无船舶数据！");
			return;
		}
		if(shipWechatInfo != null && !shipWechatInfo.getOpenid().isEmpty()) {
			if(!mMyShipInfo.getWechat_notify().isEmpty()&& !mMyShipInfo.getWechat_notify().equalsIgnoreCase("0")) {
				mMyShipInfo.setWechat_notify("0");
				
				setWeixinSetStatus(false);
			}else {
				mMyShipInfo.setWechat_notify("1");
				setWeixinSetStatus(true);
			}
			
		}else {
			final Intent intent = new Intent(this, ActivityWeixinNotice.class);
			
			intent.putExtra("mmsi", mMyShipInfo.getMmsi());
			
			startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_WEIXIN);
		}
	}
	private void setWeixinSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllWeixin, mivWeixin, 
				mtvWeixinTitle, mtvWeixin, ICON_TYPE_WEI_XIN);
		
	}
	/**
	 * Paints a channel tile on or off with that channel's own white or normal icon; an iconType
	 * outside the three constants falls back to the generic checked or unselected icon.
	 */
	private void setNoticeBlockSelected(boolean isSelected,
			LinearLayout llNoticeUnit, ImageView ivIcon,
			TextView tvTitle, TextView tvSubTitle, int iconType)
	{
		if(isSelected)
		{
			int actIcon = R.drawable.cll_icon_checked;
			switch (iconType) 
			{
			case ICON_TYPE_WEI_XIN:
				actIcon = R.drawable.cll_icon_weixin_white;
				break;
			case ICON_TYPE_EMAIL:
				actIcon = R.drawable.cll_icon_email_white;
				break;
			case ICON_TYPE_SMS:
				actIcon = R.drawable.cll_icon_mobile_white;
				break;
			default:
				break;
			}
			llNoticeUnit.setBackgroundResource(R.drawable.cll_round_bg_block_selected);
			ivIcon.setImageResource(actIcon);
			tvTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
			tvSubTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		
		}else
		{
			int norIcon =  R.drawable.cll_icon_unselect;
			switch (iconType) 
			{
			case ICON_TYPE_WEI_XIN:
				norIcon = R.drawable.cll_icon_weixin_normal;
				break;
			case ICON_TYPE_EMAIL:
				norIcon = R.drawable.cll_icon_email_normal;
				break;
			case ICON_TYPE_SMS:
				norIcon = R.drawable.cll_icon_mobile_normal;
				break;
			default:
				break;
			}
			llNoticeUnit.setBackgroundResource(R.drawable.cll_round_bg_block_unselected1);
			ivIcon.setImageResource(norIcon);
			tvTitle.setTextColor(getResources().getColor(R.color.cll_color_999));
			tvSubTitle.setTextColor(getResources().getColor(R.color.cll_color_999));
		}
	}
	
	@OnClick(R.id.llEmail)
	private void llEmailOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		if(mMyShipInfo == null)
		{
			UIUtil.showToast(this, "无船舶数据！");
			return;
		}
		final Intent intent = new Intent(this, ActivityEmailManager.class);
		
		intent.putExtra("emaillist", mLstEmail);
		startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_EMAIL);
	}
	@OnClick(R.id.llSms)
	private void llSmsOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		if(mMyShipInfo == null)
		{
			UIUtil.showToast(this, "无船舶数据！");
			return;
		}
		final Intent intent = new Intent(this, ActivityPhoneNumManager.class);
		
		intent.putExtra("phonelist", mLstPhone);
		startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_SMS);
	}
	@OnClick(R.id.llKeyNodeNotice)
	private void llKeyNodeNoticeOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		// While the list is not loaded, the first tap only starts the load and returns; the
		// chooser opens on a later tap once the handler has filled mlstKeyNode.
		if (mlstKeyNode == null){
			if(mIsLoading)
				return;
			mIsLoading = true;
			DataTools.loadKeyNodeList(this, mHandler, "获取关键节点数据。。。", 
					MSGWHAT_GET_KEY_NODE_LIST_SUCC,
					MSGWHAT_GET_KEY_NODE_LIST_FAIL,
					MSGWHAT_GET_KEY_NODE_LIST_ERR);
			return;
		}
		
		Intent intent = new Intent(this, ActivityLimitMultiChoice.class);
		
		intent.putExtra("title", "关键节点通知");
		intent.putExtra("limitinfo", "最多支持选择五个关键节点名称");
		intent.putExtra("exceedtips", "您选择的关键节点数量已超出上限！");
		
		// The chooser caps the selection at 5 and shows the exceed tip beyond that.
		intent.putExtra("maxlimitnum", 5);
		intent.putExtra("choicelist", mKeyNodeChoiceList);
		intent.putExtra("defaultIndexlist", mKeyNodeDefaultIndexList);
		
		startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_KEY_NODE);
	}
	@OnClick(R.id.llArrivePortNotice)
	private void llArrivePortNoticeOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		// Port data counts as missing when the list is empty; the fail code is passed for both
		// failure kinds, so errors are handled as failures.
		if (mlstPortInfo == null || mlstPortInfo.size() == 0){
			if(mIsLoading)
				return;
			mIsLoading = true;
			DataTools.loadPortInfoList(this, mHandler, "重新获取港口数据，稍后重试...", 
					MSGWHAT_GET_PORT_INFO_LIST_SUCC,
					MSGWHAT_GET_PORT_INFO_LIST_FAIL,
					MSGWHAT_GET_PORT_INFO_LIST_FAIL);
			return;
		}
		
		Intent intent = new Intent(this, ActivityCategoryLimitMultiChoice.class);
		
		intent.putExtra("title", "到港通知");
		intent.putExtra("limitinfo", "最多支持选择五个港口点名称");
		intent.putExtra("exceedtips", "您选择的港口数量已超出上限！");
		
		intent.putExtra("maxlimitnum", 5);
		// Passes the port entity objects themselves, not name strings, to the category chooser.
		intent.putExtra("choicelist", mlstPortInfo);
		intent.putExtra("defaultIndexlist", mPortInfoDefaultIndexList);
		
		startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_PORT_INFO);
	}
	@OnClick(R.id.llPassLockageNotice)
	private void llPassLockageNoticeOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		// Without loaded settings, the tap reloads ship info instead of toggling, using the
		// current mShipInfo mmsi and group type.
		if(mMyShipInfo==null)
		{
			if(mIsLoading)
				return;
			mIsLoading = true;
			DataTools.loadMyShipInfo(this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(), 
					MSGWHAT_GET_MY_SHIP_INFO_SUCC,
					MSGWHAT_GET_MY_SHIP_INFO_FAIL,
					MSGWHAT_GET_MY_SHIP_INFO_ERR);
			return;
		}
		
		// Only exactly "0" (case-insensitive) counts as off; "1" or any other value is switched to
		// "0".
		if(mMyShipInfo.getLockage_flag().equalsIgnoreCase("0"))
		{
			mMyShipInfo.setLockage_flag("1");
			setPassLockageSetStatus(true);
		}
		else
		{
			mMyShipInfo.setLockage_flag("0");
			setPassLockageSetStatus(false);
		}
	}
	@OnClick(R.id.llWeatherNotice)
	private void llWeatherNoticeOnClick(View view){
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		if(mMyShipInfo==null)
		{
			if(mIsLoading)
				return;
			mIsLoading = true;
			DataTools.loadMyShipInfo(this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(), 
					MSGWHAT_GET_MY_SHIP_INFO_SUCC,
					MSGWHAT_GET_MY_SHIP_INFO_FAIL,
					MSGWHAT_GET_MY_SHIP_INFO_ERR);
			return;
		}
		
		// Same toggle rule as lock passage, applied to weather_flag.
		if(mMyShipInfo.getWeather_flag().equalsIgnoreCase("0"))
		{
			mMyShipInfo.setWeather_flag("1");
			setWeatherSetStatus(true);
		}
		else
		{
			mMyShipInfo.setWeather_flag("0");
			setWeatherSetStatus(false);
		}
	}
	private void setWeatherSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllWeatherNotice, mivWeatherNotice, 
				mtvWeatherNoticeTitle, mtvWeatherNotice);
		
	}
	private void setPassLockageSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllPassLockageNotice, mivPassLockageNotice, 
				mtvPassLockageNoticeTitle, mtvPassLockageNotice);
		
	}
	/**
	 * Event tiles differ from channel tiles only in using the generic checked and unselected
	 * icons.
	 */
	private void setNoticeBlockSelected(boolean isSelected,
			LinearLayout llNoticeUnit, ImageView ivIcon,
			TextView tvTitle, TextView tvSubTitle)
	{
		if(isSelected)
		{
			llNoticeUnit.setBackgroundResource(R.drawable.cll_round_bg_block_selected);
			ivIcon.setImageResource(R.drawable.cll_icon_checked);
			tvTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
			tvSubTitle.setTextColor(getResources().getColor(R.color.cll_color_white));
		
		}else
		{
			llNoticeUnit.setBackgroundResource(R.drawable.cll_round_bg_block_unselected1);
			ivIcon.setImageResource(R.drawable.cll_icon_unselect);
			tvTitle.setTextColor(getResources().getColor(R.color.cll_color_999));
			tvSubTitle.setTextColor(getResources().getColor(R.color.cll_color_999));
		}
	}
	/**
	 * Starts the ship-info and WeChat binding loads only when a "shipinfo" extra is present; their
	 * replies go to mHandler.
	 */
	private void initData() {
		
		Intent intent = getIntent();
		if (intent.hasExtra("shipinfo")) {
			mShipInfo = (ShipInfoInGroupEntity)intent.getSerializableExtra("shipinfo");
		}	
		
		if (intent.hasExtra("grouptype")) {
			mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
		}
		if (mIsLoading) return;
		
		if(mShipInfo!=null)
		{
			mIsLoading = true;
			// This request is issued before the "myshipinfo" extra is read below, so when its
			// success message arrives it replaces any record the extra supplied.
			DataTools.loadMyShipInfo(this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(), 
					MSGWHAT_GET_MY_SHIP_INFO_SUCC,
					MSGWHAT_GET_MY_SHIP_INFO_FAIL,
					MSGWHAT_GET_MY_SHIP_INFO_ERR);
			
			DataTools.loadWeChatBindingInfo(this, mHandler, "获取微信绑定状态", MSGWHAT_GET_WECHAT_BINDING_SUCC, MSGWHAT_GET_WECHAT_BINDING_FAIL, MSGWHAT_GET_WECHAT_BINDING_ERR);
		}
			
		
		if (intent.hasExtra("shipinfo")) {
			mShipInfo = (ShipInfoInGroupEntity)intent.getSerializableExtra("shipinfo");
		}
		if (intent.hasExtra("grouptype")) {
			mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
		}
		
		// Settings passed in directly let the first initShipInfo call in initView paint the tiles
		// before any reply arrives.
		if (intent.hasExtra("myshipinfo")) {
			mMyShipInfo = (MyShipInfoEntity)intent.getSerializableExtra("myshipinfo");
		}
		if (intent.hasExtra("strKeyNodeList")) {
			mstrKeyNodeList = intent.getStringExtra("strKeyNodeList");
		}
		if (intent.hasExtra("strPortList")) {
			mstrPortList = intent.getStringExtra("strPortList");
		}
		if (intent.hasExtra("strCustomAreaList")) {
			mstrCustomAreaList= intent.getStringExtra("strCustomAreaList");
		}
	}
	private void initView() {
		
		mtitle.setText("设置通知");
		if(mShipInfo!=null)
		{
			mtvShipName.setText(DataTools.getShipName(mShipInfo, false));
		}
		
		// With a null record, every tile is drawn as off.
		initShipInfo(mMyShipInfo);
		
	}
	@OnClick(R.id.btnNext)
	private void btnNextOnClick(View view){
		// Checks run in order: network, then login; only then are the selections built and the
		// record checked for null.
		if (false == AppContext.getApp().isNetworkConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		if(AppContext.getApp().isLogin()==false)
		{
			ViewTools.gotoLogin(this, 0);
			return;
		}
		
		String key_nodes = "";
		// Joins the efence ids of the selected key nodes; positions at or beyond the list size are
		// skipped. For example, indices [0,2] over ids k1,k2,k3 give "k1,k3".
		for(Integer index:mKeyNodeDefaultIndexList)
		{
			if(index<mlstKeyNode.size()) {
				if(key_nodes.isEmpty())
				{
					key_nodes = mlstKeyNode.get(index).getEfence_id();
				}else
				{
					key_nodes += "," + mlstKeyNode.get(index).getEfence_id();
				}
			}
		}
		
		String portstr = "";
		// Port values are joined as numbers, e.g. [3,7] gives "3,7".
		for(Integer index:mPortInfoDefaultIndexList)
		{
			if(portstr.isEmpty())
			{
				portstr = index + "";
			}else
			{
				portstr += "," + index;
			}
		}

		String areastr = "";
		for(Integer index:mCustomAreaDefaultIndexList)
		{
			if(index<mlstCustomArea.size()) {
				if(areastr.isEmpty())
				{
					areastr = mlstCustomArea.get(index).getEfence_id();
				}else
				{
					areastr += "," + mlstCustomArea.get(index).getEfence_id();
				}
			}
		}
		
		if (mMyShipInfo == null){
			UIUtil.showToast(this, "没有船舶数据，退出当前界面后重试");
			return;
		}
		String lockage_flag = mMyShipInfo.getLockage_flag();
		// A null lock flag becomes "", which does not equal "0", so in that case the
		// nothing-selected dialog below is not shown; the params still send the raw flag.
		if (mMyShipInfo.getLockage_flag()==null)
			lockage_flag = "";
		
		// Refuses to submit when no event type is chosen at all.
		if(key_nodes.isEmpty()&&portstr.isEmpty()&&areastr.isEmpty()&&lockage_flag.equals("0")&&mMyShipInfo.getWeather_flag().equals("0")) {
			ViewTools.showIosMessageDialog(this, STR_TITLE, "请设置通知类型", "确定",null);
			return;
		}
		// Refuses to submit only when all three channel flags are exactly "0"; a null or empty
		// flag counts as chosen.
		if("0".equals(mMyShipInfo.getWechat_notify())
				&&"0".equals(mMyShipInfo.getSms_notify())
				&&"0".equals(mMyShipInfo.getEmail_notify())){
			ViewTools.showIosMessageDialog(this, STR_TITLE, "请选择通知方式", "确定",null);
			return;
		}
		
		String email_list = StringUtils.getStringFromArray(mLstEmail);
		String mobile_list = StringUtils.getStringFromArray(mLstPhone);
		// LinkedHashMap keeps the parameters in insertion order for the post body.
		LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
		params.put("mmsi", mShipInfo.getMmsi());
		params.put("ship_name", mShipInfo.getShip_name());
		params.put("cn_ship_name", mShipInfo.getCn_ship_name());
		params.put("kp_list", key_nodes);
		params.put("port_list", portstr);
		params.put("efence_list", areastr);
		params.put("lockage_flag", mMyShipInfo.getLockage_flag());
		params.put("weather_flag", mMyShipInfo.getWeather_flag());
		params.put("wechat_notify", mMyShipInfo.getWechat_notify());
		params.put("sms_notify", mMyShipInfo.getSms_notify());
		params.put("email_notify", mMyShipInfo.getEmail_notify());
		params.put("email_list", email_list);
		params.put("mobile_list", mobile_list);
		// The server reply comes back to mHandler as MSG_WHAT_INFORM_SETTING_UPLOAD_SUCC or _FAIL.
		DataTools.postCall("上传设置信息:", "https://api.notice-service.example/cll/notify/addshipnotify", params,
				mHandler, MSG_WHAT_INFORM_SETTING_UPLOAD_SUCC, MSG_WHAT_INFORM_SETTING_UPLOAD_FAIL);
	}
	@OnClick(R.id.back)
	private void backOnClick(View view){
		// Leaves only after the user confirms; finish without setResult gives the caller
		// RESULT_CANCELED.
		ViewTools.showIosMessageDialog(this, "提示", "确定要放弃此次编辑?", "确定", "取消", new IosDialog.OnCallphoneListener() {
			
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		// Anything other than RESULT_OK is ignored, so cancelling a child screen leaves the
		// current selections untouched.
		if(resultCode==RESULT_OK)
		{
			switch (requestCode) 
			{
				case REQUESTCODE_SELECT_SHIP:
					if(data.hasExtra("selectedindex"))
					{
						int selIndex = data.getIntExtra("selectedindex", mdefaultIndex);
						// The returned index is bounded by the map size, resolved through
						// mmmsiList to an mmsi, and then to the stored ship and group type, which
						// become current.
						if(selIndex<mShipMap.size())
						{
							mdefaultIndex = selIndex;
							mShipInfo = mShipMap.get(mmmsiList.get(mdefaultIndex)).getShipInfo();
							mShipGroupType = mShipMap.get(mmmsiList.get(mdefaultIndex)).getShipGroupType();
						
							mtvShipName.setText(DataTools.getShipName(mShipInfo, true));
						}
					}
					break;
				case REQUESTCODE_MULTI_SELECT_KEY_NODE:
					if(data.hasExtra("selectedindexlist"))
					{
						// The chooser's list replaces the old one entirely; the tile is on exactly
						// when it is non-empty.
						mKeyNodeDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
						if(mKeyNodeDefaultIndexList.size()>0)
						{
							setKeyNodeSetStatus(true);
						}else
						{
							setKeyNodeSetStatus(false);
						}
					}
					break;
					case REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC:
						// Passes success up to the caller and closes.
						setResult(RESULT_OK);
						finish();
						break;
					case REQUESTCODE_MULTI_SELECT_PORT_INFO:
						if(data.hasExtra("selectedindexlist"))
						{
							mPortInfoDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
							if(mPortInfoDefaultIndexList.size()>0)
							{
								setArrivePortSetStatus(true);
							}else
							{
								setArrivePortSetStatus(false);
							}
						}
					break;
					case REQUESTCODE_MULTI_SELECT_EMAIL:
						if(data.hasExtra("emaillist"))
						{
							// A returned non-empty list turns email_notify on and shows the count;
							// an empty list turns the channel off and restores the prompt text.
							mLstEmail =	data.getStringArrayListExtra("emaillist");
			                if (mLstEmail.size() > 0){
			                	mtvEmailTitle.setText("邮件");
			    				mtvEmail.setText("邮箱:" +"已添加"+ mLstEmail.size()+"人");
			    				mMyShipInfo.setEmail_notify("1");
			    				setEmailSetStatus(true);
			                } else {
			                	mtvEmailTitle.setText("邮件 立即添加");
			    				mtvEmail.setText("添加邮箱，获取实时通知");
			    				mMyShipInfo.setEmail_notify("0");
			    				setEmailSetStatus(false);
			                }
						}
					break;
					case REQUESTCODE_MULTI_SELECT_SMS:
						if(data.hasExtra("phonelist"))
						{
							mLstPhone =	data.getStringArrayListExtra("phonelist");
			                if (mLstPhone.size() > 0){
			                	mtvSmsTitle.setText("短信");
			    				mtvSms.setText("号码:" +"已添加"+ mLstPhone.size()+"个");
			    				mMyShipInfo.setSms_notify("1");
			    				setPhoneSetStatus(true);
			                } else {
			                	mtvSmsTitle.setText("短信 立即添加");
			    				mtvSms.setText("添加接收号码，获取实时通知");
			    				mMyShipInfo.setSms_notify("0");
			    				setPhoneSetStatus(false);
			                }
						}
					break;
					case REQUESTCODE_MULTI_SELECT_WEIXIN:
						if(resultCode == RESULT_OK)
						{
							// The binding screen returns the bound user's nickname in "nick", and
							// the channel is switched on.
							String msg = data.getStringExtra("nick");
							
							mtvWeixin.setText("微信用户:" + msg);
							mMyShipInfo.setWechat_notify("1");
							setWeixinSetStatus(true);
						}
					break;
				case REQUESTCODE_MULTI_SELECT_CUSTOM_AREA:
					if(data.hasExtra("selectedindexlist"))
					{
						mCustomAreaDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
						if(mCustomAreaDefaultIndexList.size()>0)
						{
							setCustomAreaSetStatus(true);
						}else
						{
							setCustomAreaSetStatus(false);
						}
					}
					break;
					
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Runs on the thread that created the activity. Every message first dismisses the progress
	 * dialog and clears mIsLoading, whatever its code.
	 */
	final Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			BaseTools.dissmissProgressDialog();
			mIsLoading = false;
			switch (msg.what) {
			case MSGWHAT_GET_MY_SHIP_GROUP_SUCC:{
				List<ShipGroupInfoEntity> lstShipGroup = (List<ShipGroupInfoEntity>)msg.obj;
				if(lstShipGroup!=null)
					addDataToMap(Constants.SHIP_GROUP_TYPE_MY_SHIP, lstShipGroup);
				break;
			}
			case MSGWHAT_GET_FAV_SHIP_GROUP_SUCC:{
				List<ShipGroupInfoEntity> lstShipGroup = (List<ShipGroupInfoEntity>)msg.obj;
				if(lstShipGroup!=null)
					addDataToMap(Constants.SHIP_GROUP_TYPE_MY_FAV, lstShipGroup);
				break;
			}
			
			case MSGWHAT_GET_MY_SHIP_GROUP_FAIL:
			case MSGWHAT_GET_MY_SHIP_GROUP_ERR:
			case MSGWHAT_GET_FAV_SHIP_GROUP_FAIL:
			case MSGWHAT_GET_FAV_SHIP_GROUP_ERR:{
				UIUtil.showToast(ActivitySetNotice.this, msg.obj.toString());
				break;
			}
			// After storing the settings, it reconciles them against any lists already loaded. If
			// key nodes are missing, it starts the key node, custom area and port load chain with
			// empty progress text.
			case MSGWHAT_GET_MY_SHIP_INFO_SUCC:{
				mMyShipInfo = (MyShipInfoEntity)msg.obj;
				System.out.println(msg.obj+"msg.obj");
				if(mMyShipInfo!=null){
			
					initShipInfo(mMyShipInfo);

					updateDefaultKeyNodeData();
					updateDefaultCustomAreaData();
					updateDefaultPortInfoData();
				}
				if (mlstKeyNode == null){
					DataTools.loadKeyNodeList(ActivitySetNotice.this, mHandler, "", 
							MSGWHAT_GET_KEY_NODE_LIST_SUCC,
							MSGWHAT_GET_KEY_NODE_LIST_FAIL,
							MSGWHAT_GET_KEY_NODE_LIST_FAIL);
				}
				break;
			}
			
			case MSGWHAT_GET_MY_SHIP_INFO_FAIL:{				//获取船舶信息失败
				// When no saved settings exist, it builds an all-off record for the current mmsi,
				// so the screen can still be edited and submitted.
				MyShipInfoEntity  data = new MyShipInfoEntity();
				data.setUin(AppContext.getApp().getUin());
				data.setMmsi(mShipInfo.getMmsi());
				data.setMobile("");
				data.setKp_list("");
				data.setPort_list("");
				data.setEfence_list("");
				data.setLockage_flag("0");
				data.setWeather_flag("0");
				data.setWechat_notify("0");
				data.setEmail_notify("0");
				data.setSms_notify("0");
				data.setEmail_list("");
				data.setType(0);
				data.setGrp_id("0");
				mMyShipInfo = data;
				initShipInfo(mMyShipInfo);
				
				if (mlstKeyNode == null){
					DataTools.loadKeyNodeList(ActivitySetNotice.this, mHandler, "", 
							MSGWHAT_GET_KEY_NODE_LIST_SUCC,
							MSGWHAT_GET_KEY_NODE_LIST_FAIL,
							MSGWHAT_GET_KEY_NODE_LIST_FAIL);
				}
				break;
			}
			// An error only shows a toast; mMyShipInfo keeps its previous value and the load chain
			// is not started.
			case MSGWHAT_GET_MY_SHIP_INFO_ERR:
				MyToast.ShortToast(msg.obj.toString());
				break;
			
			case MSGWHAT_GET_KEY_NODE_LIST_SUCC:{
				mlstKeyNode = (List<KeyNodeEntity>)msg.obj;
				// The choice list is rebuilt in list order so chooser indices match positions in
				// mlstKeyNode.
				mKeyNodeChoiceList.clear();
				for(KeyNodeEntity e:mlstKeyNode)
				{
					mKeyNodeChoiceList.add(e.getName());
				}
				updateDefaultKeyNodeData();
				if (mlstCustomArea == null){
					DataTools.loadCustomAreaList(ActivitySetNotice.this, mHandler, "", 0, 
							mCustomAreaPageIndex, 300, 
							MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC,
							MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL,
							MSGWHAT_GET_CUSTOM_AREA_LIST_ERR);
				}
				break;
			}
			// A failed key node load still moves the chain on to custom areas.
			case MSGWHAT_GET_KEY_NODE_LIST_FAIL:
			case MSGWHAT_GET_KEY_NODE_LIST_ERR:
				if (mlstCustomArea == null){
					DataTools.loadCustomAreaList(ActivitySetNotice.this, mHandler, "", 0, 
							mCustomAreaPageIndex, 300, 
							MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC,
							MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL,
							MSGWHAT_GET_CUSTOM_AREA_LIST_ERR);
				}
				break;
			case MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC:{
				mlstCustomArea = (List<CustomAreaEntity>)msg.obj;
				mCustomAreaChoiceList.clear();
				for(CustomAreaEntity e:mlstCustomArea)
				{
					mCustomAreaChoiceList.add(e.getName());
				}
				updateDefaultCustomAreaData();
				if (mlstPortInfo == null || mlstPortInfo.size() == 0){
					DataTools.loadPortInfoList(ActivitySetNotice.this, mHandler, "", 
							MSGWHAT_GET_PORT_INFO_LIST_SUCC,
							MSGWHAT_GET_PORT_INFO_LIST_FAIL,
							MSGWHAT_GET_PORT_INFO_LIST_FAIL);
				}
				break;
			}
			case MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL: 
			case MSGWHAT_GET_CUSTOM_AREA_LIST_ERR:
				if (mlstPortInfo == null || mlstPortInfo.size() == 0){
					DataTools.loadPortInfoList(ActivitySetNotice.this, mHandler, "", 
							MSGWHAT_GET_PORT_INFO_LIST_SUCC,
							MSGWHAT_GET_PORT_INFO_LIST_FAIL,
							MSGWHAT_GET_PORT_INFO_LIST_FAIL);
				}
				break;
				
			case MSGWHAT_GET_PORT_INFO_LIST_SUCC:{
				// Refills the existing list rather than replacing it, so mlstPortInfo never
				// becomes null.
				mlstPortInfo.clear();
				if(msg.obj!=null) {
					mlstPortInfo.addAll((List<PortInfoEntity>)msg.obj);
				}

				updateDefaultPortInfoData();
				break;
			}
			case MSGWHAT_GET_PORT_INFO_LIST_FAIL: 
			case MSGWHAT_GET_PORT_INFO_LIST_ERR: 	
				UIUtil.showToast(ActivitySetNotice.this, msg.obj.toString());
				break;
			case MSG_WHAT_INFORM_SETTING_UPLOAD_SUCC:
				try {
					// A reply with code 0 posts an EventBusMsgEntity of type 16 to the default bus
					// and then closes with RESULT_OK once the dialog is confirmed. Any other code
					// shows the server's msg. A JSON parse failure is only printed, and no dialog
					// appears.
					JSONObject jobj = new JSONObject(msg.obj.toString());
					if(jobj.getInt("code")==0){
						EventBusMsgEntity eventBus = new EventBusMsgEntity();
						eventBus.setMsgType(16);
						
						EventBus.getDefault().post(eventBus);
						ViewTools.showIosMessageDialog(ActivitySetNotice.this, "通知设置", "设置通知成功！",
								"确定", new IosDialog.OnCallphoneListener(){
									@Override
									public void onClick(){
										setResult(RESULT_OK);
										finish();
									}
							});
					}else{
						ViewTools.showIosMessageDialog(ActivitySetNotice.this, STR_TITLE, jobj.getString("msg"), "确定",null);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				break;
			case MSG_WHAT_INFORM_SETTING_UPLOAD_FAIL:
				ViewTools.showIosMessageDialog(ActivitySetNotice.this, STR_TITLE, msg.obj.toString(), "确定",null);
				break;
			case MSGWHAT_GET_WECHAT_BINDING_SUCC: {
				// Keeps the binding so the WeChat tile click can tell bound from unbound.
				shipWechatInfo = (ShipWechatInfoEntity) msg.obj;
					initUserInfo(shipWechatInfo);
				
				break;
			}
			case MSGWHAT_GET_WECHAT_BINDING_ERR: {

				String errorMsg = msg.obj.toString();

				MyToast.ShortToast(errorMsg);
				break;
			}
			case MSGWHAT_GET_WECHAT_BINDING_FAIL: {
			
				String failMsg = msg.obj.toString();
				MyToast.ShortToast(failMsg);
				break;
			}
			default:
				break;
			}
		}
	};
	private void setEmailSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllEmail, mivEmail, mtvEmailTitle, mtvEmail, ICON_TYPE_EMAIL);
		
	}
	private void setPhoneSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllSms, mivSms, mtvSmsTitle, mtvSms, ICON_TYPE_SMS);
		
	}
	/**
	 * Needs both the settings and the node list; whichever of the two replies arrives second does
	 * the actual mapping. Each saved id takes the first position whose efence_id matches it
	 * case-insensitively, and unknown ids are dropped from kp_list. For example, ids [B,A] with
	 * kp_list "A,Z,B" give indices [1,0] and kp_list "A,B".
	 */
	private void updateDefaultKeyNodeData()
	{
		if(mMyShipInfo==null)
			return;
		if(mlstKeyNode==null)
			return;
		
		mKeyNodeDefaultIndexList.clear();
		String oldKeyNodesList = mMyShipInfo.getKp_list();
		// An empty kp_list returns after clearing the indices, leaving the tile as it was.
		if(oldKeyNodesList.isEmpty())
			return;
		
		String[] keynodes = oldKeyNodesList.split(",");
		int len = mlstKeyNode.size();
		String newKeyNodesList = "";
		
		for(String node:keynodes)
		{
			for(int i = 0 ; i < len;i++)
			{
				if(mlstKeyNode.get(i).getEfence_id().equalsIgnoreCase(node))
				{
					mKeyNodeDefaultIndexList.add(i);
					if(newKeyNodesList.isEmpty())
					{
						newKeyNodesList = node;
					}else
					{
						newKeyNodesList += ","+node;
					}
					break;
				}
			}
		}
		
		mMyShipInfo.setKp_list(newKeyNodesList);
		
		if(newKeyNodesList.isEmpty())
		{
			setKeyNodeSetStatus(false);
		}else
		{
			setKeyNodeSetStatus(true);
		}
	}
	/**
	 * Same id-to-position mapping as for key nodes, applied to efence_list against mlstCustomArea.
	 */
	private void updateDefaultCustomAreaData()
	{
		if(mMyShipInfo==null)
			return;
		if(mlstCustomArea==null)
			return;
		
		mCustomAreaDefaultIndexList.clear();
		String oldKeyNodesList = mMyShipInfo.getEfence_list();
		if(oldKeyNodesList.isEmpty())
			return;
		
		String[] keynodes = oldKeyNodesList.split(",");
		int len = mlstCustomArea.size();
		String newKeyNodesList = "";
		
		for(String node:keynodes)
		{
			for(int i = 0 ; i < len;i++)
			{
				if(mlstCustomArea.get(i).getEfence_id().equalsIgnoreCase(node))
				{
					mCustomAreaDefaultIndexList.add(i);
					if(newKeyNodesList.isEmpty())
					{
						newKeyNodesList = node;
					}else
					{
						newKeyNodesList += ","+node;
					}
					break;
				}
			}
		}
		
		mMyShipInfo.setEfence_list(newKeyNodesList);
		
		if(newKeyNodesList.isEmpty())
		{
			setCustomAreaSetStatus(false);
		}else
		{
			setCustomAreaSetStatus(true);
		}
	}
	
@OnClick(R.id.llCustomAreaNotice)
private void llCustomAreaNoticeOnClick(View view){
	if(AppContext.getApp().isLogin()==false)
	{
		ViewTools.gotoLogin(this, 0);
		return;
	}
	// As with key nodes, the first tap without data only starts the load.
	if (mlstCustomArea == null){
		if(mIsLoading)
			return;
		mIsLoading = true;
		DataTools.loadCustomAreaList(this, mHandler, "获取自定义区域数据...", 0, 
				mCustomAreaPageIndex, 300, 
				MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC,
				MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL,
				MSGWHAT_GET_CUSTOM_AREA_LIST_ERR);
		return;
	}
	Intent intent = new Intent(this, ActivityLimitMultiChoice.class);
	
	intent.putExtra("title", "自定义区域通知");
	intent.putExtra("limitinfo", "最多支持选择20个区域名称");
	intent.putExtra("exceedtips", "您选择的区域数量已超出上限！");
	
	// Allows up to 20 areas; nodatatips is the text the chooser gets for the case with no areas.
	intent.putExtra("maxlimitnum", 20);
	intent.putExtra("choicelist", mCustomAreaChoiceList);
	intent.putExtra("defaultIndexlist", mCustomAreaDefaultIndexList);
	intent.putExtra("nodatatips", "请在PC端设置后再操作");
	startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_CUSTOM_AREA);
}
	private void setKeyNodeSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllKeyNodeNotice, mivKeyNodeNotice, 
				mtvKeyNodeNoticeTitle, mtvKeyNodeNotice);
		
	}
	
	private void setArrivePortSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllArrivePortNotice, mivArrivePortNotice, 
				mtvArrivePortNoticeTitle, mtvArrivePortNotice);
		
	}
	
	private void setSmsSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllSms, mivSms, 
				mtvSmsTitle, mtvSms, ICON_TYPE_SMS);
		
	}

	/**
	 * Paints every tile from the record: lists count as on when non-empty, and flags count as on
	 * when non-empty and not "0". A port_list of "0" also counts as off.
	 */
	protected void initShipInfo(MyShipInfoEntity shipInfo){
		if (shipInfo==null) {
			setKeyNodeSetStatus(false);
			setArrivePortSetStatus(false);
			setCustomAreaSetStatus(false);
			setPassLockageSetStatus(false);
			setWeatherSetStatus(false);
			setWeixinSetStatus(false);
			setEmailSetStatus(false);
			setSmsSetStatus(false);
		} else {
			if(!shipInfo.getKp_list().isEmpty())
			{
				setKeyNodeSetStatus(true);
			}else
			{
				setKeyNodeSetStatus(false);
			}
			if(!shipInfo.getPort_list().isEmpty()&&!"0".equals(shipInfo.getPort_list()))
			{
				setArrivePortSetStatus(true);
			}else
			{
				setArrivePortSetStatus(false);
			}
			
			if(!shipInfo.getEfence_list().isEmpty())
			{
				setCustomAreaSetStatus(true);
			}else
			{
				setCustomAreaSetStatus(false);
			}
			
			if(!shipInfo.getLockage_flag().isEmpty()&&!shipInfo.getLockage_flag().equals("0"))
			{
				setPassLockageSetStatus(true);
			}else
			{
				setPassLockageSetStatus(false);
			}
			
			if(!shipInfo.getWeather_flag().isEmpty()&&!shipInfo.getWeather_flag().equals("0"))
			{
				setWeatherSetStatus(true);
			}else
			{
				setWeatherSetStatus(false);
			}
			
			if(!shipInfo.getWechat_notify().isEmpty()&&!shipInfo.getWechat_notify().equals("0"))
			{
				setWeixinSetStatus(true);
			}else
			{
				setWeixinSetStatus(false);
			}
			
			if(shipInfo.getEmail_list()!=null&&!shipInfo.getEmail_list().isEmpty())
			{
				setEmailSetStatus(true);
				// The split source is read from mMyShipInfo; every call shown passes that same
				// object. For example, "a,b" fills two entries and shows 已添加2人.
				String[] data = mMyShipInfo.getEmail_list().split(",");
				
				mLstEmail.clear();
				for(String mail:data)
				{
					mLstEmail.add(mail);
				}
				mtvEmail.setText("邮箱:" +"已添加"+ mLstEmail.size()+"人");
			}else
			{
				setEmailSetStatus(false);
				mtvEmail.setText("添加邮箱，获取实时通知");
			}
			
			if(shipInfo.getMobile_list()!=null && !shipInfo.getMobile_list().isEmpty())
			{
				setSmsSetStatus(true);
				String[] data = mMyShipInfo.getMobile_list().split(",");
				mLstPhone.clear();
				
				for(String mail:data)
				{
					mLstPhone.add(mail);
				}
				mtvSms.setText("号码:" +"已添加"+ mLstPhone.size()+"个");
			}else
			{
				setSmsSetStatus(false);
				mtvSms.setText("添加接收号码，获取实时通知");
			}
		}
	}
	/**
	 * Openid is read from the stored field and the nickname from the argument; the handler passes
	 * the same object as both. Without an openid, the label is left unchanged.
	 */
	private void initUserInfo(ShipWechatInfoEntity shipInfo) {

		if (!shipWechatInfo.getOpenid().isEmpty()) {
			if(shipInfo.getNickname()!=null&& !shipWechatInfo.getNickname().isEmpty()){
				mtvWeixin.setText("微信用户:" + shipInfo.getNickname());
			}else{
				mtvWeixin.setText("微信用户: --");
				
			}
		} 
	}
	/**
	 * Parses port_list into numbers without consulting mlstPortInfo; empty entries are skipped, so
	 * "3,,7" gives [3,7]. Any non-numeric entry throws a RuntimeException out of the handler. The
	 * tile state is not changed here.
	 */
	private void updateDefaultPortInfoData()
	{
		if(mMyShipInfo==null)
			return;
		if(mlstPortInfo==null)
			return;
		
		mPortInfoDefaultIndexList.clear();
		String oldKeyNodesList = mMyShipInfo.getPort_list();
		if(oldKeyNodesList.isEmpty())
			return;
		
		String[] keynodes = oldKeyNodesList.split(",");
		
		for(String node:keynodes)
		{
			if(!node.isEmpty())
			{
				int index = -1;
				
				try
				{
					index = Integer.parseInt(node);
				}catch(Exception err)
				{
					throw new RuntimeException("后台数据有问题");
				}
				mPortInfoDefaultIndexList.add(index);
			}
		}
	}
	private void setCustomAreaSetStatus(boolean isSelected)
	{
		setNoticeBlockSelected(isSelected, mllCustomAreaNotice, mivCustomAreaNotice, 
				mtvCustomAreaNoticeTitle, mtvCustomAreaNotice);
		
	}
	
	/**
	 * Pairs a ship with the group it came from, so choosing it also restores mShipGroupType for
	 * later ship-info loads.
	 */
	public class ShipInfoMap
	{
		public ShipInfoMap(int shipGroupType,ShipInfoInGroupEntity shipInfo)
		{
			this.shipGroupType = shipGroupType;
			this.shipInfo = shipInfo;
		}
		private int shipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
		private ShipInfoInGroupEntity shipInfo = null;
		public int getShipGroupType() {
			return shipGroupType;
		}
		public void setShipGroupType(int shipGroupType) {
			this.shipGroupType = shipGroupType;
		}
		public ShipInfoInGroupEntity getShipInfo() {
			return shipInfo;
		}
		public void setShipInfo(ShipInfoInGroupEntity shipInfo) {
			this.shipInfo = shipInfo;
		}
	}
	
	/**
	 * The first group seen for an mmsi wins, so for a ship in both sets, whichever of the my-ship
	 * and favourites replies arrives first decides its group type. Groups with a null ship list
	 * are skipped.
	 */
	private void addDataToMap(int groupType,List<ShipGroupInfoEntity> shipGroupList){
		
		if(shipGroupList==null)
			return;
		
		for(ShipGroupInfoEntity g:shipGroupList)
		{
				ArrayList<ShipInfoInGroupEntity> shipList = g.getShips();
				if(shipList==null)
					continue;
				for(ShipInfoInGroupEntity s:shipList)
				{
					if(!mShipMap.containsKey(s.getMmsi()))
					{
						mShipMap.put(s.getMmsi(), new ShipInfoMap(groupType, s));
					}
				}
		}
	}
	
}

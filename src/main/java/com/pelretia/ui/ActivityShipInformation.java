/*
 * Shows the details of one ship, named by the "mmsi" intent extra, on two tabs: ship data and
 * comments. onCreate injects the views, reads the extra and lays out the screen. It then starts
 * the comment requests through the presenter and the ship-information request, whose reply comes
 * back to mHandler as a Message. A successful ship reply renders every field and, while no
 * certification list is held, chains a second request for the certified companies shown in the
 * flipper. Pull-to-refresh repeats both loads, guarded by mIsLoading, which the handler clears on
 * every message. The presenter reports comment results through the public onGetComment...
 * callbacks, and mPage and mTag are shared by refresh, load-more and tag clicks.
 */
package com.pelretia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.adapter.CommentListAdapter;
import com.pelretia.app.AppContext;
import com.pelretia.bean.ActivityInfoEntity;
import com.pelretia.bean.CommentListBean;
import com.pelretia.bean.ShipCertiInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.presenter.ActivityShipInformationPresenter;
import com.pelretia.resp.myevaluateshow_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.FlowLayout;
import com.pelretia.view.IosDialog;
import com.pelretia.view.MyViewFlipper;
import com.pelretia.widget.AlwaysMarqueeTextView;
import com.pelretia.widget.CircleImageView;
import com.pelretia.widget.RatingView;
import com.pelretia.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;

/**
 * Implements IXListViewListener so the comment list's load-more calls onLoadMore; onRefresh is
 * also called directly from onCreate and from the outer pull-to-refresh to reload the comments.
 */
public class ActivityShipInformation extends Activity implements XListView.IXListViewListener {

	/**
	 * The three weather views are found with findViewById in initView rather than injected, so
	 * they stay null until initView has run.
	 */
	private LinearLayout mllLoadLogo_weather;//预览加载的图标
 	private ImageView mivLoadFail_weather;//加载失败的图标
 	private WebView mwvWebview_weather;
 	@ViewInject(R.id.ll_ship_info_container)
	private LinearLayout mLlShipInfoContainer;
	@ViewInject(R.id.indicator)
	View mIndicator;
	@ViewInject(R.id.tv_tab_1)
	TextView mTvTab1;
	@ViewInject(R.id.tv_tab_2)
	TextView mTvTab2;

	@ViewInject(R.id.tvShipName)
	private TextView mtvShipName;//船名


	@ViewInject(R.id.title)
	private TextView mtitle;//标题
	@ViewInject(R.id.right_text)
	private TextView mbtnShare;//分享按钮

	@ViewInject(R.id.btn_commit)
	private Button mBtnCommit;//评价按钮
	
	@ViewInject(R.id.back)
	private TextView mback;//返回按钮
	
	@ViewInject(R.id.svView)
	private PullToRefreshScrollView msvView;
	
	@ViewInject(R.id.ivAd)
	private ImageView mivAd;//广告图片
	
	@ViewInject(R.id.back_img)
	private ImageView back_img;//船舶的封面图片
	@ViewInject(R.id.ivCountryLogo)
	private ImageView mivCountryLogo;//国家图标
	
	@ViewInject(R.id.tvShipAction)
	private TextView mtvShipAction;//添加或者删除船舶的文字
	@ViewInject(R.id.ivShipAction)
	private ImageView mivShipAction;//添加或者删除船舶的图标
	
	@ViewInject(R.id.vfLtd)
	private MyViewFlipper mvfLtd;//企业的切换
	@ViewInject(R.id.ivLeftLtd)
	private ImageView mivLeftLtd;//上一个企业
	@ViewInject(R.id.ivRightLtd)
	private ImageView mivRightLtd;//下一个企业
	@ViewInject(R.id.ivLtdLogo)
	private CircleImageView mivLtdLogo;//企业图标
	@ViewInject(R.id.tvLtdName)
	private TextView mtvLtdName;//企业名称
	@ViewInject(R.id.ivPhone)
	private ImageView mivPhone;//打电话按钮
	
	@ViewInject(R.id.llLtdInfoContent)
	private LinearLayout mllLtdInfoContent;
	@ViewInject(R.id.llLtdInfoNull)
	private LinearLayout mllLtdInfoNull;
	
	@ViewInject(R.id.tvShipRealtimeInfo)
	private AlwaysMarqueeTextView mtvShipRealtimeInfo;//船舶的实时状态
	@ViewInject(R.id.tvBaseInfoShipName)
	private AlwaysMarqueeTextView mtvBaseInfoShipName;//船舶的基本信息 船舶名称
	@ViewInject(R.id.tvBaseInfoIMO)
	private AlwaysMarqueeTextView mtvBaseInfoIMO;//船舶的基本信息 IMO
	@ViewInject(R.id.tvBaseInfoMMSI)
	private AlwaysMarqueeTextView mtvBaseInfoMMSI;//船舶的基本信息 MMSI
	@ViewInject(R.id.tvBaseInfoShipType)
	private AlwaysMarqueeTextView mtvBaseInfoShipType;//船舶的基本信息 船舶类型 
	@ViewInject(R.id.tvBaseInfoShipRule)
	private AlwaysMarqueeTextView mtvBaseInfoShipRule;//船舶的基本信息 船舶尺寸
	@ViewInject(R.id.tvBaseInfoCallNo)
	private AlwaysMarqueeTextView mtvBaseInfoCallNo;//船舶的基本信息 呼号	
	
	@ViewInject(R.id.tvRealtimeInfoLng)
	private AlwaysMarqueeTextView mtvRealtimeInfoLng;//船舶的实时信息 经度
	@ViewInject(R.id.tvRealtimeInfoLat)
	private AlwaysMarqueeTextView mtvRealtimeInfoLat;//船舶的实时信息 纬度
	@ViewInject(R.id.tvRealtimeInfoDirection)
	private AlwaysMarqueeTextView mtvRealtimeInfoDirection;//船舶的实时信息 航向
	@ViewInject(R.id.tvRealtimeInfoSpeed)
	private AlwaysMarqueeTextView mtvRealtimeInfoSpeed;//船舶的实时信息 船速
	@ViewInject(R.id.tvRealtimeInfoPathDirect)
	private AlwaysMarqueeTextView mtvRealtimeInfoPathDirect;//船舶的实时信息 航迹向
	@ViewInject(R.id.tvRealtimeInfoWeight)
	private AlwaysMarqueeTextView mtvRealtimeInfoWeight;//船舶的实时信息 载重
	@ViewInject(R.id.tvRealtimeInfoStatus)
	private AlwaysMarqueeTextView mtvRealtimeInfoStatus;//船舶的实时信息 运动状态
	@ViewInject(R.id.tvRealtimeInfoDest)
	private AlwaysMarqueeTextView mtvRealtimeInfoDest;//船舶的实时信息 目的地
	@ViewInject(R.id.tvRealtimeInfoArriveTime)
	private AlwaysMarqueeTextView mtvRealtimeInfoArriveTime;//船舶的实时信息 预计到达
	@ViewInject(R.id.tvRealtimeInfoRefreshTime)
	private AlwaysMarqueeTextView mtvRealtimeInfoRefreshTime;//船舶的实时信息 刷新时间
	
	private static final String  STR_TITLE= "船舶详情";
	/**
	 * Base of the weather page; showShipInfo appends "/lng/<x>/lat/<y>/" and a "_t" timestamp
	 * query to it.
	 */
	private static final String STR_URL_WEATHER = "http://app.example/wxweb/weather";
	
	/**
	 * Passed to the login screen; onActivityResult has no case for this code, so nothing reloads
	 * after a login and the user taps again.
	 */
	private static final int REQUESTCODE_LOGIN_SUCC = 8;
	/**
	 * Result of ActivityMyShip; handled in onActivityResult by setting mNeedRefreshList and
	 * restoring the add/delete button.
	 */
	private static final int REQUESTCODE_ADD_SHIP_SUCC = 3;
	/**
	 * Set only by the pull-to-refresh listener and cleared at the top of handleMessage, so a
	 * second pull is ignored until some reply arrives.
	 */
	private boolean mIsLoading = false;
	
	/**
	 * Null until the first successful ship reply; the click handlers that need the ship return
	 * early while it is null.
	 */
	private ShipInfoInGroupEntity mShipInfo = null;//船舶信息
	/**
	 * Stays "" when the intent carries no "mmsi" extra; comment requests always use it, ship
	 * requests use it only while mShipInfo is null.
	 */
	private String mStrMmsi = "";
	/**
	 * Set after a successful add-ship result; backOnClick then returns RESULT_OK with
	 * "refreshdata" true to the caller.
	 */
	private boolean mNeedRefreshList = false;
	/**
	 * Shared by the "no company" block and the add-ship action, so the tips dialog appears at most
	 * once per activity instance and later taps open ActivityMyShip directly.
	 */
	private boolean mIsFirstShowTips = true;
	/**
	 * Null means not loaded yet; once the handler stores a list here, later ship reloads no longer
	 * request certification data.
	 */
	private List<ShipCertiInfoEntity> mlstShipCertiInfo = null;//船舶的认证信息
	
	private static final String STR_NO_DATA = "无";

	/**
	 * Request code for both comment screens; a RESULT_OK reply reloads only the user's own
	 * comment.
	 */
	private static final int REQUESTCODE_COMMENT_SUCCESS = 16;
    //评论列表
    @ViewInject(R.id.xlv_comment_list)
    private XListView mXlvCommentList;
    @ViewInject(R.id.ll_comment_container)
    private LinearLayout mllCommentContainer;
	@ViewInject(R.id.fl_tags)
	private FlowLayout mFlTags;
	@ViewInject(R.id.ll_comment_list)
	private LinearLayout mLlCommentList;
	@ViewInject(R.id.iv_empty_comment)
	private ImageView mIvEmptyComment;

	private CommentListAdapter mAdapter;
	private ActivityShipInformationPresenter mPresenter;
	/**
	 * 1-based page number of the comment list; reset to 1 by onRefresh and tag clicks, incremented
	 * by onLoadMore.
	 */
	private int mPage;
	/**
	 * Tag id used to filter comments; onRefresh resets it to 0 and a tag click sets it to that
	 * tag's tid.
	 */
	private int mTag;
	/**
	 * 0 for the ship tab and 1 for the comment tab, derived as tab minus one in tabSelectedChange.
	 */
	private int mCurrentTab;

	@ViewInject(R.id.rv_rating)
	private RatingView mRvRating;
	@ViewInject(R.id.tv_score)
	private TextView mTvScore;
	@ViewInject(R.id.tv_comment_num)
	private TextView mTvCommentNum;
	/**
	 * Handles of in-flight requests; each is passed to NetDataUtil.releaseCall before being
	 * replaced and again when the reply arrives or the user leaves.
	 */
	private Call mcallShipInfo = null;
	private Call mcallCancelFav = null;
	private Call mcallCertiInfo = null;
	
	//添加和删除船舶的message无返回值
	private static final int MSGWHAT_CANCEL_FAV_SHIP_FAIL = 5;
	/**
	 * Only fail and error codes exist for cancelling a favourite; the handler releases the call
	 * and closes the dialog for both.
	 */
	private static final int MSGWHAT_CANCEL_FAV_SHIP_ERR = 6;
	
	//获取船舶的认证信息
	private static final int MSGWHAT_GET_SHIP_CERTI_INFO_SUCC = 7;
	private static final int MSGWHAT_GET_SHIP_CERTI_INFO_FAIL = 8;
	private static final int MSGWHAT_GET_SHIP_CERTI_INFO_ERR = 9;
	
	//获取船舶的详细信息
	private static final int MSGWHAT_GET_SHIP_INFORMATION_SUCC = 10;
	/**
	 * These three codes go to loadShipInformation, which reports the outcome to mHandler with one
	 * of them.
	 */
	private static final int MSGWHAT_GET_SHIP_INFORMATION_FAIL = 11;
	private static final int MSGWHAT_GET_SHIP_INFORMATION_ERR = 12;
	
	/**
	 * Every message first clears mIsLoading so a new pull-to-refresh can start; each branch then
	 * releases the Call that produced it and closes the progress dialog and refresh indicator
	 * unless a follow-up request is still pending.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mIsLoading = false;
			switch (msg.what) {
			case MSGWHAT_CANCEL_FAV_SHIP_ERR:
			case MSGWHAT_CANCEL_FAV_SHIP_FAIL: {
				NetDataUtil.releaseCall(mcallCancelFav);
				BaseTools.dissmissProgressDialog();
				break;
			}
			case MSGWHAT_GET_SHIP_CERTI_INFO_SUCC:{
				NetDataUtil.releaseCall(mcallCertiInfo);
				BaseTools.dissmissProgressDialog();
				// msg.obj is cast without a check; a null list leaves the company block as it was
				// but still ends the refresh.
				mlstShipCertiInfo = (List<ShipCertiInfoEntity>) msg.obj;
				if (mlstShipCertiInfo != null) {
					setLtdData();
				}
				
				msvView.onRefreshComplete();
				break;
			}
			case MSGWHAT_GET_SHIP_CERTI_INFO_FAIL:
			case MSGWHAT_GET_SHIP_CERTI_INFO_ERR:{
				NetDataUtil.releaseCall(mcallCertiInfo);
				BaseTools.dissmissProgressDialog();
				
				msvView.onRefreshComplete();
				break;
			}
			// Replaces the shown ship and renders it; if the certification list is still missing
			// it chains that request with an empty progress text, leaving the dialog and the
			// refresh indicator for the certification reply to close.
			case MSGWHAT_GET_SHIP_INFORMATION_SUCC:{
				NetDataUtil.releaseCall(mcallShipInfo);
				mShipInfo = null;
				mShipInfo = (ShipInfoInGroupEntity) msg.obj;
				System.out.println(mShipInfo.toString()+" mShipInfo.toString");
				showShipInfo();
				
				if (mlstShipCertiInfo == null) {
					NetDataUtil.releaseCall(mcallCertiInfo);
					// Uses the MMSI from the reply when present, falling back to the intent's
					// value.
					mcallCertiInfo = NetDataUtil.loadShipCertiInfo(
							ActivityShipInformation.this, mHandler, "", mShipInfo != null ? mShipInfo.getMmsi() : mStrMmsi, 
							MSGWHAT_GET_SHIP_CERTI_INFO_SUCC, 
							MSGWHAT_GET_SHIP_CERTI_INFO_FAIL,
							MSGWHAT_GET_SHIP_CERTI_INFO_ERR);
				}else {
					BaseTools.dissmissProgressDialog();
					msvView.onRefreshComplete();
				}
				
				break;
			}
			// A failed or erroneous reply keeps the previously rendered mShipInfo on screen and
			// only ends the loading UI.
			case MSGWHAT_GET_SHIP_INFORMATION_FAIL:
			case MSGWHAT_GET_SHIP_INFORMATION_ERR:{
				NetDataUtil.releaseCall(mcallShipInfo);
				BaseTools.dissmissProgressDialog();
				
				msvView.onRefreshComplete();
				break;
			}
			default:
				BaseTools.dissmissProgressDialog();
				break;
			}
		}
	};

    /**
     * Order matters: inject must fill the annotated fields before initView and the others use
     * them, and initXListView creates mPresenter before onRefresh calls it.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_information);
		
		ViewUtils.inject(this);
		initData();
		initView();
		initIndicator();
		initXListView();
		
		NetDataUtil.releaseCall(mcallShipInfo);
		// Loads the first comment page and the user's own comment in parallel with the ship
		// request below.
		onRefresh();
		// mShipInfo is still null at this point, so the request always uses the MMSI read from the
		// intent.
		mcallShipInfo = NetDataUtil.loadShipInformation(this, mHandler, 
				"正在载入船舶信息，请稍后...",
				mShipInfo != null ? mShipInfo.getMmsi() : mStrMmsi, 
				MSGWHAT_GET_SHIP_INFORMATION_SUCC, 
				MSGWHAT_GET_SHIP_INFORMATION_FAIL,
				MSGWHAT_GET_SHIP_INFORMATION_ERR);
	}
	
	//初始化跳转值
	private void initData(){
		Intent intent = getIntent();
		if (intent.hasExtra("mmsi")) {
			// Without an "mmsi" extra mStrMmsi keeps its initial "" value.
			mStrMmsi = (String) intent.getStringExtra("mmsi");
		}
	}
	
	//初始化界面
	private void initView(){
		mtitle.setText(STR_TITLE);
		mbtnShare.setVisibility(View.VISIBLE);
		ViewTools.setTextDrawableRight(this, mbtnShare, R.drawable.wr_icon_share);
		
		// The ad image spans the window width with wrapped height and a height cap of five widths;
		// on a 1080 px wide screen it can be at most 5400 px tall.
		int w = DataTools.getWindowsWidth(this);
		ViewGroup.LayoutParams params = mivAd.getLayoutParams();
		params.width = w;
		params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		mivAd.setLayoutParams(params);
		mivAd.setMaxWidth(w);
		mivAd.setMaxHeight(w*5);

		// The listener reloads comments and the ship silently (empty progress text); the handler's
		// reply calls onRefreshComplete to end the pull.
		msvView.setOnRefreshListener(new  PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (mIsLoading) {
					return;
				}
				
				mIsLoading = true;
				ActivityShipInformation.this.onRefresh();
				// The previous call is released only once a ship has been loaded.
				if (mShipInfo != null) {
					NetDataUtil.releaseCall(mcallShipInfo);
				}
				
				mcallShipInfo = NetDataUtil.loadShipInformation(ActivityShipInformation.this, mHandler, "",
						mShipInfo != null ? mShipInfo.getMmsi() : mStrMmsi, 
						MSGWHAT_GET_SHIP_INFORMATION_SUCC, 
						MSGWHAT_GET_SHIP_INFORMATION_FAIL,
						MSGWHAT_GET_SHIP_INFORMATION_ERR);
			}
			
		});
		
		// Looked up before showShipInfo, which passes the weather web view and its failure image
		// to loadWebContent.
		mllLoadLogo_weather = (LinearLayout) findViewById(R.id.llLoadLogo_weather);
		mivLoadFail_weather = (ImageView) findViewById(R.id.ivLoadFail_weather);
		mwvWebview_weather = (WebView) findViewById(R.id.wvWebview_weather);
		
		// mShipInfo is null here, so showShipInfo returns at once and the real render happens in
		// the handler; showActivityPic advances the shared ad index.
		showShipInfo();
		showActivityPic();
	}
	
	//返回按钮的点击事件
	@OnClick(R.id.back)
	private void backOnClick(View view) {
		// Releases all three pending requests before finishing; a result is set only after a
		// successful add-ship, otherwise the caller gets none.
		NetDataUtil.releaseCall(mcallShipInfo);
		NetDataUtil.releaseCall(mcallCertiInfo);
		NetDataUtil.releaseCall(mcallCancelFav);
		
		if (mNeedRefreshList) {
			Intent intent = new Intent();
			intent.putExtra("refreshdata", true);
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}
	
	//分享按钮的点击事件
	@OnClick(R.id.right_text)
	private void btnShareOnClick(View view){
		// Sharing waits for a loaded ship because the shared link is built from its MMSI.
		if (mShipInfo == null) {
			return;
		}
		
		Intent intent = new Intent(this, WXEntryActivity.class);
		intent.putExtra("mTitle", "推荐船舶给您");
		intent.putExtra("mSummary", "点击查看船舶详情");
		intent.putExtra("mUrl", "http://app.example/wxweb/shipInfo/mmsi/" + mShipInfo.getMmsi());
		startActivity(intent);
		overridePendingTransition(R.anim.in, R.anim.out);
	}
	
	//船舶照片的点击事件
	@OnClick(R.id.back_img)
	private void ivShipLogoOnClick(View view){
		// Viewing ship photos needs a login; without one the login screen opens and the photo
		// screen is not started.
		if (AppContext.getApp().isLogin()) {
			if (mShipInfo == null) {
				return ;
			}
			
    		Intent intent = new Intent(this, ActivityShipPhoto.class);
    		
    		intent.putExtra("mmsi", mShipInfo.getMmsi());
    		intent.putExtra("shipname", DataTools.getShipName(mShipInfo, true));
        	startActivity(intent);
    	}else {
    		ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
    	}
	}
	
	//上传船舶照片的点击事件
	@OnClick(R.id.ivTakePhoto)
    private void ivTakePhotoOnClick(View view){
		if (AppContext.getApp().isLogin()) {
			if (mShipInfo == null) {
				return ;
			}
			
			Intent intent = new Intent(this, ActivityUploadShipPhoto.class);
	    	// The whole entity travels as an extra, which putExtra accepts only because its type
	    	// is Serializable or Parcelable.
	    	intent.putExtra("shipinfo", mShipInfo);
	    	startActivity(intent);
    	}else {
    		ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
    	}
	}
    
	//点击没有数据
	@OnClick(R.id.llLtdInfoNull)
	private void llLtdInfoNullOnClick(View view){

		// Shown when the ship has no certified company; a logged-in user is led to ActivityMyShip,
		// through the one-time tips dialog on the first tap.
		if (AppContext.getApp().isLogin()) {
			if (mIsFirstShowTips) {
				mIsFirstShowTips = false;
				ViewTools.showIosMessageDialog(ActivityShipInformation.this,
						"温馨提示", 
						"成功添加船舶后,您将享受到:\n1.示例航运为您提供的加油补贴!\n2.船舶认证标识,公信度高!\n3.搜索优先显示,降低船盘空载率!", 
						"确定", "取消", new IosDialog.OnCallphoneListener() {
							@Override
							public void onClick() {
								Intent intent = new Intent(ActivityShipInformation.this,ActivityMyShip.class);
								startActivityForResult(intent, REQUESTCODE_ADD_SHIP_SUCC);
							}
					});
			}else {
				Intent intent = new Intent(this,ActivityMyShip.class);
				startActivityForResult(intent, REQUESTCODE_ADD_SHIP_SUCC);
			}
			
    	}else {
    		ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
    	}
	}
	
	//切换到前一个
	@OnClick(R.id.ivLeftLtd)
	private void ivLeftLtdOnClick(View view){
		// Arrow visibility after flipping is updated by the loadViewData callback, not here.
		mvfLtd.showPrevious();
	}
	
	//切换到后一个
	@OnClick(R.id.ivRightLtd)
	private void ivRightLtdOnClick(View view){
		mvfLtd.showNext();
	}
	
	//进入船舶轨迹的点击事件
	@OnClick(R.id.llShipLog)
    private void llShipLogOnClick(View view){
		// Unlike the other actions, a missing ship shows a toast asking for a refresh instead of
		// returning silently.
		if (AppContext.getApp().isLogin()) {
			if (mShipInfo == null) {
				Toast.makeText(ActivityShipInformation.this,"网络链接失败，请刷新页面",Toast.LENGTH_SHORT).show();
				return;
			}
			
			Intent intent = new Intent(this, ShipSailingActivity.class);
	    	intent.putExtra("mmsi", mShipInfo.getMmsi());
	    	intent.putExtra("shipname", mShipInfo.getShip_name());
	    	startActivity(intent);
    	}else {
    		ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
    	}
	}
	
	//进入或者退出我的船舶
	@OnClick(R.id.llShipAction)
	private void llShipActionOnClick(View view){
		if (AppContext.getApp().isLogin()) {
			if (mShipInfo == null) {
				return;
			}
			
			// An is_exists value of 1 shows the delete button; deleting is not done in the app,
			// the dialog only offers to dial the service line. Any other value takes the add path.
			if (mShipInfo.getIs_exists() == 1) {
				ViewTools.showIosMessageDialog(ActivityShipInformation.this,
						"删除船舶,请联系客服人员", "删除后，您将无法随时了解船舶动态!\n服务电话：0512-12345678", "呼叫", "取消",
						new IosDialog.OnCallphoneListener() {
							@Override
							public void onClick() {
								ViewTools.callMobile(ActivityShipInformation.this, "051212345678");
							}
						});
			} else{
				if (mIsFirstShowTips) {
					mIsFirstShowTips = false;
					ViewTools.showIosMessageDialog(ActivityShipInformation.this,
							"温馨提示", 
							"成功添加船舶后,您将享受到:" +
							"\n1.示例航运为您提供的加油补贴!\n2.船舶认证标识,公信度高!" +
							"\n3.搜索优先显示,降低船盘空载率!", 
							"", "", new IosDialog.OnCallphoneListener() {
								@Override
								public void onClick() {
									Intent intent = new Intent(ActivityShipInformation.this,ActivityMyShip.class);
									startActivityForResult(intent, REQUESTCODE_ADD_SHIP_SUCC);
								}
						});
				}else {
					Intent intent = new Intent(ActivityShipInformation.this,ActivityMyShip.class);
					startActivityForResult(intent, REQUESTCODE_ADD_SHIP_SUCC);
				}
			}
    	}else {
    		ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
    	}
	}
	
	//返回事件的分发处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the add-ship and comment codes are handled; other request codes fall through the
		// switch without effect.
		switch (requestCode) {
		case REQUESTCODE_ADD_SHIP_SUCC: {
			if (resultCode == RESULT_OK) {
				mNeedRefreshList = true;
				if (mShipInfo != null) {
					// The label is set from the is_exists value already loaded; ship data is not
					// reloaded here.
					boolean isAddableShip = mShipInfo.getIs_exists() == 0;
					setFuncButtonStatus(isAddableShip);
				}
				
			}
			break;
		}

		case REQUESTCODE_COMMENT_SUCCESS:{
			if (resultCode == RESULT_OK) {
				// After writing or viewing a comment only the user's own comment is fetched again,
				// which relabels the commit button.
				mPresenter.getMyComment(mStrMmsi);
			}
			break;
		}
		}
	}
	
	//广告图片的点击事件
	@OnClick(R.id.ivAd)
	private void ivAdOnClick(View view){
		// Opens the ad at the index showActivityPic stored, so the tap matches the picture shown;
		// an out-of-range index or empty web URL does nothing.
		ArrayList<ActivityInfoEntity> lData = DataTools.getActivityInfo(2);
		int pos = AppContext.getApp().getActivityNo();
    	if(lData != null && lData.size()>pos && !lData.get(pos).getWeb_url().isEmpty()){
			Intent intentAd = new Intent(ActivityShipInformation.this, AdActionActivity.class);
			intentAd.putExtra("weburl", lData.get(pos).getWeb_url());
			intentAd.putExtra("webtitle", lData.get(pos).getTitle());
			startActivity(intentAd);
    	}
	}
	
	//加在web页面的数据
	@SuppressWarnings("deprecation")
	private void loadWebContent(WebView webview, ImageView mivLoadFail, String aSourceUrl) {
		WebSettings m_webSettings = webview.getSettings();
		m_webSettings.setJavaScriptEnabled(true);
        m_webSettings.setUseWideViewPort(true);
		m_webSettings.setLoadWithOverviewMode(true);
		m_webSettings.setBuiltInZoomControls(true);
		m_webSettings.setSupportZoom(true);
		m_webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		m_webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		m_webSettings.setDisplayZoomControls(false);
		// Android 9 and later do not let several processes share one WebView data directory, so
		// any process whose name differs from the package name gets its own suffix.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			//不同进程使用各自的WebView数据目录
			String processName = ProcessUtils
					.getCurrentProcessName(webview.getContext());
			if (!webview.getContext().getApplicationContext()
					.getPackageName().equals(processName)) {
				WebView.setDataDirectorySuffix(processName);
			}
		}

		// onJsAlert only delegates, so alerts get the default WebChromeClient handling.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
					final String message, final JsResult pResult) {
				return super.onJsAlert(view, url, message, pResult);
			}
		});
		// The client swaps between the page and the failure image: a finished page shows the web
		// view, a reported error shows the image instead.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				mivLoadFail.setVisibility(View.GONE);
				webview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				mivLoadFail.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
			}
		});
		
		//清除缓存
		webview.clearCache(true); 
		
		// Loading is delegated so the offline check runs after the cache is cleared.
		loadHtmlPage(webview, mivLoadFail, aSourceUrl);
	}
	
	//加载web页面
	private void loadHtmlPage(WebView webview, ImageView mivLoadFail, String aSourceUrl){
		// When offline no request is made and the failure image is shown at once.
		if (!AppContext.getApp().isNetworkConnected()) {
			webview.setVisibility(View.GONE);
			mivLoadFail.setVisibility(View.VISIBLE);
		} else {
			webview.loadUrl(aSourceUrl);
		}	
	}
	
	//设置企业的数据
	private View[] ltdList=null;
	/**
	 * Inflates one card per certified company, each with logo, name and a call button, stores them
	 * in ltdList and hands them to the flipper starting at page 0; an empty list hides the arrows
	 * and shows the "no data" block instead.
	 */
	private void setLtdData(){
		if (mlstShipCertiInfo == null) {
			return;
		}
		
		if (mlstShipCertiInfo.size() > 0) {
			mllLtdInfoContent.setVisibility(View.VISIBLE);
			mllLtdInfoNull.setVisibility(View.GONE);
			
			mivLeftLtd.setVisibility(View.VISIBLE);
			mivRightLtd.setVisibility(View.VISIBLE);
			findViewById(R.id.ivLeftLtdWord).setVisibility(View.VISIBLE);
			findViewById(R.id.ivRightLtdWord).setVisibility(View.VISIBLE);
			
			int ltdNum = mlstShipCertiInfo.size();
			ltdList = new View[ltdNum];
			
			int i=0;
			for(final ShipCertiInfoEntity shipCertiInfo:mlstShipCertiInfo){
				LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ll_ship_ltd_info, null);

				// These locals shadow the fields of the same names; the fields are not changed by
				// this loop.
				CircleImageView mivLtdLogo = (CircleImageView) view.findViewById(R.id.ivLtdLogo);//企业图标
				TextView mtvLtdName = (TextView) view.findViewById(R.id.tvLtdName);
				ImageView mivPhone = (ImageView) view.findViewById(R.id.ivPhone);//打电话按钮
				
				// When the big icon URL is empty the card keeps the logo from its layout.
				if (!shipCertiInfo.getIcon_big().isEmpty()) {
					FileHelper.loadAbsoluteUrlPhoto(this, mivLtdLogo, shipCertiInfo.getIcon_big());
				}
				
				mtvLtdName.setText(shipCertiInfo.getReal_name());
				mivPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//拨打电话
						ViewTools.showIosMessageDialog(ActivityShipInformation.this,
								"拨打电话", 
								"您是否呼叫" + shipCertiInfo.getReal_name() +"?", 
								"呼叫", "取消", new IosDialog.OnCallphoneListener() {
							@Override
							public void onClick() {
								// A missing or empty mobile number closes the dialog without
								// dialling.
								if (shipCertiInfo.getMobile() == null ||
										shipCertiInfo.getMobile().isEmpty()) {
									return;
								}
								ViewTools.callMobile(ActivityShipInformation.this,
										shipCertiInfo.getMobile());
							}
						});
					}
				});
				
				ltdList[i++] = view;
			}
			
			// At page 0 the left arrow is hidden and the right one shows only when there is more
			// than one company; with 3 companies only the right arrow is visible.
			mivLeftLtd.setVisibility(View.GONE);
			if (ltdNum > 1) {
				mivRightLtd.setVisibility(View.VISIBLE);
			}else {
				mivRightLtd.setVisibility(View.GONE);
			}
			
			// The same callback is passed for both flipper callback arguments, so arrows are
			// recalculated after either kind of page change.
			mvfLtd.setMyViewFlipper(ltdNum, false, 0, ltdList, loadViewData, loadViewData);
		}else {
			mivLeftLtd.setVisibility(View.INVISIBLE);
			mivRightLtd.setVisibility(View.INVISIBLE);
			findViewById(R.id.ivLeftLtdWord).setVisibility(View.INVISIBLE);
			findViewById(R.id.ivRightLtdWord).setVisibility(View.INVISIBLE);
			
			mllLtdInfoContent.setVisibility(View.GONE);
			mllLtdInfoNull.setVisibility(View.VISIBLE);
		}
	}
	
	//切换企业后更新左右箭头的显示
	MyViewFlipper.MyViewFlipperLoadData loadViewData = new MyViewFlipper.MyViewFlipperLoadData(){
		// Pages beyond the certification list are ignored; the page count comes from the flipper's
		// child count. With 3 cards, page 1 shows both arrows and page 2 hides the right one.
		@Override
		public void loadData(int pageNo) {
			if (pageNo >= mlstShipCertiInfo.size()) {
				return;
			}
			
			int ltdNum = mvfLtd.getChildCount();
			if (pageNo == 0) {
    			mivLeftLtd.setVisibility(View.GONE);
    		}else {
    			mivLeftLtd.setVisibility(View.VISIBLE);
    		}
    		
    		if (pageNo >= (ltdNum-1)) {
    			mivRightLtd.setVisibility(View.GONE);
    		}else {
    			mivRightLtd.setVisibility(View.VISIBLE);
    		}
		}
	};
	
	//设置按钮的状态，是否可添加船舶以及显示船舶的图标
	private void setFuncButtonStatus(boolean aIsAddableShip){
		// false means the ship can be deleted and shows the delete icon and text; true shows the
		// add icon and text.
		if (!aIsAddableShip ) {
			mivShipAction.setImageResource(R.mipmap.deleteship);
			mtvShipAction.setText("删除船舶");
		}else {
			mivShipAction.setImageResource(R.mipmap.addship);
			mtvShipAction.setText("添加船舶");
		}
		
	}
	
	//显示船舶的数据信息
	private void showShipInfo() {
		// Returns while no ship is loaded; each field below falls back to STR_NO_DATA when its
		// value is null or empty.
		if (mShipInfo == null) {
			return;
		}
		
		boolean isAddableShip = mShipInfo.getIs_exists() == 0;
		setFuncButtonStatus(isAddableShip);
		
		if(mShipInfo.getShip_cover_img() != null && !mShipInfo.getShip_cover_img().isEmpty()){//显示船舶图片
			FileHelper.loadAbsoluteUrlPhoto(this, back_img, mShipInfo.getShip_cover_img());
		}else {//显示默认的船舶图片
			back_img.setImageResource(R.mipmap.defaut_shipimg);
		}
		
		if (mShipInfo.getLng() != null && !mShipInfo.getLng().isEmpty() &&
				mShipInfo.getLat() != null && !mShipInfo.getLat().isEmpty()) {
			// Coordinates are divided by one million, so "121473700" becomes 121.4737; the weather
			// page is reloaded on every render.
			double dLng = Double.parseDouble(mShipInfo.getLng())/1000000;
			double dLat = Double.parseDouble(mShipInfo.getLat())/1000000;
			// The "_t" timestamp makes each weather URL distinct per call.
			String url = STR_URL_WEATHER + "/lng/" + dLng + "/lat/" + dLat + "/?_t=" + System.currentTimeMillis();
			System.out.println(url);
			loadWebContent(mwvWebview_weather, mivLoadFail_weather, url);
		}
		
		if(mShipInfo.getShip_cover_img() != null && !mShipInfo.getShip_cover_img().isEmpty()){
			FileHelper.loadAbsoluteUrlPhoto(this, back_img, mShipInfo.getShip_cover_img());
		}
		
		//显示船旗
		if (mShipInfo.getNation_img_url() != null && !mShipInfo.getNation_img_url().isEmpty()) {
			System.out.println(mShipInfo.getNation_img_url()+"mShipInfo.getNation_img_url()");
			FileHelper.loadAbsoluteUrlPhoto(this, mivCountryLogo, mShipInfo.getNation_img_url());
		}
		
    	//显示船盘信息
		mtvBaseInfoShipName.setText(DataTools.getShipName(mShipInfo,false));
    	mtvShipName.setText(DataTools.getShipName(mShipInfo,true) +
				(mShipInfo.getShip_type_desc() != null ? "(" + mShipInfo.getShip_type_desc().getName() + ")" : ""));
		
		// Length, width and depth default to 0 when missing and decide below whether a size is
		// shown at all.
		int length = 0;
		if (mShipInfo.getLength() != null && !mShipInfo.getLength().isEmpty()) {
			length = Integer.parseInt(mShipInfo.getLength());
		}
		
		int width = 0;
		if (mShipInfo.getWidth() != null && !mShipInfo.getWidth().isEmpty()) {
			width = Integer.parseInt(mShipInfo.getWidth());
		}
		
		float depth = 0;
		if (mShipInfo.getDraught() != null && !mShipInfo.getDraught().isEmpty()) {
			depth = Float.parseFloat(mShipInfo.getDraught());
		}

		String deadWeight = "";//载重
		if (mShipInfo.getDead_weight() != null && !mShipInfo.getDead_weight().isEmpty() &&
				!mShipInfo.getDead_weight().equals("0")) {
			// Integer division drops the remainder, so "45678" shows "45吨"; a value of "0" is
			// treated as missing.
			deadWeight = Integer.parseInt(mShipInfo.getDead_weight())/1000 + "吨";
			mtvRealtimeInfoWeight.setText(deadWeight);
		}else {
			mtvRealtimeInfoWeight.setText("无");
		}

		// Speed is the sog value divided by ten and formatted only when positive: "123" becomes
		// "12.3节", while "0" keeps "0节".
		String sSpeed = "0节";//船速
		if (mShipInfo.getSog() != null && !mShipInfo.getSog().isEmpty()) {
			double dFloat = Float.parseFloat(mShipInfo.getSog());
			dFloat = dFloat/10;
			if (dFloat > 0) {
				sSpeed = String.format("%.1f节", dFloat);
			}
			mtvRealtimeInfoSpeed.setText(sSpeed);
		}else {
			mtvRealtimeInfoSpeed.setText("无");
		}

		String strTemp = "";
		// With no size data the size field shows STR_NO_DATA and the summary starts without
		// dimensions; otherwise length 120, width 20 and depth 6.5 give "120米*20米*6.5米", and a
		// depth of 0 gives "...*0米".
		if (length == 0 && width == 0 && !(depth > 0)) {
			strTemp += STR_NO_DATA;
			mtvBaseInfoShipRule.setText(strTemp);
			
			// &nbsp; is used because the summary is rendered as HTML by showHtmlStr.
			strTemp = "&nbsp;" + deadWeight + "&nbsp;" + mShipInfo.getNav_status_desc() + "(" + sSpeed + ")";
		}else {
			if (depth <= 0) {//深度单位
				strTemp = length + "米*" + width + "米*" + "0米";
			}else {
				strTemp = length + "米*" + width + "米*" + depth + "米";
			}

			mtvBaseInfoShipRule.setText(strTemp);

			strTemp += "&nbsp;" + deadWeight + "&nbsp;" + mShipInfo.getNav_status_desc() + "(" + sSpeed + ")";
		}

		// The receive time is parsed as an integer, formatted by get_dot_date and appended to the
		// summary in a green font tag.
		if (mShipInfo.getRecv_time() != null && !mShipInfo.getRecv_time().isEmpty()) {//刷新时间
			String time = StringUtils.get_dot_date(Integer.parseInt(mShipInfo.getRecv_time()));

			mtvRealtimeInfoRefreshTime.setText(time);
			strTemp += "&nbsp;&nbsp;<font color='#76ff11'>" + time + "</font>";
		}else {
			mtvRealtimeInfoRefreshTime.setText("无");
		}
		
		// The summary built above is rendered as HTML, which is why it uses &nbsp; and a font tag.
		StringUtils.showHtmlStr(mtvShipRealtimeInfo, strTemp);
		
    	//显示imo
    	if (mShipInfo.getImo_no() != null && !mShipInfo.getImo_no().isEmpty() && !mShipInfo.getImo_no().equalsIgnoreCase("0")) {
        	mtvBaseInfoIMO.setText(mShipInfo.getImo_no());
        }else {
        	mtvBaseInfoIMO.setText(STR_NO_DATA);
        }
    	
    	//显示mmsi
    	if (mShipInfo.getMmsi() != null && !mShipInfo.getMmsi().isEmpty()) {
    		mtvBaseInfoMMSI.setText(mShipInfo.getMmsi());
        }else {
        	mtvBaseInfoMMSI.setText(STR_NO_DATA);
        }
    	
    	//显示船舶类型
    	if (mShipInfo.getShip_type_desc() != null && mShipInfo.getShip_type_desc().getName() != null&&
    			!mShipInfo.getShip_type_desc().getName().isEmpty()) {
    		mtvBaseInfoShipType.setText(mShipInfo.getShip_type_desc().getName());
        }else {
        	mtvBaseInfoShipType.setText(STR_NO_DATA);
        }
    	
    	//显示呼号
    	if (mShipInfo.getCall_sign() != null && !mShipInfo.getCall_sign().isEmpty()) {
    		mtvBaseInfoCallNo.setText(mShipInfo.getCall_sign());
        }else {
        	mtvBaseInfoCallNo.setText(STR_NO_DATA);
        }
    	
    	//显示经度
    	if (mShipInfo.getLng_desc() != null && !mShipInfo.getLng_desc().isEmpty()) {
    		mtvRealtimeInfoLng.setText(mShipInfo.getLng_desc());
        }else {
        	mtvRealtimeInfoLng.setText(STR_NO_DATA);
        }
    	
    	//显示纬度
    	if (mShipInfo.getLat_desc() != null && !mShipInfo.getLat_desc().isEmpty()) {
    		mtvRealtimeInfoLat.setText(mShipInfo.getLat_desc());
        }else {
        	mtvRealtimeInfoLat.setText(STR_NO_DATA);
        }
    	
    	//显示航向
    	if (mShipInfo.getTrue_head() != null && !mShipInfo.getTrue_head().isEmpty() && !mShipInfo.getTrue_head().equals("511")) {
    		mtvRealtimeInfoDirection.setText(mShipInfo.getTrue_head());
        }else {
        	mtvRealtimeInfoDirection.setText(STR_NO_DATA);
        }
    	
    	//显示航迹向
    	if (mShipInfo.getCog() != null && !mShipInfo.getCog().isEmpty()) {
    		// The cog value is divided by ten and shown with one decimal, so "2345" becomes
    		// "234.5".
    		double dSpeed = Float.parseFloat(mShipInfo.getCog());
        	dSpeed = dSpeed/10;
        	String strSpeed = String.format("%.1f", dSpeed);
    		mtvRealtimeInfoPathDirect.setText(strSpeed);
        }else {
        	mtvRealtimeInfoPathDirect.setText(STR_NO_DATA);
        }
    	
    	//显示载重
    	if (mShipInfo.getDead_weight() != null && !mShipInfo.getDead_weight().isEmpty() && !mShipInfo.getDead_weight().equalsIgnoreCase("0")) {
    		int weight = Integer.parseInt(mShipInfo.getDead_weight())/1000;
            mtvRealtimeInfoWeight.setText(weight + "吨");
        }else {
        	mtvRealtimeInfoWeight.setText(STR_NO_DATA);
        }
    	
    	//显示行驶状态
    	if (mShipInfo.getNav_status_desc() != null && !mShipInfo.getNav_status_desc().isEmpty()) {
    		mtvRealtimeInfoStatus.setText(mShipInfo.getNav_status_desc());
        }else {
        	mtvRealtimeInfoStatus.setText(STR_NO_DATA);
        }
    	
    	//显示目标地
    	if (mShipInfo.getDest() != null && !mShipInfo.getDest().isEmpty()) {
    		mtvRealtimeInfoDest.setText(mShipInfo.getDest());
        }else {
        	mtvRealtimeInfoDest.setText(STR_NO_DATA);
        }
    	
    	//显示预计到达时间
    	if (mShipInfo.getEta_mon() != null && !mShipInfo.getEta_mon().isEmpty() && mShipInfo.getEta_day() != null && !mShipInfo.getEta_day().isEmpty() &&
    		mShipInfo.getEta_hours() != null && !mShipInfo.getEta_hours().isEmpty() && mShipInfo.getEta_minute() != null && !mShipInfo.getEta_minute().isEmpty()) {
    		int mon = Integer.parseInt(mShipInfo.getEta_mon());
    		int day = Integer.parseInt(mShipInfo.getEta_day());
    		int hour = Integer.parseInt(mShipInfo.getEta_hours());
    		int minute = Integer.parseInt(mShipInfo.getEta_minute());
    		String timeStr = String.format("%d.%d %02d:%02d", mon, day, hour, minute);
    		mtvRealtimeInfoArriveTime.setText(timeStr);
        }else {
        	mtvRealtimeInfoArriveTime.setText(STR_NO_DATA);
        }
	}
	
	//显示活动的数据
	private void showActivityPic(){
		// Each time the screen opens, the app-wide ad index moves one step, wrapping by the list
		// size: with 3 ads and a stored 2 it becomes 0. An empty or missing list hides the ad
		// image.
		ArrayList<ActivityInfoEntity> lData = DataTools.getActivityInfo(2);
		if(lData != null && lData.size() != 0){
			int size = lData.size();
			int activityNo = (AppContext.getApp().getActivityNo() + 1)%size;
			AppContext.getApp().setActivityNo(activityNo);
			FileHelper.loadAbsoluteUrlPhotoFailNoShow(this, mivAd, lData.get(activityNo).getPic_url());
		}else {
			mivAd.setVisibility(View.GONE);
		}
	}

	/**
	 * The indicator is half the screen wide, one half per tab, and starts under tab 1.
	 */
	private void initIndicator() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		mIndicator.getLayoutParams().width = point.x / 2;
		mIndicator.requestLayout();
		tabSelectedChange(1);
	}

	/**
	 * The indicator moves by its width times (tab - 1): on a 1080 px screen tab 2 shifts the 540
	 * px bar by 540 px. The comments tab resizes the list and posts the scroll after 500 ms;
	 * returning to tab 1 removes any pending scroll.
	 */
	private void tabSelectedChange(int tab) {
		float x = mIndicator.getLayoutParams().width * (tab - 1);
		ViewCompat.animate(mIndicator).translationX(x);

		mTvTab1.setSelected(tab == 1);
		mTvTab2.setSelected(tab == 2);
		mCurrentTab = tab - 1;

		if (mCurrentTab == 0) {
			mLlShipInfoContainer.setVisibility(View.VISIBLE);
			mllCommentContainer.setVisibility(View.INVISIBLE);
			mBtnCommit.setVisibility(View.GONE);

			mHandler.removeCallbacks(scrollRunnable);
		} else if (mCurrentTab == 1) {
			mLlShipInfoContainer.setVisibility(View.GONE);
			mllCommentContainer.setVisibility(View.VISIBLE);
			mBtnCommit.setVisibility(View.VISIBLE);
			reSizeListViewHeight();
			mHandler.postDelayed(scrollRunnable, 500);
		}
	}

	@OnClick({ R.id.tv_tab_2, R.id.tv_tab_1, R.id.btn_commit })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_tab_1:
				tabSelectedChange(1);
				break;
			case R.id.tv_tab_2:
				tabSelectedChange(2);
				break;
			case R.id.btn_commit:
				commitComment();
				break;
			default:
				break;
		}
	}

	/**
	 * Without a login the login screen opens; otherwise the target screen is chosen from the
	 * button text that onGetCommentInfoSuccess sets, and the MMSI from the intent is passed on.
	 */
	private void commitComment() {
		if (!AppContext.getApp().isLogin()) {
			ViewTools.gotoLogin(this, REQUESTCODE_LOGIN_SUCC);
			return;
		}

		Intent intent;
		if ("写评价".equals(mBtnCommit.getText().toString())) {
			intent = new Intent(this, ActivityEvaluateship.class);
		} else {
			intent = new Intent(this, ActivityMyEvaluateShow.class);
		}

		intent.putExtra("MMSI", mStrMmsi);
		startActivityForResult(intent, REQUESTCODE_COMMENT_SUCCESS);
	}

	/**
	 * The list's own pull-to-refresh is off, since reloading goes through the outer scroll view;
	 * load-more stays on until a short page arrives.
	 */
	private void initXListView() {
		mPresenter = new ActivityShipInformationPresenter(this);
		mXlvCommentList.setPullRefreshEnable(false);
		mXlvCommentList.setPullLoadEnable(true);
		mXlvCommentList.setXListViewListener(this);
		mAdapter = new CommentListAdapter();
		mXlvCommentList.setAdapter(mAdapter);
	}

	/**
	 * Resets the tag filter to 0 and the page to 1, requests 20 comments as a fresh load,
	 * refetches the user's comment and re-enables load-more.
	 */
	@Override
	public void onRefresh() {
		mTag = 0;
		mPage = 1;
		mPresenter.getComments(mStrMmsi, mPage, 20, mTag,false);
		mPresenter.getMyComment(mStrMmsi);
		mXlvCommentList.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and the current tag filter is kept, so load-more
		// continues the filtered list.
		mPage++;
		mPresenter.getComments(mStrMmsi, mPage, 20, mTag, true);
	}

	/**
	 * A full first page replaces the adapter data and scrolls to the top, while later pages are
	 * appended. A page shorter than 20 ends load-more: 45 comments arrive as 20, 20 and 5, and the
	 * third page turns it off. Tags are rebuilt on every non-empty reply.
	 */
	public void onGetCommentListSuccess(CommentListBean data, boolean isLoadMore) {
		BaseTools.dissmissProgressDialog();
		mXlvCommentList.stopLoadMore();
		List<CommentListBean.DataBean.TagsBean> tags = data.data.tags;
		List<CommentListBean.DataBean.ListBean> list = data.data.list;

		// An empty or missing later page only ends load-more; an empty first page swaps the comment
		// block for the empty image.
		if (list == null || list.size() == 0) {
			if (isLoadMore) {
				mXlvCommentList.setPullLoadEnable(false);
				return;
			}
			mLlCommentList.setVisibility(View.INVISIBLE);
			mIvEmptyComment.setVisibility(View.VISIBLE);
			return;
		}
		mLlCommentList.setVisibility(View.VISIBLE);
		mIvEmptyComment.setVisibility(View.GONE);
		mTvScore.setText(data.data.star + "");
		mRvRating.setRating(data.data.star);
		mTvCommentNum.setText("总计" + data.data.total + "人参与评价");

		setTags(tags);

		if (isLoadMore) {
			mAdapter.addData(list);
		} else {
			mAdapter.setData(list);
			mXlvCommentList.smoothScrollToPosition(0);
		}

		if (list.size() < 20) {
			mXlvCommentList.setPullLoadEnable(false);
		} else {
			mXlvCommentList.setPullLoadEnable(true);
		}

	}

	/**
	 * Sets the list height to the root height minus the gap between the indicator top and the list
	 * top, minus 175dp. For example, root 1920 px, indicator at 600, list at 900 and density 3
	 * give 1920 - 300 - 525 = 1095 px.
	 */
	private void reSizeListViewHeight() {
		int rootH = getWindow().getDecorView().getRootView().getHeight();
		int[] location = new int[2];
		mIndicator.getLocationOnScreen(location);
		int indicatorTop = location[1];

		int[] location2 = new int[2];
		mXlvCommentList.getLocationOnScreen(location2);
		int recyclerViewTop = location2[1];

		int h = recyclerViewTop - indicatorTop;
		MyLog.d("height:" + rootH + ",h:" + h);
		ViewGroup.LayoutParams params = mXlvCommentList.getLayoutParams();
		params.height = rootH - h - DataTools.dip2px(this, 175f);
		mXlvCommentList.setLayoutParams(params);
	}

	/**
	 * A failure shows the same empty-comment image as an empty first page, plus a toast with the
	 * message.
	 */
	public void onGetCommentFailed(String message) {
		mLlCommentList.setVisibility(View.INVISIBLE);
		mIvEmptyComment.setVisibility(View.VISIBLE);
		MyToast.shortToast(this, message);
	}

	/**
	 * A returned record with a non-null MMSI means the user already commented, so the button then
	 * opens ActivityMyEvaluateShow instead of the editor.
	 */
	public void onGetCommentInfoSuccess(myevaluateshow_result data) {
		if(data.getData() != null && data.getData().getMmsi() != null){
			mBtnCommit.setText("我的评价");
		}else {
			mBtnCommit.setText("写评价");
		}
	}

	/**
	 * A failure leaves the commit button text unchanged.
	 */
	public void onGetCommentInfoFailed(String message) {

	}

	/**
	 * Rebuilds every tag chip from scratch; a chip is selected when its tid equals mTag. Tapping
	 * one resets the page to 1, reloads that tag's first page and shows a progress dialog that
	 * onGetCommentListSuccess dismisses.
	 */
	private void setTags(final List<CommentListBean.DataBean.TagsBean> tags) {
		mFlTags.setNum(4);
		mFlTags.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			final CommentListBean.DataBean.TagsBean tagsBean = tags.get(i);
			String tag = tagsBean.name + " " + tagsBean.total;

			int padding5 = DataTools.dip2px(this, 5f);
			TextView textView = new TextView(this);
			textView.setText(tag);
			textView.setTextSize(14);
			textView.setPadding(padding5, padding5, padding5, padding5);
			textView.setTextColor(getResources().getColorStateList(R.color.comment_text_selector));
			textView.setBackground(getResources().getDrawable(R.drawable.selector_comment_tags));
			textView.setGravity(Gravity.CENTER);
			if (tagsBean.tid == mTag) {
				textView.setSelected(true);
			} else {
				textView.setSelected(false);
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mTag = tagsBean.tid;
					mPage = 1;
					mPresenter.getComments(mStrMmsi, mPage, 20, mTag, false);
					BaseTools.showProgressDialog(ActivityShipInformation.this, "正在获取评论列表，请稍候");
				}
			});

			mFlTags.addView(textView);
		}
	}


	/**
	 * Scrolls the outer scroll view to the bottom; tabSelectedChange posts it with a 500 ms delay
	 * on the comments tab and removes it on the ship tab.
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			msvView.getRefreshableView().fullScroll(View.FOCUS_DOWN);
		}
	};

	/**
	 * Lets the presenter stop its work when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.onDestroy();
	}
}

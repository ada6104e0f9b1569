/*
 * Shows the ship groups of one kind, either the user's own ships or favourites, and lets the user
 * pick one to return to the caller, or add, rename or delete groups. onRefresh starts a network
 * load whose result arrives in mHandler, which fills mShipGroupList, refreshes the adapter and
 * checks the preselected row. Edits go to ActivityModifyGroup, and deletes go through NetDataUtil.
 * Any success ends in onActivityResult, which reloads the list and broadcasts a group refresh.
 * Each pending request is held in a Call field so it can be released before a new one starts or
 * when the screen closes.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.ShipGroupManagerAdapter;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.MsgTools;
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

import okhttp3.Call;

/**
 * Implements the XListView listener only for onRefresh, which onCreate also calls directly for the
 * first load.
 */
public class ActivityShipGroupManager extends Activity implements XListView.IXListViewListener {
	private static final String STR_TITLE = "管理分组";
	
	public static final int REQUESTCODE_MODIFY_GROUP = 1;
	public static final int REQUESTCODE_ADD_GROUP = 2;
	/**
	 * Not used with startActivityForResult; the delete-success branch passes it to
	 * onActivityResult so deletes share the reload path with add and modify.
	 */
	public static final int REQUESTCODE_DEL_GROUP_SUCC = 4;
	
	/**
	 * Message codes handed to NetDataUtil and routed back through mHandler; the load and delete
	 * codes must stay distinct because one handler serves both requests.
	 */
	public static final int MSGWHAT_GET_MY_SHIP_GROUP_SUCC = 1;
	public static final int MSGWHAT_GET_MY_SHIP_GROUP_FAIL = 2;
	public static final int MSGWHAT_GET_MY_SHIP_GROUP_ERR = 3;
	
	public static final int MSGWHAT_SUBMIT_DEL_SHIP_GROUP_SUCC = 4;
	public static final int MSGWHAT_SUBMIT_DEL_SHIP_GROUP_FAIL = 5;
	public static final int MSGWHAT_SUBMIT_DEL_SHIP_GROUP_ERR = 6;
	
	/**
	 * The toggle in topFuncOnClick decides the current mode by comparing the label text against
	 * these strings.
	 */
	private static final String STR_TOP_MENU_EDIT = "编辑";
	private static final String STR_TOP_MENU_FINISH = "完成";
	
	@ViewInject(R.id.back)
    private TextView mback;
	@ViewInject(R.id.title)
    private TextView mtitle;
	@ViewInject(R.id.right_text)
    private TextView mTopFunc;
	@ViewInject(R.id.llFunc)
	private LinearLayout mllFunc;
	@ViewInject(R.id.btnOk)
	private Button mbtnOk;
	
	@ViewInject(R.id.xlvGroupList)
	private XListView mxlvGroupList;
	private ShipGroupManagerAdapter mShipGroupManagerAdapter;
	
	private ArrayList<ShipGroupInfoEntity> mShipGroupList = new ArrayList<ShipGroupInfoEntity>();
	
	private boolean mIsLoading = false;
	
	/**
	 * Group id to preselect after loading; an empty value means the first group is checked.
	 */
	private String groupid = "";
	private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
	/**
	 * Kept in fields because the delete confirmation runs later, and the success branch needs the
	 * name for its message.
	 */
	private String mStrDelGroupId = "";
	private String mStrDelGroupName = "";
	
	/**
	 * Handles of in-flight requests; each is released before being replaced so that only one load
	 * and one delete are active at a time.
	 */
	private Call mcallShipGroup = null;
	private Call mcallDelGroup = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_group_manager);
		// 注入view和事件
        ViewUtils.inject(this);
        
    	initData();
		initView();
		// Triggers the first load here, since pull refresh is disabled in initView.
		onRefresh();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra("groupid")) {
			groupid = intent.getStringExtra("groupid");
		}
		if (intent.hasExtra("grouptype")) {
			mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
		}
	}
	
	private void initView() {
		mtitle.setText(STR_TITLE);
		
		mback.setVisibility(View.VISIBLE);
		
		mTopFunc.setText(STR_TOP_MENU_EDIT);
		mTopFunc.setVisibility(View.VISIBLE);
		
		mxlvGroupList.setPullRefreshEnable(false);
		mxlvGroupList.setPullLoadEnable(false);// 是否支持上拉刷新
		mxlvGroupList.setRefreshTime(StringUtils.getRefreshTime());// 设置刷新时间
		
		mShipGroupManagerAdapter = new ShipGroupManagerAdapter(this, mShipGroupList);
		mxlvGroupList.setAdapter(mShipGroupManagerAdapter);
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    }
	
	@OnClick(R.id.back)
    private void backOnClick(View v) {
		NetDataUtil.releaseCall(mcallShipGroup);
		NetDataUtil.releaseCall(mcallDelGroup);
		finish();
	}
	
	@OnClick(R.id.right_text)
	private void topFuncOnClick(View view) {
		// Edit mode shows the modify, add and delete bar and hides OK, so a group cannot be
		// returned while editing; the other branch reverses this.
		if (mTopFunc.getText().equals(STR_TOP_MENU_EDIT)) {
			mTopFunc.setText(STR_TOP_MENU_FINISH);
			mllFunc.setVisibility(View.VISIBLE);
			mbtnOk.setVisibility(View.GONE);
		} else {
			mTopFunc.setText(STR_TOP_MENU_EDIT);
			mllFunc.setVisibility(View.GONE);
			mbtnOk.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.btnOk)
	private void btnOkOnClick(View view) {
		// List positions are one higher than indexes into mShipGroupList, so position 1 maps to
		// element 0. INVALID_POSITION means nothing is checked.
		int selectedindex = mxlvGroupList.getCheckedItemPosition();
		if ((mShipGroupList.size() > 0) && (XListView.INVALID_POSITION != selectedindex)) {
			ShipGroupInfoEntity tmpShipGroupInfoEntity = mShipGroupList.get(selectedindex - 1);
			
			Intent it = new Intent();
			it.putExtra("shipGroup", tmpShipGroupInfoEntity);
			
			this.setResult(RESULT_OK, it);
			
			// Reuses the back handler so both pending calls are released before finishing, after
			// the result has been set.
			backOnClick(null);
			return;
		}
		
		ViewTools.showIosMessageDialog(this, "选择分组", "您尚未选择分组", "确定", null);
	}
	
	@OnClick(R.id.llModifyGroup)
	private void llModifyGroupOnClick(View view) {
		int selectedindex = mxlvGroupList.getCheckedItemPosition();
		if ((mShipGroupList.size() > 0) && (XListView.INVALID_POSITION != selectedindex)) {
			ShipGroupInfoEntity tmpShipGroupInfoEntity = mShipGroupList.get(selectedindex - 1);
			// The group with id "0" is the default group and is refused here and in delete.
			if (tmpShipGroupInfoEntity.getGroupid().equalsIgnoreCase("0")) {
				ViewTools.showIosMessageDialog(this, "修改分组", "默认分组不能修改!", "确定", null);
			} else {
				Intent it = new Intent(this, ActivityModifyGroup.class);
				it.putExtra("grouptype", mShipGroupType);
				it.putExtra("shipGroup", tmpShipGroupInfoEntity);
				// Passes the list position, not the zero-based index.
				it.putExtra("position", selectedindex);
				it.putExtra("addflag", false);
				startActivityForResult(it, REQUESTCODE_MODIFY_GROUP);
			}
		} else {
			ViewTools.showIosMessageDialog(this, "选择分组", "您尚未选择分组", "确定", null);
		}
	}
	
	@OnClick(R.id.llAddGroup)
	private void llAddGroupOnClick(View view) {
		Intent it = new Intent(this, ActivityModifyGroup.class);
		it.putExtra("addflag", true);
		it.putExtra("grouptype", mShipGroupType);
		startActivityForResult(it, REQUESTCODE_ADD_GROUP);
	}
	
	@OnClick(R.id.llDelGroup)
	private void llDelGroupOnClick(View view) {
		int selectedindex = mxlvGroupList.getCheckedItemPosition();
		if ((mShipGroupList.size() > 0) && (XListView.INVALID_POSITION != selectedindex)) {
			ShipGroupInfoEntity tmpShipGroupInfoEntity = mShipGroupList.get(selectedindex - 1);
			
			if (tmpShipGroupInfoEntity.getGroupid().equalsIgnoreCase("0")) {
				ViewTools.showIosMessageDialog(this, "删除分组", "默认分组不能删除", "确定", null);
			} else {
				mStrDelGroupId = tmpShipGroupInfoEntity.getGroupid();
				mStrDelGroupName = tmpShipGroupInfoEntity.getGroupname();
				
				ViewTools.showIosMessageDialog(this, "确定删除分组?", "原分组下的船舶,可以在默认分组中查找!", "确定", "取消", new IosDialog.OnCallphoneListener() {
					@Override
					public void onClick() {
						// Cancels any earlier delete still pending before starting a new one for
						// the stored id.
						NetDataUtil.releaseCall(mcallDelGroup);
						mcallDelGroup = NetDataUtil.deleteShipGroup(ActivityShipGroupManager.this, mStrDelGroupId, mShipGroupType, mHandler, "正在删除船舶分组，请稍后...", MSGWHAT_SUBMIT_DEL_SHIP_GROUP_SUCC, MSGWHAT_SUBMIT_DEL_SHIP_GROUP_FAIL, MSGWHAT_SUBMIT_DEL_SHIP_GROUP_ERR);
					}
				});
			}
		} else {
			ViewTools.showIosMessageDialog(this, "选择分组", "您尚未选择分组", "确定", null);
		}
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Canceled results are ignored; only RESULT_OK for one of the three request codes reloads
		// the list and broadcasts the change.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case REQUESTCODE_MODIFY_GROUP:
			case REQUESTCODE_ADD_GROUP:
			case REQUESTCODE_DEL_GROUP_SUCC:
				onRefresh();
				MsgTools.sendRefreshShipGroup();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Every message, successful or not, closes the progress dialog and clears the loading
        	// flag before dispatch.
        	BaseTools.dissmissProgressDialog();
        	mIsLoading = false;
        	
            switch (msg.what) {
			case MSGWHAT_GET_MY_SHIP_GROUP_SUCC:
				NetDataUtil.releaseCall(mcallShipGroup);
				
				List<ShipGroupInfoEntity> tmpGetGroupData = (List<ShipGroupInfoEntity>)msg.obj;
				// Replaces rather than appends, because each load returns the full group list.
				mShipGroupList.clear();
				mShipGroupList.addAll(tmpGetGroupData);
				
				mShipGroupManagerAdapter.notifyDataSetChanged();

				// Must follow the adapter refresh so the checked position refers to the new rows.
				setDefaultItem();
				break;
			case MSGWHAT_GET_MY_SHIP_GROUP_ERR:
			case MSGWHAT_GET_MY_SHIP_GROUP_FAIL:
				NetDataUtil.releaseCall(mcallShipGroup);
				
				// On failure, msg.obj carries the text shown to the user.
				UIUtil.showToast(ActivityShipGroupManager.this, msg.obj.toString());
                onLoad();
				break;
				
			case MSGWHAT_SUBMIT_DEL_SHIP_GROUP_SUCC:
				NetDataUtil.releaseCall(mcallDelGroup);
				ViewTools.showIosMessageDialog(ActivityShipGroupManager.this, "删除分组", "已删除 " + mStrDelGroupName + " 分组!", "确定", null);
				// Calls onActivityResult directly to reload the list and notify other screens
				// through the shared path.
				onActivityResult(REQUESTCODE_DEL_GROUP_SUCC, RESULT_OK, null);
				break;
			case MSGWHAT_SUBMIT_DEL_SHIP_GROUP_ERR:
			case MSGWHAT_SUBMIT_DEL_SHIP_GROUP_FAIL:
				NetDataUtil.releaseCall(mcallDelGroup);
				ViewTools.showIosMessageDialog(ActivityShipGroupManager.this, "删除分组", msg.obj.toString(), "确定", null);
				break;
            default:
                break;
            }
        }
    };
    
    @Override
	public void onRefresh() {
		// Posting with zero delay runs the reload on the handler's thread after the current
		// callback returns. This also happens when onRefresh is called from onActivityResult.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the rows before the request so stale groups are not shown while loading.
				mShipGroupList.clear();
				if (mShipGroupManagerAdapter != null) {
					mShipGroupManagerAdapter.notifyDataSetChanged();
				}
				
				NetDataUtil.releaseCall(mcallShipGroup);
				// Group type picks the endpoint: "Ship/read_myship" for the user's own ships, and
				// "Ship/read_favorites" for any other value.
				mcallShipGroup = NetDataUtil.loadShipGroupListData(ActivityShipGroupManager.this, mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP ? "Ship/read_myship" : "Ship/read_favorites", "载入分组中...", mHandler, MSGWHAT_GET_MY_SHIP_GROUP_SUCC, MSGWHAT_GET_MY_SHIP_GROUP_FAIL, MSGWHAT_GET_MY_SHIP_GROUP_ERR);
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
	}
	
	private void onLoad() {
		mxlvGroupList.stopRefresh();
		mxlvGroupList.stopLoadMore();
		mxlvGroupList.setRefreshTime(StringUtils.getRefreshTime());
	}
	
	/**
	 * Checks position 1, the first group, when no id was passed. Otherwise it checks the first
	 * group whose id matches case-insensitively; for example, a match at index 2 checks position
	 * 3. If nothing matches, nothing is checked.
	 */
	private void setDefaultItem() {
		if (groupid.isEmpty()) {
			mxlvGroupList.setItemChecked(1, true);
		} else {
			for (int i = 0; i < mShipGroupList.size(); i++) {
				if (mShipGroupList.get(i).getGroupid().equalsIgnoreCase(groupid)) {
					mxlvGroupList.setItemChecked(1 + i, true);
					break;
				}
			}
		}
	}
}

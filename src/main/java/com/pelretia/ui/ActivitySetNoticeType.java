/*
 * Lets the user choose which kinds of notices apply to one ship: key nodes, arrival at ports,
 * custom areas, and two on/off flags for lockage passage and weather. On creation it reads the
 * ship and group type from the launching intent and starts a chain of asynchronous loads. Their
 * results come back as messages to mHandler, and each success or failure triggers the next load.
 * The loaded lists feed choice lists and default-index lists that go to multi-choice screens, and
 * the index lists those screens return replace the defaults in onActivityResult. The next button
 * turns the indices into comma-separated strings and forwards them, with the ship record, to the
 * notice style screen; when that screen returns OK, this one finishes with OK too.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.CustomAreaEntity;
import com.pelretia.bean.KeyNodeEntity;
import com.pelretia.bean.MyShipInfoEntity;
import com.pelretia.bean.PortInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.ViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivitySetNoticeType extends Activity {
    /**
     * Header text, set on the title view in initView.
     */
    private static final String STR_TITLE = "设置通知";

    /**
     * The view fields below are filled by ViewUtils.inject in onCreate, so they are null until
     * that call. Each notice block has a container layout, a check icon, a title and an info text,
     * which setNoticeBlockSelected styles together.
     */
    @ViewInject(R.id.title)
	private TextView mtitle;
    @ViewInject(R.id.ivKeyNodeNotice)
    private ImageView mivKeyNodeNotice;
    @ViewInject(R.id.tvKeyNodeNoticeTitle)
    private TextView mtvKeyNodeNoticeTitle;
    @ViewInject(R.id.tvKeyNodeNotice)
    private TextView mtvKeyNodeNotice;
    @ViewInject(R.id.ivArrivePortNotice)
    private ImageView mivArrivePortNotice;
    @ViewInject(R.id.tvArrivePortNoticeTitle)
    private TextView mtvArrivePortNoticeTitle;
    @ViewInject(R.id.tvArrivePortNotice)
    private TextView mtvArrivePortNotice;
    @ViewInject(R.id.ivCustomAreaNotice)
    private ImageView mivCustomAreaNotice;
    @ViewInject(R.id.tvCustomAreaNoticeTitle)
    private TextView mtvCustomAreaNoticeTitle;
    @ViewInject(R.id.tvCustomAreaNotice)
    private TextView mtvCustomAreaNotice;
    @ViewInject(R.id.ivPassLockageNotice)
    private ImageView mivPassLockageNotice;
    @ViewInject(R.id.tvPassLockageNoticeTitle)
    private TextView mtvPassLockageNoticeTitle;
    @ViewInject(R.id.tvPassLockageNotice)
    private TextView mtvPassLockageNotice;
    @ViewInject(R.id.ivWeatherNotice)
    private ImageView mivWeatherNotice;
    @ViewInject(R.id.tvWeatherNoticeTitle)
    private TextView mtvWeatherNoticeTitle;
    @ViewInject(R.id.tvWeatherNotice)
    private TextView mtvWeatherNotice;
    @ViewInject(R.id.llKeyNodeNotice)
    private LinearLayout mllKeyNodeNotice;
    @ViewInject(R.id.llArrivePortNotice)
    private LinearLayout mllArrivePortNotice;
    @ViewInject(R.id.llCustomAreaNotice)
    private LinearLayout mllCustomAreaNotice;
    @ViewInject(R.id.llPassLockageNotice)
    private LinearLayout mllPassLockageNotice;
    @ViewInject(R.id.llWeatherNotice)
    private LinearLayout mllWeatherNotice;




    /**
     * Forwarded to loadMyShipInfo and to the next screen; replaced by the grouptype intent extra
     * when it is present.
     */
    private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
    /**
     * The ship handed in by the caller; while it is null no ship-info load is ever started.
     */
    private ShipInfoInGroupEntity mShipInfo = null;
    /**
     * Saved notice settings for the ship, null until a ship-info load succeeds. The two flag
     * toggles change it in place, and the whole object is forwarded on Next.
     */
    private MyShipInfoEntity mMyShipInfo = null;
    /**
     * Null means the key nodes have not loaded yet; the handler and the click handlers both use
     * that as their test.
     */
    private List<KeyNodeEntity> mlstKeyNode = null;
    /**
     * Names kept parallel to mlstKeyNode by position, so an index chosen from this list is also an
     * index into mlstKeyNode.
     */
    private ArrayList<String> mKeyNodeChoiceList = new ArrayList<>();
    /**
     * Selected positions in mlstKeyNode, rebuilt from the saved kp_list or replaced by the
     * chooser's result.
     */
    private ArrayList<Integer> mKeyNodeDefaultIndexList = new ArrayList<>();
    /**
     * Passed to loadCustomAreaList and never changed here, so page 1 is always the one requested.
     */
    private int mCustomAreaPageIndex = 1;
    private List<CustomAreaEntity> mlstCustomArea = null;
    private ArrayList<String> mCustomAreaChoiceList = new ArrayList<>();
    private ArrayList<Integer> mCustomAreaDefaultIndexList = new ArrayList<>();
    /**
     * Starts empty rather than null, unlike the key-node and area lists, so here emptiness is the
     * not-loaded test. The whole list goes to the port chooser.
     */
    private ArrayList<PortInfoEntity> mlstPortInfo = new ArrayList<>();
    private ArrayList<String> mPortInfoChoiceList = new ArrayList<>();
    /**
     * Holds integers parsed from the saved port_list or returned by the chooser; Next sends them
     * as the port string.
     */
    private ArrayList<Integer> mPortInfoDefaultIndexList = new ArrayList<>();


    /**
     * Request codes that tell onActivityResult which chooser or screen is returning.
     */
    private static final int REQUESTCODE_MULTI_SELECT_KEY_NODE = 1;
    private static final int REQUESTCODE_MULTI_SELECT_CUSTOM_AREA = 2;
    private static final int REQUESTCODE_MULTI_SELECT_PORT_INFO = 3;
    private static final int REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC = 4;



    /**
     * Message codes the DataTools loaders post back to mHandler, in groups of three (success,
     * failure, error) for each load.
     */
    public static final int MSGWHAT_GET_MY_SHIP_INFO_SUCC = 1;
    public static final int MSGWHAT_GET_MY_SHIP_INFO_FAIL = 2;
    public static final int MSGWHAT_GET_MY_SHIP_INFO_ERR = 3;

    public static final int MSGWHAT_GET_KEY_NODE_LIST_SUCC = 4;
    public static final int MSGWHAT_GET_KEY_NODE_LIST_FAIL = 5;
    public static final int MSGWHAT_GET_KEY_NODE_LIST_ERR = 6;

    public static final int MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC = 7;
    public static final int MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL = 8;
    public static final int MSGWHAT_GET_CUSTOM_AREA_LIST_ERR = 9;

    public static final int MSGWHAT_GET_PORT_INFO_LIST_SUCC = 10;
    public static final int MSGWHAT_GET_PORT_INFO_LIST_FAIL = 11;
    public static final int MSGWHAT_GET_PORT_INFO_LIST_ERR = 12;



    /**
     * Keeps a second load from starting while one is pending. It is set before user-triggered
     * loads and cleared by every message the handler receives.
     */
    private boolean mIsLoading = false;
    /**
     * Order matters: inject must run before initView, which touches the injected views, and
     * initData must run before loadData, which needs mShipInfo.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notice_type);
		ViewUtils.inject(this);
        initData();
		initView();
        loadData();;
	}

    // Loading is chained: ship info, then key nodes, then custom areas, then ports.
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first dismisses the progress dialog and clears mIsLoading, whatever
            // its code.
            BaseTools.dissmissProgressDialog();
            mIsLoading = false;
            switch (msg.what) {
                case MSGWHAT_GET_MY_SHIP_INFO_SUCC:
                {
                    mMyShipInfo = (MyShipInfoEntity)msg.obj;
                    // With a null payload the blocks keep their current state and the selections
                    // are not rebuilt.
                    if (null != mMyShipInfo) {
                        initShipInfo(mMyShipInfo);
                        // Each default update returns early for a list that has not loaded yet;
                        // lists already loaded get their selections rebuilt against the new
                        // record.
                        updateDefaultKeyNodeData();
                        updateDefaultCustomAreaData();
                        updateDefaultPortInfoData();
                    }

                    // The chain only continues while key nodes are missing, so a later ship-info
                    // reload does not fetch the lists again.
                    if (null == mlstKeyNode) {
                        DataTools.loadKeyNodeList(ActivitySetNoticeType.this, mHandler, "", MSGWHAT_GET_KEY_NODE_LIST_SUCC,
                                MSGWHAT_GET_KEY_NODE_LIST_FAIL, MSGWHAT_GET_KEY_NODE_LIST_FAIL);
                    }
                }
                    break;
                case MSGWHAT_GET_MY_SHIP_INFO_FAIL:
                case MSGWHAT_GET_MY_SHIP_INFO_ERR:
                {
                    // A failed ship load shows all five blocks as unselected, but it leaves
                    // mMyShipInfo as it was.
                    initShipInfo(null);
                    if (null == mlstKeyNode) {
                        // Chained loads pass an empty string in the slot where click-triggered
                        // loads pass their progress text.
                        DataTools.loadKeyNodeList(ActivitySetNoticeType.this, mHandler, "", MSGWHAT_GET_KEY_NODE_LIST_SUCC,
                                MSGWHAT_GET_KEY_NODE_LIST_FAIL, MSGWHAT_GET_KEY_NODE_LIST_FAIL);
                    }
                }
                    break;
                case MSGWHAT_GET_KEY_NODE_LIST_SUCC:
                {
                    // The name list is rebuilt so its positions match the new node list; matching
                    // the saved ids then fills in the default indices.
                    mlstKeyNode = (List<KeyNodeEntity>) msg.obj;
                    mKeyNodeChoiceList.clear();
                    for (KeyNodeEntity node : mlstKeyNode) {
                        mKeyNodeChoiceList.add(node.getName());
                    }
                    updateDefaultKeyNodeData();
                    if (null == mlstCustomArea) {
                        DataTools.loadCustomAreaList(ActivitySetNoticeType.this, mHandler, "", 0, mCustomAreaPageIndex, 300,
                               MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC, MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL, MSGWHAT_GET_CUSTOM_AREA_LIST_ERR);
                    }
                }
                    break;
                case MSGWHAT_GET_KEY_NODE_LIST_FAIL:
                case MSGWHAT_GET_KEY_NODE_LIST_ERR:
                {
                    // A failed key-node load still moves the chain on, so one failure does not
                    // block the later lists.
                    if (null == mlstCustomArea) {
                        DataTools.loadCustomAreaList(ActivitySetNoticeType.this, mHandler, "", 0, mCustomAreaPageIndex, 300,
                                MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC, MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL, MSGWHAT_GET_CUSTOM_AREA_LIST_ERR);
                    }
                }
                    break;
                case MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC:
                {
                    mlstCustomArea = (List<CustomAreaEntity>) msg.obj;
                    mCustomAreaChoiceList.clear();
                    for (CustomAreaEntity area : mlstCustomArea) {
                        mCustomAreaChoiceList.add(area.getName());
                    }
                    updateDefaultCustomAreaData();
                    // Ports count as loaded only when the list is non-empty, so an empty result is
                    // fetched again on the next trigger.
                    if (mlstPortInfo == null || mlstPortInfo.size() == 0) {
                        DataTools.loadPortInfoList(ActivitySetNoticeType.this, mHandler, "", MSGWHAT_GET_PORT_INFO_LIST_SUCC,
                                MSGWHAT_GET_PORT_INFO_LIST_FAIL, MSGWHAT_GET_PORT_INFO_LIST_FAIL);
                    }
                }
                    break;
                case MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL:
                case MSGWHAT_GET_CUSTOM_AREA_LIST_ERR:
                {
                    if (mlstPortInfo == null || mlstPortInfo.size() == 0) {
                        DataTools.loadPortInfoList(ActivitySetNoticeType.this, mHandler, "", MSGWHAT_GET_PORT_INFO_LIST_SUCC,
                                MSGWHAT_GET_PORT_INFO_LIST_FAIL, MSGWHAT_GET_PORT_INFO_LIST_FAIL);
                    }
                }
                    break;
                case MSGWHAT_GET_PORT_INFO_LIST_SUCC:
                    // A null payload leaves the port list empty, which both the chain and the
                    // arrive-port click treat as not loaded.
                    List<PortInfoEntity> lst = (List<PortInfoEntity>)msg.obj;
                    mlstPortInfo.clear();
                    if (null != lst) {
                        mlstPortInfo.addAll(lst);
                    }
                    updateDefaultPortInfoData();
                    break;
                case MSGWHAT_GET_PORT_INFO_LIST_FAIL:
                case MSGWHAT_GET_PORT_INFO_LIST_ERR:
                    // Port failures are the only ones shown to the user, as a toast of the message
                    // payload; earlier failures pass silently to the next load.
                    UIUtil.showToast(ActivitySetNoticeType.this, msg.obj.toString());
                    break;
            }

        }
    };



    /**
     * Both extras are optional. Without shipinfo, mShipInfo stays null and no ship-specific load
     * can happen.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("shipinfo")) {
            mShipInfo = (ShipInfoInGroupEntity)intent.getSerializableExtra("shipinfo");
        }

        if (intent.hasExtra("grouptype")) {
            mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
        }
    }
    private void initView() {
        mtitle.setText(STR_TITLE);
        // mMyShipInfo is still null at this point, so all five blocks are drawn unselected until
        // data arrives.
        initShipInfo(mMyShipInfo);
    }

    /**
     * Starts the chain at the ship-info step; the other lists load only from the handler or from
     * block taps.
     */
    private void loadData() {
        if (mIsLoading) {
            return;
        }
        if (null != mShipInfo) {
            mIsLoading = true;
            DataTools.loadMyShipInfo(this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(),
                    MSGWHAT_GET_MY_SHIP_INFO_SUCC, MSGWHAT_GET_MY_SHIP_INFO_FAIL, MSGWHAT_GET_MY_SHIP_INFO_FAIL);
        }


    }
    @Override
    protected void onStart() {
        super.onStart();
    }


    @OnClick(R.id.back)
    private void backOnClick(View view) {
        finish();
    }
    /**
     * Each list block first requires login. If its list has not loaded, the tap starts that single
     * load and returns, and the user taps again once the data is in.
     */
    @OnClick(R.id.llKeyNodeNotice)
    private void llKeyNodeNoticeOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (null == mlstKeyNode) {
            // A load already in flight makes the tap do nothing, which keeps duplicate requests
            // from being queued.
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
            DataTools.loadKeyNodeList(ActivitySetNoticeType.this, mHandler, "获取关键节点数据。。。",
                    MSGWHAT_GET_KEY_NODE_LIST_SUCC, MSGWHAT_GET_KEY_NODE_LIST_FAIL, MSGWHAT_GET_KEY_NODE_LIST_FAIL);
            return;
        }
        // Sends the names and the current selection. The chooser's result arrives as
        // selectedindexlist, and maxlimitnum 5 is the cap handed to it.
        Intent intent = new Intent(this, ActivityLimitMultiChoice.class);
        intent.putExtra("title", "关键节点通知");
        intent.putExtra("limitinfo", "最多支持选择五个关键节点名称");
        intent.putExtra("exceedtips", "您选择的关键节点数量已超出上限！");
        intent.putExtra("maxlimitnum", 5);
        intent.putExtra("choicelist", mKeyNodeChoiceList);
        intent.putExtra("defaultIndexlist", mKeyNodeDefaultIndexList);
        startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_KEY_NODE);
    }

    @OnClick(R.id.llArrivePortNotice)
    private void llArrivePortNoticeOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (mlstPortInfo == null || mlstPortInfo.size() == 0) {
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
            DataTools.loadPortInfoList(ActivitySetNoticeType.this, mHandler, "重新获取港口数据，稍后重试...", MSGWHAT_GET_PORT_INFO_LIST_SUCC,
                    MSGWHAT_GET_PORT_INFO_LIST_FAIL, MSGWHAT_GET_PORT_INFO_LIST_FAIL);
            return;
        }
        // Unlike the other two choosers, this one gets the PortInfoEntity objects themselves
        // rather than a list of names.
        Intent intent = new Intent(this, ActivityCategoryLimitMultiChoice.class);
        intent.putExtra("title", "到港通知");
        intent.putExtra("limitinfo", "最多支持选择五个港口点名称");
        intent.putExtra("exceedtips", "您选择的港口数量已超出上限！");
        intent.putExtra("maxlimitnum", 5);
        intent.putExtra("choicelist", mlstPortInfo);
        intent.putExtra("defaultIndexlist", mPortInfoDefaultIndexList);
        startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_PORT_INFO);
    }

    @OnClick(R.id.llCustomAreaNotice)
    private void llCustomAreaNoticeOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (null == mlstCustomArea) {
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
            DataTools.loadCustomAreaList(ActivitySetNoticeType.this, mHandler, "获取自定义区域数据...", 0, mCustomAreaPageIndex, 300,
                    MSGWHAT_GET_CUSTOM_AREA_LIST_SUCC, MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL, MSGWHAT_GET_CUSTOM_AREA_LIST_FAIL);
            return;
        }
        Intent intent = new Intent(this, ActivityLimitMultiChoice.class);
        intent.putExtra("title", "自定义区域通知");
        intent.putExtra("limitinfo", "最多支持选择20个区域名称");
        intent.putExtra("exceedtips", "您选择的区域数量已超出上限！");
        intent.putExtra("maxlimitnum", 20);
        intent.putExtra("choicelist", mCustomAreaChoiceList);
        intent.putExtra("defaultIndexlist", mCustomAreaDefaultIndexList);
        // Only the custom area chooser gets this text for the case where there are no areas.
        intent.putExtra("nodatatips", "请在PC端设置后再操作");
        startActivityForResult(intent, REQUESTCODE_MULTI_SELECT_CUSTOM_AREA);
    }

    @OnClick(R.id.llPassLockageNotice)
    private void llPassLockageNoticeOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        // The flags live on mMyShipInfo, so without it the tap retries the ship-info load instead;
        // that load then continues the chain as it does from loadData.
        if (mMyShipInfo == null) {
            if (mIsLoading || null == mShipInfo) {
                return;
            }
            mIsLoading = true;
            DataTools.loadMyShipInfo(ActivitySetNoticeType.this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(),
                    MSGWHAT_GET_MY_SHIP_INFO_SUCC, MSGWHAT_GET_MY_SHIP_INFO_FAIL, MSGWHAT_GET_MY_SHIP_INFO_FAIL);
            return;
        }
        // Any value other than "0" (compared ignoring case) counts as on, so "0" becomes "1" and
        // anything else becomes "0". Only the in-memory record changes; it is sent on Next.
        if (mMyShipInfo.getLockage_flag().equalsIgnoreCase("0")) {
            mMyShipInfo.setLockage_flag("1");
            setPassLockageSetStatus(true);
        } else {
            mMyShipInfo.setLockage_flag("0");
            setPassLockageSetStatus(false);
        }
    }

    @OnClick(R.id.llWeatherNotice)
    private void llWeatherNoticeOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        if (mMyShipInfo == null) {
            if (mIsLoading || null == mShipInfo) {
                return;
            }
            mIsLoading = true;
            DataTools.loadMyShipInfo(ActivitySetNoticeType.this, mHandler, "获取已设置数据...", mShipGroupType, mShipInfo.getMmsi(),
                    MSGWHAT_GET_MY_SHIP_INFO_SUCC, MSGWHAT_GET_MY_SHIP_INFO_FAIL, MSGWHAT_GET_MY_SHIP_INFO_FAIL);
            return;
        }
        if (mMyShipInfo.getWeather_flag().equalsIgnoreCase("0")) {
            mMyShipInfo.setWeather_flag("1");
            setWeatherSetStatus(true);
        } else {
            mMyShipInfo.setWeather_flag("0");
            setWeatherSetStatus(false);
        }
    }

    @OnClick(R.id.btnNext)
    private void btnNextOnClick(View view) {
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        // With no ship record, Next retries the ship-info load and returns instead of moving on.
        if (mMyShipInfo == null) {
            if (null == mShipInfo) {
                return;
            }
            mIsLoading = true;
            DataTools.loadMyShipInfo(this, mHandler, "重新获取已设置数据, 稍后重试...", mShipGroupType, mShipInfo.getMmsi(),
                    MSGWHAT_GET_MY_SHIP_INFO_SUCC, MSGWHAT_GET_MY_SHIP_INFO_FAIL, MSGWHAT_GET_MY_SHIP_INFO_FAIL);
            return;
        }
        // Turns the selected positions into efence ids joined by commas, skipping positions past
        // the end of the list. For example, indices [2,0] over nodes with ids A,B,C give "C,A".
        String strKeyNodeList = "";
        for (Integer index : mKeyNodeDefaultIndexList) {
            if (index < mlstKeyNode.size()) {
                if (strKeyNodeList.isEmpty()) {
                    strKeyNodeList = mlstKeyNode.get(index).getEfence_id();
                } else {
                    strKeyNodeList += "," + mlstKeyNode.get(index).getEfence_id();
                }
            }
        }
        // Ports are sent as the stored integers themselves, not looked up in mlstPortInfo; for
        // example, [3,7] gives "3,7".
        String strPortList = "";
        for (Integer index : mPortInfoDefaultIndexList) {
            if (strPortList.isEmpty()) {
                strPortList += index;
            } else {
                strPortList += "," + index;
            }
        }
        String strCustomAreaList = "";
        for (Integer index : mCustomAreaDefaultIndexList) {
            if (index < mlstCustomArea.size()) {
                if (strCustomAreaList.isEmpty()) {
                    strCustomAreaList = mlstCustomArea.get(index).getEfence_id();
                } else {
                    strCustomAreaList += "," + mlstCustomArea.get(index).getEfence_id();
                }
            }
        }
        // Stops with a dialog when no list has a selection and both flags are exactly "0".
        if (strKeyNodeList.isEmpty() && strPortList.isEmpty() && strCustomAreaList.isEmpty() && mMyShipInfo.getLockage_flag().equals("0")
                && mMyShipInfo.getWeather_flag().equals("0")) {
            ViewTools.showIosMessageDialog(this, "设置通知", "请设置通知类型", "确定", null);
            return;
        }
        // Empty strings become the literal "empty" before they are forwarded, so the next screen
        // always gets that marker rather than an empty extra.
        strKeyNodeList = strKeyNodeList.isEmpty() ? "empty" : strKeyNodeList;
        strPortList = strPortList.isEmpty() ? "empty" : strPortList;
        strCustomAreaList = strCustomAreaList.isEmpty() ? "empty" : strCustomAreaList;
        Intent intent = new Intent(this, ActivitySetNoticeStyle.class);
        intent.putExtra("shipinfo", mShipInfo);
        intent.putExtra("grouptype", mShipGroupType);
        intent.putExtra("myshipinfo", mMyShipInfo);
        intent.putExtra("strKeyNodeList", strKeyNodeList);
        intent.putExtra("strPortList", strPortList);
        intent.putExtra("strCustomAreaList", strCustomAreaList);
        startActivityForResult(intent, REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave all selections and block states unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_MULTI_SELECT_KEY_NODE:
                    if (data.hasExtra("selectedindexlist")) {
                        // The returned list replaces the default list object outright, so the
                        // chooser opens with this selection next time; an empty list unselects the
                        // block. The record's kp_list is left as it was.
                        mKeyNodeDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
                        if (mKeyNodeDefaultIndexList.size() > 0) {
                            setKeyNodeSetStatus(true);
                        } else {
                            setKeyNodeSetStatus(false);
                        }
                    }
                    break;
                case REQUESTCODE_MULTI_SELECT_CUSTOM_AREA:
                    if (data.hasExtra("selectedindexlist")) {
                        mCustomAreaDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
                        if (mCustomAreaDefaultIndexList.size() > 0) {
                            setCustomAreaSetStatus(true);
                        } else {
                            setCustomAreaSetStatus(false);
                        }
                    }
                    break;
                case REQUESTCODE_MULTI_SELECT_PORT_INFO:
                    if (data.hasExtra("selectedindexlist")) {
                        mPortInfoDefaultIndexList = data.getIntegerArrayListExtra("selectedindexlist");
                        if (mPortInfoDefaultIndexList.size() > 0) {
                            setArrivePortSetStatus(true);
                        } else {
                            setArrivePortSetStatus(false);
                        }
                    }
                    break;
                case REQUESTCODE_SUBMIT_SHIP_NOTICE_SUCC:
                    // Passes success up to whichever screen started this one, then closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared styling for all five blocks: the background, check icon and both text colors switch
     * together between selected and unselected.
     */
    private void setNoticeBlockSelected(boolean selected, LinearLayout linearLayout, ImageView imageView, TextView title, TextView info) {
        if (selected) {
            linearLayout.setBackgroundResource(R.drawable.cll_round_bg_block_selected);
            imageView.setImageResource(R.drawable.cll_icon_checked);
            title.setTextColor(getResources().getColor(R.color.cll_color_white));
            info.setTextColor(getResources().getColor(R.color.cll_color_white));
        } else {
            linearLayout.setBackgroundResource(R.drawable.cll_round_bg_block_unselected1);
            imageView.setImageResource(R.drawable.cll_icon_unselect);
            title.setTextColor(getResources().getColor(R.color.cll_color_999));
            info.setTextColor(getResources().getColor(R.color.cll_color_999));
        }
    }

    private void setKeyNodeSetStatus(boolean selected) {
        setNoticeBlockSelected(selected, mllKeyNodeNotice, mivKeyNodeNotice, mtvKeyNodeNoticeTitle, mtvKeyNodeNotice);
    }

    private void setArrivePortSetStatus(boolean selected) {
        setNoticeBlockSelected(selected, mllArrivePortNotice, mivArrivePortNotice, mtvArrivePortNoticeTitle, mtvArrivePortNotice);
    }

    private void setCustomAreaSetStatus(boolean selected) {
        setNoticeBlockSelected(selected, mllCustomAreaNotice, mivCustomAreaNotice, mtvCustomAreaNoticeTitle, mtvCustomAreaNotice);
    }

    private void setPassLockageSetStatus(boolean selected) {
        setNoticeBlockSelected(selected, mllPassLockageNotice, mivPassLockageNotice, mtvPassLockageNoticeTitle, mtvPassLockageNotice);
    }

    private void setWeatherSetStatus(boolean selected) {
        setNoticeBlockSelected(selected, mllWeatherNotice, mivWeatherNotice, mtvWeatherNoticeTitle, mtvWeatherNotice);
    }

    /**
     * Sets block states from the saved record alone. A list block is on when its string is
     * non-empty, and a flag block when its value is non-empty and not "0". A null record turns all
     * five off.
     */
    protected void initShipInfo(MyShipInfoEntity shipInfo) {
        if (null == shipInfo) {
            setKeyNodeSetStatus(false);
            setArrivePortSetStatus(false);
            setCustomAreaSetStatus(false);
            setPassLockageSetStatus(false);
            setWeatherSetStatus(false);
        } else {
            if (!shipInfo.getKp_list().isEmpty()) {
                setKeyNodeSetStatus(true);
            } else {
                setKeyNodeSetStatus(false);
            }
            if (!shipInfo.getPort_list().isEmpty()) {
                setArrivePortSetStatus(true);
            } else {
                setArrivePortSetStatus(false);
            }
            if (!shipInfo.getEfence_list().isEmpty()) {
                setCustomAreaSetStatus(true);
            } else {
                setCustomAreaSetStatus(false);
            }
            if (!shipInfo.getLockage_flag().isEmpty() && !shipInfo.getLockage_flag().equals("0")) {
                setPassLockageSetStatus(true);
            } else {
                setPassLockageSetStatus(false);
            }
            if (!shipInfo.getWeather_flag().isEmpty() && !shipInfo.getWeather_flag().equals("0")) {
                setWeatherSetStatus(true);
            } else {
                setWeatherSetStatus(false);
            }
        }
    }

    /**
     * Matches each saved kp id against the loaded key nodes, ignoring case, and records the first
     * matching position. Ids with no match are dropped and kp_list is rewritten with only the
     * matched ids. For example, kp_list "a,x,b" over nodes with ids [B,A] gives indices [1,0] and
     * kp_list "a,b".
     */
    private void updateDefaultKeyNodeData() {
        // Needs both the record and the list, and the handler calls it after each one arrives, so
        // whichever comes second does the work.
        if (mMyShipInfo == null || mlstKeyNode == null) {
            return;
        }
        // Cleared before the empty check so an empty kp_list leaves no stale selection; the block
        // state then stays as initShipInfo set it.
        mKeyNodeDefaultIndexList.clear();
        if (mMyShipInfo.getKp_list().isEmpty()) {
            return;
        }
        String[] splitKpList = mMyShipInfo.getKp_list().split(",");
        int nKeyNodeNum = mlstKeyNode.size();
        String strKpList = "";
        for (String kp : splitKpList) {
            for (int i = 0; i < nKeyNodeNum; ++i) {
                if (mlstKeyNode.get(i).getEfence_id().equalsIgnoreCase(kp)) {
                    mKeyNodeDefaultIndexList.add(i);
                    if (strKpList.isEmpty()) {
                        strKpList = kp;
                    } else {
                        strKpList += "," + kp;
                    }
                    break;
                }
            }
        }
        // Rewriting kp_list keeps the record in line with the indices, and the block state follows
        // whether any id matched.
        mMyShipInfo.setKp_list(strKpList);
        if (strKpList.isEmpty()) {
            setKeyNodeSetStatus(false);
        } else {
            setKeyNodeSetStatus(true);
        }
    }

    /**
     * Uses the same matching as updateDefaultKeyNodeData, applied to efence_list and the custom
     * area list, and rewrites efence_list the same way.
     */
    private void updateDefaultCustomAreaData() {
        if (mMyShipInfo == null || mlstCustomArea == null) {
            return;
        }
        mCustomAreaDefaultIndexList.clear();
        if (mMyShipInfo.getEfence_list().isEmpty()) {
            return;
        }
        String[] splitEfenceList = mMyShipInfo.getEfence_list().split(",");
        int nCustomAreaNum = mlstCustomArea.size();
        String strEfenceList = "";
        for (String efence : splitEfenceList) {
            for (int i = 0; i < nCustomAreaNum; ++i) {
                if (mlstCustomArea.get(i).getEfence_id().equalsIgnoreCase(efence)) {
                    mCustomAreaDefaultIndexList.add(i);
                    if (strEfenceList.isEmpty()) {
                        strEfenceList = efence;
                    } else {
                        strEfenceList += "," + efence;
                    }
                    break;
                }
            }
        }
        mMyShipInfo.setEfence_list(strEfenceList);
        if (strEfenceList.isEmpty()) {
            setCustomAreaSetStatus(false);
        } else {
            setCustomAreaSetStatus(true);
        }
    }

    /**
     * Unlike the other two, this parses port_list entries as integers and stores them directly,
     * with no lookup in mlstPortInfo and no change to the block state.
     */
    private void updateDefaultPortInfoData() {
        if (mMyShipInfo == null || mlstPortInfo == null) {
            return;
        }
        mPortInfoDefaultIndexList.clear();
        if (mMyShipInfo.getPort_list().isEmpty()) {
            return;
        }
        String[] splitPortList = mMyShipInfo.getPort_list().split(",");

        // Empty pieces from the split are skipped; for example, "4,,9" splits into "4", "" and "9"
        // and gives [4,9].
        for (String port : splitPortList) {
            if (!port.isEmpty()) {
                mPortInfoDefaultIndexList.add(Integer.parseInt(port));
            }
        }
    }
}

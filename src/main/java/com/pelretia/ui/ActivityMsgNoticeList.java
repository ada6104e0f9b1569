/*
 * Shows one list of either ship notices or system messages, chosen by the "isShipNotice" extra.
 * Ship notices are read once from the local database through CllDataManager. System messages are
 * paged from the server, 20 per page. Both kinds are wrapped in MsgNoticeEntity and kept in
 * mMsgNoticeList for MsgNoticeAdapter. After each system page loads, it is appended, mPageIndex
 * moves forward, and the page is sent to be marked read; that success then triggers an
 * unread-count request. Tapping a system message marks it read locally and opens
 * MsgDetailActivity; a RESULT_OK return reloads from page 1. Each of the three Call fields holds
 * one outstanding request, released before it is replaced and when its reply arrives.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.MsgNoticeAdapter;
import com.pelretia.bean.MsgNoticeEntity;
import com.pelretia.bean.MyMessageEntity;
import com.pelretia.bean.ShipNoticeEntity;
import com.pelretia.db.CllDataManager;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;

/**
 * @description 首页系统消息，船讯通  列表
 */
public class ActivityMsgNoticeList extends Activity implements XListView.IXListViewListener {

    /**
     * Request code for MsgDetailActivity. Only a RESULT_OK return with this code triggers
     * onRefresh.
     */
    private static final int REQUESTCODE_REFRESH_LIST = 1;

    /**
     * The handler also uses the literal codes 306001–306003 and 307001–307003. All case values in
     * its switch must stay distinct, which the compiler enforces.
     */
    private static final int MSGWHAT_SET_SYS_MSG_READED_SUCC = 1;// 设置系统广播已读成功
    private static final int MSGWHAT_SET_SYS_MSG_READED_FAIL = 2;// 设置系统广播已读失败
    private static final int MSGWHAT_SET_SYS_MSG_READED_ERR = 3;// 设置系统广播已读错误

    @ViewInject(R.id.xlvMsgList)
    private XListView mxlvMsgList;
    @ViewInject(R.id.title)
    private TextView mtitle;

    /**
     * Mutated in place (cleared or appended), with notifyDataSetChanged called after each change.
     */
    private ArrayList<MsgNoticeEntity> mMsgNoticeList = new ArrayList<>();
    private MsgNoticeAdapter mMsgNoticeAdapter;

    private String mStrTitle = "";
    private boolean misShipNotice = false;
    private ShipNoticeEntity mshipNotice = null;

    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh, and is incremented only
     * after a successful page.
     */
    private int mPageIndex = 1;
    private boolean mIsLoading = false;

    private CllDataManager mCllDataManager = new CllDataManager(this);
    /**
     * Holds the raw database rows before they are wrapped into mMsgNoticeList.
     */
    private ArrayList<ShipNoticeEntity> mShipNoticeList = new ArrayList<>();

    private Call mcallMyMsg = null;
    private Call mcallSetMsgReaded = null;
    private Call mcallUnreadMsgNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notice_list);
        ViewUtils.inject(this);
        initData();
        initView();
        // Ship-notice mode never contacts the server; only system-message mode fetches page 1
        // here.
        if (misShipNotice) {
            loadLocalShipData();
        } else {
            NetDataUtil.releaseCall(mcallMyMsg);
            System.out.println(3);
            // 每页20条，消息码 306001/306002/306003 对应成功/失败/错误
            mcallMyMsg = NetDataUtil.loadMyMsgData(mPageIndex, 20, 0, 0,
                    this, mHandler, "获取系统消息中...", 306001,
                    306002, 306003);
        }
    }

    private void loadLocalShipData() {
        // Without a "shipNotice" extra, the list stays empty.
        if (null != mshipNotice) {
            mShipNoticeList.clear();
            // The database query is keyed by the notice's uin, converted to a string, and its
            // mmsi.
            mShipNoticeList.addAll(mCllDataManager.getShipNoticeList("" + mshipNotice.getUin(),
                    mshipNotice.getMmsi()));
            mMsgNoticeList.clear();
            // Each row is flagged as a ship message, so the item-click listener ignores it.
            for (ShipNoticeEntity shipNotice : mShipNoticeList) {
                MsgNoticeEntity msgNotice = new MsgNoticeEntity();
                msgNotice.setShipMsg(true);
                msgNotice.setShipNotice(shipNotice);
                mMsgNoticeList.add(msgNotice);
            }
            mMsgNoticeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back_btn)
    private void backOnClick(View v) {
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("mStrTitle")) {
            mStrTitle = intent.getStringExtra("mStrTitle");
        }
        if (intent.hasExtra("isShipNotice")) {
            misShipNotice = intent.getBooleanExtra("isShipNotice", false);
        }

        if (misShipNotice && intent.hasExtra("shipNotice")) {
            mshipNotice = (ShipNoticeEntity) intent.getSerializableExtra("shipNotice");
        }
    }

    private void initView() {
        mtitle.setText(mStrTitle);
        if (!misShipNotice) {
            // Pull-to-refresh and load-more are enabled only for server messages, since the ship
            // list is loaded once from local data.
            mxlvMsgList.setPullRefreshEnable(true);
            mxlvMsgList.setPullLoadEnable(true);
        } else {
            mxlvMsgList.setPullRefreshEnable(false);
            mxlvMsgList.setPullLoadEnable(false);
        }
        mxlvMsgList.setXListViewListener(this);
        mxlvMsgList.setRefreshTime(StringUtils.getRefreshTime());

        mMsgNoticeAdapter = new MsgNoticeAdapter(this, mMsgNoticeList);
        mxlvMsgList.setAdapter(mMsgNoticeAdapter);
        mxlvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id, not the position, is used as the list index and is bounds-checked.
                // An id outside mMsgNoticeList is ignored.
                int index = (int) id;
                if (index >= 0
                        && index < mMsgNoticeList.size()) {
                    MsgNoticeEntity msgNotice = mMsgNoticeList.get(index);
                    if (!msgNotice.isShipMsg()) {
                        // A read flag of 0 is set to 1 locally and the list redrawn, so the item
                        // shows as read before the detail page opens.
                        if (msgNotice.getSysNotice().getRead_flag() == 0L) {
                            msgNotice.getSysNotice().setRead_flag(1L);
                            mMsgNoticeAdapter.notifyDataSetChanged();
                        }
                        Intent detailIntent = new Intent(ActivityMsgNoticeList.this, MsgDetailActivity.class);
                        detailIntent.putExtra("mymsgentity", msgNotice.getSysNotice());
                        detailIntent.putExtra("hidedel", false);
                        ActivityMsgNoticeList.this.startActivityForResult(detailIntent, REQUESTCODE_REFRESH_LIST);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE_REFRESH_LIST:// 消息详情返回
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once, and mPageIndex is reset to 1. The fetch is
        // posted with zero delay, so it runs on a later pass of the message loop. Example: after
        // three pages mPageIndex is 4; refresh sets it to 1, and a successful reply makes it 2.
        mMsgNoticeList.clear();
        if (null != mMsgNoticeAdapter) {
            mMsgNoticeAdapter.notifyDataSetChanged();
        }
        mPageIndex = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetDataUtil.releaseCall(mcallMyMsg);
                System.out.println(4);
                mcallMyMsg = NetDataUtil.loadMyMsgData(mPageIndex, 20, 0, 0,
                        ActivityMsgNoticeList.this, mHandler, "获取系统消息中...", 306001,
                        306002, 306003);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // No reset is needed here, because the success handler has already advanced mPageIndex to
        // the next page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetDataUtil.releaseCall(mcallMyMsg);
                System.out.println(5);
                mcallMyMsg = NetDataUtil.loadMyMsgData(mPageIndex, 20, 0, 0,
                        ActivityMsgNoticeList.this, mHandler, "获取系统消息中...", 306001,
                        306002, 306003);
            }
        }, 0);
    }


    /**
     * Stops both the refresh and load-more indicators, whichever one was running, and updates the
     * refresh time.
     */
    private void onLoad() {
        mxlvMsgList.stopRefresh();
        mxlvMsgList.stopLoadMore();
        mxlvMsgList.setRefreshTime(StringUtils.getRefreshTime());
    }



    /**
     * 处理handler消息
     */
    final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message code.
            BaseTools.dissmissProgressDialog();
            mIsLoading = false;
            switch (msg.what) {
                case 306001:// 我的消息数据
                    NetDataUtil.releaseCall(mcallMyMsg);
                    // msg.obj is cast to a list of MyMessageEntity without a check. Each entry is
                    // wrapped as a system message and appended after the existing items.
                    List<MyMessageEntity> myMsgList = (List<MyMessageEntity>) msg.obj;
                    for (MyMessageEntity myMsg : myMsgList) {
                        MsgNoticeEntity sysNotice = new MsgNoticeEntity();
                        sysNotice.setShipMsg(false);
                        sysNotice.setSysNotice(myMsg);
                        mMsgNoticeList.add(sysNotice);
                    }
                    mMsgNoticeAdapter.notifyDataSetChanged();
                    mPageIndex++;
                    onLoad();
                    // A page shorter than 20 is taken as the last one. Example: 20 items keep
                    // load-more enabled, while 7 items disable it.
                    if (myMsgList.size() < 20) {
                        mxlvMsgList.setPullLoadEnable(false);
                    } else {
                        mxlvMsgList.setPullLoadEnable(true);
                    }
                    // The page just received is passed to setSysMsgReaded with an empty progress
                    // text. Its success code leads on to the unread-count request.
                    NetDataUtil.releaseCall(mcallSetMsgReaded);
                    mcallSetMsgReaded = NetDataUtil.setSysMsgReaded(
                            myMsgList,
                            ActivityMsgNoticeList.this,
                            mHandler,
                            "", MSGWHAT_SET_SYS_MSG_READED_SUCC,
                            MSGWHAT_SET_SYS_MSG_READED_FAIL,
                            MSGWHAT_SET_SYS_MSG_READED_ERR);
                    break;
                case 306002:// 我的消息数据
                case 306003:// 我的消息数据
                    NetDataUtil.releaseCall(mcallMyMsg);
                    // The error text is shown from msg.obj.toString(). mPageIndex is not advanced,
                    // so the next load-more asks for the same page again.
                    String errmsg = msg.obj.toString();
                    UIUtil.showToast(ActivityMsgNoticeList.this, errmsg);
                    onLoad();
                    break;
                case MSGWHAT_SET_SYS_MSG_READED_SUCC:// 设置系统广播已读成功
                    NetDataUtil.releaseCall(mcallSetMsgReaded);
                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                    // Requested after a successful mark-read. Its replies, 307001–307003, only
                    // release the call; the count is not used in this class.
                    mcallUnreadMsgNum = NetDataUtil.getUnReadMsgNum(
                            ActivityMsgNoticeList.this,
                            mHandler,
                            "", 307001,
                            307002,
                            307003);
                    break;
                case MSGWHAT_SET_SYS_MSG_READED_FAIL:// 设置系统广播已读失败
                // A failed mark-read is only released, with no message to the user.
                case MSGWHAT_SET_SYS_MSG_READED_ERR:// 设置系统广播已读错误
                    NetDataUtil.releaseCall(mcallSetMsgReaded);
                    break;
                case 307001:// 获取未读消息数量成功
                case 307002:// 获取未读消息数量失败
                case 307003:// 获取未读消息数量错误
                    NetDataUtil.releaseCall(mcallUnreadMsgNum);
                    break;

                default:
                    break;
            }
        }
    };
}

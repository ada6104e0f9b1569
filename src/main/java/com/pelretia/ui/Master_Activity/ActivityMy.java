/*
 * Builds the account screen with three tabbed lists (favourite ship groups, ship notifications and
 * the user's own fleet) and an animated search bar over the notification list. Every network reply
 * arrives as a Message on mHandler, whose switch fills the backing lists, updates tab counts and
 * empty views, and stops the refresh indicators. loadShipList posts each request through that same
 * handler, so initData can run before initView has created the adapters. Page counters, the
 * remembered short last page and the single mIsLoading flag are shared between the list listeners
 * and the handler. The first pair of ship-list replies picks the starting tab through showDataTab.
 */
package com.pelretia.ui.Master_Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.adapter.MyInformAdapter;
import com.pelretia.adapter.ShipGroupAdapter;
import com.pelretia.app.AppContext;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.MyInformBean;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.ui.ActivityMyShip;
import com.pelretia.ui.ActivitySetNotice;
import com.pelretia.ui.Search_page;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.MultiTabView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;

/**
 * 我的页面
 *
 */
public class ActivityMy extends Activity implements MultiTabView.onSegmentViewClickListener, MyInformAdapter.OnItemOptionsClickListener {

    /**
     * Alias of this activity for BaseTools progress dialogs opened inside anonymous listeners,
     * where `this` would mean the listener.
     */
    Activity activity = this;

    /**
     * Request code matched in onActivityResult; only RESULT_OK results reach its switch.
     */
    public static final int REQUEST_CODE_CALL_SHIPPER = 0x01;

    private static final String STR_TITLE = "我的";
    /**
     * Segment positions in the MultiTabView. They must match the order of the texts set in
     * initMultiTabView and the indices the handler passes to setSegmentText when it shows counts.
     */
    private static final int TAB_FAV_SHIP_GROUP = 0;
    private static final int TAB_MY_INFORM_GROUP = 1;
    private static final int TAB_MY_SHIP_GROUP = 2;

    /**
     * REQUESTCODE_ADD_SHIP is the code gotoAddShip starts ActivityMyShip with. An OK result for
     * either code can trigger refreshData.
     */
    public static final int REQUESTCODE_ADD_SHIP = 0x02;
    public static final int REQUESTCODE_SHIP_INFORMATION_ACTION = 0x03;//显示通知列表刷新

    /**
     * Message codes for mHandler. Each request passes its own success and failure codes, so the
     * single switch in handleMessage can tell replies apart. Any two codes used as case labels
     * there must differ.
     */
    public static final int MSGWHAT_GET_MY_SHIP_GROUP_SUCC = 0x01;
    public static final int MSGWHAT_GET_MY_SHIP_GROUP_FAIL = 0x02;
    public static final int MSGWHAT_GET_MY_SHIP_GROUP_ERR = 0x03;
    public static final int MSGWHAT_GET_FAV_SHIP_GROUP_SUCC = 0x04;
    public static final int MSGWHAT_GET_FAV_SHIP_GROUP_FAIL = 0x05;
    public static final int MSGWHAT_GET_FAV_SHIP_GROUP_ERR = 0x06;
    public static final int MSGWHAT_GET_MY_INFORM_GROUP_SUCC = 0x07;
    public static final int MSGWHAT_GET_MY_INFORM_GROUP_FAIL = 0x08;
    public static final int MSGWHAT_GET_MY_INFORM_GROUP_ERR = 0x09;

    /**
     * Load-more replies for the notification list are handled apart from the first-page reply
     * because they append rows instead of replacing the list.
     */
    private static final int MSGWHAT_LOADMORE_MY_INFORM_GROUP_SUCC = 0x16;//加载更多通知列表成功
    private static final int MSGWHAT_LOADMORE_MY_INFORM_GROUP_FAIL = 0x27c;//加载更多通知列表失败

    private static final int MSG_WHAT_DELETE_MYINFORM_ITEM_SUC = 0x3c8; //删除列表项成功
    private static final int MSG_WHAT_DELETE_MYINFORM_ITEM_FAIL = 0x2cd; //删除列表项失败

    private static final int MSG_WHAT_ALTER_MY_INFORM_STATE_SUCC = 0x26b;
    private static final int MSG_WHAT_ALTER_MY_INFORM_STATE_FAIL = 0x282;

    /**
     * Delete and toggle replies from the search results use their own codes. This lets the handler
     * update mSearchResult at mCurrentSearchPosition instead of the main notification list.
     */
    private static final int MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_SUC = 0x1cc; //删除列表项成功
    private static final int MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_FAIL = 0x1a4; //删除列表项失败
    private static final int MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_SUCC = 0x3c6; //修改提醒状态成功
    private static final int MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_FAIL = 0x357; //修改提醒状态失败

    /**
     * MSGWHAT_LOADMORE_SEARCH_LIST_FAIL is the failure code for both search refresh and search
     * load-more. Its handler steps the search page back only when it is above 1.
     */
    private static final int MSGWHAT_REFRESH_SEARCH_LIST_SUCC = 0x205;//刷新搜索结果成功
    private static final int MSGWHAT_LOADMORE_SEARCH_LIST_FAIL = 0x241;//加载搜索结果失败
    private static final int MSGWHAT_REFRESH_LOADMORE_LIST_SUCC = 0x3b2;//加载更多搜索结果成功

    @ViewInject(R.id.title)
    private TextView mtitle;
    @ViewInject(R.id.back)
    private TextView mback;
    @ViewInject(R.id.ivright)
    private ImageView mIvRight;
    @ViewInject(R.id.right_text)
    private TextView mtvAddFunc;// 添加按钮显示
    @ViewInject(R.id.mtvShipGroup)
    private MultiTabView mmtvShipGroup;
    @ViewInject(R.id.icFavShipGroup)
    private LinearLayout micFavShipGroup;
    @ViewInject(R.id.icInformGroup)
    private LinearLayout micMyInformGroup;
    @ViewInject(R.id.icMyShipGroup)
    private LinearLayout micMyShipGroup;
    @ViewInject(R.id.rlFavShipGroup)
    private RelativeLayout mrlFavShipGroup;
    @ViewInject(R.id.rlInformGroup)
    private RelativeLayout mRlInformGroup;
    @ViewInject(R.id.rlMyInformGroup)
    private RelativeLayout mrlMyInfoGroup;
    @ViewInject(R.id.rlMyShipGroup)
    private RelativeLayout mrlMyShipGroup;
    @ViewInject(R.id.xlvFavShipGroup)
    private XListView mxlvFavShipGroup;
    @ViewInject(R.id.xlvInformGroup)
    private XListView mxlvMyInformGroup;
    @ViewInject(R.id.xlvMyShipGroup)
    private XListView mxlvMyShipGroup;
    /**
     * Search widgets: the cancel text, the query field and a separate result list that replaces
     * the notification list while the field has focus.
     */
    @ViewInject(R.id.tvSearchCancel)
    private TextView mTvSearchCancel;
    @ViewInject(R.id.edtSearch)
    private EditText mEdtSearch;
    @ViewInject(R.id.xlvSearchResult)
    private XListView mXlvSearchResult;
    @ViewInject(R.id.titlebar)
    private LinearLayout mTitlebar;
    @ViewInject(R.id.searchbar)
    private LinearLayout mSearchbar;

    /**
     * Shown as the search list's empty view only when a search returns zero rows. It is cleared
     * again when the query empties or results arrive.
     */
    @ViewInject(R.id.emptyview)
    private LinearLayout mEmptyview;
    @ViewInject(R.id.divider)
    private View mDivider;

    /**
     * 1-based page numbers, sent as "page" with "num" 20. Load-more increments them before the
     * request, and a failure or a short page steps them back.
     */
    private int mCurrentMyInfromPage = 1;
    private int mCurrentSearchPage = 1;

    private ArrayList<ShipGroupInfoEntity> mMyShipGroupList = new ArrayList<>();
    private ArrayList<ShipGroupInfoEntity> mFavShipGroupList = new ArrayList<>();
    /**
     * Backing list owned by mMyInformGroupAdapter. The adapter was built on this instance, so it
     * is cleared and refilled in place, never reassigned.
     */
    private ArrayList<MyInformBean.DataBeanX.DataBean> mMyInformGroupList = new ArrayList<>();
    /**
     * The last short page (fewer than 20 rows) that load-more appended. The next load-more removes
     * exactly these rows before appending, because the same page number is fetched again.
     */
    private List<MyInformBean.DataBeanX.DataBean> mOtherList;
    private ArrayList<MyInformBean.DataBeanX.DataBean> mSearchResult = new ArrayList<>();
    /**
     * Same role as mOtherList, but for paged search results in mSearchResult.
     */
    private ArrayList<MyInformBean.DataBeanX.DataBean> mOtherSearchList;

    /**
     * Pull-to-refresh scroll views inside the three empty-state layouts. They are found in
     * initView and completed by the handler after each reply.
     */
    PullToRefreshScrollView msvMyShipView = null;
    PullToRefreshScrollView msvMyFavView = null;
    PullToRefreshScrollView msvMyInfromView = null;
    private MyInformAdapter mMyInformGroupAdapter;
    private ShipGroupAdapter mMyShipGroupAdapter;
    private ShipGroupAdapter mFavShipGroupAdapter;
    private MyInformAdapter mSearchResultAdapter;

    /**
     * One busy flag shared by all three lists. Pull gestures set it before loadShipList, and every
     * message mHandler handles clears it, including search, delete and toggle replies.
     */
    private boolean mIsLoading = false;
    /**
     * Group type of the most recent loadShipList run. The XListView refresh listeners use it to
     * decide whether to toast that a load is already running.
     */
    private int loadingGroupType = 0;
    /**
     * Follows the visible tab through showTable. The handler uses it to pick which scroll view to
     * complete, and it is sent as "grouptype" to ActivitySetNotice.
     */
    int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
    /**
     * First-visit tab selection waits until both ready flags are set. mFirstVisit then drops to
     * false so later replies never change the tab.
     */
    private boolean mMyShipDataReady = false;
    private boolean mFavShipDataReady = false;
    private boolean mFirstVisit = true;
    /**
     * Call handles returned by NetDataUtil, passed to NetDataUtil.releaseCall when the matching
     * reply or failure comes back.
     */
    private Call mcallMyShip = null;
    private Call mcallFavShip = null;
    private Call mcallMyInform = null;

    /**
     * Title bar height and search bar margins, captured on the first focus change once layout has
     * measured them. A height of 0 means they have not been captured yet.
     */
    private int mTitlebarHeight = 0;
    private int mSearchbarTop = 0;
    private int mSearchbarLeft = 0;
    private int mSearchbarRight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initData and initView use them. initData only posts its
        // loads, so they run after initView has built the adapters they notify.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ViewUtils.inject(this);
        initData();
        initView();
        // Registered last, so onEventMainThread can never run before the views and adapters exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so EventBus keeps no reference to it and
        // posts no events to dead views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When logged in, requests only the lists that are still empty, so calling this again does not
     * refetch data already loaded. When logged out, nothing is requested.
     */
    public void initData() {
        if (AppContext.getApp().isLogin()) {
            if (mMyShipGroupList.size() == 0)
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_SHIP, false);

            if (mFavShipGroupList.size() == 0)
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_FAV, false);

            if (mMyInformGroupList.size() == 0)
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_INFORM, false);
        }
    }

    /**
     * Links focus on the search field to the whole enter and exit search transition, and makes the
     * cancel text clear the query and drop focus.
     */
    private void initAnim() {
        mEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Reading the sizes on the first focus change, not in onCreate, ensures layout has
                // measured the title bar. The values are kept for every later toggle.
                if (mTitlebarHeight == 0) {
                    mTitlebarHeight = mTitlebar.getMeasuredHeight();
                    LinearLayout.LayoutParams searchbarLayoutParams = (LinearLayout.LayoutParams) mSearchbar.getLayoutParams();
                    mSearchbarTop = searchbarLayoutParams.topMargin;
                    mSearchbarLeft = searchbarLayoutParams.leftMargin;
                    mSearchbarRight = searchbarLayoutParams.rightMargin;
                }

                // On focus the title bar slides up by its own height in 400 ms while the search
                // bar margins shrink to 0, so the bar fills the top edge.
                if (focused) {
                    startSearch();
                    objanimTranslationY(mTitlebar, 0, -mTitlebarHeight, 400);
                    animMargin("topMargin", mSearchbarTop, 0);
                    animMargin("leftMargin", mSearchbarLeft, 0);
                    animMargin("rightMargin", mSearchbarRight, 0);
                } else {
                    // On losing focus the steps are reversed in 300 ms, and the notification list
                    // is reloaded from page 1, so the search does not leave stale paging behind.
                    endSearch();
                    objanimTranslationY(mTitlebar, -mTitlebarHeight, 0, 300);
                    animMargin("topMargin", 0, mSearchbarTop);
                    animMargin("leftMargin", 0, mSearchbarLeft);
                    animMargin("rightMargin", 0, mSearchbarRight);
                    loadShipList(Constants.SHIP_GROUP_TYPE_MY_INFORM, false);
                }
            }
        });

        mTvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher's empty branch, which empties the
                // results. Clearing focus fires the focus listener's else branch, which restores
                // the layout.
                mEdtSearch.getText().clear();
                mEdtSearch.clearFocus();
            }
        });
    }

    private void startSearch() {
        // Animates the title bar's bottom padding from 0 down to minus its height plus
        // DataTools.dip2px(23). For example, a height of 140 px and a dip2px result of 69 give 0
        // to -71.
        ValueAnimator animator = ValueAnimator.ofInt(0, -mTitlebarHeight + DataTools.dip2px(ActivityMy.this, 23));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                mTitlebar.setPadding(0, 0, 0, value);
                // Only the first animation frame sees the cancel text not yet visible. So this
                // one-time swap of visibility and list runs once per search start, not on every
                // frame.
                if (mTvSearchCancel.getVisibility() != View.VISIBLE) {
                    int barWidth = mTitlebar.getWidth();
                    int cancelWidth = mTvSearchCancel.getWidth();
                    // Slides the cancel text in from the parent's right edge (1.0) to the fraction
                    // where it ends. For example, a bar 1080 px wide with a 120 px cancel text
                    // ends at 960/1080, about 0.889.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, (float) (barWidth - cancelWidth) / barWidth,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                    animation.setDuration(300);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    mTvSearchCancel.setAnimation(animation);
                    mDivider.setVisibility(View.GONE);
                    mTvSearchCancel.setVisibility(View.VISIBLE);
                    mRlInformGroup.setVisibility(View.GONE);
                    mXlvSearchResult.setVisibility(View.VISIBLE);
                    // RelativeLayout.removeRule exists only from API 17. On older devices the
                    // search field keeps its centered rule.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        RelativeLayout.LayoutParams etLayoutParams = (RelativeLayout.LayoutParams) mEdtSearch.getLayoutParams();
                        etLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        mEdtSearch.setLayoutParams(etLayoutParams);

                    }
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setTarget(mTitlebar);
        animator.start();
    }

    private void endSearch() {
        // The keyboard is hidden first. The padding animation then runs the exact reverse of
        // startSearch's range, from the same offset back to 0.
        ViewTools.HideKeyboard(mEdtSearch);
        ValueAnimator animator = ValueAnimator.ofInt(-mTitlebarHeight + DataTools.dip2px(ActivityMy.this, 23), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                mTitlebar.setPadding(0, 0, 0, value);
                // The check makes the restore run once, on the first frame while the cancel text
                // is still shown. The cancel text slides from its end fraction back to 1.0, just
                // off the right edge.
                if (mTvSearchCancel.getVisibility() != View.GONE) {
                    int barWidth = mTitlebar.getWidth();
                    int cancelWidth = mTvSearchCancel.getWidth();
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, (float) (barWidth - cancelWidth) / barWidth, Animation.RELATIVE_TO_PARENT, 1.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                    animation.setDuration(300);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    mTvSearchCancel.setAnimation(animation);
                    mTvSearchCancel.setVisibility(View.GONE);
                    mDivider.setVisibility(View.VISIBLE);
                    mRlInformGroup.setVisibility(View.VISIBLE);
                    mXlvSearchResult.setVisibility(View.GONE);
                    // Centers the search field again on API 17 and above. The search empty view is
                    // also hidden here, only in that branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        RelativeLayout.LayoutParams etLayoutParams = (RelativeLayout.LayoutParams) mEdtSearch.getLayoutParams();
                        etLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mEdtSearch.setLayoutParams(etLayoutParams);
                        mEmptyview.setVisibility(View.GONE);
                    }
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setTarget(mTitlebar);
        animator.start();
    }

    private void objanimTranslationY(View target, int from, int to, long duration) {
        // Animates the view's translationY property from `from` to `to` with an accelerating curve
        // over `duration` milliseconds.
        ObjectAnimator objAnimTranY = ObjectAnimator.ofFloat(target, "translationY", from, to);
        objAnimTranY.setInterpolator(new AccelerateInterpolator());
        objAnimTranY.setDuration(duration);
        objAnimTranY.start();
    }

    private void animMargin(final String marginType, int from, int to) {
        // One animator per margin. marginType picks which field of the search bar's LinearLayout
        // params gets each value. Any other string leaves the margins unchanged, but the params
        // are still re-applied.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams searchbarLayoutParams = (LinearLayout.LayoutParams) mSearchbar.getLayoutParams();
                // The params are read again on every frame because three margin animators run
                // together on the same object. Each one writes only its own field.
                if (marginType.equals("topMargin"))
                    searchbarLayoutParams.topMargin = value;
                else if (marginType.equals("leftMargin"))
                    searchbarLayoutParams.leftMargin = value;
                else if (marginType.equals("rightMargin"))
                    searchbarLayoutParams.rightMargin = value;
                mSearchbar.setLayoutParams(searchbarLayoutParams);
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setTarget(mSearchbar);
        animator.start();
    }

    @OnClick({R.id.ivright})
    private void ivrightOnClick(View view) {
        // Opens Search_page with "from" set, so the search page knows which screen started it.
        Intent intent = new Intent(this, Search_page.class);
        intent.putExtra("from", "activity_msgnotice");
        startActivity(intent);
    }

    private void initView() {
        // initAnim runs first, so the search listeners exist before the tabs and lists are set up.
        initAnim();
        mtitle.setText(STR_TITLE);
        mback.setVisibility(View.GONE);
        //设置添加按钮的样式
        mIvRight.setVisibility(View.GONE);
        mIvRight.setImageDrawable(getResources().getDrawable(R.drawable.add));

        ViewTools.showTextViewPic(this, R.drawable.cll_icon_add_ship, mtvAddFunc);
        mtvAddFunc.setText("添加");
        mtvAddFunc.setVisibility(View.GONE);

        initMultiTabView();

        // The empty state for the own-fleet tab sets its tip text and a button that opens the
        // add-ship screen.
        TextView tvTips = (TextView) micMyShipGroup.findViewById(R.id.tvTips);
        if (tvTips != null)
            tvTips.setText("您还未添加船舶");
        TextView mtvAddShip = (TextView) micMyShipGroup.findViewById(R.id.tvAddShip);
        mtvAddShip.setText("立即添加");
        if (mtvAddShip != null) {
            mtvAddShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAddShip(Constants.SHIP_GROUP_TYPE_MY_SHIP);
                }
            });
        }

        msvMyShipView = (PullToRefreshScrollView) micMyShipGroup.findViewById(R.id.svView);
        // Pull-to-refresh on the empty state is ignored while any load is in flight. Otherwise it
        // sets the shared busy flag and reloads this list only.
        msvMyShipView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (mIsLoading)
                    return;
                mIsLoading = true;
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_SHIP, false);
            }
        });

        ((TextView) micMyInformGroup.findViewById(R.id.tvTips)).setText("暂未设置船舶通知提醒\n" +
                "请点击右上“+”号添加船舶通知");
        ((ImageView) micMyInformGroup.findViewById(R.id.ivEmptyView)).setImageDrawable(getResources().getDrawable(R.drawable.empty));

        // The notification empty state refreshes the same way, through loadShipList, which resets
        // paging to page 1.
        msvMyInfromView = (PullToRefreshScrollView) micMyInformGroup.findViewById(R.id.svView);
        msvMyInfromView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (mIsLoading)
                    return;
                mIsLoading = true;
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_INFORM, false);
            }
        });

        TextView ftvTips = (TextView) micFavShipGroup.findViewById(R.id.tvTips);
        if (ftvTips != null)
            ftvTips.setText("您还未收藏船舶");
        TextView mtvAddFav = (TextView) micFavShipGroup.findViewById(R.id.tvAddShip);
        mtvAddFav.setText("立即收藏");
        if (mtvAddFav != null) {
            mtvAddFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map opens only after the offline map download has set
                    // is_map_data_download_complete in the map_offline_data_db preferences. Before
                    // that a toast is shown instead.
                    boolean dataDownloadComplete = getSharedPreferences("map_offline_data_db", MODE_PRIVATE)
                            .getBoolean("is_map_data_download_complete", false);
                    if (dataDownloadComplete) {
                        Intent intent = new Intent(ActivityMy.this, MapActivity.class);
                        ActivityMy.this.startActivity(intent);
                    } else {
                        Toast.makeText(ActivityMy.this, "正在加载地图数据，请稍候...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        msvMyFavView = (PullToRefreshScrollView) micFavShipGroup.findViewById(R.id.svView);
        msvMyFavView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (mIsLoading)
                    return;
                mIsLoading = true;
                loadShipList(Constants.SHIP_GROUP_TYPE_MY_FAV, false);
            }
        });
    }

    private void initMultiTabView() {
        // The segment order here sets the meaning of the TAB_* constants: 0 favourites, 1
        // notifications, 2 own fleet.
        mmtvShipGroup.setSegmentText("我的收藏", 0);
        mmtvShipGroup.setSegmentText("我的通知", 1);
        mmtvShipGroup.setSegmentText("我的船队", 2);
        mmtvShipGroup.setOnSegmentViewClickListener(this);

        // The own-fleet list has no paging. Pull-refresh is on, load-more and its footer are off.
        mxlvMyShipGroup.setPullRefreshEnable(true);
        mxlvMyShipGroup.setPullLoadEnable(false);
        mxlvMyShipGroup.setFooterView(false);
        mxlvMyShipGroup.setRefreshTime(StringUtils.getRefreshTime());
        mMyShipGroupAdapter = new ShipGroupAdapter(this, mMyShipGroupList, Constants.SHIP_GROUP_TYPE_MY_SHIP);

        mxlvMyShipGroup.setAdapter(mMyShipGroupAdapter);
        mxlvMyShipGroup.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Posted to the handler with a 0 ms delay, so the check runs after XListView has
                // finished handling the pull gesture.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a load is already in flight, the refresh indicator is stopped at once
                        // instead of starting a second request. The toast appears only when that
                        // load is for this same list.
                        if (mIsLoading) {
                            if (loadingGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) {
                                UIUtil.showToast(ActivityMy.this, "正在拉取我的收藏数据中");
                            }
                            onMyShipGroupLoad();
                            return;
                        }
                        mIsLoading = true;
                        loadShipList(Constants.SHIP_GROUP_TYPE_MY_SHIP, false);
                    }
                }, 0);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The notification list is the only tab list with paging, 20 rows per page.
        mxlvMyInformGroup.setPullRefreshEnable(true);
        mxlvMyInformGroup.setPullLoadEnable(true);
        mxlvMyInformGroup.setRefreshTime(StringUtils.getRefreshTime());
        mMyInformGroupAdapter = new MyInformAdapter(this, mMyInformGroupList);

        mMyInformGroupAdapter.setOnItemOptionsClickListener(this);
        mxlvMyInformGroup.setAdapter(mMyInformGroupAdapter);
        mxlvMyInformGroup.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsLoading) {
                            if (loadingGroupType == Constants.SHIP_GROUP_TYPE_MY_INFORM) {
                                UIUtil.showToast(ActivityMy.this, "正在拉取我的通知数据中");
                            }
                            onMyInformGroupLoad();
                            return;
                        }
                        mIsLoading = true;
                        loadShipList(Constants.SHIP_GROUP_TYPE_MY_INFORM, false);
                    }
                }, 0);
            }

            @Override
            public void onLoadMore() {
                // Increments the page before the request. A failure or an empty reply steps it
                // back, so a retry asks for the same page.
                mCurrentMyInfromPage++;
                if (mxlvMyInformGroup != null) {
                    mxlvMyInformGroup.setPullLoadEnable(true);
                }
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                paramsMap.put("page", "" + mCurrentMyInfromPage);
                paramsMap.put("num", "20");
                DataTools.getCall("载入通知数据:", "notify/selectshipnotify", paramsMap, mHandler, MSGWHAT_LOADMORE_MY_INFORM_GROUP_SUCC, MSGWHAT_LOADMORE_MY_INFORM_GROUP_FAIL);
            }
        });

        // The favourites list mirrors the own-fleet setup: refresh only, no paging.
        mxlvFavShipGroup.setPullRefreshEnable(true);
        mxlvFavShipGroup.setPullLoadEnable(false);
        mxlvFavShipGroup.setFooterView(false);
        mxlvFavShipGroup.setRefreshTime(StringUtils.getRefreshTime());
        mFavShipGroupAdapter = new ShipGroupAdapter(this, mFavShipGroupList, Constants.SHIP_GROUP_TYPE_MY_FAV);

        mxlvFavShipGroup.setAdapter(mFavShipGroupAdapter);
        mxlvFavShipGroup.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsLoading) {
                            if (loadingGroupType == Constants.SHIP_GROUP_TYPE_MY_FAV) {
                                UIUtil.showToast(ActivityMy.this, "正在拉取我的收藏列表");
                            }
                            onFavShipGroupLoad();
                            return;
                        }
                        mIsLoading = true;
                        loadShipList(Constants.SHIP_GROUP_TYPE_MY_FAV, false);
                    }
                }, 0);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Shows favourites first. showDataTab may switch to the own-fleet tab after both ship
        // lists have loaded on the first visit.
        showTable(TAB_FAV_SHIP_GROUP);

        // The search results use their own adapter and callbacks. Each one stores
        // mCurrentSearchPosition, so its replies change only mSearchResult.
        mSearchResultAdapter = new MyInformAdapter(this, mSearchResult);
        mSearchResultAdapter.setOnItemOptionsClickListener(new MyInformAdapter.OnItemOptionsClickListener() {
            @Override
            public void onDeleteClick(int position, String mmsi) {
                BaseTools.showProgressDialog(activity, "正在删除船舶通知");
                // Stores the row index until the reply arrives. The handler removes that row and
                // resets the index to -1.
                mCurrentSearchPosition = position;
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                paramsMap.put("mmsi", mmsi);
                DataTools.getCall("我的通知列表删除条目:", "https://api.vessel-notify.example/cll/notify/delshipnotify", paramsMap, mHandler, MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_SUC, MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_FAIL);
            }

            @Override
            public void onEditClick(String mmsi, String ship_name, String cn_ship_name) {
                Intent intent = new Intent(ActivityMy.this, ActivitySetNotice.class);
                ShipInfoInGroupEntity entity = new ShipInfoInGroupEntity();
                entity.setCn_ship_name(cn_ship_name);
                entity.setShip_name(ship_name);
                entity.setMmsi(mmsi);
                intent.putExtra("shipinfo", entity);
                intent.putExtra("grouptype", mShipGroupType);
                startActivity(intent);
            }

            @Override
            public void notifyToggle(int position, String mmsi) {
                BaseTools.showProgressDialog(activity, "正在设置通知");
                mCurrentSearchPosition = position;
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                paramsMap.put("mmsi", mmsi);
                DataTools.getCall("我的通知开启/关闭:", "https://api.vessel-notify.example/cll/notify/setswitch", paramsMap, mHandler, MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_SUCC, MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_FAIL);
            }

        });
        // The search list supports both refresh (page 1) and load-more. Replies go to the
        // search-specific handler codes.
        mXlvSearchResult.setPullRefreshEnable(true);
        mXlvSearchResult.setPullLoadEnable(true);
        mXlvSearchResult.setAdapter(mSearchResultAdapter);
        mXlvSearchResult.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // With a blank query there is nothing to fetch, so both indicators are simply
                // stopped.
                String searchContent = mEdtSearch.getText().toString();
                if (searchContent.trim().isEmpty()) {
                    mXlvSearchResult.stopLoadMore();
                    mXlvSearchResult.stopRefresh();
                } else {
                    LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                    mCurrentSearchPage = 1;
                    if (mxlvMyInformGroup != null) {
                        mxlvMyInformGroup.setPullLoadEnable(true);
                    }
                    paramsMap.put("page", "" + mCurrentSearchPage);
                    paramsMap.put("num", "20");
                    paramsMap.put("keyword", searchContent);
                    DataTools.getCall("载入通知数据:", "notify/selectshipnotify", paramsMap, mHandler, MSGWHAT_REFRESH_SEARCH_LIST_SUCC, MSGWHAT_LOADMORE_SEARCH_LIST_FAIL);

                }
            }

            @Override
            public void onLoadMore() {
                String searchContent = mEdtSearch.getText().toString();
                if (searchContent.trim().isEmpty()) {
                    mXlvSearchResult.stopLoadMore();
                    mXlvSearchResult.stopRefresh();
                } else {
                    LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                    mCurrentSearchPage++;
                    if (mxlvMyInformGroup != null) {
                        mxlvMyInformGroup.setPullLoadEnable(true);
                    }
                    paramsMap.put("page", "" + mCurrentSearchPage);
                    paramsMap.put("num", "20");
                    paramsMap.put("keyword", searchContent);
                    DataTools.getCall("载入通知数据:", "notify/selectshipnotify", paramsMap, mHandler, MSGWHAT_REFRESH_LOADMORE_LIST_SUCC, MSGWHAT_LOADMORE_SEARCH_LIST_FAIL);

                }
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Each keystroke that leaves text sends a fresh page-1 query. Replies replace
                // mSearchResult, so the newest reply to arrive decides what is shown.
                String searchContent = mEdtSearch.getText().toString();
                if (searchContent.length() > 0) {
                    LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();

                    mCurrentSearchPage = 1;
                    if (mxlvMyInformGroup != null) {
                        mxlvMyInformGroup.setPullLoadEnable(true);
                    }
                    paramsMap.put("page", "" + mCurrentSearchPage);
                    paramsMap.put("num", "20");
                    paramsMap.put("keyword", searchContent);
                    DataTools.getCall("载入通知数据:", "notify/selectshipnotify", paramsMap, mHandler, MSGWHAT_REFRESH_SEARCH_LIST_SUCC, MSGWHAT_LOADMORE_SEARCH_LIST_FAIL);

                } else {
                    // Once the text is empty, the results and the empty view are cleared at once,
                    // without a request.
                    mEmptyview.setVisibility(View.GONE);
                    mXlvSearchResult.setEmptyView(null);
                    mSearchResult.clear();
                    mSearchResultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.right_text})
    private void tvAddFuncOnClick(View view) {
        // Adding needs a logged-in user. Otherwise the login screen opens and no add screen is
        // started.
        if (!AppContext.getApp().isLogin()) {
            ViewTools.gotoLogin(this, 0);
            return;
        }
        gotoAddShip(mShipGroupType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. The add-ship result always reloads all lists; the
        // ship-information result reloads only when its "refreshdata" extra is true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CALL_SHIPPER:
                    if (data.hasExtra("mStrExtData")) {
                        String strShipMMSI = data.getStringExtra("mStrExtData");
                    }
                    break;
                case REQUESTCODE_ADD_SHIP:
                    refreshData(false);
                    break;
                case REQUESTCODE_SHIP_INFORMATION_ACTION:
                    if (data.hasExtra("refreshdata") && data.getBooleanExtra("refreshdata", false))
                        refreshData(false);
                    break;
                default:
                    break;
            }
        }
        // super runs after the local handling, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSegmentViewClick(View pSegView, int pPosition) {
        // Tab clicks only switch which layout is visible. They do not reload data.
        showTable(pPosition);
    }

    /**
     * Public entry that also moves the MultiTabView's highlight. Tab clicks already update that
     * highlight themselves, so onSegmentViewClick calls showTable alone.
     */
    public void selectTab(int pTab) {
        showTable(pTab);
        mmtvShipGroup.setSelectedTab(pTab);
        return;
    }

    /**
     * Shows exactly one of the three layouts and records mShipGroupType. Only the notification tab
     * shows the right icon that opens search. An index outside 0 to 2 changes nothing.
     */
    public void showTable(int showTab) {
        switch (showTab) {
            case TAB_FAV_SHIP_GROUP:
                mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_FAV;
                mrlMyShipGroup.setVisibility(View.GONE);
                mrlMyInfoGroup.setVisibility(View.GONE);
                mrlFavShipGroup.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.GONE);
                break;
            case TAB_MY_INFORM_GROUP:
                mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_INFORM;
                mrlMyShipGroup.setVisibility(View.GONE);
                mrlMyInfoGroup.setVisibility(View.VISIBLE);
                mrlFavShipGroup.setVisibility(View.GONE);
                mIvRight.setVisibility(View.VISIBLE);
                break;
            case TAB_MY_SHIP_GROUP:
                mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
                mrlMyShipGroup.setVisibility(View.VISIBLE);
                mrlMyInfoGroup.setVisibility(View.GONE);
                mrlFavShipGroup.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted EventBusMsgEntity. For
     * type 1 the object's text is parsed as a boolean: true reloads all lists, false resets the
     * first-visit state.
     */
    public void onEventMainThread(EventBusMsgEntity pMsg) {
        switch (pMsg.getMsgType()) {
            case 1:
                if (Boolean.parseBoolean(pMsg.getMsgObj().toString())) {
                    refreshData(false);
                } else {
                    resetInitData();
                }
                break;
            case 16:
                refreshData(false);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread as a field initializer, so every network reply and posted
     * Runnable runs on the UI thread.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes any progress dialog and clears the shared busy flag before the
            // switch, whatever its type.
            BaseTools.dissmissProgressDialog();
            mIsLoading = false;
            switch (msg.what) {
                case MSGWHAT_GET_MY_SHIP_GROUP_SUCC:
                    NetDataUtil.releaseCall(mcallMyShip);
                    // msg.obj holds the parsed group list for ship-group success codes, but the
                    // raw response text for notification and search codes.
                    List<ShipGroupInfoEntity> shipGroupList = (List<ShipGroupInfoEntity>) msg.obj;
                    mMyShipGroupList.clear();
                    mMyShipGroupList.addAll(shipGroupList);
                    // The tab label shows the total number of ships across all groups, not the
                    // number of groups. Without ships it shows the plain title.
                    int shipMyShipCount = getShipNum(shipGroupList);
                    if (shipMyShipCount == 0)
                        mmtvShipGroup.setSegmentText("我的船队", TAB_MY_SHIP_GROUP);
                    else
                        mmtvShipGroup.setSegmentText("我的船队(" + shipMyShipCount + ")", TAB_MY_SHIP_GROUP);
                    // Each ship adapter is handed the other tab's list through setOtherList: the
                    // favourites adapter gets the own fleet here, and the own-fleet adapter gets
                    // the favourites below.
                    mFavShipGroupAdapter.setOtherList(mMyShipGroupList);

                    if (shipMyShipCount > 0) {
                        micMyShipGroup.setVisibility(View.GONE);
                        mxlvMyShipGroup.setVisibility(View.VISIBLE);
                    } else {
                        micMyShipGroup.setVisibility(View.VISIBLE);
                        mxlvMyShipGroup.setVisibility(View.GONE);
                    }
                    mMyShipGroupAdapter.notifyDataSetChanged();
                    BaseTools.dissmissProgressDialog();
                    // Whichever ship scroll view belongs to the visible tab is told its refresh is
                    // complete.
                    if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP)
                        msvMyShipView.onRefreshComplete();
                    else
                        msvMyFavView.onRefreshComplete();
                    // During the first visit, this marks the own-fleet data as ready and lets
                    // showDataTab decide whether it can pick the tab yet.
                    if (mFirstVisit) {
                        mMyShipDataReady = true;
                        showDataTab();
                    }
                    onMyShipGroupLoad();
                    break;
                case MSGWHAT_GET_FAV_SHIP_GROUP_SUCC:
                    NetDataUtil.releaseCall(mcallFavShip);
                    List<ShipGroupInfoEntity> favshipGroupList = (List<ShipGroupInfoEntity>) msg.obj;
                    mFavShipGroupList.clear();
                    mFavShipGroupList.addAll(favshipGroupList);
                    int shipMyFavCount = getShipNum(favshipGroupList);
                    if (shipMyFavCount == 0)
                        mmtvShipGroup.setSegmentText("我的收藏", TAB_FAV_SHIP_GROUP);
                    else
                        mmtvShipGroup.setSegmentText("我的收藏(" + shipMyFavCount + ")", TAB_FAV_SHIP_GROUP);
                    mMyShipGroupAdapter.setOtherList(mFavShipGroupList);
                    if (shipMyFavCount > 0) {
                        micFavShipGroup.setVisibility(View.GONE);
                        mxlvFavShipGroup.setVisibility(View.VISIBLE);
                    } else {
                        micFavShipGroup.setVisibility(View.VISIBLE);
                        mxlvFavShipGroup.setVisibility(View.GONE);
                    }
                    mFavShipGroupAdapter.notifyDataSetChanged();
                    if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_SHIP)
                        msvMyShipView.onRefreshComplete();
                    else
                        msvMyFavView.onRefreshComplete();
                    if (mFirstVisit) {
                        mFavShipDataReady = true;
                        showDataTab();
                    }
                    onFavShipGroupLoad();
                    break;
                case MSGWHAT_GET_MY_INFORM_GROUP_SUCC:
                    NetDataUtil.releaseCall(mcallMyInform);
                    Gson gson = new Gson();
                    // The notification reply arrives as raw text and is parsed here with Gson. A
                    // null data field means the request failed on the server side.
                    MyInformBean myInformBean = gson.fromJson(msg.obj.toString(), MyInformBean.class);
                    if (myInformBean.getData() == null) {
                        // For this server code the user is logged out and the parent
                        // ActivityMainFrame switches to page 0. The cast requires this activity to
                        // be hosted inside that frame.
                        if (myInformBean.getCode() == 1022) {//登陆过期，请重新登陆！
                            AppContext.getApp().Logout();
                            ActivityMainFrame activityMainFrame = (ActivityMainFrame) getParent();
                            activityMainFrame.selectPage(0);
                        }
                        return;
                    }
                    List<MyInformBean.DataBeanX.DataBean> myInformList = myInformBean.getData().getData();

                    mMyInformGroupList.clear();
                    mMyInformGroupList.addAll(myInformList);
                    // A first page under 20 rows already holds everything. Load-more is turned off
                    // and the search bar hidden. With 20 or more rows the search bar is shown.
                    if (mMyInformGroupList.size() < 20) {
                        mSearchbar.setVisibility(View.GONE);
                        mxlvMyInformGroup.setPullLoadEnable(false);
                    } else mSearchbar.setVisibility(View.VISIBLE);
                    // This overload just counts rows. Notifications are flat, while ship groups
                    // are summed by their ships.
                    int shipMyFavInfromCount = getShipNum(myInformList, 1);
                    if (shipMyFavInfromCount > 0) {
                        micMyInformGroup.setVisibility(View.GONE);
                        mxlvMyInformGroup.setVisibility(View.VISIBLE);
                    } else {
                        micMyInformGroup.setVisibility(View.VISIBLE);
                        mxlvMyInformGroup.setVisibility(View.GONE);
                    }
                    mMyInformGroupAdapter.notifyDataSetChanged();
                    // Unlike the ship branches, this one picks among all three scroll views by the
                    // current tab.
                    if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_INFORM)
                        msvMyInfromView.onRefreshComplete();
                    else if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_FAV)
                        msvMyFavView.onRefreshComplete();
                    else
                        msvMyShipView.onRefreshComplete();
                    if (mFirstVisit) {
                        showDataTab();
                    }
                    onMyInformGroupLoad();
                    break;
                case MSGWHAT_GET_MY_SHIP_GROUP_FAIL:
                case MSGWHAT_GET_MY_SHIP_GROUP_ERR:
                    NetDataUtil.releaseCall(mcallMyShip);
                    UIUtil.showToast(ActivityMy.this, msg.obj.toString());
                    onMyShipGroupLoad();
                    break;
                case MSGWHAT_GET_FAV_SHIP_GROUP_FAIL:
                case MSGWHAT_GET_FAV_SHIP_GROUP_ERR:
                    NetDataUtil.releaseCall(mcallFavShip);
                    UIUtil.showToast(ActivityMy.this, msg.obj.toString());
                    onFavShipGroupLoad();
                    break;
                case MSGWHAT_GET_MY_INFORM_GROUP_FAIL:
                case MSGWHAT_GET_MY_INFORM_GROUP_ERR:
                case MSGWHAT_LOADMORE_MY_INFORM_GROUP_FAIL:
                    NetDataUtil.releaseCall(mcallMyInform);
                    // Only a load-more failure steps the page back, and never below 1. First-page
                    // failures already have page 1.
                    if (msg.what == MSGWHAT_LOADMORE_MY_INFORM_GROUP_FAIL && mCurrentMyInfromPage > 1)
                        mCurrentMyInfromPage--;
                    UIUtil.showToast(ActivityMy.this, msg.obj.toString());
                    onMyInformGroupLoad();
                    break;
                case MSG_WHAT_ALTER_MY_INFORM_STATE_FAIL:
                case MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_FAIL:
                case MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_FAIL:
                    // Toggle failures and search-delete failures share one retry toast and change
                    // no state.
                    UIUtil.showToast(ActivityMy.this, "设置失败,请重试...");
                    break;
                case MSG_WHAT_DELETE_MYINFORM_ITEM_FAIL:
                    UIUtil.showToast(ActivityMy.this, "删除失败,请稍后重试");
                    break;
                case MSG_WHAT_DELETE_MYINFORM_ITEM_SUC: {
                    // A -1 index means no delete is pending, so handleMessage returns without
                    // changing the list.
                    if (mCurrentPosition == -1)
                        return;
                    mMyInformGroupList.remove(mCurrentPosition);
                    mCurrentPosition = -1;
                    mMyInformGroupAdapter.notifyDataSetChanged();
                    UIUtil.showToast(ActivityMy.this, "已成功删除通知");
                    if (mMyInformGroupList.size() == 0) {
                        micMyInformGroup.setVisibility(View.VISIBLE);
                        mxlvMyInformGroup.setVisibility(View.GONE);
                    }
                }
                break;
                case MSG_WHAT_ALTER_MY_INFORM_STATE_SUCC: {
                    if (mCurrentPosition == -1)
                        return;
                    // On success the local flag is flipped ("1" becomes "0", anything else becomes
                    // "1") instead of reloading the list. The index is then reset.
                    MyInformBean.DataBeanX.DataBean bean = mMyInformGroupList.get(mCurrentPosition);
                    mCurrentPosition = -1;
                    String pastText = bean.getNotify_flag();
                    bean.setNotify_flag(pastText.equals("1") ? "0" : "1");
                    mMyInformGroupAdapter.notifyDataSetChanged();
                    // The toast word is chosen from the flag value before the flip, not after.
                    String currentText = !"0".equals(pastText) ? "开启" : "关闭";
                    UIUtil.showToast(ActivityMy.this, "已成功" + currentText + "提醒");
                }
                break;
                case MSGWHAT_LOADMORE_MY_INFORM_GROUP_SUCC: {
                    // Parses the next page. A null data field steps the page back and only stops
                    // the indicators.
                    NetDataUtil.releaseCall(mcallMyInform);
                    String result = msg.obj.toString();

                    Gson gsonMoreInform = new Gson();
                    MyInformBean myInformBeanMoreInform = gsonMoreInform.fromJson(result, MyInformBean.class);
                    if (myInformBeanMoreInform.getData() == null) {
                        mCurrentMyInfromPage--;
                        onMyInformGroupLoad();
                        break;
                    }
                    List<MyInformBean.DataBeanX.DataBean> data = myInformBeanMoreInform.getData().getData();
                    // Removes the short page remembered last time before appending. Those rows
                    // come back again because that page is fetched a second time.
                    if (mOtherList != null) {
                        mMyInformGroupList.removeAll(mOtherList);
                        mOtherList = null;
                    }
                    // Example: page 1 holds 20 rows and load-more asks for page 2, which returns
                    // 7. Load-more is turned off, the page drops back to 1 and those 7 rows are
                    // remembered. Another load-more fetches page 2 again and replaces them.
                    if (data.size() < 20) {
                        mxlvMyInformGroup.setPullLoadEnable(false);
                        mCurrentMyInfromPage--;
                        mOtherList = data;
                    }
                    mMyInformGroupList.addAll(data);
                    if (mMyInformGroupList.size() > 0) {
                        micMyInformGroup.setVisibility(View.GONE);
                        mxlvMyInformGroup.setVisibility(View.VISIBLE);
                    } else {
                        micMyInformGroup.setVisibility(View.VISIBLE);
                        mxlvMyInformGroup.setVisibility(View.GONE);
                    }
                    mMyInformGroupAdapter.notifyDataSetChanged();
                    if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_INFORM)
                        msvMyInfromView.onRefreshComplete();
                    else if (mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_FAV)
                        msvMyFavView.onRefreshComplete();
                    else
                        msvMyShipView.onRefreshComplete();
                    if (mFirstVisit) {
                        mFavShipDataReady = true;
                        showDataTab();
                    }
                    onMyInformGroupLoad();
                    break;
                }

                // Search load-more follows the same short-page rule as the notification list,
                // using mCurrentSearchPage and mOtherSearchList.
                case MSGWHAT_REFRESH_LOADMORE_LIST_SUCC: {
                    String result = msg.obj.toString();
                    Gson gsonMoreInform = new Gson();
                    MyInformBean myInformBeanMoreInform = gsonMoreInform.fromJson(result, MyInformBean.class);
                    if (myInformBeanMoreInform.getData() == null) {
                        mCurrentSearchPage--;
                        mXlvSearchResult.stopLoadMore();
                        mXlvSearchResult.stopRefresh();
                        break;
                    }
                    // The cast depends on Gson filling List fields with ArrayList, its default for
                    // that interface.
                    ArrayList<MyInformBean.DataBeanX.DataBean> dataList = (ArrayList<MyInformBean.DataBeanX.DataBean>) myInformBeanMoreInform.getData().getData();

                    if (mOtherSearchList != null) {
                        mSearchResult.removeAll(mOtherSearchList);
                        mOtherSearchList = null;
                    }
                    // Example: page 2 returns 5 rows. The page drops back to 1, and the 5 rows are
                    // remembered so the next load-more of page 2 replaces them instead of adding
                    // them twice.
                    if (dataList.size() < 20) {
                        mOtherSearchList = dataList;
                        mCurrentSearchPage--;
                    }
                    mSearchResult.addAll(dataList);
                    mSearchResultAdapter.notifyDataSetChanged();
                    mXlvSearchResult.stopLoadMore();
                    mXlvSearchResult.stopRefresh();
                    mXlvSearchResult.setRefreshTime(StringUtils.getRefreshTime());
                    break;
                }
                // A search refresh replaces all results with page 1. The shared empty view is
                // attached only when there are no matches.
                case MSGWHAT_REFRESH_SEARCH_LIST_SUCC: {
                    String result = msg.obj.toString();
                    Gson gsonMoreInform = new Gson();
                    MyInformBean myInformBeanMoreInform = gsonMoreInform.fromJson(result, MyInformBean.class);
                    if (myInformBeanMoreInform.getData() == null) {
                        mXlvSearchResult.stopLoadMore();
                        mXlvSearchResult.stopRefresh();
                        break;
                    }
                    List<MyInformBean.DataBeanX.DataBean> dataList = myInformBeanMoreInform.getData().getData();

                    mSearchResult.clear();
                    mSearchResult.addAll(dataList);
                    mSearchResultAdapter.notifyDataSetChanged();
                    // Detaching the empty view whenever there are results keeps a visible empty
                    // view from staying on screen after a later search finds rows.
                    if (mSearchResult.size() == 0)
                        mXlvSearchResult.setEmptyView(mEmptyview);
                    else {
                        mEmptyview.setVisibility(View.GONE);
                        mXlvSearchResult.setEmptyView(null);
                    }
                    mXlvSearchResult.stopLoadMore();
                    mXlvSearchResult.stopRefresh();
                    mXlvSearchResult.setRefreshTime(StringUtils.getRefreshTime());
                    break;
                }
                case MSGWHAT_LOADMORE_SEARCH_LIST_FAIL:
                    // Steps the page back only above 1, so a failed first page keeps page 1.
                    if (mCurrentSearchPage > 1)
                        mCurrentSearchPage--;
                    UIUtil.showToast(ActivityMy.this, msg.obj.toString());
                    mXlvSearchResult.stopLoadMore();
                    mXlvSearchResult.stopRefresh();
                    break;
                case MSG_WHAT_ALTER_MY_INFORM_SEARCH_STATE_SUCC: {
                    // Same flag flip as the main list, applied to the search row at
                    // mCurrentSearchPosition.
                    if (mCurrentSearchPosition == -1)
                        return;
                    MyInformBean.DataBeanX.DataBean bean = mSearchResult.get(mCurrentSearchPosition);
                    mCurrentSearchPosition = -1;
                    String string = bean.getNotify_flag();
                    bean.setNotify_flag(string.equals("1") ? "0" : "1");
                    mSearchResultAdapter.notifyDataSetChanged();
                    String currentText = !"0".equals(string) ? "开启" : "关闭";
                    UIUtil.showToast(ActivityMy.this, "已成功" + currentText + "提醒");
                }
                break;
                case MSG_WHAT_DELETE_MYINFORM_SEARCH_ITEM_SUC: {
                    // Removes the deleted row from the search results. Unlike the main list, there
                    // is no toast and no empty-state switch.
                    if (mCurrentSearchPosition == -1)
                        return;
                    mSearchResult.remove(mCurrentSearchPosition);
                    mCurrentSearchPosition = -1;
                    mSearchResultAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    };

    /**
     * Returns the number of notification rows. The type argument does not affect the result.
     */
    private int getShipNum(List<MyInformBean.DataBeanX.DataBean> shipGroups, int type) {
        final int count = shipGroups.size();
        return count;
    }

    /**
     * Sums the ships of every group. For example, groups holding 3 and 2 ships give 5, shown as
     * the tab count.
     */
    private int getShipNum(List<ShipGroupInfoEntity> shipGroups) {
        int shipNum = 0;
        final int count = shipGroups.size();
        for (int i = 0; i < count; i++) {
            shipNum += shipGroups.get(i).getShips().size();
        }
        return shipNum;
    }

    /**
     * Empties all three lists at once so stale rows vanish, then reloads all three only when
     * logged in. isShowTips picks whether the ship loads show progress text.
     */
    private void refreshData(boolean isShowTips) {
        mMyShipGroupList.clear();
        mFavShipGroupList.clear();
        mMyInformGroupList.clear();
        mMyShipGroupAdapter.notifyDataSetChanged();
        mFavShipGroupAdapter.notifyDataSetChanged();
        mMyInformGroupAdapter.notifyDataSetChanged();
        if (AppContext.getApp().isLogin()) {
            loadShipList(Constants.SHIP_GROUP_TYPE_MY_SHIP, isShowTips);
            loadShipList(Constants.SHIP_GROUP_TYPE_MY_FAV, isShowTips);
            loadShipList(Constants.SHIP_GROUP_TYPE_MY_INFORM, isShowTips);
        }
    }

    /**
     * Starts ActivityMyShip for REQUESTCODE_ADD_SHIP, so an OK return reloads the lists in
     * onActivityResult. groupType is not used.
     */
    private void gotoAddShip(int groupType) {
        Intent intentAddShip = new Intent(this, ActivityMyShip.class);
        startActivityForResult(intentAddShip, REQUESTCODE_ADD_SHIP);
    }

    /**
     * These three helpers stop both XListView indicators and stamp the refresh time. They are
     * called on success, on failure and when a refresh is rejected as busy.
     */
    private void onMyShipGroupLoad() {
        mxlvMyShipGroup.stopRefresh();
        mxlvMyShipGroup.stopLoadMore();
        mxlvMyShipGroup.setRefreshTime(StringUtils.getRefreshTime());
    }

    private void onFavShipGroupLoad() {
        mxlvFavShipGroup.stopRefresh();
        mxlvFavShipGroup.stopLoadMore();
        mxlvFavShipGroup.setRefreshTime(StringUtils.getRefreshTime());
    }

    private void onMyInformGroupLoad() {
        mxlvMyInformGroup.stopRefresh();
        mxlvMyInformGroup.stopLoadMore();
        mxlvMyInformGroup.setRefreshTime(StringUtils.getRefreshTime());
    }

    /**
     * All work is posted to mHandler with 0 delay. Called from onCreate, it therefore runs only
     * after initView has created the adapters it notifies.
     */
    private void loadShipList(final int groupType, boolean isShowTips) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Records the running type so the refresh listeners can tell which list the busy
                // flag belongs to.
                loadingGroupType = groupType;
                if (groupType == Constants.SHIP_GROUP_TYPE_MY_SHIP) {
                    mMyShipGroupList.clear();
                    mMyShipGroupAdapter.notifyDataSetChanged();
                    // An empty progress text is passed when no tips are wanted. The returned Call
                    // is kept for releaseCall when the reply arrives.
                    mcallMyShip = NetDataUtil.loadShipGroupListData(ActivityMy.this, "Ship/read_myship", isShowTips ? "载入我的分组中..." : "", mHandler, MSGWHAT_GET_MY_SHIP_GROUP_SUCC, MSGWHAT_GET_MY_SHIP_GROUP_FAIL, MSGWHAT_GET_MY_SHIP_GROUP_ERR);
                } else if (groupType == Constants.SHIP_GROUP_TYPE_MY_FAV) {
                    mFavShipGroupList.clear();
                    mFavShipGroupAdapter.notifyDataSetChanged();
                    mcallFavShip = NetDataUtil.loadShipGroupListData(ActivityMy.this, "Ship/read_favorites", isShowTips ? "载入收藏分组中..." : "", mHandler, MSGWHAT_GET_FAV_SHIP_GROUP_SUCC, MSGWHAT_GET_FAV_SHIP_GROUP_FAIL, MSGWHAT_GET_FAV_SHIP_GROUP_ERR);
                } else if (groupType == Constants.SHIP_GROUP_TYPE_MY_INFORM) {
                    mMyInformGroupList.clear();
                    mMyInformGroupAdapter.notifyDataSetChanged();
                    // A notification load always restarts at page 1. It releases the previous Call
                    // and turns load-more back on, which an earlier short page may have turned
                    // off.
                    NetDataUtil.releaseCall(mcallMyInform);
                    LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
                    mCurrentMyInfromPage = 1;
                    paramsMap.put("page", "" + mCurrentMyInfromPage);
                    paramsMap.put("num", "20");
                    if (mxlvMyInformGroup != null) {
                        mxlvMyInformGroup.setPullLoadEnable(true);
                    }
                    DataTools.getCall("载入通知数据:", "notify/selectshipnotify", paramsMap, mHandler, MSGWHAT_GET_MY_INFORM_GROUP_SUCC, MSGWHAT_GET_MY_INFORM_GROUP_FAIL);
                }
            }
        }, 0);
    }

    /**
     * Runs during the first visit and acts only after both ship lists have replied. It selects a
     * tab once, then clears mFirstVisit.
     */
    private void showDataTab()//首次加载数据后选择初始tab页面
    {
        if (mFirstVisit && mMyShipDataReady && mFavShipDataReady) {
            // Favourites are chosen when the own fleet has ships or the favourites are empty. For
            // example, 0 own ships and 3 favourites selects the own-fleet tab.
            if (getShipNum(mMyShipGroupList) > 0 || getShipNum(mFavShipGroupList) == 0) {
                showTable(TAB_FAV_SHIP_GROUP);
                mmtvShipGroup.setSelectedTab(TAB_FAV_SHIP_GROUP);
            } else {
                showTable(TAB_MY_SHIP_GROUP);
                mmtvShipGroup.setSelectedTab(TAB_MY_SHIP_GROUP);
            }
            mFirstVisit = false;
        }
    }

    /**
     * Clears both ship lists and puts the first-visit flags back, so the next ship replies choose
     * the starting tab again. The adapters are not notified here.
     */
    private void resetInitData() {
        mMyShipGroupList.clear();
        mFavShipGroupList.clear();
        mIsLoading = false;
        mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
        mMyShipDataReady = false;
        mFavShipDataReady = false;
        mFirstVisit = true;
    }

    /**
     * Row index of the pending delete or toggle for the main list and for the search list. Both
     * stay -1 when nothing is pending, and the success branches check for that.
     */
    int mCurrentPosition = -1;
    int mCurrentSearchPosition = -1;

    @Override
    public void onDeleteClick(int position, String mmsi) {
        BaseTools.showProgressDialog(activity, "正在删除船舶通知");
        mCurrentPosition = position;
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("mmsi", mmsi);
        DataTools.getCall("我的通知列表删除条目:", "https://api.vessel-notify.example/cll/notify/delshipnotify", paramsMap, mHandler, MSG_WHAT_DELETE_MYINFORM_ITEM_SUC, MSG_WHAT_DELETE_MYINFORM_ITEM_FAIL);
    }

    @Override
    public void onEditClick(String mmsi, String ship_name, String cn_ship_name) {
        Intent intent = new Intent(this, ActivitySetNotice.class);
        ShipInfoInGroupEntity entity = new ShipInfoInGroupEntity();
        entity.setCn_ship_name(cn_ship_name);
        entity.setShip_name(ship_name);
        entity.setMmsi(mmsi);
        intent.putExtra("shipinfo", entity);
        intent.putExtra("grouptype", mShipGroupType);
        startActivity(intent);
    }

    @Override
    public void notifyToggle(int position, String mmsi) {
        BaseTools.showProgressDialog(activity, "正在设置通知");
        mCurrentPosition = position;
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("mmsi", mmsi);
        DataTools.getCall("我的通知开启/关闭:", "https://api.vessel-notify.example/cll/notify/setswitch", paramsMap, mHandler, MSG_WHAT_ALTER_MY_INFORM_STATE_SUCC, MSG_WHAT_ALTER_MY_INFORM_STATE_FAIL);
    }
}

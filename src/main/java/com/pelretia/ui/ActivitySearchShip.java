/*
 * Lets the user search ships by keyword and returns the chosen one to the calling activity.
 * Pressing the keyboard's search action runs clickSearch, which empties the shared result list and
 * passes the keyword to DataTools.searchShip together with mHandler and three message codes. The
 * handler gets the outcome on the main thread. On success it appends the results to the list the
 * adapter shows; on failure it shows the reply text as a toast. Tapping a row puts that entity in
 * the result Intent under "shipinfo" with RESULT_OK and closes the screen.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.SearchShipAdapter;
import com.pelretia.bean.SearchShipEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyToast;
import com.pelretia.units.ViewTools;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 搜索船舶信息
 */
public class ActivitySearchShip extends Activity {

    @ViewInject(R.id.title)
    private TextView mtitle;
    @ViewInject(R.id.tvCancel)
    private TextView mtvCancel;
    @ViewInject(R.id.etSearchContent)
    private ClearEditText metSearchContent;// 船舶名称、编号
    @ViewInject(R.id.xlvShip)
    private XListView mxlvShip;
    @ViewInject(R.id.tvTips)
    private TextView mtvTips;
    private SearchShipAdapter mSearchShipAdapter;
    /**
     * Backing list shared with mSearchShipAdapter. It is changed only on the main thread, by
     * clickSearch and by the handler, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<SearchShipEntity> mSearchShipList = new ArrayList<>();

    /**
     * Message codes given to DataTools.searchShip so the handler can tell success, failure and
     * error replies apart. Failure and error are both shown as a toast of msg.obj.
     */
    private static final int MSGWHAT_GET_SEARCH_SHIP_SUCC = 1;
    private static final int MSGWHAT_GET_SEARCH_SHIP_FAIL = 2;
    private static final int MSGWHAT_GET_SEARCH_SHIP_ERR = 3;

    private boolean mIsLoading = false;

    private static final String STR_TITLE = "船舶名称";
    private static final String STR_NO_SEARCH_SHIP = "暂无搜索数据";
    private static final String STR_CHOICE_SHIP = "请选择匹配的船舶";

    /**
     * The field initializer runs on the UI thread, so this no-argument Handler uses that thread's
     * Looper and handleMessage may touch views.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every reply, whatever its code, closes the progress dialog before it is handled.
            BaseTools.dissmissProgressDialog();
            mIsLoading = false;

            switch (msg.what) {
            case MSGWHAT_GET_SEARCH_SHIP_SUCC:
                // The success payload is a list of entities that is appended, not swapped in,
                // which relies on clickSearch having cleared the old results. A null or empty list
                // changes nothing on screen and only shows a toast.
                final List<SearchShipEntity> list = (List<SearchShipEntity>) msg.obj;
                if (null != list && list.size() > 0) {
                    mSearchShipList.addAll(list);
                    if (mSearchShipList.size() > 0) {
                        mtvTips.setText(STR_CHOICE_SHIP);
                        mxlvShip.setVisibility(View.VISIBLE);
                    } else {
                        mtvTips.setText(STR_NO_SEARCH_SHIP);
                    }
                    mSearchShipAdapter.notifyDataSetChanged();
                } else {
                	UIUtil.showToast(ActivitySearchShip.this, "暂无搜索结果");
                }
                break;

            case MSGWHAT_GET_SEARCH_SHIP_FAIL:
            	// For failure and error codes msg.obj must be non-null, because toString is called
            	// on it.
            	UIUtil.showToast(ActivitySearchShip.this, msg.obj.toString());
                break;

            case MSGWHAT_GET_SEARCH_SHIP_ERR:
            	UIUtil.showToast(ActivitySearchShip.this, msg.obj.toString());
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ship);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        mtitle.setText(STR_TITLE);
        metSearchContent.setHint("请输入船名、MMSI或IMO");

        // Pull-to-refresh and load-more are both turned off, so a keyboard search is the only
        // thing that fills the list.
        mxlvShip.setPullRefreshEnable(false);
        mxlvShip.setPullLoadEnable(false);

        mSearchShipAdapter = new SearchShipAdapter(this, mSearchShipList);
        mxlvShip.setAdapter(mSearchShipAdapter);
        mxlvShip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // 列表带有头部，按 id 取数据
                int index = (int) id;
                // Rows outside the data, such as a header whose id is -1, fail this check and the
                // click is ignored.
                if (index < 0 || index >= mSearchShipList.size()) {
                    return;
                }
                // A row is returned only if its entity is non-null and its toString is non-empty.
                // Otherwise a short toast is shown and the screen stays open.
                if (mSearchShipList.get(index) != null
                        && !TextUtils.isEmpty(mSearchShipList.get(index)
                                .toString())) {

                    Intent resultIntent = new Intent();
                    // The cast requires SearchShipEntity to be Serializable at runtime; the caller
                    // reads it back under the same key.
                    resultIntent.putExtra("shipinfo", (Serializable) mSearchShipList.get(index));
                    setResult(Activity.RESULT_OK, resultIntent);
                    ActivitySearchShip.this.finish();
                } else {
                    MyToast.ShortToast("船舶内容不能为空");
                }
            }
        });

        metSearchContent
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Only the keyboard's search action starts a search. Other actions return
                        // false, so their default handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            clickSearch(metSearchContent.getText().toString(),
                                    true);
                            return true;
                        }
                        return false;
                    }
                });
    }

    @OnClick(R.id.btnBack)
    private void backOnClick(View view) {
        finish();
    }

    @OnClick(R.id.tvCancel)
    private void tvCancelOnClick(View view) {
        // Clears only the typed text; the last results stay in the list.
        metSearchContent.setText("");
        mtvCancel.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    
    /**
     * 搜索关键字，并设置是否显示"取消"
     * @param keyword
     * @param isCancelVisible
     */
    private void clickSearch(String keyword, boolean isCancelVisible) {
        // 隐藏输入法
        ViewTools.HideKeyboard(metSearchContent);
        if(isCancelVisible){
            mtvCancel.setVisibility(View.VISIBLE);
        }else{
            mtvCancel.setVisibility(View.GONE);
        }
        // Old results are removed and the empty list is shown before the request starts, because
        // the success handler only appends.
        mSearchShipList.clear();
        mSearchShipAdapter.notifyDataSetChanged();
        // The keyword is handed to the adapter before the reply arrives, so rows built from the
        // new results already see it.
        mSearchShipAdapter.setMarkStr(keyword);
        // 开始搜索关键字
        DataTools.searchShip(this, keyword, 100, mHandler, MSGWHAT_GET_SEARCH_SHIP_SUCC, MSGWHAT_GET_SEARCH_SHIP_FAIL,
                MSGWHAT_GET_SEARCH_SHIP_ERR);
    }

}

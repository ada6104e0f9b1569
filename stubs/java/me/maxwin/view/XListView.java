// Stand-in for the XListView pull-to-refresh list, written from this app's calls (not the library's code).
// A ListView with a refresh header (always list position 0) and a load-more footer. A downward drag
// released at the top starts a refresh; tapping the footer, or scrolling to the end, loads more.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime = "";
    private float mDownY = -1;

    private final TextView mHeaderText;
    private final LinearLayout mFooterView;
    private final TextView mFooterText;
    private boolean mFooterAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

        // The header text shows only while refreshing; the empty container keeps no height.
        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setPadding(pad, pad, pad, pad);
        mHeaderText.setVisibility(View.GONE);
        header.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);

        mFooterView = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooterText.setText("查看更多");
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The scroll listener is set on ListView itself, so a later setOnScrollListener call from
        // a screen replaces it and ends load-on-scroll. The XListView library instead keeps the
        // caller's listener and passes scroll events on to it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Here loading starts whenever scrolling stops with the last row visible. The
                // library loads more only when the footer is tapped, or when the list is pulled up
                // past the footer at its end and released.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    // The footer goes in once, after any footers the screen added before setting the adapter.
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!mPullLoading) {
            mFooterText.setText("查看更多");
        }
    }

    // Shows or hides the load-more footer without changing whether loading is enabled.
    public void setFooterView(boolean show) {
        mFooterText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time == null ? "" : time;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - mDownY;
                // Here a refresh starts after a downward drag of more than 60 dp that ends with
                // the first row showing. The library instead decides by how far the header has
                // been pulled open, and the header grows during the drag.
                if (mDownY >= 0 && getFirstVisiblePosition() == 0
                        && pulled > 60 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderText.setText(mRefreshTime.isEmpty() ? "正在刷新..." : "正在刷新...  最后更新: " + mRefreshTime);
        mHeaderText.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mFooterText.getVisibility() != View.VISIBLE) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
}

/*
 * Wraps the adapter's views into left-to-right rows and tracks which positions are selected.
 * setAdapter registers a data-set observer, and each change or invalidation calls reloadData.
 * reloadData drops all child views and the selection, then builds one child per adapter item with
 * a click handler. onTagClick updates the children's selected state and mSelected according to the
 * mode, then passes a copy of the list to the listener. onLayout repeats onMeasure's wrap test,
 * with the same 8dp gap, against the laid-out width.
 */
package com.pelretia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's tag views left to right in rows that wrap. Tags can be tapped to select
 * them, one at a time or several, as setTagCheckedMode says.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    public interface OnTagSelectListener {
        /** A tag was tapped; view.isSelected() tells its new state. */
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList, View view, int position);

        /** The selection changed; selectedList holds the selected positions in order. */
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    private ListAdapter mAdapter;
    private int mCheckedMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener mOnTagSelectListener;
    private final List<Integer> mSelected = new ArrayList<Integer>();
    /**
     * Gap in pixels between tags on a row and between rows: 8dp converted with the display
     * density, for example 16px at density 2.0.
     */
    private final int mSpacing;

    /**
     * The same observer instance is used to register and to unregister, so an adapter that has
     * been swapped out stops triggering reloads.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    /** 1 selects one tag at a time, 2 any number; any other value makes the tags display-only. */
    public void setTagCheckedMode(int mode) {
        mCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Detaches from the previous adapter before taking the new one. A null adapter leaves no tags.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /** Rebuilds the tag views from the adapter; the selection starts empty. */
    private void reloadData() {
        removeAllViews();
        // The views are rebuilt, so old selected positions would refer to fresh, unselected
        // children; the selection is therefore reset.
        mSelected.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Captured on each pass so every click handler reports its own index. That index
            // equals the child index because children are added in adapter order.
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View view, int position) {
        if (mCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            // The tapped tag's new state: tapping the tag that is already selected gives false.
            boolean select = !view.isSelected();
            // Tapping the selected tag clears it; another tag replaces it.
            for (Integer old : mSelected) {
                // The tapped tag is skipped here because view.setSelected below sets its state.
                if (old != position) {
                    getChildAt(old).setSelected(false);
                }
            }
            mSelected.clear();
            view.setSelected(select);
            if (select) {
                mSelected.add(position);
            }
        } else if (mCheckedMode == FLOW_TAG_CHECKED_MULTI) {
            if (view.isSelected()) {
                view.setSelected(false);
                // Integer.valueOf makes this remove by value; remove(int) would remove by index.
                mSelected.remove(Integer.valueOf(position));
            } else {
                view.setSelected(true);
                mSelected.add(position);
            }
        } else {
            // Any other mode is display-only: no state changes and no listener call.
            return;
        }
        if (mOnTagSelectListener != null) {
            // The listener gets a copy, so it can keep or change the list without touching
            // mSelected. Both callbacks receive the same copy.
            List<Integer> selected = new ArrayList<Integer>(mSelected);
            mOnTagSelectListener.onItemSelect(this, selected, view, position);
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width the row limit is unbounded, so every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag that does not fit starts a new row, but the first tag on a row is always
            // placed, even if it is wider than the row. Example: limit 200, gap 16, row at 120,
            // tag 70: 120+16+70 = 206 > 200, so the tag wraps.
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxLineWidth) {
                totalHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between tags, never before the first tag on a row.
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last row, which the loop never closes. With no visible children the total stays
        // 0.
        totalHeight += lineHeight;
        // EXACTLY takes the given size, and the other modes use the widest row plus padding.
        // AT_MOST then caps that at the given size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as onMeasure: x already includes the gap after the previous tag, so x + w
            // > maxRight is lineWidth + gap + w exceeding the padded width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

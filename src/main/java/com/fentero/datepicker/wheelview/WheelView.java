/*
 * Draws a vertical wheel of numbers from a NumericWheelAdapter: the current item is centred in
 * black with the adapter's label, and its neighbours above and below are grey. Touch goes from
 * onTouchEvent to moveBy, which wraps or clamps the target and then brackets the index change with
 * started and finished calls to every scroll listener. Row height comes from the paint's text
 * size, so measuring, drawing and drag rounding all share mPaint. Until an adapter is set, drawing
 * and touch return early.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the rows around its current item. A tap in the upper or lower half
 * moves one item, a vertical drag moves by the rows dragged; each such move tells the scroll
 * listeners. setCurrentItem from code tells no one.
 */
public class WheelView extends View {
    private NumericWheelAdapter mAdapter;
    private int mCurrentItem;
    /**
     * onDraw draws count/2 rows on each side of the centre, so the default of 5 gives rows -2 to
     * 2.
     */
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    /** Keeps the current index; a new adapter with fewer items pulls it back to the last one. */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        if (mCurrentItem >= adapter.getItemsCount()) {
            mCurrentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Indexes outside the adapter are ignored. */
    public void setCurrentItem(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return;
        }
        mCurrentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int itemHeight() {
        // A row is twice the text size; a 32 px text size gives 64 px rows.
        return (int) (mPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize takes the wished height unless the parent limits it. Five rows of 64 px ask
        // for 320 px, and an AT_MOST of 200 gives 200.
        int height = resolveSize(itemHeight() * mVisibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        int itemHeight = itemHeight();
        // This baseline centres the text vertically. Ascent is negative, so subtracting the mean
        // of descent and ascent puts the baseline below mid-height.
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        int half = mVisibleItems / 2;
        // i is the offset from the current row. An even count such as 4 still gives half 2, so
        // five rows are drawn.
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= mAdapter.getItemsCount()) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            String text = mAdapter.getItemText(index).toString();
            if (i == 0) {
                text += mAdapter.getLabel();
            }
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                int steps;
                if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Dragging up brings later items to the centre.
                    steps = -Math.round(dy / itemHeight());
                    // Rounds the drag to whole rows. With 64 px rows, dy = -150 gives -2.34, which
                    // rounds to -2 and becomes 2 steps forward.
                    if (steps == 0) {
                        // A drag past the slop but under half a row rounds to 0; for example, dy =
                        // -20 gives -0.31. It still moves one item in the drag's direction.
                        steps = dy < 0 ? 1 : -1;
                    }
                } else {
                    // A tap above the middle goes back one item; a tap at or below it goes forward
                    // one.
                    steps = event.getY() < getHeight() / 2f ? -1 : 1;
                }
                moveBy(steps);
                return true;
            default:
                return true;
        }
    }

    private void moveBy(int steps) {
        int count = mAdapter.getItemsCount();
        int target = mCurrentItem + steps;
        if (mCyclic) {
            // The double modulo keeps negative targets in range: with count 10, target -1 becomes
            // 9 and target 12 becomes 2.
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        if (target == mCurrentItem) {
            return;
        }
        // Looping over a copy lets a listener add listeners during its callback. Started listeners
        // still see the old getCurrentItem.
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        mCurrentItem = target;
        invalidate();
        // Finished listeners run after the index has changed, so getCurrentItem returns the new
        // item.
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}

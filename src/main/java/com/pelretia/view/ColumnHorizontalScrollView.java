package com.pelretia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal strip of columns; the left and right shades show only while there is more content
 * hidden on that side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View mContent;
    private ImageView mShadeLeft;
    private ImageView mShadeRight;
    private View mMoreColumns;
    private View mColumnLayout;
    private int mScreenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * content holds the columns; moreColumns (may be null) sits right of the strip inside
     * columnLayout, so the strip is as wide as columnLayout minus it, or the screen if not laid out.
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft,
                         ImageView shadeRight, View moreColumns, View columnLayout) {
        mScreenWidth = screenWidth;
        mContent = content;
        mShadeLeft = shadeLeft;
        mShadeRight = shadeRight;
        mMoreColumns = moreColumns;
        mColumnLayout = columnLayout;
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    private void updateShades() {
        if (mContent == null) {
            return;
        }
        int visibleWidth = mScreenWidth;
        if (mColumnLayout != null && mColumnLayout.getWidth() > 0) {
            visibleWidth = mColumnLayout.getWidth();
            if (mMoreColumns != null && mMoreColumns.getVisibility() == View.VISIBLE) {
                visibleWidth -= mMoreColumns.getWidth();
            }
        }
        int contentWidth = mContent.getMeasuredWidth();
        int scrollX = getScrollX();
        if (mShadeLeft != null) {
            mShadeLeft.setVisibility(contentWidth > visibleWidth && scrollX > 0 ? View.VISIBLE : View.GONE);
        }
        if (mShadeRight != null) {
            mShadeRight.setVisibility(contentWidth > visibleWidth && scrollX + visibleWidth < contentWidth
                    ? View.VISIBLE : View.GONE);
        }
    }
}

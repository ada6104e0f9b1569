/*
 * A collapsible section: a click on the handle child toggles a content child between expanded and
 * collapsed, animating the content's height and swapping the arrow icon. onFinishInflate wires the
 * children through setParam, which expects a LinearLayout handle, a LinearLayout content, an
 * ImageView icon and a ProgressBar under the ids it looks up. onMeasure records the natural
 * heights once, and the drop animations reuse that content height. isExpand is the state shared by
 * the click listener and setShowExpand, and an optional listener hears both the new expand state
 * and height changes on each frame.
 */
package com.pelretia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelretia.R;
import com.pelretia.listener.ExpendableLayoutOnChangedListener;

public class ExpandableLayout extends LinearLayout {

    /**
     * The natural content height, measured once in onMeasure; 0 means it has not been measured
     * yet.
     */
    int mContentHeight = 0;
    int mTitleHeight = 0;
    private LinearLayout mHandleView;
    private LinearLayout mContentView;
    private ImageView mIconExpand;
    private ProgressBar mpbLoading;
    private boolean isExpand = false;
    private Animation animationDown, animationUp;
    private int resId_Handle = R.id.collapse_value;// 收缩的区域
    private int resId_Content = R.id.expand_value;// 展开的区域
    private int resId_Icon = R.id.icon_value;// 展开关闭的icon
    private Context mContext;
    private ExpendableLayoutOnChangedListener mExpendableLayoutOnChangedListener = null;//用于高度及展开状态改变时监听

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // It is only measured at the beginning to get the initial value of
        // mContentHeight and mTitleHeight.
        if (mContentHeight == 0) {
            // A height spec of 0 is UNSPECIFIED, so the content reports its full natural height
            // even while it is collapsed.
            mContentView.measure(widthMeasureSpec, 0);
            mContentHeight = mContentView.getMeasuredHeight();
        }
        if (mTitleHeight == 0) {
            mHandleView.measure(widthMeasureSpec, 0);
            mTitleHeight = mHandleView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Uses the default ids; a caller can call setParam again with other ids to bind different
        // children.
        setParam(resId_Handle, resId_Content, resId_Icon, isExpand);
    }

    public void setParam(int resId_Handle, int resId_Content, int resId_Icon, boolean isExpand) {
        this.isExpand = isExpand;
        this.resId_Handle = resId_Handle;
        this.resId_Content = resId_Content;
        this.resId_Icon = resId_Icon;
        mHandleView = (LinearLayout) findViewById(this.resId_Handle);
        mContentView = (LinearLayout) findViewById(this.resId_Content);
        mIconExpand = (ImageView) findViewById(this.resId_Icon);
        mpbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        mHandleView.setOnClickListener(new ExpandListener());
        // Each call to setParam also applies the given state at once through setShowExpand,
        // without animation.
        setShowExpand(isExpand);
    }

    public void setExpandableLayoutOnChangedListener(
            ExpendableLayoutOnChangedListener mExpendableLayoutOnChangedListener) {
        this.mExpendableLayoutOnChangedListener = mExpendableLayoutOnChangedListener;
    }

    public void setProgressBarShow(boolean bool) {
        if (bool) {
            mpbLoading.setVisibility(View.VISIBLE);
        } else {
            mpbLoading.setVisibility(View.GONE);
        }
    }

    public void setShowExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (isExpand) {
            // A collapse animation leaves the content's height at 0, so expanding without
            // animation restores the measured height first.
            if (mContentView.getLayoutParams().height == 0) {
                mContentView.getLayoutParams().height = mContentHeight;
                mContentView.requestLayout();
            }
            mContentView.setVisibility(View.VISIBLE);
            mIconExpand.setImageResource(R.drawable.cll_icon_jt_open);
        } else {
            mContentView.setVisibility(View.GONE);
            mIconExpand.setImageResource(R.drawable.cll_icon_jt_close);
        }
    }

    private class ExpandListener implements OnClickListener {
        @Override
        public final void onClick(View view) {
            // Cancels any animation running on this layout, so a quick second click starts from
            // the new state.
            clearAnimation();
            if (!isExpand) {
                // The animation is built on the first click and then reused, so it keeps the
                // mContentHeight captured at that moment.
                if (animationDown == null) {
                    animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                    animationDown.setDuration(200);
                }
                // The height animation runs on this layout but resizes mContentView on each frame
                // through DropDownAnim.
                ExpandableLayout.this.startAnimation(animationDown);
                mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.cll_animalpha));
                mIconExpand.setImageResource(R.drawable.cll_icon_jt_open);
                isExpand = true;
            } else {
                // Collapsing does not set GONE at the end; the content stays visible at height 0,
                // which setShowExpand later handles.
                isExpand = false;
                if (animationUp == null) {
                    animationUp = new DropDownAnim(mContentView, mContentHeight, false);
                    animationUp.setDuration(200);
                }
                ExpandableLayout.this.startAnimation(animationUp);
                mIconExpand.setImageResource(R.drawable.cll_icon_jt_close);
            }
            // The listener is notified after the flag flips, so it receives the new state.
            if (mExpendableLayoutOnChangedListener != null)
                mExpendableLayoutOnChangedListener.viewExpandChanged(isExpand);
        }
    }

    class DropDownAnim extends Animation {
        private int targetHeight;
        private View view;
        private boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The height grows linearly with interpolatedTime when down and shrinks otherwise; for
            // example, targetHeight 200 at time 0.25 gives 50 going down and 150 going up.
            int newHeight;
            if (down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();

            // Only the frame that finds the view GONE makes it visible and reports the height as a
            // positive value; every other frame reports the negated height.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                if (null != mExpendableLayoutOnChangedListener) {
                    mExpendableLayoutOnChangedListener.heightChanged(newHeight);
                }
            } else {
                if (null != mExpendableLayoutOnChangedListener) {
                    mExpendableLayoutOnChangedListener.heightChanged(0 - newHeight);
                }
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}

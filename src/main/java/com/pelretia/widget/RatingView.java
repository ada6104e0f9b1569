/*
 * Draws five stars sized to fit the padded bounds and lets touches set the rating. Changes from
 * code and from touch both go through setRating, which clamps the value, redraws and notifies the
 * listener. onDraw and onTouchEvent both size the stars through starSize(), so hit testing matches
 * the drawing, and onDraw rebuilds the shared star path for that size.
 */
package com.pelretia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a rating from 0 to 5; fractions fill part of a star. While the view is
 * enabled, tapping or dragging over it sets a whole-star rating.
 */
public class RatingView extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    public interface OnRatingChangedListener {
        void onRatingChange(float oldRating, float currentRating);
    }

    private float mRating;
    private OnRatingChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mDefaultStarSize;
    private final float mGap;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public float getRating() {
        return mRating;
    }

    /** Sets the shown rating, kept within 0..5, and tells the listener if it changed. */
    public void setRating(float rating) {
        float old = mRating;
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0; the redraw is requested even when the
        // value is unchanged.
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
        // The comparison happens after clamping, so setting 8 while the rating is already 5 fires
        // nothing.
        if (mRating != old && mListener != null) {
            mListener.onRatingChange(old, mRating);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        mListener = listener;
    }

    private float starSize() {
        // Each star is a square: its side is the width share left after four gaps, limited by the
        // padded height. Example: width 240, no padding and gap 10 give (240 - 40) / 5 = 40, and a
        // height of 30 makes the size 30. Tiny views yield 0, never a negative size.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - mGap * (STAR_COUNT - 1)) / STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five default-size stars and four gaps plus padding; resolveSize lets an exact
        // or at-most parent spec override this.
        int w = (int) (mDefaultStarSize * STAR_COUNT + mGap * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mGap);
            // Share of star i to fill: rating 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 (only
            // its left half is clipped in) and 0 for star 4.
            float fill = Math.max(0, Math.min(1, mRating - i));
            canvas.save();
            canvas.translate(left, top);
            mPaint.setColor(COLOR_OFF);
            canvas.drawPath(mStar, mPaint);
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(COLOR_ON);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    /** Five-pointed star fitting a size x size square. */
    private void buildStar(float size) {
        mStar.reset();
        float cx = size / 2;
        // The lowest outer points sit only about 0.81 of the radius below the centre, so moving
        // the centre down by a tenth of the radius roughly balances the top and bottom margins.
        float cy = size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up, alternate between outer points and
        // inner corners at 40% of the radius.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            if (size <= 0) {
                return true;
            }
            // The star under the finger and all stars left of it are lit: x in star 3 gives 3.
            int stars = (int) ((event.getX() - getPaddingLeft()) / (size + mGap)) + 1;
            // Clamped to 1..5, so a touch left of the first star still gives one star and no touch
            // clears the rating; only setRating can set 0 or a fraction.
            setRating(Math.max(1, Math.min(STAR_COUNT, stars)));
            return true;
        }
        return super.onTouchEvent(event);
    }
}

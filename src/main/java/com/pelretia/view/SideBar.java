/*
 * Draws the 27 entries of LETTERS in equal-height rows and maps the y position of a touch to a
 * row. While the finger is down, the bar gets a translucent background. Each move onto a new row
 * stores it in mChoose, reports the letter, shows it in the text view and redraws with that row
 * highlighted. Up or cancel clears the choice and hides the text view.
 */
package com.pelretia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z (and #) index bar. Touching a letter reports it and shows it in the given TextView.
 */
public class SideBar extends View {

    /**
     * Array order is the row order from top to bottom. onDraw and onTouchEvent both divide the
     * view height by this length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no row is chosen, so onDraw highlights nothing.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The TextView that shows the touched letter while the finger is down. */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float rowHeight = (float) getHeight() / LETTERS.length;
        // Text takes 80% of a row, capped at 12sp, so a short bar shrinks the letters.
        float textSize = Math.min(rowHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextSize(textSize);
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = (width - mPaint.measureText(LETTERS[i])) / 2;
            // Places the baseline near the middle of the row. Example: rowHeight 20 and textSize
            // 12 put the baseline of row 0 at 16.
            float y = rowHeight * i + (rowHeight + textSize) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there are no rows to map the touch to.
        if (getHeight() == 0) {
            return false;
        }
        // Example: height 540 and y 100 give 100/540*27 = 5.0, which is row 5, "F". A y past the
        // bottom gives 27 or more, which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#30000000"));
                // Only a move onto another letter is reported.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every action keeps the later move and up events coming to this view.
        return true;
    }
}

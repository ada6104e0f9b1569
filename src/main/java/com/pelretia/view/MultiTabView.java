/*
 * Builds a horizontal row of equally wide text segments that act as mutually exclusive tabs. The
 * constructors choose how many segments there are, and init creates them with a shared text color
 * selector and background. A click selects one segment, clears the rest and reports the segment's
 * position to the listener. mLstTextView keeps the segments in display order, so list position,
 * tag and the index given to callers all match, and text and selection can also be set from code
 * by that index.
 */
package com.pelretia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;

import java.util.ArrayList;
import java.util.List;

public class MultiTabView extends LinearLayout {

    // 最小分段项数量
    public static final int MIN_ITEM_NUM = 1;

    // 整个分段控件的默认数量
    public static final int DEFAULT_ITEM_NUM = 3;

    /**
     * Receives the clicked segment and its position, but only when a click changes the selection;
     * while null, clicks just change selection.
     */
    private onSegmentViewClickListener listener;

    private List<TextView> mLstTextView = new ArrayList<TextView>();

    public MultiTabView(Context context) {
        super(context);
        init(DEFAULT_ITEM_NUM);
    }

    public MultiTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the segment count from the first attribute of the MultiTransView styleable,
        // falling back to DEFAULT_ITEM_NUM, and recycles the TypedArray once the count is read.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MultiTransView);
        int itemNum = a.getInt(0, DEFAULT_ITEM_NUM);
        a.recycle();
        init(itemNum);
    }

    private void init(int itemNumStr) {
        // Counts below MIN_ITEM_NUM are raised to it, so 0 or -2 still yields one segment.
        int itemNum = itemNumStr < MIN_ITEM_NUM ? MIN_ITEM_NUM : itemNumStr;
        removeAllViews();
        ColorStateList mColorStateList = null;
        // If the selector fails to parse, the error is printed and the color stays null; the
        // parser is closed in both cases.
        XmlResourceParser xrp = getResources().getXml(R.xml.tab_text_color_selector);
        try {
            mColorStateList = ColorStateList.createFromXml(getResources(), xrp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xrp.close();
        }
        
        for (int i = 0; i < itemNum; i++) {
            TextView txt_seg = new TextView(getContext());
            txt_seg.setTag(i);
            // Width 0 with weight 1 shares the row equally, so three segments in 300 px get 100 px
            // each.
            LayoutParams paras_text = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            txt_seg.setLayoutParams(paras_text);
            txt_seg.setGravity(Gravity.CENTER);
            txt_seg.setPadding(3, 15, 3, 15);
            txt_seg.setText("");
            txt_seg.setTextColor(mColorStateList);
            txt_seg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txt_seg.setBackgroundResource(R.drawable.multi_tab);
            if (i == 0)
                txt_seg.setSelected(true);
            txt_seg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected segment does nothing and does not call the
                    // listener.
                    if (v.isSelected())
                        return;

                    v.setSelected(true);
                    for (TextView tv : mLstTextView) {
                        if (tv != v) tv.setSelected(false);
                    }

                    if (listener != null) {
                        // The tag was set as an Integer when the segment was built, so this cast
                        // holds.
                        int index = (Integer) v.getTag();
                        listener.onSegmentViewClick(v, index);
                    }
                }
            });
            mLstTextView.add(txt_seg);
            addView(txt_seg);
        }
        invalidate();
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public interface onSegmentViewClickListener
    {
        void onSegmentViewClick(View v, int index);
    }

    public void setSelectedTab(int index) {
        // An index at or past the segment count is ignored; -1 passes the check and leaves every
        // segment unselected. The listener is not called.
        if (index < mLstTextView.size()) {
            for (int i = 0; i < mLstTextView.size(); i++) {
                TextView view = mLstTextView.get(i);
                if (i == index) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }
        }
    }

    public void setSegmentText(CharSequence tab, int index) {
        // Indexes at or past the segment count are ignored.
        if (index < mLstTextView.size()) {
            TextView view = mLstTextView.get(index);
            view.setText(tab);
        }
    }

}

/*
 * Lays out a row of equally wide text segments that works as a single-choice selector. The segment
 * count comes from the first attribute of the MultiTransView styleable, or DEFAULT_ITEM_NUM, and
 * is raised to at least MIN_ITEM_NUM. Each segment is tagged with its index and given a left,
 * middle or right background. Clicking an unselected segment selects it, clears the others and
 * reports its index to the listener; setSegmentText fills in labels afterwards.
 */
package com.pelretia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般用于筛选的view 图标类似于 " | | | " 或者有分割边距的类似于--
 */
public class MultiSegmentView extends LinearLayout {

	public static final int DEFAULT_ITEM_NUM = 3;
	public static final int MIN_ITEM_NUM = 2;

	private List<TextView> mLstTextView = new ArrayList<TextView>();

	private onSegmentViewClickListener listener;

	public MultiSegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MultiTransView);
		// Index 0 reads the first attribute declared in MultiTransView; when it is absent the
		// count is 3.
		int num = a.getInt(0, DEFAULT_ITEM_NUM);
		a.recycle();
		init(num);
	}

	public MultiSegmentView(Context context) {
		super(context);
		init(DEFAULT_ITEM_NUM);
	}

	private void init(int num) {
		// Counts below 2 are raised to 2, so a value of 1 still yields a left and a right segment.
		if (num < MIN_ITEM_NUM) {
			num = MIN_ITEM_NUM;
		}
		removeAllViews();
		ColorStateList colorStateList = null;
		XmlResourceParser csl = getResources().getXml(
				R.xml.seg_text_color_selector);
		// If parsing the selector fails, the exception is swallowed and colorStateList stays null;
		// the parser is closed in every case.
		try {
			colorStateList = ColorStateList.createFromXml(getResources(), csl);
		} catch (Exception e) {
		} finally {
			csl.close();
		}
		for (int i = 0; i < num; i++) {
			TextView textView = new TextView(getContext());
			textView.setTag(i);
			// Zero width with weight 1 splits the row equally, so with 3 segments each takes a
			// third.
			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			textView.setLayoutParams(layoutParams);
			textView.setGravity(android.view.Gravity.CENTER);
			textView.setPadding(3, 15, 3, 15);
			textView.setText("");
			textView.setTextColor(colorStateList);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// Segment 0 starts selected. The first segment gets seg_left, the last seg_right and
			// the rest seg_middle; with 3 segments that gives left, middle, right.
			if (i == 0) {
				textView.setBackgroundResource(R.drawable.seg_left);
				textView.setSelected(true);
			} else {
				if (i == num - 1) {
					textView.setBackgroundResource(R.drawable.seg_right);
				} else {
					textView.setBackgroundResource(R.drawable.seg_middle);
				}
			}
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the segment that is already selected does nothing, so the listener
					// fires only when the selection changes.
					if(v.isSelected()) return;
					v.setSelected(true);
					for (TextView textView : mLstTextView) {
						if (textView != v) {
							textView.setSelected(false);
						}
					}
					if (listener != null) {
						// The tag set when the segment was built is its index, for example 2 for
						// the rightmost of three.
						Integer index = (Integer) v.getTag();
						listener.onSegmentViewClick(v, index);
					}
				}
			});
			mLstTextView.add(textView);
			this.addView(textView);
		}
		this.invalidate();
	}

	/**
	 * Rounds to the nearest pixel: 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, which truncates to
	 * 15.
	 */
	private static int dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 该 listener 当点击segment 时调用
	 * 
	 * @param listener
	 */
	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 给指定的view 设置文本
	 * 
	 * @param text
	 * @param index
	 */
	public void setSegmentText(CharSequence text, int index) {
		// An index at or beyond the number of segments is ignored.
		if (index < mLstTextView.size()) {
			TextView textView = mLstTextView.get(index);
			textView.setText(text);
		}
	}

	/**
	 * 传入的时 segment 的tag 标签
	 * 
	 */
	public interface onSegmentViewClickListener {
		void onSegmentViewClick(View v, int tagIndex);
	}
}

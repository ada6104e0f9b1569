package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers min..max; item i is min + i, written with the format if one
 * is given (e.g. "%02d"). The label is shown beside the selected item, not part of its text.
 */
public class NumericWheelAdapter {
    private final int mMin;
    private final int mMax;
    private final String mFormat;
    private String mLabel = "";

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    public int getMin() {
        return mMin;
    }

    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = mMin + index;
        return mFormat != null ? String.format(mFormat, value) : Integer.toString(value);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
    }
}

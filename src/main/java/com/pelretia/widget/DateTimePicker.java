/*
 * Combines a DatePicker and a TimePicker in spinner form and clamps their value to
 * mMinTime..mMaxTime. setTimeInMillis clamps a time and pushes it into both pickers.
 * getTimeInMillis reads them back as one millisecond value. User changes go through onChanged,
 * which moves an out-of-range value back to the nearer end and reports only values inside the
 * range. The lower end is rounded up to a whole minute because the pickers cannot show seconds.
 */
package com.pelretia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date spinner above a time spinner, kept within an optional min..max time range.
 */
public class DateTimePicker extends LinearLayout {

    public interface OnDateTimeChangedListener {
        /** month is 0-based, as in Calendar. */
        void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private long mMinTime = Long.MIN_VALUE;
    private long mMaxTime = Long.MAX_VALUE;
    private OnDateTimeChangedListener mListener;

    public DateTimePicker(Context context) {
        super(context);
        init(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The Holo theme gives both pickers their spinner form.
        Context spinnerContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        mDatePicker = new DatePicker(spinnerContext);
        // Hides the calendar grid so only the spinners show.
        mDatePicker.setCalendarViewShown(false);
        mTimePicker = new TimePicker(spinnerContext);
        addView(mDatePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTimePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs before the time listener is set, so this first fill-in never reaches onChanged.
        setTimeInMillis(System.currentTimeMillis());
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                onChanged();
            }
        });
    }

    public void setIs24HourView(boolean is24HourView) {
        mTimePicker.setIs24HourView(is24HourView);
    }

    /** Limits the pickable time to min..max, both in milliseconds. */
    public void setRange(long minTime, long maxTime) {
        mMinTime = minTime;
        mMaxTime = maxTime;
        mDatePicker.setMaxDate(maxTime);
        mDatePicker.setMinDate(minTime);
        // Re-applies the current value so it is clamped into the new range.
        setTimeInMillis(getTimeInMillis());
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        mListener = listener;
    }

    public void setTimeInMillis(long time) {
        Calendar c = Calendar.getInstance();
        // Example: with a minimum of 10:00:30 and a time of 09:59, minMinute gives 10:01, so 10:01
        // is shown.
        c.setTimeInMillis(Math.max(minMinute(), Math.min(mMaxTime, time)));
        // init sets the date and re-attaches the listener on every call. The listener sends date
        // changes to onChanged.
        mDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        onChanged();
                    }
                });
        mTimePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(c.get(Calendar.MINUTE));
    }

    /** The picked date and time in milliseconds, seconds set to 0. */
    public long getTimeInMillis() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, which getInstance would otherwise keep from the current
        // time, so equal picks give equal values.
        c.clear();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getHour(), mTimePicker.getMinute(), 0);
        return c.getTimeInMillis();
    }

    private void onChanged() {
        long time = getTimeInMillis();
        // A time past either end of the range is moved back to that end.
        if (time < minMinute() || time > mMaxTime) {
            // setTimeInMillis does the clamping. The listener is not told about the out-of-range
            // value.
            setTimeInMillis(time);
            return;
        }
        if (mListener != null) {
            mListener.onDateTimeChanged(this, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth(), mTimePicker.getHour(), mTimePicker.getMinute());
        }
    }

    /** The first whole minute at or after the minimum time. */
    private long minMinute() {
        // Keeps the remainder in 0..59999 even for negative times, since Java's % keeps the
        // dividend's sign. Example: a minimum of 90 500 ms gives r = 30 500 and a result of 120
        // 000.
        long r = (mMinTime % 60000L + 60000L) % 60000L;
        return r == 0 ? mMinTime : mMinTime - r + 60000L;
    }
}

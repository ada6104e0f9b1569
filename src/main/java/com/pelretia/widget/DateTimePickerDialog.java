/*
 * Wraps a DateTimePicker in an AlertDialog. The constructor converts the range from seconds to
 * milliseconds, sets the start time, then installs a change listener that refreshes the title
 * unless the caller's OnDateChangedListener returns true. The positive button reads the picker
 * again and hands that value to OnDateTimeSetListener. The negative button only closes the dialog.
 */
package com.pelretia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog with a DateTimePicker. OK hands the picked time, in milliseconds, to the
 * OnDateTimeSetListener; the title follows the picked time.
 */
public class DateTimePickerDialog extends AlertDialog {

    public interface OnDateChangedListener {
        /** Called on every change (month 0-based); return true to keep the title as it is. */
        boolean onChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private final DateTimePicker mPicker;
    private OnDateChangedListener mOnDateChangedListener;
    private OnDateTimeSetListener mOnDateTimeSetListener;

    /** minTime and maxTime are in seconds; date is in milliseconds. */
    public DateTimePickerDialog(Context context, long date, boolean is24HourView, int minTime, int maxTime) {
        super(context);
        mPicker = new DateTimePicker(context);
        mPicker.setIs24HourView(is24HourView);
        // The 1000L literal makes each product a long, so it cannot overflow int.
        mPicker.setRange(minTime * 1000L, maxTime * 1000L);
        // Set after the range, so date is clamped into it.
        mPicker.setTimeInMillis(date);
        setView(mPicker);
        // The change listener is not registered yet, so the first title is set here.
        updateTitle();
        mPicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
                // The title is refreshed when no listener is set or when the listener returns
                // false.
                if (mOnDateChangedListener == null
                        || !mOnDateChangedListener.onChanged(view, year, month, day, hour, minute)) {
                    updateTitle();
                }
            }
        });
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, mPicker.getTimeInMillis());
                }
            }
        });
        // With a null listener the button still shows, and a click only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mOnDateChangedListener = listener;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mOnDateTimeSetListener = listener;
    }

    private void updateTitle() {
        // The title shows the time to the minute, in the default time zone and locale.
        setTitle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(mPicker.getTimeInMillis())));
    }
}

/*
 * Turns a fling into the owning BaseActivityGroup's back action when the finger moves right far
 * enough, mostly sideways and fast enough; any other fling is left unconsumed.
 */
package com.pelretia.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelretia.base.BaseActivityGroup;

/**
 * A mainly horizontal fling to the right goes back, as the back button does.
 */
public class BackGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 120;
    private static final int MIN_VELOCITY = 200;

    private final BaseActivityGroup mActivity;

    public BackGestureListener(BaseActivityGroup activity) {
        mActivity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example: dx 150 with dy 60 passes, since 150 > 120 and 150 > 120, but dy 80 fails
        // because 150 < 160. A leftward fling has negative dx and never passes.
        if (dx > MIN_DISTANCE && Math.abs(dx) > Math.abs(dy) * 2 && velocityX > MIN_VELOCITY) {
            mActivity.doBack(null);
            return true;
        }
        return false;
    }
}

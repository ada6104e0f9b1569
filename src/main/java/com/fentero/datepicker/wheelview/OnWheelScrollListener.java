package com.fentero.datepicker.wheelview;

/**
 * Told when a touch starts moving the wheel and when it has settled on its new item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

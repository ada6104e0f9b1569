package com.pelretia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image, used for the user's head icon.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.pelretia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric host fix: its ShadowActivity answers getParent() from a field only tests set, so an
 * activity embedded by an ActivityGroup got null instead of its group. This hands the group on.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject
    private LocalActivityManager real;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        Window window = reflector(Real.class, real).startActivity(id, intent);
        Shadows.shadowOf(real.getActivity(id)).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
        return window;
    }

    @ForType(LocalActivityManager.class)
    interface Real {
        @Direct
        Window startActivity(String id, Intent intent);
    }
}

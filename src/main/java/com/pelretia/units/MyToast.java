/*
 * Shows short toasts with the application context from AppContext. A call from any other thread is
 * posted to the main looper. Nothing is shown when the context is null.
 */
package com.pelretia.units;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelretia.app.AppContext;

/**
 * Short toasts; callable from any thread (shown on the main thread).
 */
public class MyToast {

    public static void ShortToast(String text) {
        shortToast(AppContext.getApp(), text);
    }

    /**
     * The string resource is resolved here, so it also needs a non-null application context.
     */
    public static void ShortToast(int resId) {
        Context context = AppContext.getApp();
        if (context != null) {
            shortToast(context, context.getString(resId));
        }
    }

    public static void shortToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // On the main thread the toast is shown at once; from any other thread it is shown later,
        // when the main looper runs the posted task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

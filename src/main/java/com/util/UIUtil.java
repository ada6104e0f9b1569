/*
 * Wraps Toast so callers need no thread or context handling; a null context is ignored silently.
 */
package com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UIUtil {

    /** Shows a short toast; callable from any thread (shown on the main thread). */
    public static void showToast(Context context, final String text) {
        if (context == null) {
            return;
        }
        // The application context is preferred so a queued toast keeps no Activity alive; the
        // given context is the fallback.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is posted, so it appears after this method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

/*
 * Network check: asks ConnectivityManager for the active network and returns true only when one
 * exists and is connected. A missing service gives false.
 */
package com.pelretia.view.flake;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DvAppUtil {

    /** True when there is a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

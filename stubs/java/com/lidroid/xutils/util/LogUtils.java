// Stand-in for xUtils' log helper, written from this app's calls (not the library's code). Logs to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    // The tag is the calling class's simple name.
    public static void e(String msg) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        Log.e(caller.substring(caller.lastIndexOf('.') + 1), msg);
    }
}

/*
 * Finds the name of the calling process in three steps, most direct first: the API 28 static
 * lookup, then the running-process list matched by pid, then the app's declared process name or
 * its package name.
 */
package com.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /** Name of the process this code runs in; never null (falls back to the app's process name). */
    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists only from API 28; an empty result there falls through
        // to the slower lookup.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Entries without a name are skipped rather than returned.
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getApplicationInfo().processName != null
                ? context.getApplicationInfo().processName : context.getPackageName();
    }
}

// Stand-in for the Bugly crash/upgrade SDK's entry class, written from this app's calls (not the SDK's code).
// No crash is reported anywhere; init only prepares the upgrade check (Beta).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        Beta.init(context);
    }
}

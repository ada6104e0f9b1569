// Stand-in for ShareSDK's entry class, written from this app's calls (not the SDK's code).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    // Nothing to set up: the stand-in contacts no sharing platform.
    public static void initSDK(Context context) {
    }
}

// Stand-in for the push SDK's manager, written from this app's calls (not the SDK's code).
// Registration only records the account the device is bound to; nothing is ever pushed.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static String sAccount;
    private static XGBasicPushNotificationBuilder sBuilder;

    // Binds this device to the account, so pushes for that user would come here.
    public static void registerPush(Context context, String account) {
        sAccount = account;
    }

    public static void unregisterPush(Context context) {
        sAccount = null;
    }

    public static void setDefaultNotificationBuilder(Context context, XGBasicPushNotificationBuilder builder) {
        sBuilder = builder;
    }

    // The account registered now, or null.
    public static String registeredAccount() {
        return sAccount;
    }

    public static XGBasicPushNotificationBuilder defaultNotificationBuilder() {
        return sBuilder;
    }
}

// Stand-in for the push SDK's notification style, written from this app's calls (not the SDK's code).
package com.tencent.android.tpush;

public class XGBasicPushNotificationBuilder {
    private int flags;

    // Notification.FLAG_* bits for pushed notifications.
    public XGBasicPushNotificationBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getFlags() {
        return flags;
    }
}

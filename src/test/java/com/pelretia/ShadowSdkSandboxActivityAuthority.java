package com.pelretia;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host fix: its ActivityThread has no system context and its package manager no SDK sandbox, so
 * ActivityThread.startActivityNow (used by LocalActivityManager, i.e. ActivityGroup tabs) failed with
 * "context is null". No intent started here is meant for an SDK sandbox, as on a device without one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}

// Stand-in for the push SDK's background service, written from this app's calls (not the SDK's code).
// It connects to no push server.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for the WeChat SDK's API factory, written from this app's calls (not the SDK's code).
// No WeChat app is contacted: sendReq only records the request, and an answer reaches the app only
// when a test starts the app's entry activity with a response stored in the Intent (BaseResp.toBundle),
// the way WeChat would. WeChat counts as installed unless a test says otherwise, so the app's own
// sign-in and share paths can be reached.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static boolean sWXAppInstalled = true;
    private static BaseReq sLastRequest;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInAPI();
    }

    public static void setWXAppInstalled(boolean installed) {
        sWXAppInstalled = installed;
    }

    // The last request the app sent to WeChat, or null.
    public static BaseReq lastRequest() {
        return sLastRequest;
    }

    private static class StandInAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return sWXAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            sLastRequest = req;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null)
                return false;
            BaseResp resp;
            switch (extras.getInt(BaseResp.KEY_COMMAND_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp(extras);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp(extras);
                break;
            default:
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}

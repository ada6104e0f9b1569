/*
 * Plays both sides of WeChat login. The test taps the login button, takes the SendAuth request the
 * app handed to WXAPIFactory, and answers it by starting WXEntryActivity with a SendAuth response
 * bundle. The stub server issues auth codes for chosen union ids. A known union id signs in at
 * once, and an unknown one leads to BindPhoneActivity, where a picture code, an SMS code and a new
 * password tie a phone to it. WXAPIFactory's installed flag is set statically, so the test that
 * clears it restores it in finally.
 */
package com.pelretia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.login.activity.BindPhoneActivity;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.units.SharedPreUtil;
import com.pelretia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J7: WeChat login through WXEntryActivity; a new WeChat user binds a phone and sets a password. */
public class WeChatLoginTest extends LoginTestBase {

    /** Taps the WeChat login and plays WeChat: the user agrees, WeChat answers with its auth code. */
    private LoginActivity loginWithWeChat(String authCode) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForToken();
        // The WeChat tab is selected before its login button is tapped.
        login.findViewById(R.id.activity_login_tab_wechat).performClick();
        login.findViewById(R.id.activity_login_wechat_layout_login_btn).performClick();
        // The last request sent through WXAPIFactory must be a SendAuth request asking for the
        // user-info scope.
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.lastRequest();
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        // The response carries back the request's state together with the code, as WeChat echoes
        // it.
        resp.state = req.state;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The answer arrives as the extras of a new WXEntryActivity. The login screen is returned
        // so the caller can watch the outcome there.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup();
        return login;
    }

    @Test
    public void newWeChatUserBindsAPhoneAndSetsAPassword() throws Exception {
        // The code is one the server issued for a union id that no account has yet.
        LoginActivity login = loginWithWeChat(server.accounts.wechatAuthCode("union-new"));
        // Waits until the login screen has started its next activity, the phone-binding screen,
        // before taking it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.activity_bind_phone_phone_num, "13700000001");
        bind.findViewById(R.id.activity_bind_phone_get_verification_code).performClick();
        // A picture code is needed before the SMS code goes out.
        typePicture(waitForPicture(), picture());
        waitForToast("发送验证码成功");
        type(bind, R.id.activity_bind_phone_verification_code, server.lastSms("13700000001"));
        bind.findViewById(R.id.activity_bind_phone_summit).performClick();
        Dialog psd = waitForDialogWith(R.id.dialog_set_login_password_input);
        ((EditText) psd.findViewById(R.id.dialog_set_login_password_input)).setText("newpass2");
        psd.findViewById(R.id.dialog_set_login_password_summit).performClick();
        waitUntil(bind::isFinishing);
        // Robolectric does not pass bind's result back by itself. The test hands login the intent
        // it started for a result together with bind's result code, and login must then finish.
        shadowOf(login).receiveResult(shadowOf(login).peekNextStartedActivityForResult().intent, shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        Accounts.User u = server.accounts.byMobile("13700000001");
        // The bound account now carries the WeChat union id and the password set in the dialog.
        assertEquals("union-new", u.unionid);
        assertEquals("newpass2", u.password);
        assertEquals(u.uin, AppContext.getApp().getUin());
        assertTrue(AppContext.getApp().isLogin());
    }

    @Test
    public void knownWeChatUserIsSignedIn() throws Exception {
        Accounts.User u = server.accounts.create("13700000002");
        // An account already tied to this union id, so the login goes straight through with no
        // binding.
        u.unionid = "union-known";
        LoginActivity login = loginWithWeChat(server.accounts.wechatAuthCode("union-known"));
        waitUntil(login::isFinishing);
        assertEquals(u.uin, AppContext.getApp().getUin());
        // The login screen reports RESULT_OK to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // kept for the hidden re-login at the next start
        assertEquals("13700000002", SharedPreUtil.getInstance().getAutoLoginInfo().getMobile());
    }

    @Test
    public void usedAuthCodeShowsTheServersError() throws Exception {
        // The server never issued this code, so the exchange fails and its error message is
        // toasted.
        loginWithWeChat("wx-not-given");
        waitForToast("微信授权已失效，请重试");
    }

    @Test
    public void withoutWeChatTheUserIsTold() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared before the tap; the finally restores it even if the click throws, so later tests
        // still see WeChat as installed.
        WXAPIFactory.setWXAppInstalled(false);
        try {
            login.findViewById(R.id.activity_login_wechat_layout_login_btn).performClick();
        } finally {
            WXAPIFactory.setWXAppInstalled(true);
        }
        // The refusal is expected at once, with no token wait and no request.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }
}

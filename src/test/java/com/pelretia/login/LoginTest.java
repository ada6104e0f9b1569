/*
 * Checks LoginActivity's SMS and password sign-in against the stub server. A stored login is
 * checked in AppContext, in SharedPreUtil's auto-login record and in the server's token table, and
 * then in what the settings tab shows. One test reroutes public/loginpwd to capture the raw
 * request and force an error reply. Tests that read the toast straight after a click expect the
 * check to happen on the device before any request.
 */
package com.pelretia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.StubServer;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.units.SharedPreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J5: LoginActivity, by SMS code and by password. */
public class LoginTest extends LoginTestBase {

    @Test
    public void smsLoginFromTheSettingsTabShowsTheUser() throws Exception {
        server.accounts.create("13800000002");
        networkDown(); // as the app starts: its token fetches fail
        ActivityMainFrame main = launch();
        main.findViewById(R.id.MyBottomSettingBtn).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // The network returns only once the login screen is open, so its own start-up token fetch
        // has failed too and the get-code tap must fetch one.
        networkUp();
        login.findViewById(R.id.activity_login_tab_verification_code).performClick();
        type(login, R.id.activity_login_verification_code_layout_phone_number, "13800000002");
        login.findViewById(R.id.activity_login_verification_code_layout_get_code).performClick();
        waitForToast("发送验证码成功");
        // Exactly one gentoken request reached the server: the fetches made while the network was
        // down never left the device.
        assertEquals(1, requests("public/gentoken"));
        type(login, R.id.activity_login_verification_code_layout_code, server.lastSms("13800000002"));
        login.findViewById(R.id.activity_login_verification_code_layout_login_btn).performClick();
        waitUntil(login::isFinishing);
        main.findViewById(R.id.MyBottomSettingBtn).performClick();
        // After login finishes, a second tap on the settings tab shows the settings activity,
        // looked up by its tab id.
        Activity setting = main.getLocalActivityManager().getActivity("设置");
        // The mobile is shown masked: 13800000002 keeps its first three digits 138 and last four
        // 0002, with four asterisks between them.
        assertEquals("138****0002", ((TextView) setting.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void passwordLoginStoresTheLogin() throws Exception {
        // signIn returns the server's user record, whose uin the app must now hold.
        Accounts.User u = signIn("13800000001");
        assertEquals(u.uin, AppContext.getApp().getUin());
        assertEquals("13800000001", AppContext.getApp().getUserInfo().getMobile());
        assertEquals("13800000001", SharedPreUtil.getInstance().getAutoLoginInfo().getMobile());
        // The app's token must be one the stub server maps to this user's uin.
        assertEquals(u.uin, server.accounts.tokens.get(AppContext.getApp().getToken()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        server.accounts.create("13800000003").password = "right-one";
        // CopyOnWriteArrayList lets the route handler add entries while the test reads them, with
        // no extra locking.
        final List<StubServer.Req> seen = new CopyOnWriteArrayList<StubServer.Req>();
        // Replaces the stub's handler for this path: it records each request and answers with
        // error 1102 and the message the toast must show.
        server.route("public/loginpwd", req -> {
            seen.add(req);
            return StubServer.err(1102, "密码错误");
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForToken();
        type(login, R.id.activity_login_password_layout_phone_number, "13800000003");
        type(login, R.id.activity_login_password_layout_password, "wrong-one");
        login.findViewById(R.id.activity_login_password_layout_login_btn).performClick();
        waitForToast("密码错误");
        // The error reply must leave the app signed out.
        assertFalse(AppContext.getApp().isLogin());
        // The password goes in the request body, not in the address.
        assertEquals("POST", seen.get(0).method);
        // seen.get(0) is the first login request, and its loginpwd parameter holds the typed
        // password as sent.
        assertEquals("wrong-one", seen.get(0).p("loginpwd"));
    }

    @Test
    public void malformedMobileIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number has eleven digits yet is refused, so length alone does not pass the check.
        type(login, R.id.activity_login_password_layout_phone_number, "12345678901");
        type(login, R.id.activity_login_password_layout_password, "secret1");
        login.findViewById(R.id.activity_login_password_layout_login_btn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }
}

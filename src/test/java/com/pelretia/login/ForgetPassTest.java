/*
 * Drives the forgotten-password screen end to end against the stub server. Each reset flow starts
 * on LoginActivity, waits for the screen's token, follows the forget link, asks for an SMS code
 * and types the code the server recorded. Asserts check both the toast and the stored password, so
 * a refused reset must leave the old password in place. The agreement test only checks which page
 * the licence WebView loads.
 */
package com.pelretia.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelretia.R;
import com.pelretia.login.activity.ForgetPassActivity;
import com.pelretia.login.activity.LicenseActivity;
import com.pelretia.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J8: the forgotten password reset by SMS code, and the user agreement, both from LoginActivity. */
public class ForgetPassTest extends LoginTestBase {

    /**
     * Returns only after the code-sent toast, so callers can read server.lastSms for this mobile
     * at once. The token wait comes before the clicks so the screen has its token when the code is
     * asked for.
     */
    private ForgetPassActivity openForgetPass(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForToken();
        login.findViewById(R.id.activity_login_tab_pass_forget).performClick();
        ForgetPassActivity forget = next(login, ForgetPassActivity.class);
        type(forget, R.id.forget_pass_mobile, mobile);
        forget.findViewById(R.id.forget_pass_get_code).performClick();
        waitForToast("发送验证码成功");
        return forget;
    }

    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        // The account needs a known old password so the last assert can tell a reset from no
        // change.
        server.accounts.create("13600000001").password = "forgotten";
        ForgetPassActivity forget = openForgetPass("13600000001");
        // The SMS code is read from the stub server, as a user would read it off the message.
        type(forget, R.id.forget_pass_sms_code, server.lastSms("13600000001"));
        type(forget, R.id.forget_pass_new_pwd, "renewed1");
        forget.findViewById(R.id.forget_pass_submit).performClick();
        // The screen finishing is the sign the reset went through, so the toast is read only after
        // it.
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("renewed1", server.accounts.byMobile("13600000001").password);
    }

    @Test
    public void wrongSmsCodeShowsTheServersError() throws Exception {
        server.accounts.create("13600000002").password = "forgotten";
        ForgetPassActivity forget = openForgetPass("13600000002");
        // Types a code that cannot match: if the server sent 1234 the test types 4321, otherwise
        // 1234.
        type(forget, R.id.forget_pass_sms_code, server.lastSms("13600000002").equals("1234") ? "4321" : "1234");
        type(forget, R.id.forget_pass_new_pwd, "renewed1");
        forget.findViewById(R.id.forget_pass_submit).performClick();
        waitForToast("短信验证码错误");
        assertEquals("forgotten", server.accounts.byMobile("13600000002").password);
    }

    @Test
    public void emptyNewPasswordIsRefused() throws Exception {
        // Opened directly with no token wait and no new password typed; the refusal is read right
        // after the click, so it must come before any request.
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forget, R.id.forget_pass_mobile, "13600000003");
        type(forget, R.id.forget_pass_sms_code, "1234");
        forget.findViewById(R.id.forget_pass_submit).performClick();
        assertEquals("请输入6-16位新密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementPageIsShown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_user_license).performClick();
        LicenseActivity license = next(login, LicenseActivity.class);
        // The licence page is a WebView whose last loaded URL must match this address exactly.
        assertEquals("http://wx.harbor.example/User/agree_mobile", shadowOf((WebView) license.findViewById(R.id.license_web)).getLastLoadedUrl());
    }
}

/*
 * Covers SMS login in MessageLoginActivity against the stub server. A number the server does not
 * know must pass a picture-code dialog before its SMS code is sent, and after login it sets a
 * password in a second dialog. A number created on the server first gets the code-sent toast
 * straight away. Wrong codes are judged by the server and shown as toasts, while an empty code is
 * refused on the device.
 */
package com.pelretia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.ui.MessageLoginActivity;
import com.pelretia.units.SharedPreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J6: SMS login in MessageLoginActivity, with the picture code a new number needs. */
public class MessageLoginTest extends LoginTestBase {

    /**
     * Returns right after the get-code tap without waiting; callers wait for what comes next, the
     * picture dialog or the code-sent toast.
     */
    private MessageLoginActivity askCode(String mobile) throws Exception {
        MessageLoginActivity a = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        waitForToken();
        type(a, R.id.etPhoneNum, mobile);
        a.findViewById(R.id.tvGetVerifyCode).performClick();
        return a;
    }

    @Test
    public void newNumberLogsInWithPictureAndSmsCodeAndSetsAPassword() throws Exception {
        networkDown(); // as the screen opens: its token fetch fails
        MessageLoginActivity a = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        // The network is restored only after the screen opened, so the get-code tap must fetch the
        // token that failed at start.
        networkUp();
        type(a, R.id.etPhoneNum, "13900000001");
        a.findViewById(R.id.tvGetVerifyCode).performClick();
        // The right code comes from the server's captcha store for this app's token, and filling
        // the four boxes needs no further tap.
        typePicture(waitForPicture(), picture());
        waitForToast("发送验证码成功");
        // One gentoken request reached the server, the one made when the code was asked for.
        assertEquals(1, requests("public/gentoken"));
        type(a, R.id.etVerifyCode, server.lastSms("13900000001"));
        a.findViewById(R.id.btnLogin).performClick();
        // After the SMS login a new number is asked for a password; the dialog is found by the
        // input it holds.
        Dialog psd = waitForDialogWith(R.id.etSetPsd);
        ((EditText) psd.findViewById(R.id.etSetPsd)).setText("newpass1");
        psd.findViewById(R.id.tvConfirm).performClick();
        waitUntil(a::isFinishing);
        assertEquals("newpass1", server.accounts.byMobile("13900000001").password);
        assertTrue(AppContext.getApp().isLogin());
        assertEquals("13900000001", SharedPreUtil.getInstance().getAutoLoginInfo().getMobile());
    }

    @Test
    public void wrongPictureCodeLoadsANewPicture() throws Exception {
        askCode("13900000002");
        Dialog pic = waitForPicture();
        // Types a code that cannot match: 1111 if the picture holds 0000, otherwise 0000.
        typePicture(pic, picture().equals("0000") ? "1111" : "0000");
        waitForToast("图形验证码输入错误,请重试");
        // A second picture request shows the dialog fetched a fresh picture after the miss.
        waitForRequests("public/picverify", 2);
    }

    @Test
    public void wrongSmsCodeShowsTheServersError() throws Exception {
        // The account exists, so the get-code tap goes straight to the code-sent toast with no
        // picture dialog.
        server.accounts.create("13900000003");
        MessageLoginActivity a = askCode("13900000003");
        waitForToast("发送验证码成功");
        type(a, R.id.etVerifyCode, server.lastSms("13900000003").equals("1234") ? "4321" : "1234");
        a.findViewById(R.id.btnLogin).performClick();
        waitForToast("短信验证码错误");
    }

    @Test
    public void emptySmsCodeIsRefused() throws Exception {
        // No token wait: the empty code must be refused before any request, and the toast is read
        // at once.
        MessageLoginActivity a = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        type(a, R.id.etPhoneNum, "13900000004");
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
    }
}

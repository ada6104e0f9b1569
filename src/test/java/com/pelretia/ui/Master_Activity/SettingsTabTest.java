/*
 * Robolectric tests of the settings tab. Signed in, the tab masks the phone number, loads the
 * avatar, opens each screen from its rows and logs out. A logout the server refuses keeps the user
 * signed in, and a signed-out user tapping the profile is sent to login. openTab launches the
 * frame, switches to settings and keeps the frame for pager checks; logOut runs the confirm dialog
 * by hand and passes its result to the tab.
 */
package com.pelretia.ui.Master_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.ui.ActivityAuthCenter;
import com.pelretia.ui.ActivityHtmlCllCommon;
import com.pelretia.ui.ActivityMyShip;
import com.pelretia.ui.ActivityUserRegistInfo;
import com.pelretia.ui.SettingsActivity;
import com.pelretia.view.DialogAlert;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTabTest extends AppTestBase {
    /**
     * Set by openTab and read at the end to check the pager returned to its first page.
     */
    private ActivityMainFrame frame;

    private ActivitySetting openTab() throws Exception {
        frame = launch();
        frame.findViewById(R.id.MyBottomSettingBtn).performClick();
        // The tab is a child activity held by the frame's LocalActivityManager under its tab id.
        return (ActivitySetting) frame.getLocalActivityManager().getActivity("设置");
    }

    private Intent tap(ActivitySetting settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Taps log out and OK in the question it asks. */
    private void logOut(ActivitySetting settings) {
        Intent ask = tap(settings, R.id.llExit);
        // The dialog is built from the intent the tab started and then answered by tapping its
        // positive button.
        DialogAlert dialog = Robolectric.buildActivity(DialogAlert.class, ask).setup().get();
        dialog.findViewById(R.id.btnPositive).performClick();
        // the host hands the answer to the tab that asked (through its group)
        shadowOf(settings).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void settingsTabShowsTheUserOpensItsScreensAndLogsOut() throws Exception {
        // The avatar URL is set on the account before sign-in, so the header fetches it from the
        // stub server.
        server.accounts.create("13912345678").info.addProperty("icon_big", "https://img.vesseltrack.example/avatar/10001.jpg");
        signIn("13912345678");
        // The token is saved before logout so the test can check that the server dropped it.
        String token = AppContext.getApp().getToken();
        ActivitySetting settings = openTab();
        TextView name = settings.findViewById(R.id.tvUserName);
        // The number shows its first three and last four digits, with the middle four masked.
        assertEquals("139****5678", name.getText().toString());
        waitForRequest("avatar/10001.jpg"); // the header shows the user's picture

        assertEquals(ActivityUserRegistInfo.class.getName(), tap(settings, R.id.llUserInfo).getComponent().getClassName());
        assertEquals(ActivityMyShip.class.getName(), tap(settings, R.id.llMyBoat).getComponent().getClassName());
        assertEquals(ActivityAuthCenter.class.getName(), tap(settings, R.id.llVerify).getComponent().getClassName());
        Intent page = tap(settings, R.id.llESign);
        assertEquals(ActivityHtmlCllCommon.class.getName(), page.getComponent().getClassName());
        // The e-sign row opens the common HTML screen with function id 11.
        assertEquals(11, page.getIntExtra("mFuncId", 0));
        assertEquals(SettingsActivity.class.getName(), tap(settings, R.id.llSysSetting).getComponent().getClassName());

        logOut(settings);
        waitForRequest("user/logoutapitoken");
        assertTrue(ShadowToast.showedToast("退出登录成功"));
        assertFalse(server.accounts.tokens.containsKey(token));
        assertFalse(AppContext.getApp().isLogin());
        assertEquals("", name.getText().toString());
        // A successful logout also switches the frame's pager back to the first page.
        assertEquals(0, ((ViewPager) frame.findViewById(R.id.FramePager)).getCurrentItem());
    }

    @Test
    public void aRefusedLogoutShowsTheServersMessageAndKeepsTheUserSignedIn() throws Exception {
        signIn("13912345678");
        ActivitySetting settings = openTab();
        server.accounts.tokens.remove(AppContext.getApp().getToken()); // the server ended this token meanwhile
        logOut(settings);
        // With the token already gone, the test waits for user/deltoken, and the server's own
        // message is shown as the toast.
        waitForRequest("user/deltoken");
        assertEquals("token无效，请重新获取", ShadowToast.getTextOfLatestToast());
        assertTrue(AppContext.getApp().isLogin());
        assertEquals("139****5678", ((TextView) settings.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void aSignedOutUserOpeningTheProfileGetsTheLoginScreen() throws Exception {
        // With no signIn, the app has no logged-in user when the frame launches.
        ActivitySetting settings = (ActivitySetting) launch().getLocalActivityManager().getActivity("设置");
        assertEquals(LoginActivity.class.getName(), tap(settings, R.id.llUserInfo).getComponent().getClassName());
    }
}

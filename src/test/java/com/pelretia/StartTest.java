/*
 * Robolectric tests of the start path against the stub server from AppTestBase. They cover first
 * and later starts of Welcome, the splash coming back from the background, and the main frame's
 * start ad, upgrade dialog, hidden login, unread badge, tabs and exit prompt. They also cover
 * token fetching, a refused hidden login and the My tab while signed out. Each test drives
 * activities by hand and reads the intents they start through lastStarted.
 */
package com.pelretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretia.app.AppContext;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.ui.AdActionActivity;
import com.pelretia.ui.Welcome;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.units.ImgCacheUtil;
import com.pelretia.units.SharedPreUtil;
import com.pelretia.view.DialogAlert;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksPermissionsShowsTheGuideOnceAndOpensTheMainFrame() throws Exception {
        // The created start activity's picture URL is kept to find its cached file below.
        String pic = server.startRoutes.addActivity(1, "开航季", "https://www.vesseltrack.example/promo", 3).get("pic_url").getAsString();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        // Welcome asks for six permissions at once; the zero-filled result array below marks each
        // one as granted, since PERMISSION_GRANTED is 0.
        assertEquals(6, asked.requestedPermissions.length);
        shadowOf(welcome.getApplication()).grantPermissions(asked.requestedPermissions);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[6]);
        // The activity list that the splash fetches fills AppContext's activity info.
        waitForRequest("base/activity");
        assertEquals("开航季", AppContext.getApp().getActivityInfo().get(0).getTitle());
        // the start picture is kept for the main frame's ad
        final File kept = new File(ImgCacheUtil.getInstance().getLocalFileName(pic));
        waitUntil(() -> kept.length() > 0);

        // 1.5 s of main-looper time lets the splash delay run out before the guide appears.
        advance(1500);
        View guide = welcome.findViewById(R.id.gvGuide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // The pager is moved to index 2 and run for a second before the tagged page's view is
        // tapped.
        pages.setCurrentItem(2);
        advance(1000);
        pages.findViewWithTag(R.drawable.cll_bg_guide_03).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(ActivityMainFrame.class.getName(), lastStarted(welcome).getComponent().getClassName());

        // second start: no question, no guide, straight to the main frame
        Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
        // The permissions granted on the first start stay granted, so nothing is asked again.
        assertNull(shadowOf(again).getLastRequestedPermission());
        advance(1500);
        assertEquals(View.GONE, again.findViewById(R.id.gvGuide).getVisibility());
        assertEquals(ActivityMainFrame.class.getName(), lastStarted(again).getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashAndComingBackOpensTheMainFrameOnce() throws Exception {
        launch();
        // a later start: the user leaves the splash before it moves on, comes back and waits
        ActivityController<Welcome> splash = Robolectric.buildActivity(Welcome.class).setup();
        advance(500);
        // Goes to the background and back halfway through the splash's wait; the frame must still
        // be started exactly once.
        splash.pause().stop().restart().resume();
        advance(3000);
        int frames = 0;
        // lastStarted removes each intent it returns, so this loop empties the list and counts
        // every main-frame start among them.
        for (Intent started; (started = lastStarted(splash.get())) != null; )
            if (new ComponentName(splash.get(), ActivityMainFrame.class).equals(started.getComponent())) frames++;
        assertEquals(1, frames);
    }

    @Test
    public void mainFrameLogsInHiddenShowsAdAndBadgeSwitchesTabsAndAsksBeforeExit() throws Exception {
        Accounts.User user = signIn("13912345678");
        server.startRoutes.addActivity(1, "开航季", "https://www.vesseltrack.example/promo", 3);
        UpgradeInfo newer = new UpgradeInfo();
        newer.title = "发现新版本";
        // Stored before launch so the upgrade check finds a newer version.
        Beta.setUpgradeInfo(newer);
        AppContext.getApp().onCreate(); // the app starts again: AppContext reads the stored login
        ActivityMainFrame frame = launch();

        // start ad with its skip countdown
        TextView skip = frame.findViewById(R.id.tvSkip);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.rlAd).getVisibility());
        // The skip label shows the remaining seconds on a second line and drops by one per
        // advanced second.
        assertEquals("跳过\n3s", skip.getText().toString());
        advance(1000);
        assertEquals("跳过\n2s", skip.getText().toString());
        frame.findViewById(R.id.ivAd).performClick();
        Intent ad = lastStarted(frame);
        assertEquals(AdActionActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://www.vesseltrack.example/promo", ad.getStringExtra("weburl"));
        assertEquals(View.GONE, frame.findViewById(R.id.rlAd).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.llMain).getVisibility());
        // with the ad gone the upgrade check runs and offers the newer version
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cleared so the static upgrade info does not reach later tests.
        Beta.setUpgradeInfo(null);

        // hidden login with the stored mobile and token, then user info and the unread badge
        waitForRequest("user/getmsgnum");
        // The whole request log is searched as one string, so any logged path containing the
        // hidden-login path matches.
        assertTrue(server.log.toString().contains("user/loginapitoken"));
        assertEquals(user.uin, AppContext.getApp().getUin());
        // The push service is registered under the same uin.
        assertEquals(user.uin, XGPushManager.registeredAccount());
        // the badge: unread messages and unread ship notices
        int unread = server.messages.unread(user.uin);
        // A read_flag of 1 adds nothing and 0 adds one: 2 unread messages plus notices flagged 0,
        // 1, 0 give a badge of 4.
        for (JsonObject notice : server.messages.box(user).notices) unread += 1 - notice.get("read_flag").getAsInt();
        final String expected = String.valueOf(unread);
        final TextView badge = frame.findViewById(R.id.tvMessageNum);
        waitUntil(() -> badge.getText().toString().equals(expected));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // bottom buttons switch the pages
        ViewPager pager = frame.findViewById(R.id.FramePager);
        frame.findViewById(R.id.MyBottomSettingBtn).performClick();
        // The settings button selects page 3 and the message button page 2.
        assertEquals(3, pager.getCurrentItem());
        frame.findViewById(R.id.MyBottomMsgBtn).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Back asks first; OK closes the app
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(frame.isFinishing());
        Intent ask = lastStarted(frame);
        DialogAlert dialog = Robolectric.buildActivity(DialogAlert.class, ask).setup().get();
        assertEquals("你确定要退出船来了？", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        // The dialog's result is handed back by hand, as the host would after the dialog closes.
        shadowOf(frame).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(frame.isFinishing());
    }

    @Test
    public void aStartWithoutTokenFetchesOne() throws Exception {
        launch();
        waitUntil(() -> !AppContext.getApp().getToken().isEmpty());
        // The token the app stored must be one the server issued.
        assertTrue(server.accounts.tokens.containsKey(AppContext.getApp().getToken()));
    }

    @Test
    public void aRefusedHiddenLoginShowsTheServersMessageAndForgetsTheLogin() throws Exception {
        signIn("13912345678");
        server.accounts.tokens.clear(); // the session ended on the server meanwhile
        AppContext.getApp().onCreate();
        launch();
        waitForRequest("user/loginapitoken");
        // The server refuses the stored token, and the app shows a toast and clears the login.
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertFalse(AppContext.getApp().isLogin());
        // An empty mobile in the stored auto-login info means the login was forgotten.
        assertEquals("", SharedPreUtil.getInstance().getAutoLoginInfo().getMobile());
    }

    @Test
    public void aSignedOutUserTappingMyTabGetsTheLoginScreen() throws Exception {
        ActivityMainFrame frame = launch();
        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        assertEquals(LoginActivity.class.getName(), lastStarted(frame).getComponent().getClassName());
        // The pager stays on page 0 while the login screen opens.
        assertEquals(0, ((ViewPager) frame.findViewById(R.id.FramePager)).getCurrentItem());
    }

    /** The last activity the app asked the host to start. */
    private static Intent lastStarted(Activity from) {
        // Pops the most recently started intent; once all are consumed it returns null.
        return shadowOf(from).getNextStartedActivity();
    }
}

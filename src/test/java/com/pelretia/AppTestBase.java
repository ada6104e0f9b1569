package com.pelretia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.pelretia.app.AppContext;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.units.PreferenceUtil;
import com.pelretia.units.SharedPreUtil;

import com.pelretia.stubserver.StubServer;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.ui.Welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the replacement server for each test and helps to wait for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // A fresh device: the app keeps the stored login in static caches that outlive one test.
        SharedPreUtil.getInstance().DeleteAutoLoginInfo();
        PreferenceUtil.saveBoolean("login", false);
        AppContext.getApp().setToken("");
        AppContext.getApp().setmMobile("");
        // and no screens of earlier tests still listening on the event bus.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Answers still on their way would reach the next test's main looper: let them land here.
        final okhttp3.Dispatcher calls = com.pelretia.httputil.OkHttp3Util.getIntance().dispatcher();
        calls.cancelAll();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return calls.runningCallsCount() == 0;
            }
        });
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
            } catch (RuntimeException e) {
                // A list read while the screen reloads it: look again, unless time is up.
                if (System.currentTimeMillis() >= end) throw e;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the server has answered this path (its last two segments) count times in all. */
    protected void waitForRequests(final String path, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return requests(path) >= count;
            }
        });
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times the server has answered this path so far. */
    protected int requests(String path) {
        int n = 0;
        for (String p : server.log) if (p.endsWith(path)) n++;
        return n;
    }

    protected void waitForRequest(String path) throws Exception {
        waitForRequests(path, 1);
    }

    /** Lets delayed posts on the main thread run (timers, splash delays). */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Signs in as a user does with a password in LoginActivity (the user is made on the server with
     * the password "secret1" if new); returns when the app has stored the login.
     */
    protected Accounts.User signIn(String mobile) throws Exception {
        Accounts.User u = server.accounts.byMobile(mobile);
        if (u == null) u = server.accounts.create(mobile);
        if (u.password.isEmpty()) u.password = "secret1";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !AppContext.getApp().getToken().isEmpty();
            }
        });
        ((EditText) login.findViewById(R.id.activity_login_password_layout_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.activity_login_password_layout_password)).setText(u.password);
        login.findViewById(R.id.activity_login_password_layout_login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() && AppContext.getApp().isLogin();
            }
        });
        return u;
    }

    /**
     * Starts the app as a user does: the launcher activity (Welcome), Allow on its permission request,
     * the splash and, on a first start, the guide to its last page's tap; returns the main frame.
     */
    protected ActivityMainFrame launch() throws Exception {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(welcome.getApplication()).grantPermissions(asked.requestedPermissions);
            welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        advance(1500);
        View guide = welcome.findViewById(R.id.gvGuide);
        if (guide.getVisibility() == View.VISIBLE) {
            ViewPager pages = guide.findViewById(R.id.viewPager);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            advance(1000);
            pages.findViewWithTag(R.drawable.cll_bg_guide_03).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(welcome).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ActivityMainFrame.class.getName()))
                return Robolectric.buildActivity(ActivityMainFrame.class, intent).setup().get();
        }
        throw new AssertionError("the main frame was not started");
    }

    /** Starts the activity that the given one asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

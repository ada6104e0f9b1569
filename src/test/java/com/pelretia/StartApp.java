package com.pelretia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelretia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example (not a test): plays the host's part only. Starts the replacement server, points
 * the app at it, launches the manifest's launcher activity, taps Allow on its permission request, lets
 * the splash and the first-run guide run, and prints the activity in front with its visible texts.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(StubServer.SETTING, server.base()); // the server setting (start() sets it as well)
        Context app = RuntimeEnvironment.getApplication();
        Activity front = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        ShadowActivity.PermissionsRequest asked = shadowOf(front).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(front.getApplication()).grantPermissions(asked.requestedPermissions);
            front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        for (int step = 0; step < 10; step++) {
            run(1000);
            ViewPager guide = front.findViewById(R.id.viewPager);
            if (guide != null && guide.isShown()) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                run(1000);
                guide.findViewWithTag(R.drawable.cll_bg_guide_03).performClick();
            }
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
                front = open(next);
        }
        System.out.println("In front: " + front.getClass().getName());
        for (String text : texts(front.getWindow().getDecorView(), new ArrayList<String>()))
            System.out.println("  " + text);
        server.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app's clock and its network answers run for a while. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> texts(View view, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) texts(((ViewGroup) view).getChildAt(k), into);
        }
        return into;
    }
}

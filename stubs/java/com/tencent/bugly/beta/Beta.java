// Stand-in for Bugly's upgrade check, written from this app's calls (not the SDK's code).
// No server is asked: there is no newer version unless a test sets one (setUpgradeInfo). Then a check
// shows the upgrade dialog (upgradeDialogLayoutId, its views found by the tags beta_title,
// beta_upgrade_info, beta_upgrade_feature, beta_cancel_button, beta_confirm_button) over the
// activity in front; confirming downloads nothing.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class Beta {
    public static int upgradeDialogLayoutId;
    public static boolean autoCheckUpgrade = true;
    public static String strToastYourAreTheLatestVersion = "你已经是最新版了";
    public static String strToastCheckingUpgrade = "正在获取更新信息，请稍候";

    private static Context sContext;
    private static WeakReference<Activity> sFront = new WeakReference<Activity>(null);
    private static UpgradeInfo sUpgradeInfo;

    // Called by Bugly.init: follows which activity is in front, for the upgrade dialog.
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                sFront = new WeakReference<Activity>(root(activity));
            }

            public void onActivityPaused(Activity activity) {
                if (sFront.get() == root(activity))
                    sFront = new WeakReference<Activity>(null);
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        if (autoCheckUpgrade)
            checkUpgrade(false, false);
    }

    // A tab inside an ActivityGroup cannot hold a dialog window; its group can.
    private static Activity root(Activity activity) {
        while (activity.getParent() != null)
            activity = activity.getParent();
        return activity;
    }

    public static UpgradeInfo getUpgradeInfo() {
        return sUpgradeInfo;
    }

    // For tests: the newer version the "server" offers (null: none).
    public static void setUpgradeInfo(UpgradeInfo info) {
        sUpgradeInfo = info;
    }

    // isManual: the user asked, so progress and "latest" are toasted; isSilence: no UI at all.
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isSilence)
            return;
        if (isManual)
            toast(strToastCheckingUpgrade);
        if (sUpgradeInfo == null) {
            if (isManual)
                toast(strToastYourAreTheLatestVersion);
            return;
        }
        Activity front = sFront.get();
        if (front == null || upgradeDialogLayoutId == 0)
            return;
        final Dialog dialog = new Dialog(front);
        dialog.setContentView(upgradeDialogLayoutId);
        View root = dialog.getWindow().getDecorView();
        setText(root, "beta_title", sUpgradeInfo.title);
        setText(root, "beta_upgrade_info", sUpgradeInfo.versionName);
        setText(root, "beta_upgrade_feature", sUpgradeInfo.newFeature);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        for (String tag : new String[] {"beta_cancel_button", "beta_confirm_button"}) {
            View button = root.findViewWithTag(tag);
            if (button != null)
                button.setOnClickListener(dismiss);
        }
        dialog.show();
    }

    private static void setText(View root, String tag, String text) {
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView)
            ((TextView) view).setText(text);
    }

    private static void toast(String text) {
        if (sContext != null && !TextUtils.isEmpty(text))
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }
}

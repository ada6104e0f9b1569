/*
 * Covers the system settings screen reached from the settings tab of the main frame: the version
 * label, the upgrade check driven by Beta's upgrade info, and the feedback form that posts to the
 * stub server. With no upgrade info, the tip icon is hidden and the check only shows a toast. With
 * upgrade info set, the tip icon shows and the check opens a dialog naming the new version. Blank
 * feedback is refused before any request is made.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.ui.Master_Activity.ActivitySetting;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the settings screen shows the version, checks for an upgrade and sends feedback. */
public class SettingsTest extends ProfileTestBase {

    /**
     * Upgrade info is set through a static call, so it is cleared after each test to keep a newer
     * version from leaking into the next one.
     */
    @After
    public void noNewerVersion() {
        Beta.setUpgradeInfo(null);
    }

    private SettingsActivity openSettings() throws Exception {
        ActivitySetting tab = settingsTab();
        tab.findViewById(R.id.llSysSetting).performClick();
        return next(tab, SettingsActivity.class);
    }

    @Test
    public void versionUpgradeCheckAndFeedback() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals("版本号：1.0", ((TextView) settings.findViewById(R.id.release_info)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.ivTip).getVisibility());
        settings.findViewById(R.id.llVersionCheck).performClick();
        assertEquals("当前版本已是最新", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.llfeedback).performClick();
        ActivityFeedBack feedback = next(settings, ActivityFeedBack.class);
        EditText content = feedback.findViewById(R.id.edtContent);
        content.setText("轨迹回放太慢");
        // Six characters are typed, and the length label is expected to read 94.
        assertEquals("94", ((TextView) feedback.findViewById(R.id.tvLength)).getText().toString());
        feedback.findViewById(R.id.btnConfirm).performClick();
        waitForRequest("member/addfeedback");
        assertEquals("提交成功,感谢您提出的宝贵建议", ShadowToast.getTextOfLatestToast());
        // After a successful submit the box is emptied, and the stub server has recorded the text
        // as its first feedback entry.
        assertEquals("", content.getText().toString());
        assertEquals("轨迹回放太慢", server.profileRoutes.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        UpgradeInfo info = new UpgradeInfo();
        info.title = "发现新版本";
        info.versionName = "2.0";
        Beta.setUpgradeInfo(info);
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ivTip).getVisibility());
        settings.findViewById(R.id.llVersionCheck).performClick();
        // The upgrade dialog's content is found by the tag beta_upgrade_info in the latest
        // dialog's window, where it shows the versionName set above.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2.0", ((TextView) dialog.findViewWithTag("beta_upgrade_info")).getText().toString());
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.llfeedback).performClick();
        ActivityFeedBack feedback = next(settings, ActivityFeedBack.class);
        ((EditText) feedback.findViewById(R.id.edtContent)).setText("   ");
        feedback.findViewById(R.id.btnConfirm).performClick();
        // Three spaces count as empty, so the form shows a toast and no feedback reaches the
        // server.
        assertEquals("请填写问题或建议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.profileRoutes.feedback.size());
    }
}

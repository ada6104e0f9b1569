package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.ui.Master_Activity.ActivitySetting;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** Plays the device's parts of picking a photo (the granted permissions, the gallery) and waits for message dialogs. */
public abstract class ProfileTestBase extends AppTestBase {

    @Before
    public void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The settings tab of the main frame, as a user reaches it after starting the app. */
    protected ActivitySetting settingsTab() throws Exception {
        ActivityMainFrame frame = launch();
        frame.findViewById(R.id.MyBottomSettingBtn).performClick();
        return (ActivitySetting) frame.getLocalActivityManager().getActivity("设置");
    }

    /** The verification centre, opened from the settings tab, once it shows the user's state. */
    protected ActivityAuthCenter openCentre() throws Exception {
        ActivitySetting tab = settingsTab();
        tab.findViewById(R.id.llVerify).performClick();
        final ActivityAuthCenter centre = next(tab, ActivityAuthCenter.class);
        waitUntil(() -> centre.findViewById(R.id.ivPersonAuth).getVisibility() == View.VISIBLE);
        return centre;
    }

    /** Writes a w x h JPEG picture to the file. */
    protected static File jpeg(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
        return file;
    }

    /** The gallery app the activity opened answers with a picture of w x h. */
    protected void pickFromGallery(Activity activity, int w, int h) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = jpeg(File.createTempFile("gallery", ".jpg"), w, h);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** Waits until the app shows a message dialog (IosDialog) with this text. */
    protected void waitForDialog(final String text) throws Exception {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView content = d == null ? null : (TextView) d.findViewById(R.id.dialog_Content);
            return d != null && d.isShowing() && content != null && content.getText().toString().equals(text);
        });
    }

    /** Hands the finished child's result back to the activity that started it. */
    protected void handBack(Activity child, Activity parent) {
        assertEquals(true, child.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

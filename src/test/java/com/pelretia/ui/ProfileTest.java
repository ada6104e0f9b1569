/*
 * Tests the profile screen reached from settings against the stub server. Submitted details are
 * stored on the server's user record, and the avatar goes through the photo upload screen and the
 * gallery. A second opening reads the saved values back. The second test checks the local QQ and
 * e-mail checks, then clears the server's tokens and checks that the server's refusal is shown and
 * nothing is stored. openProfile waits for the masked phone number as the sign that the profile
 * has loaded.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.stubserver.Accounts;
import com.pelretia.ui.Master_Activity.ActivitySetting;
import com.pelretia.units.FileHelper;
import com.pelretia.view.PhotoSelectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J9: the profile screen reads and saves the user's details and changes the avatar. */
public class ProfileTest extends ProfileTestBase {

    private ActivityUserRegistInfo openProfile() throws Exception {
        ActivitySetting tab = settingsTab();
        tab.findViewById(R.id.llUserInfo).performClick();
        final ActivityUserRegistInfo info = next(tab, ActivityUserRegistInfo.class);
        // The loaded profile shows the phone masked as 138****0001, which matches only account
        // 13800000001, the one both tests sign in with.
        waitUntil(() -> ((TextView) info.findViewById(R.id.tvPhone)).getText().toString().equals("138****0001"));
        return info;
    }

    @Test
    public void detailsSavedAndAvatarUploaded() throws Exception {
        final Accounts.User u = signIn("13800000001");
        ActivityUserRegistInfo info = openProfile();
        ((EditText) info.findViewById(R.id.etQQ)).setText("123456");
        ((EditText) info.findViewById(R.id.etEmail)).setText("ship@example.com");
        info.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("上传基本资料成功");
        // The server's user record now holds the submitted QQ.
        assertEquals("123456", u.info.get("qq").getAsString());

        // the avatar: the photo screen, then the gallery
        info.findViewById(R.id.llHeaderIcon).performClick();
        final ActivityUploadPhoto upload = next(info, ActivityUploadPhoto.class);
        upload.findViewById(R.id.ivPhoto).performClick();
        PhotoSelectDialog dialog = next(upload, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnPickPhoto).performClick();
        // A 300x300 gallery picture becomes the avatar once the dialog's result reaches the upload
        // screen.
        pickFromGallery(dialog, 300, 300);
        handBack(dialog, upload);
        upload.findViewById(R.id.btnSubmit).performClick();
        // The upload screen finishes itself after the upload; the toast is checked only after
        // that.
        waitUntil(upload::isFinishing);
        assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast());
        byte[] local = Files.readAllBytes(new File(FileHelper.getLargeHeadIconFilename(u.uin)).toPath());
        // The server stores the file under the icon_big value it put in the user record, and its
        // bytes equal the large icon kept locally; the app's user info carries the same icon_big.
        assertArrayEquals(local, server.profileRoutes.files.get(u.info.get("icon_big").getAsString()));
        assertEquals(u.info.get("icon_big").getAsString(), AppContext.getApp().getUserInfo().getIcon_big());
        handBack(upload, info);
        info.findViewById(R.id.back).performClick();
        // Closing the profile after the upload sets RESULT_OK for the settings screen.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // the next read shows what was saved
        ActivityUserRegistInfo again = openProfile();
        // The reopened screen shows the values read back from the server.
        assertEquals("123456", ((EditText) again.findViewById(R.id.etQQ)).getText().toString());
        assertEquals("ship@example.com", ((EditText) again.findViewById(R.id.etEmail)).getText().toString());
    }

    @Test
    public void wrongInputIsRefusedAndServerErrorShown() throws Exception {
        final Accounts.User u = signIn("13800000001");
        ActivityUserRegistInfo info = openProfile();
        ((EditText) info.findViewById(R.id.etQQ)).setText("1234");
        ((EditText) info.findViewById(R.id.etEmail)).setText("ship@example.com");
        info.findViewById(R.id.btnSubmit).performClick();
        // Four digits are refused before any request: the toast is read without waiting for one.
        assertEquals("请输入正确的QQ号码", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.etQQ)).setText("123456");
        ((EditText) info.findViewById(R.id.etEmail)).setText("ship.example.com");
        info.findViewById(R.id.btnSubmit).performClick();
        // An address with no @ gets its own message.
        assertEquals("请输入正确的Email", ShadowToast.getTextOfLatestToast());

        // the session ended on the server: its message is shown, nothing is kept
        server.accounts.tokens.clear();
        ((EditText) info.findViewById(R.id.etEmail)).setText("ship@example.com");
        // Valid input now reaches setbasicinfo, and the server's refusal comes back as a toast.
        info.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("member/setbasicinfo");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The server never accepted a QQ in this test, so the record still lacks one.
        assertTrue(!u.info.has("qq"));
    }
}

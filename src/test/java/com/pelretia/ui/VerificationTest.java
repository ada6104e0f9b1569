/*
 * Walks the verification centre's personal and company forms, checking the toasts for bad input,
 * successful submissions and what the server stored. pickPhoto taps a photo slot, opens the
 * PhotoSelectDialog, picks a 640x400 gallery image and hands the dialog's result back to the form.
 * handBack likewise returns the form's result to the centre, whose button and icon then change.
 * Uploaded photos are compared byte for byte between the file the app saved under the user's uin
 * and the file the server stored under the name in the user's info. Account edits made before the
 * centre opens set the state it shows.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.stubserver.Accounts;
import com.pelretia.units.FileHelper;
import com.pelretia.view.PhotoSelectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J11: the verification centre with personal and company verification. */
public class VerificationTest extends ProfileTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The dialog must be the activity the screen started, and its result goes back to that same
     * screen.
     */
    private void pickPhoto(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        PhotoSelectDialog dialog = next(screen, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnPickPhoto).performClick();
        pickFromGallery(dialog, 640, 400);
        handBack(dialog, screen);
    }

    private static int iconOf(Activity a, int id) {
        // Icons are told apart by the drawable resource they were created from.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalVerificationSentForReview() throws Exception {
        final Accounts.User u = signIn("13800000002");
        ActivityAuthCenter centre = openCentre();
        assertEquals("立即认证", text(centre, R.id.btnPersonAuth));
        // A new user has not verified, so the centre shows the undone icon.
        assertEquals(R.drawable.cll_icon_auth_undo, iconOf(centre, R.id.ivPersonAuth));
        centre.findViewById(R.id.btnPersonAuth).performClick();
        ActivityPersonalAuth auth = next(centre, ActivityPersonalAuth.class);
        assertEquals("个人认证(未认证)", text(auth, R.id.title));
        type(auth, R.id.etRealName, "张三");
        type(auth, R.id.etIDNumber, "110105198001011238");
        pickPhoto(auth, R.id.llIDFrontPhoto);
        pickPhoto(auth, R.id.llIDBackPhoto);
        auth.findViewById(R.id.btnSubmit).performClick();
        // The upload is asynchronous, so the test waits for the success dialog before reading the
        // server's data.
        waitForDialog("个人认证资料上传成功");
        assertEquals("110105198001011238", u.info.get("id_card_no").getAsString());
        // The bytes the app saved for the front photo must equal the server's file stored under
        // the name in id_pic1.
        byte[] front = Files.readAllBytes(new File(FileHelper.getIdNumberFrontPhotoFilename(u.uin)).toPath());
        assertArrayEquals(front, server.profileRoutes.files.get(u.info.get("id_pic1").getAsString()));

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // Handing the form's result back to the centre makes it reload, so waitUntil polls until
        // its button text changes.
        handBack(auth, centre);
        waitUntil(() -> text(centre, R.id.btnPersonAuth).equals("立即查看"));
        assertEquals(R.drawable.cll_icon_auth_doing, iconOf(centre, R.id.ivPersonAuth));

        // in review the form is shown locked
        centre.findViewById(R.id.btnPersonAuth).performClick();
        ActivityPersonalAuth view = next(centre, ActivityPersonalAuth.class);
        assertEquals("个人认证(认证中)", text(view, R.id.title));
        assertEquals("张三", text(view, R.id.etRealName));
        // While in review the submit button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void wrongIdNumberAndMissingPhotoAreRefused() throws Exception {
        signIn("13800000002");
        ActivityAuthCenter centre = openCentre();
        centre.findViewById(R.id.btnPersonAuth).performClick();
        ActivityPersonalAuth auth = next(centre, ActivityPersonalAuth.class);
        type(auth, R.id.etRealName, "张三");
        // This number differs only in its final check digit, and the app refuses it.
        type(auth, R.id.etIDNumber, "110105198001011239");
        auth.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.etIDNumber, "110105198001011238");
        auth.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请设置身份证正面图片", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sent a setidcard request.
        assertFalse(server.log.toString().contains("setidcard"));
    }

    @Test
    public void companyVerificationNeedsLicencePhoto() throws Exception {
        final Accounts.User u = signIn("13800000003");
        ActivityAuthCenter centre = openCentre();
        centre.findViewById(R.id.btnLtdAuth).performClick();
        ActivityLtdAuth auth = next(centre, ActivityLtdAuth.class);
        type(auth, R.id.etLtdName, "东海航运公司");
        type(auth, R.id.lp_name, "李四");
        type(auth, R.id.lp_idnumber, "310115199003074560");
        type(auth, R.id.llcontactname, "王五");
        // Seven digits is refused as a malformed contact number.
        type(auth, R.id.llcontactnumber, "1390000");
        auth.findViewById(R.id.btnSubmit).performClick();
        assertEquals("联系人电话输入不规范!", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.llcontactnumber, "13900001111");
        pickPhoto(auth, R.id.ivcorporateidentitycard);
        auth.findViewById(R.id.btnSubmit).performClick();
        // The ID photo is set, but the licence photo is still missing.
        assertEquals("请设置营业执照图片", ShadowToast.getTextOfLatestToast());

        pickPhoto(auth, R.id.ivTradingLicense);
        auth.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("公司认证资料上传成功");
        assertEquals("东海航运公司", u.info.get("company_name").getAsString());
        byte[] licence = Files.readAllBytes(new File(FileHelper.getTradingLicenseFilename(u.uin)).toPath());
        assertArrayEquals(licence, server.profileRoutes.files.get(u.info.get("company_licence1").getAsString()));
    }

    @Test
    public void passedPersonalVerificationBlocksCompany() throws Exception {
        Accounts.User u = signIn("13800000004");
        // Set before the centre opens, so it shows the passed icon.
        u.info.addProperty("real_name_flag", 2);
        ActivityAuthCenter centre = openCentre();
        assertEquals(R.drawable.cll_icon_auth_passed, iconOf(centre, R.id.ivPersonAuth));
        // Clearing earlier starts means a null next start proves the tap launched nothing.
        shadowOf(centre).clearNextStartedActivities();
        centre.findViewById(R.id.btnLtdAuth).performClick();
        assertEquals("您已进行个人认证", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
    }
}

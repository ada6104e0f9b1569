/*
 * Drives the photo flow of a ship's information screen under Robolectric. uploadPhoto taps the
 * camera button, checks that the upload screen and the photo picker both get the MMSI, then hands
 * back a picked photo's address as an OK result. The tests then wait for the add-photo request,
 * read the app's message dialog through dialogText, and check whether the upload screen finishes.
 * A user is signed in and the company-info request is awaited before any tap. The last test builds
 * the full-size pager straight from an Intent and reads its page counter.
 */
package com.pelretia.ui;

import static com.pelretia.ui.ShipInformationTest.MMSI;
import static com.pelretia.ui.ShipInformationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** J18: a ship's photos, adding one, and the full-size photo pager. */
public class ShipInfoPhotoTest extends AppTestBase {

    /** Opens the upload screen from the ship information's camera button and picks a photo there. */
    private ActivityUploadShipPhoto uploadPhoto(ActivityShipInformation info, String url) {
        info.findViewById(R.id.ivTakePhoto).performClick();
        ActivityUploadShipPhoto up = next(info, ActivityUploadShipPhoto.class);
        // The upload screen shows the MMSI it was handed by the information screen.
        assertEquals(MMSI, text(up, R.id.tvMmsi));
        up.findViewById(R.id.llShipPic).performClick();
        // The shadow records the activities the upload screen started, and the picker is the next
        // of them.
        Intent pick = shadowOf(up).getNextStartedActivity();
        assertEquals(ActivityUploadPhoto.class.getName(), pick.getComponent().getClassName());
        assertEquals(MMSI, pick.getStringExtra("mmsi"));
        // ActivityUploadPhoto has stored the picture (ship/read_save_ship_img) and answers with its address.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("url", url));
        return up;
    }

    /**
     * Reads a view of the most recently shown dialog; if that dialog has no such view, the cast
     * value is null and the caller's getText throws.
     */
    private static TextView dialogText(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void anAddedPhotoShowsAmongTheShipsPhotos() throws Exception {
        signIn("13800000001");
        ActivityShipInformation info = ShipInformationTest.open(MMSI);
        // The information screen's company-info request must reach the server before the camera
        // button is tapped.
        waitForRequest("base/companyinfo");
        // The address points at the test server's image path for this MMSI.
        ActivityUploadShipPhoto up = uploadPhoto(info, server.base() + "/shipimg/413256780_1.jpg");
        waitForRequest("ship/addshipphoto");
        assertEquals("照片上传成功", dialogText(R.id.dialog_Content).getText().toString());
        // Confirming the success dialog finishes the upload screen with RESULT_OK, which the next
        // two asserts check.
        dialogText(R.id.dialog_determine).performClick();
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());

        // back_img on the information screen opens the ship's photo list.
        info.findViewById(R.id.back_img).performClick();
        ActivityShipPhoto photos = next(info, ActivityShipPhoto.class);
        waitForRequest("ship/shipphotolist");
        assertEquals("海星8号图片", text(photos, R.id.title));
        // A single child in the strip is the one photo just added.
        assertEquals(1, ((ViewGroup) photos.findViewById(R.id.mRadioGroup_content)).getChildCount());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        signIn("13800000001");
        ActivityShipInformation info = ShipInformationTest.open(MMSI);
        waitForRequest("base/companyinfo");
        // Clearing the server's tokens makes the signed-in token unknown, so the add-photo request
        // is refused with the sign-in message and the upload screen stays open.
        server.accounts.tokens.clear();
        ActivityUploadShipPhoto up = uploadPhoto(info, server.base() + "/shipimg/413256780_1.jpg");
        waitForRequest("ship/addshipphoto");
        assertEquals("请先登录", dialogText(R.id.dialog_Content).getText().toString());
        assertTrue(!up.isFinishing());
    }

    @Test
    public void submittingWithoutAPhotoIsRefused() throws Exception {
        signIn("13800000001");
        ActivityShipInformation info = ShipInformationTest.open(MMSI);
        waitForRequest("base/companyinfo");
        info.findViewById(R.id.ivTakePhoto).performClick();
        ActivityUploadShipPhoto up = next(info, ActivityUploadShipPhoto.class);
        // No photo was picked, so submitting shows a toast instead.
        up.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择船舶照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFullSizePagerCountsThePhotos() {
        // ViewTools.showNetPhoto's Intent: the photo addresses and the page to start on.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra("photos", new ArrayList<String>(Arrays.asList("https://media.example/files/a.jpg", "https://media.example/files/b.jpg")));
        // Only the photo list is passed, and the counter reads 1/2 on the first page.
        ImageShowActivity a = Robolectric.buildActivity(ImageShowActivity.class, it).setup().get();
        assertEquals("1/2", text(a, R.id.tvPageNumber));
        ((ViewPager) a.findViewById(R.id.isvPager)).setCurrentItem(1);
        // The pager index is zero-based while the counter is one-based, so item 1 reads 2/2.
        assertEquals("2/2", text(a, R.id.tvPageNumber));
    }
}

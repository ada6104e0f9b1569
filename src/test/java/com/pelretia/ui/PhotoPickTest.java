/*
 * Drives the ID photo pickers of the personal authentication screen and the preview page against
 * Robolectric's camera, gallery, permission and storage shadows. A test opens the screen and taps
 * a photo slot to get PhotoSelectDialog. It then either plays the camera app with takePicture,
 * which writes a JPEG to the output URI the intent carries, or picks from the gallery. The crop
 * page's result goes back to the dialog, and the dialog's result goes to the screen, through
 * handBack. Before each test the setup clears FileProvider's root cache and registers a camera
 * app, so the capture intent resolves and each test's own storage root is used.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.specphoto.CutPhotoActivity;
import com.pelretia.specphoto.PreviewActivity;
import com.pelretia.specphoto.TakePhotoActivity;
import com.pelretia.units.FileHelper;
import com.pelretia.view.PhotoSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** J10: picking a photo with the camera (and the app's own camera and crop pages) or the gallery. */
public class PhotoPickTest extends ProfileTestBase {

    @Before
    public void installCameraApp() {
        // a new device per test: FileProvider keeps the first test's storage root in a static cache
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Registering any activity for ACTION_IMAGE_CAPTURE makes the capture intent resolve in
        // the shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app writes a w x h picture to the EXTRA_OUTPUT the activity gave it and answers OK. */
    private void takePicture(Activity activity, int w, int h) throws Exception {
        // Takes the activity's latest startActivityForResult call, which has to be the capture
        // intent.
        ShadowActivity.IntentForResult cam = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the FileProvider's "external" root is external storage (res/xml/file_paths.xml)
        jpeg(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())), w, h);
        // No data intent comes back, so the activity can find the picture only through the file it
        // named in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(cam.intent, Activity.RESULT_OK, null);
    }

    private ActivityPersonalAuth openPersonalAuth() throws Exception {
        signIn("13800000005");
        ActivityAuthCenter centre = openCentre();
        centre.findViewById(R.id.btnPersonAuth).performClick();
        return next(centre, ActivityPersonalAuth.class);
    }

    /** Crops on the app's crop page (a centred square of the picker's size) and hands the result back. */
    private void crop(PhotoSelectDialog dialog) {
        CutPhotoActivity cut = next(dialog, CutPhotoActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) cut.findViewById(R.id.cut_photo_image)).getDrawable()).getBitmap();
        // Whatever the source size (800x600 or 600x800 in these tests), the crop page shows a
        // bitmap of exactly PHOTO_WIDTH by PHOTO_HEIGHT.
        assertEquals(PhotoSelectDialog.PHOTO_WIDTH, shown.getWidth());
        assertEquals(PhotoSelectDialog.PHOTO_HEIGHT, shown.getHeight());
        cut.findViewById(R.id.cut_photo_ok).performClick();
        // The crop page's result goes back to the dialog, which then sets its own result from it.
        handBack(cut, dialog);
    }

    @Test
    public void cameraPictureIsCroppedAndComesBack() throws Exception {
        ActivityPersonalAuth auth = openPersonalAuth();
        auth.findViewById(R.id.llIDFrontPhoto).performClick();
        PhotoSelectDialog dialog = next(auth, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnTakePhoto).performClick();
        takePicture(dialog, 800, 600);
        crop(dialog);
        // The dialog's result points at the cropped file, not at the camera's picture.
        assertEquals(Uri.fromFile(new File(FileHelper.getTempPhotoCutPath())), shadowOf(dialog).getResultIntent().getData());
        handBack(dialog, auth);
        assertNotNull(((ImageView) auth.findViewById(R.id.ivIDFrontPhoto)).getDrawable());
        // Handing back also saves the front photo under the user's uin; a non-empty file shows it
        // was written.
        assertTrue(new File(FileHelper.getIdNumberFrontPhotoFilename(AppContext.getApp().getUin())).length() > 0);
    }

    @Test
    public void simpleXiaomiUsesTheAppsCameraPage() throws Exception {
        // With this manufacturer and device pair the dialog opens the app's own camera page
        // instead of sending the capture intent itself.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setDevice("HM2014811");
        ActivityPersonalAuth auth = openPersonalAuth();
        auth.findViewById(R.id.llIDBackPhoto).performClick();
        PhotoSelectDialog dialog = next(auth, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnTakePhoto).performClick();
        TakePhotoActivity camera = next(dialog, TakePhotoActivity.class);
        // The camera page gets the temp photo path as photoname and sends the capture intent
        // itself, so takePicture is played on it.
        assertEquals(FileHelper.getTempPhotoPath(), camera.getIntent().getStringExtra("photoname"));
        // A portrait 600x800 picture; the crop still yields the picker's size.
        takePicture(camera, 600, 800);
        handBack(camera, dialog);
        crop(dialog);
        handBack(dialog, auth);
        assertTrue(new File(FileHelper.getIdNumberBackPhotoFilename(AppContext.getApp().getUin())).length() > 0);
    }

    @Test
    public void withoutCameraPermissionItIsAskedFor() throws Exception {
        ActivityPersonalAuth auth = openPersonalAuth();
        // Denied after the screen is open, so the missing permission is met only on the take-photo
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        auth.findViewById(R.id.llIDFrontPhoto).performClick();
        PhotoSelectDialog dialog = next(auth, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnTakePhoto).performClick();
        waitForDialog("拍照权限或存储权限未授权");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Three results are given, the first denied; a denial gives the toast and finishes the
        // dialog.
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("权限申请被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void deletedPhotoMustBePickedAgain() throws Exception {
        ActivityPersonalAuth auth = openPersonalAuth();
        auth.findViewById(R.id.llIDFrontPhoto).performClick();
        PhotoSelectDialog dialog = next(auth, PhotoSelectDialog.class);
        dialog.findViewById(R.id.btnPickPhoto).performClick();
        // A 640x400 gallery picture fills the front slot.
        pickFromGallery(dialog, 640, 400);
        handBack(dialog, auth);

        auth.findViewById(R.id.llIDFrontPhoto).performClick();
        dialog = next(auth, PhotoSelectDialog.class);
        // With a photo already in the slot the dialog hides take-photo and offers delete.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnTakePhoto).getVisibility());
        dialog.findViewById(R.id.btnDelPhoto).performClick();
        handBack(dialog, auth);
        assertFalse(new File(FileHelper.getIdNumberFrontPhotoFilename(AppContext.getApp().getUin())).exists());
        ((EditText) auth.findViewById(R.id.etRealName)).setText("张三");
        ((EditText) auth.findViewById(R.id.etIDNumber)).setText("110105198001011238");
        // After the delete the form refuses to submit without a front image, even with the name
        // and ID number filled in.
        auth.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请设置身份证正面图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsThePictureItIsGiven() throws Exception {
        // The picture's JPEG bytes go in the bitmap extra; the preview decodes them into the image
        // view it places first in its content.
        File picture = jpeg(File.createTempFile("preview", ".jpg"), 320, 240);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("bitmap", Files.readAllBytes(picture.toPath()));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(320, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // Started with no extra, the preview toasts and finishes.
        PreviewActivity none = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}

/*
 * Starts the system camera so it writes a full-size picture straight into the file path the caller
 * passes, then finishes with only a result code. onCreate builds the capture intent and launches
 * it once. onActivityResult maps the camera's answer onto RESULT_OK or RESULT_CANCELED.
 */
package com.pelretia.specphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.pelretia.R;

import java.io.File;

/**
 * 专用拍照页：用系统相机把照片存到调用方给的路径（extra "photoname"），成功时返回RESULT_OK
 */
public class TakePhotoActivity extends Activity {

    /**
     * This is the only request code used, so onActivityResult ignores results that come back with
     * any other code.
     */
    private static final int REQUESTCODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // After a restore the camera is already open; its result comes back to this instance.
        if (savedInstanceState != null) {
            return;
        }
        String photoName = getIntent().getStringExtra("photoname");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoName == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(photoName);
        // Creates the folder chain first, so the camera app can write the file there.
        file.getParentFile().mkdirs();
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, "com.pelretia.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUESTCODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_CAMERA) {
            // The picture is in the caller's file; the result carries nothing else.
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}

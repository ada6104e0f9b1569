/*
 * Reads a source image path and an output path from the intent, builds the cropped avatar bitmap
 * once in onCreate and shows it. The OK button writes the bitmap to the output path and reports
 * RESULT_OK only if saving succeeds; every other path returns RESULT_CANCELED. The bitmap is kept
 * in mCutBitmap until onDestroy recycles it.
 */
package com.pelretia.specphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.units.FileHelper;
import com.pelretia.view.PhotoSelectDialog;

/**
 * 专用裁剪页：把"imgPath"的图片裁成居中的正方形，缩放为头像大小，确定后存到"imgcutpath"并返回RESULT_OK
 */
public class CutPhotoActivity extends Activity implements View.OnClickListener {

    private Bitmap mCutBitmap;
    private String mCutPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_photo);
        String imgPath = getIntent().getStringExtra("imgPath");
        mCutPath = getIntent().getStringExtra("imgcutpath");
        mCutBitmap = imgPath == null ? null : cutCenterSquare(imgPath, PhotoSelectDialog.PHOTO_WIDTH, PhotoSelectDialog.PHOTO_HEIGHT);
        // A missing extra or an undecodable file ends the screen before the buttons get listeners.
        if (mCutBitmap == null || mCutPath == null) {
            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.cut_photo_image)).setImageBitmap(mCutBitmap);
        findViewById(R.id.cut_photo_ok).setOnClickListener(this);
        findViewById(R.id.cut_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cut_photo_ok) {
            if (FileHelper.savePhotoToFile(mCutBitmap, mCutPath)) {
                setResult(RESULT_OK);
            } else {
                Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        } else {
            // Any click other than OK, which here is the cancel button, returns without saving.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Decodes the picture (subsampled while its short side stays at least the target size), keeps
     * the centred square and scales it to width x height. Null when the file cannot be decoded.
     */
    private static Bitmap cutCenterSquare(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        // When the file cannot be read, the bounds pass leaves negative sizes, so the method
        // returns null before decoding pixels.
        if (side <= 0) {
            return null;
        }
        int sample = 1;
        // Example: for a short side of 2000 and a 200 target, sample goes 2, 4, 8 and stops
        // because 2000/16 = 125 < 200. The decoded short side is then 250, which is still at least
        // 200.
        while (side / (sample * 2) >= Math.max(width, height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        // Measured again after decoding, because sampling scales and rounds the original size.
        side = Math.min(source.getWidth(), source.getHeight());
        // Centres the square: a 1000x600 bitmap gives side 600 and offsets 200 and 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap result = Bitmap.createScaledBitmap(square, width, height, true);
        // createBitmap and createScaledBitmap can return their input unchanged, so a bitmap is
        // recycled only when a new one replaced it.
        if (square != source) {
            source.recycle();
        }
        if (result != square) {
            square.recycle();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCutBitmap != null) {
            mCutBitmap.recycle();
        }
    }
}

package com.pelretia.widget;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * zxing luminance source over the pixels of a Bitmap, for decoding a QR code from an image.
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] mLuminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        mLuminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Green counts twice, as the eye is most sensitive to it.
            mLuminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(mLuminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return mLuminances;
    }
}

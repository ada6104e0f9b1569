// Stand-in for the WeChat SDK's shared-message class, written from this app's calls (not the SDK's code).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    // Marker for what a message carries (a web page, app data...).
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    // The thumbnail is sent as JPEG bytes; a picture that could not be decoded (null) leaves none.
    public final void setThumbImage(Bitmap image) {
        if (image == null)
            return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}

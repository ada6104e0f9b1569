/*
 * Downloads a resource with a plain HttpURLConnection GET after passing the path through
 * OkHttp3Util.rewriteUrl, and buffers the whole body in memory. Connecting may take up to 5 s and
 * each read up to 10 s. A status other than 200 gives null, while I/O failures and timeouts reach
 * the caller as exceptions.
 */
package com.pelretia.widget;

import com.pelretia.httputil.OkHttp3Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetImageService {

    /** Downloads the image at path; returns its bytes, or null if the server does not answer 200. */
    public static byte[] getImage(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(OkHttp3Util.rewriteUrl(path)).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // This runs on every exit, including the early null return and thrown exceptions, and
            // after the stream has been closed.
            conn.disconnect();
        }
    }
}

package com.pelretia.units.secreutil;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelretia.app.AppContext;
import com.pelretia.httputil.OkHttp3Util;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image downloader of the image loader: network images go to the app's server setting
 * (OkHttp3Util) and carry the login cookie when the user is logged in.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(OkHttp3Util.rewriteUrl(url), extra);
        String cookie = AppContext.getAppCookie();
        if (cookie != null && !cookie.isEmpty()) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }
}

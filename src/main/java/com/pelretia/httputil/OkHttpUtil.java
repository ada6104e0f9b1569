package com.pelretia.httputil;

import com.pelretia.app.AppContext;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The client of the old com.squareup.okhttp API, with the same signed parameters and server override as
 * OkHttp3Util.
 */
public class OkHttpUtil {

    private static final OkHttpClient sClient = new OkHttpClient();

    static {
        sClient.setConnectTimeout(30, TimeUnit.SECONDS);
        sClient.setReadTimeout(30, TimeUnit.SECONDS);
        sClient.setWriteTimeout(60, TimeUnit.SECONDS);
        // the common signed parameters (appid, token...), as Signed3Interceptor does for okhttp3
        sClient.interceptors().add(new Signed2Interceptor());
        sClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.urlString();
                String rewritten = OkHttp3Util.rewriteUrl(url);
                if (!url.equals(rewritten)) {
                    request = request.newBuilder().url(rewritten).build();
                }
                return chain.proceed(request);
            }
        });
    }

    /**
     * Sends the request asynchronously; with withCookie the login cookie kept by AppContext goes
     * along as the Cookie header (when there is one and the request has none).
     */
    public static void enqueue(boolean withCookie, Request request, Callback callback) {
        if (withCookie && request.header("Cookie") == null) {
            String cookie = AppContext.getAppCookie();
            if (cookie != null && !cookie.isEmpty()) {
                request = request.newBuilder().addHeader("Cookie", cookie).build();
            }
        }
        sClient.newCall(request).enqueue(callback);
    }
}

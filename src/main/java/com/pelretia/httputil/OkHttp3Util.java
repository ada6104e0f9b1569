package com.pelretia.httputil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared okhttp3 client; Signed3Interceptor adds the common signed parameters (appid,
 * token...) to every request. It also holds the app's one server setting: when the system
 * property "pelretia.server" is set (e.g. "http://127.0.0.1:8123"), every request's scheme, host
 * and port are replaced by that base while its path and query stay as written.
 */
public class OkHttp3Util {

    private static final String SERVER_PROPERTY = "pelretia.server";
    private static OkHttpClient sClient;

    /** The server base from the "pelretia.server" property, or null when it is not set. */
    public static String serverOverride() {
        String s = System.getProperty(SERVER_PROPERTY);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /** The url with the server override applied; unchanged when no override is set or it is not http(s). */
    public static String rewriteUrl(String url) {
        String server = serverOverride();
        if (server == null || url == null) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        HttpUrl target = HttpUrl.parse(url);
        if (base == null || target == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static synchronized OkHttpClient getIntance() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Signed3Interceptor())
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String url = request.url().toString();
                            String rewritten = rewriteUrl(url);
                            if (!url.equals(rewritten)) {
                                request = request.newBuilder().url(rewritten).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return sClient;
    }

    /** Cancels every queued or running call whose request tag equals one of the tags. */
    public static void cancelTag(String... tags) {
        List<String> tagList = Arrays.asList(tags);
        OkHttpClient client = getIntance();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tagList.contains(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tagList.contains(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

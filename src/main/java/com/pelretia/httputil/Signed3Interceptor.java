/*
 * okhttp3 interceptor that re-signs requests the way Signed2Interceptor does but adds no Cookie
 * header. The query string is parsed into an ordered, URL-decoded map, and the part before '?'
 * decides the signing route: URLs containing the API base go through SignedUtil.getSignedUrl,
 * every other URL through getSignedUrlWeb. POST keeps the original request with the URL replaced;
 * other methods become a fresh GET.
 */
package com.pelretia.httputil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Signed3Interceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();

        String url = request.url().toString();

        String[] split = url.split("\\?");

        String url1 = split[0];//不带参数的url

        LinkedHashMap<String, String> params_data = null;
        if (split.length > 1) {
            params_data = new LinkedHashMap<String, String>();
            /** 参数封装 */
            String substring = url.substring(url.indexOf("?") + 1);

            String[] params = substring.split("&");

            if (params.length == 1) {

                // Limit 2 keeps later '=' characters in the value; pairs without '=' are skipped
                // and a repeated key keeps its last value.
                String[] kv = params[0].split("=", 2);

                if (kv.length >= 2) {
                    params_data.put(kv[0], URLDecoder.decode(kv[1].toString(), "utf-8"));
                }
            } else {
                for (String mParam : params) {
                    String[] kv = mParam.split("=", 2);

                    if (kv.length >= 2) {

                        params_data.put(kv[0], URLDecoder.decode(kv[1].toString(), "utf-8"));
                    }
                }
            }
        }

        String s = url1;
        String signedUrl;
        // Any URL lacking the API base takes the web branch, where only the web base prefix is
        // removed before signing.
        if (url1.contains("https://api.example/app/"))
        {
            s = url1.replace("https://api.example/app/", "");
            signedUrl = SignedUtil.getSignedUrl(s, params_data);
        }else {
            s = url1.replace("http://web.example/", "");
            signedUrl = SignedUtil.getSignedUrlWeb(s, params_data);
        }

        Request.Builder requestBuilder = request.newBuilder();
        Request request1 = null;
        Response response = null;
        if (method.equals("POST")) {
            // Built from request.newBuilder(), so the original headers and body stay; only URL,
            // tag and Connection change.
            request1 = requestBuilder.url(signedUrl)
                    .tag(signedUrl)
                    .addHeader("Connection", "close")
                    .build();

            response = chain.proceed(request1);

            String string = response.header("Set-Cookie");
            if (string != null) {
                if (string.isEmpty()) {
                }
            }
        } else {
            Request.Builder requestBuilder1;
            // A fresh GET builder carries none of the original headers or body.
            requestBuilder1 = new Request.Builder()
                    .url(signedUrl)
                    .tag(url1)
                    .addHeader("Connection", "close");
            requestBuilder1.method("GET", null);
            request1 = requestBuilder1.build();
            response = chain.proceed(request1);

        }

        return response;
    }
}

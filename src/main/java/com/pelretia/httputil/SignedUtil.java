/*
 * Builds signed request URLs. Each getSigned method starts an ordered map with common fields
 * (appid, a seconds timestamp, a random session_key, the app version prefixed "AC", and the token
 * when non-empty), appends the caller's parameters, signs the whole map together with the path
 * through CommonUtil, adds the result as _aop_signature, and hands the map to the matching
 * getHttps method to form base + path + '?' + query. The variants differ in base: a caller-given
 * host, the API base, or the web base.
 */
package com.pelretia.httputil;

import com.pelretia.app.AppContext;
import com.pelretia.units.MyLog;
import com.pelretia.units.SystemUtils;
import com.pelretia.units.secreutil.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SignedUtil {
    /**
     * Joins pairs as key=value with '&' and no encoding; the result ends in '?' even with null or
     * empty params, e.g. ("h/", "p", {a=1, b=2}) gives "h/p?a=1&b=2".
     */
    public static String getHttpsUrl(String HOST, String qianZui, LinkedHashMap<String, String> parma) {
        String retStr = HOST + qianZui + "?";
        if (parma != null) {
            boolean mIsFrist = true;
            for (Map.Entry<String, String> entry : parma.entrySet()) {

                if (mIsFrist) {
                    retStr = retStr + entry.getKey() + "=" + entry.getValue();
                    mIsFrist = !mIsFrist;
                } else {
                    retStr = retStr + "&" + entry.getKey() + "=" + entry.getValue();
                }

            }
        }

        return retStr;
    }

    public static String getSignedUrl(String HOST, String qianZui, LinkedHashMap<String, String> parma) {
        LinkedHashMap<String, String> parma2 = new LinkedHashMap<String, String>();
        parma2.put("appid", "YOUR_APP_ID");
        // Whole seconds since the epoch, e.g. 12500 ms becomes "12".
        parma2.put("strtotime", ((int) (System.currentTimeMillis() / 1000)) +"");
        // A new UUID per call, so each signed URL carries a different session_key.
        parma2.put(SESSION_KEY, UUID.randomUUID().toString());
        parma2.put("version", "AC" + SystemUtils.getVersionName(AppContext.getApp()));
//        若登录情况下需添加此参数
        if (!AppContext.getApp().getToken().isEmpty())
            parma2.put("token", AppContext.getApp().getToken());
        if (null != parma) {
            // Caller keys go after the common ones; a caller key equal to a common key replaces
            // its value but keeps the earlier position, as LinkedHashMap does on re-insertion.
            parma2.putAll(parma);

            for (Map.Entry<String, String> entry : parma .entrySet() ) {

                MyLog.e("test","key = " + entry.getKey().toString() + "****value = " + entry.getValue().toString());
            }
        }
        // Signed before _aop_signature is added, so the signature covers every other parameter but
        // not itself.
        String sign = CommonUtil.signatureWithParamsAndUrlPath(qianZui, parma2, "YOUR_APP_SECRET");
        parma2.put("_aop_signature", sign);
        return getHttpsUrl(HOST, qianZui, parma2);

    }

    private static final String APPSECRETS_KEY = "APPSECRETS";
    private static final String APPSECRETS_VALUE = "YOUR_OTHER_APP_SECRET";
    private static final String APPID_KEY = "APPID";
    private static final String APPID_VALUE = "YOUR_OTHER_APP_ID";
    /**
     * Key name for the per-call UUID in every signed URL.
     */
    private static final String SESSION_KEY = "session_key";

    public static String getHttpsUrl(String qianZui, LinkedHashMap<String, String> parma) {
        String retStr = "https://api.example/app/" + qianZui + "?";
        if (parma != null) {
            boolean mIsFrist = true;
            for (Map.Entry<String, String> entry : parma.entrySet()) {

                String value = "";
                try {
                    // Values are UTF-8 encoded and '+' is turned into %20, so a space goes out as
                    // %20 while a literal '+' is already %2B, e.g. "a b+c" becomes "a%20b%2Bc";
                    // keys are not encoded.
                    value = URLEncoder.encode((entry.getValue()), "utf-8").replaceAll("\\+", "%20");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mIsFrist) {
                    retStr = retStr + entry.getKey() + "=" + value;
                    // The flag flips once, so only the first pair lacks a leading '&'.
                    mIsFrist = !mIsFrist;
                } else {
                    retStr = retStr + "&" + entry.getKey() + "=" + value;
                }
            }
        }

        return retStr;
    }

    /**
     * Same steps as the host-taking variant, but the URL is built on the API base with encoded
     * values.
     */
    public static String getSignedUrl(String qianZui, LinkedHashMap<String, String> parma) {
        LinkedHashMap<String, String> parma2 = new LinkedHashMap<String, String>();
        parma2.put("appid", "YOUR_APP_ID");
        parma2.put("strtotime", ((int) (System.currentTimeMillis() / 1000)) +"");
        parma2.put(SESSION_KEY, UUID.randomUUID().toString());
        parma2.put("version", "AC" + SystemUtils.getVersionName(AppContext.getApp()));
//        若登录情况下需添加此参数
        if (!AppContext.getApp().getToken().isEmpty())
            parma2.put("token", AppContext.getApp().getToken());
        // The token, when non-empty, sits before caller params, so a caller "token" key replaces
        // its value in place.
        if (null != parma) {
            parma2.putAll(parma);

            for (Map.Entry<String, String> entry : parma .entrySet() ) {

                MyLog.e("test","key = " + entry.getKey().toString() + "****value = " + entry.getValue().toString());
            }
        }
        String secret = "YOUR_APP_SECRET";
        String sign = CommonUtil.signatureWithParamsAndUrlPath(qianZui, parma2, secret);
        parma2.put("_aop_signature", sign);
        return getHttpsUrl(qianZui, parma2);

    }

    /**
     * Same query building as getHttpsUrl(String, LinkedHashMap) on the web base; here an
     * UnsupportedEncodingException leaves the value empty.
     */
    public static String getHttpsUrlWeb(String qianZui, LinkedHashMap<String, String> parma) {
        String retStr = "https://web.example/" + qianZui + "?";
        if (parma != null) {
            boolean mIsFrist = true;
            for (Map.Entry<String, String> entry : parma.entrySet()) {

                String value = "";
                try {
                    value = URLEncoder.encode((entry.getValue()), "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (mIsFrist) {
                    retStr = retStr + entry.getKey() + "=" + value;
                    mIsFrist = !mIsFrist;
                } else {
                    retStr = retStr + "&" + entry.getKey() + "=" + value;
                }
            }
        }

        return retStr;
    }

    /**
     * Same common fields, merge and signing as getSignedUrl, with the result built on the web
     * base; the signature input is the stripped path, not the base.
     */
    public static String getSignedUrlWeb(String qianZui, LinkedHashMap<String, String> parma) {
        LinkedHashMap<String, String> parma2 = new LinkedHashMap<String, String>();

        parma2.put("appid", "YOUR_APP_ID");
        parma2.put("strtotime", ((int) (System.currentTimeMillis() / 1000)) +"");
        parma2.put(SESSION_KEY, UUID.randomUUID().toString());
        parma2.put("version", "AC" + SystemUtils.getVersionName(AppContext.getApp()));
//        若登录情况下需添加此参数
        if (!AppContext.getApp().getToken().isEmpty())
            parma2.put("token", AppContext.getApp().getToken());

        if (null != parma) {
            parma2.putAll(parma);

            for (Map.Entry<String, String> entry : parma .entrySet() ) {

                MyLog.e("test","key = " + entry.getKey().toString() + "****value = " + entry.getValue().toString());
            }
        }
        String secret = "YOUR_APP_SECRET";
        String sign = CommonUtil.signatureWithParamsAndUrlPath(qianZui, parma2, secret);
        // Added after signing, as in getSignedUrl, so the signature does not cover itself.
        parma2.put("_aop_signature", sign);
        return getHttpsUrlWeb( qianZui, parma2);

    }
}

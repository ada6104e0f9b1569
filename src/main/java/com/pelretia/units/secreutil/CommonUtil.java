package com.pelretia.units.secreutil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing for the `_aop_signature` parameter.
 */
public class CommonUtil {

    /**
     * HMAC-SHA1 with the secret over the url path followed by every parameter as key+value in
     * ascending key order; upper-case hex. A null value counts as "".
     * Example: path "a/b", {y=2, x=1} signs "a/bx1y2".
     */
    public static String signatureWithParamsAndUrlPath(String urlPath, Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder(urlPath == null ? "" : urlPath);
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                sb.append(e.getKey()).append(e.getValue() == null ? "" : e.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] raw = mac.doFinal(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(raw.length * 2);
            for (byte b : raw) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

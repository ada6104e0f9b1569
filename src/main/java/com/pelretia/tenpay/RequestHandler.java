package com.pelretia.tenpay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds a signed payment gateway request: the parameters, the gate URL and the key given by the
 * caller. The sign is the upper-case hex MD5 of the non-empty parameters (without "sign") in key
 * order as k1=v1&k2=v2&...&key=KEY.
 */
public class RequestHandler {

    private static final String CHARSET = "UTF-8";

    protected final HttpServletRequest request;
    protected final HttpServletResponse response;

    private String gateUrl = "";
    private String key = "";
    private final SortedMap<String, String> parameters = new TreeMap<String, String>();

    public RequestHandler(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    /** Sets the default parameters; subclasses fill it in. */
    public void init() {
    }

    public String getGateUrl() {
        return gateUrl;
    }

    public void setGateUrl(String gateUrl) {
        this.gateUrl = gateUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The value, or "" when the parameter is not set. */
    public String getParameter(String name) {
        String value = parameters.get(name);
        return value == null ? "" : value;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value == null ? "" : value.trim());
    }

    /** Computes the sign and stores it as the "sign" parameter. */
    protected void createSign() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            if (!"sign".equals(e.getKey()) && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        setParameter("sign", md5Hex(sb.toString()).toUpperCase());
    }

    /** The gate URL with every parameter, the fresh sign included, URL-encoded in key order. */
    public String getRequestURL() throws UnsupportedEncodingException {
        createSign();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), CHARSET));
        }
        return gateUrl + "?" + sb;
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(CHARSET));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

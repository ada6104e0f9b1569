/*
 * Serializable holder of what is needed to sign in again without user input: the phone number, the
 * token and the cookie string.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * Auto-login data kept by SharedPreUtil (serialized): mobile, token and the login cookie.
 */
public class AutoLoginInfoEntity implements Serializable {
    /**
     * Fixed, so saved copies still read back after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private String mobile;
    /**
     * Starts empty, unlike mobile and cookies, which start as null.
     */
    private String token = "";
    private String cookies;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}

package com.pelretia.bean;

import okhttp3.RequestBody;

/**
 * One multipart part for DataTools.postFile: a text field (name, value) or, with a body, a file
 * part (name, file name, body).
 */
public class BaseUpLoadBean {

    private String firstParameter;
    private String secondParameter;
    private RequestBody thirdParameter;

    public BaseUpLoadBean(String name, String value) {
        this.firstParameter = name;
        this.secondParameter = value;
    }

    public BaseUpLoadBean(String name, String fileName, RequestBody body) {
        this.firstParameter = name;
        this.secondParameter = fileName;
        this.thirdParameter = body;
    }

    public String getFirstParameter() {
        return firstParameter;
    }

    public String getSecondParameter() {
        return secondParameter;
    }

    public RequestBody getThirdParameter() {
        return thirdParameter;
    }
}

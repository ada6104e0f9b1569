package com.pelretia.bean;

/**
 * One name/value pair appended to a web page url as /name/value (kept as JSON by Gson).
 */
public class HtmlGetParamEntity {

    private String paramName;
    private String paramValue;

    public HtmlGetParamEntity(String paramName, String paramValue) {
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}

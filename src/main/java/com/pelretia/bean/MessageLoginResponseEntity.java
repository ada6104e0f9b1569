package com.pelretia.bean;

/**
 * Reply of the SMS code / login requests, parsed by fastjson: code and msg.
 */
public class MessageLoginResponseEntity {

    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

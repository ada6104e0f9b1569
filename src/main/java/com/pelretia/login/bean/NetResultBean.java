package com.pelretia.login.bean;

import com.pelretia.resp.Login_infor_resp.Data;

/**
 * Reply of the password and WeChat logins, parsed by fastjson: code, msg and the login data.
 */
public class NetResultBean {

    private int code = -1;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}

package com.pelretia.resp.Login_infor_resp;

/**
 * Reply of the SMS code login, parsed by fastjson.
 */
public class Login_infor_result {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}

package com.pelretia.bean;

/**
 * The WeChat account bound for ship alerts, parsed by Gson; an empty openid means none is bound.
 */
public class ShipWechatInfoEntity {

    private String openid = "";
    private String nickname = "";

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }
}

package com.pelretia.resp.Login_infor_resp;

/**
 * The data of a login reply (fastjson). isnew 1: new user, asked to set a password; bindrequire
 * 1: a WeChat user with no phone yet, to bind one with unionid.
 */
public class Data {

    private String uin;
    private String name;
    private int isnew;
    private int bindrequire;
    private String unionid;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getBindrequire() {
        return bindrequire;
    }

    public void setBindrequire(int bindrequire) {
        this.bindrequire = bindrequire;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

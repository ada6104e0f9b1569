/*
 * Holds one certified-ship record as thirteen string properties, each reached through a plain
 * getter and setter pair and joined into one line of text by toString. Every property starts as an
 * empty string, so a new instance reports "" rather than null for anything not yet set. No setter
 * checks or converts its argument, so any value, null included, is stored as given and later
 * printed as it is.
 */
package com.pelretia.bean;

import java.io.Serializable;

//认证船舶信息
public class ShipCertiInfoEntity implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 320564458235836419L;

    private String mmsi = "";

    private String uin = "";

    private String cert_a = "";

    private String cert_b = "";

    private String ship_name = "";

    private String ship_img = "";

    /**
     * add_time is kept as text, not as a date, so sorting or comparing by it is a string
     * comparison unless a caller parses it first.
     */
    private String add_time = "";

    /**
     * status is text as well, so a check on it must compare strings, for example
     * "1".equals(getStatus()); a numeric comparison is not possible without parsing.
     */
    private String status = "";

    private String grp_id = "";

    private String real_name = "";

    private String icon_big = "";

    private String icon_small = "";

    private String mobile = "";

    public String getMmsi() {
        return mmsi;
    }

    /**
     * Setters store the argument itself; passing null replaces the "" default, and toString then
     * prints mmsi='null'.
     */
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getCert_a() {
        return cert_a;
    }

    public void setCert_a(String cert_a) {
        this.cert_a = cert_a;
    }

    public String getCert_b() {
        return cert_b;
    }

    public void setCert_b(String cert_b) {
        this.cert_b = cert_b;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getShip_img() {
        return ship_img;
    }

    public void setShip_img(String ship_img) {
        this.ship_img = ship_img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrp_id() {
        return grp_id;
    }

    public void setGrp_id(String grp_id) {
        this.grp_id = grp_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIcon_big() {
        return icon_big;
    }

    public void setIcon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Builds the text in field declaration order with each value in single quotes; a null value
     * prints as null inside the quotes, and quotes inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "ShipCertiInfoEntity{" +
                "mmsi='" + mmsi + '\'' +
                ", uin='" + uin + '\'' +
                ", cert_a='" + cert_a + '\'' +
                ", cert_b='" + cert_b + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", ship_img='" + ship_img + '\'' +
                ", add_time='" + add_time + '\'' +
                ", status='" + status + '\'' +
                ", grp_id='" + grp_id + '\'' +
                ", real_name='" + real_name + '\'' +
                ", icon_big='" + icon_big + '\'' +
                ", icon_small='" + icon_small + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}

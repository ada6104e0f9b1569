/*
 * Holds one ship's latest position report: identifiers, names, type, navigation status, speed and
 * course, coordinates with their text forms, hull dimensions, image links and a status flag. Every
 * value except the nested ship_type_desc is a string defaulting to "", so numbers arrive as text
 * and must be parsed by the caller. No toString is declared, so printing an instance shows only
 * the class name and hash code from Object.
 */
package com.pelretia.bean;

import java.io.Serializable;

//保存位置信息
public class ShipLocInfoEntity implements Serializable {

    /**
     * Changing this value stops deserialization of instances written under the old one.
     */
    private static final long serialVersionUID = 4096841402809228153L;

    /**
     * fid and mmsi are both plain text here; neither is checked, and both stay "" until set.
     */
    private String fid = "";

    private String mmsi = "";

    /**
     * ship_name and cn_ship_name are independent; one can be filled while the other stays "".
     */
    private String ship_name = "";
    //船舶中文名
    private String cn_ship_name = "";
    //船舶类型
    private String ship_type = "";
    //上次船舶更新时间
    private String recv_time = "";
    //船舶导航状态
    private String nav_status = "";
    //船舶导航状态描述
    private String nav_status_desc = "";
    //船舶速度
    private String sog = "";
    //航向
    private String cog = "";
    //真实航向
    private String true_head = "";
    //经度
    private String lng = "";
    //纬度
    private String lat = "";


    //船头
    private String dim_bow = "";
    //船尾
    private String dim_stern = "";
    //左右舷带尺寸
    //左舷
    private String dim_port = "";
    //右舷
    private String dim_starboard = "";
    //经度描述
    private String lng_desc = "";
    //纬度描述
    private String lat_desc = "";

    /**
     * Starts null, unlike the string fields, so the result of getShip_type_desc must be
     * null-checked before use.
     */
    private ShipTypeDescEntity ship_type_desc;
    //船长
    private String length = "";
    //船宽
    private String width = "";
    //吃水
    private String draught_desc = "";
    //船图片
    private String img_url = "";
    //船旗图片
    private String nation_img_url = "";
    //船舶信息状态，1为黑船
    private String ship_status = "";

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getCn_ship_name() {
        return cn_ship_name;
    }

    public void setCn_ship_name(String cn_ship_name) {
        this.cn_ship_name = cn_ship_name;
    }

    public String getShip_type() {
        return ship_type;
    }

    public void setShip_type(String ship_type) {
        this.ship_type = ship_type;
    }

    public String getRecv_time() {
        return recv_time;
    }

    /**
     * recv_time is text, so ordering two reports by time means parsing it first; "" marks a report
     * with no time set.
     */
    public void setRecv_time(String recv_time) {
        this.recv_time = recv_time;
    }

    public String getNav_status() {
        return nav_status;
    }

    public void setNav_status(String nav_status) {
        this.nav_status = nav_status;
    }

    public String getNav_status_desc() {
        return nav_status_desc;
    }

    public void setNav_status_desc(String nav_status_desc) {
        this.nav_status_desc = nav_status_desc;
    }

    public String getSog() {
        return sog;
    }

    /**
     * Like cog and true_head, sog is text; "12.3" must go through Double.parseDouble to become
     * 12.3, and "" would throw NumberFormatException there.
     */
    public void setSog(String sog) {
        this.sog = sog;
    }

    public String getCog() {
        return cog;
    }

    public void setCog(String cog) {
        this.cog = cog;
    }

    public String getTrue_head() {
        return true_head;
    }

    public void setTrue_head(String true_head) {
        this.true_head = true_head;
    }

    public String getLng() {
        return lng;
    }

    /**
     * lng and lat are stored with no range check, so a value outside -180 to 180 or -90 to 90 is
     * kept exactly as given.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDim_bow() {
        return dim_bow;
    }

    public void setDim_bow(String dim_bow) {
        this.dim_bow = dim_bow;
    }

    public String getDim_stern() {
        return dim_stern;
    }

    public void setDim_stern(String dim_stern) {
        this.dim_stern = dim_stern;
    }

    public String getDim_port() {
        return dim_port;
    }

    public void setDim_port(String dim_port) {
        this.dim_port = dim_port;
    }

    public String getDim_starboard() {
        return dim_starboard;
    }

    public void setDim_starboard(String dim_starboard) {
        this.dim_starboard = dim_starboard;
    }

    public String getLng_desc() {
        return lng_desc;
    }

    /**
     * lng_desc and lat_desc are not derived from lng and lat here; each is set on its own, so they
     * can fall out of step.
     */
    public void setLng_desc(String lng_desc) {
        this.lng_desc = lng_desc;
    }

    public String getLat_desc() {
        return lat_desc;
    }

    public void setLat_desc(String lat_desc) {
        this.lat_desc = lat_desc;
    }

    public ShipTypeDescEntity getShip_type_desc() {
        return ship_type_desc;
    }

    /**
     * Stores the given reference itself, so later changes to that object are seen through this
     * one.
     */
    public void setShip_type_desc(ShipTypeDescEntity ship_type_desc) {
        this.ship_type_desc = ship_type_desc;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDraught_desc() {
        return draught_desc;
    }

    public void setDraught_desc(String draught_desc) {
        this.draught_desc = draught_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNation_img_url() {
        return nation_img_url;
    }

    public void setNation_img_url(String nation_img_url) {
        this.nation_img_url = nation_img_url;
    }

    public String getShip_status() {
        return ship_status;
    }

    /**
     * Kept as text, so a check for the value 1 must compare strings, for example
     * "1".equals(getShip_status()); "01" or " 1" would not match.
     */
    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }
}

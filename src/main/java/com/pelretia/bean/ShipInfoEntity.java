/*
 * Holds a ship's fixed particulars, such as identifiers, size, tonnage, age and image, plus a set
 * of dev_ fields and video_src, all as plain getter and setter pairs with no logic. Unlike the
 * other beans in this package, no field is given a starting value: String fields start null and
 * the numeric ones start at 0, so a length or tonnage of 0 may mean the value was never set. Sizes
 * and tonnages are doubles and type, age and channel are longs, so values reach this class already
 * parsed.
 */
package com.pelretia.bean;

import java.io.Serializable;

//保存船舶信息
public class ShipInfoEntity implements Serializable {

    /**
     * Changing this value stops deserialization of instances that were written under the old one.
     */
    private static final long serialVersionUID = 8358761406143537513L;

    //mmsi
    private String mmsi;
    //船舶ID
    private String imo_no;
    //呼号
    private String call_sign;
    //船舶名
    private String ship_name;
    //船舶类型
    private long ship_type;
    //航线信息
    private String line_info;
    //船长
    private double ship_len;
    //船宽
    private double ship_width;
    //吃水信息
    private double draught;
    //总吨
    private double total_ton;
    //净吨
    private double net_ton;
    //载重吨
    private double dead_weight;
    //船龄
    private long ship_age;
    //图片
    private String ship_img;

    /**
     * dev_id, dev_user, dev_pwd, dev_channel and video_src are only stored and returned here; no
     * method in this class combines or checks them.
     */
    private String dev_id;

    private String dev_user;

    private String dev_pwd;

    private long dev_channel;

    private String video_src;

    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getImo_no() {
        return imo_no;
    }

    public void setImo_no(String imo_no) {
        this.imo_no = imo_no;
    }

    public String getCall_sign() {
        return call_sign;
    }

    public void setCall_sign(String call_sign) {
        this.call_sign = call_sign;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public long getShip_type() {
        return ship_type;
    }

    /**
     * ship_type is a long code with no mapping in this class; 0 is also the unset default, so a
     * real type 0 cannot be told apart from a missing one.
     */
    public void setShip_type(long ship_type) {
        this.ship_type = ship_type;
    }

    public String getLine_info() {
        return line_info;
    }

    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }

    public double getShip_len() {
        return ship_len;
    }

    public void setShip_len(double ship_len) {
        this.ship_len = ship_len;
    }

    public double getShip_width() {
        return ship_width;
    }

    public void setShip_width(double ship_width) {
        this.ship_width = ship_width;
    }

    public double getDraught() {
        return draught;
    }

    public void setDraught(double draught) {
        this.draught = draught;
    }

    public double getTotal_ton() {
        return total_ton;
    }

    public void setTotal_ton(double total_ton) {
        this.total_ton = total_ton;
    }

    public double getNet_ton() {
        return net_ton;
    }

    public void setNet_ton(double net_ton) {
        this.net_ton = net_ton;
    }

    public double getDead_weight() {
        return dead_weight;
    }

    public void setDead_weight(double dead_weight) {
        this.dead_weight = dead_weight;
    }

    public long getShip_age() {
        return ship_age;
    }

    public void setShip_age(long ship_age) {
        this.ship_age = ship_age;
    }

    public String getShip_img() {
        return ship_img;
    }

    public void setShip_img(String ship_img) {
        this.ship_img = ship_img;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_user() {
        return dev_user;
    }

    public void setDev_user(String dev_user) {
        this.dev_user = dev_user;
    }

    public String getDev_pwd() {
        return dev_pwd;
    }

    public void setDev_pwd(String dev_pwd) {
        this.dev_pwd = dev_pwd;
    }


    public long getDev_channel() {
        return dev_channel;
    }

    /**
     * dev_channel is a long that defaults to 0, so an unset channel reads as channel 0.
     */
    public void setDev_channel(long dev_channel) {
        this.dev_channel = dev_channel;
    }

    public String getVideo_src() {
        return video_src;
    }

    public void setVideo_src(String video_src) {
        this.video_src = video_src;
    }
}

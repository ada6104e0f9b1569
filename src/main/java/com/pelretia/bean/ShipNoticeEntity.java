/*
 * Serializable model of one ship alert, filled by Gson from a reply or through its setters. It
 * holds ids, the ship, a place, text, three times in seconds, the read state and two spare
 * strings.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * One ship alert of user/mynotes (parsed by Gson), also a row of the local notice table
 * (CllDataManager).
 */
public class ShipNoticeEntity implements Serializable {
    /**
     * Fixed, so serialized copies still read back after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private int notify_id; // 通知id
    private int type; // 提醒类型
    private int uin;
    /**
     * Text fields start as empty strings, so getters give "" for missing fields; the int fields
     * start at 0.
     */
    private String title = "";
    /**
     * The MMSI is an int here, while FavoriteShipBean holds it as a double and MyShipEntity as a
     * string, so matching them needs a conversion.
     */
    private int mmsi;
    private String ship_name = "";
    private String pos_name = ""; // 位置名
    private String content = "";
    private String remark = "";
    /**
     * In seconds. Multiply by 1000L, not 1000, before making a millisecond time, because the int
     * product overflows: 1500000000 × 1000 does not fit in an int.
     */
    private int add_time; // 秒
    private int notify_time; // 秒
    private int send_time; // 秒
    /**
     * setRead_flag lets the read state be changed locally.
     */
    private int read_flag; // 0 = 未读
    private int grp_type;
    private String reserve1 = "";
    private String reserve2 = "";

    public int getNotify_id() {
        return notify_id;
    }

    /**
     * Every field has a setter, so code can copy values in one by one without Gson.
     */
    public void setNotify_id(int notify_id) {
        this.notify_id = notify_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMmsi() {
        return mmsi;
    }

    public void setMmsi(int mmsi) {
        this.mmsi = mmsi;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(int notify_time) {
        this.notify_time = notify_time;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public int getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(int read_flag) {
        this.read_flag = read_flag;
    }

    public int getGrp_type() {
        return grp_type;
    }

    public void setGrp_type(int grp_type) {
        this.grp_type = grp_type;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }
}

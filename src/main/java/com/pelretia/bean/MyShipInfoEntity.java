/*
 * Holds one ship's watch and notification settings under an enterprise account. These cover ship
 * and group identity; the followed ships, ports and fences; the water-level and weather flags; and
 * the channels and addresses for notices. Each string field starts as "" and type starts at
 * Constants.SHIP_GROUP_TYPE_MY_SHIP, so a fresh instance returns non-null values until a setter
 * stores null. The setters store values as given with no checks. toString renders the state for
 * logging.
 */
package com.pelretia.bean;

import com.pelretia.units.Constants;

import java.io.Serializable;

public class MyShipInfoEntity implements Serializable {
    /**
     * Fixed serialization version id. Changing it breaks reading instances serialized under the
     * old id.
     */
    private static final long serialVersionUID = -8625321731006316811L;

    private String uin = ""; // 企业uin
    private String mmsi = "";
    /**
     * Starts at the constant's value. setType accepts any int, with no range check.
     */
    private int type = Constants.SHIP_GROUP_TYPE_MY_SHIP; // 类型
    private String grp_id = ""; // 分组id

    /**
     * Each list is held as a single string that this class never splits or joins. Its separator
     * and format are whatever the code filling it uses.
     */
    private String kp_list = ""; // 关注船舶mmsi
    private String port_list = ""; // 关注港口mmsi
    private String efence_list = ""; // 关注电子围栏mmsi
    /**
     * Flags are strings, so checks must compare text with equals. Any value, including null, is
     * accepted.
     */
    private String lockage_flag = ""; // 关注水位
    private String weather_flag = ""; // 关注天气

    // 接收通知设置
    private String wechat_notify = ""; // 微信公众号
    private String email_notify = ""; // email
    private String sms_notify = ""; // 短信
    private String email_list = ""; // email
    private String nickname = ""; // 微信名
    private String openid = ""; // openid
    private String mobile = ""; // 手机号
    private String mobile_list = ""; // 手机号

    /**
     * Leaves the initializers in force: "" for strings and the constant for type.
     */
    public MyShipInfoEntity() {
    }

    public String getMobile_list() {
        return mobile_list;
    }

    public void setMobile_list(String mobile_list) {
        this.mobile_list = mobile_list;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGrp_id() {
        return grp_id;
    }

    public void setGrp_id(String grp_id) {
        this.grp_id = grp_id;
    }

    public String getKp_list() {
        return kp_list;
    }

    public void setKp_list(String kp_list) {
        this.kp_list = kp_list;
    }

    public String getPort_list() {
        return port_list;
    }

    public void setPort_list(String port_list) {
        this.port_list = port_list;
    }

    public String getEfence_list() {
        return efence_list;
    }

    public void setEfence_list(String efence_list) {
        this.efence_list = efence_list;
    }

    public String getLockage_flag() {
        return lockage_flag;
    }

    public void setLockage_flag(String lockage_flag) {
        this.lockage_flag = lockage_flag;
    }

    public String getWeather_flag() {
        return weather_flag;
    }

    public void setWeather_flag(String weather_flag) {
        this.weather_flag = weather_flag;
    }

    public String getWechat_notify() {
        return wechat_notify;
    }

    public void setWechat_notify(String wechat_notify) {
        this.wechat_notify = wechat_notify;
    }

    public String getEmail_notify() {
        return email_notify;
    }

    public void setEmail_notify(String email_notify) {
        this.email_notify = email_notify;
    }

    public String getSms_notify() {
        return sms_notify;
    }

    public void setSms_notify(String sms_notify) {
        this.sms_notify = sms_notify;
    }

    public String getEmail_list() {
        return email_list;
    }

    public void setEmail_list(String email_list) {
        this.email_list = email_list;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Builds the text by plain concatenation in field order; mobile_list is not among the printed
     * fields. A null field prints as null, shown inside the quotes for strings, e.g. uin='null'.
     * Quotes inside values are not escaped.
     */
    @Override
    public String toString() {
        return "MyShipInfoEntity{" +
                "uin='" + uin + '\'' +
                ", mmsi='" + mmsi + '\'' +
                ", type=" + type +
                ", grp_id='" + grp_id + '\'' +
                ", kp_list='" + kp_list + '\'' +
                ", port_list='" + port_list + '\'' +
                ", efence_list='" + efence_list + '\'' +
                ", lockage_flag='" + lockage_flag + '\'' +
                ", weather_flag='" + weather_flag + '\'' +
                ", wechat_notify='" + wechat_notify + '\'' +
                ", email_notify='" + email_notify + '\'' +
                ", sms_notify='" + sms_notify + '\'' +
                ", email_list='" + email_list + '\'' +
                ", nickname='" + nickname + '\'' +
                ", openid='" + openid + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}

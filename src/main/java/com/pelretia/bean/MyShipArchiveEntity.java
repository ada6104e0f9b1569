/*
 * Holds one ship archive record: identity, owner and contact details, hull measurements, cover and
 * gallery pictures, creator, sharing scope and review status. Every value is stored as a string
 * exactly as set, including measurements, counts, ages and coded fields. There is no parsing or
 * validation. All fields default to null, and the accessor pairs are independent, so any subset
 * may be set in any order.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.List;

public class MyShipArchiveEntity implements Serializable {
    /**
     * Fixed serialization version id. Changing it breaks deserialization of instances written
     * under the old id.
     */
    private static final long serialVersionUID = 9117150341347576246L;

    private String id; // 船档id
    private String mmsi;
    private String ship_name; // 船名
    private String ship_type; // 船型
    /**
     * Codes are strings, so a check must use string equality such as "1".equals(owner_type). Using
     * == tests identity, and an int 1 never matches.
     */
    private String owner_type; // 船主类型：私人 1/企业 2
    private String company_name; // 公司名称
    private String link_man; // 联系人
    private String tel1; // 主用电话
    private String tel2; // 备用电话
    private String line_info; // 航线信息
    private String owner_port; // 船主所在港口
    /**
     * Measurements are text, so arithmetic needs parsing first, and ordering compares characters.
     * For example, "100".compareTo("95") is negative because '1' sorts before '9', so "100" lands
     * ahead of "95".
     */
    private String ship_len; // 总长
    private String ship_width; // 型宽
    private String draught; // 满载吃水
    private String empty_draught; // 空载吃水
    private String total_ton; // 总吨位
    private String net_ton; // 净吨位
    private String molded_depth; // 型深
    private String hatch_num; // 舱数
    private String dead_weight; // 载重吨
    private String ship_age; // 船龄
    private String ship_img; // 封面图
    private String create_time;
    private String create_uin; // 企业uin
    /**
     * String code compared by equality, as with owner_type. The setter accepts any text.
     */
    private String shared_type; // 0:企业内共享、1:港航云平台共享
    /**
     * setStatus accepts any string, in any order. No transition between these codes is enforced
     * here.
     */
    private String status; // 0:草稿、1:提交审核、2:审核通过、3:审核未通过
    /**
     * Set independently of ship_type. Nothing in this class derives one from the other.
     */
    private String ship_type_name;

    /**
     * setPic_arr stores the given list reference, and getPic_arr returns that same list. Changes
     * made through either reference therefore show in the entity. Serialization succeeds only if
     * the list's runtime class is Serializable; its String elements always are.
     */
    private List<String> pic_arr; // 船图

    /**
     * Sets nothing, so every field stays null until its setter runs.
     */
    public MyShipArchiveEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getShip_type() {
        return ship_type;
    }

    public void setShip_type(String ship_type) {
        this.ship_type = ship_type;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getLine_info() {
        return line_info;
    }

    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }

    public String getOwner_port() {
        return owner_port;
    }

    public void setOwner_port(String owner_port) {
        this.owner_port = owner_port;
    }

    public String getShip_len() {
        return ship_len;
    }

    public void setShip_len(String ship_len) {
        this.ship_len = ship_len;
    }

    public String getShip_width() {
        return ship_width;
    }

    public void setShip_width(String ship_width) {
        this.ship_width = ship_width;
    }

    public String getDraught() {
        return draught;
    }

    public void setDraught(String draught) {
        this.draught = draught;
    }

    public String getEmpty_draught() {
        return empty_draught;
    }

    public void setEmpty_draught(String empty_draught) {
        this.empty_draught = empty_draught;
    }

    public String getTotal_ton() {
        return total_ton;
    }

    public void setTotal_ton(String total_ton) {
        this.total_ton = total_ton;
    }

    public String getNet_ton() {
        return net_ton;
    }

    public void setNet_ton(String net_ton) {
        this.net_ton = net_ton;
    }

    public String getMolded_depth() {
        return molded_depth;
    }

    public void setMolded_depth(String molded_depth) {
        this.molded_depth = molded_depth;
    }

    public String getHatch_num() {
        return hatch_num;
    }

    public void setHatch_num(String hatch_num) {
        this.hatch_num = hatch_num;
    }

    public String getDead_weight() {
        return dead_weight;
    }

    public void setDead_weight(String dead_weight) {
        this.dead_weight = dead_weight;
    }

    public String getShip_age() {
        return ship_age;
    }

    public void setShip_age(String ship_age) {
        this.ship_age = ship_age;
    }

    public String getShip_img() {
        return ship_img;
    }

    public void setShip_img(String ship_img) {
        this.ship_img = ship_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_uin() {
        return create_uin;
    }

    public void setCreate_uin(String create_uin) {
        this.create_uin = create_uin;
    }

    public String getShared_type() {
        return shared_type;
    }

    public void setShared_type(String shared_type) {
        this.shared_type = shared_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(List<String> pic_arr) {
        this.pic_arr = pic_arr;
    }

    public String getShip_type_name() {
        return ship_type_name;
    }

    public void setShip_type_name(String ship_type_name) {
        this.ship_type_name = ship_type_name;
    }
}

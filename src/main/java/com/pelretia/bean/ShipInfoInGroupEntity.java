/*
 * Describes one ship as listed inside a group: its position and voyage fields, its registry, owner
 * and operator particulars, an access flag and the id and name of the group it is listed under.
 * The fields from fid to nation_img_url have the same names, types and order as those in
 * ShipLocInfoEntity, and the rest extend them. Every value, numbers included, is a string
 * defaulting to "", except the nested ship_type_desc, which starts null, and is_exists, an int
 * starting at 0. No method parses or checks anything, and toString prints the fields as text.
 */
package com.pelretia.bean;

import java.io.Serializable;

//保存船舶信息
public class ShipInfoInGroupEntity implements Serializable {

    /**
     * Fixed serialization version; altering it breaks deserialization of instances written under
     * the old value.
     */
    private static final long serialVersionUID = -8085288169881719530L;

    /**
     * fid is stored alongside mmsi with no check linking the two; each stays "" until its setter
     * is called.
     */
    private String fid = "";

    /**
     * mmsi is held as text, so leading zeros and any non-digit content are kept exactly as set,
     * and lookups must use equals rather than a numeric comparison.
     */
    private String mmsi = "";
    //船英文名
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
     * The one field not given a starting value: it starts null, unlike the strings here, so
     * callers of getShip_type_desc must check for null before use; toString prints it through its
     * own toString, or as null.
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

    /**
     * imo_no begins the fields found here but not in ShipLocInfoEntity; like the rest they default
     * to "" and hold numbers as text.
     */
    private String imo_no = "";
    //呼号
    private String call_sign = "";
    //吃水
    private String draught = "";
    //ETA,太平洋时间
    private String eta = "";
    //目的地
    private String dest = "";
    //dte,距到达地还有多少天
    private String dte = "";
    //上次更新内陆时间
    private String last_time = "";

    //到达月
    private String eta_mon = "";
    //到达日
    private String eta_day = "";
    //到达时
    private String eta_hours = "";
    //到达分
    private String eta_minute = "";


    //外网船舶信息────────────────────────────────
    //航线信息
    private String line_info = "";
    //总吨
    private String total_ton = "";
    //净吨
    private String net_ton = "";
    //载重吨
    private String dead_weight = "";
    //船龄
    private String ship_age = "";
    //责任人类型
    private String owner_type = "";
    //主管人
    private String owner_name = "";
    //联系人
    private String link_man = "";
    //联系人电话
    private String link_tel = "";
    //经营人
    private String operator_name = "";
    //经营人电话
    private String operator_tel = "";

    /**
     * Defaults to "" like the owner and operator fields around it, so an empty string, not null,
     * marks a value that was never filled.
     */
    private String owner_port = "";
    //压载吃水
    private String empty_draught = "";
    //型深
    private String molded_depth = "";
    //货舱数
    private String hatch_num = "";

    //内部船舶类型
    private String inner_ship_type = "";
    //船图片
    private String ship_cover_img = "";

    //船权限
    private int is_exists=0;

    //构建显示船内容
    //分组ID
    private String groupid = "";
    //分组名
    private String groupname = "";

    /**
     * is_exists is the one int flag; it starts at 0, so a ship whose flag was never set reads the
     * same as one set to 0 on purpose.
     */
    public int getIs_exists() {
        return is_exists;
    }

    /**
     * No range is enforced, so any int, negative ones included, is stored as given.
     */
    public void setIs_exists(int is_exists) {
        this.is_exists = is_exists;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMmsi() {
        return mmsi;
    }

    /**
     * No trimming or format check is made: "" and null are both accepted, and null replaces the ""
     * default.
     */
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

    /**
     * sog, cog and true_head are text, so a caller who needs numbers must parse them, for example
     * Double.parseDouble(getSog()) turns "12.5" into 12.5, and must handle "" first, since parsing
     * "" throws NumberFormatException.
     */
    public String getSog() {
        return sog;
    }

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
     * lng and lat are separate strings with no pairing check, so setting one neither changes nor
     * checks the other; lng_desc and lat_desc are likewise set on their own.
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

    /**
     * The four dim_ values are kept apart from length and width below; nothing here derives one
     * set from the other, so they can disagree if set from different places.
     */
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
     * Stores the reference given, so later changes to that ShipTypeDescEntity object show through
     * this one.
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

    public String getDraught() {
        return draught;
    }

    /**
     * draught and draught_desc are separate fields; setting one leaves the other as it was.
     */
    public void setDraught(String draught) {
        this.draught = draught;
    }

    public String getEta() {
        return eta;
    }

    /**
     * eta is one string, while eta_mon, eta_day, eta_hours and eta_minute hold parts separately;
     * no method keeps them in step, so a caller who changes one must change the others.
     */
    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDte() {
        return dte;
    }

    /**
     * dte is text like the rest; it must be parsed before any day arithmetic, with "" treated as
     * unset.
     */
    public void setDte(String dte) {
        this.dte = dte;
    }

    public String getLast_time() {
        return last_time;
    }

    /**
     * last_time is independent of recv_time; the two can hold different stamps, and neither is
     * parsed here.
     */
    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getEta_mon() {
        return eta_mon;
    }

    public void setEta_mon(String eta_mon) {
        this.eta_mon = eta_mon;
    }

    public String getEta_day() {
        return eta_day;
    }

    public void setEta_day(String eta_day) {
        this.eta_day = eta_day;
    }

    public String getEta_hours() {
        return eta_hours;
    }

    public void setEta_hours(String eta_hours) {
        this.eta_hours = eta_hours;
    }

    public String getEta_minute() {
        return eta_minute;
    }

    public void setEta_minute(String eta_minute) {
        this.eta_minute = eta_minute;
    }

    public String getLine_info() {
        return line_info;
    }

    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }

    public String getTotal_ton() {
        return total_ton;
    }

    /**
     * Tonnage values are text here, unlike the doubles in ShipInfoEntity, so copying between the
     * two beans needs a conversion, for example String.valueOf(12.5) gives "12.5".
     */
    public void setTotal_ton(String total_ton) {
        this.total_ton = total_ton;
    }

    public String getNet_ton() {
        return net_ton;
    }

    public void setNet_ton(String net_ton) {
        this.net_ton = net_ton;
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

    /**
     * ship_age is text here but a long in ShipInfoEntity; "" must be mapped to a number before
     * such a copy, since Long.parseLong("") throws NumberFormatException.
     */
    public void setShip_age(String ship_age) {
        this.ship_age = ship_age;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getLink_tel() {
        return link_tel;
    }

    /**
     * Phone numbers are kept as text, so leading zeros and symbols such as + survive unchanged.
     */
    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getOperator_tel() {
        return operator_tel;
    }

    public void setOperator_tel(String operator_tel) {
        this.operator_tel = operator_tel;
    }

    public String getOwner_port() {
        return owner_port;
    }

    public void setOwner_port(String owner_port) {
        this.owner_port = owner_port;
    }

    public String getEmpty_draught() {
        return empty_draught;
    }

    public void setEmpty_draught(String empty_draught) {
        this.empty_draught = empty_draught;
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

    public String getInner_ship_type() {
        return inner_ship_type;
    }

    /**
     * inner_ship_type is separate from ship_type and ship_type_desc; nothing here derives it from
     * them.
     */
    public void setInner_ship_type(String inner_ship_type) {
        this.inner_ship_type = inner_ship_type;
    }

    public String getShip_cover_img() {
        return ship_cover_img;
    }

    /**
     * ship_cover_img is separate from img_url; setting one leaves the other unchanged.
     */
    public void setShip_cover_img(String ship_cover_img) {
        this.ship_cover_img = ship_cover_img;
    }

    /**
     * groupid and groupname are plain strings; no link to any ShipGroupInfoEntity is held, so
     * changing a group elsewhere does not update them.
     */
    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * Lists the fields in declaration order but leaves out is_exists, so two objects differing
     * only in that flag print the same; strings are quoted, ship_type_desc is not, and null prints
     * as null.
     */
    @Override
    public String toString() {
        return "ShipInfoInGroupEntity{" +
                "fid='" + fid + '\'' +
                ", mmsi='" + mmsi + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", cn_ship_name='" + cn_ship_name + '\'' +
                ", ship_type='" + ship_type + '\'' +
                ", recv_time='" + recv_time + '\'' +
                ", nav_status='" + nav_status + '\'' +
                ", nav_status_desc='" + nav_status_desc + '\'' +
                ", sog='" + sog + '\'' +
                ", cog='" + cog + '\'' +
                ", true_head='" + true_head + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", dim_bow='" + dim_bow + '\'' +
                ", dim_stern='" + dim_stern + '\'' +
                ", dim_port='" + dim_port + '\'' +
                ", dim_starboard='" + dim_starboard + '\'' +
                ", lng_desc='" + lng_desc + '\'' +
                ", lat_desc='" + lat_desc + '\'' +
                ", ship_type_desc=" + ship_type_desc +
                ", length='" + length + '\'' +
                ", width='" + width + '\'' +
                ", draught_desc='" + draught_desc + '\'' +
                ", img_url='" + img_url + '\'' +
                ", nation_img_url='" + nation_img_url + '\'' +
                ", imo_no='" + imo_no + '\'' +
                ", call_sign='" + call_sign + '\'' +
                ", draught='" + draught + '\'' +
                ", eta='" + eta + '\'' +
                ", dest='" + dest + '\'' +
                ", dte='" + dte + '\'' +
                ", last_time='" + last_time + '\'' +
                ", eta_mon='" + eta_mon + '\'' +
                ", eta_day='" + eta_day + '\'' +
                ", eta_hours='" + eta_hours + '\'' +
                ", eta_minute='" + eta_minute + '\'' +
                ", line_info='" + line_info + '\'' +
                ", total_ton='" + total_ton + '\'' +
                ", net_ton='" + net_ton + '\'' +
                ", dead_weight='" + dead_weight + '\'' +
                ", ship_age='" + ship_age + '\'' +
                ", owner_type='" + owner_type + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", link_man='" + link_man + '\'' +
                ", link_tel='" + link_tel + '\'' +
                ", operator_name='" + operator_name + '\'' +
                ", operator_tel='" + operator_tel + '\'' +
                ", owner_port='" + owner_port + '\'' +
                ", empty_draught='" + empty_draught + '\'' +
                ", molded_depth='" + molded_depth + '\'' +
                ", hatch_num='" + hatch_num + '\'' +
                ", inner_ship_type='" + inner_ship_type + '\'' +
                ", ship_cover_img='" + ship_cover_img + '\'' +
                ", groupid='" + groupid + '\'' +
                ", groupname='" + groupname + '\'' +
                '}';
    }
}

/*
 * Holds one ship's archive record as fields with plain getters and setters. It covers identifiers,
 * dimensions and tonnage, tracking device and video details, sale status, owner and contact data,
 * creator and sharer, and a picture list. Every scalar is a String, including measurements, age
 * and flag-like codes, so numeric use needs parsing and a value need not be a number. No field has
 * an initializer, so every property is null until it is set.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.List;

/***************************************
 * 船舶档案信息 ..
 ***************************************/
public class SearchShipArchiveEntity implements Serializable{
	/**
	 * Fixed serialization version. Changing it makes data written under the old value fail to read
	 * back.
	 */
	private static final long serialVersionUID =-8304258926992924624L;

	private String mmsi;  //mmsi
	private String imo_no; //imo_no
	private String call_sign; //呼号
	private String ship_name; 
	private String ship_type; //船舶类型
	private String line_info; //航线信息..
	/**
	 * The dimensions and tonnage below are text. Compared as strings, "100" sorts before "9", so
	 * parse them before sorting or comparing sizes.
	 */
	private String ship_len; //船舶长度
	private String ship_width; //船宽
	private String draught; //吃水线
	private String total_ton; //总吨
	private String net_ton; //净吨
	private String dead_weight; //载重吨
	private String ship_age; //船龄
	private String ship_img; //船舶图片
	/**
	 * The four dev_ fields go together but are set independently. The class does not check that
	 * all four are present.
	 */
	private String dev_id; //追踪
	private String dev_user; //追踪
	private String dev_pwd; //追踪
	private String dev_channel; //追踪 
	private String video_src; //监控视频..
	/**
	 * Held as a String, so a check against the 0 and 1 meanings must compare text such as "1", not
	 * a number. Null before it is set, which matches neither meaning.
	 */
	private String status; //,船舶为 0 ：不可售，1: 可售
	/**
	 * Also text. Nothing here ties owner_type to company_name, so either can be set without the
	 * other.
	 */
	private String owner_type; //1：企业，2：个人
	private String company_name; //公司名称
	private String link_man; //联系人
	/**
	 * Two independent phone fields. Neither is required, and both are null until set.
	 */
	private String  tel1 ; //电话1
	private String  tel2 ; //电话2
	private String  owner_port ; //所属..
	private String  empty_draught ; //空驶吃水线
	private String  molded_depth ;
	private String  hatch_num ; //舱口数目
	/**
	 * The creator id and name, like shared_uin and shared_name below, are set separately and never
	 * kept in step by this class.
	 */
	private String create_uin; //创建者uin
	private String create_name;
	/**
	 * The creation time is text, not a number, so ordering records by it depends entirely on its
	 * format.
	 */
	private String create_time;
	private String shared_uin;
	private String shared_name ;
	/**
	 * A name held beside the ship_type code. Setting either one leaves the other unchanged.
	 */
	private String ship_type_name;
	
	/**
	 * Declared as the List interface, so any implementation can be set. It is null until
	 * setPic_arr runs, so callers must check for null before iterating.
	 */
	private List<String> pic_arr;
	
	/**
	 * Returned as text, so leading zeros and non-digit characters come back exactly as they were
	 * set.
	 */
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

	public String getShip_type() {
		return ship_type;
	}

	public void setShip_type(String ship_type) {
		this.ship_type = ship_type;
	}

	public String getLine_info() {
		return line_info;
	}

	public void setLine_info(String line_info) {
		this.line_info = line_info;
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

	public String getDev_channel() {
		return dev_channel;
	}

	public void setDev_channel(String dev_channel) {
		this.dev_channel = dev_channel;
	}

	public String getVideo_src() {
		return video_src;
	}

	public void setVideo_src(String video_src) {
		this.video_src = video_src;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getCreate_uin() {
		return create_uin;
	}

	public void setCreate_uin(String create_uin) {
		this.create_uin = create_uin;
	}

	public String getCreate_name() {
		return create_name;
	}

	public void setCreate_name(String create_name) {
		this.create_name = create_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getShared_uin() {
		return shared_uin;
	}

	public void setShared_uin(String shared_uin) {
		this.shared_uin = shared_uin;
	}

	public String getShared_name() {
		return shared_name;
	}

	public void setShared_name(String shared_name) {
		this.shared_name = shared_name;
	}

	/**
	 * Returns the stored list itself, not a copy. Changes made through it alter this record.
	 */
	public List<String> getPic_arr() {
		return pic_arr;
	}

	/**
	 * Keeps the caller's reference without copying, so the caller and this record share one list.
	 */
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

/*
 * Holds one ship's archive record: identity numbers, dimensions and tonnage, camera device
 * settings, owner and contact details, creation and sharing data, and a list of picture addresses.
 * Every String value, numeric ones included, defaults to the empty string, so unset fields read as
 * "" rather than null unless a setter is given null. The accessors only read and write fields,
 * with no parsing, formatting or cross-field checks. The only non-String state is the own-ship
 * flag and the picture list.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//商品船信息
public class CommShipArchiveEntity implements Serializable {

	/**
	 * Serialization version kept constant so stored or transferred instances of this class stay
	 * readable.
	 */
	private static final long serialVersionUID = 3270882606881746749L;
	
	//是否自己的船
	private boolean isMyShip = false;
	
	//mmsi
	private String mmsi = "";

	//船长
	private String ship_len = "";

	//型深
	private String molded_depth = "";

	//吃水
	private String draught = "";

	//货舱舱口数量
	private String hatch_num = "";
	
	/**
	 * With the field named isMyShip, the bean property exposed by isMyShip and setMyShip is
	 * myShip, not isMyShip; the flag starts false.
	 */
	public boolean isMyShip() {
		return isMyShip;
	}

	public void setMyShip(boolean isMyShip) {
		this.isMyShip = isMyShip;
	}
	
	public String getMmsi() {
		return mmsi;
	}

	public void setMmsi(String mmsi) {
		this.mmsi = mmsi;
	}

	/**
	 * Length, depth, draught and hatch count are Strings, so callers parse them before doing
	 * arithmetic and must handle an empty or non-numeric value.
	 */
	public String getShip_len() {
		return ship_len;
	}

	public void setShip_len(String ship_len) {
		this.ship_len = ship_len;
	}

	public String getMolded_depth() {
		return molded_depth;
	}

	public void setMolded_depth(String molded_depth) {
		this.molded_depth = molded_depth;
	}

	public String getDraught() {
		return draught;
	}

	public void setDraught(String draught) {
		this.draught = draught;
	}

	public String getHatch_num() {
		return hatch_num;
	}

	public void setHatch_num(String hatch_num) {
		this.hatch_num = hatch_num;
	}

	//IMO编号
	private String imo_no = "";
	//呼号
	private String call_sign = "";
	//船名
	private String ship_name = "";
	
	//船舶类型(枚举)
	private String ship_type = "";
	//航线
	private String line_info = "";
	
	//船宽
	private String ship_width = "";
	
	//总吨
	private String total_ton = "";
	
	//净吨
	private String net_ton = "";
	//载重吨
	private String dead_weight = "";
	/**
	 * Age is kept as text like the other measurements, defaulting to the empty string.
	 */
	private String ship_age = "";
	
	//船舶图片
	private String ship_img = "";
	
	//视频设备ID
	private String dev_id = "";
	
	//摄像头用户名
	private String dev_user = "";
	
	//摄像头密码
	private String dev_pwd = "";
	
	//摄像头通道号
	private String dev_channel = "";
	
	//摄像头视频源
	private String video_src = "";
	
	//商品船状态
	private String status = "";
	
	//所有者类型
	private String owner_type = "";
	
	//公司名
	private String company_name = "";
	private String link_man = "";
	
	//联系电话1
	private String tel1 = "";
	
	//联系电话2
	private String tel2 = "";
	
	//所属港口
	private String owner_port = "";
	//空载吃水
	private String empty_draught = "";

	/**
	 * create_time is text, not a numeric timestamp, so ordering records by it depends on its
	 * string format.
	 */
	private String create_uin = "";
	private String create_name = "";
	private String create_time = "";
	private String shared_uin = "";
	private String shared_name = "";
	/**
	 * The record's id is a String that is empty until set; nothing here checks that it is unique
	 * or non-empty.
	 */
	private String id = "";
	private String shared_type = "";
	//图片数组
	private List<String> pic_arr = new ArrayList<String>();

	/**
	 * ship_type_name is independent of ship_type; setting the type code does not update this
	 * display name.
	 */
	private String ship_type_name = "";

	/**
	 * imo_no, call_sign and ship_name are independent identifiers; none is checked against mmsi or
	 * against each other.
	 */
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

	public String getShip_width() {
		return ship_width;
	}

	public void setShip_width(String ship_width) {
		this.ship_width = ship_width;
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

	/**
	 * Camera settings from dev_id through video_src are stored and returned unchanged; no method
	 * here opens or checks a connection with them.
	 */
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

	/**
	 * status and owner_type are free text, with no set of allowed values enforced here.
	 */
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

	/**
	 * Empty draught sits apart from draught; both are text and nothing compares them.
	 */
	public String getEmpty_draught() {
		return empty_draught;
	}

	public void setEmpty_draught(String empty_draught) {
		this.empty_draught = empty_draught;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShared_type() {
		return shared_type;
	}

	public void setShared_type(String shared_type) {
		this.shared_type = shared_type;
	}

	/**
	 * Returns the live list, initially an empty ArrayList, so adding to it changes this object's
	 * pictures directly.
	 */
	public List<String> getPic_arr() {
		return pic_arr;
	}

	/**
	 * Replaces the list reference without copying; passing null makes getPic_arr return null
	 * instead of an empty list.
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

/*
 * Holds one published transport listing, a goods-source record, as a mutable serializable bean of
 * private fields, each with a matching getter and setter and no logic between them. Fields fall
 * into groups: the listing's own ids and codes (ports, docks, regions, goods type and unit), its
 * cargo, fees, status and tracking contacts, and display values such as names and coordinates that
 * sit beside those ids. Nothing here links an id to its name or coordinates, so a pair agrees only
 * when callers set both parts. Every field starts at a non-null default, so a new instance reads
 * as empty rather than null.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <B>类描述：</B>发布的转运信息，也就是货源信息<BR>
 */

public class MultitransGoodsInfoEntity implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes streams written under the old
	 * value fail to read. Adding fields without changing it keeps old streams readable, but a
	 * field absent from the stream comes back as null or 0, not as the initializer shown here,
	 * because deserialization does not run these initializers.
	 */
	private static final long serialVersionUID = -3697316544107690193L;
	/**
	 * String fields start as empty strings, so getters return non-null values until a setter is
	 * handed null.
	 */
	private String gid = "";//货源id

	private String uin = "";//用户uin

	private String link_man = "";//联系人
	private String mobile = "";//手机号码

	/**
	 * Held as a raw long code with 0 as the default; the class gives no meaning to any value and
	 * accepts any long.
	 */
	private long trans_type = 0;//转运类型
	/**
	 * These four port and dock ids default to "0" while the other string ids default to "", so a
	 * check for an unset value must test "0" here and "" elsewhere.
	 */
	private String loading_port = "0";//港口装货港id
	private String loading_dock = "0";//码头装货码头id
	private String unloading_port = "0";//卸货港id
	private String unloading_dock = "0";//卸货码头id

	/**
	 * Region fields hold the codes; the readable names live in the from_*_name and to_*_name
	 * fields further down and are set separately.
	 */
	private String from_prov = "";//出发地省
	private String from_city = "";//出发地市
	private String from_area = "";//出发地区
	private String from_address = "";//出发详细地址

	private String to_prov = "";//目的地省
	private String to_city = "";//目的地市
	private String to_area = "";//目的地区
	private String to_address = "";//目的地详细地址

	private String goods_name = "";//商品名称
	private String goods_type = "";//商品类型
	/**
	 * A double, so fractional quantities such as 2.5 are kept as given; the unit comes from
	 * goods_unit, not from this number.
	 */
	private double goods_num = 0.0;//货物数量
	private String goods_unit = "";//货物单位
	private String goods_pic = "";//货物图片

	/**
	 * Stored as a plain long with 0 meaning not set; the class does no conversion or range check.
	 */
	private long loading_time = 0;//装货时间
	private long shipping_method = 0;//发货方式
	private String shipping_require = "";//运货要求

	/**
	 * The three fee fields and ref_price are doubles defaulting to 0.0 and take any value,
	 * including negative ones, with no check.
	 */
	private double sail_fee_pct = 0.0;//启运运杂费
	private double arrival_fee_pct = 0.0;//到达运杂费
	private double receipt_fee_pct = 0.0;//回单费
	private String additional_clause = "";//附加条款
	private String line_info = "";//线路信息
	/**
	 * Kept as a String, unlike the numeric price below, so any arithmetic on the distance needs
	 * the caller to parse it first.
	 */
	private String total_dist = "";//总距离
	private double ref_price = 0.0;//参考运费

	/**
	 * Any long is accepted; the class enforces no order of status changes.
	 */
	private long status = 0;//订单状态
	private String order_uin = "";//承运商的uin
	private long pub_time = 0;//发布时间
	private String tracker_id = "";//跟踪人员uin
	private String tracker_user = "";//跟踪人员用户名
	private String tracker_tel = "";//跟踪人员电话



	/**
	 * Display values for the ports and docks; coordinates are longs defaulting to 0, so a
	 * coordinate of exactly 0 cannot be told apart from one never set.
	 */
	private String loading_port_name = "";//装货港名称
	private long loading_port_lng = 0;//装货港经度
	private long loading_port_lat = 0;//装货港纬度
	private String unloading_port_name = "";//卸货港名称
	private long unloading_port_lng = 0;//卸货港经度
	private long unloading_port_lat = 0;//卸货港纬度

	private String loading_dock_name = "";//装货码头名称
	private long loading_dock_lng = 0;//装货码头经度
	private long loading_dock_lat = 0;//装货码头纬度
	private String unloading_dock_name = "";//卸货码头名称
	private long unloading_dock_lng = 0;//卸货码头经度
	private long unloading_dock_lat = 0;//卸货码头纬度

	/**
	 * Display text paired with the goods_unit code above; the two are not kept in step here.
	 */
	private String goods_unit_name = "";//货物单位名称

	/**
	 * Starts as an empty list, so a new instance returns an empty list of pictures rather than
	 * null.
	 */
	private ArrayList<String> pic_arr = new ArrayList<String>();//货物所有图片

	private String goods_type_name = "";//货物类型
	private String from_prov_name = "";//出发地省名称
	private String from_city_name = "";//出发地市名称
	private String from_area_name = "";//出发地区名称

	private String to_prov_name = "";//目的地省名称
	private String to_city_name = "";//目的地市名称
	private String to_area_name = "";//目的地区名称

	/**
	 * Readable form of shipping_require; set on its own, with no link to the code field.
	 */
	private String shipping_require_desc = "";//发货要求描述

	private String real_name = "";
	private long reg_time = 0;
	private String user_icon = "";
	/**
	 * Another raw long code defaulting to 0, handled the same way as trans_type.
	 */
	private long business_type = 0; //业务类型 针对转运

	public String getGid() {
		return gid;
	}
	/**
	 * Stores the argument as is; passing null replaces the empty-string default and the getter
	 * then returns null.
	 */
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getUin() {
		return uin;
	}
	public void setUin(String uin) {
		this.uin = uin;
	}
	public String getLink_man() {
		return link_man;
	}
	public void setLink_man(String link_man) {
		this.link_man = link_man;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public long getTrans_type() {
		return trans_type;
	}
	/**
	 * Any long is stored, so an unknown code is kept without error.
	 */
	public void setTrans_type(long trans_type) {
		this.trans_type = trans_type;
	}
	public String getLoading_port() {
		return loading_port;
	}
	/**
	 * Overwrites the "0" default directly; no check that the id exists or matches
	 * loading_port_name.
	 */
	public void setLoading_port(String loading_port) {
		this.loading_port = loading_port;
	}
	public String getLoading_dock() {
		return loading_dock;
	}
	public void setLoading_dock(String loading_dock) {
		this.loading_dock = loading_dock;
	}
	public String getUnloading_port() {
		return unloading_port;
	}
	public void setUnloading_port(String unloading_port) {
		this.unloading_port = unloading_port;
	}
	public String getUnloading_dock() {
		return unloading_dock;
	}
	public void setUnloading_dock(String unloading_dock) {
		this.unloading_dock = unloading_dock;
	}
	public String getFrom_prov() {
		return from_prov;
	}
	public void setFrom_prov(String from_prov) {
		this.from_prov = from_prov;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getFrom_area() {
		return from_area;
	}
	public void setFrom_area(String from_area) {
		this.from_area = from_area;
	}
	public String getFrom_address() {
		return from_address;
	}
	public void setFrom_address(String from_address) {
		this.from_address = from_address;
	}
	public String getTo_prov() {
		return to_prov;
	}
	public void setTo_prov(String to_prov) {
		this.to_prov = to_prov;
	}
	public String getTo_city() {
		return to_city;
	}
	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}
	public String getTo_area() {
		return to_area;
	}
	public void setTo_area(String to_area) {
		this.to_area = to_area;
	}
	public String getTo_address() {
		return to_address;
	}
	public void setTo_address(String to_address) {
		this.to_address = to_address;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public double getGoods_num() {
		return goods_num;
	}
	/**
	 * No range check, so zero or negative quantities are stored as given.
	 */
	public void setGoods_num(double goods_num) {
		this.goods_num = goods_num;
	}
	public String getGoods_unit() {
		return goods_unit;
	}
	public void setGoods_unit(String goods_unit) {
		this.goods_unit = goods_unit;
	}
	public String getGoods_pic() {
		return goods_pic;
	}
	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}
	public long getLoading_time() {
		return loading_time;
	}
	public void setLoading_time(long loading_time) {
		this.loading_time = loading_time;
	}
	public long getShipping_method() {
		return shipping_method;
	}
	public void setShipping_method(long shipping_method) {
		this.shipping_method = shipping_method;
	}
	public String getShipping_require() {
		return shipping_require;
	}
	public void setShipping_require(String shipping_require) {
		this.shipping_require = shipping_require;
	}
	public double getSail_fee_pct() {
		return sail_fee_pct;
	}
	public void setSail_fee_pct(double sail_fee_pct) {
		this.sail_fee_pct = sail_fee_pct;
	}
	public double getArrival_fee_pct() {
		return arrival_fee_pct;
	}
	public void setArrival_fee_pct(double arrival_fee_pct) {
		this.arrival_fee_pct = arrival_fee_pct;
	}
	public double getReceipt_fee_pct() {
		return receipt_fee_pct;
	}
	public void setReceipt_fee_pct(double receipt_fee_pct) {
		this.receipt_fee_pct = receipt_fee_pct;
	}
	public String getAdditional_clause() {
		return additional_clause;
	}
	public void setAdditional_clause(String additional_clause) {
		this.additional_clause = additional_clause;
	}
	public String getLine_info() {
		return line_info;
	}
	public void setLine_info(String line_info) {
		this.line_info = line_info;
	}
	public String getTotal_dist() {
		return total_dist;
	}
	public void setTotal_dist(String total_dist) {
		this.total_dist = total_dist;
	}
	public double getRef_price() {
		return ref_price;
	}
	public void setRef_price(double ref_price) {
		this.ref_price = ref_price;
	}
	public long getStatus() {
		return status;
	}
	/**
	 * Plain assignment; moving from any status to any other is allowed by this class.
	 */
	public void setStatus(long status) {
		this.status = status;
	}
	public String getOrder_uin() {
		return order_uin;
	}
	public void setOrder_uin(String order_uin) {
		this.order_uin = order_uin;
	}
	public long getPub_time() {
		return pub_time;
	}
	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}
	public String getTracker_id() {
		return tracker_id;
	}
	public void setTracker_id(String tracker_id) {
		this.tracker_id = tracker_id;
	}
	public String getTracker_user() {
		return tracker_user;
	}
	public void setTracker_user(String tracker_user) {
		this.tracker_user = tracker_user;
	}
	public String getTracker_tel() {
		return tracker_tel;
	}
	public void setTracker_tel(String tracker_tel) {
		this.tracker_tel = tracker_tel;
	}
	public String getLoading_port_name() {
		return loading_port_name;
	}
	public void setLoading_port_name(String loading_port_name) {
		this.loading_port_name = loading_port_name;
	}
	public long getLoading_port_lng() {
		return loading_port_lng;
	}
	/**
	 * The longitude and latitude setters are independent, so setting one leaves the other at its
	 * previous value, 0 on a new instance.
	 */
	public void setLoading_port_lng(long loading_port_lng) {
		this.loading_port_lng = loading_port_lng;
	}
	public long getLoading_port_lat() {
		return loading_port_lat;
	}
	public void setLoading_port_lat(long loading_port_lat) {
		this.loading_port_lat = loading_port_lat;
	}
	public String getUnloading_port_name() {
		return unloading_port_name;
	}
	public void setUnloading_port_name(String unloading_port_name) {
		this.unloading_port_name = unloading_port_name;
	}
	public long getUnloading_port_lng() {
		return unloading_port_lng;
	}
	public void setUnloading_port_lng(long unloading_port_lng) {
		this.unloading_port_lng = unloading_port_lng;
	}
	public long getUnloading_port_lat() {
		return unloading_port_lat;
	}
	public void setUnloading_port_lat(long unloading_port_lat) {
		this.unloading_port_lat = unloading_port_lat;
	}
	public String getLoading_dock_name() {
		return loading_dock_name;
	}
	public void setLoading_dock_name(String loading_dock_name) {
		this.loading_dock_name = loading_dock_name;
	}
	public long getLoading_dock_lng() {
		return loading_dock_lng;
	}
	public void setLoading_dock_lng(long loading_dock_lng) {
		this.loading_dock_lng = loading_dock_lng;
	}
	public long getLoading_dock_lat() {
		return loading_dock_lat;
	}
	public void setLoading_dock_lat(long loading_dock_lat) {
		this.loading_dock_lat = loading_dock_lat;
	}
	public String getUnloading_dock_name() {
		return unloading_dock_name;
	}
	public void setUnloading_dock_name(String unloading_dock_name) {
		this.unloading_dock_name = unloading_dock_name;
	}
	public long getUnloading_dock_lng() {
		return unloading_dock_lng;
	}
	public void setUnloading_dock_lng(long unloading_dock_lng) {
		this.unloading_dock_lng = unloading_dock_lng;
	}
	public long getUnloading_dock_lat() {
		return unloading_dock_lat;
	}
	public void setUnloading_dock_lat(long unloading_dock_lat) {
		this.unloading_dock_lat = unloading_dock_lat;
	}
	public String getGoods_unit_name() {
		return goods_unit_name;
	}
	public void setGoods_unit_name(String goods_unit_name) {
		this.goods_unit_name = goods_unit_name;
	}
	/**
	 * Returns the stored list itself, typed as List; adding to or clearing the result changes this
	 * entity's pictures directly.
	 */
	public List<String> getPic_arr() {
		return pic_arr;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show here;
	 * passing null makes getPic_arr return null instead of the empty default. The parameter must
	 * be an ArrayList even though the getter hands out a List.
	 */
	public void setPic_arr(ArrayList<String> pic_arr) {
		this.pic_arr = pic_arr;
	}
	public String getGoods_type_name() {
		return goods_type_name;
	}
	public void setGoods_type_name(String goods_type_name) {
		this.goods_type_name = goods_type_name;
	}
	public String getFrom_prov_name() {
		return from_prov_name;
	}
	/**
	 * Set independently of from_prov, so the name and code agree only if the caller sets both.
	 */
	public void setFrom_prov_name(String from_prov_name) {
		this.from_prov_name = from_prov_name;
	}
	public String getFrom_city_name() {
		return from_city_name;
	}
	public void setFrom_city_name(String from_city_name) {
		this.from_city_name = from_city_name;
	}
	public String getFrom_area_name() {
		return from_area_name;
	}
	public void setFrom_area_name(String from_area_name) {
		this.from_area_name = from_area_name;
	}
	public String getTo_prov_name() {
		return to_prov_name;
	}
	public void setTo_prov_name(String to_prov_name) {
		this.to_prov_name = to_prov_name;
	}
	public String getTo_city_name() {
		return to_city_name;
	}
	public void setTo_city_name(String to_city_name) {
		this.to_city_name = to_city_name;
	}
	public String getTo_area_name() {
		return to_area_name;
	}
	public void setTo_area_name(String to_area_name) {
		this.to_area_name = to_area_name;
	}
	public String getShipping_require_desc() {
		return shipping_require_desc;
	}
	public void setShipping_require_desc(String shipping_require_desc) {
		this.shipping_require_desc = shipping_require_desc;
	}

	/**
	 * Accessors for the user profile fields declared last, which start as "" or 0 like the rest.
	 */
	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public long getReg_time() {
		return reg_time;
	}

	/**
	 * Stored as a long with 0 as the unset value; no unit conversion happens here.
	 */
	public void setReg_time(long reg_time) {
		this.reg_time = reg_time;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public long getBusiness_type() {
		return business_type;
	}

	/**
	 * Accepts any long; like the other codes, its meaning is decided outside this class.
	 */
	public void setBusiness_type(long business_type) {
		this.business_type = business_type;
	}
}

/*
 * Holds one freight tender order as plain mutable data: route ports and docks, cargo, prices,
 * times, status and the list of carrier entries attached to it. Every method is a direct field
 * read or write with no checks, defaults or derived values. Callers may therefore set values in
 * any order, and read back zero, false or null for anything never set. Coded values such as ports,
 * cargo type, unit and status sit beside separate name strings that the class never keeps in step.
 * Being Serializable, its non-static fields form the serialized state.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The public constants CARRIERPLANITEM_CONSIGNOR (0) and CARRIERPLANITEM_SHIPPER (1) are not read
 * by any field or method here; callers compare their own int role values against them.
 */
public class CarrierPlanInfoEntity implements Serializable {

	/**
	 * Fixed serialization version; if it changes, bytes written under the previous value no longer
	 * deserialize and throw InvalidClassException.
	 */
	private static final long serialVersionUID = -5004002428069215019L;
	
	/**
	 * 货主方
	 */
	public final static int CARRIERPLANITEM_CONSIGNOR = 0;
	
	/**
	 * 承运方
	 */
	public final static int CARRIERPLANITEM_SHIPPER = 1;

	/**
	 * 订单号（招标编号）
	 */
	private String bid_no;
	
	/**
	 * 用户ID
	 */
	private String uin;
	
	/**
	 * 装货港口
	 */
	private long loading_port;
	
	/**
	 * 起运栈台
	 */
	private long loading_dock;
	
	/**
	 * 卸货港口
	 */
	private long unloading_port;
	
	/**
	 * 到货栈台
	 */
	private long unloading_dock;
	
	/**
	 * 货物名称
	 */
	private String goods_name;
	
	/**
	 * 货物类型
	 */
	private long goods_type;
	
	/**
	 * 货物数量
	 */
	private double goods_num;
		
	/**
	 * 计量单位
	 */
	private long goods_unit;
	
	/**
	 * 货物参考图片链接
	 */
	private String goods_pic;
	
	/**
	 * 货主心理价
	 */
	private double max_price;
	
	/**
	 * 开标时间
	 */
	private long open_bid_time;
	
	/**
	 * 货主支付保证金
	 */
	private double seller_deposit;
	
	/**
	 * 买方数量（投标商）
	 */
	private long buyer_num;
	
	/**
	 * 总量
	 */
	private long bid_num;
	
	/**
	 * 靠档时间
	 */
	private long alongside_time;
	
	/**
	 * 距开标剩余时间
	 */
	private long left_open_time;
	
	/**
	 * 当前状态
	 */
	private long current_status;
	
	/**
	 * 历史状态
	 */
	private long old_status;
	
	/**
	 * 发布时间
	 */
	private long pub_time;
	
	/**
	 * 提交订单时间
	 */
	private long submit_time;
	
	/**
	 * 中标价格
	 */
	private double bid_price;
	
	/**
	 * 审核意见
	 */
	private String audit_opinion;
	
	/**
	 * 投标人
	 */
	private String bidder;
	
	/**
	 * 费用总计
	 */
	private double total_pay;
	
	/**
	 * 线上支付费用
	 */
	private double online_fee;
	
	/**
	 * 线下支付费用
	 */
	private double offline_fee;
	
	/**
	 * 中标所属
	 */
	private String bidder_own;
	
	/**
	 * 中标人姓名
	 */
	private String bid_own_name;
	
	/**
	 * 当前状态名称
	 */
	private String current_status_name;
	
	/**
	 * 历史状态名称
	 */
	private String old_status_name;
	
	/**
	 * 货物类型名称
	 */
	private String goods_type_name;
	
	/**
	 * 计量单位名称
	 */
	private String goods_unit_name;
	
	/**
	 * 起运港口名称
	 */
	private String loading_port_name;
	
	/**
	 * 起运港口经度
	 */
	private long loading_port_lng;
	
	/**
	 * 起运港口纬度
	 */
	private long loading_port_lat;
	
	/**
	 * 到货港口名称
	 */
	private String unloading_port_name;
	
	/**
	 * 到货港口经度
	 */
	private long unloading_port_lng;
	
	/**
	 * 到货港口纬度
	 */
	private long unloading_port_lat;
	
	/**
	 * 总里程
	 */
	private double total_mile;
	
	/**
	 * 是否有投标
	 */
	private boolean has_tender;
	
	/**
	 * 承运方列表
	 */
	private List<CarrierBillInfoEntity> carrier_list = null;

	/**
	 * Accessor names keep the underscored field names, so bean introspection exposes properties
	 * such as bid_no; renaming a method renames the property that reflective mappers see.
	 */
	public String getBid_no() {
		return bid_no;
	}

	public void setBid_no(String bid_no) {
		this.bid_no = bid_no;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	/**
	 * Ports and docks are long codes, not names; the readable port name is set separately through
	 * setLoading_port_name and can disagree with this code.
	 */
	public long getLoading_port() {
		return loading_port;
	}

	public void setLoading_port(long loading_port) {
		this.loading_port = loading_port;
	}

	public long getLoading_dock() {
		return loading_dock;
	}

	public void setLoading_dock(long loading_dock) {
		this.loading_dock = loading_dock;
	}

	public long getUnloading_port() {
		return unloading_port;
	}

	public void setUnloading_port(long unloading_port) {
		this.unloading_port = unloading_port;
	}

	public long getUnloading_dock() {
		return unloading_dock;
	}

	public void setUnloading_dock(long unloading_dock) {
		this.unloading_dock = unloading_dock;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * Cargo type and unit codes pair with goods_type_name and goods_unit_name, which no method
	 * here derives from them.
	 */
	public long getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(long goods_type) {
		this.goods_type = goods_type;
	}

	/**
	 * Quantity is a double, so fractional amounts are kept; bid_num is a separate long and nothing
	 * ties it to this value.
	 */
	public double getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(double goods_num) {
		this.goods_num = goods_num;
	}

	public long getGoods_unit() {
		return goods_unit;
	}

	public void setGoods_unit(long goods_unit) {
		this.goods_unit = goods_unit;
	}

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	/**
	 * Prices and fees are doubles holding whatever the caller passes, with no rounding, sign or
	 * range check.
	 */
	public double getMax_price() {
		return max_price;
	}

	public void setMax_price(double max_price) {
		this.max_price = max_price;
	}

	public long getOpen_bid_time() {
		return open_bid_time;
	}

	public void setOpen_bid_time(long open_bid_time) {
		this.open_bid_time = open_bid_time;
	}

	public double getSeller_deposit() {
		return seller_deposit;
	}

	public void setSeller_deposit(double seller_deposit) {
		this.seller_deposit = seller_deposit;
	}

	public long getBuyer_num() {
		return buyer_num;
	}

	public void setBuyer_num(long buyer_num) {
		this.buyer_num = buyer_num;
	}

	public long getBid_num() {
		return bid_num;
	}

	public void setBid_num(long bid_num) {
		this.bid_num = bid_num;
	}

	public long getAlongside_time() {
		return alongside_time;
	}

	public void setAlongside_time(long alongside_time) {
		this.alongside_time = alongside_time;
	}

	/**
	 * Stored as given rather than worked out from open_bid_time, so setting the opening time does
	 * not change this value and both need updating together.
	 */
	public long getLeft_open_time() {
		return left_open_time;
	}

	public void setLeft_open_time(long left_open_time) {
		this.left_open_time = left_open_time;
	}

	/**
	 * current_status and old_status are separate longs; setting the current status does not move
	 * the previous value into old_status, so a caller tracking history sets both.
	 */
	public long getCurrent_status() {
		return current_status;
	}

	public void setCurrent_status(long current_status) {
		this.current_status = current_status;
	}

	public long getOld_status() {
		return old_status;
	}

	public void setOld_status(long old_status) {
		this.old_status = old_status;
	}

	public long getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(long submit_time) {
		this.submit_time = submit_time;
	}

	public long getPub_time() {
		return pub_time;
	}

	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}

	/**
	 * bid_price is independent of max_price; no comparison between the winning price and the
	 * owner's ceiling happens here.
	 */
	public double getBid_price() {
		return bid_price;
	}

	public void setBid_price(double bid_price) {
		this.bid_price = bid_price;
	}

	public String getAudit_opinion() {
		return audit_opinion;
	}

	public void setAudit_opinion(String audit_opinion) {
		this.audit_opinion = audit_opinion;
	}

	public String getBidder() {
		return bidder;
	}

	public void setBidder(String bidder) {
		this.bidder = bidder;
	}

	/**
	 * total_pay is stored, not summed: after setOnline_fee(100.0) and setOffline_fee(50.0) it
	 * still reads 0.0 until setTotal_pay(150.0) is called.
	 */
	public double getTotal_pay() {
		return total_pay;
	}

	public void setTotal_pay(double total_pay) {
		this.total_pay = total_pay;
	}

	public double getOnline_fee() {
		return online_fee;
	}

	public void setOnline_fee(double online_fee) {
		this.online_fee = online_fee;
	}

	public double getOffline_fee() {
		return offline_fee;
	}

	public void setOffline_fee(double offline_fee) {
		this.offline_fee = offline_fee;
	}

	public String getBidder_own() {
		return bidder_own;
	}

	public void setBidder_own(String bidder_own) {
		this.bidder_own = bidder_own;
	}

	public String getBid_own_name() {
		return bid_own_name;
	}

	public void setBid_own_name(String bid_own_name) {
		this.bid_own_name = bid_own_name;
	}

	/**
	 * Status names are display text set by the caller alongside the codes; they are not looked up
	 * from current_status or old_status.
	 */
	public String getCurrent_status_name() {
		return current_status_name;
	}

	public void setCurrent_status_name(String current_status_name) {
		this.current_status_name = current_status_name;
	}

	public String getOld_status_name() {
		return old_status_name;
	}

	public void setOld_status_name(String old_status_name) {
		this.old_status_name = old_status_name;
	}

	public String getGoods_type_name() {
		return goods_type_name;
	}

	public void setGoods_type_name(String goods_type_name) {
		this.goods_type_name = goods_type_name;
	}

	public String getGoods_unit_name() {
		return goods_unit_name;
	}

	public void setGoods_unit_name(String goods_unit_name) {
		this.goods_unit_name = goods_unit_name;
	}

	public String getLoading_port_name() {
		return loading_port_name;
	}

	public void setLoading_port_name(String loading_port_name) {
		this.loading_port_name = loading_port_name;
	}

	/**
	 * Coordinates are longs, so only whole numbers are held; how a position is scaled into them is
	 * up to the code that fills the object.
	 */
	public long getLoading_port_lng() {
		return loading_port_lng;
	}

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

	/**
	 * total_mile is a stored double, not computed from the port coordinates.
	 */
	public double getTotal_mile() {
		return total_mile;
	}

	public void setTotal_mile(double total_mile) {
		this.total_mile = total_mile;
	}

	/**
	 * The boolean getter uses the is prefix, so bean tools see the property as has_tender; it
	 * defaults to false and is not derived from carrier_list.
	 */
	public boolean isHas_tender() {
		return has_tender;
	}

	public void setHas_tender(boolean has_tender) {
		this.has_tender = has_tender;
	}
	
	/**
	 * Returns the stored list reference itself, which is null until setCarrier_list is called.
	 * Callers check for null before iterating, and changes made to the returned list change this
	 * object's state.
	 */
	public List<CarrierBillInfoEntity> getCarrier_list() {
		return carrier_list;
	}

	/**
	 * Keeps the caller's list by reference with no copy, so later changes by the caller show
	 * through; null is accepted.
	 */
	public void setCarrier_list(List<CarrierBillInfoEntity> carrier_list) {
		this.carrier_list = carrier_list;
	}
	
}

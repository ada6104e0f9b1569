/*
 * Holds one tender record as a flat, mutable value object: every field is private and reached only
 * through a plain getter and setter pair that reads or overwrites it with no check, conversion or
 * side effect. Nothing is computed inside the class, so coded values such as tender_status,
 * goods_type or loading_port sit beside separately stored display strings, and a caller must set
 * both halves itself. It implements Serializable, so the whole set of fields, the picture list
 * included, is written out together. No call order is required beyond setting a field before
 * reading it.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unset fields keep Java defaults: 0 for long and double, null for String and for pic_arr, so a
 * caller cannot tell an explicit 0 price or time from one that was never set.
 */
public class MyBidInfoEntity implements Serializable{
	/**
	 * The fixed serialVersionUID lets streams written before a field is added still be read, with
	 * the new field left at its default; changing an existing field's declared type makes those
	 * older streams fail to read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so any letters or leading zeros in the number are preserved; no format is
	 * checked when it is set.
	 */
	private String bid_no;//招标编号
	private double price;
	private long tender_status;//业务状态
	/**
	 * Display text for tender_status; neither setter touches the other field, so after changing
	 * the code this name must be set again to stay consistent.
	 */
	private String tender_status_name;
	private long tender_time;
	/**
	 * The initiator flag is a String rather than a boolean, so callers compare text, and null
	 * means it was never set.
	 */
	private String tender_own;//是否是发起人
	private String tender_own_name;
	private String tender_status_desc;
	private String uin;
	/**
	 * Ports and docks are numeric ids; readable names exist only for the ports, in
	 * loading_port_name and unloading_port_name further down, and the docks have no name field
	 * here.
	 */
	private long loading_port;
	private long loading_dock;
	private long unloading_port;
	private long unloading_dock;
	private String goods_name;
	private long goods_type;
	/**
	 * Quantity is a double so fractional amounts fit; its unit is the separate goods_unit code
	 * with goods_unit_name as matching text, so the number alone does not say what is measured.
	 */
	private double goods_num;
	private long goods_unit;
	/**
	 * A single picture string kept apart from the pic_arr list; setting one does not fill the
	 * other.
	 */
	private String goods_pic;
	private double max_price;
	private long open_bid_time;	
	/**
	 * Seller and buyer deposits are two independent doubles, the buyer one declared further down,
	 * and neither is derived from price or max_price.
	 */
	private double seller_deposit;			//卖家保证金	
	private long buyer_num;
	private long bid_num;
	private long alongside_time;
	private long shipping_require;			//装船要求
	private long unloading_period;			//卸货周期
	private double demurrage_charge;		//滞期费
	private long demurrage_unit;			//滞期费是否按照天的零头计费
	private long port_fee_opt;				//港回费选项
	private String port_fee_desc;			//船回到港港回费包含的费用
	private String port_surcharge;			//港回费由谁承担
	/**
	 * Each ratio is a long, so it holds whole numbers only; the class does not check that the
	 * three ratios add up to any total, and fee_pct_desc is set on its own rather than built from
	 * them.
	 */
	private long sail_fee_pct;			//出港费支付比例
	private long arrival_fee_pct;			//到港费支付比例
	private long receipt_fee_pct;			//货物落地费支付比例
	private String fee_pct_desc;			//出港费、到港费、货物落地费支付比例的描述
	private long invoice_opt;				//开票选项
	private double buyer_deposit;
	private long submit_time;
	private long audit_time;
	private long pub_time; 					//发起时间
	private long loading_period;
	private long payment_method;
	private long current_status_time; 		//当前状态发生的时间
	private long current_status;  			//当前状态
	/**
	 * old_status has no link to current_status: setting current_status does not move the previous
	 * value here, so a caller recording a change must set both, plus current_status_time and the
	 * two status name fields.
	 */
	private long old_status;
	private String shipping_desc;
	private String additional_clause;
	private String audit_opinion;  			//审核结果说明
	private String shipping_require_desc;
	private String bidder;
	private double bid_price;
	/**
	 * Ratings are kept as two numeric scores plus a time for each direction, toward the buyer
	 * first and then the seller; the class attaches no range to the scores.
	 */
	private long to_buyer_comment1;
	private long to_buyer_comment2;
	private long to_buyer_comment_time;
	private long to_seller_comment1;
	private long to_seller_comment2;
	private long to_seller_comment_time;
	private String tracker_id;
	private String tracker_user;
	private String tracker_tel;
	/**
	 * Totals are stored, not derived: nothing here multiplies price by goods_num or adds
	 * service_fee, so these hold whatever the source supplies and can disagree with the other
	 * fields.
	 */
	private double total_price;
	private double total_pay;
	private long shipping_method;
	private ArrayList<String> pic_arr;    //图片列表
	private String current_status_name;
	private String old_status_name;
	/**
	 * Stored, not counted down: it is never recomputed from open_bid_time, so it reflects the
	 * moment it was set.
	 */
	private long left_open_time;
	private double service_fee;
	private String goods_type_name;
	private String goods_unit_name;
	private String loading_port_name;
	/**
	 * Coordinates are longs, so only whole numbers fit; any fraction is lost unless the producer
	 * scales it first, and readers must apply the same scale.
	 */
	private long loading_port_lng;
	private long loading_port_lat;
	private String unloading_port_name;
	private long unloading_port_lng;
	private long unloading_port_lat;
	private long level;    //发起人资质等级

	/**
	 * Accessor names keep the underscores of the fields, so a tool that maps JavaBean properties
	 * by accessor name sees names like bid_no; renaming a field or its accessor changes that
	 * external name.
	 */
	public String getBid_no() {
		return bid_no;
	}
	
	public void setBid_no(String bid_no) {
		this.bid_no = bid_no;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getTender_status() {
		return tender_status;
	}

	public void setTender_status(long tender_status) {
		this.tender_status = tender_status;
	}

	public String getTender_status_name() {
		return tender_status_name;
	}

	public void setTender_status_name(String tender_status_name) {
		this.tender_status_name = tender_status_name;
	}

	public long getTender_time() {
		return tender_time;
	}

	public void setTender_time(long tender_time) {
		this.tender_time = tender_time;
	}

	public String getTender_own() {
		return tender_own;
	}

	public void setTender_own(String tender_own) {
		this.tender_own = tender_own;
	}

	public String getTender_own_name() {
		return tender_own_name;
	}

	public void setTender_own_name(String tender_own_name) {
		this.tender_own_name = tender_own_name;
	}

	public String getTender_status_desc() {
		return tender_status_desc;
	}

	public void setTender_status_desc(String tender_status_desc) {
		this.tender_status_desc = tender_status_desc;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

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

	public long getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(long goods_type) {
		this.goods_type = goods_type;
	}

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

	public long getShipping_require() {
		return shipping_require;
	}

	public void setShipping_require(long shipping_require) {
		this.shipping_require = shipping_require;
	}

	public long getUnloading_period() {
		return unloading_period;
	}

	public void setUnloading_period(long unloading_period) {
		this.unloading_period = unloading_period;
	}

	public double getDemurrage_charge() {
		return demurrage_charge;
	}

	public void setDemurrage_charge(double demurrage_charge) {
		this.demurrage_charge = demurrage_charge;
	}

	public long getDemurrage_unit() {
		return demurrage_unit;
	}

	public void setDemurrage_unit(long demurrage_unit) {
		this.demurrage_unit = demurrage_unit;
	}

	public long getPort_fee_opt() {
		return port_fee_opt;
	}

	public void setPort_fee_opt(long port_fee_opt) {
		this.port_fee_opt = port_fee_opt;
	}

	public String getPort_fee_desc() {
		return port_fee_desc;
	}

	public void setPort_fee_desc(String port_fee_desc) {
		this.port_fee_desc = port_fee_desc;
	}

	public String getPort_surcharge() {
		return port_surcharge;
	}

	public void setPort_surcharge(String port_surcharge) {
		this.port_surcharge = port_surcharge;
	}

	public long getSail_fee_pct() {
		return sail_fee_pct;
	}

	public void setSail_fee_pct(long sail_fee_pct) {
		this.sail_fee_pct = sail_fee_pct;
	}

	public long getArrival_fee_pct() {
		return arrival_fee_pct;
	}

	public void setArrival_fee_pct(long arrival_fee_pct) {
		this.arrival_fee_pct = arrival_fee_pct;
	}

	public long getReceipt_fee_pct() {
		return receipt_fee_pct;
	}

	public void setReceipt_fee_pct(long receipt_fee_pct) {
		this.receipt_fee_pct = receipt_fee_pct;
	}

	public String getFee_pct_desc() {
		return fee_pct_desc;
	}

	public void setFee_pct_desc(String fee_pct_desc) {
		this.fee_pct_desc = fee_pct_desc;
	}

	public long getInvoice_opt() {
		return invoice_opt;
	}

	public void setInvoice_opt(long invoice_opt) {
		this.invoice_opt = invoice_opt;
	}

	public double getBuyer_deposit() {
		return buyer_deposit;
	}

	public void setBuyer_deposit(double buyer_deposit) {
		this.buyer_deposit = buyer_deposit;
	}

	public long getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(long submit_time) {
		this.submit_time = submit_time;
	}

	public long getAudit_time() {
		return audit_time;
	}

	public void setAudit_time(long audit_time) {
		this.audit_time = audit_time;
	}

	public long getPub_time() {
		return pub_time;
	}

	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}

	public long getLoading_period() {
		return loading_period;
	}

	public void setLoading_period(long loading_period) {
		this.loading_period = loading_period;
	}

	public long getPayment_method() {
		return payment_method;
	}

	public void setPayment_method(long payment_method) {
		this.payment_method = payment_method;
	}

	public long getCurrent_status_time() {
		return current_status_time;
	}

	public void setCurrent_status_time(long current_status_time) {
		this.current_status_time = current_status_time;
	}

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

	public String getShipping_desc() {
		return shipping_desc;
	}

	public void setShipping_desc(String shipping_desc) {
		this.shipping_desc = shipping_desc;
	}

	public String getAdditional_clause() {
		return additional_clause;
	}

	public void setAdditional_clause(String additional_clause) {
		this.additional_clause = additional_clause;
	}

	public String getAudit_opinion() {
		return audit_opinion;
	}

	public void setAudit_opinion(String audit_opinion) {
		this.audit_opinion = audit_opinion;
	}

	public String getShipping_require_desc() {
		return shipping_require_desc;
	}

	public void setShipping_require_desc(String shipping_require_desc) {
		this.shipping_require_desc = shipping_require_desc;
	}

	public String getBidder() {
		return bidder;
	}

	public void setBidder(String bidder) {
		this.bidder = bidder;
	}

	public double getBid_price() {
		return bid_price;
	}

	public void setBid_price(double bid_price) {
		this.bid_price = bid_price;
	}

	public long getTo_buyer_comment1() {
		return to_buyer_comment1;
	}

	public void setTo_buyer_comment1(long to_buyer_comment1) {
		this.to_buyer_comment1 = to_buyer_comment1;
	}

	public long getTo_buyer_comment2() {
		return to_buyer_comment2;
	}

	public void setTo_buyer_comment2(long to_buyer_comment2) {
		this.to_buyer_comment2 = to_buyer_comment2;
	}

	public long getTo_buyer_comment_time() {
		return to_buyer_comment_time;
	}

	public void setTo_buyer_comment_time(long to_buyer_comment_time) {
		this.to_buyer_comment_time = to_buyer_comment_time;
	}

	public long getTo_seller_comment1() {
		return to_seller_comment1;
	}

	public void setTo_seller_comment1(long to_seller_comment1) {
		this.to_seller_comment1 = to_seller_comment1;
	}

	public long getTo_seller_comment2() {
		return to_seller_comment2;
	}

	public void setTo_seller_comment2(long to_seller_comment2) {
		this.to_seller_comment2 = to_seller_comment2;
	}

	public long getTo_seller_comment_time() {
		return to_seller_comment_time;
	}

	public void setTo_seller_comment_time(long to_seller_comment_time) {
		this.to_seller_comment_time = to_seller_comment_time;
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

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public double getTotal_pay() {
		return total_pay;
	}

	public void setTotal_pay(double total_pay) {
		this.total_pay = total_pay;
	}

	public long getShipping_method() {
		return shipping_method;
	}

	public void setShipping_method(long shipping_method) {
		this.shipping_method = shipping_method;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
	 * it is null until setPic_arr is called.
	 */
	public ArrayList<String> getPic_arr() {
		return pic_arr;
	}

	/**
	 * Stores the given reference directly, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setPic_arr(ArrayList<String> pic_arr) {
		this.pic_arr = pic_arr;
	}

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

	public long getLeft_open_time() {
		return left_open_time;
	}

	public void setLeft_open_time(long left_open_time) {
		this.left_open_time = left_open_time;
	}

	public double getService_fee() {
		return service_fee;
	}

	public void setService_fee(double service_fee) {
		this.service_fee = service_fee;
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

	public long getLoading_port_lng() {
		return loading_port_lng;
	}

	/**
	 * Accepts any long with no range check against real longitude values; the same holds for the
	 * other three coordinate setters.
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

	public long getLevel() {
		return level;
	}

	/**
	 * level is a long with no bounds check, so any value the source sends, negative included, is
	 * stored.
	 */
	public void setLevel(long level) {
		this.level = level;
	}

}

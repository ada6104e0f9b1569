/*
 * Holds one loan application as a plain mutable record: order and cargo details, the requested and
 * approved loan terms, ship and shipper contact data, the values filled in once the loan is
 * processed, waybill data and display text. Each field is reached only through its own getter and
 * setter, which return and store values unchanged, with no validation, conversion or cross-field
 * checks. No call order is required. A field that is never set keeps its Java default: null for
 * strings and references, 0 for longs. So a stored 0 cannot be told apart from a value that was
 * never set.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class MyLoanEntity implements Serializable {
    /**
     * Fixed serialization version id. Changing it makes instances serialized under the old id fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -653343919404664954L;

    //订单数据
    private String apply_no;
    private String uin;
    private String real_name;
    private String mobile;
    /**
     * Codes are kept as a bare long with no range check, so a value outside the listed codes is
     * stored as given. The same holds for shipper_type and current_status below.
     */
    private long loan_type; // 0:货运保理+小额贷款、1:小额贷款
    private String loan_org; // 借款机构
    private String goods_name;
    private String load_dock; //开始装货某港
    private String unload_dock; // 卸货港
    private long goods_num;
    /**
     * A numeric code whose display text lives separately in goods_unit_name. The two are set
     * independently, and nothing here keeps them in step. The same applies to loan_org and
     * loan_org_name.
     */
    private long goods_unit;
    private long real_price;
    /**
     * Stored independently of goods_num and real_price. No setter in this class recomputes it when
     * either of those changes.
     */
    private long total_price;

    // 借款数据
    private long payType;
    private long apply_amount;
    /**
     * Nothing in this class ties allow_amount to apply_amount. Either can be set to any long, in
     * any order.
     */
    private long allow_amount;
    private long loan_days;
    /**
     * Rates are whole-number longs and cannot hold fractions. Any fractional rate must therefore
     * be scaled by whatever agreed factor the code that fills and reads these fields uses, and
     * that factor is not fixed here.
     */
    private long charge_rate; // 服务费率
    private long rate; // 日利率

    // 船信息（缺：船型）
    private String ship_name;
    private String ship_mmsi;
    private long shipper_type; // 0:运输船、1:货代
    private String shipper_name;
    private String shipper_tel;
    /**
     * Long codes: both values are accepted with no check, as are any others.
     */
    private long current_status; // 货物当前状态（0:未送达、1:已送达）
    
    //后台返回字段
    private String orderId;//  订单号
    /**
     * Times are longs here, while payLoanTime, LoanBeginDate and LoanEndDate are strings. Readers
     * must handle both representations, and nothing converts between them.
     */
    private long apply_time;//  申请时间   （待申请）
    private long submit_loan_time;// 提交借款时间（待递交）
    private String loanStatus; // 借款审批状态（待审批、已审批、未通过、已出款、关闭）
    private String loanAcctCode; // 贷款账号
    private long loanAmount; // 出款金额
    /**
     * The field name starts with an upper-case letter, while the setter's parameter differs only
     * by case. That is why setLoanBeginDate assigns without "this." If the parameter were renamed
     * to the field's exact spelling, the assignment would write the parameter to itself and the
     * field would never change.
     */
    private String LoanBeginDate; // 开始日期
    private String LoanEndDate; // 结束日期
    private String returnUrl; // 出款结果显示页面
    /**
     * Status arrives as text and must be compared with equals, not ==. Any string, including null,
     * is stored as given.
     */
    private String payLoanStatus; // （end.已出款、fail.失败、取消、等待、unhandled.未处理）
    /**
     * Kept as text and never parsed here, so a value in some other format is stored and returned
     * unchanged.
     */
    private String payLoanTime; // yyyy-MM-dd HH:mm:ss
    private long payLoanAmount; // paytab=1时还款金额
    /**
     * Nothing recomputes this total. For example, setting payLoanAmount to 1000 and charge_fee to
     * 50 leaves totalAmount at whatever was last set, until setTotalAmount(1050) is called
     * explicitly.
     */
    private long totalAmount; // totalAmount = payLoanAmount + charge_fee
    private long charge_fee; // 服务费
    private long charge_status; // 服务费付款状态（未付款、已付款）
    private long charge_time; // 付款时间

    // 运单信息
    private String tracker_id;// 运单号
    private String tracker_user;// 运单录入人
    private String tracker_tel;// 电话
    /**
     * These three are stored values, not computed. Changing loan_days, rate or the amounts does
     * not update them.
     */
    private long can_repay; // 应还款金额
    private long real_loan_days; // 实际借款天数
    private long interest; // 利息

    /**
     * Display strings set separately from loanStatus and current_status. No method here derives
     * them, so callers must keep them consistent.
     */
    private String status_name;
    private String status_desc;
    private String status_color;
    private String goods_unit_name;
    private String loan_org_name;
    /**
     * A nested object stored by reference. Java serialization of this entity throws
     * NotSerializableException if ship_info holds a non-null object whose class is not
     * Serializable.
     */
    private ShipInfoEntity ship_info;

    /**
     * The only constructor. It sets nothing, so every field starts at its Java default until its
     * setter is called.
     */
    public MyLoanEntity() {
    }

    public String getApply_no() {
        return apply_no;
    }

    public void setApply_no(String apply_no) {
        this.apply_no = apply_no;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getLoan_type() {
        return loan_type;
    }

    public void setLoan_type(long loan_type) {
        this.loan_type = loan_type;
    }

    public String getLoan_org() {
        return loan_org;
    }

    public void setLoan_org(String loan_org) {
        this.loan_org = loan_org;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getLoad_dock() {
        return load_dock;
    }

    public void setLoad_dock(String load_dock) {
        this.load_dock = load_dock;
    }

    public String getUnload_dock() {
        return unload_dock;
    }

    public void setUnload_dock(String unload_dock) {
        this.unload_dock = unload_dock;
    }

    public long getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(long goods_num) {
        this.goods_num = goods_num;
    }

    public long getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(long goods_unit) {
        this.goods_unit = goods_unit;
    }

    public long getReal_price() {
        return real_price;
    }

    public void setReal_price(long real_price) {
        this.real_price = real_price;
    }

    public long getTotal_price() {
        return total_price;
    }

    public void setTotal_price(long total_price) {
        this.total_price = total_price;
    }

    public long getPayType() {
        return payType;
    }

    public void setPayType(long payType) {
        this.payType = payType;
    }

    public long getApply_amount() {
        return apply_amount;
    }

    public void setApply_amount(long apply_amount) {
        this.apply_amount = apply_amount;
    }

    public long getAllow_amount() {
        return allow_amount;
    }

    public void setAllow_amount(long allow_amount) {
        this.allow_amount = allow_amount;
    }

    public long getLoan_days() {
        return loan_days;
    }

    public void setLoan_days(long loan_days) {
        this.loan_days = loan_days;
    }

    public long getCharge_rate() {
        return charge_rate;
    }

    public void setCharge_rate(long charge_rate) {
        this.charge_rate = charge_rate;
    }

    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getShip_mmsi() {
        return ship_mmsi;
    }

    public void setShip_mmsi(String ship_mmsi) {
        this.ship_mmsi = ship_mmsi;
    }

    public long getShipper_type() {
        return shipper_type;
    }

    public void setShipper_type(long shipper_type) {
        this.shipper_type = shipper_type;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    public String getShipper_tel() {
        return shipper_tel;
    }

    public void setShipper_tel(String shipper_tel) {
        this.shipper_tel = shipper_tel;
    }

    public long getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(long current_status) {
        this.current_status = current_status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public long getSubmit_loan_time() {
        return submit_loan_time;
    }

    public void setSubmit_loan_time(long submit_loan_time) {
        this.submit_loan_time = submit_loan_time;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getLoanAcctCode() {
        return loanAcctCode;
    }

    public void setLoanAcctCode(String loanAcctCode) {
        this.loanAcctCode = loanAcctCode;
    }

    public long getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(long loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanBeginDate() {
        return LoanBeginDate;
    }

    public void setLoanBeginDate(String loanBeginDate) {
        LoanBeginDate = loanBeginDate;
    }

    public String getLoanEndDate() {
        return LoanEndDate;
    }

    public void setLoanEndDate(String loanEndDate) {
        LoanEndDate = loanEndDate;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getPayLoanStatus() {
        return payLoanStatus;
    }

    public void setPayLoanStatus(String payLoanStatus) {
        this.payLoanStatus = payLoanStatus;
    }

    public String getPayLoanTime() {
        return payLoanTime;
    }

    public void setPayLoanTime(String payLoanTime) {
        this.payLoanTime = payLoanTime;
    }

    public long getPayLoanAmount() {
        return payLoanAmount;
    }

    public void setPayLoanAmount(long payLoanAmount) {
        this.payLoanAmount = payLoanAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCharge_fee() {
        return charge_fee;
    }

    public void setCharge_fee(long charge_fee) {
        this.charge_fee = charge_fee;
    }

    public long getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(long charge_status) {
        this.charge_status = charge_status;
    }

    public long getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(long charge_time) {
        this.charge_time = charge_time;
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

    public long getCan_repay() {
        return can_repay;
    }

    public void setCan_repay(long can_repay) {
        this.can_repay = can_repay;
    }

    public long getReal_loan_days() {
        return real_loan_days;
    }

    public void setReal_loan_days(long real_loan_days) {
        this.real_loan_days = real_loan_days;
    }

    public long getInterest() {
        return interest;
    }

    public void setInterest(long interest) {
        this.interest = interest;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getGoods_unit_name() {
        return goods_unit_name;
    }

    public void setGoods_unit_name(String goods_unit_name) {
        this.goods_unit_name = goods_unit_name;
    }

    public String getLoan_org_name() {
        return loan_org_name;
    }

    public void setLoan_org_name(String loan_org_name) {
        this.loan_org_name = loan_org_name;
    }

    public ShipInfoEntity getShip_info() {
        return ship_info;
    }

    /**
     * Stores the passed reference, not a copy. Later changes to that object show through
     * getShip_info.
     */
    public void setShip_info(ShipInfoEntity ship_info) {
        this.ship_info = ship_info;
    }
}

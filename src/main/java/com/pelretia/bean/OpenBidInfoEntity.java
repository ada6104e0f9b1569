/*
 * Holds one bid record: order number, bidder id, display name and icon, bid price, goods, opening
 * time, status code, highest price and a below-agreed-price flag. Every field starts non-null, at
 * "", 0, 0.0 or false. The fields are read and written through plain accessors with no checks.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class OpenBidInfoEntity implements Serializable {
    /**
     * Fixed serialization version id. Changing it breaks deserialization of instances written
     * under the old id.
     */
    private static final long serialVersionUID = 5715341616444723824L;

    private String bid_no = ""; // "订单编号"
    private long bidder = 0; // "报价人"
    /**
     * Prices are doubles, so decimal amounts are binary approximations. For example, 0.1 + 0.2 ==
     * 0.3 is false, so exact equality between computed prices can fail.
     */
    private double bid_price = 0.0; // "报价"
    private String goods_name = ""; // "货种信息"
    private long open_bid_time = 0; // "开标时间"
    /**
     * Status is a bare long, accepted without a range check. is_fail is kept separately and is not
     * derived from it.
     */
    private long current_status = 0; // 当前状态（0:已报价、1:竞价中、2:竞价成功、3:竞价失败、4:-购买中、5.已购买、6.出价失败、7.开标）
    private boolean is_fail = false; // "是否低于开标约定价格"
    private double max_price = 0.0; // 最高价
    private String bidder_name = ""; // 报价人昵称
    private String user_icon = ""; // 报价人头像

    public OpenBidInfoEntity() {
    }

    public String getBid_no() {
        return bid_no;
    }

    public void setBid_no(String bid_no) {
        this.bid_no = bid_no;
    }

    public long getBidder() {
        return bidder;
    }

    public void setBidder(long bidder) {
        this.bidder = bidder;
    }

    public double getBid_price() {
        return bid_price;
    }

    public void setBid_price(double bid_price) {
        this.bid_price = bid_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public long getOpen_bid_time() {
        return open_bid_time;
    }

    public void setOpen_bid_time(long open_bid_time) {
        this.open_bid_time = open_bid_time;
    }

    public long getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(long current_status) {
        this.current_status = current_status;
    }

    public double getMax_price() {
        return max_price;
    }

    public void setMax_price(double max_price) {
        this.max_price = max_price;
    }

    /**
     * Named with the boolean "is" prefix added in front of the field name. JavaBeans introspection
     * therefore reports a property called is_fail, matching the field.
     */
    public boolean isIs_fail() {
        return is_fail;
    }

    public void setIs_fail(boolean is_fail) {
        this.is_fail = is_fail;
    }

    public String getBidder_name() {
        return bidder_name;
    }

    public void setBidder_name(String bidder_name) {
        this.bidder_name = bidder_name;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }
}

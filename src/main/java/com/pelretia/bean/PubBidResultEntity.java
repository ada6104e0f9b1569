/*
 * Holds the reply to publishing a bid request: the bid number, the service fee and a payment page
 * address, each stored and returned exactly as set.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 *  发布询比价的返回结果...
 */
public class PubBidResultEntity implements Serializable{

	private static final long serialVersionUID = 5895391426567568808L;
	private String bid_no;  //询比价单号..
	private double service_fee;  //服务费,
	/**
	 * None of the fields has an initializer, so this address and bid_no are null until their
	 * setters run.
	 */
	private String url ;  //支付宝url地址。 该地址跳转至支付宝支付页面 ..
	
	public String getBid_no() {
		return bid_no;
	}
	public void setBid_no(String bid_no) {
		this.bid_no = bid_no;
	}
	public double getService_fee() {
		return service_fee;
	}
	public void setService_fee(double service_fee) {
		this.service_fee = service_fee;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}

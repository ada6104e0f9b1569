/*
 * Holds one ship listing for the freight hall as plain fields, each with a getter and setter, and
 * does no checking or conversion.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 货运大厅货船信息实体类
 */
public class FreeShipInfoEntity implements Serializable {
	
	private static final long serialVersionUID = 7124481196428304593L;
	private String idkey;//船舶idkey
	private String shipname;//船舶名字
	private String shipweight;//吨位
	private String shiptype;//船舶类型
	/**
	 * Stored as a long, so this class fixes no time unit or time zone; readers must agree with
	 * whatever filled it.
	 */
	private long pubtime;//发布日期
	private String emptyport;//空船港口
	/**
	 * Uses the same long form as pubtime.
	 */
	private long emptydate;//空船日期
	private String shippername;//发布人昵称
	private String shippermobile;//发布人手机
	private String shippertel;//发布人座机
	/**
	 * Per the field comments, linestart and lineend hold region codes rather than names, so
	 * showing a place name means mapping the code.
	 */
	private String linestart;//航行始发地（省市级行政区划代码）
	private String lineend;//航行终点站（省市级行政区划代码）
	/**
	 * Only 0 is documented, as the normal state; because the field is a long, setDelflag accepts
	 * any other value unchanged.
	 */
	private long delflag;//删除标志位（0：正常）
	
	public String getIdkey() {
		return idkey;
	}
	public void setIdkey(String idkey) {
		this.idkey = idkey;
	}
	public String getShipname() {
		return shipname;
	}
	public void setShipname(String shipname) {
		this.shipname = shipname;
	}
	public String getShipweight() {
		return shipweight;
	}
	public void setShipweight(String shipweight) {
		this.shipweight = shipweight;
	}
	public String getShiptype() {
		return shiptype;
	}
	public void setShiptype(String shiptype) {
		this.shiptype = shiptype;
	}
	public long getPubtime() {
		return pubtime;
	}
	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}
	public String getEmptyport() {
		return emptyport;
	}
	public void setEmptyport(String emptyport) {
		this.emptyport = emptyport;
	}
	public long getEmptydate() {
		return emptydate;
	}
	public void setEmptydate(long emptydate) {
		this.emptydate = emptydate;
	}
	public String getShippername() {
		return shippername;
	}
	public void setShippername(String shippername) {
		this.shippername = shippername;
	}
	public String getShippermobile() {
		return shippermobile;
	}
	public void setShippermobile(String shippermobile) {
		this.shippermobile = shippermobile;
	}
	public String getShippertel() {
		return shippertel;
	}
	public void setShippertel(String shippertel) {
		this.shippertel = shippertel;
	}
	public String getLinestart() {
		return linestart;
	}
	public void setLinestart(String linestart) {
		this.linestart = linestart;
	}
	public String getLineend() {
		return lineend;
	}
	public void setLineend(String lineend) {
		this.lineend = lineend;
	}
	public long getDelflag() {
		return delflag;
	}
	/**
	 * Like every setter here, this assigns the value as given, so null strings and negative
	 * numbers pass through.
	 */
	public void setDelflag(long delflag) {
		this.delflag = delflag;
	}
	
}

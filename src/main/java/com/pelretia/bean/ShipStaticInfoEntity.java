/*
 * Carries a ship's static record: identifiers, type, hull dimensions, draught, destination and
 * arrival time, all held as Strings. Every field starts as the empty string, so a new instance
 * returns "" rather than null from each getter. A getter only returns null after its setter is
 * given null, because setters store their argument unchanged. Nothing here checks formats, parses
 * numbers or keeps related fields consistent.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class ShipStaticInfoEntity implements Serializable {
	/**
	 * Java serialization compares this value when reading a stored instance, so changing it makes
	 * earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = -819163057475351885L;

	private String mmsi = "";
	private String imo_no = "";
	private String call_sign = "";
	private String ship_name = "";
	private String ship_type = "";// 船舶类型
	/**
	 * The four dimension fields are plain Strings, so any arithmetic on them needs parsing by the
	 * caller, and "" must be handled as "no value".
	 */
	private String dim_bow = "";// 船首
	private String dim_stern = "";// 船尾
	private String dim_port = "";// 左舷
	private String dim_starboard = "";// 右舷
	private String draught = "";// 吃水深度
	/**
	 * eta is stored apart from the four eta_* parts below; no code here derives one from the
	 * other, so they can disagree.
	 */
	private String eta = "";// 预计到达时间
	private String dest = "";
	private String dte = "";
	private String last_time = "";
	/**
	 * Month, day, hour and minute of the arrival time are kept as separate Strings with no range
	 * checks.
	 */
	private String eta_mon = "";
	private String eta_day = "";
	private String eta_hours = "";
	private String eta_minute = "";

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

	public String getDim_bow() {
		return dim_bow;
	}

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

	public String getDraught() {
		return draught;
	}

	public void setDraught(String draught) {
		this.draught = draught;
	}

	public String getEta() {
		return eta;
	}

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

	public void setDte(String dte) {
		this.dte = dte;
	}

	public String getLast_time() {
		return last_time;
	}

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

}

/*
 * Holds a ship's voyage progress, its position and a text description as plain fields with no
 * checks.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class DistanceInfoEntity implements Serializable {

	private static final long serialVersionUID = 880798394290822913L;
	
	/**
	 * 航行进度，百分比
	 */
	private long percent;
	
	/**
	 * 经度
	 */
	private long ship_lng;
	
	/**
	 * 纬度
	 */
	private long ship_lat;
	
	/**
	 * 描述
	 */
	private String addr;
	
	/**
	 * percent is a long, so progress holds whole percentages only and is not limited to 0 to 100
	 * here.
	 */
	public long getPercent() {
		return percent;
	}

	public void setPercent(long percent) {
		this.percent = percent;
	}

	public long getShip_lng() {
		return ship_lng;
	}

	public void setShip_lng(long ship_lng) {
		this.ship_lng = ship_lng;
	}

	public long getShip_lat() {
		return ship_lat;
	}

	public void setShip_lat(long ship_lat) {
		this.ship_lat = ship_lat;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
	
}

/*
 * Holds one point of a ship's track: speed, longitude, latitude, course, heading and receive time,
 * all as Strings. Each field is null until set, and no code here parses or checks the values, so
 * numeric use needs parsing and null handling by the caller.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class ShipTrackEntity implements Serializable
{
	private static final long serialVersionUID = -5017155839586468692L;

	/**
	 * 航速
	 */
	private String SOG;
	/**
	 * 经度
	 */
	private String Longitude;
	/**
	 * 纬度
	 */
	private String Latitude;
	/**
	 * 航向
	 */
	private String COG;
	/**
	 * 船首方向
	 */
	private String Trueheading;

	/**
	 * Receive time is a String with no format enforced here, so ordering points by it depends on
	 * whatever format the source supplies.
	 */
	private String ReceiveTime;

	public String getSOG()
	{
		return SOG;
	}

	public void setSOG(String SOG)
	{
		this.SOG = SOG;
	}

	public String getLongitude()
	{
		return Longitude;
	}

	public void setLongitude(String Longitude)
	{
		this.Longitude = Longitude;
	}

	public String getLatitude()
	{
		return Latitude;
	}

	public void setLatitude(String Latitude)
	{
		this.Latitude = Latitude;
	}

	public String getCOG()
	{
		return COG;
	}

	public void setCOG(String COG)
	{
		this.COG = COG;
	}

	public String getTrueheading()
	{
		return Trueheading;
	}

	public void setTrueheading(String Trueheading)
	{
		this.Trueheading = Trueheading;
	}

	public String getReceiveTime()
	{
		return ReceiveTime;
	}

	public void setReceiveTime(String ReceiveTime)
	{
		this.ReceiveTime = ReceiveTime;
	}
}

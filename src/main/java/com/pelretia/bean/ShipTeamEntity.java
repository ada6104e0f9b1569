/*
 * Holds a ship name, common course and location as three public String fields set together by the
 * sole constructor. Because the fields are public, callers can change them directly without using
 * the setters.
 */
package com.pelretia.bean;

public class ShipTeamEntity
{
	public String ShipName;
	public String CommonCourse;
	public String Location;

	public ShipTeamEntity(String ShipName, String CommonCourse, String Location)
	{
		this.ShipName = ShipName;
		this.CommonCourse = CommonCourse;
		this.Location = Location;
	}

	public String getShipName()
	{
		return ShipName;
	}

	public void setShipName(String ShipName)
	{
		this.ShipName = ShipName;
	}

	public String getCommonCourse()
	{
		return CommonCourse;
	}

	public void setCommonCourse(String CommonCourse)
	{
		this.CommonCourse = CommonCourse;
	}

	public String getLocation()
	{
		return Location;
	}

	public void setLocation(String Location)
	{
		this.Location = Location;
	}
}

/*
 * Holds one ship search hit: two ship names and two identifiers, all strings that start empty
 * rather than null.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * The setters accept null, which replaces the empty default. Only an object never touched by a
 * setter is certain to return non-null values.
 */
public class SearchShipEntity  implements Serializable{
	
	private static final long serialVersionUID = 3763374727708334364L;
	private String ship_name = "";
	private String cn_ship_name = "";
	private String mmsi = "";
	private String imo_no = "";
	public String getShip_name() {
		return ship_name;
	}
	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}
	public String getCn_ship_name() {
		return cn_ship_name;
	}
	public void setCn_ship_name(String cn_ship_name) {
		this.cn_ship_name = cn_ship_name;
	}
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
	
	
	
	

}

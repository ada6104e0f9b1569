/*
 * Plain holder for one ship search result, with a getter and setter per field. It carries the
 * English and Chinese ship names, the MMSI and IMO numbers as strings, and a longitude/latitude
 * position.
 */
package com.pelretia.resp.Search_ship_name_resp;

public class Data {

    private String ship_name;
    private String cn_ship_name;
    private String mmsi;
    private String imo_no;
    /**
     * Coordinates are primitive doubles, so a result without a position reads as 0.0 rather than
     * null.
     */
    private double lng;
    private double lat;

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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

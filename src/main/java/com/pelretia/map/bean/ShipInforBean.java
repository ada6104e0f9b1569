/*
 * A Gson model of one ship's details: a favourite flag plus one properties object holding names,
 * speed, position text, receive time and coordinates. Gson fills the private fields directly, so
 * absent numbers stay 0 and absent strings stay null.
 */
package com.pelretia.map.bean;

/**
 * One ship's details (map/ship_info), parsed by Gson; favorited is non-zero for a favourite.
 */
public class ShipInforBean {

    private int favorited;
    private PropertiesBean properties;

    public int getFavorited() {
        return favorited;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public static class PropertiesBean {
        private String mmsi; // text, so that it prints without an exponent
        private String ship_name;
        private String cn_ship_name;
        /**
         * This value is in knots, while ShipLocationBean's sog is in tenths of a knot. A value of
         * 125 there equals 12.5 here, so the two are not interchangeable without scaling.
         */
        private double sog; // 航速，节
        private String address; // 当前位置描述
        private String recv_time;
        private double lng;
        private double lat;

        public String getMmsi() {
            return mmsi;
        }

        public String getShip_name() {
            return ship_name;
        }

        public String getCn_ship_name() {
            return cn_ship_name;
        }

        public double getSog() {
            return sog;
        }

        public String getAddress() {
            return address;
        }

        public String getRecv_time() {
            return recv_time;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}

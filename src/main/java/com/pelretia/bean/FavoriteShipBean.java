/*
 * Gson model of a feature collection in which each feature carries one ship's properties: name,
 * MMSI, speed, last report time, position, icon name and course.
 */
package com.pelretia.bean;

import java.util.List;

/**
 * The user's favourite ships as a GeoJSON-like feature collection, parsed by Gson.
 */
public class FavoriteShipBean {

    /**
     * Null when the reply has no features array.
     */
    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {
        private PropertiesBean properties;

        public PropertiesBean getProperties() {
            return properties;
        }
    }

    public static class PropertiesBean {
        private String cn_ship_name;
        /**
         * The numbers arrive as doubles, the MMSI included.
         */
        private double mmsi;
        /**
         * For example, 125 means 12.5 knots.
         */
        private double sog; // 航速，单位0.1节
        private String recv_time;
        private double lng;
        private double lat;
        private String poi; // 图标名
        private double bearing; // 航向，度

        public String getCn_ship_name() {
            return cn_ship_name;
        }

        public double getMmsi() {
            return mmsi;
        }

        public double getSog() {
            return sog;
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

        public String getPoi() {
            return poi;
        }

        public double getBearing() {
            return bearing;
        }
    }
}

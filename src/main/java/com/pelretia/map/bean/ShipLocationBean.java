/*
 * Mirrors a GeoJSON feature collection in which each feature pairs a point geometry with the
 * properties of one ship: identity, motion, icon name and size. Gson fills the private fields
 * directly and there are no setters. A ship's position appears twice, as geometry coordinates and
 * as the lng and lat properties.
 */
package com.pelretia.map.bean;

import java.util.List;

/**
 * Ships in a map area (map/ship_list, map/get_my_ship) as a GeoJSON feature collection, parsed
 * by Gson.
 */
public class ShipLocationBean {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {
        private GeometryBean geometry;
        private PropertiesBean properties;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public static class GeometryBean {
            private List<Double> coordinates; // [lng, lat]

            public List<Double> getCoordinates() {
                return coordinates;
            }
        }

        public static class PropertiesBean {
            /**
             * Stored as a double, unlike ShipInforBean's text mmsi. String.valueOf of 412345678.0
             * gives "4.12345678E8", so cast to long before showing it as text.
             */
            private double mmsi;
            private String cn_ship_name;
            /**
             * Divide by 10 for knots, so 125 means 12.5 knots.
             */
            private double sog; // 航速，单位0.1节
            private String recv_time;
            private String poi; // 图标名
            private double bearing; // 航向，度
            private double length; // 米
            private double width; // 米
            private double lng;
            private double lat;

            public double getMmsi() {
                return mmsi;
            }

            public String getCn_ship_name() {
                return cn_ship_name;
            }

            public double getSog() {
                return sog;
            }

            public String getRecv_time() {
                return recv_time;
            }

            public String getPoi() {
                return poi;
            }

            public double getBearing() {
                return bearing;
            }

            public double getLength() {
                return length;
            }

            public double getWidth() {
                return width;
            }

            public double getLng() {
                return lng;
            }

            public double getLat() {
                return lat;
            }
        }
    }
}

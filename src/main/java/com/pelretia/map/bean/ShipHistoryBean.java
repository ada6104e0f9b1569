/*
 * Holds the track reply as four lists whose entries share one shape through inheritance. Every
 * entry has a geometry point, and the time-tip and turning-point entries also carry a receive time
 * and a bearing. Gson fills the private fields directly, so there are no setters, and a list whose
 * key is absent stays null.
 */
package com.pelretia.map.bean;

import java.util.List;

/**
 * A ship's track (map/ship_history), parsed by Gson: features are the line's points in order,
 * dots the marked points, points the time tips and arrows the turning points.
 */
public class ShipHistoryBean {

    private List<FeaturesBean> features;
    private List<DotsBean> dots;
    private List<PointsBean> points;
    private List<ArrowsBean> arrows;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public List<DotsBean> getDots() {
        return dots;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public List<ArrowsBean> getArrows() {
        return arrows;
    }

    public static class FeaturesBean {
        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }
    }

    public static class DotsBean extends FeaturesBean {
    }

    public static class PointsBean extends FeaturesBean {
        private PropertiesBean properties;

        public PropertiesBean getProperties() {
            return properties;
        }
    }

    /**
     * ArrowsBean adds nothing, so a turning point carries the same time and bearing fields as a
     * time tip.
     */
    public static class ArrowsBean extends PointsBean {
    }

    public static class GeometryBean {
        private List<Double> coordinates; // [lng, lat]

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }

    public static class PropertiesBean {
        private String recv_time;
        private double bearing; // 航向，度

        public String getRecv_time() {
            return recv_time;
        }

        public double getBearing() {
            return bearing;
        }
    }
}

// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Web Mercator arithmetic between positions and view pixels for the current camera. The world is
 * 512 * 2^zoom density-independent pixels wide, as in the renderer; the camera target is the view centre.
 */
public class Projection {

    static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.0511287798;
    private static final double EARTH_RADIUS_M = 6378137;

    private final MapView mapView;
    private final MapboxMap mapboxMap;

    Projection(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(@NonNull LatLng location) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * world;
        double y = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * world;
        return new PointF((float) (x + mapView.mapWidth() / 2.0), (float) (y + mapView.mapHeight() / 2.0));
    }

    public LatLng fromScreenLocation(@NonNull PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = mercatorX(camera.target.getLongitude()) + (point.x - mapView.mapWidth() / 2.0) / world;
        double y = mercatorY(camera.target.getLatitude()) + (point.y - mapView.mapHeight() / 2.0) / world;
        return unproject(x, y);
    }

    /** The bounds of the whole view (the camera has no rotation or tilt). */
    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreenLocation(new PointF(0, 0));
        LatLng southEast = fromScreenLocation(new PointF(mapView.mapWidth(), mapView.mapHeight()));
        return new VisibleRegion(LatLngBounds.from(northWest.getLatitude(), southEast.getLongitude(),
                southEast.getLatitude(), northWest.getLongitude()));
    }

    /** Metres covered by one view pixel at this latitude and the current zoom. */
    public double getMetersPerPixelAtLatitude(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        return Math.cos(Math.toRadians(lat)) * 2 * Math.PI * EARTH_RADIUS_M / worldSize(mapboxMap.getCameraPosition().zoom);
    }

    /** World width in view pixels at this zoom. */
    double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom) * mapView.getResources().getDisplayMetrics().density;
    }

    /** Longitude as a fraction of the world width, 0 at -180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world height, 0 at the north edge. */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static LatLng unproject(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), x * 360 - 180);
    }
}

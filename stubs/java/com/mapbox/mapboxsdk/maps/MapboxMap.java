// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a MapView: camera, style and listeners. A camera change calls the move listeners at
 * once and the idle listeners from the main looper, then asks custom sources for the tiles in view.
 */
public final class MapboxMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    private static final double DEFAULT_MAX_ZOOM = 25.5;
    /** Half the side of the square around a tap that hits a symbol, in dp. */
    private static final float HIT_SLOP_DP = 16;
    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";

    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCameraMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();

    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
    private double minZoom = 0;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private Style style;
    private Runnable pendingAnimation;
    private boolean idlePending;

    private final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            idlePending = false;
            for (OnCameraIdleListener listener : idleListeners) {
                listener.onCameraIdle();
            }
            // Mapbox requests custom-source tiles whenever its renderer needs them; this stub
            // requests them only here, once the camera is idle.
            updateCustomSources();
        }
    };

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(mapView, this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Loads the style asynchronously; the callback gets it once fully loaded. */
    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        final Style newStyle = builder.build();
        style = newStyle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (style != newStyle) {
                    return;
                }
                newStyle.onDidFinishLoadingStyle();
                if (callback != null) {
                    callback.onStyleLoaded(newStyle);
                }
            }
        });
    }

    /** The style, or null while none is fully loaded. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    public void addOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnCameraIdleListener(@NonNull OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(@NonNull final CameraPosition cameraPosition) {
        moveCamera(new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return cameraPosition;
            }
        });
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        cancelAnimation();
        jumpTo(update.getCameraPosition(this));
    }

    /** The camera reaches the update's position when the duration has passed. */
    public void animateCamera(@NonNull CameraUpdate update, int durationMs) {
        cancelAnimation();
        final CameraPosition position = update.getCameraPosition(this);
        // Mapbox moves the camera through the animation and calls the move listeners along the
        // way; this stub keeps the camera still until the delay ends, then jumps once.
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                jumpTo(position);
            }
        };
        handler.postDelayed(pendingAnimation, durationMs);
    }

    /** The camera that shows the bounds inside the view less padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(@NonNull LatLngBounds bounds, @NonNull int[] padding) {
        LatLng northEast = bounds.getNorthEast();
        LatLng southWest = bounds.getSouthWest();
        double west = Projection.mercatorX(southWest.getLongitude());
        double east = Projection.mercatorX(northEast.getLongitude());
        double north = Projection.mercatorY(northEast.getLatitude());
        double south = Projection.mercatorY(southWest.getLatitude());
        double width = mapView.mapWidth() - padding[0] - padding[2];
        double height = mapView.mapHeight() - padding[1] - padding[3];
        double world = Math.min(width / (east - west), height / (south - north));
        double zoom = Math.log(world / projection.worldSize(0)) / Math.log(2);
        // Unequal padding moves the bounds' centre off the view centre.
        double x = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / world;
        double y = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / world;
        return new CameraPosition.Builder().target(Projection.unproject(x, y)).zoom(clampZoom(zoom)).build();
    }

    /**
     * Features of the given layers (all layers if none given) drawn at the point, top layer first:
     * point features whose position is within a symbol's reach of it, in visible layers.
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF coordinates, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        if (style == null || !style.isFullyLoaded()) {
            return result;
        }
        float slop = HIT_SLOP_DP * mapView.getResources().getDisplayMetrics().density;
        List<String> ids = Arrays.asList(layerIds);
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if ((!ids.isEmpty() && !ids.contains(layer.getId())) || Property.NONE.equals(layer.getVisibility().getValue())) {
                continue;
            }
            Source source = style.getSource(layer.getSourceId());
            List<Feature> features;
            if (source instanceof GeoJsonSource) {
                features = ((GeoJsonSource) source).querySourceFeatures(layer.getFilter());
            } else if (source instanceof CustomGeometrySource) {
                features = ((CustomGeometrySource) source).querySourceFeatures(layer.getFilter());
            } else {
                continue;
            }
            for (Feature feature : features) {
                // Mapbox hit-tests what is actually drawn, lines and fills included; this stub
                // returns only point features, inside a fixed square around the tap whatever the
                // symbol's size.
                if (!(feature.geometry() instanceof Point)) {
                    continue;
                }
                Point point = (Point) feature.geometry();
                PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                if (Math.abs(screen.x - coordinates.x) <= slop && Math.abs(screen.y - coordinates.y) <= slop) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    /** A tap on the view: the listeners are called until one consumes it. */
    void onMapClick(@NonNull PointF tapPoint) {
        LatLng point = projection.fromScreenLocation(tapPoint);
        for (OnMapClickListener listener : clickListeners) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    void onSaveInstanceState(@NonNull Bundle outState) {
        // Only target and zoom are kept; Mapbox also saves bearing, tilt and the UI settings.
        outState.putDouble(STATE_LATITUDE, cameraPosition.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, cameraPosition.target.getLongitude());
        outState.putDouble(STATE_ZOOM, cameraPosition.zoom);
    }

    void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(STATE_ZOOM)) {
            cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)))
                    .zoom(savedInstanceState.getDouble(STATE_ZOOM))
                    .build();
        }
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (style != null) {
            style.clear();
        }
    }

    private void jumpTo(CameraPosition position) {
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        double zoom = position.zoom >= 0 ? position.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition.Builder().target(target).zoom(clampZoom(zoom)).build();
        for (OnCameraMoveListener listener : moveListeners) {
            listener.onCameraMove();
        }
        if (!idlePending) {
            idlePending = true;
            handler.post(idleRunnable);
        }
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
        }
    }

    private double clampZoom(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** Custom sources drawn by a visible layer load the tiles now in view. */
    private void updateCustomSources() {
        if (style == null || !style.isFullyLoaded()) {
            return;
        }
        LatLngBounds region = projection.getVisibleRegion().latLngBounds;
        for (Layer layer : style.getLayers()) {
            Source source = style.getSource(layer.getSourceId());
            if (source instanceof CustomGeometrySource && !Property.NONE.equals(layer.getVisibility().getValue())) {
                ((CustomGeometrySource) source).updateTiles(region, cameraPosition.zoom);
            }
        }
    }
}

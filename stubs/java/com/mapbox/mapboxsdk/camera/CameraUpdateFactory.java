// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.camera;

import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Builds the camera updates passed to MapboxMap.moveCamera and animateCamera. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(@NonNull final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return new CameraPosition(latLng, mapboxMap.getCameraPosition().zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(@NonNull final LatLng latLng, final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /** Fits the bounds inside the view less padding pixels on every side. */
    public static CameraUpdate newLatLngBounds(@NonNull final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return mapboxMap.getCameraForLatLngBounds(bounds, new int[]{padding, padding, padding, padding});
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    /**
     * The zoom is taken exactly as given here, even outside the map's zoom range, which the SDK's
     * map clamps to its minimum and maximum zoom.
     */
    public static CameraUpdate zoomTo(final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return new CameraPosition(mapboxMap.getCameraPosition().target, zoom);
            }
        };
    }

    /**
     * Here zoom is only kept from going below 0, while the SDK also holds it under the map's
     * maximum zoom.
     */
    private static CameraUpdate zoomBy(final double amount) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                CameraPosition current = mapboxMap.getCameraPosition();
                return new CameraPosition(current.target, Math.max(0, current.zoom + amount));
            }
        };
    }
}

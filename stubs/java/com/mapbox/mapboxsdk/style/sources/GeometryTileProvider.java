// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.sources;

import android.support.annotation.WorkerThread;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/** Supplies the features of one tile of a CustomGeometrySource; called off the main thread. */
public interface GeometryTileProvider {

    @WorkerThread
    FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoomLevel);
}

// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.camera;

import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** A camera change, resolved against the map's current camera. */
public interface CameraUpdate {

    CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap);
}

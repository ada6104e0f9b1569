// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.maps;

import android.support.annotation.NonNull;

/** Told when the map of a MapView can be used. */
public interface OnMapReadyCallback {

    void onMapReady(@NonNull MapboxMap mapboxMap);
}

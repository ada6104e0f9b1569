// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.layers;

/** Images from a raster tile source. */
public class RasterLayer extends Layer {

    public RasterLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}

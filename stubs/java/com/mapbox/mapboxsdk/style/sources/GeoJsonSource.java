// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.sources;

import android.support.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A source holding the GeoJSON data the app sets; each set replaces the previous data. */
public class GeoJsonSource extends Source {

    private volatile List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection.features();
        features = list == null ? Collections.<Feature>emptyList() : new ArrayList<>(list);
    }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public void setGeoJson(Geometry geometry) {
        features = Collections.singletonList(Feature.fromGeometry(geometry));
    }

    /** The source's features that match the filter (all of them for a null filter). */
    public List<Feature> querySourceFeatures(@Nullable Expression filter) {
        return select(features, filter);
    }
}

// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded map style: the sources, layers (bottom to top) and images the app adds. The base style
 * behind the URI is not fetched, so its own layers are not here.
 */
public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public void addSource(@NonNull Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    /** Like the renderer, refuses (false) while a layer still uses the source. */
    public boolean removeSource(String id) {
        for (Layer layer : layers) {
            if (id.equals(layer.getSourceId())) {
                return false;
            }
        }
        Source source = sources.remove(id);
        if (source instanceof CustomGeometrySource) {
            ((CustomGeometrySource) source).releaseThreads();
        }
        return source != null;
    }

    public void addLayer(@NonNull Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /** An id not among the added layers names a layer of the base style, drawn under the app's layers. */
    public void addLayerAbove(@NonNull Layer layer, @NonNull String above) {
        int index = indexOf(above);
        addLayerAt(layer, index < 0 ? layers.size() : index + 1);
    }

    public void addLayerBelow(@NonNull Layer layer, @NonNull String below) {
        int index = indexOf(below);
        addLayerAt(layer, index < 0 ? 0 : index);
    }

    public Layer getLayer(String id) {
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String id) {
        return (T) getLayer(id);
    }

    /** The layers from bottom to top. */
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(@NonNull String id) {
        return images.get(id);
    }

    void onDidFinishLoadingStyle() {
        fullyLoaded = true;
    }

    /** The style was replaced or the map destroyed. */
    void clear() {
        fullyLoaded = false;
        for (Source source : sources.values()) {
            if (source instanceof CustomGeometrySource) {
                ((CustomGeometrySource) source).releaseThreads();
            }
        }
    }

    private void addLayerAt(Layer layer, int index) {
        if (indexOf(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    public static class Builder {

        private String uri;

        public Builder fromUri(@NonNull String uri) {
            this.uri = uri;
            return this;
        }

        Style build() {
            return new Style(uri);
        }
    }
}

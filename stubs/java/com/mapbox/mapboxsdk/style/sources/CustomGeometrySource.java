// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.sources;

import android.support.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A source whose features come tile by tile from a provider. The map asks for the tiles in view
 * after each camera move; the provider runs on a worker thread, as in the renderer.
 */
public class CustomGeometrySource extends Source {

    private static final int MIN_ZOOM = 0;
    private static final int MAX_ZOOM = 18;

    private final GeometryTileProvider provider;
    private final ExecutorService executor;
    /** Loaded tiles by "z/x/y"; only tiles of the current view are kept. */
    private final Map<String, List<Feature>> tiles = new HashMap<>();
    private final Set<String> loading = new HashSet<>();
    private Set<String> wanted = new HashSet<>();

    public CustomGeometrySource(String id, GeometryTileProvider provider) {
        super(id);
        this.provider = provider;
        final String threadName = "CustomGeom-" + id;
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, threadName);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public synchronized void setTileData(int zoomLevel, int x, int y, FeatureCollection data) {
        List<Feature> features = data.features();
        tiles.put(zoomLevel + "/" + x + "/" + y, features == null ? new ArrayList<Feature>() : new ArrayList<>(features));
    }

    /** Features of the loaded tiles that match the filter (all of them for a null filter). */
    public synchronized List<Feature> querySourceFeatures(@Nullable Expression filter) {
        List<Feature> all = new ArrayList<>();
        for (List<Feature> features : tiles.values()) {
            all.addAll(features);
        }
        return select(all, filter);
    }

    /**
     * Renderer side (called by the map, not by the app): keeps the tiles covering the region at
     * this zoom and requests the missing ones from the provider.
     */
    public synchronized void updateTiles(LatLngBounds region, double zoom) {
        if (executor.isShutdown()) {
            return;
        }
        final int z = (int) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.floor(zoom)));
        int n = 1 << z;
        int minX = (int) Math.floor(tileX(region.getSouthWest().getLongitude(), n));
        int maxX = (int) Math.floor(tileX(region.getNorthEast().getLongitude(), n));
        if (maxX - minX >= n) {
            minX = 0;
            maxX = n - 1;
        }
        int minY = Math.max(0, (int) Math.floor(tileY(region.getNorthEast().getLatitude(), n)));
        int maxY = Math.min(n - 1, (int) Math.floor(tileY(region.getSouthWest().getLatitude(), n)));
        wanted = new HashSet<>();
        for (int i = minX; i <= maxX; i++) {
            final int x = ((i % n) + n) % n;
            for (int y = minY; y <= maxY; y++) {
                final String key = z + "/" + x + "/" + y;
                if (!wanted.add(key) || tiles.containsKey(key) || loading.contains(key)) {
                    continue;
                }
                loading.add(key);
                final int tileY = y;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        FeatureCollection data = provider.getFeaturesForBounds(tileBounds(z, x, tileY), z);
                        synchronized (CustomGeometrySource.this) {
                            loading.remove(key);
                            if (data != null && wanted.contains(key)) {
                                setTileData(z, x, tileY, data);
                            }
                        }
                    }
                });
            }
        }
        tiles.keySet().retainAll(wanted);
    }

    /** Renderer side: stops the worker thread when the map goes away. */
    public void releaseThreads() {
        executor.shutdownNow();
    }

    private static double tileX(double longitude, int n) {
        return (longitude + 180) / 360 * n;
    }

    private static double tileY(double latitude, int n) {
        double lat = Math.toRadians(Math.max(-85.0511287798, Math.min(85.0511287798, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n;
    }

    private static LatLngBounds tileBounds(int z, int x, int y) {
        int n = 1 << z;
        return LatLngBounds.from(tileLatitude(y, n), (x + 1) * 360.0 / n - 180, tileLatitude(y + 1, n), x * 360.0 / n - 180);
    }

    private static double tileLatitude(int y, int n) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / n))));
    }
}

/*
 * Robolectric tests for the ship history map. They edit the stub server's ship tracks, then open
 * the history screen either from the map's ship popup or directly by intent. They then poll the
 * Mapbox style's GeoJSON sources and layer visibility until the drawn track settles. The helpers
 * read the style of the map held in the `map` field, so each test must set `map` after the history
 * screen is up and before calling line(), features() or visibility().
 */
package com.pelretia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.map.activity.MapHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** On a phone-sized screen, as the track is fitted inside 150 px margins. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapHistoryActivityTest extends AppTestBase {
    /**
     * The history screen's map. Each test assigns it, and the helper methods read it.
     */
    private MapboxMap map;

    /**
     * Returns the stub server's live track array for one ship, so edits made here before the
     * screen loads change what the server answers. The test fails if no ship has that MMSI.
     */
    private JsonArray track(String mmsi) {
        for (JsonElement e : server.ships) {
            if (e.getAsJsonObject().get("mmsi").getAsString().equals(mmsi)) return e.getAsJsonObject().getAsJsonArray("track");
        }
        throw new AssertionError(mmsi);
    }

    /**
     * querySourceFeatures(null) applies no filter, so this returns every feature of the named
     * source.
     */
    private List<Feature> features(String source) {
        return map.getStyle().<GeoJsonSource>getSourceAs(source).querySourceFeatures(null);
    }

    /**
     * Returns the coordinates of the line source's first feature, or null while the source is
     * still empty. This lets a waitUntil poll it before any track has been drawn.
     */
    private List<Point> line() {
        List<Feature> line = features("history-line-source-id");
        return line.isEmpty() ? null : ((LineString) line.get(0).geometry()).coordinates();
    }

    /**
     * Layer visibility as the style's string value, "visible" or "none".
     */
    private String visibility(String layer) {
        return map.getStyle().getLayer(layer).getVisibility().getValue();
    }

    @Test
    public void trackHistory() throws Exception {
        // the ship was also seen five days before its track
        JsonArray track = track("413256780");
        // The copy is deep so that editing it leaves the track's existing first point unchanged.
        JsonObject old = track.get(0).getAsJsonObject().deepCopy();
        // 5 * 86400 seconds is five days, which puts this point outside the default three-day
        // range but inside seven days. Its longitude of 121.2 also puts it west of the rest of the
        // track.
        old.addProperty("time", old.get("time").getAsLong() - 5 * 86400);
        old.addProperty("lng", 121.2);
        // Inserted at index 0, the copied point becomes the earliest point the server returns.
        track.asList().add(0, old);

        MapActivity mapActivity = Robolectric.buildActivity(MapActivity.class,
                MapActivityTest.mapIntent("413256780", "海星8号")).setup().get();
        TextView name = mapActivity.findViewById(R.id.pop_map_ship_detail_ship_name);
        // The popup fills in asynchronously; waiting for the ship name ensures the history button
        // tapped next belongs to this ship.
        waitUntil(() -> name.getText().toString().equals("海星8号"));
        mapActivity.findViewById(R.id.pop_map_ship_detail_history).performClick();
        MapHistoryActivity history = next(mapActivity, MapHistoryActivity.class);
        advance(10);
        map = MapActivityTest.mapOf(history, R.id.activity_map_history_map_view);

        // three days: the line through the track's points, with dots and their time tips
        waitUntil(() -> line() != null && line().size() == 6 && visibility("history-line-layer-id").equals("visible"));
        waitForRequests("map/ship_history", 2);
        assertEquals(121.40038, line().get(0).longitude(), 1e-9);
        assertEquals(121.5, line().get(5).longitude(), 1e-9);
        // There may be fewer time-tip dots than line points, but more than one. Both point sources
        // must hold the same number of features.
        int dots = features("history-line-point-source-id").size();
        assertTrue(dots > 1 && dots <= 6);
        assertEquals(dots, features("history-point-source-id").size());
        // Round icons carry an index suffix, so the last one is dots - 1. For example, with four
        // dots the style must hold "position-icon-round3".
        assertTrue(map.getStyle().getImage("position-icon-round" + (dots - 1)) != null);
        // the camera fits the track
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.getSouthWest().getLongitude() < 121.40038);
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.getNorthEast().getLongitude() > 121.5);

        // seven days takes in the earlier sighting
        history.findViewById(R.id.activity_map_history_seven_days).performClick();
        // Seven points: the six from before plus the earlier sighting, which comes first at
        // longitude 121.2.
        waitUntil(() -> line().size() == 7 && visibility("history-line-layer-id").equals("visible"));
        assertEquals(121.2, line().get(0).longitude(), 1e-9);
    }

    @Test
    public void noTrackInRangeSaysSo() throws Exception {
        JsonArray track = track("413900550");
        // Every point is shifted ten days back, so none falls even within the seven-day range.
        for (JsonElement p : track) p.getAsJsonObject().addProperty("time", p.getAsJsonObject().get("time").getAsLong() - 10 * 86400);
        // The screen is opened directly with the mmsi, lat and lng extras it reads, skipping the
        // map popup.
        MapHistoryActivity history = Robolectric.buildActivity(MapHistoryActivity.class, new android.content.Intent()
                .putExtra("map_selected_ship_mmsi", "413900550").putExtra("map_selected_ship_lat", 23.1)
                .putExtra("map_selected_ship_lng", 113.27)).setup().get();
        // Waits for the toast saying there is no history track data.
        waitUntil(() -> "暂无历史轨迹路线数据".equals(ShadowToast.getTextOfLatestToast()));
        map = MapActivityTest.mapOf(history, R.id.activity_map_history_map_view);
        // The line source stays empty, so line() returns null.
        assertEquals(null, line());
    }
}

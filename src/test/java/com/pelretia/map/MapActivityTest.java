/*
 * Drives MapActivity with a real MapboxMap against the stub server's ship data. Once the activity
 * is built, the map is fetched through its async callback, the camera is moved or zoomed, and each
 * layer's data and visibility are read back from the style. Zoom decides which source fills and
 * which layer shows: favourites on the overview, live ship points closer in, and ships drawn to
 * scale past zoom 15. A tap fills the ship panel. Its buttons start other screens with the ship's
 * data or change its favourite state on the server, signing in first when needed.
 */
package com.pelretia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.map.activity.MapAdActivity;
import com.pelretia.map.activity.MapHistoryActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.ShipRoutes;
import com.pelretia.ui.ActivityAddShip;
import com.pelretia.ui.ActivitySetNotice;
import com.pelretia.ui.Master_Activity.ActivityNewMap;
import com.pelretia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MapActivityTest extends AppTestBase {
    /**
     * Set by open or by shipMap; every helper below reads this field and map.
     */
    private MapActivity activity;
    private MapboxMap map;

    /** The Intent a ship list sends (MsgNoticeAdapter, ShipGroupAdapter, Search_page). */
    static Intent mapIntent(String mmsi, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("MMSI", mmsi).putExtra("船舶名称", name);
    }

    static MapboxMap mapOf(Activity activity, int mapViewId) {
        // getMapAsync answers through a callback, so the map is stored in a one-element array and
        // the main looper is idled to run it. Null comes back if the callback has not run.
        final MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(mapViewId)).getMapAsync(m -> map[0] = m);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Builds the activity, lets pending work run, then fetches its map.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        advance(10);
        map = mapOf(activity, R.id.activity_map_map_view);
    }

    /** The user's pan and pinch, which the map view leaves to the renderer. */
    private void moveTo(double lat, double lng, double zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        advance(10);
    }

    private void tap(double lat, double lng, String expectedName) throws Exception {
        // The ship's position is projected to a screen point, and a down and an up at the same
        // moment make a plain tap. The call returns only once the panel shows the expected name.
        PointF p = map.getProjection().toScreenLocation(new LatLng(lat, lng));
        View view = activity.findViewById(R.id.activity_map_map_view);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        waitUntil(() -> text(R.id.pop_map_ship_detail_ship_name).equals(expectedName));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Feature> features(String source) {
        Object s = map.getStyle().getSource(source);
        // The source is a GeoJsonSource or a CustomGeometrySource depending on the layer, and a
        // null filter returns all of its features.
        return s instanceof GeoJsonSource ? ((GeoJsonSource) s).querySourceFeatures(null)
                : ((CustomGeometrySource) s).querySourceFeatures(null);
    }

    private String visibility(String layer) {
        // getValue gives "visible" or "none", the strings the tests compare.
        return map.getStyle().getLayer(layer).getVisibility().getValue();
    }

    private String dialogText() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_Content);
        // Empty when the latest dialog has no content view, so waits on it keep polling rather
        // than failing.
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void shipMap() throws Exception {
        // Signed in with one favourite on the server, so the overview shows exactly one favourite
        // marker.
        Accounts.User user = signIn("13800000001");
        addFavourite(user, "413401230");
        // the home tab's map button opens the map once the offline map data is marked done (see J24)
        RuntimeEnvironment.getApplication().getSharedPreferences("map_offline_data_db", 0).edit()
                .putBoolean("is_map_data_download_complete", true).commit();
        ActivityNewMap home = Robolectric.buildActivity(ActivityNewMap.class).setup().get();
        home.findViewById(R.id.iv_view_map).performClick();
        activity = next(home, MapActivity.class);
        advance(10);
        map = mapOf(activity, R.id.activity_map_map_view);

        // the user's favourites are marked on the overview; the live ship layer waits for a closer zoom
        waitUntil(() -> features("favorite-ship-source-id").size() == 1);
        // The marker is keyed by the ship's mmsi.
        assertEquals("413401230", features("favorite-ship-source-id").get(0).getStringProperty("mmsi"));
        assertEquals("visible", visibility("favorite-ship-layer"));
        assertEquals("none", visibility("ship-location-map-layer"));

        // closer in, the ships in view come from map/ship_list for the visible tiles
        moveTo(31.23, 121.5, 12);
        // The live layer fills asynchronously, so the test waits for it before counting.
        waitUntil(() -> !features("ship-location-source-id").isEmpty());
        List<Feature> ships = features("ship-location-source-id");
        // Exactly one ship is in view here, with its name and speed text as properties.
        assertEquals(1, ships.size());
        assertEquals("海星8号", ships.get(0).getStringProperty("ship-name"));
        assertEquals("10.2节", ships.get(0).getStringProperty("ship-speed"));
        assertEquals("visible", visibility("ship-location-map-layer"));
        assertEquals("none", visibility("favorite-ship-layer"));

        // a tapped ship's details in the panel
        tap(31.23, 121.5, "海星8号");
        assertEquals("413256780", text(R.id.pop_map_ship_detail_mmsi));
        assertEquals("10.2节", text(R.id.pop_map_ship_detail_speed));
        assertEquals("收藏", text(R.id.pop_map_ship_detail_collect));

        // favourite (add to a favourite group), share, history and alert open their screens with this ship
        activity.findViewById(R.id.pop_map_ship_detail_collect).performClick();
        // Each button starts one screen. getNextStartedActivity removes that Intent, so the checks
        // below take them in order.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddShip.class.getName(), add.getComponent().getClassName());
        assertEquals("413256780", add.getStringExtra("mmsi"));
        assertEquals(2, add.getIntExtra("grouptype", 0));
        activity.findViewById(R.id.pop_map_ship_detail_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        // The share link ends with the ship's mmsi as its last path part.
        assertTrue(share.getStringExtra("mUrl").endsWith("/mmsi/413256780"));
        activity.findViewById(R.id.pop_map_ship_detail_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("413256780", history.getStringExtra("map_selected_ship_mmsi"));
        // The latitude travels as a double and is compared within 1e-9.
        assertEquals(31.23, history.getDoubleExtra("map_selected_ship_lat", 0), 1e-9);
        activity.findViewById(R.id.pop_map_ship_detail_notification).performClick();
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySetNotice.class.getName(), alert.getComponent().getClassName());
        assertEquals("413256780", ((ShipInfoInGroupEntity) alert.getSerializableExtra("shipinfo")).getMmsi());

        // past zoom 15 the ships are drawn to scale from a map/ship_list of the whole view
        for (int k = 0; k < 4; k++) activity.findViewById(R.id.activity_map_zoom_up).performClick();
        // Four zoom-up taps from zoom 12 are expected to take the view past 15.
        advance(10);
        waitUntil(() -> features("ship-size_source-id").size() == 1);
        assertEquals("visible", visibility("ship-size-layer"));
        assertEquals("none", visibility("ship-location-map-layer"));

        // a favourite: the panel offers to cancel it, and the server forgets it
        moveTo(32.05, 118.78, 9);
        // This ship is the user's favourite, so the panel offers to cancel.
        tap(32.05, 118.78, "长江16");
        assertEquals("取消收藏", text(R.id.pop_map_ship_detail_collect));
        activity.findViewById(R.id.pop_map_ship_detail_collect).performClick();
        // The first dialog asks for confirmation, and its determine button sends the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        waitUntil(() -> dialogText().equals("取消收藏成功"));
        assertTrue(server.shipRoutes.of(user.uin).favs.isEmpty());
        // The same button closes the success dialog, and the panel's label goes back to the add
        // wording.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertEquals("收藏", text(R.id.pop_map_ship_detail_collect));

        // the panel's ad opens MapAdActivity with the server's map ad
        activity.findViewById(R.id.pop_map_ship_detail_ad).performClick();
        MapAdActivity ad = next(activity, MapAdActivity.class);
        TextView title = ad.findViewById(R.id.map_ad_title);
        // The title arrives from the server, so the test waits for it.
        waitUntil(() -> title.getText().toString().equals("船舶保险特惠"));
        assertEquals("https://ads.example/ad/map-insurance.html", shadowOf((WebView) ad.findViewById(R.id.map_ad_web)).getLastLoadedUrl());
    }

    private void addFavourite(Accounts.User user, String mmsi) {
        ShipRoutes.Entry fav = new ShipRoutes.Entry();
        fav.mmsi = mmsi;
        server.shipRoutes.of(user.uin).favs.add(fav);
    }

    @Test
    public void favouriteSignedOutAsksForLoginThenGoesOn() throws Exception {
        open(mapIntent("413256780", "海星8号"));
        waitUntil(() -> text(R.id.pop_map_ship_detail_ship_name).equals("海星8号"));
        // Opened for one ship, the map centres on its latitude at zoom 11.3.
        assertEquals(11.3, map.getCameraPosition().zoom, 1e-9);
        assertEquals(31.23, map.getCameraPosition().target.getLatitude(), 1e-9);
        // Signed out, the favourite button starts LoginActivity instead of adding.
        activity.findViewById(R.id.pop_map_ship_detail_collect).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        signIn("13800000002");
        // After signing in through the stub, the login result is handed back as RESULT_OK. The
        // activity then goes on to the add screen with the ship name from its own Intent.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddShip.class.getName(), add.getComponent().getClassName());
        assertEquals("海星8号", add.getStringExtra("shipname"));
    }

    @Test
    public void unknownShipShowsFailure() throws Exception {
        // No ship on the server has this mmsi.
        open(mapIntent("999999999", "X"));
        waitUntil(() -> "获取船舶数据失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pop_map_ship_detail_bottom_infor).getVisibility());
    }

    @Test
    public void westernShipShowsItsPanel() throws Exception {
        // deepCopy keeps the server's first ship unchanged. The copy gets a new mmsi and a
        // negative, western longitude.
        JsonObject ship = server.ships.get(0).getAsJsonObject().deepCopy();
        ship.addProperty("mmsi", "366123450");
        ship.addProperty("lat", 37.8);
        ship.addProperty("lng", -122.4);
        server.ships.add(ship);
        open(mapIntent("366123450", "海星8号"));
        waitUntil(() -> text(R.id.pop_map_ship_detail_mmsi).equals("366123450"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_map_ship_detail_bottom_infor).getVisibility());
    }

    @Test
    public void cancelFavouriteShowsServerRefusal() throws Exception {
        Accounts.User user = signIn("13800000003");
        addFavourite(user, "413401230");
        open(mapIntent("413401230", "长江16"));
        waitUntil(() -> text(R.id.pop_map_ship_detail_collect).equals("取消收藏"));
        server.shipRoutes.of(user.uin).favs.clear(); // cancelled meanwhile on another device
        // The panel still offers to cancel, so the request goes out and the server's refusal
        // appears as a toast.
        activity.findViewById(R.id.pop_map_ship_detail_collect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        waitUntil(() -> "未收藏该船舶".equals(ShadowToast.getTextOfLatestToast()));
    }
}

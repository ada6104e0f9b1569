/*
 * Shows one ship's past track on a Mapbox map for the last three or seven days, fetched from a
 * signed HTTP endpoint keyed by the MMSI passed in the launching intent. Once the map and its
 * style are ready, four GeoJSON sources with matching line and symbol layers are created, and
 * getShipHistorySource sends an OkHttp request whose result is posted to mHandler on the main
 * thread. The handler drops stale responses by request id, parses the JSON with Gson and pushes
 * track features, dots, time tips and arrows into the four sources. Each load runs in two passes:
 * with shouldShowTotalShipTrack true the first fits the camera to the whole track and requests
 * again, and the second makes the layers visible. Camera idle events refetch whenever the
 * whole-number zoom changes, since each request carries the zoom and a span derived from the
 * screen.
 */
package com.pelretia.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.map.bean.ShipHistoryBean;
import com.pelretia.map.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;

/**
 * 描述：地图历史轨迹
 *
 */

public class MapHistoryActivity extends Activity implements View.OnClickListener, OnMapReadyCallback, Style.OnStyleLoaded, MapboxMap.OnCameraIdleListener {

    /**
     * Two-pass flag: while true, the next response is used to fit the camera around the whole
     * track and trigger a second request. onShowTotalShipLine sets it to false before that
     * request, and the handler shows the layers only when it is false.
     */
    private boolean shouldShowTotalShipTrack = true;
    /**
     * Length of the requested window in days, 3 or 7, set by the buttons and reused by
     * onCameraIdle and the second pass; multiplied by 24 * 3600, so 3 gives 259200 seconds.
     */
    private int shouldShowShipTrackDays = 3;

    /**
     * Source and layer ids pair up one to one; layer ids also serve as anchors for addLayerAbove
     * and as keys when buttons and the handler toggle visibility.
     */
    private static final String SHIP_HISTORY_LINE_SOURCE_ID = "history-line-source-id";
    private static final String SHIP_HISTORY_LINE_POINT_SOURCE_ID = "history-line-point-source-id";
    private static final String SHIP_HISTORY_POINT_SOURCE_ID = "history-point-source-id";
    private static final String SHIP_HISTORY_ARROW_SOURCE_ID = "history-arrow-source-id";
    private static final String SHIP_HISTORY_LINE_LAYER_ID = "history-line-layer-id";
    private static final String SHIP_HISTORY_LINE_POINT_LAYER_ID = "history-line-point-layer-id";
    private static final String SHIP_HISTORY_POINT_LAYER_ID = "history-point-layer-id";
    private static final String SHIP_HISTORY_ARROW_LAYER_ID = "history-arrow-layer-id";

    private MapView mMapView;
    private MapboxMap mMapboxMap;
    private TextView mThreeDaysVIew;
    private TextView mSevenDaysVIew;
    private ImageView mTitleBack;
    private ImageView mMapZoomUp;
    private ImageView mMapZoomDown;

    /**
     * Created in onStyleLoaded and fully replaced by setGeoJson on each accepted response; the
     * handler checks them for null because a response can arrive before the style is loaded.
     */
    private GeoJsonSource mShipHistoryLineSource;
    private GeoJsonSource mShipHistoryLinePointSource;
    private GeoJsonSource mShipHistoryPointSource;
    private GeoJsonSource mShipHistoryArrowSource;

    /**
     * Whole-number zoom sent with the latest request. It starts at 11 while the first camera zoom
     * is 3.5, so a camera idle with the style loaded sees the truncated 3 differ from 11 and
     * refetches at 3.
     */
    private int lastZoomLevel = 11;

    /**
     * Message codes for mHandler; only MSG_GET_SHIP_HISTORY carries a request id in arg1.
     */
    private static final int MSG_GET_SHIP_HISTORY = 0;
    private static final int MSG_NETWORK_ERROR = 1;

    private OkHttpClient mShipHistoryOkHttpClient;
    private Call mShipHistoryOkHttpCall;
    /**
     * Counter: each new request takes the next value and gets it back in Message.arg1, so the
     * handler applies only the latest response; onDestroy also bumps it to invalidate anything
     * pending.
     */
    private int mShipHistoryRequestId;

    /**
     * Set from the intent extras; the MMSI is sent as the mmsi parameter of every request.
     */
    private String mShipSelectedMMSI;
    private double mShipSelectedLatitude;
    private double mShipSelectedLongitude;

    /**
     * Captured in onStyleLoaded and null before it, which the click and camera handlers test
     * before touching layers.
     */
    private Style mStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_history);

        initViews();

        // finish() only schedules closing, so without the MMSI extra the rest of onCreate still
        // runs and the map is still set up.
        Intent intent = getIntent();
        if (intent.hasExtra("map_selected_ship_mmsi")) {
            mShipSelectedMMSI = intent.getStringExtra("map_selected_ship_mmsi");
            mShipSelectedLatitude = intent.getDoubleExtra("map_selected_ship_lat", 0);
            mShipSelectedLongitude = intent.getDoubleExtra("map_selected_ship_lng", 0);
        } else {
            Toast.makeText(this, "船舶的MMSI为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        // MapView must get every lifecycle call of the activity; getMapAsync later calls
        // onMapReady on this activity.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        // Derives a client from the shared one returned by OkHttp3Util.getIntance(); per OkHttp's
        // newBuilder it shares that client's connection pool and dispatcher but uses its own
        // timeouts, 10 s for connect and write and 30 s for read.
        mShipHistoryOkHttpClient = OkHttp3Util.getIntance().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Bumping the id makes any response still arriving fail the handler's arg1 check,
        // removeCallbacksAndMessages drops messages already posted, and the in-flight call is
        // canceled, which onFailure ignores through isCanceled.
        mShipHistoryRequestId++;
        mHandler.removeCallbacksAndMessages(null);
        if (mShipHistoryOkHttpCall != null && mShipHistoryOkHttpCall.isExecuted()) {
            mShipHistoryOkHttpCall.cancel();
            mShipHistoryOkHttpCall = null;
        }

        // mStyle is still null if the activity closes before onStyleLoaded, so the source ids are
        // removed only when a style exists.
        if (mStyle != null) {
            mStyle.removeSource(SHIP_HISTORY_LINE_SOURCE_ID);
            mStyle.removeSource(SHIP_HISTORY_LINE_POINT_SOURCE_ID);
            mStyle.removeSource(SHIP_HISTORY_POINT_SOURCE_ID);
            mStyle.removeSource(SHIP_HISTORY_ARROW_SOURCE_ID);
        }

        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    private void initViews() {
        mTitleBack = findViewById(R.id.activity_map_history_title_back);
        mMapView = findViewById(R.id.activity_map_history_map_view);
        mMapZoomUp = findViewById(R.id.activity_map_history_zoom_up);
        mMapZoomDown = findViewById(R.id.activity_map_history_zoom_down);
        mThreeDaysVIew = findViewById(R.id.activity_map_history_three_days);
        mSevenDaysVIew = findViewById(R.id.activity_map_history_seven_days);

        // All five views share this activity as listener and onClick tells them apart by id.
        mTitleBack.setOnClickListener(this);
        mMapZoomUp.setOnClickListener(this);
        mMapZoomDown.setOnClickListener(this);
        mThreeDaysVIew.setOnClickListener(this);
        mSevenDaysVIew.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_map_history_title_back:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.activity_map_history_three_days:
                // The button highlight changes before the style-loaded check, so while the style
                // is loading the 3-day button appears selected, a toast is shown and no request is
                // sent.
                if (mStyle == null) return;

                mThreeDaysVIew.setBackgroundResource(R.drawable.map_history_selected_bg);
                mThreeDaysVIew.setTextColor(Color.parseColor("#FFFFFF"));
                mSevenDaysVIew.setBackground(null);
                mSevenDaysVIew.setTextColor(Color.parseColor("#2323BB"));

                if (!mStyle.isFullyLoaded()) {
                    Toast.makeText(MapHistoryActivity.this, "地图样式正在加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Hiding all four layers keeps the old track off screen during the first pass;
                // they become visible again only when the second-pass response arrives with
                // shouldShowTotalShipTrack false.
                Layer threeDaysLineLayer = mStyle.getLayer(SHIP_HISTORY_LINE_LAYER_ID);
                if (threeDaysLineLayer != null) {
                    threeDaysLineLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer threeDaysPointLayer = mStyle.getLayer(SHIP_HISTORY_LINE_POINT_LAYER_ID);
                if (threeDaysPointLayer != null) {
                    threeDaysPointLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer threeDaysTipLayer = mStyle.getLayer(SHIP_HISTORY_POINT_LAYER_ID);
                if (threeDaysTipLayer != null) {
                    threeDaysTipLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer threeDaysArrowLayer = mStyle.getLayer(SHIP_HISTORY_ARROW_LAYER_ID);
                if (threeDaysArrowLayer != null) {
                    threeDaysArrowLayer.setProperties(PropertyFactory.visibility(NONE));
                }

                // The window ends now, in Unix seconds: with now at 2,000,000 the start is
                // 2,000,000 − 259,200 = 1,740,800, sent as the string "1740800".
                shouldShowShipTrackDays = 3;
                String threeDaysStartTime = System.currentTimeMillis() / 1000 - (3 * 24 * 3600) + "";
                String threeDaysEndTime = System.currentTimeMillis() / 1000 + "";
                shouldShowTotalShipTrack = true;
                getShipHistorySource(threeDaysStartTime, threeDaysEndTime, lastZoomLevel);
                break;

            case R.id.activity_map_history_seven_days:
                // Same steps as the 3-day case with a 7-day window, 7 * 24 * 3600 = 604800
                // seconds.
                if (mStyle == null) return;

                mThreeDaysVIew.setBackground(null);
                mThreeDaysVIew.setTextColor(Color.parseColor("#2323BB"));
                mSevenDaysVIew.setBackgroundResource(R.drawable.map_history_selected_bg);
                mSevenDaysVIew.setTextColor(Color.parseColor("#FFFFFF"));

                if (!mStyle.isFullyLoaded()) {
                    Toast.makeText(MapHistoryActivity.this, "地图样式正在加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                Layer sevenDaysLineLayer = mStyle.getLayer(SHIP_HISTORY_LINE_LAYER_ID);
                if (sevenDaysLineLayer != null) {
                    sevenDaysLineLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer sevenDaysPointLayer = mStyle.getLayer(SHIP_HISTORY_LINE_POINT_LAYER_ID);
                if (sevenDaysPointLayer != null) {
                    sevenDaysPointLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer sevenDaysTipLayer = mStyle.getLayer(SHIP_HISTORY_POINT_LAYER_ID);
                if (sevenDaysTipLayer != null) {
                    sevenDaysTipLayer.setProperties(PropertyFactory.visibility(NONE));
                }
                Layer sevenDaysArrowLayer = mStyle.getLayer(SHIP_HISTORY_ARROW_LAYER_ID);
                if (sevenDaysArrowLayer != null) {
                    sevenDaysArrowLayer.setProperties(PropertyFactory.visibility(NONE));
                }

                shouldShowShipTrackDays = 7;
                String sevenDaysStartTime = System.currentTimeMillis() / 1000 - (7 * 24 * 3600) + "";
                String sevenDaysEndTime = System.currentTimeMillis() / 1000 + "";
                shouldShowTotalShipTrack = true;
                getShipHistorySource(sevenDaysStartTime, sevenDaysEndTime, lastZoomLevel);
                break;

            case R.id.activity_map_history_zoom_up:
                if (mMapboxMap == null) return;
                // Zooms one level at once; if the whole-number zoom changes, the following camera
                // idle sends a new request.
                mMapboxMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;

            case R.id.activity_map_history_zoom_down:
                if (mMapboxMap == null) return;
                mMapboxMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;

            default:
                break;
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mMapboxMap = mapboxMap;

        // Rotation and tilt gestures are off, which keeps screen point (0,0) the top-left of a
        // north-up view for the span computed in getShipHistorySource; zoom is held between 3 and
        // 16.
        this.mMapboxMap.getUiSettings().setCompassEnabled(false);
        this.mMapboxMap.getUiSettings().setLogoEnabled(false);
        this.mMapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mMapboxMap.getUiSettings().setAttributionEnabled(false);
        this.mMapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mMapboxMap.setMinZoomPreference(3);
        this.mMapboxMap.setMaxZoomPreference(16);

        // The style loads asynchronously and is delivered to onStyleLoaded on this activity.
        this.mMapboxMap.setStyle(new Style.Builder().fromUri("mapbox://styles/example-user/example-style-id"), this);

        this.mMapboxMap.addOnCameraIdleListener(this);

        this.mMapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(32.190744,114.187142))
                .zoom(3.5)
                .build());
    }

    @Override
    public void onStyleLoaded(@NonNull Style style) {
        mStyle = style;

        // Sources are added first because each layer refers to its source by id.
        mShipHistoryLineSource = new GeoJsonSource(SHIP_HISTORY_LINE_SOURCE_ID);
        mStyle.addSource(mShipHistoryLineSource);

        mShipHistoryLinePointSource = new GeoJsonSource(SHIP_HISTORY_LINE_POINT_SOURCE_ID);
        mStyle.addSource(mShipHistoryLinePointSource);

        mShipHistoryPointSource = new GeoJsonSource(SHIP_HISTORY_POINT_SOURCE_ID);
        mStyle.addSource(mShipHistoryPointSource);

        mShipHistoryArrowSource = new GeoJsonSource(SHIP_HISTORY_ARROW_SOURCE_ID);
        mStyle.addSource(mShipHistoryArrowSource);

        // Call order matters: the dot layer goes above the line layer and the tip layer above the
        // dot layer, so those anchors must exist first. The arrow layer is inserted directly above
        // the line, so the stack from bottom to top is line, arrows, dots, time tips.
        addShipHistoryLine();
        addShipHistoryLinePoint();
        addShipHistoryTip();
        addShipHistoryArrow();

        // Starts the first pass with a 3-day window; if the style is not fully loaded yet, the
        // first fetch waits for a camera idle with a changed zoom or a button press.
        shouldShowShipTrackDays = 3;
        String startTime = System.currentTimeMillis() / 1000 - (3 * 24 * 3600) + "";
        String endTime = System.currentTimeMillis() / 1000 + "";
        shouldShowTotalShipTrack = true;

        if (mStyle.isFullyLoaded()) {
            getShipHistorySource(startTime, endTime, lastZoomLevel);
        }
    }

    @Override
    public void onCameraIdle() {
        if (mStyle == null) return;
        if (!mStyle.isFullyLoaded()) return;

        // Returns until all three layers exist, so zoom changes before onStyleLoaded has built the
        // layers send nothing.
        Layer historyLineLayer = mStyle.getLayer(SHIP_HISTORY_LINE_LAYER_ID);
        Layer historyTipLayer = mStyle.getLayer(SHIP_HISTORY_POINT_LAYER_ID);
        Layer historyArrowLayer = mStyle.getLayer(SHIP_HISTORY_ARROW_LAYER_ID);
        if (historyLineLayer == null) {
            return;
        }
        if (historyTipLayer == null) {
            return;
        }
        if (historyArrowLayer == null) {
            return;
        }

        // The cast truncates, so 11.9 becomes 11 and a fetch happens only when crossing a whole
        // level, e.g. 11.9 to 12.0.
        int newZoom = (int) mMapboxMap.getCameraPosition().zoom;

        if (lastZoomLevel != newZoom) {
            // Keeps the current window length and leaves shouldShowTotalShipTrack as it is, so
            // this request runs in whatever pass is current.
            String startTime = System.currentTimeMillis() / 1000 - (shouldShowShipTrackDays * 24 * 3600) + "";
            String endTime = System.currentTimeMillis() / 1000 + "";
            lastZoomLevel = newZoom;
            getShipHistorySource(startTime, endTime, lastZoomLevel);
        }
    }

    private void addShipHistoryLine() {
        // Draws the single LineString that onDrawLine builds from all track features, 2 px wide
        // with round caps and joins.
        LineLayer lineLayer = new LineLayer(SHIP_HISTORY_LINE_LAYER_ID, SHIP_HISTORY_LINE_SOURCE_ID);
        lineLayer.withProperties(
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineWidth(2f),
                PropertyFactory.lineColor(Color.parseColor("#5C45C0")));

        mStyle.addLayer(lineLayer);
    }

    private void addShipHistoryLinePoint() {
        // Registers the bitmap under "point-icon", the name the dot layer refers to, so every dot
        // uses the same icon.
        Bitmap pointBmp = BitmapFactory.decodeResource(getResources(), R.drawable.map_history_point_icon);
        mStyle.addImage("point-icon" , pointBmp);
        SymbolLayer pointLayer = new SymbolLayer(SHIP_HISTORY_LINE_POINT_LAYER_ID, SHIP_HISTORY_LINE_POINT_SOURCE_ID);
        pointLayer.withProperties(
                PropertyFactory.iconImage("point-icon"),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true)
        );

        mStyle.addLayerAbove(pointLayer, SHIP_HISTORY_LINE_LAYER_ID);
    }

    private void addShipHistoryTip() {
        // The "{position-icon}" token picks each feature's own image from its position-icon
        // property; onDrawTimeTip registers one image per point. The bottom anchor places the
        // tip's lower edge on the point.
        SymbolLayer pointLayer = new SymbolLayer(SHIP_HISTORY_POINT_LAYER_ID, SHIP_HISTORY_POINT_SOURCE_ID);
        pointLayer.setProperties(
                iconImage("{position-icon}"),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true)
        );

        mStyle.addLayerAbove(pointLayer, SHIP_HISTORY_LINE_POINT_LAYER_ID);
    }

    private void addShipHistoryArrow() {
        // iconRotate reads each feature's arrow-icon-rotate property, which onDrawArrow fills from
        // the bearing.
        Bitmap arrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.map_history_arrow_icon);
        mStyle.addImage("arrow-icon" , arrowBmp);

        SymbolLayer pointLayer = new SymbolLayer(SHIP_HISTORY_ARROW_LAYER_ID, SHIP_HISTORY_ARROW_SOURCE_ID);
        pointLayer.setProperties(
                iconImage("arrow-icon"),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconRotate(get("arrow-icon-rotate"))
        );

        mStyle.addLayerAbove(pointLayer, SHIP_HISTORY_LINE_LAYER_ID);
    }

    private void getShipHistorySource(@NonNull final String start,
                                      @NonNull final String end,
                                      final double zoom) {
        // Sends the geographic span of a fixed 100 by 100 pixel screen square, i.e. how many
        // degrees that pixel area covers at the current zoom. Screen (0,0) is top-left and
        // (100,100) lies below and right of it, so on a north-up map latDelta is negative and
        // lngDelta positive, whatever the variable names suggest.
        Projection projection = mMapboxMap.getProjection();
        LatLng southWestLatLng = projection.fromScreenLocation(new PointF(0, 0));
        LatLng northEastLatLng = projection.fromScreenLocation(new PointF(100, 100));
        double latDelta = northEastLatLng.getLatitude() - southWestLatLng.getLatitude();
        double lngDelta = northEastLatLng.getLongitude() - southWestLatLng.getLongitude();
        // Locale.US forces a dot as decimal separator; e.g. -0.0123456789 becomes "-0.01234568".
        String newLatDelta = String.format(Locale.US, "%.8f", latDelta);
        String newLngDelta = String.format(Locale.US, "%.8f", lngDelta);

        // LinkedHashMap keeps the order mmsi, start, end, zoom, lat, lng, token for
        // SignedUtil.getSignedUrl; zoom is a double here, so lastZoomLevel 11 is sent as "11.0".
        LinkedHashMap<String, String> pairs = new LinkedHashMap<>();
        pairs.put("mmsi", mShipSelectedMMSI);
        pairs.put("start", start);
        pairs.put("end", end);
        pairs.put("zoom", zoom + "");
        pairs.put("lat", newLatDelta + "");
        pairs.put("lng", newLngDelta + "");
        // The token is added only when the app has a non-empty one.
        if (!AppContext.getApp().getToken().isEmpty()) {
            pairs.put("token", AppContext.getApp().getToken());
        }

        String urlNew = SignedUtil.getSignedUrl("map/ship_history", pairs);

        Request request = new Request.Builder()
                .url(urlNew)
                .get()
                .build();

        // Cancels the previous call before starting a new one; its onFailure sees isCanceled and
        // stays silent.
        if (mShipHistoryOkHttpCall != null) {
            mShipHistoryOkHttpCall.cancel();
        }
        // Captured in a final local so the callback reports which request it answers, even after
        // later requests bump the field.
        final int requestId = ++mShipHistoryRequestId;
        mShipHistoryOkHttpCall = mShipHistoryOkHttpClient.newCall(request);

        mShipHistoryOkHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Other failures post MSG_NETWORK_ERROR, which carries no request id, so the toast
                // is shown even for an outdated request.
                if (call.isCanceled()) return;
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null == response)
                    return;

                // Non-2xx responses are closed and dropped without any message, so the user sees
                // no toast for them.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }

                ResponseBody responseBody = response.body();
                if (null == responseBody)
                    return;

                // string() reads the whole body on OkHttp's thread, so the handler receives plain
                // text and parses it on the main thread.
                String responseStr = responseBody.string();
                if (null == responseStr)
                    return;

                // Message.obtain reuses a pooled message; arg1 carries the request id for the
                // staleness check.
                Message msg = Message.obtain();
                msg.what = MSG_GET_SHIP_HISTORY;
                msg.obj = responseStr;
                msg.arg1 = requestId;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread constructing the
     * activity, the main thread, and handleMessage may touch views and the map style.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Network errors are handled before the request-id check, so they are never filtered
            // as stale.
            if (msg.what == MSG_NETWORK_ERROR) {
                Toast.makeText(MapHistoryActivity.this, "网络链接失败", Toast.LENGTH_SHORT).show();
                return;
            }

            if (msg.what != MSG_GET_SHIP_HISTORY) {
                return;
            }

            // Only the newest request's response is applied; if requests 4 and 5 both answer, 4
            // fails here because the field already holds 5.
            if (msg.arg1 != mShipHistoryRequestId) {
                return;
            }

            // Sources and style come from onStyleLoaded; a response that arrives before them is
            // dropped, not retried.
            if (mStyle == null) {
                return;
            }

            if (mShipHistoryLineSource == null) {
                return;
            }

            if (mShipHistoryLinePointSource == null) {
                return;
            }

            if (mShipHistoryPointSource == null) {
                return;
            }

            if (mShipHistoryArrowSource == null) {
                return;
            }

            if (!mStyle.isFullyLoaded()) {
                return;
            }

            String dataStr = (String) msg.obj;

            Gson gson = new Gson();
            // Gson returns null for an empty body, and the check below covers that case. Malformed
            // JSON is dropped.
            ShipHistoryBean historyBean;
            try {
                historyBean = gson.fromJson(dataStr, ShipHistoryBean.class);
            } catch (JsonParseException e) {
                return;
            }

            if (null == historyBean) {
                return;
            }

            // Only the second pass, with the flag false, shows the layers the day buttons hid;
            // first-pass data still fills the sources while they are hidden.
            if (!shouldShowTotalShipTrack) {
                Layer lineLayer = mStyle.getLayer(SHIP_HISTORY_LINE_LAYER_ID);
                if (lineLayer != null) {
                    lineLayer.setProperties(PropertyFactory.visibility(VISIBLE));
                }
                Layer pointLayer = mStyle.getLayer(SHIP_HISTORY_LINE_POINT_LAYER_ID);
                if (pointLayer != null) {
                    pointLayer.setProperties(PropertyFactory.visibility(VISIBLE));
                }
                Layer tipLayer = mStyle.getLayer(SHIP_HISTORY_POINT_LAYER_ID);
                if (tipLayer != null) {
                    tipLayer.setProperties(PropertyFactory.visibility(VISIBLE));
                }
                Layer arrowLayer = mStyle.getLayer(SHIP_HISTORY_ARROW_LAYER_ID);
                if (arrowLayer != null) {
                    arrowLayer.setProperties(PropertyFactory.visibility(VISIBLE));
                }
            }

            // onShowTotalShipLine runs before drawing, so in the first pass the camera is fitted
            // and the second request sent before first-pass data reaches the sources.
            List<ShipHistoryBean.FeaturesBean> featuresBeanList = historyBean.getFeatures();
            onShowTotalShipLine(featuresBeanList);
            onDrawLine(featuresBeanList);

            List<ShipHistoryBean.DotsBean> dotsBeanList = historyBean.getDots();
            onDrawDot(dotsBeanList);

            List<ShipHistoryBean.PointsBean> pointsBeanList = historyBean.getPoints();
            onDrawTimeTip(pointsBeanList);

            List<ShipHistoryBean.ArrowsBean> arrowsBeanList = historyBean.getArrows();
            onDrawArrow(arrowsBeanList);
        }
    };

    /**
     * 缩放地图，直到能显示完整的历史轨迹
     */
    private void onShowTotalShipLine(List<ShipHistoryBean.FeaturesBean> featuresBeanList) {
        // With no features, or fewer than two below, the flag stays true, so no second request is
        // sent and layers hidden by a button press stay hidden.
        if (featuresBeanList == null || featuresBeanList.size() < 1) {
            Toast.makeText(MapHistoryActivity.this, "暂无历史轨迹路线数据", Toast.LENGTH_SHORT).show();
            return;
        }

        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        List<LatLng> historyLatLngList = new ArrayList<>();

        int historyCount = featuresBeanList.size();
        for (int i = 0; i < historyCount; i++) {
            // GeoJSON coordinates are ordered [longitude, latitude], so index 1 is latitude for
            // LatLng(lat, lng).
            List<Double> historyPoint = featuresBeanList.get(i).getGeometry().getCoordinates();
            LatLng latLng = new LatLng(historyPoint.get(1), historyPoint.get(0));
            historyLatLngList.add(latLng);
        }
        if (historyLatLngList.size() < 2) {
            Toast.makeText(MapHistoryActivity.this, "暂无历史轨迹路线数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fits every track point into view with 150 pixels of padding on each side.
        if (shouldShowTotalShipTrack) {
            latLngBoundsBuilder.includes(historyLatLngList);
            LatLngBounds latLngBounds = latLngBoundsBuilder.build();
            mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150));
        }

        // 更新轨迹数据
        if (shouldShowTotalShipTrack) {
            // Clearing the flag before the request makes its response the second pass.
            // lastZoomLevel may lag behind the camera just moved; if the resulting camera idle
            // sees a new whole-number zoom, it sends a newer request that supersedes this one.
            String startTime = System.currentTimeMillis() / 1000 - (shouldShowShipTrackDays * 24 * 3600) + "";
            String endTime = System.currentTimeMillis() / 1000 + "";
            shouldShowTotalShipTrack = false;
            getShipHistorySource(startTime, endTime, lastZoomLevel);
        }
    }

    /**
     * 画轨迹线
     */
    private void onDrawLine(List<ShipHistoryBean.FeaturesBean> featuresBeanList) {
        // A null or empty list returns early and the source keeps its previous line; otherwise all
        // features join one LineString in list order.
        if (featuresBeanList == null || featuresBeanList.size() < 1) {
            return;
        }

        List<Feature> featureList = new ArrayList<>();
        List<Point> historyPointList = new ArrayList<>();

        int historyCount = featuresBeanList.size();
        for (int i = 0; i < historyCount; i++) {
            List<Double> historyPoint = featuresBeanList.get(i).getGeometry().getCoordinates();
            Point point = Point.fromLngLat(historyPoint.get(0), historyPoint.get(1));
            historyPointList.add(point);
        }

        featureList.add(Feature.fromGeometry(LineString.fromLngLats(historyPointList)));
        mShipHistoryLineSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }

    /**
     * 画轨迹线上的圆点
     */
    private void onDrawDot(List<ShipHistoryBean.DotsBean> dotsBeanList) {
        // Each dot becomes its own Point feature; a null or empty list leaves the previous dots in
        // place.
        if (dotsBeanList == null || dotsBeanList.size() < 1) {
            return;
        }

        List<Feature> featureList = new ArrayList<>();

        int pointCount = dotsBeanList.size();
        for (int i = 0; i < pointCount; i++) {
            List<Double> geometryPoint = dotsBeanList.get(i).getGeometry().getCoordinates();
            Point point = Point.fromLngLat(geometryPoint.get(0), geometryPoint.get(1));
            featureList.add(Feature.fromGeometry(point));
        }

        mShipHistoryLinePointSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }

    /**
     * 画轨迹时间提示
     */
    private void onDrawTimeTip(List<ShipHistoryBean.PointsBean> pointsBeanList) {
        // A null or empty list leaves the previous time tips in place.
        if (pointsBeanList == null || pointsBeanList.size() < 1) {
            return;
        }

        List<Feature> featureList = new ArrayList<>();

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        int pointCount = pointsBeanList.size();
        for (int i = 0; i < pointCount; i++) {

            // Each tip image comes from inflating item_map_history_tip with the receive time and
            // turning the view into a Bitmap through CommonUtils.generate; mMapView is passed only
            // for layout parameters and the view is not attached.
            String shipTime = pointsBeanList.get(i).getProperties().getRecv_time();

            View convertView = layoutInflater.inflate(R.layout.item_map_history_tip, mMapView, false);
            TextView timeText = convertView.findViewById(R.id.item_map_history_tip_text);
            timeText.setText(shipTime);
            Bitmap historyTip = CommonUtils.generate(convertView);

            // 设置名字因为可以改变，所以加i用于区分，不然会被相同的名字所替代，设置了不会显示新的
            mStyle.addImage("position-icon-round" + i, historyTip);

            // 这里把i加上就是为了修改名称，不然会被替代
            JsonObject property = new JsonObject();
            // E.g. for the third point, i = 2, the image "position-icon-round2" is registered and
            // named in this property, which the tip layer's {position-icon} token resolves.
            property.addProperty("position-icon", "position-icon-round" + i);

            List<Double> geometryPoint = pointsBeanList.get(i).getGeometry().getCoordinates();
            featureList.add(Feature.fromGeometry(Point.fromLngLat(geometryPoint.get(0), geometryPoint.get(1)), property));
        }

        mShipHistoryPointSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }

    /**
     * 画轨迹拐点箭头
     */
    private void onDrawArrow(List<ShipHistoryBean.ArrowsBean> arrowsBeanList) {
        if (arrowsBeanList == null || arrowsBeanList.size() < 1) {
            return;
        }

        List<Feature> featureList = new ArrayList<>();

        int pointCount = arrowsBeanList.size();
        for (int i = 0; i < pointCount; i++) {
            List<Double> geometryPoint = arrowsBeanList.get(i).getGeometry().getCoordinates();

            JsonObject property = new JsonObject();
            // The bearing goes into the property that the arrow layer's iconRotate expression
            // reads per feature.
            property.addProperty("arrow-icon-rotate", arrowsBeanList.get(i).getProperties().getBearing());

            featureList.add(Feature.fromGeometry(Point.fromLngLat(geometryPoint.get(0), geometryPoint.get(1)), property));
        }

        // Replaces all previous arrows; a null or empty list returned above and left them in
        // place.
        mShipHistoryArrowSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }
}

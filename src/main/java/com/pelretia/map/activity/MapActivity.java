/*
 * Shows ships on a Mapbox map and a bottom panel with details for the ship the user picks.
 * onMapReady sets the style, and onStyleLoaded then registers the sources, icons and layers. After
 * each camera move, onCameraIdle picks the visible layers by zoom band. Above 15, scaled ship
 * outlines are fetched asynchronously. Above 10 up to 15, live positions are pulled tile by tile
 * by a synchronous GeometryTileProvider on a worker thread, gated by isGetShipLocation. At 10 or
 * below, raster and favourite layers are shown. OkHttp callbacks pass raw JSON as Messages that
 * myHandleMessage routes to onShowShipInfor, onShowScaledShip or onShowFavoriteShip. Those methods
 * share the mShipSelected* fields and the search MMSI.
 */
package com.pelretia.map.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.FavoriteShipBean;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.map.bean.ShipInforBean;
import com.pelretia.map.bean.ShipLocationBean;
import com.pelretia.map.util.CommonUtils;
import com.pelretia.ui.ActivityAddShip;
import com.pelretia.ui.ActivitySetNotice;
import com.pelretia.ui.ActivityShipInformation;
import com.pelretia.ui.Search_page;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.view.flake.DvAppUtil;
import com.pelretia.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

/**
 * The class is its own map, camera, click and style callback; onMapReady registers it with the map
 * and with setStyle, and initViews registers it as the click listener of every button.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener,
        OnMapReadyCallback, MapboxMap.OnCameraMoveListener, MapboxMap.OnMapClickListener,
        MapboxMap.OnCameraIdleListener, Style.OnStyleLoaded {

    /**
     * These ids tie together three places: where layers and sources are added, the getLayer
     * lookups in onCameraIdle, and the queryRenderedFeatures call in onMapClick. A renamed id must
     * stay matched in all of them.
     */
    private static final String WMS_MAP_LAYER = "wms-map-layer";
    private static final String POCK_MAP_LAYER = "pock-map-layer";
    private static final String SHIP_LOCATION_MAP_LAYER = "ship-location-map-layer";
    private static final String SHIP_SELECTED_MAP_LAYER = "ship-selected-layer";
    private static final String SHIP_LOCATION_SOURCE_ID = "ship-location-source-id";
    private static final String SHIP_SIZE_MAP_LAYER = "ship-size-layer";
    /**
     * Name of a feature property, not a layer. The selected-ship layer's filter only draws
     * features where this property is true, so a feature without it stays invisible in that layer.
     */
    private static final String SHIP_IS_SELECTED = "ship-is-selected";
    private static final String SHIP_SELECTED_SOURCE_ID = "ship-selected-source-id";
    private static final String FAVORITE_SHIP_LAYER = "favorite-ship-layer";
    private static final String FAVORITE_SHIP_SOURCE_ID = "favorite-ship-source-id";
    private static final String SHIP_SIZE_SOURCE_ID = "ship-size_source-id";

    /**
     * Values for Message.what that are posted from OkHttp threads. They must stay distinct from
     * the -1 and 20008 codes that myHandleMessage also handles.
     */
    private static final int MSG_NETWORK_ERROR = 0x07;
    private static final int MSG_REFRESH_SHIP_INFOR = 0x05;
    private static final int MSG_REFRESH_SCALED_SHIP_INFOR = 0x06;
    private static final int MSG_FAVORITE_SHIP_DATA = 0x08;

    /**
     * Request codes for startActivityForResult and ViewTools.gotoLogin. onActivityResult resumes
     * the matching action only when the result is RESULT_OK.
     */
    private static final int REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN = 0x01;
    private static final int REQUESTCODE_GOTO_SETNOTICE = 0x02;
    private static final int REQUESTCODE_SEARCH_SHIP = 0x04;

    private MapView mMapView;
    private MapboxMap mMapboxMap;
    private OkHttpClient mMapHttpClient;
    /**
     * Handles kept so onDestroy can cancel work still in flight. mShipInforOkHttpCall also acts as
     * a busy flag in getShowShipInfor and is reset to null when that request ends.
     */
    private Call mShipListOkHttpCall, mShipInforOkHttpCall, mFavoriteShipOkHttpCall;

    private ImageView mBackView, mMapZoomUp, mMapZoomDown, mMapLoadErrorView;

    private TextView mSearchView;
    /**
     * mShipSearchMMSI starts as "0" and is sent as the mmsi parameter of every ship_list request.
     * After a search sets it, it keeps that value for the life of the activity.
     */
    private String mShipSearchName = "", mShipSearchMMSI = "0";
    /**
     * Set by getExtraData and consumed once by onShowShipInfor. It makes the next detail reply
     * jump the camera to zoom 11.3 instead of panning.
     */
    private boolean isFromSearch = false;

    private LinearLayout mBottomInforLayout;
    private TextView mBottomInforInforView, mBottomInforHistoryView, mBottomInforCollectView, mBottomInforNotificationView,
            mBottomInforShipName, mBottomInforMMSI, mBottomInforSpeed, mBottomInforLocation, mBottomInforTime;
    private ImageView mBoottomInforAdLayout, mBottomInforAdClose, mBottomInforShareView;
    private Animation mBottomInforEnterAnimation, mBottomInforExitAnimation;

    /**
     * The current selection. A tap on empty map clears it, a tapped feature fills it, and each
     * detail reply from the server overwrites it. The share, info, history, favourite and notice
     * buttons all read these fields.
     */
    private String mShipSelectedName = "", mShipSelectedMMSI = "";
    private double mShipSelectedLatitude = 0d;
    private double mShipSelectedLongitude = 0d;
    private Drawable mShipDetailCollected, mShipDetailUncollected;

    private Style mStyle;
    private GeoJsonSource mShipSelectedSource;
    private GeoJsonSource mFavoriteShipSource;
    private GeoJsonSource shipSizeSource;
    /**
     * Written on the main thread by onCameraIdle and getExtraData, and read by
     * mmShipLocationSourceProvider on the worker thread. When false, the provider returns an empty
     * collection without any network request.
     */
    private boolean isGetShipLocation = false;
    /**
     * Held for the whole of each getFeaturesForBounds call, including the blocking HTTP request.
     * Tile requests therefore run one at a time.
     */
    private final Lock executorLock = new ReentrantLock();
    /**
     * Used to turn a double MMSI into text without grouping or exponent. With the "#" pattern,
     * 413000000.0 formats as "413000000", and trailing zero fractions are dropped.
     */
    private DecimalFormat mDecimalFormat;
    private LayoutInflater inflater;

    /**
     * Metres per screen pixel at the centre latitude. It is refreshed in onStyleLoaded and on
     * every camera idle, and onShowScaledShip divides ship dimensions by it to get pixel sizes.
     */
    private double mMapScaleMeter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        //初始化视图
        initViews();

        //地图API初始化
        mMapView.onCreate(savedInstanceState);
        // getMapAsync calls onMapReady later, so mMapboxMap stays null until then; the zoom
        // buttons check for that.
        mMapView.getMapAsync(this);

        //判断网络是否可用
        if (!DvAppUtil.isNetworkAvailable(MapActivity.this)) {
            // The error image is made visible only here, once, at creation; no code in this
            // activity hides it again.
            mMapLoadErrorView.setVisibility(View.VISIBLE);
        }

        //底部信息栏收藏按钮的图标
        mShipDetailCollected = getResources().getDrawable(R.drawable.pop_map_ship_detail_uncollect);
        mShipDetailUncollected = getResources().getDrawable(R.drawable.pop_map_ship_detail_collect);

        //展示船舶详细信息的弹出框动画
        mBottomInforEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_map_ship_detail_enter_anim);
        mBottomInforExitAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_map_ship_detail_exit_anim);

        //MMSI数字格式化
        mDecimalFormat = new DecimalFormat("#");
        mDecimalFormat.setMaximumFractionDigits(8);

        inflater = LayoutInflater.from(this);

        //获取HTTP请求客户端实例对象 OKHTTP3
        mMapHttpClient = OkHttp3Util.getIntance().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

    }

    //重写生命周期
    @Override
    protected void onStart() {
        super.onStart();
        // The MapView must get every lifecycle call of the activity; each override here forwards
        // it after the super call.
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // Returning from another screen while the panel is open fetches the ship's details again,
        // which refreshes the favourite button. Otherwise the button is reset to the
        // not-favourited text and icon.
        if (AppContext.getApp().isLogin() && mBottomInforLayout.getVisibility() == View.VISIBLE) {
            getShowShipInfor(mShipSelectedMMSI);
        } else {
            mBottomInforCollectView.setText("收藏");
            mBottomInforCollectView.setCompoundDrawablesWithIntrinsicBounds(mShipDetailUncollected, null, null, null);
        }
    }

    @Override
    public void onPause() {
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

        // isExecuted becomes true once a call is enqueued or executed, so only calls that were
        // started are cancelled.
        if (mShipListOkHttpCall != null && mShipListOkHttpCall.isExecuted()) {
            mShipListOkHttpCall.cancel();
            mShipListOkHttpCall = null;
        }

        if(mShipInforOkHttpCall != null && mShipInforOkHttpCall.isExecuted()){
            mShipInforOkHttpCall.cancel();
            mShipInforOkHttpCall = null;
        }

        if(mFavoriteShipOkHttpCall != null && mFavoriteShipOkHttpCall.isExecuted()){
            mFavoriteShipOkHttpCall.cancel();
            mFavoriteShipOkHttpCall = null;
        }

        // mStyle is null when the style never finished loading; in that case there are no sources
        // to remove. Removal happens before mMapView.onDestroy.
        if(mStyle != null){
            mStyle.removeSource(FAVORITE_SHIP_SOURCE_ID);
            mStyle.removeSource(SHIP_LOCATION_SOURCE_ID);
            mStyle.removeSource(SHIP_SELECTED_SOURCE_ID);
            mStyle.removeSource(SHIP_SIZE_SOURCE_ID);
        }

        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login or search returns here without changing any state.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // After a successful login, this finishes the action that needed it: favouriting, or
            // opening notice settings.
            case REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN:
                gotoFavShip();
                break;
            case REQUESTCODE_GOTO_SETNOTICE:
                gotosetNotice();
                break;
            case REQUESTCODE_SEARCH_SHIP:
                // The search result goes through the same getExtraData path as the launch intent,
                // using the "MMSI" and "船舶名称" extras.
                getExtraData(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for all buttons, chosen by view id. intent is created only by the cases that
        // start another screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.activity_map_title_back:
                finish();
                break;
            case R.id.activity_map_title_search:
                intent = new Intent(this, Search_page.class);
                intent.putExtra("from","activity_newmap");
                startActivityForResult(intent, REQUESTCODE_SEARCH_SHIP);
                break;
            case R.id.activity_map_zoom_up:
                // A zoom click before onMapReady has no map to move and is ignored.
                if (mMapboxMap == null) {
                    return;
                }
                mMapboxMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.activity_map_zoom_down:
                if (mMapboxMap == null) {
                    return;
                }
                mMapboxMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.pop_map_ship_detail_ad:
                intent = new Intent(this, MapAdActivity.class);
                startActivity(intent);
                break;
            case R.id.pop_map_ship_detail_ad_close:
                mBoottomInforAdLayout.setVisibility(View.GONE);
                mBottomInforAdClose.setVisibility(View.GONE);
                break;
            case R.id.pop_map_ship_detail_share:
                intent = new Intent(this, WXEntryActivity.class);
                intent.putExtra("mTitle", "推荐船舶给您");
                intent.putExtra("mSummary", "点击查看船舶详情");
                // The share link ends with the selected MMSI. With no selection, mShipSelectedMMSI
                // is empty and the link ends at the path.
                intent.putExtra("mUrl", "http://xy.shipmap.example/wxweb/shipInfo/mmsi/" + mShipSelectedMMSI);
                startActivity(intent);
                break;
            case R.id.pop_map_ship_detail_infor:
                intent = new Intent(this, ActivityShipInformation.class);
                intent.putExtra("mmsi", mShipSelectedMMSI);
                startActivity(intent);
                break;
            case R.id.pop_map_ship_detail_history:
                intent = new Intent(this, MapHistoryActivity.class);
                intent.putExtra("map_selected_ship_mmsi", mShipSelectedMMSI);
                // The history screen receives the position last stored for the selection, either
                // from the tapped feature or from the detail reply.
                intent.putExtra("map_selected_ship_lat", mShipSelectedLatitude);
                intent.putExtra("map_selected_ship_lng", mShipSelectedLongitude);
                startActivity(intent);
                break;
            case R.id.pop_map_ship_detail_collect:
                // Favouriting and notice settings need login. Without it, the login screen opens
                // with a request code, and onActivityResult continues the action on RESULT_OK.
                if (!AppContext.getApp().isLogin()) {
                    ViewTools.gotoLogin(this, REQUESTCODE_GOTO_FAV_SHIP_AFTER_LOGIN);
                } else {
                    gotoFavShip();
                }
                break;
            case R.id.pop_map_ship_detail_notification:
                if (!AppContext.getApp().isLogin()) {
                    ViewTools.gotoLogin(this, REQUESTCODE_GOTO_SETNOTICE);
                } else {
                    gotosetNotice();
                }
                break;
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        // This is the first point where the map exists. UI decorations, rotation and tilt are
        // switched off, and the maximum zoom is capped at 18.
        mMapboxMap = mapboxMap;
        mMapboxMap.getUiSettings().setCompassEnabled(false);
        mMapboxMap.getUiSettings().setLogoEnabled(false);
        mMapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        mMapboxMap.getUiSettings().setAttributionEnabled(false);
        mMapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        mMapboxMap.setMaxZoomPreference(18);
        // setStyle loads the style from this URI and calls onStyleLoaded on this activity once it
        // is ready. Sources and layers can only be added after that.
        mMapboxMap.setStyle(new Style.Builder().fromUri("mapbox://styles/example-user/YOUR_STYLE_ID"), this);
        mMapboxMap.addOnCameraMoveListener(this);
        mMapboxMap.addOnCameraIdleListener(this);
        mMapboxMap.addOnMapClickListener(this);
        // The start zoom of 3.5 falls in the band of 10 or below, so the first camera idle shows
        // the raster and favourite layers and leaves the live-position provider off.
        mMapboxMap.setCameraPosition(new CameraPosition.Builder().target(new LatLng(32.190744, 114.187142)).zoom(3.5).build());
    }

    @Override
    public void onStyleLoaded(@NonNull Style style) {
        // mStyle is stored first because every add* helper called below works on it.
        mStyle = style;
        initMapIcon(style);

        // 初始化地图船舶提供者Source
        // 基图添加完成船舶的提供者
        CustomGeometrySource mmShipLocationSource =
                new CustomGeometrySource(SHIP_LOCATION_SOURCE_ID, mmShipLocationSourceProvider);
        mStyle.addSource(mmShipLocationSource);

        //等比例船舶
        shipSizeSource = new GeoJsonSource(SHIP_SIZE_SOURCE_ID);
        mStyle.addSource(shipSizeSource);

        // 地图选中船舶Source
        mShipSelectedSource = new GeoJsonSource(SHIP_SELECTED_SOURCE_ID);
        mStyle.addSource(mShipSelectedSource);
        //收藏的船舶source
        mFavoriteShipSource = new GeoJsonSource(FAVORITE_SHIP_SOURCE_ID);
        mStyle.addSource(mFavoriteShipSource);

        //当前比例尺
        mMapScaleMeter = getMapScaleMeter(mMapboxMap);

        //加载图层
        addWMSMAp();
        addShipSizeLayer();
        addShipLocationLayer();
        addPockmark();
        addFavoriteShipLayer();
        addShipSelectedLayer();

        //请求收藏船舶列表 (here, once its source exists: a reply before the style loaded was dropped)
        getShowFavoriteShip();

        // 处理数据和事件和地图图层
        getExtraData(getIntent());

    }

    /**
     * Required by OnCameraMoveListener; all per-move work is done in onCameraIdle instead.
     */
    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraIdle() {
        // Camera idle can fire before the style has loaded; nothing can be toggled until then.
        if (mStyle == null) {
            return;
        }

        // 获取图层
        Layer pockLayer = mStyle.getLayer(POCK_MAP_LAYER);
        Layer favoriteLayer = mStyle.getLayer(FAVORITE_SHIP_LAYER);
        Layer shipLocationLayer = mStyle.getLayer(SHIP_LOCATION_MAP_LAYER);
        Layer shipSelectedLayer = mStyle.getLayer(SHIP_SELECTED_MAP_LAYER);
        Layer shipSizeLayer = mStyle.getLayer(SHIP_SIZE_MAP_LAYER);

        //地图图层尚未加载完成
        if (pockLayer == null || shipLocationLayer == null || favoriteLayer == null || shipSelectedLayer == null || shipSizeLayer == null) {
            return;
        }

        // Zoom bands use strict comparisons. At 16, only the size layer shows, the provider is
        // off, and a fresh ship_list request runs. At 12, or at exactly 15, live positions and the
        // selection show. At 8, or at exactly 10, the raster pockmark layer, favourites and the
        // selection show.
        mMapScaleMeter = getMapScaleMeter(mMapboxMap);//地图当前比例尺，米
        double zoom = mMapboxMap.getCameraPosition().zoom;
        if (zoom > 15) {
            isGetShipLocation = false;
            pockLayer.setProperties(visibility(NONE));
            favoriteLayer.setProperties(visibility(NONE));
            shipLocationLayer.setProperties(visibility(NONE));
            shipSelectedLayer.setProperties(visibility(NONE));
            shipSizeLayer.setProperties(visibility(VISIBLE));
            // Above zoom 15, every camera idle sends another asynchronous list request for the
            // visible bounds.
            getScaledShipSource();
        } else if (zoom > 10) {
            isGetShipLocation = true;
            pockLayer.setProperties(visibility(NONE));
            favoriteLayer.setProperties(visibility(NONE));
            shipLocationLayer.setProperties(visibility(VISIBLE));
            shipSelectedLayer.setProperties(visibility(VISIBLE));
            shipSizeLayer.setProperties(visibility(NONE));
        } else {
            isGetShipLocation = false;
            pockLayer.setProperties(visibility(VISIBLE));
            favoriteLayer.setProperties(visibility(VISIBLE));
            shipLocationLayer.setProperties(visibility(NONE));
            // The selection marker stays visible in both lower bands; it is hidden only in the
            // band above 15.
            shipSelectedLayer.setProperties(visibility(VISIBLE));
            shipSizeLayer.setProperties(visibility(NONE));
        }
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        // Before the style loads there is no selection source. Returning false leaves the click to
        // any other map listeners.
        if (mShipSelectedSource == null) {
            return false;
        }
        PointF pointf = mMapboxMap.getProjection().toScreenLocation(point);
        // Only the live-position and favourite layers are queried, at the tapped pixel, and the
        // first feature returned is used. Above zoom 15 both layers are hidden, so a tap there
        // finds nothing and clears the selection.
        List<Feature> features = mMapboxMap.queryRenderedFeatures(pointf, SHIP_LOCATION_MAP_LAYER, FAVORITE_SHIP_LAYER);

        //没有地图上按下的点上没有要素
        if (features.isEmpty()) {
            //清除之前的数据源信息
            mShipSelectedName = "";
            mShipSelectedMMSI = "";
            mShipSelectedLatitude = 0d;
            mShipSelectedLongitude = 0d;
            // A bare Point has no ship-is-selected property, so the selected layer's filter hides
            // it. This removes the marker without removing the source.
            mShipSelectedSource.setGeoJson(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
            dismissBottomInforDialog();
            return false;
        }
        Feature feature = features.get(0);
        JsonObject properties = feature.properties();
        if (properties == null) {
            return false;
        }
        // This flag lets the feature pass the selected layer's filter. The provider and
        // onShowFavoriteShip store the keys read below under the same names.
        properties.addProperty(SHIP_IS_SELECTED, true);
        // 更新匹配要素的数据源
        mShipSelectedSource.setGeoJson(feature);
        //获取该点要素
        mShipSelectedName = feature.getStringProperty("ship-name");
        mShipSelectedMMSI = feature.getStringProperty("mmsi");
        mShipSelectedLatitude = (Double) feature.getNumberProperty("lat-position");
        mShipSelectedLongitude = (Double) feature.getNumberProperty("lng-position");

        //获取底部船舶信息
        getShowShipInfor(mShipSelectedMMSI);
        return true;
    }

    /**
     * 初始化界面启动按钮的事件
     */
    private void initViews() {
        // Every id looked up here belongs to activity_map. A view missing from that layout would
        // fail when setOnClickListener is called below.
        mBackView = (ImageView) findViewById(R.id.activity_map_title_back);
        mSearchView = (TextView) findViewById(R.id.activity_map_title_search);
        mMapView = (MapView) findViewById(R.id.activity_map_map_view);
        mMapZoomUp = (ImageView) findViewById(R.id.activity_map_zoom_up);
        mMapZoomDown = (ImageView) findViewById(R.id.activity_map_zoom_down);
        mMapLoadErrorView = (ImageView) findViewById(R.id.activity_map_network_error);

        //底部
        mBottomInforLayout = (LinearLayout) findViewById(R.id.pop_map_ship_detail_bottom_infor);
        mBoottomInforAdLayout = (ImageView) findViewById(R.id.pop_map_ship_detail_ad);
        mBottomInforAdClose = (ImageView) findViewById(R.id.pop_map_ship_detail_ad_close);
        mBottomInforShipName = (TextView) findViewById(R.id.pop_map_ship_detail_ship_name);
        mBottomInforMMSI = (TextView) findViewById(R.id.pop_map_ship_detail_mmsi);
        mBottomInforSpeed = (TextView) findViewById(R.id.pop_map_ship_detail_speed);
        mBottomInforLocation = (TextView) findViewById(R.id.pop_map_ship_detail_location);
        mBottomInforTime = (TextView) findViewById(R.id.pop_map_ship_detail_time);
        mBottomInforShareView = (ImageView) findViewById(R.id.pop_map_ship_detail_share);
        mBottomInforInforView = (TextView) findViewById(R.id.pop_map_ship_detail_infor);
        mBottomInforHistoryView = (TextView) findViewById(R.id.pop_map_ship_detail_history);
        mBottomInforCollectView = (TextView) findViewById(R.id.pop_map_ship_detail_collect);
        mBottomInforNotificationView = (TextView) findViewById(R.id.pop_map_ship_detail_notification);

        //界面响应点击事件
        mBackView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mMapZoomUp.setOnClickListener(this);
        mMapZoomDown.setOnClickListener(this);
        mBoottomInforAdLayout.setOnClickListener(this);
        mBottomInforAdClose.setOnClickListener(this);
        mBottomInforShareView.setOnClickListener(this);
        mBottomInforInforView.setOnClickListener(this);
        mBottomInforHistoryView.setOnClickListener(this);
        mBottomInforCollectView.setOnClickListener(this);
        mBottomInforNotificationView.setOnClickListener(this);
    }

    /**
     * 获取其他界面或外部的Intent数据参数
     *
     * @param intent 数据源
     */
    private void getExtraData(@Nullable Intent intent) {
        // A missing intent or an intent without extras does nothing. Extras without either key
        // still fetch details, using the current mShipSearchMMSI, which is "0" before any search.
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        // The MMSI extra is stored in mShipSearchMMSI, so every later ship_list request also
        // carries it.
        if (intent.hasExtra("MMSI")) {
            mShipSearchMMSI = intent.getStringExtra("MMSI");
        }
        if (intent.hasExtra("船舶名称")) {
            mShipSearchName = intent.getStringExtra("船舶名称");
            mSearchView.setText(mShipSearchName);
        }

        //不管是外部的还是搜索界面的，都要获取并显示该船舶的详细消息，并缩放到该点
        isGetShipLocation = true;
        mShipSelectedMMSI = mShipSearchMMSI;
        isFromSearch = true;
        getShowShipInfor(mShipSelectedMMSI);
    }

    //初始化图标
    private void initMapIcon(@NonNull Style style) {
        //船舶选中图标
        style.addImage("icon-selected", BitmapFactory.decodeResource(getResources(), R.drawable.map_ship_selected));
        //图标00-90
        style.addImage("icon00", BitmapFactory.decodeResource(getResources(), R.drawable.icon00));
        style.addImage("icon0", BitmapFactory.decodeResource(getResources(), R.drawable.icon0));
        style.addImage("icon1", BitmapFactory.decodeResource(getResources(), R.drawable.icon1));
        style.addImage("icon2", BitmapFactory.decodeResource(getResources(), R.drawable.icon2));
        style.addImage("icon3", BitmapFactory.decodeResource(getResources(), R.drawable.icon3));
        style.addImage("icon4", BitmapFactory.decodeResource(getResources(), R.drawable.icon4));
        style.addImage("icon5", BitmapFactory.decodeResource(getResources(), R.drawable.icon5));
        style.addImage("icon6", BitmapFactory.decodeResource(getResources(), R.drawable.icon6));
        style.addImage("icon7", BitmapFactory.decodeResource(getResources(), R.drawable.icon7));
        style.addImage("icon8", BitmapFactory.decodeResource(getResources(), R.drawable.icon8));
        style.addImage("icon9", BitmapFactory.decodeResource(getResources(), R.drawable.icon9));
        style.addImage("icon10", BitmapFactory.decodeResource(getResources(), R.drawable.icon10));
        style.addImage("icon20", BitmapFactory.decodeResource(getResources(), R.drawable.icon20));
        style.addImage("icon30", BitmapFactory.decodeResource(getResources(), R.drawable.icon30));
        style.addImage("icon40", BitmapFactory.decodeResource(getResources(), R.drawable.icon40));
        style.addImage("icon50", BitmapFactory.decodeResource(getResources(), R.drawable.icon50));
        style.addImage("icon60", BitmapFactory.decodeResource(getResources(), R.drawable.icon60));
        style.addImage("icon70", BitmapFactory.decodeResource(getResources(), R.drawable.icon70));
        style.addImage("icon80", BitmapFactory.decodeResource(getResources(), R.drawable.icon80));
        style.addImage("icon90", BitmapFactory.decodeResource(getResources(), R.drawable.icon90));


    }

    //添加wms地图
    private void addWMSMAp() {
        // Mapbox fills {bbox-epsg-3857} with each tile's bounds, and the tiles are 256 pixels
        // square. The source and layer are added under the "wms-map-source" id that the layer
        // names.
        RasterSource wmsSource = new RasterSource(
                "wms-map-source",
                new TileSet("tileset", "https://api.wharf-tiles.example/geowebcache/service/wms?" +
                        "bbox={bbox-epsg-3857}&format=image/png&service=WMS&version=1.1.1&" +
                        "request=GetMap&transparent=true&srs=EPSG:3857&" +
                        "tiled=true&STYLES=&width=256&height=256&layers=0212nj"),
                256);
        mStyle.addSource(wmsSource);

        RasterLayer wmsMapLayer = new RasterLayer(WMS_MAP_LAYER, "wms-map-source");
        mStyle.addLayerBelow(wmsMapLayer, "aeroway-taxiway");
    }

    /**
     * Each feature's "ship-size-icon" property names a per-ship bitmap made in onShowScaledShip.
     * Overlap is allowed and placement ignored, so crowded ships are all drawn.
     */
    private void addShipSizeLayer() {
        SymbolLayer shipSizeLayer = new SymbolLayer(SHIP_SIZE_MAP_LAYER, SHIP_SIZE_SOURCE_ID);
        shipSizeLayer.setProperties(
                iconImage("{ship-size-icon}"),
                iconAnchor("bottom"),
                iconAllowOverlap(true),
                iconIgnorePlacement(true)
        );
        mStyle.addLayerAbove(shipSizeLayer, WMS_MAP_LAYER);
    }

    //添加船舶图层
    private void addShipLocationLayer() {
        // The icon name comes from each feature's "poi" property and the rotation from its
        // "icon-rotate" property; the provider fills both.
        SymbolLayer shipLocationLayer = new SymbolLayer(SHIP_LOCATION_MAP_LAYER, SHIP_LOCATION_SOURCE_ID);
        shipLocationLayer.setProperties(
                iconImage("{poi}"),
                iconAllowOverlap(true),
                iconRotate(Expression.get("icon-rotate")));

        mStyle.addLayerAbove(shipLocationLayer, "building");
    }

    // 添加打水号层
    private void addPockmark() {
        // This raster source uses the same bbox templating and tile size as the WMS source. Its
        // layer is stacked above the live-position layer.
        RasterSource pockSource = new RasterSource(
                "pock-map-source",
                new TileSet("tileset", "https://xyapi.shipmap.example:8443/geoserver/gwc/service/wms?" +
                        "bbox={bbox-epsg-3857}&format=image/png&service=wms&version=1.1.1&" +
                        "request=getmap&transparent=true&srs=epsg:3857&" +
                        "tiled=true&styles=&width=256&height=256&layers=ships:static"),
                256);
        mStyle.addSource(pockSource);

        RasterLayer pockmarkLayer = new RasterLayer(POCK_MAP_LAYER, "pock-map-source");
        mStyle.addLayerAbove(pockmarkLayer, SHIP_LOCATION_MAP_LAYER);
    }

    //添加收藏船舶图层
    private void addFavoriteShipLayer() {
        // Uses the same property keys as the live-position layer. onMapClick can therefore read a
        // tapped ship the same way from either layer.
        SymbolLayer favoriteShipLayer = new SymbolLayer(FAVORITE_SHIP_LAYER, FAVORITE_SHIP_SOURCE_ID);
        favoriteShipLayer.setProperties(
                iconImage("{poi}"),
                iconAllowOverlap(true),
                iconRotate(Expression.get("icon-rotate"))
        );
        mStyle.addLayerAbove(favoriteShipLayer, POCK_MAP_LAYER);
    }


    //添加船舶选中图层
    private void addShipSelectedLayer() {
        // Add selected feature layer
        SymbolLayer shipSelectedLayer = new SymbolLayer(SHIP_SELECTED_MAP_LAYER, SHIP_SELECTED_SOURCE_ID);
        shipSelectedLayer.setProperties(
                iconImage("icon-selected"),
                iconAllowOverlap(true));
        // Only features whose ship-is-selected property is true are drawn. Both onMapClick and
        // onShowShipInfor set it, and a bare Point without it draws nothing.
        shipSelectedLayer.withFilter(eq(Expression.get(SHIP_IS_SELECTED), literal(true)));
        mStyle.addLayerAbove(shipSelectedLayer, FAVORITE_SHIP_LAYER);
    }

    /**
     * 获取指定MMSI的船舶的信息显示在底部信息栏
     *
     * @param mmsi 指定船舶MMSI
     */
    private void getShowShipInfor(@NonNull String mmsi) {
        //判断当前的请求是否正在执行,如果是则等待，不重复执行相同的请求
        if (mShipInforOkHttpCall != null && mShipInforOkHttpCall.isExecuted()) {
            return;
        }
        //显示等待动画
        mProgressdialog("正在获取船舶信息");

        //Map参数与  签名
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        //添加比须的参数参数
        map.put("mmsi", mmsi);
        // uin and token are sent only for a non-empty token. The mmsi parameter is always sent,
        // even when it is empty.
        if (!AppContext.getApp().getToken().isEmpty()) {
            map.put("uin", AppContext.getApp().getUin());
            map.put("token", AppContext.getApp().getToken());
        }
        //传入参数、签名
        String url = SignedUtil.getSignedUrl("map/ship_info", map);

        //客户端添加URL地址
        final Request request = new Request.Builder().url(url).get().build();
        //传递需要请求的内容
        mShipInforOkHttpCall = mMapHttpClient.newCall(request);
        // Callbacks run on an OkHttp thread. The JSON is read there and passed to the main thread
        // as a Message, because views and map sources are only touched from myHandleMessage.
        mShipInforOkHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mProgressdialogCancle();
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                //请求已结束，允许再次请求
                mShipInforOkHttpCall = null;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response == null)
                        return;
                    ResponseBody rb = response.body();
                    if (rb == null)
                        return;


                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH_SHIP_INFOR;
                    // The body can be read only once, so the string read here is the only copy
                    // passed on.
                    msg.obj = rb.string();
                    mHandler.sendMessage(msg);
                } finally {
                    mProgressdialogCancle();
                    //立即释放请求相关的资源
                    call.cancel();
                    // The finally block clears the busy handle after every response, including the
                    // early returns for a null response or body.
                    mShipInforOkHttpCall = null;
                }
            }
        });

    }

    //获取比例船舶
    private void getScaledShipSource() {
        // The request covers the whole visible region, not tiles, and runs only from the band
        // above zoom 15.
        VisibleRegion visibleRegion = mMapboxMap.getProjection().getVisibleRegion();//获取当前视窗
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;//转换
        LatLng northeast = latLngBounds.getNorthEast();
        LatLng southwest = latLngBounds.getSouthWest();
        //经纬度乘以1E6转为整数
        final String minX = String.valueOf((int) (southwest.getLongitude() * 1E6));
        final String minY = String.valueOf((int) (southwest.getLatitude() * 1E6));
        final String maxX = String.valueOf((int) (northeast.getLongitude() * 1E6));
        final String maxY = String.valueOf((int) (northeast.getLatitude() * 1E6));

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("minx", minX);
        map.put("miny", minY);
        map.put("maxx", maxX);
        map.put("maxy", maxY);
        map.put("type", "-1");
        map.put("mmsi", mShipSearchMMSI);
        if (!AppContext.getApp().getToken().isEmpty()) {
            map.put("token", AppContext.getApp().getToken());
        }
        String url = SignedUtil.getSignedUrl("map/ship_list", map);

        //客户端添加URL地址
        final Request request = new Request.Builder().url(url).get().build();
        //传递需要请求的内容
        mShipListOkHttpCall = mMapHttpClient.newCall(request);
        mShipListOkHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            // There is no busy guard or progress dialog here. Each reply is posted with
            // MSG_REFRESH_SCALED_SHIP_INFOR in the order it arrives.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null)
                    return;
                ResponseBody rb = response.body();
                if (rb == null)
                    return;

                Message msg = Message.obtain();
                msg.what = MSG_REFRESH_SCALED_SHIP_INFOR;
                msg.obj = rb.string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取地图上船舶显示的数据源request
     */
    private final GeometryTileProvider mmShipLocationSourceProvider = new GeometryTileProvider() {
        @Override
        public FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoomLevel) {
            executorLock.lock();

            List<Feature> features = new ArrayList<>();
            // When the zoom band is not the live-position band, an empty collection is returned
            // without any request. The unlock here is by hand because this point is before the
            // try.
            if (!isGetShipLocation) {
                executorLock.unlock();
                return FeatureCollection.fromFeatures(features);
            }

            LatLng northeast = bounds.getNorthEast();
            LatLng southwest = bounds.getSouthWest();
            //经纬度乘以1E6转为整数
            final String minX = String.valueOf((int) (southwest.getLongitude() * 1E6));
            final String minY = String.valueOf((int) (southwest.getLatitude() * 1E6));
            final String maxX = String.valueOf((int) (northeast.getLongitude() * 1E6));
            final String maxY = String.valueOf((int) (northeast.getLatitude() * 1E6));

            try {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("minx", minX);
                map.put("miny", minY);
                map.put("maxx", maxX);
                map.put("maxy", maxY);
                map.put("type", "-1");
                map.put("mmsi", mShipSearchMMSI);
                if (!AppContext.getApp().getToken().isEmpty()) {
                    map.put("token", AppContext.getApp().getToken());
                }
                String url = SignedUtil.getSignedUrl("map/ship_list", map);

                //Request.Bulider
                final Request request = new Request.Builder().url(url).get().build();
                mShipListOkHttpCall = mMapHttpClient.newCall(request);

                //同步请求操作
                Response response = mShipListOkHttpCall.execute();
                if (response == null) {
                    return null;
                }

                ResponseBody rb = response.body();
                if (rb == null) {
                    return null;
                }

                ShipLocationBean shipLocationBean = null;
                String json = rb.string();//返回JSON数据

                // If Gson cannot parse the body, the request URL is reported through postJson with
                // the token and uin query parameters removed. The bean stays null, and the method
                // returns null.
                try {
                    shipLocationBean = new Gson().fromJson(json, ShipLocationBean.class);
                } catch (Exception e) {
                    postJson(request.url().newBuilder()
                            .removeAllQueryParameters("token")
                            .removeAllQueryParameters("uin")
                            .build().toString());
                }

                if (shipLocationBean == null) {
                    return null;
                }

                List<ShipLocationBean.FeaturesBean> fetaturesBeans = shipLocationBean.getFeatures();
                if (fetaturesBeans == null) {
                    return null;
                }
                // Each ship becomes a Point feature. GeoJSON coordinates are [longitude,
                // latitude], so index 0 is longitude and index 1 is latitude. Speed is stored in
                // tenths, so sog 125 becomes "12.5节".
                int fetaturesBeansSize = fetaturesBeans.size();
                //填充数据源的属性与属性要素
                for (int i = 0; i < fetaturesBeansSize; i++) {
                    //要素属性
                    String name = shipLocationBean.getFeatures().get(i).getProperties().getCn_ship_name();
                    double mmsi = fetaturesBeans.get(i).getProperties().getMmsi();
                    String speed = shipLocationBean.getFeatures().get(i).getProperties().getSog() / 10.0 + "节";
                    String time = shipLocationBean.getFeatures().get(i).getProperties().getRecv_time();
                    List<Double> coordinates = fetaturesBeans.get(i).getGeometry().getCoordinates();
                    String iconName = fetaturesBeans.get(i).getProperties().getPoi();
                    float rotate = (float) fetaturesBeans.get(i).getProperties().getBearing();
                    //填充要素单个的属性
                    JsonObject properties = new JsonObject();
                    properties.addProperty("ship-name", name);
                    // The MMSI is stored as text through mDecimalFormat, because onMapClick reads
                    // it back with getStringProperty.
                    properties.addProperty("mmsi", mDecimalFormat.format(mmsi));
                    properties.addProperty("ship-speed", speed);
                    properties.addProperty("ship-time", time);
                    properties.addProperty("poi", iconName);
                    properties.addProperty("icon-rotate", rotate);
                    properties.addProperty("lat-position", coordinates.get(1));
                    properties.addProperty("lng-position", coordinates.get(0));
                    //地理数据点要素
                    Point point = Point.fromLngLat(coordinates.get(0), coordinates.get(1));
                    //获取地理要素点集合，以供数据源使用
                    features.add(Feature.fromGeometry(point, properties));
                }
            } catch (InterruptedIOException e) {
                //时间超时结果
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            } catch (SocketException e) {
                //客户端取消连接
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            } catch (IOException e) {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            } finally {
                executorLock.unlock();
            }
            return FeatureCollection.fromFeatures(features);
        }
    };

    /**
     * 收藏或取消收藏船舶
     */
    private Call cancleship;
    private void gotoFavShip() {
        // The button's text is the only record of the favourite state. onShowShipInfor sets it
        // from the server's favorited flag.
        if (mBottomInforCollectView.getText().toString().trim() .equals("取消收藏")){
            if (!AppContext.getApp().isNetworkConnected()) {
                Toast.makeText(MapActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                return;
            } else {
                ViewTools.showIosMessageDialog(MapActivity.this, "", "取消收藏" + mShipSelectedName + "?", "确认", "取消", new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        BaseTools.showProgressDialog(MapActivity.this, "正在取消收藏船舶", false);
                        // Drops any earlier unfinished request with the same tag before sending a
                        // new one under that tag.
                        OkHttp3Util.cancelTag("取消收藏船舶");
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("mmsi", mShipSelectedMMSI);
                        map.put("type", "2");
                        cancleship = DataTools.postCall("取消收藏船舶", "https://cllapi.shipmap.example/cll/ship/delshipcoll", map, mHandler, 20008, RESULT_OK);
                    }
                });
            }
        }else {
            // Favouriting goes through ActivityAddShip with group type 2. On return, onResume
            // fetches the details again, which updates the button.
            Intent it = new Intent(MapActivity.this, ActivityAddShip.class);
            it.putExtra("shipname", mShipSelectedName);
            it.putExtra("grouptype", 2);
            it.putExtra("mmsi", mShipSelectedMMSI);
            startActivity(it);
        }
    }

    /**
     * 进入消息提醒设置界面
     */
    private void gotosetNotice() {
        Intent it = new Intent(MapActivity.this, ActivitySetNotice.class);
        it.putExtra("船舶名称", mShipSelectedName);
        // The selected name fills both the Chinese and the general ship-name fields of the entity
        // passed to the notice screen.
        ShipInfoInGroupEntity shipInfo = new ShipInfoInGroupEntity();
        shipInfo.setCn_ship_name(mShipSelectedName);
        shipInfo.setShip_name(mShipSelectedName);
        shipInfo.setMmsi(mShipSelectedMMSI);
        it.putExtra("shipinfo", shipInfo);
        startActivity(it);
    }

    /**
     * 显示底部信息栏
     *
     * @param inforJson 返回的船舶信息JSON数据
     */
    private void onShowShipInfor(String inforJson) {
        // Runs on the handler, so views and sources can be touched here. The progress dialog is
        // closed first, so every early return leaves the screen without the dialog.
        mProgressdialogCancle();
        //地图上选择的船舶要素数据源如果为空则结束处理
        if (mShipSelectedSource == null) {
            return;
        }

        //将JSON数据转换成Bean，result == null 返回的数据源错误
        ShipInforBean result;
        try {
            // Malformed JSON becomes a null result and shows the same failure toast as a reply
            // that has no properties.
            result = new Gson().fromJson(inforJson, ShipInforBean.class);
        } catch (JsonParseException e) {
            result = null;
        }
        if (result == null) {
            MyToast.ShortToast("获取船舶数据失败，请重试");
            return;
        }

        //判断返回的船舶属性
        ShipInforBean.PropertiesBean shipInfor = result.getProperties();
        if (shipInfor == null) {
            MyToast.ShortToast("获取船舶数据失败，请重试");
            return;
        }

        //数据拿到后，在此处设置地图上的点
        Point point = Point.fromLngLat(shipInfor.getLng(), shipInfor.getLat());
        JsonObject property = new JsonObject();//一个属性
        property.addProperty(SHIP_IS_SELECTED, true);

        //要素点设定并更新到数据源
        Feature feature = Feature.fromGeometry(point, property);
        mShipSelectedSource.setGeoJson(feature);

        //基本数据初始化相关
        String shipName = shipInfor.getCn_ship_name();
        if (shipName == null) {
            return;
        }
        // An empty Chinese name falls back to ship_name. A null Chinese name ends processing
        // before the panel is filled.
        if (shipName.equals("")) {
            mShipSelectedName = shipInfor.getShip_name();
        } else {
            mShipSelectedName = shipInfor.getCn_ship_name();
        }
        mShipSelectedMMSI = shipInfor.getMmsi() + "";
        mShipSelectedLatitude = shipInfor.getLat();
        mShipSelectedLongitude = shipInfor.getLng();
        String shipSpeed = shipInfor.getSog() + "节";
        String shipAddress = shipInfor.getAddress();
        String shipTime = shipInfor.getRecv_time();
        // Any non-zero favorited value counts as favourited.
        boolean isShipFavorite = result.getFavorited() != 0;

        //经纬度判断，超出范围视为数据错误
        if (Math.abs(mShipSelectedLatitude) > 90 || Math.abs(mShipSelectedLongitude) > 180) {
            MyToast.ShortToast("获取船舶数据失败，请重试");
            return;
        }

        //移动到该船舶点
        if (isFromSearch) {
            mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mShipSelectedLatitude, mShipSelectedLongitude), 11.3));
            isFromSearch = false;
        } else {
            double cameraZoom = mMapboxMap.getCameraPosition().zoom;
            if (cameraZoom < 15) {
                mMapboxMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mShipSelectedLatitude, mShipSelectedLongitude)), 500);
            }
        }

        String collectionButtonText = "";//判断是否收藏
        if (isShipFavorite) {
            mBottomInforCollectView.setCompoundDrawablesWithIntrinsicBounds(mShipDetailCollected, null, null, null);
            collectionButtonText = "取消收藏";
        } else {
            mBottomInforCollectView.setCompoundDrawablesWithIntrinsicBounds(mShipDetailUncollected, null, null, null);
            collectionButtonText = "收藏";
        }

        //控件信息赋值
        mBottomInforShipName.setText(mShipSelectedName);
        mBottomInforMMSI.setText(mShipSelectedMMSI);
        mBottomInforSpeed.setText(shipSpeed);
        mBottomInforLocation.setText(shipAddress);
        mBottomInforTime.setText(shipTime);
        //是否收藏的显示
        mBottomInforCollectView.setText(collectionButtonText);
        //底部信息栏未显示时，播放进入动画并显示
        if (mBottomInforLayout.getVisibility() == View.GONE) {
            mBottomInforLayout.startAnimation(mBottomInforEnterAnimation);
            mBottomInforLayout.setVisibility(View.VISIBLE);
        }

        //获取收藏的船舶列表
        getShowFavoriteShip();
    }

    /**
     * Builds one bitmap per ship from an inflated view and registers it as a style image named
     * after the ship's list index. The next reply reuses the same names for the new ships.
     * Per-ship failures are skipped with continue.
     */
    private void onShowScaledShip(@NonNull String json) {
        if (shipSizeSource == null) {
            return;
        }
        //将JSON数据转换成Bean，result == null 返回的数据源错误
        ShipLocationBean shipLocation;
        try {
            shipLocation = new Gson().fromJson(json, ShipLocationBean.class);
        } catch (JsonParseException e) {
            shipLocation = null;
        }
        if (shipLocation == null) {
            return;
        }

        //判断返回的船舶要素
        List<ShipLocationBean.FeaturesBean> shipInfors = shipLocation.getFeatures();
        if (shipInfors == null) {
            return;
        }

        // 定义地图要素对象
        List<Feature> featureList = new ArrayList<>();
        int size = shipInfors.size();
        for (int i = 0; i < size; ++i) {
            ShipLocationBean.FeaturesBean.PropertiesBean shipInfor = shipInfors.get(i).getProperties();
            if (shipInfor == null) {
                continue;
            }

            //计算船舶长度和宽度
            float rotation = (float) shipInfor.getBearing();
            // Metres become pixels through the current scale. A 200 m by 30 m ship at 2.5 m per
            // pixel gives 80 by 12 px. A square 80 by 80 container is used so the rotated image
            // still fits, with the 12 by 80 image centred in it.
            int length = (int) (shipInfor.getLength() / mMapScaleMeter);
            int width = (int) (shipInfor.getWidth() / mMapScaleMeter);
            View shipView = inflater.inflate(R.layout.item_map_scale_ship, mMapView, false);
            RelativeLayout shipLayout = shipView.findViewById(R.id.item_map_scale_ship_layout);
            ImageView shipImage = shipView.findViewById(R.id.item_map_scale_ship_img);
            TextView shipName = shipView.findViewById(R.id.item_map_scale_ship_name);
            shipName.setText(shipInfor.getCn_ship_name());

            //长度为零时使用普通船舶图标，否则按比例绘制船舶尺寸
            if (length == 0) {
                shipImage.setImageResource(onSelectShipIcon(shipInfor.getPoi()));
            } else {
                int max = (length > width) ? length : width;
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(max, max);
                shipLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, length);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                shipImage.setLayoutParams(lp);

                shipImage.setImageResource(R.drawable.map_scale_ship_size_icon);
            }
            shipImage.setRotation(rotation);

            //每条船舶使用单独命名的图片
            if (mStyle.isFullyLoaded()) {
                Bitmap bitmap = CommonUtils.generate(shipView);
                mStyle.addImage("ship-size-icon-num" + i, bitmap);
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ship-size-icon", "ship-size-icon-num" + i);
            // 创建船舶要素
            Feature feature = Feature.fromGeometry(
                    Point.fromLngLat(
                            shipInfor.getLng(),
                            shipInfor.getLat()
                    ),
                    jsonObject
            );
            featureList.add(feature);
        }

        // 根据获取的数据设置地图上的船舶
        shipSizeSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }

    /**
     * 关闭底部信息显示及动画
     */
    private void dismissBottomInforDialog() {
        // Only a visible panel plays the exit animation; a second call does nothing.
        if (mBottomInforLayout.getVisibility() == View.VISIBLE) {
            mBottomInforLayout.startAnimation(mBottomInforExitAnimation);
            mBottomInforLayout.setVisibility(View.GONE);
        }
    }

    //CallbackHandler中处理Message
    @Override
    public void myHandleMessage(Message msg) {
        // Runs on the handler. The OkHttp callbacks post MSG_* codes with the raw JSON in msg.obj,
        // and DataTools.postCall is given code 20008 for the unfavourite reply.
        switch (msg.what) {
            case MSG_NETWORK_ERROR:
                MyToast.ShortToast("网络链接失败");
                break;
            case MSG_REFRESH_SHIP_INFOR:
                String json = (String) msg.obj;

                onShowShipInfor(json);
                break;
            case MSG_REFRESH_SCALED_SHIP_INFOR:
                String shipsJson = (String) msg.obj;

                onShowScaledShip(shipsJson);
                break;
            // A -1 message closes the progress dialog and shows the generic error. It logs msg.obj
            // only when there is one.
            case -1:
                BaseTools.dissmissProgressDialog();
                MyToast.ShortToast(R.string.generic_error);
                if (null == msg.obj) break;
                MyLog.e(msg.obj.toString());
                break;
            case 20008:
                if (cancleship != null)
                    cancleship.cancel();
                // The reply is parsed into the inherited baseBean, which requestIsSuccess then
                // checks. On failure, the server's message is shown as a toast.
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (!requestIsSuccess()) {
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                    return;
                }
                BaseTools.dissmissProgressDialog();
                EventBusMsgEntity eventBusMsgEntity = new EventBusMsgEntity();
                eventBusMsgEntity.setMsgType(16);
                // Other screens receive this change through EventBus as message type 16.
                EventBus.getDefault().post(eventBusMsgEntity);

                IosDialog iosDialog = ViewTools.showIosMessageDialog(MapActivity.this, "", "取消收藏成功", "确定", new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        getShowFavoriteShip();
                        getShowShipInfor(mShipSelectedMMSI);
                        // Zoom 11.3 lies in the live-position band. There the favourite layer is
                        // hidden and the live ships are shown.
                        mMapboxMap.moveCamera(CameraUpdateFactory.zoomTo(11.3));
                        mBottomInforCollectView.setText("收藏");
                        mBottomInforCollectView.setCompoundDrawablesWithIntrinsicBounds(mShipDetailUncollected, null, null, null);
                    }
                });
                // The dialog cannot be dismissed outside its button, so the refresh in onClick
                // always runs.
                iosDialog.setCanceledOnTouchOutside(false);
                iosDialog.setCancelable(false);

                break;
            case MSG_FAVORITE_SHIP_DATA:
                String result = (String)msg.obj;
                onShowFavoriteShip(result);
                break;
        }
    }

    //获取地图中心点纬度处每像素对应的米数
    private double getMapScaleMeter(@NonNull MapboxMap mapboxMap) {
        Projection  projection = mapboxMap.getProjection();
        CameraPosition cameraPosition = mapboxMap.getCameraPosition();//获取中心点
        double latitude = cameraPosition.target.getLatitude();
        // Mapbox gives the ground distance of one pixel at the centre latitude. Ships far north or
        // south of the centre are sized with this same scale.
        double mapScale = projection.getMetersPerPixelAtLatitude(latitude);
        return mapScale;
    }

    /**
     * Turns a server "poi" name into the matching drawable, with 0 for any name not listed.
     * Switching on a null String throws NullPointerException.
     */
    private int onSelectShipIcon(@NonNull String iconName) {
        int iconResId;
        switch (iconName) {
            case "icon00":
                iconResId = R.drawable.icon00;
                break;
            case "icon0":
                iconResId = R.drawable.icon0;
                break;
            case "icon1":
                iconResId = R.drawable.icon1;
                break;
            case "icon2":
                iconResId = R.drawable.icon2;
                break;
            case "icon3":
                iconResId = R.drawable.icon3;
                break;
            case "icon4":
                iconResId = R.drawable.icon4;
                break;
            case "icon5":
                iconResId = R.drawable.icon5;
                break;
            case "icon6":
                iconResId = R.drawable.icon6;
                break;
            case "icon7":
                iconResId = R.drawable.icon7;
                break;
            case "icon8":
                iconResId = R.drawable.icon8;
                break;
            case "icon9":
                iconResId = R.drawable.icon9;
                break;
            case "icon10":
                iconResId = R.drawable.icon10;
                break;
            case "icon20":
                iconResId = R.drawable.icon20;
                break;
            case "icon30":
                iconResId = R.drawable.icon30;
                break;
            case "icon40":
                iconResId = R.drawable.icon40;
                break;
            case "icon50":
                iconResId = R.drawable.icon50;
                break;
            case "icon60":
                iconResId = R.drawable.icon60;
                break;
            case "icon70":
                iconResId = R.drawable.icon70;
                break;
            case "icon80":
                iconResId = R.drawable.icon80;
                break;
            case "icon90":
                iconResId = R.drawable.icon90;
                break;
            default:
                iconResId = 0;
                break;
        }
        return iconResId;
    }

    //请求直接进行httpPost请求
    private void postJson(String result){
        //消息内容
        Map<String, String> content = new HashMap<>();
        // The payload takes the form {"msgtype":"text","text":{"content":<url>}}, as a chat robot
        // webhook expects.
        content.put("content", result);
        //最大的结构
        Map<String, Object> maps = new HashMap<>();
        maps.put("msgtype", "text");
        maps.put("text", content);
        JSONObject json = new JSONObject(maps);
        String ON_JSON = json.toString();

        //钉钉机器人消息地址
        final String url = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";

        // The outcome is only logged; neither branch affects the map or the user.
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("response", call.request().body().toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("response", response.body().string());
            }
        };

        MediaType mt = MediaType.parse("application/json");

        RequestBody rb = RequestBody.create(mt, ON_JSON);
        Request request = new Request.Builder().url(url).post(rb).addHeader("content-type", "application/json; charset=utf-8").build();

        // A client derived from the shared instance, with default timeouts, sends this report
        // asynchronously.
        OkHttpClient client = OkHttp3Util.getIntance().newBuilder().build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    //获取收藏船舶的信息
    private void getShowFavoriteShip() {
        // Favourites belong to a user, so nothing is requested without login, and the favourite
        // layer keeps whatever it last showed.
        if(!AppContext.getApp().isLogin()){
            return;
        }

        //Map参数与  签名
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        //添加比须的参数参数
        map.put("uin", AppContext.getApp().getUin());
        map.put("type", "2");
        //通用参数  "token"
        if(!AppContext.getApp().getToken().isEmpty()){
            map.put("token", AppContext.getApp().getToken());
        }

        //传入参数、签名
        String url = SignedUtil.getSignedUrl("map/get_my_ship", map);
        //客户端添加URL地址
        final Request request = new Request.Builder().url(url).get().build();
        //传递需要请求的内容
        mFavoriteShipOkHttpCall = mMapHttpClient.newCall(request);
        //请求加入调度（异步执行）
        mFavoriteShipOkHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null)
                    return;
                ResponseBody rb = response.body();
                if (rb == null)
                    return;

                String result = rb.string();
                Log.d("MapActivity","所有收藏的船舶数据列表: " + result);
                //handler
                Message msg = Message.obtain();
                msg.what = MSG_FAVORITE_SHIP_DATA;
                msg.obj = result;
                mHandler.sendMessage(msg);

                //立即释放请求相关的资源
                call.cancel();
                // The handle is cleared only if it still refers to this call. A newer request
                // started in the meantime stays cancellable.
                if (mFavoriteShipOkHttpCall == call) {
                    mFavoriteShipOkHttpCall = null;
                }
            }
        });
    }

    private void onShowFavoriteShip(String json) {
        // Replies that arrive before the style has loaded are dropped.
        if(mFavoriteShipSource == null){
            return;
        }
        FavoriteShipBean result;
        try {
            result = new Gson().fromJson(json, FavoriteShipBean.class);
        } catch (JsonParseException e) {
            result = null;
        }
        if (result == null) {
            MyToast.ShortToast("获取船舶数据失败，请重试");
            return;
        }

        List<FavoriteShipBean.FeaturesBean> shipFeatures = result.getFeatures();
        if (shipFeatures == null) {
            MyToast.ShortToast("获取船舶数据失败，请重试");
            return;
        }
        // An empty list returns without touching the source, so the features set last stay on the
        // map.
        if(shipFeatures.size() < 1){
            return;
        }

        //填充数据源的属性与属性要素
        List<Feature> featureList = new ArrayList<>();
        // Each favourite becomes a feature with the same property keys as the live-position
        // features. Position comes from the properties' lng and lat, not from a geometry.
        for (FavoriteShipBean.FeaturesBean shipFeature : shipFeatures) {
            //要素属性
            String name = shipFeature.getProperties().getCn_ship_name();
            double mmsi = shipFeature.getProperties().getMmsi();
            // Speed is stored in tenths here too, so sog 80 becomes "8.0节".
            String speed = shipFeature.getProperties().getSog() / 10.0 + "节";
            String time = shipFeature.getProperties().getRecv_time();
            double lng = shipFeature.getProperties().getLng();
            double lat = shipFeature.getProperties().getLat();
            String iconName = shipFeature.getProperties().getPoi();
            float rotate = (float) shipFeature.getProperties().getBearing();
            //填充要素单个的属性
            JsonObject properties = new JsonObject();
            properties.addProperty("ship-name", name);
            properties.addProperty("mmsi", mDecimalFormat.format(mmsi));
            properties.addProperty("ship-speed", speed);
            properties.addProperty("ship-time", time);
            properties.addProperty("poi", iconName);
            properties.addProperty("icon-rotate", rotate);
            properties.addProperty("lat-position", lat);
            properties.addProperty("lng-position", lng);
            //地理数据点要素
            Point point = Point.fromLngLat(lng, lat);
            featureList.add(Feature.fromGeometry(point, properties));
        }
        mFavoriteShipSource.setGeoJson(FeatureCollection.fromFeatures(featureList));
    }
}

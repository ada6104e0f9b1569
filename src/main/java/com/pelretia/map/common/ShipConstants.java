/*
 * Endpoint paths and tile URLs for the ship map features. The relative paths carry no host, while
 * the two WMS entries are absolute URLs.
 */
package com.pelretia.map.common;

/**
 * 和船有关的全局配置
 */

public final class ShipConstants {
    public static final String BASE_MAP_URL = "map/ship_list";
    public static final String FAVORITE_SHIP_URL = "map/get_my_ship";

    /**
     * The {bbox-epsg-3857} placeholder takes each tile's bounds in Web Mercator, matching the srs
     * EPSG:3857 and the 256×256 image size requested.
     */
    public static final String WMS_MAP_URL = "https://maps.example/geowebcache/service/wms?bbox={bbox-epsg-3857}&format=image/png&service=WMS&version=1.1.1&request=GetMap&transparent=true&srs=EPSG:3857&tiled=true&STYLES=&width=256&height=256&layers=0212nj";
    public static final String POCK_MAP_URL = "https://tiles.example:8443/geoserver/gwc/service/wms?bbox={bbox-epsg-3857}&format=image/png&service=wms&version=1.1.1&request=getmap&transparent=true&srs=epsg:3857&tiled=true&styles=&width=256&height=256&layers=ships:static";


    public static final String SHIP_INFOR = "map/ship_info";
    public static final String SHIP_HISTORY_STATE = "map/ship_history";

    public static final String AD_URL = "public/ad";

}

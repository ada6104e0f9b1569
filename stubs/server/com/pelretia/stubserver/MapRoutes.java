/*
 * Part of the replacement server (see StubServer): the ship map's paths (ships in a region, one ship's
 * details, a user's ships and favourites, a ship's track), the map ad with its picture (a plain placeholder
 * image, insurance.png) and the offline map data file.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MapRoutes {
    /** The ads of public/ad by their type (16: the map's ad), each with title, pic_url and web_url. */
    private final java.util.Map<String, JsonArray> ads = new java.util.concurrent.ConcurrentHashMap<String, JsonArray>();
    /** The offline map data file served at mbgl-offline.db. */
    private final byte[] offlineData = "SQLite format 3\0 offline map tiles".getBytes(StandardCharsets.ISO_8859_1);

    private final StubServer server;
    /** The data file's tracks are one day's record, replayed as the latest day: times move on by whole days. */
    private final long shift;

    MapRoutes(StubServer s) {
        server = s;
        long last = 0;
        for (JsonElement e : s.ships) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("track")) last = Math.max(last, p.getAsJsonObject().get("time").getAsLong());
        }
        shift = Math.max(0, (System.currentTimeMillis() / 1000 - last) / 86400) * 86400;
        JsonObject ad = new JsonObject();
        ad.addProperty("title", "船舶保险特惠");
        ad.addProperty("pic_url", "https://ads.example/map/insurance.png");
        ad.addProperty("web_url", "https://ads.example/ad/map-insurance.html");
        JsonArray mapAds = new JsonArray();
        mapAds.add(ad);
        ads.put("16", mapAds);
        s.route("map/ship_list", this::shipList);
        s.route("map/ship_info", this::shipInfo);
        s.route("map/get_my_ship", this::myShips);
        s.route("map/ship_history", this::history);
        s.route("public/ad", req -> {
            JsonArray list = ads.get(req.p("type"));
            return StubServer.ok(list == null ? new JsonArray() : list);
        });
        s.route("map/insurance.png", req -> {
            req.contentType = "image/png";
            return StubServer.readAll(MapRoutes.class.getResourceAsStream("insurance.png"));
        });
        s.route("cll/mbgl-offline.db", req -> {
            req.contentType = "application/octet-stream";
            return offlineData;
        });
    }

    private JsonObject ship(String mmsi) {
        for (JsonElement e : server.ships) {
            if (e.getAsJsonObject().get("mmsi").getAsString().equals(mmsi)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double d(JsonObject o, String name) {
        return o.get(name).getAsDouble();
    }

    private long lastTime(JsonObject ship) {
        JsonArray track = ship.getAsJsonArray("track");
        return track.get(track.size() - 1).getAsJsonObject().get("time").getAsLong() + shift;
    }

    private static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }

    /** The map icon by the AIS type group: 30 fishing, 50 tug and service, 60 passenger, 70 cargo, 80 tanker. */
    private static String icon(JsonObject ship) {
        String type = ship.get("type_en").getAsString().toLowerCase(Locale.ROOT);
        if (type.contains("tanker")) return "icon80";
        if (type.contains("cargo") || type.contains("bulk") || type.contains("container")) return "icon70";
        if (type.contains("passenger")) return "icon60";
        if (type.contains("tug")) return "icon50";
        if (type.contains("fishing")) return "icon30";
        return "icon90";
    }

    private static JsonObject point(double lng, double lat) {
        JsonObject g = new JsonObject();
        g.addProperty("type", "Point");
        JsonArray c = new JsonArray();
        c.add(lng);
        c.add(lat);
        g.add("coordinates", c);
        return g;
    }

    /** A ship as a map feature (ShipLocationBean / FavoriteShipBean names; sog in tenths of a knot). */
    private JsonObject feature(JsonObject ship) {
        JsonObject p = new JsonObject();
        p.addProperty("mmsi", ship.get("mmsi").getAsLong());
        p.addProperty("ship_name", ship.get("name").getAsString());
        p.addProperty("cn_ship_name", ship.get("cn_name").getAsString());
        p.addProperty("sog", Math.round(d(ship, "speed") * 10));
        p.addProperty("recv_time", time(lastTime(ship)));
        p.addProperty("poi", icon(ship));
        p.addProperty("bearing", d(ship, "course"));
        p.addProperty("length", d(ship, "length"));
        p.addProperty("width", d(ship, "width"));
        p.addProperty("lng", d(ship, "lng"));
        p.addProperty("lat", d(ship, "lat"));
        JsonObject f = new JsonObject();
        f.addProperty("type", "Feature");
        f.add("geometry", point(d(ship, "lng"), d(ship, "lat")));
        f.add("properties", p);
        return f;
    }

    private static JsonObject collection(JsonArray features) {
        JsonObject o = StubServer.ok(null);
        o.remove("data");
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }

    /** Ships inside minx..maxx, miny..maxy (millionths of a degree). */
    private Object shipList(StubServer.Req req) {
        long minX = Long.parseLong(req.p("minx")), minY = Long.parseLong(req.p("miny"));
        long maxX = Long.parseLong(req.p("maxx")), maxY = Long.parseLong(req.p("maxy"));
        JsonArray features = new JsonArray();
        for (JsonElement e : server.ships) {
            JsonObject s = e.getAsJsonObject();
            long x = Math.round(d(s, "lng") * 1e6), y = Math.round(d(s, "lat") * 1e6);
            if (x >= minX && x <= maxX && y >= minY && y <= maxY) features.add(feature(s));
        }
        return collection(features);
    }

    private boolean isFavourite(Accounts.User user, String mmsi) {
        if (user == null || server.shipRoutes == null) return false;
        for (ShipRoutes.Entry e : server.shipRoutes.of(user.uin).favs) if (e.mmsi.equals(mmsi)) return true;
        return false;
    }

    /** One ship (ShipInforBean): favorited for the signed-in user, sog in knots. */
    private Object shipInfo(StubServer.Req req) {
        JsonObject s = ship(req.p("mmsi"));
        if (s == null) return StubServer.err(3005, "未找到该船舶");
        JsonObject p = new JsonObject();
        p.addProperty("mmsi", s.get("mmsi").getAsString());
        p.addProperty("ship_name", s.get("name").getAsString());
        p.addProperty("cn_ship_name", s.get("cn_name").getAsString());
        p.addProperty("sog", d(s, "speed"));
        p.addProperty("address", String.format(Locale.US, "%.4f°%s %.4f°%s", Math.abs(d(s, "lat")), d(s, "lat") < 0 ? "S" : "N",
                Math.abs(d(s, "lng")), d(s, "lng") < 0 ? "W" : "E"));
        p.addProperty("recv_time", time(lastTime(s)));
        p.addProperty("lng", d(s, "lng"));
        p.addProperty("lat", d(s, "lat"));
        JsonObject o = StubServer.ok(null);
        o.remove("data");
        o.addProperty("favorited", isFavourite(server.accounts.user(req), s.get("mmsi").getAsString()) ? 1 : 0);
        o.add("properties", p);
        return o;
    }

    /** The signed-in user's own ships (type 1) or favourites (type 2) as map features. */
    private Object myShips(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return StubServer.err(1022, "登陆过期，请重新登陆！");
        ShipRoutes.UserShips mine = server.shipRoutes.of(user.uin);
        JsonArray features = new JsonArray();
        for (ShipRoutes.Entry e : req.i("type", 2) == ShipRoutes.MY_SHIP ? mine.myShips : mine.favs) {
            JsonObject s = ship(e.mmsi);
            if (s != null) features.add(feature(s));
        }
        return collection(features);
    }

    /**
     * A ship's track from start to end (Unix seconds): every point for the line; dots at least one
     * lat/lng step apart (the app sends the span of 100 screen pixels), each with its time tip; arrows
     * where the course turns.
     */
    private Object history(StubServer.Req req) {
        JsonObject s = ship(req.p("mmsi"));
        if (s == null) return StubServer.err(3005, "未找到该船舶");
        long start = Long.parseLong(req.p("start")), end = Long.parseLong(req.p("end"));
        double stepLat = Math.abs(Double.parseDouble(req.p("lat"))), stepLng = Math.abs(Double.parseDouble(req.p("lng")));
        JsonArray features = new JsonArray(), dots = new JsonArray(), points = new JsonArray(), arrows = new JsonArray();
        JsonObject lastDot = null, previous = null;
        for (JsonElement e : s.getAsJsonArray("track")) {
            JsonObject t = e.getAsJsonObject();
            long when = t.get("time").getAsLong() + shift;
            if (when < start || when > end) continue;
            JsonObject f = new JsonObject();
            f.add("geometry", point(d(t, "lng"), d(t, "lat")));
            JsonObject p = new JsonObject();
            p.addProperty("recv_time", time(when));
            p.addProperty("bearing", d(t, "course"));
            f.add("properties", p);
            features.add(f);
            if (lastDot == null || Math.abs(d(t, "lat") - d(lastDot, "lat")) >= stepLat || Math.abs(d(t, "lng") - d(lastDot, "lng")) >= stepLng) {
                dots.add(f);
                points.add(f);
                lastDot = t;
            }
            if (previous != null && d(previous, "course") != d(t, "course")) arrows.add(f);
            previous = t;
        }
        JsonObject o = StubServer.ok(null);
        o.remove("data");
        o.add("features", features);
        o.add("dots", dots);
        o.add("points", points);
        o.add("arrows", arrows);
        return o;
    }
}

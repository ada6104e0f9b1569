/*
 * Part of the replacement server (see StubServer): ship search over server.ships, and each user's own ships,
 * favourites, ship groups, uploaded ship photos and per-ship alert settings.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ShipRoutes {
    public static final int MY_SHIP = 1;
    public static final int MY_FAV = 2;

    /** One added ship: own ships carry the photos and a review status ("0" pending, "1" verified). */
    public static class Entry {
        public String mmsi;
        public String name;
        public String grpId = "0";
        public String shipImg = "";
        public String certA = "";
        public String certB = "";
        public String status = "0";
        public long addTime = System.currentTimeMillis() / 1000;
    }

    public static class Group {
        public String id;
        public String name;
        public int type;
    }

    /** A user's ships, favourites and groups (the default group "0" is implicit in every type). */
    public static class UserShips {
        public final List<Entry> myShips = new ArrayList<Entry>();
        public final List<Entry> favs = new ArrayList<Entry>();
        public final List<Group> groups = new ArrayList<Group>();
    }

    private final StubServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** uin -> that user's ships. */
    public final Map<String, UserShips> byUin = new ConcurrentHashMap<String, UserShips>();
    /** "uin:mmsi" -> the alert settings of ship/myshipinfo (MyShipInfoEntity names); set by the alert routes. */
    public final Map<String, JsonObject> notify = new ConcurrentHashMap<String, JsonObject>();
    /** Uploaded ship photos by their URL path. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();

    ShipRoutes(StubServer s) {
        this.server = s;
        s.route("public/searchship", this::search);
        s.route("ship/myshiplist", req -> withUser(req, this::myShipList));
        s.route("ship/myshipinfo", req -> withUser(req, this::myShipInfo));
        s.route("ship/addship", req -> withUser(req, (u, r) -> addShip(u, r, MY_SHIP)));
        s.route("ship/addshipcoll", req -> withUser(req, (u, r) -> addShip(u, r, MY_FAV)));
        s.route("ship/delship", req -> withUser(req, (u, r) -> delShip(u, r, MY_SHIP)));
        s.route("ship/delshipcoll", req -> withUser(req, (u, r) -> delShip(u, r, MY_FAV)));
        s.route("Ship/read_myship", req -> withUser(req, (u, r) -> StubServer.ok(groups(u, MY_SHIP))));
        s.route("Ship/read_favorites", req -> withUser(req, (u, r) -> StubServer.ok(groups(u, MY_FAV))));
        s.route("ship/addgrp", req -> withUser(req, this::addGroup));
        s.route("ship/delgrp", req -> withUser(req, this::delGroup));
        s.route("ship/modgrpname", req -> withUser(req, this::renameGroup));
        s.route("ship/read_save_ship_img", this::savePhoto);
    }

    interface UserRoute {
        Object handle(Accounts.User user, StubServer.Req req) throws Exception;
    }

    private Object withUser(StubServer.Req req, UserRoute route) throws Exception {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return StubServer.err(1022, "登陆过期，请重新登陆！");
        return route.handle(user, req);
    }

    public UserShips of(String uin) {
        return byUin.computeIfAbsent(uin, k -> new UserShips());
    }

    private List<Entry> list(Accounts.User user, int type) {
        return type == MY_SHIP ? of(user.uin).myShips : of(user.uin).favs;
    }

    private static Entry find(List<Entry> list, String mmsi) {
        for (Entry e : list) if (e.mmsi.equals(mmsi)) return e;
        return null;
    }

    private Group group(Accounts.User user, String id) {
        for (Group g : of(user.uin).groups) if (g.id.equals(id)) return g;
        return null;
    }

    /** The seed ship with this MMSI, or null. */
    public JsonObject seedShip(String mmsi) {
        for (JsonElement e : server.ships) {
            if (e.getAsJsonObject().get("mmsi").getAsString().equals(mmsi)) return e.getAsJsonObject();
        }
        return null;
    }

    private Object search(StubServer.Req req) {
        String key = req.p("keyword").trim().toLowerCase(Locale.ROOT);
        int count = req.i("count", 10);
        JsonArray found = new JsonArray();
        for (JsonElement e : server.ships) {
            JsonObject s = e.getAsJsonObject();
            if (key.isEmpty() || found.size() >= count) break;
            if (s.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)
                    || s.get("cn_name").getAsString().contains(key)
                    || s.get("mmsi").getAsString().startsWith(key) || s.get("imo").getAsString().startsWith(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("ship_name", s.get("name").getAsString());
                o.addProperty("cn_ship_name", s.get("cn_name").getAsString());
                o.addProperty("mmsi", s.get("mmsi").getAsString());
                o.addProperty("imo_no", s.get("imo").getAsString());
                o.add("lng", s.get("lng"));
                o.add("lat", s.get("lat"));
                found.add(o);
            }
        }
        return StubServer.ok(found);
    }

    private Object myShipList(Accounts.User user, StubServer.Req req) {
        int page = Math.max(1, req.i("page", 1));
        int num = Math.max(1, req.i("num", 20));
        List<Entry> ships = of(user.uin).myShips;
        JsonArray rows = new JsonArray();
        for (int k = (page - 1) * num; k < Math.min(ships.size(), page * num); k++) {
            Entry e = ships.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("mmsi", e.mmsi);
            o.addProperty("ship_name", e.name);
            Group g = group(user, e.grpId);
            o.addProperty("grp_name", g == null ? "默认分组" : g.name);
            o.addProperty("ship_img", e.shipImg);
            o.addProperty("cert_a", e.certA);
            o.addProperty("cert_b", e.certB);
            o.addProperty("status", e.status);
            o.addProperty("add_time", String.valueOf(e.addTime));
            rows.add(o);
        }
        // paged lists sit one level deeper: {"data":{"data":[...]}}
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return StubServer.ok(data);
    }

    private Object myShipInfo(Accounts.User user, StubServer.Req req) {
        String mmsi = req.p("mmsi");
        int type = req.i("type", MY_SHIP);
        JsonObject o = new JsonObject();
        o.addProperty("uin", user.uin);
        o.addProperty("mmsi", mmsi);
        o.addProperty("type", type);
        Entry e = type == MY_SHIP || type == MY_FAV ? find(list(user, type), mmsi) : null;
        o.addProperty("grp_id", e == null ? "" : e.grpId);
        for (String f : new String[]{"kp_list", "port_list", "efence_list", "email_list", "nickname", "openid", "mobile_list"}) {
            o.addProperty(f, "");
        }
        for (String f : new String[]{"lockage_flag", "weather_flag", "wechat_notify", "email_notify", "sms_notify"}) {
            o.addProperty(f, "0");
        }
        o.addProperty("mobile", user.mobile);
        JsonObject bound = server.shipInfoRoutes.wechat.get(user.uin);
        if (bound != null) {
            o.add("openid", bound.get("openid"));
            o.add("nickname", bound.get("nickname"));
        }
        JsonObject saved = notify.get(user.uin + ":" + mmsi);
        if (saved != null) {
            for (Map.Entry<String, JsonElement> f : saved.entrySet()) o.add(f.getKey(), f.getValue());
        }
        return StubServer.ok(o);
    }

    private static boolean verified(Accounts.User user) {
        return flag(user, "real_name_flag") == 2 || flag(user, "company_flag") == 2;
    }

    private static long flag(Accounts.User user, String name) {
        JsonElement v = user.info.get(name);
        try {
            return v == null || v.isJsonNull() ? 0 : v.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Object addShip(Accounts.User user, StubServer.Req req, int type) {
        String mmsi = req.p("mmsi").trim();
        if (!mmsi.matches("\\d{9}")) return StubServer.err(3001, "MMSI格式不正确");
        String grpId = req.p("grp_id").isEmpty() ? "0" : req.p("grp_id");
        Group g = group(user, grpId);
        if (!grpId.equals("0") && (g == null || g.type != type)) return StubServer.err(3002, "分组不存在");
        List<Entry> list = list(user, type);
        if (find(list, mmsi) != null) {
            return StubServer.err(3003, type == MY_SHIP ? "该船舶已添加,不能重复添加" : "该船舶已收藏,不能重复收藏");
        }
        Entry e = new Entry();
        e.mmsi = mmsi;
        e.grpId = grpId;
        JsonObject seed = seedShip(mmsi);
        e.name = seed != null ? seed.get("cn_name").getAsString() : mmsi;
        if (type == MY_SHIP) {
            if (req.p("ship_img").isEmpty() || req.p("cert_a").isEmpty() || req.p("cert_b").isEmpty()) {
                return StubServer.err(3004, "请上传船舶照片、营运证和检验证书");
            }
            if (!req.p("ship_name").isEmpty()) e.name = req.p("ship_name");
            e.shipImg = req.p("ship_img");
            e.certA = req.p("cert_a");
            e.certB = req.p("cert_b");
        } else if (list.size() >= (verified(user) ? 1000 : 20)) {
            return verified(user) ? StubServer.err(3027, "收藏的船舶数量已达上限")
                    : StubServer.err(3020, "未认证用户最多可收藏20条船舶");
        }
        list.add(e);
        return StubServer.ok(null);
    }

    private Object delShip(Accounts.User user, StubServer.Req req, int type) {
        Entry e = find(list(user, type), req.p("mmsi"));
        if (e == null) return StubServer.err(3005, type == MY_SHIP ? "船舶不存在" : "未收藏该船舶");
        list(user, type).remove(e);
        return StubServer.ok(null);
    }

    /** The groups of one type with their ships (ShipGroupInfoEntity / ShipInfoInGroupEntity names). */
    private JsonArray groups(Accounts.User user, int type) {
        List<Group> all = new ArrayList<Group>();
        Group def = new Group();
        def.id = "0";
        def.name = "默认分组";
        all.add(def);
        for (Group g : of(user.uin).groups) if (g.type == type) all.add(g);
        JsonArray out = new JsonArray();
        for (Group g : all) {
            JsonArray ships = new JsonArray();
            for (Entry e : list(user, type)) {
                if (e.grpId.equals(g.id)) ships.add(shipInGroup(e, g));
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupid", g.id);
            o.addProperty("groupname", g.name);
            o.add("ships", ships);
            out.add(o);
        }
        return out;
    }

    private JsonObject shipInGroup(Entry e, Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("mmsi", e.mmsi);
        o.addProperty("groupid", g.id);
        o.addProperty("groupname", g.name);
        o.addProperty("ship_cover_img", e.shipImg);
        JsonObject s = seedShip(e.mmsi);
        if (s == null) {
            o.addProperty("cn_ship_name", e.name);
            return o;
        }
        o.addProperty("ship_name", s.get("name").getAsString());
        o.addProperty("cn_ship_name", s.get("cn_name").getAsString());
        o.addProperty("imo_no", s.get("imo").getAsString());
        o.addProperty("ship_type", s.get("type").getAsString());
        JsonObject desc = new JsonObject();
        desc.addProperty("name", s.get("type").getAsString());
        o.add("ship_type_desc", desc);
        o.addProperty("length", s.get("length").getAsString());
        o.addProperty("width", s.get("width").getAsString());
        // positions in millionths of a degree, as the lists read them
        o.addProperty("lng", String.valueOf(Math.round(s.get("lng").getAsDouble() * 1e6)));
        o.addProperty("lat", String.valueOf(Math.round(s.get("lat").getAsDouble() * 1e6)));
        o.addProperty("sog", s.get("speed").getAsString());
        o.addProperty("cog", s.get("course").getAsString());
        o.addProperty("nav_status_desc", s.get("speed").getAsDouble() > 0 ? "在航" : "停泊");
        return o;
    }

    private String checkName(Accounts.User user, String name, int type) {
        if (name.trim().isEmpty()) return "分组名不能为空";
        if (name.equals("默认分组")) return "分组名称已存在";
        for (Group g : of(user.uin).groups) if (g.type == type && g.name.equals(name)) return "分组名称已存在";
        return null;
    }

    private Object addGroup(Accounts.User user, StubServer.Req req) {
        int type = req.i("type", MY_SHIP);
        String name = req.p("grp_name");
        String bad = checkName(user, name, type);
        if (bad != null) return StubServer.err(3010, bad);
        Group g = new Group();
        g.id = String.valueOf(nextId.getAndIncrement());
        g.name = name;
        g.type = type;
        of(user.uin).groups.add(g);
        JsonObject data = new JsonObject();
        data.addProperty("grp_id", g.id);
        return StubServer.ok(data);
    }

    private Object delGroup(Accounts.User user, StubServer.Req req) {
        if (req.p("grp_id").equals("0")) return StubServer.err(3011, "默认分组不能删除");
        Group g = group(user, req.p("grp_id"));
        if (g == null) return StubServer.err(3012, "分组不存在");
        // the group's ships move to the default group
        for (Entry e : list(user, g.type)) if (e.grpId.equals(g.id)) e.grpId = "0";
        of(user.uin).groups.remove(g);
        return StubServer.ok(null);
    }

    private Object renameGroup(Accounts.User user, StubServer.Req req) {
        if (req.p("grp_id").equals("0")) return StubServer.err(3011, "默认分组不能修改");
        Group g = group(user, req.p("grp_id"));
        if (g == null) return StubServer.err(3012, "分组不存在");
        String bad = checkName(user, req.p("grp_name"), g.type);
        if (bad != null) return StubServer.err(3010, bad);
        g.name = req.p("grp_name");
        return StubServer.ok(null);
    }

    private Object savePhoto(StubServer.Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("url", "");
        byte[] file = req.files.get("ship_img_upload");
        if (server.accounts.user(req) == null) return withData(StubServer.err(1022, "登陆过期，请重新登陆！"), data);
        if (req.p("mmsi").isEmpty()) return withData(StubServer.err(3001, "没有MMSI数据"), data);
        if (file == null || file.length == 0) return withData(StubServer.err(3006, "未收到图片"), data);
        final String name = "shipimg/" + req.p("mmsi") + "_" + nextId.getAndIncrement() + ".jpg";
        photos.put(name, file);
        server.route(name, r -> {
            r.contentType = "image/jpeg";
            return photos.get(name);
        });
        data.addProperty("url", server.base() + "/" + name);
        return StubServer.ok(data);
    }

    private static JsonObject withData(JsonObject answer, JsonObject data) {
        answer.add("data", data);
        return answer;
    }
}

/*
 * Part of the replacement server (see StubServer): a ship's information - its details and the
 * companies that added it, photos, evaluations with tags and ratings, sailing log - and the key nodes,
 * ports, custom areas and WeChat binding that the alert screens read. Photos and evaluations need no
 * auditor here: they pass at once and show on the next read.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShipInfoRoutes {
    /** The wording of ratings 1 to 5. */
    static final String[] STARS = {"非常不好", "不好,比较差", "一般,需改善", "较好", "非常好"};
    /** Every evaluation tag; tag i is the bit 1 << i of tag_flag. */
    static final String[] TAGS = {"船况良好", "船员专业", "准时到港", "货物完好", "沟通顺畅", "船况较差", "经常延误", "货损货差"};
    /** The tags offered with each rating. */
    static final int[][] STAR_TAGS = {{5, 6, 7}, {5, 6, 7, 4}, {2, 4, 5, 6}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4}};
    static final String[][] KEY_NODES = {{"1", "三峡船闸"}, {"2", "葛洲坝船闸"}, {"3", "南京长江大桥"}, {"4", "苏通大桥"}, {"5", "吴淞口"}};
    static final String[][] PORTS = {{"101", "上海港"}, {"102", "南京港"}, {"103", "宁波舟山港"}, {"104", "江阴港"}, {"105", "重庆港"}, {"106", "广州港"}, {"107", "宜昌港"}};
    static final int PHOTO_PASSED = 1, PHOTO_ALL = 100;

    private final StubServer server;
    /** Photos, oldest first: mmsi, ship_img, ship_name, uin, status, add_time. */
    public final List<JsonObject> photos = new CopyOnWriteArrayList<JsonObject>();
    /** Evaluations, newest first, one per user and ship (CommentListBean.ListBean names). */
    public final List<JsonObject> evaluations = new CopyOnWriteArrayList<JsonObject>();
    /** Each user's custom areas (CustomAreaEntity names) and WeChat binding (openid, nickname). */
    public final Map<String, List<JsonObject>> areas = new ConcurrentHashMap<String, List<JsonObject>>();
    public final Map<String, JsonObject> wechat = new ConcurrentHashMap<String, JsonObject>();
    private int nextId = 1;

    ShipInfoRoutes(StubServer server) {
        this.server = server;
        server.route("ship/read_ship_alone", this::ship);
        server.route("base/read_ship_alone", this::ship);
        server.route("base/companyinfo", this::companies);
        server.route("ship/shipphotolist", this::photoList);
        server.route("ship/addshipphoto", this::addPhoto);
        server.route("public/getevaluatetag", req -> tags());
        server.route("evaluate/getinfo", this::myEvaluation);
        server.route("evaluate/addnew", this::addEvaluation);
        server.route("public/shipevaluate", this::evaluationList);
        server.route("base/getshipLog", this::sailingLog);
        server.route("ship/getkplist", req -> StubServer.ok(pairs(KEY_NODES, "efence_id", "name")));
        server.route("ship/getportlist", req -> StubServer.ok(pairs(PORTS, "port_id", "port_name")));
        server.route("ship/myefencelist", this::areaList);
        server.route("ship/read_user", this::wechatBinding);
    }

    private JsonObject seed(String mmsi) {
        return server.shipRoutes.seedShip(mmsi);
    }

    private static String s(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    /** Degrees as the app shows them, e.g. 121°30.000'E. */
    private static String dms(double v, String pos, String neg) {
        double a = Math.abs(v);
        int deg = (int) a;
        return String.format("%d°%06.3f'%s", deg, (a - deg) * 60, v < 0 ? neg : pos);
    }

    /** The ship's details under ShipInfoInGroupEntity's names. */
    Object ship(StubServer.Req req) {
        JsonObject seed = seed(req.p("mmsi"));
        if (seed == null) return StubServer.err(1, "船舶不存在");
        double lng = seed.get("lng").getAsDouble(), lat = seed.get("lat").getAsDouble();
        double speed = seed.get("speed").getAsDouble();
        JsonArray track = seed.getAsJsonArray("track");
        JsonObject o = new JsonObject();
        o.addProperty("mmsi", s(seed, "mmsi"));
        o.addProperty("ship_name", s(seed, "name"));
        o.addProperty("cn_ship_name", s(seed, "cn_name"));
        o.addProperty("ship_type", s(seed, "type_en"));
        JsonObject type = new JsonObject();
        type.addProperty("name", s(seed, "type"));
        o.add("ship_type_desc", type);
        o.addProperty("imo_no", s(seed, "imo"));
        o.addProperty("length", s(seed, "length"));
        o.addProperty("width", s(seed, "width"));
        // Positions in millionths of a degree, speed and course over ground in tenths.
        o.addProperty("lng", String.valueOf(Math.round(lng * 1000000)));
        o.addProperty("lat", String.valueOf(Math.round(lat * 1000000)));
        o.addProperty("lng_desc", dms(lng, "E", "W"));
        o.addProperty("lat_desc", dms(lat, "N", "S"));
        o.addProperty("sog", String.valueOf(Math.round(speed * 10)));
        o.addProperty("cog", String.valueOf(Math.round(seed.get("course").getAsDouble() * 10)));
        o.addProperty("true_head", s(seed, "course"));
        o.addProperty("nav_status_desc", speed > 0.5 ? "在航(主机推动)" : "锚泊");
        o.addProperty("recv_time", track.size() == 0 ? "" : track.get(track.size() - 1).getAsJsonObject().get("time").getAsString());
        JsonObject cover = lastPhoto(s(seed, "mmsi"));
        o.addProperty("ship_cover_img", cover == null ? "" : cover.get("ship_img").getAsString());
        Accounts.User user = server.accounts.user(req);
        o.addProperty("is_exists", user != null && owners(s(seed, "mmsi")).contains(user.uin) ? 1 : 0);
        return StubServer.ok(o);
    }

    /** The users whose ship list holds this ship (kept by the ships' routes). */
    List<String> owners(String mmsi) {
        List<String> uins = new ArrayList<String>();
        for (Map.Entry<String, ShipRoutes.UserShips> u : server.shipRoutes.byUin.entrySet()) {
            for (ShipRoutes.Entry e : u.getValue().myShips) if (e.mmsi.equals(mmsi)) uins.add(u.getKey());
        }
        return uins;
    }

    /** One card per user that added the ship: their name and phone. */
    Object companies(StubServer.Req req) {
        String mmsi = req.p("mmsi");
        JsonObject seed = seed(mmsi);
        if (seed == null) return StubServer.err(1, "船舶不存在");
        JsonArray list = new JsonArray();
        for (String uin : owners(mmsi)) {
            Accounts.User u = server.accounts.byUin.get(uin);
            if (u == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("mmsi", mmsi);
            c.addProperty("uin", uin);
            c.addProperty("ship_name", s(seed, "name"));
            c.addProperty("real_name", u.name);
            c.addProperty("mobile", u.mobile);
            c.addProperty("status", "1");
            list.add(c);
        }
        return StubServer.ok(list);
    }

    private JsonObject lastPhoto(String mmsi) {
        JsonObject last = null;
        for (JsonObject p : photos) if (s(p, "mmsi").equals(mmsi) && p.get("status").getAsInt() == PHOTO_PASSED) last = p;
        return last;
    }

    /** page (from 1) of num items of the list. */
    private static <T> List<T> page(List<T> all, StubServer.Req req) {
        int num = Math.max(1, req.i("num", 20)), from = (Math.max(1, req.i("page", 1)) - 1) * num;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + num));
    }

    private static JsonObject paged(List<JsonObject> all, StubServer.Req req) {
        JsonObject data = new JsonObject();
        data.add("data", StubServer.GSON.toJsonTree(page(all, req)));
        data.addProperty("total", all.size());
        return StubServer.ok(data);
    }

    Object photoList(StubServer.Req req) {
        int status = req.i("status", PHOTO_ALL);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject p : photos) {
            if (s(p, "mmsi").equals(req.p("mmsi")) && (status == PHOTO_ALL || p.get("status").getAsInt() == status)) all.add(0, p);
        }
        return paged(all, req);
    }

    Object addPhoto(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return Accounts.notSignedIn();
        if (seed(req.p("mmsi")) == null) return StubServer.err(1, "船舶不存在");
        if (req.p("ship_img").isEmpty()) return StubServer.err(2, "请上传船舶照片");
        JsonObject p = new JsonObject();
        p.addProperty("mmsi", req.p("mmsi"));
        p.addProperty("ship_img", req.p("ship_img"));
        p.addProperty("ship_name", req.p("ship_name"));
        p.addProperty("uin", user.uin);
        p.addProperty("status", PHOTO_PASSED);
        p.addProperty("add_time", System.currentTimeMillis() / 1000);
        photos.add(p);
        return StubServer.ok(null);
    }

    /** Each rating's wording and tags, and the whole tag list in bit order. */
    Object tags() {
        JsonArray data = new JsonArray(), all = new JsonArray();
        for (int star = 0; star < STARS.length; star++) {
            JsonObject d = new JsonObject();
            d.addProperty("name", STARS[star]);
            JsonArray tags = new JsonArray();
            for (int t : STAR_TAGS[star]) tags.add(tag(t));
            d.add("tags", tags);
            data.add(d);
        }
        for (int t = 0; t < TAGS.length; t++) all.add(tag(t));
        JsonObject o = StubServer.ok(data);
        o.add("tags", all);
        return o;
    }

    private static JsonObject tag(int t) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", 1 << t);
        o.addProperty("name", TAGS[t]);
        return o;
    }

    private JsonObject evaluation(String uin, String mmsi) {
        for (JsonObject e : evaluations) if (s(e, "uin").equals(uin) && s(e, "mmsi").equals(mmsi)) return e;
        return null;
    }

    /** The user's own evaluation of the ship; data is null when there is none. */
    Object myEvaluation(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return StubServer.err(1023, "请先登录");
        return StubServer.ok(evaluation(user.uin, req.p("mmsi")));
    }

    /** A new evaluation replaces the user's earlier one of that ship. */
    synchronized Object addEvaluation(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return Accounts.notSignedIn();
        String mmsi = req.p("mmsi");
        if (seed(mmsi) == null) return StubServer.err(1, "船舶不存在");
        int star = req.i("star_value", 0), flag = req.i("tag_flag", 0);
        if (star < 1 || star > 5) return StubServer.err(2, "请选择船舶评价分数");
        if (flag >> TAGS.length != 0 || flag < 0) return StubServer.err(3, "评价标签有误");
        if (flag == 0 && req.p("evaluate_content").trim().isEmpty()) return StubServer.err(4, "标签和评价内容至少选择或填写一项");
        JsonObject old = evaluation(user.uin, mmsi);
        if (old != null) evaluations.remove(old);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject e = new JsonObject();
        e.addProperty("evaluate_id", String.valueOf(nextId++));
        e.addProperty("create_time", now);
        e.addProperty("update_time", now);
        e.addProperty("mmsi", mmsi);
        e.addProperty("uin", user.uin);
        e.addProperty("star_value", String.valueOf(star));
        e.addProperty("tag_flag", String.valueOf(flag));
        e.addProperty("evaluate_content", req.p("evaluate_content").trim());
        e.addProperty("audit_status", "1");
        evaluations.add(0, e);
        return StubServer.ok(null);
    }

    /**
     * The ship's evaluations, filtered by one tag bit (0: all), with the average rating, the count
     * and each tag that was given (first "全部" with tid 0).
     */
    Object evaluationList(StubServer.Req req) {
        String mmsi = req.p("mmsi");
        int filter = req.i("tag_flag", 0);
        List<JsonObject> ofShip = new ArrayList<JsonObject>(), shown = new ArrayList<JsonObject>();
        int[] counts = new int[TAGS.length];
        float sum = 0;
        for (JsonObject e : evaluations) {
            if (!s(e, "mmsi").equals(mmsi)) continue;
            ofShip.add(e);
            int flag = e.get("tag_flag").getAsInt();
            sum += e.get("star_value").getAsInt();
            for (int t = 0; t < TAGS.length; t++) if ((flag >> t & 1) == 1) counts[t]++;
            if (filter == 0 || (flag & filter) != 0) shown.add(e);
        }
        JsonArray tags = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("name", "全部");
        any.addProperty("tid", 0);
        any.addProperty("total", ofShip.size());
        tags.add(any);
        for (int t = 0; t < TAGS.length; t++) {
            if (counts[t] == 0) continue;
            JsonObject o = tag(t);
            o.addProperty("total", counts[t]);
            tags.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", StubServer.GSON.toJsonTree(page(shown, req)));
        data.add("tags", tags);
        data.addProperty("star", ofShip.isEmpty() ? 0 : Math.round(sum / ofShip.size() * 10) / 10f);
        data.addProperty("total", String.valueOf(ofShip.size()));
        return StubServer.ok(data);
    }

    /** Log entries of one type (0: all), newest first: 1 port, 2 water area, 3 wharf, 4 lock, 5 state. */
    Object sailingLog(StubServer.Req req) {
        JsonObject seed = seed(req.p("mmsi"));
        if (seed == null) return StubServer.err(1, "船舶不存在");
        int type = req.i("type", 0);
        List<JsonObject> all = new ArrayList<JsonObject>();
        if (seed.has("log")) {
            for (JsonElement el : seed.getAsJsonArray("log")) {
                JsonObject l = el.getAsJsonObject();
                if (type != 0 && l.get("type").getAsInt() != type) continue;
                JsonObject o = new JsonObject();
                o.addProperty("content", s(l, "content"));
                o.addProperty("log_time", l.get("time").getAsLong());
                all.add(o);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.get("log_time").getAsLong(), a.get("log_time").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("data", StubServer.GSON.toJsonTree(page(all, req)));
        return StubServer.ok(data);
    }

    private static JsonArray pairs(String[][] rows, String id, String name) {
        JsonArray list = new JsonArray();
        for (String[] r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty(id, r[0]);
            o.addProperty(name, r[1]);
            list.add(o);
        }
        return list;
    }

    /** The user's custom areas with the given status (100: all). */
    Object areaList(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return Accounts.notSignedIn();
        int status = req.i("status", 100);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject a : areas.getOrDefault(user.uin, new ArrayList<JsonObject>())) {
            if (status == 100 || s(a, "status").equals(String.valueOf(status))) all.add(a);
        }
        return paged(all, req);
    }

    /** The WeChat account bound for the user's alerts; an empty openid when none is bound. */
    Object wechatBinding(StubServer.Req req) {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return Accounts.notSignedIn();
        JsonObject w = wechat.get(user.uin);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("openid", "");
            w.addProperty("nickname", "");
        }
        return StubServer.ok(w);
    }
}

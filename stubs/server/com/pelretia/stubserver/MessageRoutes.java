/*
 * Part of the replacement server (see StubServer): each user's system messages, ship notices and
 * ship alerts, and the WeChat notice QR code (a real QR PNG drawn with zxing) with the follow that
 * binds the user's WeChat. A user's messages, notices and two alerts are seeded from server.ships
 * on the user's first request here. Alerts live in shipRoutes.notify ("uin:mmsi"), which
 * ship/myshipinfo reads back.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class MessageRoutes {
    static final String[] LISTS = {"kp_list", "port_list", "efence_list", "email_list", "mobile_list"};
    static final String[] FLAGS = {"lockage_flag", "weather_flag", "wechat_notify", "sms_notify", "email_notify"};

    /** One user's system messages (MyMessageEntity names) and ship notices (ShipNoticeEntity names). */
    public static class Box {
        public final List<JsonObject> messages = new ArrayList<JsonObject>();
        public final List<JsonObject> notices = new ArrayList<JsonObject>();
    }

    private final StubServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** uin -> that user's messages and notices. */
    public final Map<String, Box> boxes = new ConcurrentHashMap<String, Box>();
    /** QR ticket -> the uin it was drawn for. */
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

    MessageRoutes(StubServer s) {
        this.server = s;
        s.route("user/mynotes", req -> withUser(req, this::myNotes));
        s.route("user/bread", req -> withUser(req, this::readNotice));
        s.route("user/getmyinfo", req -> withUser(req, this::myMessages));
        s.route("user/readmsg", req -> withUser(req, (b, u, r) -> changeMessages(b, r, false)));
        s.route("user/delmsg", req -> withUser(req, (b, u, r) -> changeMessages(b, r, true)));
        s.route("notify/selectshipnotify", req -> withUser(req, this::alerts));
        s.route("notify/addshipnotify", req -> withUser(req, this::addAlert));
        s.route("notify/setswitch", req -> withUser(req, (b, u, r) -> changeAlert(u, r, false)));
        s.route("notify/delshipnotify", req -> withUser(req, (b, u, r) -> changeAlert(u, r, true)));
        s.route("ship/getqrcode", req -> withUser(req, this::qrCode));
        s.route("wx/qrcode", this::qrPng);
        s.route("wx/follow", this::follow);
    }

    interface BoxRoute {
        Object handle(Box box, Accounts.User user, StubServer.Req req) throws Exception;
    }

    private Object withUser(StubServer.Req req, BoxRoute route) throws Exception {
        Accounts.User user = server.accounts.user(req);
        if (user == null) return Accounts.notSignedIn();
        Box box = box(user);
        synchronized (box) {
            return route.handle(box, user, req);
        }
    }

    /** The user's box, seeded on first use. */
    public synchronized Box box(Accounts.User user) {
        Box box = boxes.get(user.uin);
        if (box == null) {
            box = new Box();
            seed(box, user);
            boxes.put(user.uin, box);
        }
        return box;
    }

    /** Unread system messages of the user (the unread badge, user/getmsgnum). */
    public int unread(String uin) {
        Accounts.User user = server.accounts.byUin.get(uin);
        if (user == null) return 0;
        Box box = box(user);
        int n = 0;
        synchronized (box) {
            for (JsonObject m : box.messages) if (m.get("read_flag").getAsInt() == 0) n++;
        }
        return n;
    }

    /** A welcome message and one position message per ship; alerts on the first two ships, each with two weather notices at its track points. */
    private void seed(Box box, Accounts.User user) {
        long first = Long.MAX_VALUE;
        int k = 0;
        for (JsonElement e : server.ships) {
            JsonObject ship = e.getAsJsonObject();
            JsonArray track = ship.getAsJsonArray("track");
            long last = track.get(track.size() - 1).getAsJsonObject().get("time").getAsLong() + k;
            first = Math.min(first, last);
            box.messages.add(message(1, "业务消息", s(ship, "cn_name") + "位置更新", "<p>" + s(ship, "cn_name") + "(MMSI "
                    + s(ship, "mmsi") + ") 航速" + s(ship, "speed") + "节，航向" + s(ship, "course") + "°，位于"
                    + pos(ship) + "。</p>", last));
            if (k < 2) {
                JsonObject a = new JsonObject();
                for (String f : LISTS) a.addProperty(f, "");
                for (String f : FLAGS) a.addProperty(f, "0");
                a.addProperty("weather_flag", "1");
                a.addProperty("sms_notify", "1");
                a.addProperty("mobile_list", user.mobile);
                putAlert(user, ship, a);
                for (int p = 1; p <= 2; p++) {
                    JsonObject point = track.get(p).getAsJsonObject();
                    JsonObject n = new JsonObject();
                    n.addProperty("notify_id", nextId.getAndIncrement());
                    n.addProperty("type", 5);
                    n.addProperty("uin", Integer.parseInt(user.uin));
                    n.addProperty("title", s(ship, "cn_name") + "天气情况通知");
                    n.addProperty("mmsi", Integer.parseInt(s(ship, "mmsi")));
                    n.addProperty("ship_name", s(ship, "cn_name"));
                    n.addProperty("pos_name", pos(point));
                    n.addProperty("add_time", point.get("time").getAsLong() + k);
                    n.addProperty("read_flag", 0);
                    box.notices.add(n);
                }
            }
            k++;
        }
        box.messages.add(message(0, "系统消息", "欢迎使用船舶通知", "<p>在“我的通知”中可为船舶设置到港、过闸、天气等通知。</p>", first - 86400));
        Collections.sort(box.messages, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("msg_time").getAsLong(), a.get("msg_time").getAsLong());
            }
        });
    }

    private JsonObject message(int type, String typeName, String title, String content, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("seq", nextId.getAndIncrement());
        m.addProperty("msg_type", type);
        m.addProperty("msg_type_name", typeName);
        m.addProperty("msg_title", title);
        m.addProperty("msg_content", content);
        m.addProperty("msg_time", time);
        m.addProperty("read_flag", 0);
        return m;
    }

    /** The user's notices added after start_time, oldest first, at most num. */
    private Object myNotes(Box box, Accounts.User user, StubServer.Req req) {
        long start = req.i("start_time", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : box.notices) if (n.get("add_time").getAsLong() > start) list.add(n);
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("add_time").getAsLong(), b.get("add_time").getAsLong());
            }
        });
        return StubServer.ok(list.subList(0, Math.min(list.size(), req.i("num", 20))));
    }

    /** Marks the ship's notices up to notify_id read. */
    private Object readNotice(Box box, Accounts.User user, StubServer.Req req) {
        int id = req.i("notify_id", -1);
        boolean found = false;
        for (JsonObject n : box.notices) {
            if (n.get("mmsi").getAsString().equals(req.p("mmsi")) && n.get("notify_id").getAsInt() <= id) {
                found |= n.get("notify_id").getAsInt() == id;
                n.addProperty("read_flag", 1);
            }
        }
        return found ? StubServer.ok(null) : StubServer.err(2101, "通知不存在");
    }

    /** A page of messages, newest first; type 0 is every type, status 1 only the unread. */
    private Object myMessages(Box box, Accounts.User user, StubServer.Req req) {
        int type = req.i("type", 0), status = req.i("status", 0), num = req.i("num", 20), page = req.i("page", 1);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : box.messages) {
            if (type > 0 && m.get("msg_type").getAsInt() != type) continue;
            if (status == 1 && m.get("read_flag").getAsInt() != 0) continue;
            list.add(m);
        }
        int from = Math.min(list.size(), Math.max(0, (page - 1) * num));
        JsonObject data = new JsonObject();
        data.add("message", StubServer.GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + num))));
        return StubServer.ok(data);
    }

    /** Marks read (or deletes) the messages msg_id lists ("12,15"); every one must be the user's. */
    private Object changeMessages(Box box, StubServer.Req req, boolean delete) {
        List<JsonObject> hit = new ArrayList<JsonObject>();
        for (String id : req.p("msg_id").split(",")) {
            JsonObject found = null;
            for (JsonObject m : box.messages) if (m.get("seq").getAsString().equals(id.trim())) found = m;
            if (found == null) return StubServer.err(2001, "消息不存在");
            hit.add(found);
        }
        for (JsonObject m : hit) {
            if (delete) box.messages.remove(m);
            else m.addProperty("read_flag", 1);
        }
        return StubServer.ok(null);
    }

    private void putAlert(Accounts.User user, JsonObject ship, JsonObject a) {
        a.addProperty("ship_name", s(ship, "name"));
        a.addProperty("cn_ship_name", s(ship, "cn_name"));
        // notify_flag "0": the alert is on, "1": switched off (the my tab's labels and toasts read it so)
        if (!a.has("notify_flag")) a.addProperty("notify_flag", "0");
        if (!a.has("add_time")) a.addProperty("add_time", nextId.getAndIncrement());
        server.shipRoutes.notify.put(user.uin + ":" + s(ship, "mmsi"), a);
    }

    /** The user's alerts, newest first, filtered by keyword (name or MMSI), a page at a time. */
    private Object alerts(Box box, Accounts.User user, StubServer.Req req) {
        String keyword = req.p("keyword").toLowerCase(Locale.US);
        int num = req.i("num", 20), page = req.i("page", 1);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonObject> e : server.shipRoutes.notify.entrySet()) {
            if (!e.getKey().startsWith(user.uin + ":")) continue;
            JsonObject a = e.getValue().deepCopy();
            String mmsi = e.getKey().substring(user.uin.length() + 1);
            if (!(s(a, "ship_name") + " " + s(a, "cn_ship_name") + " " + mmsi).toLowerCase(Locale.US).contains(keyword)) continue;
            a.addProperty("mmsi", mmsi);
            JsonObject ship = ship(mmsi);
            a.addProperty("address", ship == null ? "" : pos(ship));
            JsonObject newest = null;
            for (JsonObject n : box.notices) {
                if (n.get("mmsi").getAsString().equals(mmsi) && (newest == null
                        || n.get("add_time").getAsLong() > newest.get("add_time").getAsLong())) newest = n;
            }
            a.addProperty("last_time", newest == null ? "0" : newest.get("add_time").getAsString());
            a.addProperty("msg_time", newest == null ? "" : time(newest.get("add_time").getAsLong()));
            a.addProperty("port_name", newest == null ? "" : s(newest, "pos_name"));
            list.add(a);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong());
            }
        });
        int from = Math.min(list.size(), Math.max(0, (page - 1) * num));
        JsonObject data = new JsonObject();
        data.addProperty("uin", Integer.parseInt(user.uin));
        data.addProperty("page", page);
        data.addProperty("num", num);
        data.addProperty("total_num", list.size());
        data.addProperty("total_page", (list.size() + num - 1) / num);
        data.add("data", StubServer.GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + num))));
        return StubServer.ok(data);
    }

    /** Adds or replaces the alert of a ship; a list sent as "empty" is empty, a field not sent keeps its value. */
    private Object addAlert(Box box, Accounts.User user, StubServer.Req req) {
        JsonObject ship = ship(req.p("mmsi"));
        if (ship == null) return StubServer.err(3101, "船舶不存在");
        JsonObject old = server.shipRoutes.notify.get(user.uin + ":" + req.p("mmsi"));
        JsonObject a = old == null ? new JsonObject() : old.deepCopy();
        for (String f : LISTS) {
            if (req.params.containsKey(f)) a.addProperty(f, "empty".equals(req.p(f)) ? "" : req.p(f));
            else if (!a.has(f)) a.addProperty(f, "");
        }
        for (String f : FLAGS) {
            if (req.params.containsKey(f)) a.addProperty(f, req.p(f));
            else if (!a.has(f)) a.addProperty(f, "0");
        }
        putAlert(user, ship, a);
        return StubServer.ok(null);
    }

    /** Switches the ship's alert on or off, or deletes it. */
    private Object changeAlert(Accounts.User user, StubServer.Req req, boolean delete) {
        String key = user.uin + ":" + req.p("mmsi");
        JsonObject a = server.shipRoutes.notify.get(key);
        if (a == null) return StubServer.err(3102, "通知不存在");
        if (delete) server.shipRoutes.notify.remove(key);
        else a.addProperty("notify_flag", "0".equals(s(a, "notify_flag")) ? "1" : "0");
        return StubServer.ok(null);
    }

    /** The address of the user's follow QR code picture. */
    private Object qrCode(Box box, Accounts.User user, StubServer.Req req) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, user.uin);
        return StubServer.ok(server.base() + "/wx/qrcode?ticket=" + ticket);
    }

    /** The QR picture: it holds the follow address of the ticket. */
    private Object qrPng(StubServer.Req req) throws Exception {
        if (!tickets.containsKey(req.p("ticket"))) return StubServer.err(3201, "二维码已失效");
        BitMatrix m = new QRCodeWriter().encode(server.base() + "/wx/follow?ticket=" + req.p("ticket"),
                BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        req.contentType = "image/png";
        return out.toByteArray();
    }

    /** WeChat's call when the user follows through the QR code: binds openid and nickname to the ticket's user. */
    private Object follow(StubServer.Req req) {
        // Here the follow arrives as a plain request that carries openid and nickname. WeChat
        // itself reports a follow made through a QR code as an XML event push, which names the
        // follower's openid and the code's scene but gives no nickname.
        String uin = tickets.get(req.p("ticket"));
        if (uin == null || req.p("openid").isEmpty()) return StubServer.err(3201, "二维码已失效");
        JsonObject w = new JsonObject();
        w.addProperty("openid", req.p("openid"));
        w.addProperty("nickname", req.p("nickname"));
        server.shipInfoRoutes.wechat.put(uin, w);
        return StubServer.ok(null);
    }

    private JsonObject ship(String mmsi) {
        for (JsonElement e : server.ships) {
            if (s(e.getAsJsonObject(), "mmsi").equals(mmsi)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String s(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String pos(JsonObject o) {
        return String.format(Locale.US, "%.2f°N %.2f°E", o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
    }

    private static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }
}

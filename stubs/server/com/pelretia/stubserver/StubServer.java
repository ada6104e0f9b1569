/*
 * Replacement for the app's server, for tests and the start example: a small HTTP server on a free
 * loopback port that keeps its state in memory, seeded from ships.json beside this file. Routes are
 * keyed by the last two segments of the path the app sends ("public/gentoken", "Ship/read_myship"),
 * whatever host and prefix the app's URL names. Answers use the app's form: code 0 is success, msg, data.
 */
package com.pelretia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** The system property that points the app at this server (read by OkHttp3Util). */
    public static final String SETTING = "pelretia.server";

    public interface Route {
        /** Returns the answer: a String is sent as it is, any other object as JSON. */
        Object handle(Req req) throws Exception;
    }

    /** A request as the routes see it: method, path, and the parameters of query, form and multipart. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        public final Map<String, String> responseHeaders = new LinkedHashMap<String, String>();
        public String contentType = "application/json; charset=utf-8";

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The cookie value the app sends back, or "". */
        public String cookie(String name) {
            String all = headers.get("cookie");
            if (all != null) {
                for (String part : all.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return "";
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    /** Every request path the server answered, oldest first (tests read it to see what the app asked). */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** The SMS gateway's outbox: each code "sent" to a phone, as "mobile:code". */
    public final List<String> outbox = new java.util.concurrent.CopyOnWriteArrayList<String>();
    public final JsonArray ships;
    public Accounts accounts;
    /** The ads and the end of a session (StartRoutes). */
    public StartRoutes startRoutes;
    /** Users' avatars, verification pictures and feedback (ProfileRoutes). */
    public ProfileRoutes profileRoutes;
    /** Each user's ships, favourites and groups (ShipRoutes). */
    public ShipRoutes shipRoutes;
    /** Ship information, its lists and the WeChat notice binding (ShipInfoRoutes). */
    public ShipInfoRoutes shipInfoRoutes;
    /** Each user's messages, ship notices and alerts; messages.unread(uin) is the unread count (MessageRoutes). */
    public MessageRoutes messages;

    public StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("ships.json");
        ships = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts a server and points the app at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        Routes.install(server);
        server.http.start();
        System.setProperty(SETTING, server.base());
        return server;
    }

    public void stop() {
        System.clearProperty(SETTING);
        http.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String key, Route route) {
        routes.put(key, route);
    }

    /** Sends a code to a phone: the gateway keeps it in the outbox and prints it. */
    public void sms(String mobile, String code) {
        outbox.add(mobile + ":" + code);
        System.out.println("[sms to " + mobile + "] " + code);
    }

    /** The last code sent to this phone, or "". */
    public String lastSms(String mobile) {
        for (int k = outbox.size() - 1; k >= 0; k--) {
            if (outbox.get(k).startsWith(mobile + ":")) return outbox.get(k).substring(mobile.length() + 1);
        }
        return "";
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String key(String path) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        if (parts.length < 2) return path;
        return parts[parts.length - 2] + "/" + parts[parts.length - 1];
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Req req = new Req(ex.getRequestMethod(), path);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(req.headers.get("content-type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0 && !type.contains("json")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        log.add(path);
        Route route = routes.get(key(path));
        int status = 200;
        byte[] out;
        try {
            Object answer = route == null ? err(404, "no such path: " + path) : route.handle(req);
            if (route == null) status = 404;
            out = (answer instanceof byte[]) ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(err(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", req.contentType);
        for (Map.Entry<String, String> h : req.responseHeaders.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary.replace("\"", "");
        List<String> parts = new ArrayList<String>();
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            if (part.startsWith("--") || part.trim().isEmpty()) continue;
            parts.add(part);
        }
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name.group(1), bytes);
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}

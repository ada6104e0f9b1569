/*
 * Part of the replacement server (see StubServer): the app's start and frame. The activities the
 * operator placed (base/activity; each at a position, 1 the start screen, with its picture served at
 * /ad/<n>.png; the home banner's public/ad is served by MapRoutes), the unread badge, and the end of a
 * session: user/deltoken ends the token, user/logoutapitoken clears the web login cookie.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StartRoutes {
    private final StubServer server;
    private final AtomicInteger nextPic = new AtomicInteger(1);
    /** Every activity, under the names ActivityInfoEntity reads. */
    public final JsonArray activities = new JsonArray();

    StartRoutes(StubServer server) {
        this.server = server;
        server.route("base/activity", req -> StubServer.ok(at(req.i("type", -1))));
        // The unread badge: the user's unread system messages (type 0, status 1), kept by server.messages.
        server.route("user/getmsgnum", req -> {
            Accounts.User u = server.accounts.user(req);
            if (u == null) return Accounts.notSignedIn();
            return StubServer.ok(Accounts.map("total", server.messages.unread(u.uin)));
        });
        server.route("user/deltoken", req -> {
            if (!server.accounts.tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            server.accounts.tokens.remove(req.p("token"));
            return StubServer.ok(null);
        });
        server.route("user/logoutapitoken", req -> {
            req.responseHeaders.put("Set-Cookie", "token=; Max-Age=0; Path=/");
            return StubServer.ok(null);
        });
    }

    /** Places an activity at a position with a picture of its own; skipTime: the seconds a start ad stays. */
    public JsonObject addActivity(int position, String title, String webUrl, int skipTime) throws IOException {
        final String name = "a" + nextPic.getAndIncrement() + ".png";
        BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        final byte[] bytes = png.toByteArray();
        server.route("ad/" + name, req -> {
            req.contentType = "image/png";
            return bytes;
        });
        JsonObject ad = new JsonObject();
        ad.addProperty("activity_posi", position);
        ad.addProperty("title", title);
        ad.addProperty("pic_url", "https://img.vesseltrack.example/ad/" + name);
        ad.addProperty("web_url", webUrl);
        ad.addProperty("skip_time", skipTime);
        activities.add(ad);
        return ad;
    }

    private JsonArray at(int position) {
        JsonArray list = new JsonArray();
        for (JsonElement ad : activities) {
            if (ad.getAsJsonObject().get("activity_posi").getAsInt() == position) list.add(ad);
        }
        return list;
    }
}

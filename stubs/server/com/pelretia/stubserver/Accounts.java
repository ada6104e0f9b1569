/*
 * Part of the replacement server (see StubServer): the users, their tokens and their details, and
 * the sign-in routes.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Accounts {
    public static class User {
        public String uin;
        public String mobile = "";
        public String password = "";
        public String unionid = "";
        public String name = "";
        /** The details the app reads as UserInfoEntity, under their JSON names. */
        public final JsonObject info = new JsonObject();
    }

    private final StubServer server;
    private final AtomicInteger nextUin = new AtomicInteger(10001);
    public final Map<String, User> byUin = new ConcurrentHashMap<String, User>();
    /** Every token the server gave out, with the user it is signed in as ("" before a login). */
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    /** The picture code last drawn for each token. */
    public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    /** The SMS code last sent to each phone, until it is used. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** WeChat's side: the one-time auth codes it gave out, with the WeChat account (unionid). */
    private final Map<String, String> wechatCodes = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer server) {
        this.server = server;
        server.route("public/gentoken", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, "");
            return StubServer.ok(map("token", token));
        });
        server.route("public/loginpwd", req -> {
            if (!tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            User u = byMobile(req.p("phone"));
            if (u == null) return StubServer.err(1101, "该手机号未注册");
            if (u.password.isEmpty() || !u.password.equals(req.p("loginpwd"))) return StubServer.err(1102, "密码错误");
            return signIn(req, u, false);
        });
        // The picture code, drawn for the token that asks and kept until a code request checks it.
        server.route("public/picverify", req -> {
            String code = digits(4);
            captchas.put(req.p("token"), code);
            req.contentType = "image/png";
            return picture(code);
        });
        // A number the server does not know yet (a new account) needs the picture code first.
        server.route("public/smsverify", req -> {
            if (!tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            String phone = req.p("phone");
            if (!phone.matches("1[3-9]\\d{9}")) return StubServer.err(1112, "手机号码格式错误");
            if (byMobile(phone) == null) {
                if (req.p("verify").isEmpty()) return StubServer.err(1115, "请输入图形验证码");
                String pic = captchas.remove(req.p("token"));
                if (!req.p("verify").equals(pic)) return StubServer.err(1116, "图形验证码错误");
            }
            String code = digits(4);
            smsCodes.put(phone, code);
            server.sms(phone, code);
            return StubServer.ok(null);
        });
        // SMS login: a number not known yet becomes a new user (isnew 1, who is asked for a password).
        server.route("public/login", req -> {
            if (!tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            if (!checkSms(req)) return smsWrong();
            User u = byMobile(req.p("phone"));
            boolean isNew = u == null;
            if (isNew) u = create(req.p("phone"));
            return signIn(req, u, isNew);
        });
        server.route("user/setpassword", req -> {
            User u = user(req);
            if (u == null) return notSignedIn();
            if (req.p("newpwd").length() < 6) return StubServer.err(1103, "密码至少6位");
            u.password = req.p("newpwd");
            return StubServer.ok(null);
        });
        server.route("public/resetpwd", req -> {
            User u = byMobile(req.p("phone"));
            if (u == null) return StubServer.err(1101, "该手机号未注册");
            if (!checkSms(req)) return smsWrong();
            if (req.p("newpwd").length() < 6) return StubServer.err(1103, "密码至少6位");
            u.password = req.p("newpwd");
            return StubServer.ok(null);
        });
        // WeChat login: the auth code WeChat gave the app is exchanged for the WeChat account; an
        // account with no user yet must bind a phone first.
        server.route("public/wxlogin", req -> {
            if (!tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            String unionid = wechatCodes.remove(req.p("code"));
            if (unionid == null) return StubServer.err(1130, "微信授权已失效，请重试");
            for (User u : byUin.values()) if (u.unionid.equals(unionid)) return signIn(req, u, false);
            return StubServer.ok(map("bindrequire", 1, "unionid", unionid));
        });
        server.route("public/bindmobile", req -> {
            if (!tokens.containsKey(req.p("token"))) return StubServer.err(1001, "token无效，请重新获取");
            if (req.p("unionid").isEmpty()) return StubServer.err(1131, "缺少微信账号");
            if (!checkSms(req)) return smsWrong();
            User u = byMobile(req.p("phone"));
            boolean isNew = u == null;
            if (isNew) u = create(req.p("phone"));
            u.unionid = req.p("unionid");
            return signIn(req, u, isNew);
        });
        server.route("user/getuserinfo", req -> {
            User u = user(req);
            return u == null ? notSignedIn() : StubServer.ok(info(u));
        });
        // The web session: answers who is signed in and sets the login cookie the pages use.
        server.route("user/loginapitoken", req -> {
            User u = user(req);
            req.responseHeaders.put("Set-Cookie", "token=" + req.p("token") + "; Path=/");
            return u == null ? notSignedIn() : StubServer.ok(map("uin", u.uin, "name", u.name));
        });
    }

    public User create(String mobile) {
        User u = new User();
        u.uin = String.valueOf(nextUin.getAndIncrement());
        u.mobile = mobile;
        u.name = mobile;
        byUin.put(u.uin, u);
        return u;
    }

    public User byMobile(String mobile) {
        for (User u : byUin.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** WeChat's part: the auth code WeChat hands the app when this WeChat account agrees to sign in. */
    public String wechatAuthCode(String unionid) {
        String code = "wx" + digits(8);
        wechatCodes.put(code, unionid);
        return code;
    }

    private boolean checkSms(StubServer.Req req) {
        String code = smsCodes.get(req.p("phone"));
        return code != null && code.equals(req.p("sms")) && smsCodes.remove(req.p("phone"), code);
    }

    private static JsonObject smsWrong() {
        return StubServer.err(1120, "短信验证码错误");
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** The code drawn as a small PNG with some noise lines. */
    private byte[] picture(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.GRAY);
        for (int k = 0; k < 6; k++) g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int k = 0; k < code.length(); k++) g.drawString(code.substring(k, k + 1), 12 + k * 22, 29 + random.nextInt(6) - 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The user the request's token (parameter or cookie) is signed in as, or null. */
    public User user(StubServer.Req req) {
        String token = req.p("token");
        if (token.isEmpty()) token = req.cookie("token");
        String uin = token.isEmpty() ? null : tokens.get(token);
        return uin == null || uin.isEmpty() ? null : byUin.get(uin);
    }

    /** The user's details as UserInfoEntity reads them. */
    public JsonObject info(User u) {
        JsonObject o = u.info.deepCopy();
        o.addProperty("uin", u.uin);
        o.addProperty("username", u.name);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    static JsonObject notSignedIn() {
        return StubServer.err(1022, "请先登录");
    }

    /** Binds the request's token to the user and answers with the login data. */
    JsonObject signIn(StubServer.Req req, User u, boolean isNew) {
        tokens.put(req.p("token"), u.uin);
        return StubServer.ok(map("uin", u.uin, "name", u.name, "isnew", isNew ? 1 : 0, "bindrequire", 0));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }
}

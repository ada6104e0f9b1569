/*
 * Part of the replacement server (see StubServer): the users, their tokens and their details.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
    /** Every token the server gave out, with the user it is signed in as (null before a login). */
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    Accounts(StubServer server) {
        this.server = server;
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

    /** The user the request's token (parameter or cookie) is signed in as, or null. */
    public User user(StubServer.Req req) {
        String token = req.p("token");
        if (token.isEmpty()) token = req.cookie("token");
        String uin = token.isEmpty() ? null : tokens.get(token);
        return uin == null || uin.isEmpty() ? null : byUin.get(uin);
    }
}

/*
 * Part of the replacement server (see StubServer): the signed-in user's details (kept in
 * Accounts.User.info under the UserInfoEntity names), avatar, personal and company verification
 * (real_name_flag / company_flag: 0 not done, 1 in review, 2 passed, 3 failed; staff review is
 * played by changing the flag), uploaded pictures (served back at /upload/<name>) and feedback.
 */
package com.pelretia.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileRoutes {
    private final StubServer server;
    private final AtomicInteger nextFile = new AtomicInteger(1);
    /** Every uploaded picture by its URL. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Feedback as received: uin ("" when not signed in), content. */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<JsonObject>();

    ProfileRoutes(StubServer server) {
        this.server = server;
        server.route("member/setbasicinfo", req -> {
            Accounts.User u = server.accounts.user(req);
            if (u == null) return Accounts.notSignedIn();
            if (!req.p("qq").matches("\\d{5,12}")) return StubServer.err(1, "QQ号码格式不正确");
            if (!req.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubServer.err(1, "Email格式不正确");
            u.info.addProperty("qq", req.p("qq"));
            u.info.addProperty("email", req.p("email"));
            return StubServer.ok(null);
        });
        server.route("member/setavatarforapp", req -> {
            Accounts.User u = server.accounts.user(req);
            if (u == null) return Accounts.notSignedIn();
            if (!req.files.containsKey("big_icon") || !req.files.containsKey("small_icon"))
                return StubServer.err(1, "请上传头像图片");
            u.info.addProperty("icon_big", keep(req.files.get("big_icon")));
            keep(req.files.get("small_icon"));
            return StubServer.ok(null);
        });
        server.route("member/setidcard", req -> {
            Accounts.User u = server.accounts.user(req);
            if (u == null) return Accounts.notSignedIn();
            String refused = refusal(u, "real_name_flag", "company_flag");
            if (refused != null) return StubServer.err(1, refused);
            if (req.p("real_name").isEmpty() || req.p("id_card").isEmpty()) return StubServer.err(1, "请填写姓名和身份证号码");
            if (!req.files.containsKey("id_a") || !req.files.containsKey("id_b")) return StubServer.err(1, "请上传身份证正反面照片");
            u.info.addProperty("real_name", req.p("real_name"));
            u.info.addProperty("id_card_no", req.p("id_card"));
            u.info.addProperty("id_pic1", keep(req.files.get("id_a")));
            u.info.addProperty("id_pic2", keep(req.files.get("id_b")));
            u.info.addProperty("real_name_flag", 1);
            return StubServer.ok(null);
        });
        server.route("member/setcompany2", req -> {
            Accounts.User u = server.accounts.user(req);
            if (u == null) return Accounts.notSignedIn();
            String refused = refusal(u, "company_flag", "real_name_flag");
            if (refused != null) return StubServer.err(1, refused);
            for (String f : new String[] {"ltd_name", "c_name", "c_id", "contact_name", "contact_mobile"}) {
                if (req.p(f).isEmpty()) return StubServer.err(1, "企业认证资料不完整");
            }
            if (!req.files.containsKey("cid_a") || !req.files.containsKey("ltd_lic")) return StubServer.err(1, "请上传法人身份证和营业执照照片");
            u.info.addProperty("company_name", req.p("ltd_name"));
            u.info.addProperty("corporate_name", req.p("c_name"));
            u.info.addProperty("corporate_cardno", req.p("c_id"));
            u.info.addProperty("corporate_contact", req.p("contact_name"));
            u.info.addProperty("contact_mobile", req.p("contact_mobile"));
            u.info.addProperty("corporate_pic1", keep(req.files.get("cid_a")));
            u.info.addProperty("company_licence1", keep(req.files.get("ltd_lic")));
            u.info.addProperty("company_flag", 1);
            return StubServer.ok(null);
        });
        server.route("member/addfeedback", req -> {
            if (req.p("content").trim().isEmpty()) return StubServer.err(1, "请填写问题或建议");
            Accounts.User u = server.accounts.user(req);
            JsonObject f = new JsonObject();
            f.addProperty("uin", u == null ? "" : u.uin);
            f.addProperty("content", req.p("content"));
            feedback.add(f);
            return StubServer.ok(feedback.size());
        });
    }

    /** Why a new request for this verification is refused, or null: one in review or passed stays. */
    private static String refusal(Accounts.User u, String own, String other) {
        long mine = flag(u, own), theirs = flag(u, other);
        if (mine == 1 || theirs == 1) return "认证资料审核中，请勿重复提交";
        if (mine == 2 || theirs == 2) return "您已通过认证";
        return null;
    }

    private static long flag(Accounts.User u, String name) {
        return u.info.has(name) ? u.info.get(name).getAsLong() : 0;
    }

    /** Keeps the picture and serves it; returns its URL. */
    private String keep(final byte[] bytes) {
        String name = "p" + nextFile.getAndIncrement() + ".jpg";
        server.route("upload/" + name, req -> {
            req.contentType = "image/jpeg";
            return bytes;
        });
        String url = server.base() + "/upload/" + name;
        files.put(url, bytes);
        return url;
    }
}

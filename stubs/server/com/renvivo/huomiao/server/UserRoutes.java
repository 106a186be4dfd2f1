/* API server stand-in: module_usering endpoints (profile update and avatars, real-name check, questions, feedback, phone change, account deletion). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Iterator;

public class UserRoutes {
    private static final String[] PROFILE_FIELDS = {"user_nickname", "sex", "birthday", "school", "wechat", "zksj"};
    private static final String[] REGION_LEVELS = {"province", "city", "area"};
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("POST", "api/app/updateUserInfo", this::updateUser);
        s.on("GET", "uploads/{name}", c -> {
            JsonObject f = db.find("uploads", "name", c.path("name"));
            if (f == null) throw new Json.Failure(404, "not found");
            return Base64.getDecoder().decode(f.get("data").getAsString());
        });
        s.on("POST", "api/app/realNameAuth", this::realName);
        s.on("GET", "api/app/myQuestion/status={status}", this::questions);
        s.on("POST", "api/app/feedback", c -> {
            JsonObject row = row(c.requireUser());
            row.addProperty("content", required(c, "content", "请输入反馈内容"));
            db.insert("feedbacks", row);
            return Json.ok("感谢您的反馈", null);
        });
        s.on("PUT", "api/app/updateMobile", this::changeMobile);
        s.on("POST", "api/app/cancelAccount", this::cancelAccount);
    }

    /** Multipart: the profile fields, region ids (names come from table "regions"), and part "file" when a new avatar is sent. */
    private Object updateUser(Call c) {
        JsonObject u = c.requireUser();
        JsonObject[] regions = new JsonObject[REGION_LEVELS.length];
        for (int i = 0; i < regions.length; i++) {
            String id = c.form(REGION_LEVELS[i] + "_id");
            if (id != null && !id.isEmpty() && (regions[i] = db.find("regions", "id", id)) == null) return Json.fail(400, "所在地区不正确");
        }
        for (String f : PROFILE_FIELDS) {
            if (c.form(f) != null) u.addProperty(f, c.form(f));
        }
        for (int i = 0; i < regions.length; i++) {
            if (regions[i] == null) continue;
            u.add(REGION_LEVELS[i] + "_id", regions[i].get("id"));
            u.add(REGION_LEVELS[i] + "_name", regions[i].get("name"));
        }
        Call.Part file = c.part("file");
        if (file != null && file.filename != null) {
            JsonObject upload = new JsonObject();
            upload.addProperty("name", "avatar_" + u.get("id").getAsString() + "_" + System.nanoTime() + file.filename.replaceAll("^[^.]*", ""));
            upload.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
            db.table("uploads").add(upload);
            u.addProperty("avatar", "http://" + c.header("Host") + "/uploads/" + upload.get("name").getAsString());
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"user_nickname", "sex", "signature", "birthday", "wechat", "school", "province_name", "city_name", "area_name", "zksj"}) {
            data.add(f, u.get(f));
        }
        data.add("img", u.get("avatar"));
        return Json.ok("修改成功", data);
    }

    /** The user of the form's token; a name and an 18-character ID number whose check character is right (GB 11643). */
    private Object realName(Call c) {
        JsonObject u = db.userByToken(c.form("token"));
        if (u == null) return Json.fail(401, "请先登录");
        if (u.has("auth_num") && !u.get("auth_num").getAsString().isEmpty()) return Json.fail(400, "已完成实名认证");
        String name = required(c, "real_name", "请填写学员真实姓名"), id = required(c, "id_number", "请填写学员身份证号").toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) return Json.fail(400, "身份证号不正确");
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return Json.fail(400, "身份证号不正确");
        u.addProperty("real_name", name);
        u.addProperty("auth_num", id);
        return Json.ok("认证成功", null);
    }

    /** The signed-in user's questions of a status (1 answered, with teacherName, date and content; 0 waiting). */
    private Object questions(Call c) {
        String uid = c.requireUser().get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : db.table("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("user_id").getAsString().equals(uid) && q.get("status").getAsString().equals(c.path("status"))) out.add(q);
        }
        return Json.ok(out);
    }

    /** The new mobile and the code sent to it (AccountRoutes' SMS codes). */
    private Object changeMobile(Call c) {
        JsonObject u = c.requireUser();
        JsonObject holder = db.find("users", "mobile", c.form("mobile"));
        if (holder != null) return Json.fail(400, holder == u ? "新手机号不能与原手机号相同" : "该手机号已被绑定");
        u.addProperty("mobile", AccountRoutes.useCode(db, c));
        return Json.ok("手机号修改成功", null);
    }

    /** Deletes the signed-in user; their tokens go with them. */
    private Object cancelAccount(Call c) {
        JsonObject u = c.requireUser();
        db.table("users").remove(u);
        for (Iterator<JsonElement> it = db.table("tokens").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("user_id").equals(u.get("id"))) it.remove();
        }
        return Json.ok("账户已注销", null);
    }

    private static JsonObject row(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        return row;
    }

    private static String required(Call c, String name, String msg) {
        String v = c.form(name);
        if (v == null || v.trim().isEmpty()) throw new Json.Failure(400, msg);
        return v.trim();
    }
}

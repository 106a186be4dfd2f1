/* API server stand-in: module_public endpoints (message detail, promotion, my coupons, learning cards, addresses). The course classify
   tree (api/app/courseClassify) and the courses are module_course's (CourseRoutes). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PublicRoutes {
    private static final String[] ADDRESS_FIELDS = {"user_name", "mobile", "province_name", "city_name", "area_name", "address"};
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "api/app/message/getone/m_id={id}", this::message);
        s.on("POST", "api/app/isBecome", this::isBecome);
        s.on("POST", "api/app/become", this::become);
        s.on("POST", "api/app/denCenterIndex", this::promotionCourses);
        s.on("GET", "api/app/denQrCode/basis_id={basis_id}", this::shareInfo);
        s.on("GET", "api/app/getUserCouponList", this::coupons);
        s.on("GET", "api/app/studycard/usercard", this::cards);
        s.on("POST", "api/studycard/exchange", this::exchange);
        s.on("GET", "api/app/address", this::addresses);
        s.on("POST", "api/app/address", c -> saveAddress(c, null));
        s.on("PUT", "api/app/address/{id}", c -> saveAddress(c, myAddress(c, c.path("id"))));
        s.on("DELETE", "api/app/address/{id}", this::deleteAddress);
        s.on("GET", "api/app/address/is_def/address_id={address_id}", c -> {
            makeDefault(myAddress(c, c.path("address_id")));
            return Json.ok("设置成功", null);
        });
    }

    /** Table "messages" (shared with the message list): the user's message; reading it marks it read. */
    private Object message(Call c) {
        JsonObject m = db.find("messages", "id", c.path("id"));
        if (m == null || !m.get("user_id").getAsString().equals(uid(c))) return Json.fail(400, "消息不存在");
        m.addProperty("is_read", 1);
        return Json.ok(m);
    }

    /** The user's promoter row (audit_status 0 applied, 1 in review, 2 passed, 3 rejected; states 1 disabled), or 210. */
    private Object isBecome(Call c) {
        JsonObject p = db.find("promoters", "user_id", uid(c));
        if (p == null) return Json.fail(210, "您还不是推广员");
        JsonObject data = p.deepCopy();
        data.add("deneralize_id", p.get("id"));
        return Json.ok(data);
    }

    private Object become(Call c) {
        String uid = uid(c);
        JsonObject p = db.find("promoters", "user_id", uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("user_id", Integer.parseInt(uid));
            p.addProperty("audit_status", 2);
            p.addProperty("states", 0);
            db.insert("promoters", p);
        }
        JsonObject data = new JsonObject();
        data.add("id", p.get("id"));
        return Json.ok("您已成为推广员", data);
    }

    /** A page of the courses with a commission (table "course"), under parent_classify_id and of classify_id when above 0: {status, msg, list}. */
    private Object promotionCourses(Call c) {
        uid(c);
        int parent = num(c.form("parent_classify_id")), classify = num(c.form("classify_id"));
        int page = Math.max(1, num(c.form("page"))), limit = Math.max(1, num(c.form("limit")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.table("course")) {
            JsonObject r = e.getAsJsonObject();
            if (promoted(r) && (parent <= 0 || CourseRoutes.top(db, r).equals(String.valueOf(parent)))
                    && (classify <= 0 || r.get("classify_id").getAsInt() == classify)) rows.add(r);
        }
        rows.sort(Comparator.comparingInt(r -> r.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(Math.min(rows.size(), (page - 1) * limit), Math.min(rows.size(), page * limit))) {
            JsonObject row = CourseRoutes.pick(r, "title", "course_cover", "price", "commission");
            row.add("course_basis_id", r.get("id"));
            list.add(row);
        }
        JsonObject out = Json.fail(200, "success");
        out.add("list", list);
        return out;
    }

    private static boolean promoted(JsonObject course) {
        return course.has("commission") && course.get("commission").getAsInt() > 0;
    }

    /** The course's share link, carrying the promoter's id. */
    private Object shareInfo(Call c) {
        JsonObject p = db.find("promoters", "user_id", uid(c));
        if (p == null || p.get("audit_status").getAsInt() != 2 || p.get("states").getAsInt() == 1) return Json.fail(210, "您还不是推广员");
        JsonObject course = db.find("course", "id", c.path("basis_id"));
        if (course == null || !promoted(course)) return Json.fail(400, "课程不存在");
        JsonObject data = new JsonObject();
        data.addProperty("qrCode", "http://" + c.header("Host") + "/course_share.html?basis_id=" + c.path("basis_id")
                + "&deneralize_id=" + p.get("id").getAsString());
        return Json.ok(data);
    }

    /** The user's coupons (table "user_coupons" with their "coupons"), usable (states 0) first, then used (1), expired (2): {status, msg, list}. */
    private Object coupons(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject claim : mine("user_coupons", uid(c))) {
            JsonObject row = db.find("coupons", "id", claim.get("coupon_id").getAsString()).deepCopy();
            boolean expired = row.get("expire_at").getAsLong() < System.currentTimeMillis() / 1000;
            row.addProperty("states", claim.get("used").getAsInt() == 1 ? 1 : expired ? 2 : 0);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("states").getAsInt()).thenComparingInt(r -> r.get("id").getAsInt()));
        JsonObject out = Json.fail(200, "success");
        out.add("list", Json.GSON.toJsonTree(rows));
        return out;
    }

    /** Table "study_cards": the user's exchanged cards, without their passwords. */
    private Object cards(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject r : mine("study_cards", uid(c))) {
            JsonObject card = new JsonObject();
            for (String f : new String[]{"id", "title", "card_num", "end_time"}) card.add(f, r.get(f));
            out.add(card);
        }
        return Json.ok(out);
    }

    /** card_num and card_pwd must match an unused card; it then belongs to the user for valid_days from today. */
    private Object exchange(Call c) {
        String uid = uid(c);
        JsonObject card = db.find("study_cards", "card_num", required(c, "card_num"));
        if (card == null || !card.get("card_pwd").getAsString().equals(required(c, "card_pwd"))) return Json.fail(400, "卡号或密码错误");
        if (card.get("user_id").getAsInt() != 0) return Json.fail(400, "该学习卡已被兑换");
        card.addProperty("user_id", Integer.parseInt(uid));
        card.addProperty("end_time", LocalDate.now().plusDays(card.get("valid_days").getAsInt()).toString());
        return Json.ok("兑换成功", null);
    }

    /** The user's addresses from table "addresses", the default one first: ListResult {code, msg, data}. */
    private Object addresses(Call c) {
        List<JsonObject> rows = mine("addresses", uid(c));
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("is_def").getAsInt()).thenComparingInt(r -> r.get("id").getAsInt()));
        return Json.list(rows);
    }

    /** Adds (row null) or changes an address; is_def 1, or the user's first address, makes it the default. */
    private Object saveAddress(Call c, JsonObject row) {
        String uid = uid(c);
        JsonObject a = row == null ? new JsonObject() : row;
        for (String f : ADDRESS_FIELDS) a.addProperty(f, required(c, f));
        if (!a.get("mobile").getAsString().matches("1\\d{10}")) throw new Json.Failure(400, "手机号格式不正确");
        boolean first = mine("addresses", uid).isEmpty();
        if (row == null) {
            a.addProperty("user_id", Integer.parseInt(uid));
            a.addProperty("is_def", 0);
            db.insert("addresses", a);
        }
        if (first || "1".equals(c.form("is_def"))) makeDefault(a);
        else a.addProperty("is_def", 0);
        JsonObject data = new JsonObject();
        data.add("id", a.get("id"));
        return Json.ok(row == null ? "添加成功" : "修改成功", data);
    }

    /** Deleting the default address makes the user's next one the default. */
    private Object deleteAddress(Call c) {
        JsonObject a = myAddress(c, c.path("id"));
        db.table("addresses").remove(a);
        List<JsonObject> rest = mine("addresses", a.get("user_id").getAsString());
        if (a.get("is_def").getAsInt() == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
        return Json.ok("删除成功", null);
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject r : mine("addresses", a.get("user_id").getAsString())) r.addProperty("is_def", 0);
        a.addProperty("is_def", 1);
    }

    private JsonObject myAddress(Call c, String id) {
        JsonObject a = db.find("addresses", "id", id);
        if (a == null || !a.get("user_id").getAsString().equals(uid(c))) throw new Json.Failure(400, "地址不存在");
        return a;
    }

    private List<JsonObject> mine(String table, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.table(table)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(uid)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static String uid(Call c) {
        return c.requireUser().get("id").getAsString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String required(Call c, String name) {
        String v = c.form(name);
        if (v == null || v.trim().isEmpty()) throw new Json.Failure(400, "缺少参数 " + name);
        return v.trim();
    }
}

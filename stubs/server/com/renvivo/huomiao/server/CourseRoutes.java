/* API server stand-in: module_course endpoints (classifies and course lists, course detail, live lessons by day, room and video
   tokens, comments, coupons, orders for courses and discovery periods, discovery detail) and the course files and pages. */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Prices are in fen. A lesson's day is seeded as live_day, days after the server starts. A free
 * course or free discovery period is bought when ordered; a priced one makes an unpaid order
 * (pay_states "1") that only a change to the store marks paid ("7").
 */
public class CourseRoutes {
    private static final int PAGE_SIZE = 4;
    private static final String[] LESSON_FIELDS = {"id", "periods_title", "chapter_title", "basis_title", "start_play", "end_play",
            "start_play_stamp", "end_play_stamp", "is_playback", "is_free", "play_type", "is_can_video", "valid_type", "valid_time"};
    private Store db;
    private ApiServer server;

    public void register(ApiServer s) {
        db = s.store();
        server = s;
        datePeriods();
        s.on("GET", "api/app/courseClassify", c -> Json.ok(listOf(db.table("course_classify"))));
        s.on("GET", "api/app/courseBasis/classify_id={type}", this::courseList);
        s.on("GET", "api/app/courseInfo/basis_id={basis_id}/st={st}", this::courseInfo);
        s.on("POST", "api/app/getPlayList", this::playList);
        s.on("GET", "api/app/getAppRoomCode/chapter_id={chapter_id}", this::roomCode);
        s.on("GET", "api/app/getVideoPlayToken/video_id={video_id}/periods_id={periods_id}", this::videoToken);
        s.on("GET", "api/app/showone/id={uid}", this::showOne);
        s.on("POST", "api/down_order", this::downOrder);
        s.on("POST", "api/order/paySort", c -> Json.ok(obj("pay_sort", 1)));
        s.on("POST", "api/order/is_backplay", this::orderCoupon);
        s.on("POST", "api/app/course/comment", this::courseComment);
        s.on("POST", "api/app/comment/click", this::commentClick);
        s.on("GET", "api/app/courseCouponList/basis_id={basis_id}/user_id={user_id}", this::couponList);
        s.on("GET", "api/app/getUserCoupon/{id}", this::collectCoupon);
        s.on("GET", "api/app/userCanCouponList/classify_id={classify_id}", this::orderCoupons);
        s.on("GET", "api/app/findCourse/chapterList/{id}", this::discoveryDetail);
        s.on("GET", "api/app/findCourse/commentList/{id}", this::discoveryComments);
        s.on("POST", "api/app/findCourse/comment", this::discoveryComment);
        s.on("GET", "course_files/{name}", c -> "《" + c.path("name") + "》资料内容");
        // The course's page (its details tab and its shared link), as text: strings go out as text/plain.
        s.on("GET", "course_detail.html", c -> course(c.query("id")).get("title").getAsString() + "\n"
                + course(c.query("id")).get("course_details").getAsString().replaceAll("<[^>]+>", ""));
    }

    /** Turns each lesson's live_day, start_time and end_time into its dates and stamps (seconds), and a refund's apply_day into apply_backtime. */
    private void datePeriods() {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (JsonElement e : db.table("course_period")) {
            JsonObject p = e.getAsJsonObject();
            LocalDate day = LocalDate.now().plusDays(p.get("live_day").getAsInt());
            LocalDateTime start = LocalDateTime.parse(day + "T" + p.get("start_time").getAsString());
            LocalDateTime end = LocalDateTime.parse(day + "T" + p.get("end_time").getAsString());
            p.addProperty("day", day.toString());
            p.addProperty("start_play", start.format(f));
            p.addProperty("end_play", end.format(f));
            p.addProperty("start_play_stamp", start.atZone(ZoneId.systemDefault()).toEpochSecond());
            p.addProperty("end_play_stamp", end.atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        for (JsonElement e : db.table("course_buy")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("apply_day")) {
                b.addProperty("apply_backtime", LocalDate.now().plusDays(b.get("apply_day").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            }
        }
    }

    private Object courseList(Call c) {
        int page = Math.max(1, Integer.parseInt(c.query("page") == null ? "1" : c.query("page")));
        JsonArray rows = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (JsonElement e : db.table("course")) {
            JsonObject course = e.getAsJsonObject();
            if (!course.get("classify_id").getAsString().equals(c.path("type")) || skip-- > 0) continue;
            if (rows.size() == PAGE_SIZE) break;
            JsonObject row = pick(course, "id", "title", "course_cover", "price");
            row.addProperty("chapter_count", lessons(course.get("id").getAsString()).size());
            rows.add(row);
        }
        return Json.ok(listOf(rows));
    }

    private Object courseInfo(Call c) {
        JsonObject course = course(c.path("basis_id")), user = c.user();
        String id = course.get("id").getAsString();
        JsonObject buy = user == null ? null : buy(user, id);
        JsonObject info = pick(course, "id", "title", "subtitle", "course_cover", "price", "teacher_ids", "course_details",
                "class_id", "is_homework");
        info.add("course_classify_id", course.get("classify_id"));
        info.add("classify_title", db.find("course_classify", "id", course.get("classify_id").getAsString()).get("title"));
        info.addProperty("is_buy", buy == null ? 0 : buy.get("is_buy").getAsInt());
        info.addProperty("apply_backtime", buy == null || !buy.has("apply_backtime") ? 0 : buy.get("apply_backtime").getAsLong());
        JsonArray groups = new JsonArray();
        for (JsonElement e : db.table("course_chapter")) {
            if (!e.getAsJsonObject().get("basis_id").getAsString().equals(id)) continue;
            JsonArray child = new JsonArray();
            for (JsonElement l : lessons(id)) {
                if (l.getAsJsonObject().get("parent_id").equals(e.getAsJsonObject().get("id"))) {
                    JsonObject lesson = pick(l.getAsJsonObject(), LESSON_FIELDS);
                    lesson.addProperty("basis_title", course.get("title").getAsString());
                    child.add(lesson);
                }
            }
            JsonObject group = pick(e.getAsJsonObject(), "title");
            group.add("child", child);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("list", groups);
        data.add("comments", comments("course_comment", "course_id", id, user));
        data.add("teachers", course.get("teachers"));
        JsonArray materials = new JsonArray();
        for (JsonElement e : db.table("course_material")) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(id)) materials.add(material(e.getAsJsonObject()));
        }
        data.add("materials", materials);
        return Json.ok(data);
    }

    /** The lessons on the day "yyyy-M-d", of courses in classify_id when one is given. */
    private Object playList(Call c) {
        String[] d = required(c, "day").split("-");
        String day = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])).toString();
        String classify = c.form("classify_id") == null ? "" : c.form("classify_id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.table("course_period")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject course = db.find("course", "id", p.get("basis_id").getAsString());
            if (!p.get("day").getAsString().equals(day) || !classify.isEmpty() && !course.get("classify_id").getAsString().equals(classify)) {
                continue;
            }
            JsonObject row = pick(p, "periods_title", "play_type");
            row.add("chapter_id", p.get("id"));
            row.add("basis_title", course.get("title"));
            row.add("start_play", p.get("start_time"));
            row.add("end_play", p.get("end_time"));
            rows.add(row);
        }
        return Json.ok(listOf(rows));
    }

    /** A lesson's room: free lessons for anyone signed in, the others for whoever bought the course. */
    private Object roomCode(Call c) {
        JsonObject user = c.requireUser(), lesson = db.find("course_period", "id", c.path("chapter_id"));
        if (lesson == null) throw new Json.Failure(400, "课节不存在");
        if (!"1".equals(lesson.get("is_free").getAsString()) && buy(user, lesson.get("basis_id").getAsString()) == null) {
            throw new Json.Failure(400, "请先购买课程");
        }
        JsonObject token = obj("type", "3".equals(lesson.get("play_type").getAsString()) ? "playback" : "live");
        token.add("room_id", lesson.get("room_id"));
        token.add("token", lesson.get("room_token"));
        JsonObject data = new JsonObject();
        data.add("list", token);
        return Json.ok(data);
    }

    private Object videoToken(Call c) {
        JsonObject user = c.requireUser(), period = db.find("discovery_period", "id", c.path("periods_id"));
        if (period == null || !period.get("roomVideoId").getAsString().equals(c.path("video_id"))) throw new Json.Failure(400, "视频不存在");
        if (!boughtPeriod(user, period)) throw new Json.Failure(400, "请先购买");
        JsonObject token = obj("type", "video");
        token.add("video_id", period.get("roomVideoId"));
        token.add("token", period.get("video_token"));
        return Json.ok(token);
    }

    private Object showOne(Call c) {
        JsonObject user = c.requireUser();
        return Json.ok(pick(user, "id", "mobile", "user_nickname", "avatar", "sex", "school"));
    }

    /** A course (or, with chapter_id, a discovery period): free ones are bought at once, priced ones make an unpaid order. */
    private Object downOrder(Call c) {
        JsonObject user = c.requireUser();
        String shop = required(c, "shop_id"), chapter = c.form("chapter_id");
        int price;
        String title;
        if (chapter == null) {
            JsonObject course = course(shop);
            if (buy(user, shop) != null) throw new Json.Failure(400, "已购买该课程");
            price = course.get("price").getAsInt();
            title = course.get("title").getAsString();
            if (price == 0) {
                JsonObject b = obj("basis_id", course.get("id").getAsInt());
                b.add("user_id", user.get("id"));
                b.addProperty("is_buy", 1);
                db.table("course_buy").add(b);
            }
        } else {
            JsonObject period = db.find("discovery_period", "id", chapter);
            if (period == null || !period.get("item_id").getAsString().equals(shop)) throw new Json.Failure(400, "资料不存在");
            if (boughtPeriod(user, period)) throw new Json.Failure(400, "已购买");
            price = period.get("isFree").getAsBoolean() ? 0 : period.get("price").getAsInt();
            title = period.get("title").getAsString();
            if (price == 0) {
                JsonObject b = obj("period_id", period.get("id").getAsInt());
                b.add("user_id", user.get("id"));
                db.table("discovery_buy").add(b);
            }
        }
        JsonObject order = obj("order_number", "KC" + System.nanoTime());
        order.add("user_id", user.get("id"));
        order.addProperty("shop_id", Integer.parseInt(shop));
        order.addProperty("chapter_id", chapter == null ? 0 : Integer.parseInt(chapter));
        order.addProperty("order_price", price);
        order.addProperty("title", title);
        order.addProperty("pay_states", price == 0 ? "7" : "1");
        db.insert("course_order", order);
        return Json.ok(pick(order, "order_number", "shop_id", "chapter_id", "order_price", "title"));
    }

    /** Applies the user's coupon (coupon_id is its coupon_user_id) to an order and answers the order's payment state. */
    private Object orderCoupon(Call c) {
        JsonObject user = c.requireUser(), order = db.find("course_order", "order_number", required(c, "id"));
        if (order == null || !order.get("user_id").equals(user.get("id"))) throw new Json.Failure(400, "订单不存在");
        int price = order.has("full_price") ? order.get("full_price").getAsInt() : order.get("order_price").getAsInt();
        order.addProperty("full_price", price);
        if (c.form("coupon_id") != null) {
            JsonObject mine = db.find("course_user_coupon", "id", c.form("coupon_id"));
            if (mine == null || !mine.get("user_id").equals(user.get("id")) || mine.get("used").getAsBoolean()
                    || !applies(db.find("course_coupon", "id", mine.get("coupon_id").getAsString()), order)) {
                throw new Json.Failure(400, "优惠券不可用");
            }
            price = Math.max(0, price - db.find("course_coupon", "id", mine.get("coupon_id").getAsString()).get("account").getAsInt());
            order.add("coupon_user_id", mine.get("id"));
        }
        order.addProperty("order_price", price);
        JsonObject data = pick(order, "order_number", "order_price", "pay_states");
        data.addProperty("wx_native_or_third", 1);
        data.addProperty("ali_native_or_third", 1);
        return Json.ok(data);
    }

    private Object courseComment(Call c) {
        JsonObject user = c.requireUser();
        String id = course(required(c, "course_id")).get("id").getAsString();
        JsonObject buy = buy(user, id);
        if (buy == null || buy.get("is_buy").getAsInt() != 1) throw new Json.Failure(400, "请先购买");
        db.insert("course_comment", comment(user, c, "course_id", id));
        return Json.ok("评价成功", null);
    }

    /** states 1 likes, 2 dislikes; a user's later click replaces the earlier one. */
    private Object commentClick(Call c) {
        JsonObject user = c.requireUser(), comment = db.find("course_comment", "id", required(c, "comment_id"));
        int states = Integer.parseInt(required(c, "states"));
        if (comment == null || states < 1 || states > 2) throw new Json.Failure(400, "参数错误");
        JsonObject click = null;
        for (JsonElement e : db.table("course_comment_click")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("comment_id").equals(comment.get("id")) && k.get("user_id").equals(user.get("id"))) click = k;
        }
        if (click == null) {
            click = obj("states", 0);
            click.add("comment_id", comment.get("id"));
            click.add("user_id", user.get("id"));
            db.table("course_comment_click").add(click);
        }
        int old = click.get("states").getAsInt();
        if (old != states) {
            if (old != 0) count(comment, old, -1);
            count(comment, states, 1);
            click.addProperty("states", states);
        }
        return Json.ok(pick(comment, "like_num", "unlike_num"));
    }

    private Object couponList(Call c) {
        JsonObject user = db.find("users", "id", c.path("user_id"));
        String type = c.query("dis_type") == null ? "0" : c.query("dis_type");
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.table("course_coupon")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!coupon.get("dis_type").getAsString().equals(type) || !forShop(coupon, c.path("basis_id"))) continue;
            JsonObject row = coupon.deepCopy();
            row.addProperty("is_can_get", user == null || taken(user, coupon) < coupon.get("restrict_num").getAsInt() ? 1 : 0);
            rows.add(row);
        }
        JsonObject o = Json.fail(200, "success");
        o.add("list", rows);
        return o;
    }

    /** Claims a coupon; is_continue_get tells whether the user may claim it again. */
    private Object collectCoupon(Call c) {
        JsonObject user = c.requireUser(), coupon = db.find("course_coupon", "id", c.path("id"));
        if (coupon == null) throw new Json.Failure(400, "优惠券不存在");
        int limit = coupon.get("restrict_num").getAsInt();
        if (taken(user, coupon) >= limit) throw new Json.Failure(400, "已达领取上限");
        JsonObject mine = obj("used", false);
        mine.add("coupon_id", coupon.get("id"));
        mine.add("user_id", user.get("id"));
        db.insert("course_user_coupon", mine);
        return Json.ok("领取成功", obj("is_continue_get", taken(user, coupon) < limit ? 1 : 0));
    }

    /** The user's unused coupons of dis_type for the item classify_id: usable when they apply to it, the rest not usable. */
    private Object orderCoupons(Call c) {
        JsonObject user = c.requireUser();
        JsonObject item = obj("shop_id", Integer.parseInt(c.path("classify_id")));
        item.addProperty("dis_type", c.query("dis_type") == null ? "0" : c.query("dis_type"));
        JsonArray can = new JsonArray(), cannot = new JsonArray();
        for (JsonElement e : db.table("course_user_coupon")) {
            JsonObject mine = e.getAsJsonObject();
            if (!mine.get("user_id").equals(user.get("id")) || mine.get("used").getAsBoolean()) continue;
            JsonObject coupon = db.find("course_coupon", "id", mine.get("coupon_id").getAsString()), row = coupon.deepCopy();
            row.add("coupon_user_id", mine.get("id"));
            (coupon.get("dis_type").getAsString().equals(item.get("dis_type").getAsString()) && forShop(coupon, c.path("classify_id")) ? can : cannot).add(row);
        }
        // An empty list is left out; the app reads it as null.
        JsonObject data = new JsonObject();
        if (can.size() > 0) data.add("is_can__use", can);
        if (cannot.size() > 0) data.add("is_notcan_use", cannot);
        return Json.ok(data);
    }

    private Object discoveryDetail(Call c) {
        JsonObject item = db.find("discovery_item", "id", c.path("id")), user = c.user();
        if (item == null) throw new Json.Failure(400, "资料不存在");
        if (item.get("withdrawn").getAsBoolean()) throw new Json.Failure(206, "资料已被下架");
        JsonArray chapters = new JsonArray();
        for (JsonElement e : db.table("discovery_chapter")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!chapter.get("item_id").equals(item.get("id"))) continue;
            JsonArray periods = new JsonArray();
            for (JsonElement p : db.table("discovery_period")) {
                JsonObject period = p.getAsJsonObject();
                if (!period.get("courseChapterId").equals(chapter.get("id"))) continue;
                JsonObject row = pick(period, "id", "title", "courseChapterId", "roomVideoId", "isFree", "price");
                row.addProperty("isBuy", user != null && boughtPeriod(user, period) ? 1 : 0);
                if (period.has("file")) row.add("file", material(period.getAsJsonObject("file")));
                periods.add(row);
            }
            JsonObject row = pick(chapter, "title");
            row.add("periods", periods);
            chapters.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("courseInfo", pick(item, "id", "title", "type"));
        data.add("chapterList", chapters);
        return Json.ok(data);
    }

    private Object discoveryComments(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("list", comments("discovery_comment", "course_id", c.path("id"), c.user()));
        return o;
    }

    private Object discoveryComment(Call c) {
        JsonObject user = c.requireUser();
        JsonObject period = db.find("discovery_period", "courseChapterId", required(c, "course_chapter_id"));
        if (db.find("discovery_item", "id", required(c, "course_id")) == null || period == null) throw new Json.Failure(400, "资料不存在");
        JsonObject row = comment(user, c, "course_id", c.form("course_id"));
        row.addProperty("course_chapter_id", c.form("course_chapter_id"));
        db.insert("discovery_comment", row);
        return Json.ok("评价成功", null);
    }

    private JsonObject course(String id) {
        JsonObject course = db.find("course", "id", id);
        if (course == null) throw new Json.Failure(400, "课程不存在");
        return course;
    }

    private JsonArray lessons(String courseId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.table("course_period")) {
            if (e.getAsJsonObject().get("basis_id").getAsString().equals(courseId)) rows.add(e);
        }
        return rows;
    }

    /** The user's purchase of a course ({is_buy: 1 bought, 2 refunding}, or a paid order for it), or null. */
    private JsonObject buy(JsonObject user, String courseId) {
        for (JsonElement e : db.table("course_buy")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").equals(user.get("id")) && b.get("basis_id").getAsString().equals(courseId)) return b;
        }
        return paid(user, courseId, "0") ? obj("is_buy", 1) : null;
    }

    private boolean boughtPeriod(JsonObject user, JsonObject period) {
        for (JsonElement e : db.table("discovery_buy")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").equals(user.get("id")) && b.get("period_id").equals(period.get("id"))) return true;
        }
        return paid(user, period.get("item_id").getAsString(), period.get("id").getAsString());
    }

    /** Whether the user has a paid order (pay_states "7") for the shop and chapter (0: a course). */
    private boolean paid(JsonObject user, String shopId, String chapterId) {
        for (JsonElement e : db.table("course_order")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(user.get("id")) && o.get("shop_id").getAsString().equals(shopId)
                    && o.get("chapter_id").getAsString().equals(chapterId) && "7".equals(o.get("pay_states").getAsString())) return true;
        }
        return false;
    }

    private JsonArray comments(String table, String key, String id, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get(key).getAsString().equals(id)) continue;
            JsonObject out = row.deepCopy();
            out.add("user_nickname", db.find("users", "id", row.get("user_id").getAsString()).get("user_nickname"));
            out.addProperty("click_states", 0);
            for (JsonElement k : db.table("course_comment_click")) {
                JsonObject click = k.getAsJsonObject();
                if (user != null && click.get("comment_id").equals(row.get("id")) && click.get("user_id").equals(user.get("id"))) {
                    out.add("click_states", click.get("states"));
                }
            }
            rows.add(out);
        }
        return rows;
    }

    private JsonObject comment(JsonObject user, Call c, String key, String id) {
        String content = required(c, "content");
        int grade = Integer.parseInt(required(c, "grade"));
        if (grade < 1 || grade > 5) throw new Json.Failure(400, "评分需在1到5之间");
        if (content.length() > 200) throw new Json.Failure(400, "评价内容不能超过200字");
        JsonObject row = obj(key, id);
        row.add("user_id", user.get("id"));
        row.addProperty("content", content);
        row.addProperty("grade", grade);
        row.addProperty("created_at", LocalDate.now().toString());
        row.addProperty("like_num", 0);
        row.addProperty("unlike_num", 0);
        return row;
    }

    private void count(JsonObject comment, int states, int by) {
        String field = states == 1 ? "like_num" : "unlike_num";
        comment.addProperty(field, comment.get(field).getAsInt() + by);
    }

    private JsonObject material(JsonObject file) {
        JsonObject m = pick(file, "title", "genre");
        m.addProperty("fileUrl", server.baseUrl() + file.get("fileUrl").getAsString());
        return m;
    }

    /** A coupon's shop_ids: the course or discovery ids it is for, or none for all of its type. */
    private static boolean forShop(JsonObject coupon, String shopId) {
        JsonArray shops = coupon.getAsJsonArray("shop_ids");
        if (shops.size() == 0) return true;
        for (JsonElement s : shops) if (s.getAsString().equals(shopId)) return true;
        return false;
    }

    private static boolean applies(JsonObject coupon, JsonObject order) {
        boolean discovery = order.get("chapter_id").getAsInt() != 0;
        return coupon.get("dis_type").getAsString().equals(discovery ? "1" : "0") && forShop(coupon, order.get("shop_id").getAsString());
    }

    private int taken(JsonObject user, JsonObject coupon) {
        int n = 0;
        for (JsonElement e : db.table("course_user_coupon")) {
            JsonObject mine = e.getAsJsonObject();
            if (mine.get("user_id").equals(user.get("id")) && mine.get("coupon_id").equals(coupon.get("id"))) n++;
        }
        return n;
    }

    private static JsonObject listOf(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (from.has(f)) o.add(f, from.get(f));
        return o;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, Json.GSON.toJsonTree(value));
        return o;
    }

    private static String required(Call c, String name) {
        String v = c.form(name);
        if (v == null || v.trim().isEmpty()) throw new Json.Failure(400, "缺少参数 " + name);
        return v.trim();
    }
}

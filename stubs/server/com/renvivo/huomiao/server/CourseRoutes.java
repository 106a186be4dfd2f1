/* API server stand-in: module_course endpoints (the classify tree and course lists, course detail, live lessons by day, room and video
   tokens, course comments, the coupons of a course or series, discovery detail) and the course files. The catalog, its
   purchases, lessons and discovery series live here; other routes read them through the static helpers below. */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Prices are in fen. A course row ("course") carries its catalog, home, order and promotion fields; its classify_id is a node of
 * the one classify tree. A lesson's day is seeded as live_day, days from today. A user has a course when table "course_buy"
 * grants it or an order of it ("orders", chapter_id 0) is paid; a discovery period when "discovery_buy" grants it or its order is paid.
 */
public class CourseRoutes {
    private static final int PAGE_SIZE = 4;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] LESSON_FIELDS = {"id", "periods_title", "chapter_title", "basis_title", "start_play", "end_play",
            "start_play_stamp", "end_play_stamp", "is_playback", "is_free", "play_type", "is_can_video", "valid_type", "valid_time"};
    private Store db;
    private ApiServer server;

    public void register(ApiServer s) {
        db = s.store();
        server = s;
        s.on("GET", "api/app/courseClassify", this::classify);
        s.on("GET", "api/app/courseBasis/classify_id={type}", this::courseList);
        s.on("GET", "api/app/courseInfo/basis_id={basis_id}/st={st}", this::courseInfo);
        s.on("POST", "api/app/getPlayList", this::playList);
        s.on("GET", "api/app/getAppRoomCode/chapter_id={chapter_id}", this::roomCode);
        s.on("GET", "api/app/getVideoPlayToken/video_id={video_id}/periods_id={periods_id}", this::videoToken);
        s.on("POST", "api/app/course/comment", this::courseComment);
        s.on("POST", "api/app/comment/click", this::commentClick);
        s.on("GET", "api/app/courseCouponList/basis_id={basis_id}/user_id={user_id}", this::couponList);
        s.on("GET", "api/app/findCourse/chapterList/{id}", this::discoveryDetail);
        s.on("GET", "api/app/findCourse/commentList/{id}", this::discoveryComments);
        s.on("POST", "api/app/findCourse/comment", this::discoveryComment);
        s.on("GET", "course_files/{name}", c -> "《" + c.path("name") + "》资料内容");
    }

    /** The lessons, each with its day, its times as "yyyy-MM-dd HH:mm" and its stamps (seconds), worked out from live_day once a seed is loaded. */
    static JsonArray periods(Store db) {
        for (JsonElement e : db.table("course_period")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("day")) continue;
            LocalDate day = LocalDate.now().plusDays(p.get("live_day").getAsInt());
            LocalDateTime start = LocalDateTime.parse(day + "T" + p.get("start_time").getAsString());
            LocalDateTime end = LocalDateTime.parse(day + "T" + p.get("end_time").getAsString());
            p.addProperty("day", day.toString());
            p.addProperty("start_play", start.format(MINUTES));
            p.addProperty("end_play", end.format(MINUTES));
            p.addProperty("start_play_stamp", start.atZone(ZoneId.systemDefault()).toEpochSecond());
            p.addProperty("end_play_stamp", end.atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        return db.table("course_period");
    }

    /** Rows {id, title, parent_id} of table "course_classify" as a tree: {list: [{id, title, parent_id, child: [...]}]}. */
    private Object classify(Call c) {
        JsonArray top = new JsonArray();
        for (JsonElement e : db.table("course_classify")) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() != 0) continue;
            JsonObject node = e.getAsJsonObject().deepCopy();
            JsonArray child = new JsonArray();
            for (JsonElement k : db.table("course_classify")) {
                if (k.getAsJsonObject().get("parent_id").equals(node.get("id"))) child.add(k.deepCopy());
            }
            node.add("child", child);
            top.add(node);
        }
        return Json.ok(listOf(top));
    }

    /** A page of the courses under classify type (itself or a child of it). */
    private Object courseList(Call c) {
        int page = Math.max(1, Integer.parseInt(c.query("page") == null ? "1" : c.query("page")));
        JsonArray rows = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (JsonElement e : db.table("course")) {
            JsonObject course = e.getAsJsonObject();
            if (!top(db, course).equals(c.path("type")) || skip-- > 0) continue;
            if (rows.size() == PAGE_SIZE) break;
            JsonObject row = pick(course, "id", "title", "course_cover", "price");
            row.addProperty("chapter_count", lessons(course.get("id").getAsString()).size());
            rows.add(row);
        }
        return Json.ok(listOf(rows));
    }

    private Object courseInfo(Call c) {
        JsonObject course = course(db, c.path("basis_id")), user = c.user();
        String id = course.get("id").getAsString();
        JsonObject buy = user == null ? null : buy(db, user, id);
        JsonObject info = pick(course, "id", "title", "subtitle", "course_cover", "price", "course_details", "class_id", "is_homework");
        info.addProperty("teacher_ids", teacherNames(course));
        info.add("course_classify_id", course.get("classify_id"));
        info.add("classify_title", classify(db, course).get("title"));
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

    /** The lessons on the day "yyyy-M-d", of courses under classify_id when one is given. */
    private Object playList(Call c) {
        String[] d = required(c, "day").split("-");
        String day = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])).toString();
        String classify = c.form("classify_id") == null ? "" : c.form("classify_id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : periods(db)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject course = course(db, p.get("basis_id").getAsString());
            if (!p.get("day").getAsString().equals(day) || !classify.isEmpty() && !top(db, course).equals(classify)) continue;
            JsonObject row = pick(p, "periods_title", "play_type");
            row.add("chapter_id", p.get("id"));
            row.add("basis_title", course.get("title"));
            row.add("start_play", p.get("start_time"));
            row.add("end_play", p.get("end_time"));
            rows.add(row);
        }
        return Json.ok(listOf(rows));
    }

    /**
     * A lesson's room: free lessons for anyone signed in, the others for whoever has the course; while a refund waits (is_buy 2 or 3),
     * as the outline lets it, a lesson whose replay is there or that starts no earlier than the refund request.
     */
    private Object roomCode(Call c) {
        periods(db);
        JsonObject user = c.requireUser(), lesson = db.find("course_period", "id", c.path("chapter_id"));
        if (lesson == null) throw new Json.Failure(400, "课节不存在");
        JsonObject buy = buy(db, user, lesson.get("basis_id").getAsString());
        int isBuy = buy == null ? 0 : buy.get("is_buy").getAsInt();
        boolean refunding = (isBuy == 2 || isBuy == 3) && ("1".equals(lesson.get("is_playback").getAsString())
                || lesson.get("start_play_stamp").getAsLong() >= buy.get("apply_backtime").getAsLong());
        if (!"1".equals(lesson.get("is_free").getAsString()) && isBuy != 1 && !refunding) {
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
        if (!boughtPeriod(db, user, period)) throw new Json.Failure(400, "请先购买");
        JsonObject token = obj("type", "video");
        token.add("video_id", period.get("roomVideoId"));
        token.add("token", period.get("video_token"));
        return Json.ok(token);
    }

    /**
     * A comment on a course the user has (from the outline, the order list or the order detail); grade 1 to 5, 5 when not sent.
     * The user's completed orders of the course then count as commented.
     */
    private Object courseComment(Call c) {
        JsonObject user = c.requireUser();
        String id = course(db, required(c, "course_id")).get("id").getAsString();
        JsonObject buy = buy(db, user, id);
        if (buy == null || buy.get("is_buy").getAsInt() != 1) throw new Json.Failure(400, "请先购买");
        db.insert("course_comment", comment(user, c, "course_id", id));
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(user.get("id")) && o.get("shop_id").getAsString().equals(id) && num(o, "chapter_id") == 0
                    && o.get("pay_states").getAsInt() == 7) {
                o.addProperty("is_evaluate", 1);
            }
        }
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

    /** The coupons of a course (dis_type 0) or a discovery series (dis_type 1); is_can_get while the user may still claim one. */
    private Object couponList(Call c) {
        JsonObject user = db.find("users", "id", c.path("user_id"));
        String type = c.query("dis_type") == null ? "0" : c.query("dis_type");
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!OrderRoutes.applies(coupon, type, c.path("basis_id"))) continue;
            JsonObject row = coupon.deepCopy();
            row.addProperty("is_can_get", user == null || OrderRoutes.taken(db, user, coupon) < coupon.get("restrict_num").getAsInt() ? 1 : 0);
            rows.add(row);
        }
        JsonObject o = Json.fail(200, "success");
        o.add("list", rows);
        return o;
    }

    private Object discoveryDetail(Call c) {
        JsonObject item = db.find("discovery_item", "id", c.path("id")), user = c.user();
        if (item == null) throw new Json.Failure(400, "资料不存在");
        if (item.has("withdrawn") && item.get("withdrawn").getAsBoolean()) throw new Json.Failure(206, "资料已被下架");
        JsonArray chapters = new JsonArray();
        for (JsonElement e : db.table("discovery_chapter")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!chapter.get("item_id").equals(item.get("id"))) continue;
            JsonArray periods = new JsonArray();
            for (JsonElement p : db.table("discovery_period")) {
                JsonObject period = p.getAsJsonObject();
                if (!period.get("courseChapterId").equals(chapter.get("id"))) continue;
                JsonObject row = pick(period, "id", "title", "courseChapterId", "roomVideoId", "isFree", "price");
                row.addProperty("isBuy", user != null && boughtPeriod(db, user, period) ? 1 : 0);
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

    static JsonObject course(Store db, String id) {
        JsonObject course = db.find("course", "id", id);
        if (course == null) throw new Json.Failure(400, "课程不存在");
        return course;
    }

    /** The course's node of the classify tree. */
    static JsonObject classify(Store db, JsonObject course) {
        return db.find("course_classify", "id", course.get("classify_id").getAsString());
    }

    /** The id of the top classify the course is under. */
    static String top(Store db, JsonObject course) {
        JsonObject node = classify(db, course);
        return node.get(node.get("parent_id").getAsInt() == 0 ? "id" : "parent_id").getAsString();
    }

    /** The teachers' names as "A,B". */
    static String teacherNames(JsonObject course) {
        StringBuilder names = new StringBuilder();
        for (JsonElement t : course.getAsJsonArray("teachers")) names.append(names.length() == 0 ? "" : ",").append(t.getAsJsonObject().get("name").getAsString());
        return names.toString();
    }

    private JsonArray lessons(String courseId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : periods(db)) {
            if (e.getAsJsonObject().get("basis_id").getAsString().equals(courseId)) rows.add(e);
        }
        return rows;
    }

    /**
     * The user's hold on a course: {is_buy: 1} when a paid order (pay_states 2 or 7) or a "course_buy" row gives it, {is_buy: 2,
     * apply_backtime} while an order of it waits for its refund (5); or null.
     */
    static JsonObject buy(Store db, JsonObject user, String courseId) {
        JsonObject refund = null;
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("user_id").equals(user.get("id")) || !o.get("shop_id").getAsString().equals(courseId) || num(o, "chapter_id") != 0) continue;
            int state = o.get("pay_states").getAsInt();
            if (state == 2 || state == 7) return obj("is_buy", 1);
            if (state == 5) {
                refund = obj("is_buy", 2);
                refund.addProperty("apply_backtime", LocalDate.now().plusDays(num(o, "apply_day")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            }
        }
        for (JsonElement e : db.table("course_buy")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").equals(user.get("id")) && b.get("basis_id").getAsString().equals(courseId)) return obj("is_buy", 1);
        }
        return refund;
    }

    /** Whether the user has the discovery period: a "discovery_buy" row, or a paid order of it. */
    static boolean boughtPeriod(Store db, JsonObject user, JsonObject period) {
        for (JsonElement e : db.table("discovery_buy")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").equals(user.get("id")) && b.get("period_id").equals(period.get("id"))) return true;
        }
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(user.get("id")) && o.get("shop_id").getAsString().equals(period.get("item_id").getAsString())
                    && num(o, "chapter_id") == period.get("id").getAsInt() && o.get("pay_states").getAsInt() == 7) return true;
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
        String content = c.form("content") == null ? "" : c.form("content").trim();
        int grade = c.form("grade") == null ? 5 : Integer.parseInt(c.form("grade"));
        if (content.isEmpty()) throw new Json.Failure(400, "请输入评价内容");
        if (grade < 1 || grade > 5) throw new Json.Failure(400, "评分需在1到5之间");
        if (content.length() > 200) throw new Json.Failure(400, "评价内容不能超过200字");
        JsonObject row = obj(key, id);
        row.add("user_id", user.get("id"));
        row.addProperty("content", content);
        row.addProperty("grade", grade);
        row.addProperty("created_at", LocalDateTime.now().format(MINUTES));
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

    /** A number field, 0 when the row has none. */
    static int num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private static JsonObject listOf(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    static JsonObject pick(JsonObject from, String... fields) {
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

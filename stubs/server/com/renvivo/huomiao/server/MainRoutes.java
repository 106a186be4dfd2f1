/* API server stand-in: module_main endpoints (home, course pages, discovery lists, my learning, messages, study calendar, settings, profile).
   Courses, lessons, purchases and discovery series are module_course's tables (CourseRoutes). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class MainRoutes {
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "api/app/index", this::index);
        s.on("POST", "api/app/courseBasis", this::courseBasis);
        s.on("GET", "api/app/findCourse/grade", c -> Json.ok(db.table("discovery_grades")));
        s.on("GET", "api/app/findCourse/indexVideo/{id}", c -> Json.list(rows("discovery_item",
                r -> r.get("type").getAsInt() == 1 && str(r, "subject_id").equals(c.path("id")) && !r.has("withdrawn"))));
        s.on("GET", "api/app/findCourse/indexFile/{id}", c -> Json.list(rows("discovery_item",
                r -> r.get("type").getAsInt() == 2 && str(r, "subject_id").equals(c.path("id")) && !r.has("withdrawn"))));
        s.on("GET", "api/app/myLearning", this::myLearning);
        s.on("GET", "api/app/myLearningVideo", c -> myDiscovery(c, 1));
        s.on("GET", "api/app/myLearningFile", c -> myDiscovery(c, 2));
        s.on("GET", "api/app/message/getMessage/message_classify={classify}", this::messages);
        s.on("GET", "api/app/setting/configuration", c -> {
            JsonObject row = db.find("settings", "name", c.query("name"));
            return row == null ? Json.fail(400, "没有该配置") : Json.ok(row);
        });
        s.on("GET", "api/app/showone/id={uid}", this::profile);
        s.on("GET", "api/app/study/live/{time}", c -> Json.list(lessons(c.requireUser(), c.path("time"))));
        s.on("GET", "api/app/study/schedule", c -> {
            JsonArray days = new JsonArray();
            for (JsonObject r : lessons(c.requireUser(), null)) {
                if (!days.contains(r.get("live_time"))) days.add(r.get("live_time"));
            }
            return Json.ok(days);
        });
    }

    /** Banners and the courses of grade_id ("0" or none: all). */
    private Object index(Call c) {
        String grade = c.query("grade_id");
        JsonObject data = new JsonObject();
        data.add("banner", db.table("main_banners"));
        data.add("course_list", courses(rows("course", r -> grade == null || grade.equals("0") || str(r, "grade_id").equals(grade))));
        return Json.ok(data);
    }

    /** Courses under classify_id (and of grade_id, and with a title holding title, when sent), a page of limit. */
    private Object courseBasis(Call c) {
        String classify = c.form("classify_id"), grade = c.form("grade_id"), title = c.form("title");
        List<JsonObject> all = rows("course", r -> CourseRoutes.top(db, r).equals(classify)
                && (grade == null || str(r, "grade_id").equals(grade)) && (title == null || str(r, "title").contains(title)));
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("list", courses(page(all, num(c.form("page"), 1), num(c.form("limit"), 10))));
        return Json.ok(data);
    }

    /** Course rows as the home lists and my learning read them. */
    private JsonArray courses(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject course : rows) {
            JsonObject item = CourseRoutes.pick(course, "id", "title", "price", "order_count", "grade_id");
            item.add("cover", course.get("course_cover"));
            item.addProperty("teacher_name", CourseRoutes.teacherNames(course));
            JsonArray avatars = new JsonArray();
            for (JsonElement t : course.getAsJsonArray("teachers")) avatars.add(t.getAsJsonObject().has("avatar") ? t.getAsJsonObject().get("avatar").getAsString() : "");
            item.add("teacher_avatar", avatars);
            item.add("course_classify_id", course.get("classify_id"));
            item.add("classify_title", CourseRoutes.classify(db, course).get("title"));
            list.add(item);
        }
        return list;
    }

    /** The courses the user has (bought, not in refund) whose title holds keyword (all for an empty one). */
    private Object myLearning(Call c) {
        JsonObject user = c.requireUser();
        String keyword = c.query("keyword") == null ? "" : c.query("keyword").trim();
        return data("list", courses(rows("course", r -> str(r, "title").contains(keyword) && bought(user, r))));
    }

    private boolean bought(JsonObject user, JsonObject course) {
        JsonObject buy = CourseRoutes.buy(db, user, str(course, "id"));
        return buy != null && buy.get("is_buy").getAsInt() == 1;
    }

    /** The lessons of the user's courses, on the day "yyyy-MM-dd" (null: every day). */
    private List<JsonObject> lessons(JsonObject user, String day) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db) {
            for (JsonElement e : CourseRoutes.periods(db)) {
                JsonObject p = e.getAsJsonObject(), course = CourseRoutes.course(db, str(p, "basis_id"));
                if (day != null && !str(p, "day").equals(day) || !bought(user, course)) continue;
                JsonObject row = CourseRoutes.pick(p, "is_playback", "is_can_video", "valid_type", "valid_time");
                row.add("live_time", p.get("day"));
                row.add("periods_id", p.get("id"));
                row.add("title", p.get("periods_title"));
                row.add("course_title", course.get("title"));
                row.add("course_basis_id", course.get("id"));
                row.add("start_play", p.get("start_play_stamp"));
                row.add("end_play", p.get("end_play_stamp"));
                row.addProperty("is_buy", 1);
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The user's video (type 1) or file (type 2) series, those with a period the user has, a page of limit; classify_id is the
     * series' subject, grade_id its grade.
     */
    private Object myDiscovery(Call c, int type) {
        JsonObject user = c.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : rows("discovery_item", r -> r.get("type").getAsInt() == type)) {
            if (rows("discovery_period", p -> str(p, "item_id").equals(str(item, "id")) && CourseRoutes.boughtPeriod(db, user, p)).isEmpty()) continue;
            JsonObject out = new JsonObject();
            out.add("id", item.get("id"));
            out.add("title", item.get("title"));
            out.add("classify_id", item.get("subject_id"));
            out.add("grade_id", item.get("grade_id"));
            mine.add(out);
        }
        return Json.list(page(mine, num(c.query("page"), 1), num(c.query("limit"), 10)));
    }

    /** The user's messages of a classify (0: all), newest first, 15 a page. */
    private Object messages(Call c) {
        String uid = str(c.requireUser(), "id"), classify = c.path("classify");
        List<JsonObject> all = rows("messages", r -> str(r, "user_id").equals(uid)
                && (classify.equals("0") || str(r, "message_classify").equals(classify)));
        all.sort(Comparator.comparing((JsonObject r) -> str(r, "create_time")).reversed());
        int page = num(c.query("page"), 1);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("current_page", page);
        data.add("list", array(page(all, page, 15)));
        return Json.ok(data);
    }

    /** A user's profile, for a signed-in user (the course detail asks before buying). */
    private Object profile(Call c) {
        c.requireUser();
        JsonObject u = db.find("users", "id", c.path("uid"));
        if (u == null) return Json.fail(400, "用户不存在");
        JsonObject out = u.deepCopy();
        out.remove("user_pass");
        return Json.ok(out);
    }

    private static Object data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return Json.ok(data);
    }

    /** Read under the store's lock, which a test holds while it changes a table. */
    private List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db) {
            for (JsonElement e : db.table(table)) {
                if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * limit));
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Json.Failure(400, "参数错误");
        }
    }
}

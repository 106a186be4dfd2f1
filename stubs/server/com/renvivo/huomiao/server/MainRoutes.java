/* API server stand-in: module_main endpoints (home, course classifies and pages, discovery, my learning, messages, study calendar, settings, profile). */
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
        s.on("GET", "api/app/findCourse/indexVideo/{id}", c -> Json.list(rows("discovery_items",
                r -> r.get("type").getAsInt() == 1 && str(r, "subject_id").equals(c.path("id")))));
        s.on("GET", "api/app/findCourse/indexFile/{id}", c -> Json.list(rows("discovery_items",
                r -> r.get("type").getAsInt() == 2 && str(r, "subject_id").equals(c.path("id")))));
        s.on("GET", "api/app/myLearning", this::myLearning);
        s.on("GET", "api/app/myLearningVideo", c -> myDiscovery(c, 1));
        s.on("GET", "api/app/myLearningFile", c -> myDiscovery(c, 2));
        s.on("GET", "api/app/message/getMessage/message_classify={classify}", this::messages);
        s.on("GET", "api/app/setting/configuration", c -> {
            JsonObject row = db.find("settings", "name", c.query("name"));
            return row == null ? Json.fail(400, "没有该配置") : Json.ok(row);
        });
        s.on("GET", "api/app/showone/id={uid}", this::profile);
        s.on("GET", "api/app/study/live/{time}", c -> {
            String uid = str(c.requireUser(), "id");
            return Json.list(rows("study_lives", r -> str(r, "user_id").equals(uid) && str(r, "live_time").equals(c.path("time"))));
        });
        s.on("GET", "api/app/study/schedule", c -> {
            String uid = str(c.requireUser(), "id");
            JsonArray days = new JsonArray();
            for (JsonObject r : rows("study_lives", r -> str(r, "user_id").equals(uid))) {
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
        data.add("course_list", array(rows("main_courses", r -> grade == null || grade.equals("0") || str(r, "grade_id").equals(grade))));
        return Json.ok(data);
    }

    /** Courses of classify_id (and grade_id, and a title holding title, when sent), a page of limit. */
    private Object courseBasis(Call c) {
        String classify = c.form("classify_id"), grade = c.form("grade_id"), title = c.form("title");
        List<JsonObject> all = rows("main_courses", r -> str(r, "classify_id").equals(classify)
                && (grade == null || str(r, "grade_id").equals(grade)) && (title == null || str(r, "title").contains(title)));
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("list", array(page(all, num(c.form("page"), 1), num(c.form("limit"), 10))));
        return Json.ok(data);
    }

    /** The user's courses whose title holds keyword (all for an empty one). */
    private Object myLearning(Call c) {
        String uid = str(c.requireUser(), "id"), keyword = c.query("keyword") == null ? "" : c.query("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonObject mine : rows("my_courses", r -> str(r, "user_id").equals(uid))) {
            JsonObject course = db.find("main_courses", "id", str(mine, "course_id"));
            if (course == null || !str(course, "title").contains(keyword)) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "title", "order_count", "classify_title", "teacher_name", "teacher_avatar"}) item.add(f, course.get(f));
            item.add("course_classify_id", course.get("classify_id"));
            list.add(item);
        }
        return data("list", list);
    }

    /** The user's video (type 1) or file (type 2) series, a page of limit; classify_id is the series' subject, grade_id its grade. */
    private Object myDiscovery(Call c, int type) {
        String uid = str(c.requireUser(), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows("my_discovery", r -> str(r, "user_id").equals(uid))) {
            JsonObject item = db.find("discovery_items", "id", str(r, "item_id"));
            if (item == null || item.get("type").getAsInt() != type) continue;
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

    private Object profile(Call c) {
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

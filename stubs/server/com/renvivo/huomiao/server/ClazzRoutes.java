/* API server stand-in: module_clazz endpoints (the user's classes, class details, homework lists by state, homework detail, hand-in upload) and the homework files. */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ClazzRoutes {
    private static final int PAGE_SIZE = 10;
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "api/app/clazz/list", this::list);
        s.on("GET", "api/app/clazz/details/{clazz_id}", this::details);
        s.on("GET", "api/app/clazz/homework", this::homeworkList);
        s.on("GET", "api/app/clazz/homework/{id}", this::homeworkInfo);
        s.on("POST", "api/app/clazz/homework/upload", this::upload);
        s.on("GET", "files/clazz/{id}", this::file);
    }

    /** The classes whose students include the user: id, course_title, teacher_name. */
    private Object list(Call c) {
        JsonObject u = c.requireUser();
        JsonArray out = new JsonArray();
        for (JsonElement e : db.table("clazzes")) {
            JsonObject clazz = e.getAsJsonObject(), row = new JsonObject();
            if (!student(u, clazz)) continue;
            for (String f : new String[]{"id", "course_title", "teacher_name"}) row.add(f, clazz.get(f));
            out.add(row);
        }
        return Json.ok(out);
    }

    /** is_homework is 1 while a homework of the class that is still open waits for the student's hand-in. */
    private Object details(Call c) {
        JsonObject u = c.requireUser(), clazz = clazz(u, c.path("clazz_id"));
        JsonObject data = new JsonObject();
        for (String f : new String[]{"course_title", "teacher_name", "teacher_phone", "student_number", "description"}) data.add(f, clazz.get(f));
        String code = clazz.get("teacher_code").getAsString();
        data.addProperty("teacher_code", code.isEmpty() ? "" : url(c, code));
        int todo = 0;
        for (JsonObject h : rows("clazz_homework", "clazz_id", clazz.get("id").getAsString())) {
            if (state(u, h) == -1 && open(h)) todo = 1;
        }
        data.addProperty("is_homework", todo);
        return Json.ok(data);
    }

    /** Query clazz_id, type (-1 not handed in, 1 handed in, 2 corrected), page (from 1, 10 rows), keyword (in the name) and date (deadline day, yyyy-MM-dd); newest first. */
    private Object homeworkList(Call c) {
        JsonObject u = c.requireUser(), clazz = clazz(u, c.query("clazz_id"));
        int type = Integer.parseInt(c.query("type")), page = Math.max(1, Integer.parseInt(c.query("page")));
        String keyword = c.query("keyword"), date = c.query("date");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : rows("clazz_homework", "clazz_id", clazz.get("id").getAsString())) {
            if (state(u, h) != type) continue;
            if (keyword != null && !h.get("homework_name").getAsString().contains(keyword)) continue;
            if (date != null && !date.isEmpty() && !date.equals(day(h.get("deadline_at").getAsLong()))) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "homework_name", "deadline_at"}) row.add(f, h.get(f));
            row.addProperty("is_correct", type);
            hits.add(0, row);
        }
        int from = Math.min(hits.size(), (page - 1) * PAGE_SIZE);
        return Json.ok(hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE)));
    }

    private Object homeworkInfo(Call c) {
        JsonObject u = c.requireUser(), h = homework(u, c.path("id")), sub = submission(u, h);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"id", "homework_name", "deadline_at"}) data.add(f, h.get(f));
        data.add("homework_file", files(c, h.getAsJsonArray("files")));
        data.addProperty("homework_remark", sub == null ? "" : sub.get("homework_remark").getAsString());
        data.add("student_file", files(c, sub == null ? null : sub.getAsJsonArray("files")));
        data.addProperty("remark", sub == null ? "" : sub.get("remark").getAsString());
        data.add("correct_file", files(c, sub == null ? null : sub.getAsJsonArray("correct_files")));
        return Json.ok(data);
    }

    /** Multipart: homework_id, homework_remark and one or more parts "file". A new hand-in replaces the earlier one until it is corrected or the deadline passes. */
    private Object upload(Call c) {
        JsonObject u = c.requireUser(), h = homework(u, c.form("homework_id")), sub = submission(u, h);
        if (sub != null && sub.get("is_correct").getAsInt() == 2) return Json.fail(400, "作业已批改，不能重新上传");
        if (!open(h)) return Json.fail(400, "作业截止时间已过");
        JsonArray ids = new JsonArray();
        for (Call.Part p : c.parts()) {
            if (!p.name.equals("file") || p.filename == null) continue;
            String name = p.filename.substring(p.filename.lastIndexOf('/') + 1);
            JsonObject f = new JsonObject();
            f.addProperty("name", name);
            f.addProperty("ext", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
            f.addProperty("base64", Base64.getEncoder().encodeToString(p.bytes));
            ids.add(db.insert("clazz_files", f).get("id"));
        }
        if (ids.size() == 0) return Json.fail(400, "请选择作业文件");
        if (sub == null) {
            sub = new JsonObject();
            sub.add("homework_id", h.get("id"));
            sub.add("user_id", u.get("id"));
            sub.addProperty("remark", "");
            sub.add("correct_files", new JsonArray());
            db.insert("clazz_submissions", sub);
        }
        sub.addProperty("homework_remark", c.form("homework_remark") == null ? "" : c.form("homework_remark"));
        sub.add("files", ids);
        sub.addProperty("is_correct", 1);
        return Json.ok("作业提交成功", null);
    }

    private Object file(Call c) {
        JsonObject f = db.find("clazz_files", "id", c.path("id"));
        if (f == null) throw new IllegalArgumentException("no file " + c.path("id"));
        return Base64.getDecoder().decode(f.get("base64").getAsString());
    }

    /** The class, if the user is one of its students. */
    private JsonObject clazz(JsonObject u, String id) {
        JsonObject clazz = db.find("clazzes", "id", id);
        if (clazz == null) throw new Json.Failure(400, "班级不存在");
        if (!student(u, clazz)) throw new Json.Failure(400, "您不是该班学员");
        return clazz;
    }

    /** One of the class's user_ids, or a holder of a course that names the class (bought, free and taken, or a refund pending). */
    private boolean student(JsonObject u, JsonObject clazz) {
        if (clazz.getAsJsonArray("user_ids").contains(u.get("id"))) return true;
        for (JsonObject course : rows("course", "class_id", clazz.get("id").getAsString())) {
            if (CourseRoutes.buy(db, u, course.get("id").getAsString()) != null) return true;
        }
        return false;
    }

    private JsonObject homework(JsonObject u, String id) {
        JsonObject h = db.find("clazz_homework", "id", id);
        if (h == null) throw new Json.Failure(400, "作业不存在");
        clazz(u, h.get("clazz_id").getAsString());
        return h;
    }

    private JsonObject submission(JsonObject u, JsonObject h) {
        for (JsonObject s : rows("clazz_submissions", "homework_id", h.get("id").getAsString())) {
            if (s.get("user_id").equals(u.get("id"))) return s;
        }
        return null;
    }

    private int state(JsonObject u, JsonObject h) {
        JsonObject s = submission(u, h);
        return s == null ? -1 : s.get("is_correct").getAsInt();
    }

    /** No deadline (0), or one still ahead. */
    private static boolean open(JsonObject h) {
        long deadline = h.get("deadline_at").getAsLong();
        return deadline == 0 || deadline > System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    private List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** File rows {name, ext, pc_upload} for the ids, pc_upload an address on this server. */
    private JsonArray files(Call c, JsonArray ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement id : ids) {
            JsonObject f = db.find("clazz_files", "id", id.getAsString()), row = new JsonObject();
            row.add("name", f.get("name"));
            row.add("ext", f.get("ext"));
            row.addProperty("pc_upload", url(c, "files/clazz/" + id.getAsString()));
            out.add(row);
        }
        return out;
    }

    private static String url(Call c, String path) {
        return "http://" + c.header("Host") + "/" + path;
    }
}

/* API server stand-in: module_testing and module_count endpoints (categories, papers, chapters, records, wrong and saved questions, reports). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TestingRoutes {
    private Store db;

    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "api/app/test/classify", c -> {
            JsonObject data = new JsonObject();
            data.add("list", db.table("test_classify"));
            return Json.ok(data);
        });
        s.on("GET", "api/app/test/paper", this::papers);
        s.on("GET", "api/app/test/paper/again", this::paperAgain);
        s.on("GET", "api/app/test/chapter", this::chapters);
        s.on("GET", "api/app/test/chapter/again", this::chapterAgain);
        s.on("GET", "api/app/test/record", this::records);
        s.on("GET", "api/app/test/error", this::errors);
        s.on("GET", "api/app/test/favorite", this::saved);
        s.on("POST", "api/app/test/favorite", this::toggleFavorite);
        s.on("GET", "api/app/test/report", c -> report(report(c.query("report_id")), "2".equals(c.query("type"))));
        s.on("GET", "api/app/test/mkreport", this::mockReport);
    }

    /** Papers of classify_id and type, page (from 1) of limit. */
    private Object papers(Call c) {
        List<JsonObject> all = rows("test_papers", p -> is(p, "classify_id", c.query("classify_id")) && is(p, "type", c.query("type")));
        int limit = Integer.parseInt(c.query("limit")), from = (Integer.parseInt(c.query("page")) - 1) * limit;
        JsonArray out = new JsonArray();
        for (JsonObject p : all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))) {
            out.add(pick(p, "id", "classify_name", "ques_num"));
        }
        return Json.list(out);
    }

    /** The signed-in user's latest unfinished paper of classify_id and type; empty names when none. */
    private Object paperAgain(Call c) {
        JsonObject r = latestOpen(c, "paper", t -> is(t, "classify_id", c.query("classify_id")) && is(t, "type", c.query("type")));
        JsonObject data = new JsonObject();
        data.addProperty("classify_name", r == null ? "" : db.find("test_classify", "classify_id", c.query("classify_id")).get("name").getAsString());
        data.addProperty("paper_name", r == null ? "" : target(r).get("classify_name").getAsString());
        return Json.ok(data);
    }

    /** The chapters of classify_id, each with its sections in child. */
    private Object chapters(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : rows("test_chapters", x -> is(x, "classify_id", c.query("classify_id")) && is(x, "parent_id", "0"))) {
            JsonObject node = pick(ch, "id", "name", "ques_num");
            JsonArray child = new JsonArray();
            for (JsonObject sec : rows("test_chapters", x -> is(x, "parent_id", ch.get("id").getAsString()))) child.add(pick(sec, "id", "name", "ques_num"));
            node.add("child", child);
            out.add(node);
        }
        return Json.list(out);
    }

    private Object chapterAgain(Call c) {
        JsonObject r = latestOpen(c, "chapter", t -> is(t, "classify_id", c.query("classify_id")));
        JsonObject data = new JsonObject();
        data.addProperty("chapter_name", r == null ? "" : target(r).get("name").getAsString());
        data.addProperty("report_id", r == null ? "" : r.get("id").getAsString());
        return Json.ok(data);
    }

    /** The user's records of status, in classify_id ("0": all), newest first. */
    private Object records(Call c) {
        JsonObject u = user(c);
        JsonArray out = new JsonArray();
        List<JsonObject> mine = rows("test_reports", r -> is(r, "user_id", u.get("id").getAsString()) && is(r, "status", c.query("status")));
        mine.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        for (JsonObject r : mine) {
            JsonObject t = target(r);
            if (!"0".equals(c.query("classify_id")) && !is(t, "classify_id", c.query("classify_id"))) continue;
            JsonObject row = pick(r, "created_at", "status", "score");
            row.add("paper_name", t.has("classify_name") ? t.get("classify_name") : t.get("name"));
            row.add("classify_name", db.find("test_classify", "classify_id", t.get("classify_id").getAsString()).get("name"));
            row.addProperty("done_num", r.getAsJsonArray("answers").size());
            row.add("ques_num", t.get("ques_num"));
            out.add(row);
        }
        return Json.list(out);
    }

    /** The questions of classify_id the user answered wrong, most often wrong first. */
    private Object errors(Call c) {
        String uid = user(c).get("id").getAsString();
        Map<String, Integer> wrong = new LinkedHashMap<>();
        for (JsonObject r : rows("test_reports", r -> is(r, "user_id", uid))) {
            for (JsonElement a : r.getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("is_right").getAsInt() == 0) wrong.merge(a.getAsJsonObject().get("ques_id").getAsString(), 1, Integer::sum);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows("test_questions", q -> is(q, "classify_id", c.query("classify_id")) && wrong.containsKey(q.get("id").getAsString()))) {
            JsonObject row = pick(q, "id", "title", "type_name");
            row.addProperty("error_num", wrong.get(q.get("id").getAsString()));
            out.add(row);
        }
        out.sort(Comparator.comparingInt((JsonObject q) -> q.get("error_num").getAsInt()).reversed());
        return Json.list(out);
    }

    private Object saved(Call c) {
        String uid = user(c).get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject f : rows("test_favorites", f -> is(f, "user_id", uid))) {
            JsonObject q = db.find("test_questions", "id", f.get("ques_id").getAsString());
            if (is(q, "classify_id", c.query("classify_id"))) out.add(pick(q, "id", "title", "type_name"));
        }
        return Json.list(out);
    }

    /** Saves ques_id for the user, or takes it out when saved; data.is_collect is the new state. */
    private Object toggleFavorite(Call c) {
        String uid = user(c).get("id").getAsString(), qid = c.form("ques_id");
        if (db.find("test_questions", "id", qid) == null) return Json.fail(400, "试题不存在");
        List<JsonObject> had = rows("test_favorites", f -> is(f, "user_id", uid) && is(f, "ques_id", qid));
        JsonObject data = new JsonObject();
        if (had.isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", Integer.parseInt(uid));
            f.addProperty("ques_id", qid);
            db.table("test_favorites").add(f);
        } else {
            db.table("test_favorites").remove(had.get(0));
        }
        data.addProperty("is_collect", had.isEmpty() ? 1 : 0);
        return Json.ok(had.isEmpty() ? "收藏成功" : "已取消收藏", data);
    }

    /** A mock exam's report, only for the user who sat it. */
    private Object mockReport(Call c) {
        JsonObject u = user(c), r = report(c.query("report_id"));
        if (!is(r, "user_id", u.get("id").getAsString())) return Json.fail(403, "无权查看该报告");
        JsonObject data = report(r, false).getAsJsonObject("data");
        data.add("score", r.get("score"));
        data.add("total_score", r.get("total_score"));
        return Json.ok(data);
    }

    /** The totals of a report and its questions (onlyWrong: the wrong ones). */
    private JsonObject report(JsonObject r, boolean onlyWrong) {
        JsonArray answers = r.getAsJsonArray("answers"), list = new JsonArray();
        int right = 0;
        for (int i = 0; i < answers.size(); i++) {
            JsonObject a = answers.get(i).getAsJsonObject();
            int ok = a.get("is_right").getAsInt();
            right += ok;
            if (onlyWrong && ok == 1) continue;
            JsonObject q = pick(a, "ques_id", "is_right");
            q.addProperty("number", i + 1);
            list.add(q);
        }
        JsonObject t = target(r), data = new JsonObject();
        data.add("paper_name", t.has("classify_name") ? t.get("classify_name") : t.get("name"));
        data.addProperty("ques_num", answers.size());
        data.addProperty("right_num", right);
        data.addProperty("error_num", answers.size() - right);
        data.addProperty("accuracy", (answers.size() == 0 ? 0 : right * 100 / answers.size()) + "%");
        data.add("use_time", r.get("use_time"));
        data.add("list", list);
        return Json.ok(data);
    }

    private JsonObject report(String id) {
        JsonObject r = db.find("test_reports", "id", id);
        if (r == null) throw new Json.Failure(400, "报告不存在");
        return r;
    }

    /** The signed-in user, who must be the user_id sent. */
    private static JsonObject user(Call c) {
        JsonObject u = c.requireUser();
        String sent = c.query("user_id");
        if (sent != null && !sent.equals(u.get("id").getAsString())) throw new Json.Failure(403, "用户不符");
        return u;
    }

    /** The signed-in user's newest unfinished report of kind whose paper or chapter passes the test; null when none or signed out. */
    private JsonObject latestOpen(Call c, String kind, Predicate<JsonObject> test) {
        JsonObject u = c.user(), best = null;
        if (u == null) return null;
        for (JsonObject r : rows("test_reports", r -> is(r, "user_id", u.get("id").getAsString()) && is(r, "kind", kind) && is(r, "status", "0"))) {
            if (test.test(target(r)) && (best == null || r.get("id").getAsInt() > best.get("id").getAsInt())) best = r;
        }
        return best;
    }

    /** The paper or chapter a report is on. */
    private JsonObject target(JsonObject r) {
        return db.find("paper".equals(r.get("kind").getAsString()) ? "test_papers" : "test_chapters", "id", r.get("target_id").getAsString());
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.table(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o != null && value != null && o.has(field) && o.get(field).getAsString().equals(value);
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) out.add(f, o.get(f));
        return out;
    }
}

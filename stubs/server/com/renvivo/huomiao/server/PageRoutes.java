/* API server stand-in: the pages of the H5 host (h5.base.url points at this server), each built as plain HTML by one handler from table "h5_pages". */
package com.renvivo.huomiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageRoutes {
    private static final Pattern FIELD = Pattern.compile("\\{(\\w+)}");
    private Store db;

    /** Registered after the other modules, so their routes of one segment come first. */
    public void register(ApiServer s) {
        db = s.store();
        s.on("GET", "{page}", this::page);
    }

    /**
     * The first row of "h5_pages" named as the page and, where the row has an id, as the query's id: its title and body. A "{field}" in
     * them takes that field of the row the page shows: the row of table "table" whose "key" is the query's "param", or for param "token"
     * the id of the token's user.
     */
    private Object page(Call c) {
        for (JsonElement e : db.table("h5_pages")) {
            JsonObject page = e.getAsJsonObject(), row = new JsonObject();
            if (!page.get("page").getAsString().equals(c.path("page")) || page.has("id") && !page.get("id").getAsString().equals(c.query("id"))) continue;
            if (page.has("table")) {
                String param = page.get("param").getAsString();
                JsonObject user = db.userByToken(c.query("token"));
                String value = !param.equals("token") ? c.query(param) : user == null ? null : user.get("id").getAsString();
                row = db.find(page.get("table").getAsString(), page.get("key").getAsString(), value);
                if (row == null) throw new Json.Failure(404, "not found");
            }
            String title = fill(page.get("title").getAsString(), row);
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                    + fill(page.get("body").getAsString(), row) + "</body></html>";
        }
        throw new Json.Failure(404, "not found");
    }

    private static String fill(String text, JsonObject row) {
        Matcher m = FIELD.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(row.has(m.group(1)) ? row.get(m.group(1)).getAsString() : m.group()));
        return m.appendTail(out).toString();
    }
}

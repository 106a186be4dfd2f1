/* API server stand-in: the data while the server runs, as named tables (JsonArray of JsonObject rows), seeded from stubs/server/seed/*.json. */
package com.renvivo.huomiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Store {
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Path seedDir;

    Store(Path seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
    }

    /** Back to the seed: each seed file is an object {"table": [rows], ...}; tables of the same name are joined. */
    public synchronized void reset() throws IOException {
        tables.clear();
        List<Path> files;
        try (Stream<Path> s = Files.list(seedDir)) {
            files = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    /** The rows of a table; an unknown table starts empty. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The first row whose field, read as a string, equals value; or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One more than the largest "id" in the table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** Adds the row with the next id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** Signs the user in: a new token in table "tokens". */
    public String issueToken(JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        t.add("user_id", user.get("id"));
        table("tokens").add(t);
        return t.get("token").getAsString();
    }

    public JsonObject userByToken(String token) {
        JsonObject t = find("tokens", "token", token);
        return t == null ? null : find("users", "id", t.get("user_id").getAsString());
    }
}

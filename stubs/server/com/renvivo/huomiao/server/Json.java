/* API server stand-in: the app's envelopes, Result {status, msg, data} and ListResult {code, msg, data}. */
package com.renvivo.huomiao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonObject ok(Object data) {
        return ok("success", data);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = fail(200, msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** ListResult: data is a List or a JsonArray. */
    public static JsonObject list(Iterable<?> data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** Thrown by a handler to answer {status, msg} at once (sent as HTTP 200, as the app reads the status from the body). */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}

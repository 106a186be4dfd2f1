/* API server stand-in: one request as a handler sees it (path params, query, form or multipart fields, headers, the signed-in user). */
package com.renvivo.huomiao.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {
    /** A multipart part: a text field (filename null) or a file. */
    public static class Part {
        public final String name, filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("(name|filename)=\"([^\"]*)\"");
    private final HttpExchange ex;
    private final Store store;
    private final Map<String, String> pathParams, query, form = new HashMap<>();
    private final List<Part> parts = new ArrayList<>();

    Call(HttpExchange ex, Store store, Map<String, String> pathParams) throws IOException {
        this.ex = ex;
        this.store = store;
        this.pathParams = pathParams;
        query = decode(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decode(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/")) {
            readParts(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** A body field: form-urlencoded, or a multipart part as text. */
    public String form(String name) {
        return form.get(name);
    }

    public Part part(String name) {
        for (Part p : parts) if (p.name.equals(name)) return p;
        return null;
    }

    public List<Part> parts() {
        return parts;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The user whose token came in header "token", or null. */
    public JsonObject user() {
        return store.userByToken(header("token"));
    }

    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new Json.Failure(401, "请先登录");
        return u;
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ISO-8859-1 maps bytes to chars one to one, so the body can be cut as a String and turned back into bytes.
    private void readParts(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String name = null, filename = null;
            Matcher m = DISPOSITION.matcher(chunk.substring(0, head));
            while (m.find()) {
                String v = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (m.group(1).equals("name")) name = v; else filename = v;
            }
            if (name == null) continue;
            String content = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2));
            Part p = new Part(name, filename, content.getBytes(StandardCharsets.ISO_8859_1));
            parts.add(p);
            if (filename == null) form.put(name, p.text());
        }
    }
}

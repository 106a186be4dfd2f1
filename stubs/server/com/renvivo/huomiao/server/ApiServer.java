/* API server stand-in: a plain HTTP server on this machine serving the app's Retrofit endpoints from the Store. Each module adds its routes in one *Routes file. */
package com.renvivo.huomiao.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed"));
        new AccountRoutes().register(this);
        new BaseRoutes().register(this);
        new TestingRoutes().register(this);
        new OrderRoutes().register(this);
        new UserRoutes().register(this);
        new MainRoutes().register(this);
        new ClazzRoutes().register(this);
        new PublicRoutes().register(this);
        new CourseRoutes().register(this);
        new PageRoutes().register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** pathPattern: the Retrofit path without the leading slash; "{name}" takes one segment, or the rest of a segment after a literal prefix ("type={type}"). */
    public void on(String method, String pathPattern, Handler h) {
        routes.add(new Route(method, pathPattern, h));
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < path.length; i++) {
            String p = pattern[i], s = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
            int brace = p.indexOf('{');
            if (brace < 0 ? !p.equals(s) : !s.startsWith(p.substring(0, brace))) return null;
            if (brace >= 0) params.put(p.substring(brace + 1, p.length() - 1), s.substring(brace));
        }
        return params;
    }

    // The default executor runs one exchange at a time, so handlers need no locking.
    private void serve(HttpExchange ex) throws IOException {
        int code = 404;
        Object out = Json.fail(404, "not found");
        try {
            String[] path = ex.getRequestURI().getRawPath().substring(1).split("/");
            for (Route r : routes) {
                Map<String, String> params = r.method.equals(ex.getRequestMethod()) ? match(r.pattern, path) : null;
                if (params != null) {
                    code = 200;
                    out = r.handler.handle(new Call(ex, store, params));
                    break;
                }
            }
        } catch (Json.Failure f) {
            out = Json.fail(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Json.fail(500, String.valueOf(e));
        }
        boolean text = out instanceof String, bytes = out instanceof byte[];
        byte[] body = bytes ? (byte[]) out : (text ? (String) out : Json.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", bytes ? "application/octet-stream" : (text ? (ex.getRequestURI().getPath().endsWith(".html") ? "text/html" : "text/plain") : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}

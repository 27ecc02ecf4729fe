// Stand-in for the app's backend: routes each request to its endpoint, checks the session the app sends, and
// writes the app's envelope {"state":{"code","msg"},"data"}. Areas add their endpoints with post()/get().
package com.welrirel.qingsu.server.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Api implements HttpHandler {

    public static final int OK = 0;
    public static final int SESSION_EXPIRED = 1302;
    public static final int BAD_REQUEST = 1001;
    public static final int NOT_FOUND = 1404;

    /**
     * NONE: the app sends no session. OPTIONAL: no session or an empty one is a guest, an unknown one is expired.
     * USER: a known session is needed.
     */
    public enum Auth { NONE, OPTIONAL, USER }

    public interface Endpoint {
        /** The data of a success, or a Reply for another state. */
        Object answer(Call call);
    }

    /** A state other than plain success, with or without data. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Thrown by an endpoint to answer with a failure state. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Call {
        public final String method;
        public final String path;
        /** What follows a get() prefix; "" for post(). */
        public final String tail;
        public final Map<String, String> query;
        public final JsonObject body;
        public final User user;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String tail, Map<String, String> query, JsonObject body, User user) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.tail = tail;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        public String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }

        public String str(String name) {
            return has(name) ? body.get(name).getAsString() : "";
        }

        public int integer(String name, int def) {
            try {
                return has(name) ? body.get(name).getAsInt() : def;
            } catch (RuntimeException e) {
                throw new Failure(BAD_REQUEST, "invalid " + name);
            }
        }

        public JsonObject object(String name) {
            return has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
        }
    }

    private static class Route {
        final String method;
        final Auth auth;
        final Endpoint endpoint;

        Route(String method, Auth auth, Endpoint endpoint) {
            this.method = method;
            this.auth = auth;
            this.endpoint = endpoint;
        }
    }

    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    public Api(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /** A JSON POST at this exact path. */
    public void post(String path, Auth auth, Endpoint endpoint) {
        exact.put(path, new Route("POST", auth, endpoint));
    }

    /** A GET at this exact path, or at every path under it when it ends in "/". */
    public void get(String path, Auth auth, Endpoint endpoint) {
        Route r = new Route("GET", auth, endpoint);
        if (path.endsWith("/")) prefixes.put(path, r);
        else exact.put(path, r);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String tail = "";
            Route route = exact.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        tail = path.substring(e.getKey().length());
                    }
                }
            }
            if (route == null || !route.method.equals(ex.getRequestMethod())) {
                System.err.println("[stub-server] no endpoint for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, envelope(NOT_FOUND, "no such endpoint", null));
                return;
            }
            JsonObject body;
            try {
                body = parseBody(ex);
            } catch (RuntimeException e) {
                send(ex, 200, envelope(BAD_REQUEST, "body is not a JSON object", null));
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String json;
            synchronized (store) {
                String token = ex.getRequestHeaders().getFirst("session_token");
                User user = route.auth == Auth.NONE ? null : store.userBySession(token);
                boolean sent = token != null && !token.isEmpty();
                if (user == null && (route.auth == Auth.USER || (route.auth == Auth.OPTIONAL && sent))) {
                    json = envelope(SESSION_EXPIRED, "session expired", null);
                } else {
                    json = answer(route, new Call(ex, tail, query, body, user));
                }
            }
            send(ex, 200, json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "server error: " + e, null));
        }
    }

    private String answer(Route route, Call call) {
        try {
            Object out = route.endpoint.answer(call);
            if (out instanceof Reply) {
                Reply r = (Reply) out;
                return envelope(r.code, r.msg, r.data);
            }
            return envelope(OK, "success", out);
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject root = new JsonObject();
        root.add("state", state);
        if (data != null) root.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(root);
    }

    private static JsonObject parseBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

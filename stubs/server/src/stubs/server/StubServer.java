/*
 * Stand-in backend for the app. It replaces the API host (AppConfig API_URL_*), the H5 host,
 * Qiniu's upload service and the MQTT chat gateway (IM_MQTT_URL_*), none of which can be reached
 * here. Plain JDK HttpServer + Gson; data is seeded from seed.json and then kept in memory.
 *
 * Envelope: {"code":0,"message":"ok","data":<payload>}; errors {"code":n,"message":..,"data":null}
 * with HTTP 200 (10001 bad parameter, 10002 not logged in, 10003 not allowed, 10004 not found).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final Gson GSON = new Gson();
    private static final Gson ENVELOPE_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** 1x1 transparent PNG served for the seed's pictures (static/...). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private Store store;
    private UploadRoutes uploads;
    private ImRelay relay;

    private StubServer() {
    }

    /** Starts HTTP (port 0 = a free port), the MQTT broker on its own free port and the relay. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.store = Store.load("http://127.0.0.1:" + s.http.getAddress().getPort());
            s.uploads = new UploadRoutes(s.store);
            s.relay = new ImRelay(s.store);
            s.store.relay = s.relay;
            new CommonRoutes(s.store).register(s);
            new AccountRoutes(s.store).register(s);
            new TaskRoutes(s.store).register(s);
            MatchRoutes matches = new MatchRoutes(s.store);
            matches.register(s);
            new BattleRoutes(s.store, matches).register(s);
            new PayRoutes(s.store).register(s);
            s.uploads.register(s);
            s.relay.register(s);
            s.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-http");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.executor);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.relay.start();
        } catch (IOException e) {
            s.stop();
            throw new IllegalStateException("stub server failed to start", e);
        }
        return s;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public String mqttUrl() {
        return "tcp://127.0.0.1:" + relay.brokerPort();
    }

    /** The SMS code last "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sentSms.get(mobile);
        }
    }

    /** The in-memory state, for tests that play the operator (approve, advance status, mark paid). */
    public Store store() {
        return store;
    }

    public void stop() {
        if (relay != null) {
            relay.stop();
        }
        if (http != null) {
            http.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("[stub-server] API/H5/upload: " + s.baseUrl());
        System.out.println("[stub-server] MQTT: " + s.mqttUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean literal;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder sb = new StringBuilder();
            int last = 0;
            while (m.find()) {
                sb.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            sb.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(sb.toString());
            this.literal = names.isEmpty();
        }
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = ex.getRequestMethod();
            if (uploads.handles(method, path)) {
                uploads.serve(ex, method, path);
                return;
            }
            if (method.equals("GET") && path.startsWith("files/")) {
                uploads.serveFile(ex, path.substring("files/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("static/")) {
                send(ex, 200, "image/png", PIXEL);
                return;
            }
            if (method.equals("GET") && (path.equals("h5") || path.startsWith("h5/"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h1>" + path + "</h1><p>stand-in page</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            dispatch(ex, method, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex, String method, String path) throws IOException {
        Route found = null;
        Matcher match = null;
        for (int pass = 0; pass < 2 && found == null; pass++) {
            for (Route r : routes) {
                if (r.literal != (pass == 0) || !r.method.equals(method)) {
                    continue;
                }
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    found = r;
                    match = m;
                    break;
                }
            }
        }
        JsonObject env = new JsonObject();
        int status = 200;
        if (found == null) {
            status = 404;
            env.addProperty("code", 10004);
            env.addProperty("message", "unknown endpoint: " + method + " " + path);
            env.add("data", null);
        } else {
            byte[] raw = readAll(ex.getRequestBody());
            try {
                Req req = new Req(ex, store, raw);
                for (int i = 0; i < found.names.size(); i++) {
                    req.pathParams.put(found.names.get(i), match.group(i + 1));
                }
                Object payload;
                synchronized (store) {
                    payload = found.handler.handle(req);
                }
                env.addProperty("code", 0);
                env.addProperty("message", "ok");
                env.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
                for (Map.Entry<String, String> h : req.responseHeaders.entrySet()) {
                    ex.getResponseHeaders().add(h.getKey(), h.getValue());
                }
            } catch (ApiError e) {
                env.addProperty("code", e.code);
                env.addProperty("message", e.getMessage());
                env.add("data", null);
            } catch (Exception e) {
                e.printStackTrace();
                env.addProperty("code", 10000);
                env.addProperty("message", "server error: " + e);
                env.add("data", null);
            }
        }
        System.out.println("[stub-server] " + method + " /" + path + " -> " + env.get("code"));
        send(ex, status, "application/json; charset=utf-8",
                ENVELOPE_GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---------------------------------------------------------------- request

    /** An API error: becomes {"code":code,"message":message,"data":null}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError bad(String what) {
        return new ApiError(10001, what);
    }

    static ApiError notAllowed(String what) {
        return new ApiError(10003, what);
    }

    static ApiError notFound(String what) {
        return new ApiError(10004, what);
    }

    /** One API request: path/query/form/JSON parameters, the caller and the region. */
    static final class Req {
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> query;
        final Map<String, String> responseHeaders = new HashMap<>();
        final JsonElement body;
        final String token;
        final String regionHeader;
        private final Store store;

        Req(HttpExchange ex, Store store, byte[] raw) {
            this.store = store;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement parsed = null;
            if (type.contains("x-www-form-urlencoded")) {
                JsonObject form = new JsonObject();
                parseQuery(text).forEach(form::addProperty);
                parsed = form;
            } else if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw bad("请求体不是合法的 JSON");
                }
            }
            this.body = parsed;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            this.token = auth == null ? "" : auth.trim();
            this.regionHeader = ex.getRequestHeaders().getFirst("Region");
        }

        /** The JSON object body (or an empty one). */
        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray array() {
            if (body == null || !body.isJsonArray()) {
                throw bad("请求体应为数组");
            }
            return body.getAsJsonArray();
        }

        private JsonElement raw(String k) {
            if (pathParams.containsKey(k)) {
                return GSON.toJsonTree(pathParams.get(k));
            }
            if (query.containsKey(k)) {
                return GSON.toJsonTree(query.get(k));
            }
            JsonElement e = obj().get(k);
            return e == null || e.isJsonNull() ? null : e;
        }

        boolean has(String k) {
            return raw(k) != null;
        }

        int i(String k) {
            JsonElement e = raw(k);
            if (e == null) {
                throw bad("缺少参数 " + k);
            }
            try {
                return e.isJsonPrimitive() ? (int) Double.parseDouble(e.getAsString().trim()) : fail(k);
            } catch (NumberFormatException ex) {
                throw bad("参数 " + k + " 应为数字");
            }
        }

        int i(String k, int def) {
            return has(k) && !raw(k).getAsString().isEmpty() ? i(k) : def;
        }

        long l(String k) {
            JsonElement e = raw(k);
            if (e == null) {
                throw bad("缺少参数 " + k);
            }
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (RuntimeException ex) {
                throw bad("参数 " + k + " 应为数字");
            }
        }

        private static int fail(String k) {
            throw bad("参数 " + k + " 应为数字");
        }

        /** A required, non-blank string. */
        String s(String k) {
            JsonElement e = raw(k);
            if (e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) {
                throw bad("缺少参数 " + k);
            }
            return e.getAsString().trim();
        }

        String s(String k, String def) {
            JsonElement e = raw(k);
            return e == null || !e.isJsonPrimitive() ? def : e.getAsString().trim();
        }

        JsonElement el(String k) {
            return raw(k);
        }

        /** The caller's uid; 10002 when the token is missing or unknown. */
        int uid() {
            Integer uid = optUid();
            if (uid == null) {
                throw new ApiError(10002, "请先登录");
            }
            return uid;
        }

        Integer optUid() {
            if (token.isEmpty()) {
                return null;
            }
            Integer uid = store.tokens.get(token);
            return uid == null || store.user(uid) == null ? null : uid;
        }

        /** The Region header, or 0 when absent. */
        int region() {
            try {
                return regionHeader == null ? 0 : Integer.parseInt(regionHeader.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}

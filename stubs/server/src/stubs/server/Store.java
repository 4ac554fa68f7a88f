/*
 * In-memory state of the stand-in backend (see StubServer). Loaded from seed.json (classpath
 * resource stubs/server/seed.json, the file named by -Dstub.seed, or stubs/server/seed.json under
 * the working directory); "{base}" in seed strings becomes the server's base URL, and relative
 * times ("+2d", "-1d3h", "+0d20h30m") in *_time / *_date fields become real times.
 * Rows are Gson JsonObjects in wire naming; every access happens under the Store's lock (tests
 * that play the operator, e.g. set a match's "match_status" or a recruit's "status"/"paid", do so
 * inside synchronized (server.store()) { ... } through get/all/where/first/insert).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Store {

    /** Tables holding rows keyed by "id" (users by "uid"). */
    static final String[] TABLES = {"users", "agencies", "workers", "recruits", "members", "matches",
            "registrations", "teams", "stages", "battles", "orders", "notices", "messages", "feedback"};

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("^([+-]\\d+)d(?:(\\d+)h)?(?:(\\d+)m)?$");

    final String base;
    final JsonObject options;
    final JsonObject reference;
    final JsonObject banners;
    final JsonObject gifts;
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    /** token -> uid */
    final Map<String, Integer> tokens = new HashMap<>();
    /** mobile -> SMS code not yet used; mobile -> last code sent (kept for tests) */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> sentSms = new HashMap<>();
    /** "follower:target" */
    final Set<String> follows = new HashSet<>();
    /** "uid:matchId" */
    final Set<String> favorites = new HashSet<>();
    /** "uid:giftId" */
    final Set<String> claimedGifts = new HashSet<>();
    /** "uid|convId" -> last read message id; "uid|convId" -> hidden up to message id */
    final Map<String, Integer> readUpTo = new HashMap<>();
    final Map<String, Integer> hiddenUpTo = new HashMap<>();
    ImRelay relay;

    private Store(String base, JsonObject seed) {
        this.base = base;
        this.options = seed.getAsJsonObject("options");
        this.reference = seed.getAsJsonObject("reference");
        this.banners = seed.getAsJsonObject("banners");
        this.gifts = seed.has("gifts") ? seed.getAsJsonObject("gifts") : new JsonObject();
        for (String t : TABLES) {
            Map<Integer, JsonObject> rows = new LinkedHashMap<>();
            tables.put(t, rows);
            int max = t.equals("users") ? 10000 : 0;
            if (seed.has(t)) {
                for (JsonElement e : seed.getAsJsonArray(t)) {
                    JsonObject row = e.getAsJsonObject();
                    int id = row.get(key(t)).getAsInt();
                    rows.put(id, row);
                    max = Math.max(max, id);
                }
            }
            sequences.put(t, max);
        }
        for (JsonObject u : all("users")) {
            if (u.has("token")) {
                tokens.put(u.get("token").getAsString(), u.get("uid").getAsInt());
            }
        }
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                follows.add(e.getAsJsonArray().get(0).getAsInt() + ":" + e.getAsJsonArray().get(1).getAsInt());
            }
        }
        if (seed.has("favorites")) {
            for (JsonElement e : seed.getAsJsonArray("favorites")) {
                favorites.add(e.getAsJsonArray().get(0).getAsInt() + ":" + e.getAsJsonArray().get(1).getAsInt());
            }
        }
    }

    static Store load(String base) throws IOException {
        String text = readSeed();
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        resolveTimes(seed, today());
        return new Store(base, seed);
    }

    private static String readSeed() throws IOException {
        String prop = System.getProperty("stub.seed");
        if (prop != null) {
            return Files.readString(Paths.get(prop));
        }
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        for (Path p : new Path[]{Paths.get("stubs/server/seed.json"), Paths.get("seed.json")}) {
            if (Files.exists(p)) {
                return Files.readString(p);
            }
        }
        throw new IOException("seed.json not found (set -Dstub.seed=<path>)");
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static void resolveTimes(JsonElement e, long midnight) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                resolveTimes(c, midnight);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = RELATIVE.matcher(v.getAsString());
                    if (m.matches()) {
                        long t = midnight + Long.parseLong(m.group(1)) * 86400
                                + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 3600)
                                + (m.group(3) == null ? 0 : Long.parseLong(m.group(3)) * 60);
                        if (k.endsWith("_date") && !k.equals("registered_date")) {
                            o.addProperty(k, formatDate(t));
                        } else {
                            o.addProperty(k, t);
                        }
                    }
                } else {
                    resolveTimes(v, midnight);
                }
            }
        }
    }

    // ---------------------------------------------------------------- tables

    private static String key(String table) {
        return table.equals("users") ? "uid" : "id";
    }

    public JsonObject get(String table, int id) {
        return tables.get(table).get(id);
    }

    /** The row or a 10004 error. */
    JsonObject need(String table, int id, String what) {
        JsonObject row = get(table, id);
        if (row == null) {
            throw StubServer.notFound(what + "不存在");
        }
        return row;
    }

    public List<JsonObject> all(String table) {
        return new ArrayList<>(tables.get(table).values());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return tables.get(table).values().stream().filter(p).collect(Collectors.toList());
    }

    public JsonObject first(String table, Predicate<JsonObject> p) {
        return tables.get(table).values().stream().filter(p).findFirst().orElse(null);
    }

    /** Stores a new row under a fresh id (written into it) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int id = sequences.merge(table, 1, Integer::sum);
        row.addProperty(key(table), id);
        tables.get(table).put(id, row);
        return row;
    }

    void delete(String table, int id) {
        tables.get(table).remove(id);
    }

    /** A live (not destroyed) user, or null. */
    JsonObject user(int uid) {
        JsonObject u = get("users", uid);
        return u == null || I(u, "status") == -1 ? null : u;
    }

    JsonObject newUser(String nickname, String mobile) {
        JsonObject u = obj("nickname", nickname, "avatar", base + "/static/avatar_default.png", "gender", 0,
                "mobile", mobile, "summary", "", "area", "", "status", 0, "registered_date", now(),
                "cert", false, "card_name", "", "card_no", "", "entry_info", obj("qq", "", "school", "", "wx", ""));
        insert("users", u);
        if (relay != null) {
            relay.welcome(I(u, "uid"));
        }
        return u;
    }

    String issueToken(int uid) {
        String token = "tk" + uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 10);
        tokens.put(token, uid);
        return token;
    }

    // ---------------------------------------------------------------- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String formatDate(long seconds) {
        return new SimpleDateFormat(DATE_FORMAT).format(seconds * 1000);
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" date, or -1. */
    static long parseDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
            f.setLenient(false);
            return f.parse(s).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    /** Builds an object from key/value pairs (values: primitives, JsonElements or objects for Gson). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) {
                o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v));
            }
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(o instanceof JsonElement ? (JsonElement) o : StubServer.GSON.toJsonTree(o));
        }
        return a;
    }

    static int I(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long L(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean B(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsDouble() != 0);
    }

    static JsonArray A(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add((int) e.getAsDouble());
        }
        return out;
    }

    static boolean contains(JsonArray a, int v) {
        return ints(a).contains(v);
    }

    /** {"cnt":total,"list":[one page]} with 1-based pages. */
    static JsonObject page(List<JsonObject> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + Math.max(size, 1); i++) {
            list.add(rows.get(i));
        }
        return obj("cnt", rows.size(), "list", list);
    }

    static Comparator<JsonObject> byIdDesc() {
        return (a, b) -> Integer.compare(I(b, "id"), I(a, "id"));
    }

    static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Public user slot {uid, avatar, nickname} (uid 0 = empty). */
    JsonObject slot(int uid) {
        JsonObject u = uid == 0 ? null : get("users", uid);
        if (u == null) {
            return obj("uid", 0, "avatar", "", "nickname", "");
        }
        return obj("uid", uid, "avatar", S(u, "avatar"), "nickname", S(u, "nickname"));
    }

    /** A sy/task game type by id from the reference lists. */
    JsonObject gameType(int id) {
        for (String list : new String[]{"games_sy", "games_task"}) {
            for (JsonElement e : reference.getAsJsonArray(list)) {
                if (I(e.getAsJsonObject(), "id") == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject profession(String list, int id) {
        for (JsonElement e : reference.getAsJsonArray(list)) {
            if (I(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray skills(JsonArray gameIds) {
        JsonArray out = new JsonArray();
        for (int id : ints(gameIds)) {
            JsonObject g = gameType(id);
            if (g != null) {
                out.add(g.deepCopy());
            }
        }
        return out;
    }
}

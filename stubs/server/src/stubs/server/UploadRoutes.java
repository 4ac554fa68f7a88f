/*
 * Stand-in for Qiniu's upload service (see StubServer). open/v1/upload/token hands out tokens in
 * the shape the Qiniu SDK parses (<accessKey>:<sign>:<url-safe base64 of {"scope","deadline"}>);
 * the SDK, given this server as its fixed up host, then posts the form upload to "/" (or, for big
 * files, mkblk/bput/mkfile). Files are kept in memory and served at files/<key>.
 * The upload answer is Qiniu's own body (no envelope) and holds what every reader in the app
 * composes: top-level "url" is the full URL and top-level "static_domain" is "" (so both
 * url and static_domain+url work); data.static_domain + data.url is the full URL too.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import static stubs.server.Store.obj;

/**
 * Hands out one token for each requested file, recording the token's uid and a deadline one hour
 * ahead. An upload is accepted only while its token is known and not yet expired. serve does all
 * of its map work under the instance lock. mkblk opens a block context and bput appends to it.
 * mkfile joins the listed contexts in the order given and drops them.
 */
final class UploadRoutes {
    private static final String BUCKET = "stub-bucket";
    private final Store store;
    /** upload token -> uid */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Long> deadlines = new HashMap<>();
    /** key -> bytes */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** resumable block context -> bytes so far */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    UploadRoutes(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.route("POST", "open/v1/upload/token", r -> {
            int me = r.uid();
            JsonElement list = r.el("token");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw StubServer.bad("缺少参数 token");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String type = Store.S(item, "type");
                if (!Arrays.asList("IMAGE", "VIDEO", "AUDIO", "FILE").contains(type) || Store.S(item, "filename").isEmpty()) {
                    throw StubServer.bad("type 或 filename 不正确");
                }
                long deadline = Store.now() + 3600;
                String policy = obj("scope", BUCKET + ":" + Store.S(item, "filename"), "deadline", deadline).toString();
                // The middle part of the token is a random id, whereas Qiniu puts an HMAC-SHA1
                // signature of the encoded policy there. Here a token is checked only by looking
                // it up and comparing its deadline.
                String token = "stubak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                synchronized (this) {
                    tokens.put(token, me);
                    deadlines.put(token, deadline);
                }
                out.add(token);
            }
            return obj("token", out);
        });
    }

    boolean handles(String method, String path) {
        return method.equals("POST") && (path.isEmpty() || path.startsWith("mkblk/") || path.startsWith("bput/")
                || path.startsWith("mkfile/"));
    }

    void serve(HttpExchange ex, String method, String path) throws IOException {
        byte[] body = StubServer.readAll(ex.getRequestBody());
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        JsonObject answer;
        int status = 200;
        synchronized (this) {
            if (path.isEmpty()) {
                Map<String, byte[]> fields = new HashMap<>();
                Map<String, String> names = new HashMap<>();
                parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, names);
                String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
                byte[] file = fields.get("file");
                if (!valid(token)) {
                    status = 401;
                    answer = obj("error", "bad token");
                } else if (file == null) {
                    status = 400;
                    answer = obj("error", "file is missing");
                } else {
                    String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8)
                            : names.getOrDefault("file", UUID.randomUUID().toString());
                    answer = store(key, file);
                }
            } else {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String token = auth.startsWith("UpToken ") ? auth.substring(8).trim() : "";
                if (!valid(token)) {
                    status = 401;
                    answer = obj("error", "bad token");
                } else if (path.startsWith("mkblk/")) {
                    String ctx = UUID.randomUUID().toString().replace("-", "");
                    ByteArrayOutputStream block = new ByteArrayOutputStream();
                    block.write(body);
                    blocks.put(ctx, block);
                    answer = chunkAnswer(ctx, body, block.size());
                } else if (path.startsWith("bput/")) {
                    String ctx = path.split("/")[1];
                    ByteArrayOutputStream block = blocks.get(ctx);
                    if (block == null) {
                        status = 701;
                        answer = obj("error", "unknown context");
                    } else {
                        block.write(body);
                        answer = chunkAnswer(ctx, body, block.size());
                    }
                } else {
                    String[] parts = path.split("/");
                    String key = UUID.randomUUID().toString();
                    for (int i = 2; i + 1 < parts.length; i += 2) {
                        if (parts[i].equals("key")) {
                            key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                        }
                    }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                        ByteArrayOutputStream block = blocks.remove(ctx.trim());
                        if (block != null) {
                            all.write(block.toByteArray());
                        }
                    }
                    answer = store(key, all.toByteArray());
                }
            }
        }
        StubServer.send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(key);
        }
        if (data == null) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(key);
            StubServer.send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    /**
     * The scope is never read, so any key is accepted under any issued token. Qiniu limits a
     * "bucket:key" scope to that one key.
     */
    private boolean valid(String token) {
        Long deadline = deadlines.get(token);
        return tokens.containsKey(token) && deadline != null && deadline >= Store.now();
    }

    private JsonObject store(String key, byte[] data) {
        files.put(key, data);
        String domain = store.base + "/files/";
        String path = URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
        CRC32 crc = new CRC32();
        crc.update(data);
        // hash is the CRC32 of the bytes in hex, not the content etag that Qiniu returns.
        return obj("key", key, "hash", Long.toHexString(crc.getValue()), "fsize", data.length,
                "url", domain + path, "static_domain", "",
                "data", obj("url", path, "static_domain", domain, "id", files.size()));
    }

    private static JsonObject chunkAnswer(String ctx, byte[] chunk, int offset) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        // checksum and host are left empty here, where Qiniu fills them in.
        return obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", offset, "host", "",
                "expired_at", Store.now() + 86400);
    }

    /** Splits a multipart/form-data body into its fields (bytes) and file names. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, byte[]> fields, Map<String, String> names) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            int end = next - 2;
            if (name != null && end >= headerEnd + 4) {
                fields.put(name, Arrays.copyOfRange(body, headerEnd + 4, end));
                if (filename != null) {
                    names.put(name, filename);
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String attr) {
        for (String part : headers.split(";|\r\n")) {
            String p = part.trim();
            if (p.startsWith(attr + "=")) {
                return p.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

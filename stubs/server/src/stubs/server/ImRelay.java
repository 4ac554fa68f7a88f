/*
 * Stand-in for the chat gateway (see StubServer): an embedded Moquette broker (replacing the
 * MQTT host of AppConfig.IM_MQTT_URL_*) and a Paho client that relays the app's frames, plus
 * the chat conversation endpoints of com.obdano.im.net.ClientApi.
 * Each user publishes {"cmd","data"} on its own topic im/region/userchan/<uid>; the relay answers
 * on that topic with "direct":1 frames: chat (stored, delivered to the receiver and echoed to the
 * sender with its sn), fetch (history, newest first, ids below offset), err {code, data:{sn,
 * message}}; ack is accepted silently. Broker login: user name <Global.obdanoMqttUser><uid>,
 * password = that user's token. System messages come from the system user in conversation
 * "teltaria".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static stubs.server.Store.I;
import static stubs.server.Store.S;
import static stubs.server.Store.obj;

final class ImRelay {
    static final String TOPIC_PREFIX = "im/region/userchan/";
    static final String SYSTEM_CONVERSATION = "teltaria";
    private static final String RELAY_USER = "stub-relay";

    private final Store store;
    private final String secret = UUID.randomUUID().toString();
    private Server broker;
    private int port;
    private MqttClient client;
    private ExecutorService worker;

    ImRelay(Store store) {
        this.store = store;
    }

    int brokerPort() {
        return port;
    }

    void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", String.valueOf(1 << 20));
        broker = new Server();
        broker.startServer(new MemoryConfig(p), Collections.emptyList(), null, authenticator(), authorizator());
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-relay");
            t.setDaemon(true);
            return t;
        });
        try {
            client = new MqttClient("tcp://127.0.0.1:" + port, RELAY_USER + "-" + secret.substring(0, 8),
                    new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    System.out.println("[stub-relay] connection lost: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                    worker.submit(() -> onFrame(topic, payload));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(RELAY_USER);
            options.setPassword(secret.toCharArray());
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // the broker may drop the very first connection while it is still starting
            for (int attempt = 1; ; attempt++) {
                try {
                    client.connect(options);
                    break;
                } catch (MqttException e) {
                    if (attempt == 3) {
                        throw e;
                    }
                    Thread.sleep(200L * attempt);
                }
            }
            client.subscribe(TOPIC_PREFIX + "+", 2);
        } catch (MqttException | InterruptedException e) {
            throw new IOException("relay client failed to connect", e);
        }
    }

    void stop() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect(1000);
            }
            if (client != null) {
                client.close();
            }
        } catch (MqttException e) {
            System.out.println("[stub-relay] " + e);
        }
        if (worker != null) {
            worker.shutdownNow();
            try {
                worker.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    private IAuthenticator authenticator() {
        return (clientId, username, password) -> {
            if (username == null || password == null) {
                return false;
            }
            String pw = new String(password, StandardCharsets.UTF_8);
            if (username.equals(RELAY_USER)) {
                return pw.equals(secret);
            }
            int uid = uidOfUser(username);
            synchronized (store) {
                Integer owner = store.tokens.get(pw);
                return uid > 0 && owner != null && owner == uid && store.user(uid) != null;
            }
        };
    }

    private IAuthorizatorPolicy authorizator() {
        return new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return allowed(topic, user);
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return allowed(topic, user);
            }

            private boolean allowed(Topic topic, String user) {
                return RELAY_USER.equals(user) || topic.toString().equals(TOPIC_PREFIX + uidOfUser(user));
            }
        };
    }

    private int uidOfUser(String username) {
        String tag;
        synchronized (store) {
            tag = S(store.options, "obdanoMqttUser");
        }
        if (username == null || !username.startsWith(tag)) {
            return -1;
        }
        try {
            return Integer.parseInt(username.substring(tag.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- frames

    private void onFrame(String topic, String payload) {
        if (!topic.startsWith(TOPIC_PREFIX)) {
            return;
        }
        int uid;
        JsonObject frame;
        try {
            uid = Integer.parseInt(topic.substring(TOPIC_PREFIX.length()));
            frame = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (frame.has("direct")) {
            return;
        }
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        switch (S(frame, "cmd")) {
            case "chat":
                chat(uid, data);
                break;
            case "fetch":
                fetch(uid, data);
                break;
            default:
                break;
        }
    }

    private void chat(int uid, JsonObject data) {
        JsonElement sn = data.get("sn");
        int to = I(data, "to_uid");
        JsonObject stored;
        synchronized (store) {
            if (I(data, "from_uid") != uid || !data.has("body") || S(data, "msg_type").isEmpty()) {
                error(uid, 50003, "消息格式错误", sn);
                return;
            }
            if (to == uid || store.user(to) == null) {
                error(uid, 50002, "对方账号不存在或已注销", sn);
                return;
            }
            stored = store.insert("messages", obj("from_uid", uid, "to_uid", to, "msg_type", S(data, "msg_type"),
                    "body", data.get("body"), "time", Store.now(), "conv_id", conversationId(uid, to)));
            store.hiddenUpTo.remove(to + "|" + conversationId(uid, to));
            store.hiddenUpTo.remove(uid + "|" + conversationId(uid, to));
        }
        publish(to, obj("cmd", "chat", "data", wire(stored, to), "direct", 1));
        JsonObject echo = wire(stored, uid);
        if (sn != null) {
            echo.add("sn", sn);
        }
        publish(uid, obj("cmd", "chat", "data", echo, "direct", 1));
    }

    private void fetch(int uid, JsonObject data) {
        int peer = I(data, "uid");
        int offset = I(data, "offset");
        int size = Math.min(Math.max(I(data, "size"), 1), 100);
        JsonArray rows = new JsonArray();
        synchronized (store) {
            List<JsonObject> found = store.where("messages", m -> (I(m, "from_uid") == uid && I(m, "to_uid") == peer
                    || I(m, "from_uid") == peer && I(m, "to_uid") == uid) && (offset <= 0 || I(m, "id") < offset));
            found.sort(Store.byIdDesc());
            for (JsonObject m : found.subList(0, Math.min(size, found.size()))) {
                rows.add(wire(m, uid));
            }
        }
        publish(uid, obj("cmd", "fetch", "data", rows, "direct", 1));
    }

    private void error(int uid, int code, String message, JsonElement sn) {
        JsonObject data = obj("message", message);
        if (sn != null) {
            data.add("sn", sn);
        }
        publish(uid, obj("cmd", "err", "code", code, "data", data, "direct", 1));
    }

    /** The chat data as a user receives it (without the sender's local sn). */
    private static JsonObject wire(JsonObject m, int viewer) {
        return obj("id", I(m, "id"), "from_uid", I(m, "from_uid"), "to_uid", I(m, "to_uid"), "msg_type", S(m, "msg_type"),
                "time", Store.L(m, "time"), "body", m.get("body"), "conv_id", S(m, "conv_id"));
    }

    private void publish(int uid, JsonObject frame) {
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        Runnable send = () -> {
            try {
                client.publish(TOPIC_PREFIX + uid, bytes, 1, false);
            } catch (MqttException e) {
                System.out.println("[stub-relay] publish failed: " + e);
            }
        };
        if (Thread.currentThread().getName().equals("stub-relay")) {
            send.run();
        } else if (worker != null) {
            worker.submit(send);
        }
    }

    static String conversationId(int a, int b) {
        return Math.max(a, b) + "@" + Math.min(a, b);
    }

    private int systemUid() {
        return I(store.options, "systemUid") > 0 ? I(store.options, "systemUid") : 10000;
    }

    /** Stores a system message for the user and delivers it (caller holds the store lock). */
    void sendSystem(int uid, String text) {
        system(uid, "TEXT", obj("ver", "1.0", "msg_type", "TEXT", "text", text, "extra", new JsonObject()));
    }

    /** A new account's welcome message with a claimable gift (webActionType 6). */
    void welcome(int uid) {
        String claim = store.base + "/open/v1/gift/claim?id=welcome";
        system(uid, "CARD", obj("ver", "1.0", "msg_type", "CARD", "title", "新人礼包",
                "text", "欢迎加入，点击领取新人礼包",
                "actionUrl", "ldleague://gift?url=" + URLEncoder.encode(claim, StandardCharsets.UTF_8),
                "webActionType", 6, "extra", new JsonObject()));
    }

    private void system(int uid, String type, JsonObject body) {
        JsonObject m = store.insert("messages", obj("from_uid", systemUid(), "to_uid", uid, "msg_type", type,
                "body", body, "time", Store.now(), "conv_id", SYSTEM_CONVERSATION));
        publish(uid, obj("cmd", "chat", "data", wire(m, uid), "direct", 1));
    }

    // ---------------------------------------------------------------- conversation endpoints

    void register(StubServer s) {
        s.route("GET", "msg/im/v1/chat/conversation/list", r -> {
            int me = r.uid();
            Map<String, JsonObject> last = new LinkedHashMap<>();
            List<JsonObject> mine = store.where("messages", m -> I(m, "from_uid") == me || I(m, "to_uid") == me);
            mine.sort(Store.byIdDesc());
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (JsonObject m : mine) {
                String conv = S(m, "conv_id");
                if (I(m, "id") <= store.hiddenUpTo.getOrDefault(me + "|" + conv, 0)) {
                    continue;
                }
                last.putIfAbsent(conv, m);
                if (I(m, "to_uid") == me && I(m, "id") > store.readUpTo.getOrDefault(me + "|" + conv, 0)) {
                    unread.merge(conv, 1, Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                JsonObject m = e.getValue();
                int peer = I(m, "from_uid") == me ? I(m, "to_uid") : I(m, "from_uid");
                JsonObject u = store.get("users", peer);
                String type = e.getKey().matches("\\d+@\\d+") ? "P2P" : "SYSTEM";
                rows.add(obj("id", e.getKey(), "type", type, "title", S(u, "nickname"), "icon", S(u, "avatar"),
                        "gender", I(u, "gender"), "contact_uids", Store.arr(Collections.singletonList(peer)),
                        "unread", unread.getOrDefault(e.getKey(), 0), "last_message", wire(m, me)));
            }
            return Store.page(rows, r.i("page", 1), r.i("size", 100));
        });
        s.route("GET", "msg/im/v1/chat/conversation/unlink", r -> {
            int me = r.uid();
            String conv = r.s("conv_id");
            int maxId = store.where("messages", m -> S(m, "conv_id").equals(conv)).stream()
                    .mapToInt(m -> I(m, "id")).max().orElse(0);
            store.hiddenUpTo.put(me + "|" + conv, maxId);
            store.readUpTo.put(me + "|" + conv, maxId);
            return new JsonObject();
        });
        s.route("POST", "msg/im/v1/chat/mark/read", r -> {
            int me = r.uid();
            String conv = r.s("conv_id");
            int maxId = store.where("messages", m -> S(m, "conv_id").equals(conv)).stream()
                    .mapToInt(m -> I(m, "id")).max().orElse(0);
            store.readUpTo.put(me + "|" + conv, maxId);
            return new JsonObject();
        });
    }
}

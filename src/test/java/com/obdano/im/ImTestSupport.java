package com.obdano.im;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdano.im.dao.IMDatabase;
import com.obdano.im.manager.IMCore;
import com.obdano.im.manager.IMPushManager;
import com.obdano.im.net.IMMQTTManager;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;
import com.obdano.leaguefamily.main.MainActivity;
import com.teltaria.framework.user.UserDataManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Shared set-up for the chat tests: fresh users made on the stand-in through its SMS login, a
 * session opened the way the app opens one (saved user data, then MainActivity, whose initIM
 * connects IM), a second user's device as a plain MQTT client, and the gestures the chat screens
 * need. The IM core is process-wide, so each test starts by logging it out and emptying its
 * database.
 */
public final class ImTestSupport {

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    private ImTestSupport() {
    }

    /** A user of the stand-in with the login answer the app saves. */
    public static final class User {
        public final int uid;
        public final String token;
        public final String nickname;
        final JsonObject login;

        User(JsonObject login) {
            this.login = login;
            this.uid = login.get("uid").getAsInt();
            this.token = login.get("token").getAsString();
            this.nickname = login.get("nickname").getAsString();
        }
    }

    // ---------------------------------------------------------------- users and session

    /** A new account (SMS code login with an unused mobile); it comes with its welcome message. */
    public static User newUser() {
        String mobile;
        int n = 0;
        while (true) {
            String candidate = "1770" + String.format("%07d", ++n);
            synchronized (AppTestRunner.server().store()) {
                if (AppTestRunner.server().store().first("users",
                        u -> u.has("mobile") && candidate.equals(u.get("mobile").getAsString())) == null) {
                    mobile = candidate;
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        api("POST", "msg/sms/v1/send", null, body);
        body.addProperty("code", AppTestRunner.server().lastSmsCode(mobile));
        return new User(api("POST", "account/v1/login", null, body).getAsJsonObject());
    }

    /** Starts an activity through its whole start-up, kept for resetIm to close. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /**
     * Closes the activities the test started (their chat listeners would otherwise outlive it),
     * logs IM out and empties its caches and database.
     */
    public static void resetIm() {
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            if (!LAUNCHED.get(i).get().isDestroyed()) {
                LAUNCHED.get(i).close();
            }
        }
        LAUNCHED.clear();
        if (IMCore.getInstance().isOnline()) {
            IMCore.getInstance().logout();
        }
        // A login an earlier test started hands its result to the main looper, which Robolectric
        // empties between tests: the pending login would then never finish, and IMCore would hand
        // every later login that dead result.
        try {
            java.lang.reflect.Field pending = IMCore.class.getDeclaredField("loginCallbackSubject");
            pending.setAccessible(true);
            pending.set(IMCore.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        IMDatabase database = IMDatabase.getInstance();
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // The database may only be cleared off the main thread; clearing also drops it.
            io.submit(() -> IMCore.getInstance().clearCache()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            io.shutdown();
        }
        database.close();
        IMPushManager.getInstance().removeInProgressConversation();
    }

    /** Saves the login answer as the login screen does, opens MainActivity and waits for IM. */
    public static ActivityController<MainActivity> signIn(User user) {
        String topic = IMMQTTManager.genUserChainTopicName(String.valueOf(user.uid));
        for (int attempt = 1; ; attempt++) {
            resetIm();
            saveSession(user);
            ActivityController<MainActivity> main = launch(MainActivity.class, null);
            TestUtil.waitFor("IM to connect", () -> IMCore.getInstance().isOnline());
            // A connect another test left in flight can win the login; then IM is that user's.
            if (topic.equals(IMMQTTManager.getInstance().getUserChainTopic()) || attempt == 2) {
                return main;
            }
        }
    }

    public static void saveSession(User user) {
        try {
            UserDataManager.saveUserData(new JSONObject(user.login.toString()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The payload of a stand-in call made as the user (token may be null), or an AssertionError. */
    public static JsonElement api(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject env;
            try (InputStream in = c.getInputStream()) {
                env = JsonParser.parseString(readAll(in)).getAsJsonObject();
            }
            if (env.get("code").getAsInt() != 0) {
                throw new AssertionError(path + " -> " + env);
            }
            return env.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Stores a message on the stand-in without delivering it (as if sent while the receiver was offline). */
    public static JsonObject storeMessage(int from, int to, String convId, JsonObject body, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("from_uid", from);
        m.addProperty("to_uid", to);
        m.addProperty("msg_type", body.get("msg_type").getAsString());
        m.add("body", body);
        m.addProperty("time", time);
        m.addProperty("conv_id", convId);
        synchronized (AppTestRunner.server().store()) {
            return AppTestRunner.server().store().insert("messages", m);
        }
    }

    public static JsonObject textBody(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("ver", "1.0");
        body.addProperty("msg_type", "TEXT");
        body.addProperty("text", text);
        body.add("extra", new JsonObject());
        return body;
    }

    public static String p2pId(int a, int b) {
        return Math.max(a, b) + "@" + Math.min(a, b);
    }

    // ---------------------------------------------------------------- the other user's device

    /** A second user's chat client: a plain MQTT connection on the user's own topic. */
    public static final class Peer implements AutoCloseable {
        public final User user;
        private final MqttClient client;
        private final String topic;
        private final List<JsonObject> frames = new ArrayList<>();

        public Peer(User user) {
            this.user = user;
            this.topic = IMMQTTManager.genUserChainTopicName(String.valueOf(user.uid));
            try {
                client = new MqttClient(System.getProperty("leaguefamily.mqttUrl"), MqttClient.generateClientId(),
                        new MemoryPersistence());
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                    }

                    @Override
                    public void messageArrived(String t, MqttMessage message) {
                        JsonObject frame = JsonParser.parseString(
                                new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
                        if (frame.has("direct")) {
                            synchronized (frames) {
                                frames.add(frame);
                            }
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName("region:" + user.uid);
                options.setPassword(user.token.toCharArray());
                options.setCleanSession(true);
                options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                client.connect(options);
                client.subscribe(topic, 1);
            } catch (MqttException e) {
                throw new AssertionError(e);
            }
        }

        /** Publishes a raw frame on the user's own topic. */
        public void publish(JsonObject frame) {
            try {
                client.publish(topic, frame.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            } catch (MqttException e) {
                throw new AssertionError(e);
            }
        }

        /** Sends a chat message to another user through the relay. */
        public void sendText(int toUid, String text) {
            JsonObject data = new JsonObject();
            data.addProperty("sn", 1);
            data.addProperty("from_uid", user.uid);
            data.addProperty("to_uid", toUid);
            data.addProperty("msg_type", "TEXT");
            data.add("body", textBody(text));
            JsonObject frame = new JsonObject();
            frame.addProperty("cmd", "chat");
            frame.add("data", data);
            publish(frame);
        }

        /** The bodies of the chat messages received so far from another user. */
        public List<JsonObject> received(int fromUid) {
            List<JsonObject> bodies = new ArrayList<>();
            synchronized (frames) {
                for (JsonObject f : frames) {
                    JsonObject d = f.getAsJsonObject("data");
                    if ("chat".equals(f.get("cmd").getAsString()) && d.get("from_uid").getAsInt() == fromUid) {
                        bodies.add(d.getAsJsonObject("body"));
                    }
                }
            }
            return bodies;
        }

        /** The bodies of the messages of one type received so far from another user. */
        public List<JsonObject> received(int fromUid, String type) {
            List<JsonObject> bodies = new ArrayList<>();
            for (JsonObject b : received(fromUid)) {
                if (type.equals(b.get("msg_type").getAsString())) {
                    bodies.add(b);
                }
            }
            return bodies;
        }

        /** Waits for the chat message from another user whose body satisfies the condition. */
        public JsonObject awaitChat(int fromUid, Predicate<JsonObject> body) {
            JsonObject[] found = new JsonObject[1];
            TestUtil.waitFor("user " + user.uid + " to receive a chat from " + fromUid, () -> {
                for (JsonObject b : received(fromUid)) {
                    if (body.test(b)) {
                        found[0] = b;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        @Override
        public void close() {
            try {
                client.disconnect();
                client.close();
            } catch (MqttException e) {
                // already gone
            }
        }
    }

    // ---------------------------------------------------------------- gestures

    /** Drags the pull-to-refresh layout down from its top and lets go. */
    public static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 40; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
    }

    /** Sends one touch event of the given action at the view's centre. */
    public static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }
}

/*
 * Owns the single Paho MQTT client: it connects with given credentials, keeps a per-user channel
 * topic subscribed, publishes commands and fans incoming messages and connection events out to
 * registered listeners on the main thread. Subscriptions requested while disconnected wait in
 * needSubscribeTopics until connectComplete applies them. Overlapping connect calls share one
 * BehaviorSubject, which completes in connectComplete and errors on connect failure or connection
 * loss. A network-change listener disconnects when the network drops and reconnects when Wi-Fi or
 * mobile data returns.
 */
package com.obdano.im.net;

import android.text.TextUtils;
import android.util.Log;

import com.teltaria.framework.common.BroadcastManager;
import com.teltaria.framework.common.SimpleSubscriber;
import com.teltaria.framework.net.ApiException;
import com.teltaria.framework.net.ApiSubscriber;
import com.obdano.im.IMConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class IMMQTTManager {
    private static final String TAG = "IMMQTTManager";
    private static IMMQTTManager instance;


    /**
     * Whole check-and-create is under the class lock, so only one instance is ever built.
     */
    public static IMMQTTManager getInstance() {
        synchronized (IMMQTTManager.class) {
            if (instance == null) {
                instance = new IMMQTTManager();
            }
            return instance;
        }
    }

    private IMMQTTManager() {
    }

    /**
     * E.g. uid "42" gives "im/region/userchan/42".
     */
    public static String genUserChainTopicName(String uid) {
        return "im/region/userchan/" + uid;
    }

    private MqttClient client;
    /**
     * Topics waiting for a live connection; drained and cleared in connectComplete. Being a list,
     * it can hold the same topic twice.
     */
    private final List<String> needSubscribeTopics = new ArrayList<>();
    /**
     * Copy-on-write lets the Paho thread iterate while listeners are added or removed elsewhere.
     */
    private final List<IMConnectListener> msgCallbackList = new CopyOnWriteArrayList<>();
    private String userName;
    private String password;
    /**
     * True from the start of connect until connectComplete or a connect error; stops a second
     * connect from starting and the network listener from reconnecting mid-attempt.
     */
    private boolean connecting = false;

    /**
     * Pending result of the connect in progress; null when none is pending.
     */
    private Subject<Boolean> loginCallbackSubject;
    private String userChainTopic = "";

    public String getUserChainTopic() {
        return userChainTopic;
    }

    /**
     * Unsubscribes the old topic (or drops it from the queue when disconnected) before subscribing
     * or queueing the new one.
     */
    public void setUserChainTopic(String userChainTopic) {
        if (TextUtils.equals(this.userChainTopic, userChainTopic)) {
            return;
        }
        unsubscribeTopic(this.userChainTopic);
        this.userChainTopic = userChainTopic;
        subscribeTopic(userChainTopic);
    }

    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }

    public Observable<Boolean> connect(String usr, String pwd) {
        // Same credentials on a live connection short-circuit; new credentials are stored even
        // when a connect is already running.
        if (isConnected() && TextUtils.equals(userName, usr) && TextUtils.equals(password, pwd)) {
            return Observable.just(true);
        }

        userName = usr;
        password = pwd;

        // Callers arriving mid-connect share the existing subject instead of starting another
        // client.
        if (connecting && loginCallbackSubject != null) {
            return loginCallbackSubject;
        }

        // Removing before adding leaves a single registration across repeated connect calls,
        // provided removal undoes an earlier add.
        BroadcastManager.getInstance().removeOnNetChangeListener(onNetChangeListener);
        BroadcastManager.getInstance().addOnNetChangeListener(onNetChangeListener);

        connecting = true;
        Subject<Boolean> subject = BehaviorSubject.create();
        loginCallbackSubject = subject;
        // The previous client is disconnected and closed before a new one replaces it.
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        if (client != null) {
            try {
                client.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        // With no topic set yet it is derived from the user name; since the old client was just
        // torn down, subscribeTopic queues it for connectComplete.
        if (TextUtils.isEmpty(userChainTopic)) {
            userChainTopic = genUserChainTopicName(userName);
        }

        subscribeTopic(userChainTopic);

        Observable.just(true)
                  .subscribeOn(Schedulers.io())
                  .map(b -> {
                      String cid = MqttAsyncClient.generateClientId();
                      this.client = new MqttClient(IMConfig.mqttServerUrl(), cid, new MemoryPersistence());
                      client.setCallback(mqttCallback);
                      MqttConnectOptions options = new MqttConnectOptions();
                      // A clean session keeps no subscriptions on the broker between connections,
                      // which is why connectComplete requeues the user topic on reconnect.
                      options.setCleanSession(true);
                      Log.d(TAG, "url: " + IMConfig.mqttServerUrl());
                      Log.d(TAG, "cid: " + cid);
                      Log.d(TAG, "usr: " + IMConfig.USER_NAME_TAG + userName);
                      options.setUserName(IMConfig.USER_NAME_TAG + userName);
                      options.setPassword(password.toCharArray());
                      options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                      // 30-second connect timeout and keepalive; automatic reconnect later
                      // triggers connectComplete with reconnect set to true.
                      options.setConnectionTimeout(30);
                      options.setKeepAliveInterval(30);
                      options.setAutomaticReconnect(true);

                      client.connectWithResult(options).waitForCompletion();
                      return b;
                  })
                  .doOnError(it -> {
                      // Failure path: clears the flag and fails every caller sharing the subject.
                      connecting = false;
                      if (loginCallbackSubject != null) {
                          loginCallbackSubject.onError(it);
                          loginCallbackSubject.onComplete();
                          loginCallbackSubject = null;
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .subscribe(new SimpleSubscriber<>());

        // Callers get isConnected() at the moment the subject emits, delivered on the main thread.
        return subject.map(it -> isConnected())
                                   .observeOn(AndroidSchedulers.mainThread());
    }

    public void disconnect(boolean isReConnect) {
        if (this.client == null) {
            return;
        }
        if (!isConnected()) {
            return;
        }
        // Dropping the network listener stops a later network change from reconnecting; connect
        // registers it again.
        BroadcastManager.getInstance().removeOnNetChangeListener(onNetChangeListener);
        try {
            client.disconnect();
            if (isReConnect) {
                connect(userName, password);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private final MqttCallback mqttCallback = new MqttCallbackExtended() {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Log.i(TAG, "connectComplete serverURI == " + serverURI);
            // Paho calls this after the first connect and after each automatic reconnect. Queued
            // topics are subscribed, then the queue is emptied. The clean session drops the user
            // channel on every reconnect, so it is queued again.
            if (reconnect) {
                needSubscribeTopics.add(userChainTopic);
            }
            for (String needSubscribeTopic : needSubscribeTopics) {
                subscribeTopic(needSubscribeTopic);
            }
            needSubscribeTopics.clear();
            // A successful connect completes the shared subject with true.
            connecting = false;
            if (loginCallbackSubject != null) {
                loginCallbackSubject.onNext(true);
                loginCallbackSubject.onComplete();
                loginCallbackSubject = null;
            }

            // Each listener gets its own main-thread dispatch, and an exception a listener throws
            // ends up in ApiSubscriber instead of on the Paho callback thread.
            for (IMConnectListener cb : msgCallbackList) {
                Observable.just(true)
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnNext(it -> cb.onConnected())
                          .subscribe(new ApiSubscriber<>());
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "connectionLost");
            cause.printStackTrace();

            // Fails a connect still waiting on the subject.
            if (loginCallbackSubject != null) {
                loginCallbackSubject.onError(cause);
                loginCallbackSubject.onComplete();
                loginCallbackSubject = null;
            }

            for (IMConnectListener cb : msgCallbackList) {
                Observable.just(true)
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnNext(it -> cb.onConnectionLost(cause))
                          .subscribe(new ApiSubscriber<>());
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // new String(bytes) decodes with the platform default charset, UTF-8 on Android.
            String content = new String(message.getPayload());
            Log.i(TAG, "messageArrived == " + content);

            // json stays null for a non-JSON payload, and listeners are then called with null.
            JSONObject json = null;
            try {
                json = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // optInt also returns 0 when "direct" is absent, so user-channel messages lacking the
            // field are dropped as well.
            if (TextUtils.equals(topic, userChainTopic) && json != null && json.optInt("direct") == 0) {
                //忽略用户频道上 direct 为 0 的消息
                return;
            }

            for (IMConnectListener cb : msgCallbackList) {
                JSONObject finalJson = json;
                Observable.just(true)
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnNext(it -> cb.onMessageReceive(topic, finalJson))
                          .subscribe(new ApiSubscriber<>());
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.i(TAG, "deliveryComplete " + token.isComplete());
        }
    };


    /**
     * With no client or no connection the topic is queued for connectComplete; otherwise it is
     * subscribed at once.
     */
    public void subscribeTopic(String topic) {
        if (client == null || !isConnected()) {
            needSubscribeTopics.add(topic);
        } else {
            try {
                client.subscribe(topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void unsubscribeTopic(String topic) {
        if (client == null || !isConnected()) {
            // ArrayList.remove drops only the first queued occurrence.
            needSubscribeTopics.remove(topic);
        } else {
            try {
                client.unsubscribe(topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public Observable<Object> sendMessage(String cmd, JSONObject msg) {
        // Nothing runs until subscription; the body then publishes {"cmd":cmd,"data":msg} at QoS 2
        // on the user channel and blocks on an io thread until delivery finishes, emitting the
        // token.
        Observable<Object> observable = Observable.create(emitter -> {
            JSONObject json = new JSONObject();
            json.put("cmd", cmd);
            json.put("data", msg);
            Log.d(TAG, "sendMessage: " + json);
            MqttMessage message = new MqttMessage();
            message.setQos(2);
            message.setPayload(json.toString()
                                   .getBytes());

            MqttTopic iMsgQueue = client.getTopic(userChainTopic);
            if (iMsgQueue == null) {
                emitter.onError(new IOException("connection error"));
                return;
            }
            MqttDeliveryToken token = iMsgQueue.publish(message);
            token.waitForCompletion();

            if (token.isComplete()) {
                emitter.onNext(token);
            } else {
                emitter.onError(new ApiException(-100, "send error"));
            }
        }).subscribeOn(Schedulers.io());

        // When disconnected, a connect with the stored credentials runs first and the publish
        // follows once it emits.
        if (!isConnected()) {
            return connect(userName, password)
                    .flatMap(it -> observable);
        }
        return observable;
    }

    public void addConnectListener(IMConnectListener callback) {
        if (callback != null) {
            // Null and duplicate listeners are ignored.
            if (!msgCallbackList.contains(callback)) {
                msgCallbackList.add(callback);
            }
        }
    }

    public void removeConnectListener(IMConnectListener callback) {
        if (callback == null) {
            return;
        }
        msgCallbackList.remove(callback);
    }

    private BroadcastManager.OnNetChangeListener onNetChangeListener = new BroadcastManager.OnNetChangeListener() {
        // Set by the first no-network notice and stays true afterwards, so later Wi-Fi or mobile
        // events may reconnect.
        boolean shouldResume = false;

        @Override
        public void onNoNetwork() {
            if (isConnected()) {
                try {
                    client.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            shouldResume = true;
        }

        @Override
        public void onWifi() {
            // Reconnects only when the link is down and no connect is already running.
            if (shouldResume && !isConnected() && !connecting) {
                connect(userName, password);
            }
        }

        @Override
        public void onMobile() {
            if (shouldResume && !isConnected() && !connecting) {
                connect(userName, password);
            }
        }
    };
}

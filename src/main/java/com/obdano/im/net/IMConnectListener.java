/*
 * Callback contract through which IMMQTTManager hands each parsed topic message and
 * connection-state change to its listeners, each call dispatched on the main thread.
 */
package com.obdano.im.net;

import org.json.JSONObject;

public interface IMConnectListener {
    void onMessageReceive(String topic, JSONObject data);

    void onConnected();

    void onConnectionLost(Throwable throwable);
}

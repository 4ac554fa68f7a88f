/*
 * Interprets JSON commands arriving on the user's channel topic. The singleton registers with
 * IMMQTTManager as a connect listener when constructed, and IMMQTTManager calls onMessageReceive
 * on the main thread. A "chat" command becomes an IMMessage posted on EventBus as
 * IMMessageReceiveEvent, which IMPushManager consumes, and is then acknowledged over MQTT with an
 * "ack" command. An "err" command becomes an IMErrorEvent.
 */
package com.obdano.im.manager;

import android.text.TextUtils;
import android.util.Log;

import com.teltaria.framework.net.ApiSubscriber;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.event.IMErrorEvent;
import com.obdano.im.event.IMMessageReceiveEvent;
import com.obdano.im.net.IMConnectListener;
import com.obdano.im.net.IMMQTTManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTProtocolManager implements IMConnectListener {
    private static final String TAG = "MQTTProtocolManager";
    private static MQTTProtocolManager instance;

    public static MQTTProtocolManager getInstance() {
        if (instance == null) {
            synchronized (MQTTProtocolManager.class) {
                if (instance == null) {
                    instance = new MQTTProtocolManager();
                }
            }
        }
        return instance;
    }

    private MQTTProtocolManager() {
        IMMQTTManager.getInstance()
                     .addConnectListener(this);
    }


    @Override
    public void onMessageReceive(String topic, JSONObject msg) {
        // Traffic on any other topic is ignored here.
        if (!topic.equals(IMMQTTManager.getInstance()
                                       .getUserChainTopic())) {
            return;
        }
        String cmd = msg.optString("cmd", "");
        if (cmd.equals("chat")) {
            Log.d(TAG, "chat recv: " + msg);
            JSONObject data = msg.optJSONObject("data");
            if (data == null) {
                return;
            }
            String convId = data.optString("conv_id");
            // Without conv_id a peer-to-peer ID is derived from the two user IDs; optInt gives 0
            // for an absent field.
            if (TextUtils.isEmpty(convId)) {
                int fromUid = data.optInt("from_uid");
                int toUid = data.optInt("to_uid");
                convId = IMConversation.generateP2PConversationId(fromUid, toUid);
            }

            IMMessage message = IMMessage.fromJSON(convId, data);
            EventBus.getDefault()
                    .post(new IMMessageReceiveEvent(null, message));
            // The ack goes out after the event is posted, using the remote ID and both user IDs of
            // the parsed message.
            sendACK(message);
        }
        if (cmd.equals("err")) {
            JSONObject data = msg.optJSONObject("data");
            if (data == null) {
                return;
            }
            // The code comes from the top-level object, while the text and the data attached to
            // the event come from the nested data object.
            int code = msg.optInt("code");
            String errMessage = data.optString("message");
            IMErrorEvent event = new IMErrorEvent();
            event.setCode(code);
            event.setMessage(errMessage);
            event.setData(data);
            EventBus.getDefault()
                    .post(event);
        }
    }

    /**
     * sendMessage wraps this object as {"cmd":"ack","data":{...}} and publishes it; the result is
     * observed on the main thread and an ApiSubscriber takes any error.
     */
    private void sendACK(IMMessage localIMMessage) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg_id", localIMMessage.getRemoteId());
            object.put("from_uid", localIMMessage.getFromUid());
            object.put("to_uid", localIMMessage.getToUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IMMQTTManager.getInstance()
                     .sendMessage("ack", object)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new ApiSubscriber<>());
    }


    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectionLost(Throwable cause) {

    }
}

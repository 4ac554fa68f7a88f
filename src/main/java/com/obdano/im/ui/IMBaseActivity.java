/*
 * Base activity for IM screens that listens on the shared MQTT connection while the activity
 * exists and reacts when the account is signed in elsewhere. The listener is added in onCreate and
 * removed in onDestroy. On a kicked-out connection loss, the activity finishes at once if it is
 * not in the foreground; otherwise it shows a non-cancelable dialog whose button finishes it. On
 * restart it logs back in with cached credentials if IM is offline.
 */
package com.obdano.im.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.teltaria.framework.activity.BaseZhanqiActivity;
import com.teltaria.framework.net.ApiException;
import com.obdano.im.manager.IMCore;
import com.obdano.im.net.IMConnectListener;
import com.obdano.im.net.IMMQTTManager;

import org.json.JSONObject;

public abstract class IMBaseActivity extends BaseZhanqiActivity {

    /**
     * True from onResume until onStop, so it stays true while the activity is paused but still
     * visible.
     */
    boolean isResume;
    AlertDialog disconnectedDialog;

    private IMConnectListener connectListener = new IMConnectListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onConnectionLost(Throwable e) {
            // Only a loss classed as kicked out reacts; any other connection loss is ignored here.
            if (isKickedOut(e)) {
                if (!isResume) {
                    finish();
                } else {
                    // Posted through runOnUiThread so the dialog is shown on the UI thread
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> disconnectedDialog.show());
                }
            }
        }

        @Override
        public void onMessageReceive(String topic, JSONObject message) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMQTTManager.getInstance().addConnectListener(connectListener);
        // Built once here so the listener can show it later; it cannot be dismissed by back or
        // outside touch, only by its button, which finishes the activity.
        disconnectedDialog = new AlertDialog.Builder(this)
                .setTitle("掉线通知")
                .setMessage("检测到您的帐号在其它设备登录，此设备IM已掉线，将无法收到IM消息，重新进入消息页面即可尝试重连，如非您本人操作，请注意帐号安全")
                .setPositiveButton("确认", (dialog, which) -> finish())
                .setCancelable(false)
                .create();
        disconnectedDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Logs in again with the cached credentials only when IM reports it is offline.
        if (!IMCore.getInstance().isOnline()) {
            IMCore.getInstance().login(IMCore.getInstance().getCachedUserName(), IMCore.getInstance().getCachedPassword());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMQTTManager.getInstance().removeConnectListener(connectListener);
        disconnectedDialog.dismiss();
    }

    /**
     * Any ApiException counts as being kicked out; every other throwable, including null, returns
     * false.
     */
    public boolean isKickedOut(Throwable e) {
        if (e instanceof ApiException) {
            return true;
        }
        return false;
    }
}

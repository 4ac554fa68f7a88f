/*
 * Process-wide relay from the system connectivity broadcast to registered listeners. The receiver
 * sits on ContextProvider's application context, and its registration follows the list: the first
 * added listener registers it and removing the last unregisters it, both under the instance lock.
 * Each broadcast reads the network state once and gives every listener exactly one of three
 * callbacks.
 */
package com.teltaria.framework.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays system broadcasts to listeners. The connectivity receiver is registered while at least
 * one network listener is added; listeners are called on the main thread.
 */
public class BroadcastManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile BroadcastManager instance;

    /**
     * A copy-on-write list lets a listener add or remove listeners during dispatch without
     * breaking the loop, which walks a snapshot.
     */
    private final List<OnNetChangeListener> netChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Changed only inside the synchronized add and remove.
     */
    private boolean netReceiverRegistered;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            dispatchNetChange(context);
        }
    };

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    private BroadcastManager() {
    }

    /**
     * Adding the same listener twice keeps one entry.
     */
    public synchronized void addOnNetChangeListener(OnNetChangeListener listener) {
        // Null and duplicates (by equals) are ignored, so one listener gets at most one call per
        // broadcast.
        if (listener == null || netChangeListeners.contains(listener)) {
            return;
        }
        netChangeListeners.add(listener);
        if (!netReceiverRegistered) {
            ContextProvider.get().registerReceiver(netReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            netReceiverRegistered = true;
        }
    }

    public synchronized void removeOnNetChangeListener(OnNetChangeListener listener) {
        // Removing a listener that is not in the list still unregisters the receiver if the list
        // is empty.
        netChangeListeners.remove(listener);
        if (netChangeListeners.isEmpty() && netReceiverRegistered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the flag is reset either way.
            try {
                ContextProvider.get().unregisterReceiver(netReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            netReceiverRegistered = false;
        }
    }

    /**
     * No active or connected network → onNoNetwork; Wi-Fi → onWifi; any other network → onMobile.
     */
    private void dispatchNetChange(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read once per broadcast, so all listeners are told the same state.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        for (OnNetChangeListener listener : netChangeListeners) {
            if (info == null || !info.isConnected()) {
                listener.onNoNetwork();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onWifi();
            } else {
                listener.onMobile();
            }
        }
    }

    public interface OnNetChangeListener {
        void onNoNetwork();

        void onWifi();

        void onMobile();
    }
}

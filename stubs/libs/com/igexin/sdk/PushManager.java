/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (no registry serves the SDK).
 * There is no push service here: initialize only logs, and bindAlias records the alias locally
 * (reported through the debug logger) without contacting anything.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        log("initialize: no push service in this build");
    }

    public synchronized void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /**
     * Records the alias; always answers true, as the SDK does when the request is accepted.
     */
    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        log("bindAlias: " + alias);
        return true;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}

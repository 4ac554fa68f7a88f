/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.IUserLoggerInterface: the debug logger that
 * PushManager.setDebugLogger takes.
 */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}

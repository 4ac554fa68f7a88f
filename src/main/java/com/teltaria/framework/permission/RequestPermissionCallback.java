package com.teltaria.framework.permission;

/**
 * Outcome of a permission request: onGranted when every permission asked for is held, onDenied
 * otherwise.
 */
public interface RequestPermissionCallback {
    void onGranted();

    void onDenied();
}

package com.teltaria.framework.permission;

/**
 * Raised into a stream when the user did not grant a permission it needs.
 */
public class PermissionException extends Exception {

    public PermissionException() {
        super("未授予权限");
    }
}

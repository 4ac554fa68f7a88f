/*
 * Routes in-app link strings to registered handlers. Each handler is asked in registration order,
 * and the first that returns true ends the search. The handler list is static, shared for the life
 * of the process.
 */
package com.teltaria.framework.componentize;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内跳转协议的分发：按注册顺序交给各个 handler，第一个处理了的为准。
 */
public class AppSchemes {

    private static final List<SchemeHandler> handlers = new ArrayList<>();

    public static void registerHandler(SchemeHandler handler) {
        // Null and already-registered handlers are ignored, so registering twice never runs a
        // handler twice.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static boolean handleUrlScheme(Context context, String scheme) {
        return handleUrlScheme(context, scheme, "");
    }

    /**
     * @param eventCode 跳转来源，供统计使用
     * @return 有 handler 处理了该链接时为 true
     */
    public static boolean handleUrlScheme(Context context, String scheme, String eventCode) {
        // A null context or empty link returns false without asking any handler.
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        for (SchemeHandler handler : handlers) {
            if (handler.onHandleUrlScheme(context, scheme, eventCode)) {
                return true;
            }
        }
        return false;
    }

    public static abstract class SchemeHandler {
        public abstract boolean onHandleUrlScheme(Context context, String scheme, String eventCode);
    }
}

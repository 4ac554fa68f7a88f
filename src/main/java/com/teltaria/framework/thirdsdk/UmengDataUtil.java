package com.teltaria.framework.thirdsdk;

import android.util.Log;

import com.teltaria.framework.common.ContextProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Custom event reporting through Umeng's MobclickAgent. A failing report is only logged, so
 * statistics never break the calling screen.
 */
public class UmengDataUtil {

    private static final String TAG = "UmengDataUtil";

    public static void report(String eventId) {
        Log.d(TAG, "report: " + eventId);
        try {
            MobclickAgent.onEvent(ContextProvider.get(), eventId);
        } catch (Throwable t) {
            Log.w(TAG, "report failed: " + eventId, t);
        }
    }

    public static void report(String eventId, Map<String, String> params) {
        Log.d(TAG, "report: " + eventId + " " + params);
        try {
            MobclickAgent.onEvent(ContextProvider.get(), eventId, params);
        } catch (Throwable t) {
            Log.w(TAG, "report failed: " + eventId, t);
        }
    }
}

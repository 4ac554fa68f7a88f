/*
 * Static, process-wide settings filled by init: the debug flag from the debuggable manifest flag,
 * the version name and a device id. It also has helpers for the network type and a trace id. init
 * must run first: getFileProviderPath uses the context it stores, and before init, version() and
 * getDevice() return empty strings.
 */
package com.teltaria.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 全局配置：渠道、版本、调试/测试模式和请求头里的设备信息。
 */
public class GlobalConfig {

    /** 渠道号，Application 启动时由渠道包读出。 */
    public static String ChannelID = "General";

    /** 请求头 apply 的值：本应用的编号。 */
    public static final int ZHANQI_APPLY = 1;

    /** 版本名，init 之后有效。 */
    public static String ZHANQI_VERSION = "";

    private static Context context;
    private static boolean debugMode;
    private static String device = "";

    public static void init(Context ctx) {
        // The application context is kept, so this static field holds no activity.
        context = ctx.getApplicationContext();
        debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ZHANQI_VERSION = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            ZHANQI_VERSION = "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device = androidId == null ? Build.MODEL : androidId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** 测试环境开关：本版本连正式环境。 */
    public static boolean isBetaMode() {
        return false;
    }

    public static String getFileProviderPath() {
        return context.getPackageName() + ".fileProvider";
    }

    public static String version() {
        return ZHANQI_VERSION;
    }

    public static String network() {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No context, no ConnectivityManager, no active network, or one that is not connected all
        // give "none". A connected network of any type other than Wi-Fi, ethernet included, gives
        // "mobile".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isWifi() {
        return "wifi".equals(network());
    }

    public static String getTraceId() {
        // Each call returns a new random UUID; a caller that needs one id for a whole request must
        // keep the value.
        return UUID.randomUUID().toString();
    }

    public static String getDevice() {
        return device;
    }
}

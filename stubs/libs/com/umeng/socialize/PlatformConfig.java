/*
 * Stand-in for Umeng share's com.umeng.socialize.PlatformConfig (no registry serves Umeng share).
 * It keeps the platform keys the app registers; the stand-in ShareAction has no share service to
 * hand them to.
 */
package com.umeng.socialize;

public final class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String weixinFileProvider;
    private static String qqZoneId;
    private static String qqZoneKey;
    private static String qqFileProvider;

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static synchronized void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static synchronized void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static synchronized void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}

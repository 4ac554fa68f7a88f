package com.obdano.im;

import com.teltaria.framework.GlobalConfig;

/**
 * IM settings, filled in by the app at start-up (AppConfig.init).
 */
public class IMConfig {
    public static String URL_SCHEME;

    public static String RELEASE_MQTT_URL;
    public static String BETA_MQTT_URL;

    public static String RELEASE_HTTP_URL;
    public static String BETA_HTTP_URL;

    /**
     * Prefixed to the uid to form the MQTT user name.
     */
    public static String USER_NAME_TAG;

    public static String mqttServerUrl() {
        return GlobalConfig.isBetaMode() ? BETA_MQTT_URL : RELEASE_MQTT_URL;
    }

    public static String httpServerUrl() {
        return GlobalConfig.isBetaMode() ? BETA_HTTP_URL : RELEASE_HTTP_URL;
    }
}

package com.obdano.leaguefamily;

import com.obdano.im.IMConfig;

/**
 * The hosts can be pointed elsewhere (e.g. at a local stand-in server) with the system properties
 * leaguefamily.apiHost, leaguefamily.h5Host and leaguefamily.mqttUrl; the upload host is
 * leaguefamily.uploadHost (read by QiNiuUploader).
 */
public class AppConfig {
    public static String USER_AGENT = "LDLeague/";

    public static String IM_MQTT_URL_RELEASE = System.getProperty("leaguefamily.mqttUrl", "tcp://mqttgw.app.example:19883");
    public static String IM_MQTT_URL_BETA = "ssl://mqtt.beta.app.example:18883";

    public static String URL_SCHEME = "ldleague";

    public static String API_URL_BETA = "https://apis.beta.app.example/";
    public static String API_URL_RELEASE = System.getProperty("leaguefamily.apiHost", "https://apis.app.example/");

    public static String H5_URL_RELEASE = System.getProperty("leaguefamily.h5Host", "http://h5beta.site.example");
    public static String H5_URL_BETA = "http://h5beta.site.example";

    public static String COOKIE_HOST = ".app.example";

    public static void init(){
        IMConfig.URL_SCHEME = URL_SCHEME;
        IMConfig.RELEASE_MQTT_URL = IM_MQTT_URL_RELEASE;
        IMConfig.BETA_MQTT_URL = IM_MQTT_URL_BETA;

        IMConfig.RELEASE_HTTP_URL = API_URL_RELEASE;
        IMConfig.BETA_HTTP_URL = API_URL_BETA;

        IMConfig.USER_NAME_TAG = "region:";
    }
}

/*
 * Chooses the beta or release API and H5 host from GlobalConfig.isBetaMode on every call, and
 * builds H5 page URLs by appending fixed paths to that host.
 */
package com.obdano.leaguefamily.net;

import com.teltaria.framework.GlobalConfig;
import com.obdano.leaguefamily.AppConfig;

public class URLFactory {
    public static String getAPIHost() {
        return GlobalConfig.isBetaMode() ? AppConfig.API_URL_BETA : AppConfig.API_URL_RELEASE;
    }

    public static String getH5Host() {
        return GlobalConfig.isBetaMode() ? AppConfig.H5_URL_BETA : AppConfig.H5_URL_RELEASE;
    }

    public static String getMatchDetailPage(int matchId) {
        // For example, matchId 12 yields the H5 host followed by /matchdetail/12.
        return getH5Host() + "/matchdetail/" + matchId;
    }

    public static String getTaskDetailPage(int taskId) {
        return getH5Host() + "/recruit/" + taskId;
    }

    public static String getMatchCreatePage() {
        return getH5Host() + "/matchbuild/mode";
    }
}

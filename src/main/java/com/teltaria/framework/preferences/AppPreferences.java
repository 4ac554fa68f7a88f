package com.teltaria.framework.preferences;

import android.content.Context;

import com.teltaria.framework.common.ContextProvider;

/**
 * The app's preference files.
 */
public class AppPreferences {

    /**
     * The settings file, e.g. the signed-in user's data.
     */
    private static final String SETTINGS_NAME = "app_settings";

    public static PreferenceOperator getSettings() {
        return getPrivate(SETTINGS_NAME);
    }

    /**
     * The package's default preferences ("&lt;package&gt;_preferences").
     */
    public static PreferenceOperator getDefault() {
        Context context = ContextProvider.get();
        return getPrivate(context.getPackageName() + "_preferences");
    }

    /**
     * A preference file of its own, e.g. getPrivate("UserConfig").
     */
    public static PreferenceOperator getPrivate(String name) {
        return new PreferenceOperator(ContextProvider.get().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}

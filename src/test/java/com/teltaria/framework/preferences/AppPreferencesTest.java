package com.teltaria.framework.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The framework layer alone, under a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferencesTest {

    @Test
    public void valuesSurviveARoundTrip() {
        PreferenceOperator settings = AppPreferences.getSettings();
        assertEquals("", settings.getString("missing"));
        settings.put("name", "阿强");
        settings.put("agreed", true);
        settings.put("count", 3);
        settings.put("time", 1700000000000L);
        settings.put("region", new ArrayList<>(Arrays.asList("浙江", "杭州")));

        PreferenceOperator again = AppPreferences.getSettings();
        assertEquals("阿强", again.getString("name"));
        assertTrue(again.getBoolean("agreed", false));
        assertEquals(3, again.getInt("count"));
        assertEquals(1700000000000L, again.getLong("time"));
        assertEquals(Arrays.asList("浙江", "杭州"), again.getSerializable("region"));

        again.remove("name");
        assertEquals("", AppPreferences.getSettings().getString("name"));
        again.clear();
        assertNull(AppPreferences.getSettings().getSerializable("region"));
    }
}

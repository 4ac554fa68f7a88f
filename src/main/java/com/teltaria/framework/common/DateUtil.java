package com.teltaria.framework.common;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone. Times are in milliseconds unless the name says
 * seconds.
 */
public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * e.g. formatDate("yyyy.MM.dd HH:mm", millis) gives "2021.05.01 20:30".
     */
    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeSec() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Parses text with the pattern and returns milliseconds; 0 when the text does not match the
     * pattern.
     */
    public static long convertToTimestamp(String pattern, String text) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            Log.w(TAG, "convertToTimestamp: cannot parse '" + text + "' with '" + pattern + "'");
            return 0;
        }
    }
}

/*
 * Static helpers for the video screens. They parse times and durations from JSON, render relative
 * times, durations and counts, and count calendar days between two instants. They also store
 * category arrays and the not-interested video ids in the "video" SharedPreferences file, control
 * the soft keyboard, and add the user id to URLs. The shared SimpleDateFormat instances are not
 * thread-safe, so every method that uses them is static synchronized. The not-interested ids are
 * cached in a static list that is loaded from preferences on first use.
 */
package com.obdano.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teltaria.framework.user.UserDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUtils {

    /**
     * SimpleDateFormat holds mutable state, so access goes only through the synchronized methods
     * below.
     */
    private final static SimpleDateFormat DATE_FORMAT_SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final static SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final String KEY_SHAREPERFERENCE_VIDEO_FILE_NAME = "video";
    public static final String KEY_VIDEO_CATEGORIES = "categories";
    public static final String KEY_VIDEO_UPLOAD_CATEGORIES = "upload_categories";
    public static final String KEY_VIDEO_IDS_NOT_INTERESTED = "not_interested_video_ids";

    /**
     * Null until first loaded; afterwards the same list object is returned to callers and appended
     * to by addNotInterestedVideoIds.
     */
    private static List<Integer> notInterestedVideoIds;

    public static synchronized long parseTime(JSONObject json, String name) {

        // A numeric field is taken as epoch milliseconds. If it is 0, missing or not numeric, the
        // text is parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone; text that fails to
        // parse, including an empty string, leaves 0.
        long time = json.optLong(name, 0);

        if (time == 0) {
            String str = json.optString(name);
            try {
                Date date = DATE_FORMAT_SECOND.parse(str);
                time = date.getTime();
            } catch (ParseException e) {
            }
        }

        return time;
    }

    /**
     * @param time 毫秒
     */
    public static synchronized String formatTime(long time) {

        // Both instants are cut to whole minutes before subtracting, and future times give "刚刚". A
        // 90-minute gap gives 90 / 60 = "1 小时前"; a gap of 7 days gives "7 天前", and 8 days or more
        // shows the date instead.
        long nowMin = System.currentTimeMillis() / 1000 / 60;
        long tMin = time / 1000 / 60;

        long t = nowMin - tMin;
        if (t <= 0) {
            return "刚刚";
        }
        if (t < 60) {
            return String.format(Locale.getDefault(), "%d 分钟前", t);
        }
        t /= 60;
        if (t < 24) {
            return String.format(Locale.getDefault(), "%d 小时前", t);
        }
        t /= 24;
        if (t < 8) {
            return String.format(Locale.getDefault(), "%d 天前", t);
        }
        return DATE_FORMAT_DAY.format(time);
    }

    public static synchronized long parseDuration(JSONObject json, String name) {

        // A numeric field is taken as seconds and converted to milliseconds. Otherwise text of 5
        // characters (mm:ss) or 8 characters (HH:mm:ss) is parsed as a local time on 1970-01-01,
        // and the zone's raw offset is added back to undo the local shift. In UTC+8, "01:30"
        // parses to -28800000 + 90000 ms, and adding 28800000 gives 90000 ms; other lengths give
        // 0.
        long time = json.optLong(name, 0) * 1000;

        if (time == 0) {
            String str = json.optString(name);
            try {
                int length = str.length();
                if (length == 5) {
                    //mm:ss
                    Date date = DATE_FORMAT_SECOND.parse(String.format("1970-01-01 00:%s", str));
                    return date.getTime() + TimeZone.getDefault().getRawOffset();
                } else if (length == 8) {
                    //HH:mm:ss
                    Date date = DATE_FORMAT_SECOND.parse(String.format("1970-01-01 %s", str));
                    return date.getTime() + TimeZone.getDefault().getRawOffset();
                }
            } catch (ParseException e) {
            }
        }

        return time;
    }

    /**
     * 格式化时长
     *
     * @param duration 毫秒
     */
    public static String formatDuration(long duration) {
        // For example, 3725000 ms becomes 3725 s, giving 5 seconds, 2 minutes and 1 hour, so
        // "01:02:05"; under an hour only "mm:ss" is shown.
        duration /= 1000;
        long seconds = duration % 60;
        duration /= 60;
        long mintues = duration % 60;
        long hours = duration / 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mintues, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", mintues, seconds);
        }
    }

    public static String formatCount(int count) {
        // The check is strictly greater than 10000, so 10000 prints as "10000" and 12345 as
        // "1.2万".
        if (count > 10000) {
            return String.format(Locale.getDefault(), "%.1f万", count / 10000f);
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 获取两个时间相差的天数
     */
    public static int getDaysBetween(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return getDaysBetween(c1, c2);
    }

    public static int getDaysBetween(Calendar c1, Calendar c2) {

        // The calendars are cloned so the caller's objects are not changed, then cut to midnight
        // so only calendar days count. The result is positive when c1 is later, and rounding
        // absorbs 23- or 25-hour days around daylight-saving changes.
        c1 = (Calendar) c1.clone();
        c1.set(Calendar.MILLISECOND, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.HOUR_OF_DAY, 0);

        c2 = (Calendar) c2.clone();
        c2.set(Calendar.MILLISECOND, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.HOUR_OF_DAY, 0);

        // 1000 * 60 * 60 * 24 = 86400000 still fits in an int; the quotient is rounded to whole days.
        return (int) Math.round((c1.getTimeInMillis() - c2.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * 保存视频分类
     */
    public static void saveVideoCategories(Context context, JSONArray categories) {
        // Stored as JSON text; apply writes to disk asynchronously.
        context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_VIDEO_CATEGORIES, categories.toString()).apply();
    }

    /**
     * 保存上传视频分类
     */
    public static void saveUploadVideoCategories(Context context, JSONArray categories) {
        context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_VIDEO_UPLOAD_CATEGORIES, categories.toString()).apply();
    }

    /**
     * 获取上传视频分类
     */
    public static JSONArray getUploadVideoCategories(Context context) {
        // The default "[]" gives an empty array on first use, and unparseable stored text also
        // yields an empty array.
        String strs = context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_VIDEO_UPLOAD_CATEGORIES, "[]");
        try {
            JSONArray json = new JSONArray(strs);
            return json;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * 获取视频分类
     */
    public static JSONArray getVideoCategories(Context context) {
        String strs = context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_VIDEO_CATEGORIES, "[]");
        try {
            JSONArray json = new JSONArray(strs);
            return json;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }


    /**
     * 添加不感兴趣的视频
     */
    public static synchronized void addNotInterestedVideoIds(Context context, int vodId) {
        // The cache is loaded first so that ids saved earlier are kept when the list is written
        // back. Duplicates are not checked, so adding an id twice stores it twice.
        if (notInterestedVideoIds == null) {
            getNotInterestedVideoIds(context);
        }
        notInterestedVideoIds.add(vodId);
        if (context != null) {
            // The whole list is rewritten as comma-joined text, for example "12,40,7".
            context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_VIDEO_IDS_NOT_INTERESTED, TextUtils.join(",", notInterestedVideoIds)).apply();
        }
    }

    /**
     * 获取不感兴趣的视频ID
     */
    public static synchronized List<Integer> getNotInterestedVideoIds(Context context) {
        // With a null context the cache starts empty, and later calls keep using that empty
        // in-memory list.
        if (notInterestedVideoIds == null) {
            notInterestedVideoIds = new ArrayList<>();
            if (context != null) {
                String ids = context.getSharedPreferences(KEY_SHAREPERFERENCE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_VIDEO_IDS_NOT_INTERESTED, "");
                if (!TextUtils.isEmpty(ids)) {
                    // Splits the comma-joined text back into integers; a piece that is not numeric
                    // makes Integer.valueOf throw.
                    String[] idsArr = ids.split(",");
                    for (String vid : idsArr) {
                        notInterestedVideoIds.add(Integer.valueOf(vid));
                    }
                }
            }
        }
        return notInterestedVideoIds;
    }

    // 弹出输入法，失败时每隔 delay 毫秒重试
    public static void showSoftKeyboard(final View editText, final int delay) {

        if (editText == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        new Runnable() {
            @Override
            public void run() {
                // The checks short-circuit in order (focus, then active, then show), and any
                // failure reposts this same Runnable after delay milliseconds, with no retry
                // limit.
                if (!editText.requestFocus() || !inputMethodManager.isActive(editText) || !inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)) {
                    editText.postDelayed(this, delay);
                }
            }
        }.run();
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftKeyBoard(View view) {

        if (view == null) {
            return;
        }

        // Focus is cleared before the window's keyboard is hidden, so the view does not keep input
        // focus.
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isSoftKeyBoardActiveFor(View view) {

        if (view == null) {
            return false;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive(view);
    }

    /**
     * 添加用户ID参数
     */
    public static String appendUid(String url) {

        // "a/b" becomes "a/b?u=" and "a/b?x=1" becomes "a/b?x=1&u="; anonymous users get 0 as the
        // id.
        if (url.indexOf("?") == -1) {
            url += "?u=";
        } else {
            url += "&u=";
        }

        if (UserDataManager.isAnonymous()) {
            url += "0";
        } else {
            url += UserDataManager.getUserUid();
        }

        return url;
    }

}

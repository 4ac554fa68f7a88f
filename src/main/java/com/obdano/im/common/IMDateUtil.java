/*
 * Builds the display text for conversation and message times from the current date in the default
 * time zone. It picks the format first by year, then by the difference in day of year.
 */
package com.obdano.im.common;

import com.teltaria.framework.common.DateUtil;

import java.util.Calendar;

public final class IMDateUtil {
    /**
     * 会话及消息时间的显示文本：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String parseConversationDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);

        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return DateUtil.formatDate("yyyy-MM-dd", millis);
        }
        // Days are compared only within the same year, so a time at 23:00 on 31 December viewed on
        // 1 January takes the year branch. A future time gives a negative difference and falls
        // through to the month-day format.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return DateUtil.formatDate("HH:mm", millis);
        }
        if (days == 1) {
            return "昨天 " + DateUtil.formatDate("HH:mm", millis);
        }
        return DateUtil.formatDate("MM-dd HH:mm", millis);
    }
}

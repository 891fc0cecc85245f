/*
 * Formats dates in the China locale and turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative
 * label. getTimeFormatText parses the text, measures the gap to the current clock, picks minutes,
 * hours or days, and falls back to getDateFormat once the gap reaches 30 days.
 */
package com.drasalia.basecommonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Millisecond units, compared against the difference between two epoch times.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getDateFormat(Date date, String pattern) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成相对时间：刚刚、n分钟前、n小时前、n天前，超过 30 天给日期
     */
    public static String getTimeFormatText(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that does not parse is returned as given rather than raising an error.
            return time;
        }
        // A time in the future gives a negative difference, which falls into the first branch and
        // reads "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Division truncates, so a gap of 150 seconds shows 2 minutes, and 59 minutes 59
            // seconds shows 59.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // A gap of 29 days and 23 hours still reads 29 days; from 30 days onward the plain
            // date is shown.
            return diff / DAY + "天前";
        }
        return getDateFormat(date, "yyyy-MM-dd");
    }
}

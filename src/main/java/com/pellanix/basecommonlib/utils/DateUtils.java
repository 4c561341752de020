package com.pellanix.basecommonlib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. Server times come either as a timestamp (seconds or milliseconds) or as
 * "yyyy-MM-dd HH:mm[:ss]".
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Parses a server time; null when it can't be read. */
    public static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        // All-digit text is a timestamp. "1700000000" (10 digits) is read as seconds;
        // "1700000000000" (13 digits) is read as milliseconds.
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            // Ten digits or fewer are seconds.
            return new Date(t.length() <= 10 ? value * 1000L : value);
        }
        // The longest pattern must come first. SimpleDateFormat.parse may stop before the end of
        // the text, so trying "yyyy-MM-dd" first would accept a full date-time and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // A new formatter is made for each call because SimpleDateFormat is not
                // thread-safe.
                return new SimpleDateFormat(p, Locale.CHINA).parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" of a server time; the text itself when it can't be read. */
    public static String getDateByTimeYYYY_MM_DD_HH_MM(String time) {
        Date date = parseDate(time);
        if (date == null) {
            // Unreadable text is returned as it is; null gives "".
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Time relative to now: 刚刚 (under a minute), N分钟前, N小时前, 昨天, N天前 (under a week), then the date.
     */
    public static String getTimeFormatText(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return getTimeFormatText(date);
    }

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A time in the future gives a negative diff, and so 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down, so 119 seconds shows as 1分钟前.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Anything 24 to 48 hours old is 昨天, whatever its calendar day. For example, 25 hours ago
        // is 昨天.
        if (diff < 2 * DAY) {
            return "昨天";
        }
        if (diff < 7 * DAY) {
            // Covers 2 to 6 days; 3.9 days shows as 3天前.
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Reward time: relative within a day, else "MM-dd HH:mm". */
    public static String getTimeFormatTextReword(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Only a time less than a day old is shown as relative text.
        if (System.currentTimeMillis() - date.getTime() < DAY) {
            return getTimeFormatText(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String formatDate(String time) {
        Date date = parseDate(time);
        return date == null ? (time == null ? "" : time) : formatDate(date);
    }

    public static String formatCreateTime(String time) {
        return getTimeFormatText(time);
    }

    /** True when both times (ms) fall on the same calendar day. */
    public static boolean isSameDay(long time1, long time2) {
        // Calendar.getInstance uses the default time zone, so "same day" means the same day in the
        // device's zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Gives the same result as isSameDay.
     */
    public static boolean isSameDate(long time1, long time2) {
        return isSameDay(time1, time2);
    }
}

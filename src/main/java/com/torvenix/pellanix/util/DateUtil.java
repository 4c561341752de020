package com.torvenix.pellanix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for request parameters and once-a-day checks.
 */
public class DateUtil {

    /**
     * @return the time as "yyyy-MM-dd HH:mm:ss" in the device's time zone
     */
    public static String getDateFormatter(long millis) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA keeps the digits fixed whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @return whether both times fall on the same calendar day in the device's time zone
     */
    public static boolean isSameDate(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Both fields are needed, since the same day-of-year in different years is a different
        // day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}

package com.pellanix.basecommonlib.utils;

/**
 * Time texts for the user-page adapters; see {@link DateUtils#getTimeFormatText(String)}.
 */
public class TimeUtils {

    /**
     * Delegates straight to DateUtils.getTimeFormatText with the text as given.
     */
    public static String formatTime(String time) {
        return DateUtils.getTimeFormatText(time);
    }
}

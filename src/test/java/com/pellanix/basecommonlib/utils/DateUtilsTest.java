/*
 * Feeds getTimeFormatText numeric server times and formatted date strings, measured against the
 * current clock. It checks three things: the relative labels, the date-only text for an old time,
 * and that text it cannot parse comes back unchanged.
 */
package com.pellanix.basecommonlib.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** Post and comment times as the lists show them, from either kind of server time. */
public class DateUtilsTest {

    @Test
    public void serverTimesReadAsRelativeText() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.getTimeFormatText(String.valueOf(now / 1000)));
        // This value is in milliseconds, unlike the seconds on the line before, so both numeric
        // forms are read. The extra second keeps the age just over five minutes.
        assertEquals("5分钟前", DateUtils.getTimeFormatText(String.valueOf(now - 5 * 60_000L - 1000)));
        String threeHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now - 3 * 3_600_000L - 1000));
        assertEquals("3小时前", DateUtils.getTimeFormatText(threeHoursAgo));
        assertEquals("2020-01-02", DateUtils.getTimeFormatText("2020-01-02 08:30"));
        assertEquals("n/a", DateUtils.getTimeFormatText("n/a"));
    }
}

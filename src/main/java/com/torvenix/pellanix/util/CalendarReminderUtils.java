/*
 * Adds, finds and removes system calendar events that remind of game launches and server openings.
 * An event is matched by its exact title and description, so checking or removing finds it only
 * with the same strings it was added with, such as the output of generateAppDesc. Adding parses
 * the start time, checks both permissions, then uses the device's first calendar or creates a
 * local one before inserting the event and its alert. Provider failures come back as false or are
 * swallowed.
 */
package com.torvenix.pellanix.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torvenix.pellanix.data.appdetails.AppInfoEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 系统日历提醒：新游首发、开服提醒。事件以 标题 + 描述 识别，添加与删除须用同一描述。
 */
public class CalendarReminderUtils {

    private static final String ACCOUNT_NAME = "bamen";

    public static boolean hasCalendarPermission(Context context) {
        // Both read and write are required, since every operation here either queries or changes
        // the calendar provider.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开服提醒的描述：应用名 + 区服 + 开服时间
     */
    public static String generateAppDesc(AppInfoEntity item) {
        StringBuilder desc = new StringBuilder();
        if (item.getApp() != null) {
            desc.append(item.getApp().getName());
        }
        // If getKaifu is set but one of its getters returns null, StringBuilder appends the text
        // null, and that text becomes part of the matching key.
        if (item.getKaifu() != null) {
            desc.append(" ").append(item.getKaifu().getArea()).append(":").append(item.getKaifu().getAreaName())
                    .append(" ").append(item.getKaifu().getOpenTime());
        }
        // The suffix is always added, so an item with neither app nor kaifu still yields a
        // description made only of the suffix.
        return desc.append(" - 即将开服").toString();
    }

    /**
     * Adds an event at startTime ("yyyy-MM-dd HH:mm[:ss]" or epoch millis) with a reminder
     * minutesBefore minutes ahead. Returns false without permission, calendar or a readable time.
     */
    public static boolean addCalendarReminder(Context context, String title, String description, String startTime, int minutesBefore) {
        long start = parseTime(startTime);
        // parseTime returns -1 for empty or unparsable text, and a parsed value of zero or below
        // is refused as well.
        if (start <= 0 || !hasCalendarPermission(context)) {
            return false;
        }
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            // Each event lasts one hour: 60 * 60 * 1000 = 3,600,000 milliseconds after the start.
            event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The insert returns the new event's uri, whose last segment is its row id; the
            // reminder row links to the event through that id.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, minutesBefore);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // True only when both the event row and its reminder row were inserted.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Deletes every event with this title and description. */
    public static void removeCalendarReminder(Context context, String title, String description) {
        if (!hasCalendarPermission(context)) {
            return;
        }
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION + "=?",
                    new String[]{title, description});
        } catch (RuntimeException ignored) {
            // no calendar provider
        }
    }

    /** Whether an event with this title and description exists. */
    public static boolean checkCalendarReminder(Context context, String title, String description) {
        if (!hasCalendarPermission(context)) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION + "=?",
                new String[]{title, description}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns the id of the first calendar the provider lists, whatever account it belongs to;
     * otherwise it creates a local calendar and returns that id, or -1 when neither works.
     */
    private static long calendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException ignored) {
            // no calendar provider
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar is inserted as a sync adapter, with the account name and type repeated as
        // query parameters on the uri.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri created = context.getContentResolver().insert(uri, calendar);
            return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // Text made only of digits is taken as epoch milliseconds as it is; a value too large for
        // a long makes Long.parseLong throw NumberFormatException.
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        // The longest pattern comes first because SimpleDateFormat.parse reads from the start of
        // the text and may stop early, so a shorter pattern tried first would accept a full
        // timestamp but drop its seconds or its time of day. Times are read in the device's
        // default time zone.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return -1;
    }
}

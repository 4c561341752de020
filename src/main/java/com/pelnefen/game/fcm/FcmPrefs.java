package com.pelnefen.game.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Anti-addiction state: the ID card known for each user, today's play time (curfew ticks) and the
 * session's elapsed play time (exit countdown). Kept in preferences once init has a context.
 */
public class FcmPrefs {
    private static final String PREFS = "leto_fcm";
    /**
     * This is null until init. Until then, state lives only in memory and is lost when the process
     * ends.
     */
    private static SharedPreferences prefs;
    private static final java.util.Map<String, String> idCards = new java.util.HashMap<>();
    private static long playedToday;
    private static String playedDay = "";
    private static long elapsed;

    public static synchronized void init(Context context) {
        // Only the first init loads, so later calls never overwrite counts in memory with older
        // stored ones.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            playedDay = prefs.getString("played_day", "");
            playedToday = prefs.getLong("played_today", 0);
            elapsed = prefs.getLong("elapsed", 0);
        }
    }

    public static synchronized void saveIdCard(String user, String idCard) {
        idCards.put(user, idCard);
        if (prefs != null) {
            prefs.edit().putString("idcard_" + user, idCard).apply();
        }
    }

    /** Adds a tick to today's play time; a new day starts again from 0. */
    public static synchronized void recordTick(long millis) {
        // This uses the device's local date; Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The first tick on a new day resets the count, so played time never carries over from one
        // day to the next.
        if (!today.equals(playedDay)) {
            playedDay = today;
            playedToday = 0;
        }
        playedToday += millis;
        if (prefs != null) {
            // apply writes asynchronously; the fields in memory are always the current values.
            prefs.edit().putString("played_day", playedDay).putLong("played_today", playedToday).apply();
        }
    }

    public static synchronized long getPlayedToday() {
        return playedToday;
    }

    /** Adds to the play time counted by the exit countdown. */
    public static synchronized void saveElapsed(long millis) {
        // Unlike playedToday, this total is never reset on a new day.
        elapsed += millis;
        if (prefs != null) {
            prefs.edit().putLong("elapsed", elapsed).apply();
        }
    }

    public static synchronized long getElapsed() {
        return elapsed;
    }
}

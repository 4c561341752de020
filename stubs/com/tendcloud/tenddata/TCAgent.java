/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which can't be had here.
 * Nothing is sent anywhere: events and page views are kept in memory (the last few hundred) and logged when LOG_ON.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TCAgent {
    private static final String TAG = "TCAgent";
    private static final int KEEP = 500;
    private static final Deque<String> records = new ArrayDeque<>();

    public static boolean LOG_ON = true;

    private static boolean initialised;
    private static boolean reportUncaught;

    private TCAgent() {
    }

    public static synchronized void init(Context context) {
        initialised = true;
        record("init " + (context == null ? "" : context.getPackageName()));
    }

    /**
     * Only stored here and no crash handler is installed, whereas TalkingData's SDK reports
     * uncaught exceptions when this is on.
     */
    public static synchronized void setReportUncaughtExceptions(boolean report) {
        reportUncaught = report;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(label == null ? "event " + eventId : "event " + eventId + " / " + label);
    }

    public static void onPageStart(Context context, String pageName) {
        record("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("page end " + pageName);
    }

    private static synchronized void record(String what) {
        if (records.size() == KEEP) {
            records.removeFirst();
        }
        records.addLast(what);
        if (LOG_ON) {
            Log.d(TAG, what + (initialised ? "" : " (before init)"));
        }
    }
}

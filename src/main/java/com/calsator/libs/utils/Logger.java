package com.calsator.libs.utils;

import android.util.Log;

/**
 * The library's log: short lines always, full bodies only in debug.
 */
public class Logger {
    /**
     * A static switch. It must be set before logging for full bodies to appear.
     */
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDetail(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}

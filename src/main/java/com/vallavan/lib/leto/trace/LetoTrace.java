package com.vallavan.lib.leto.trace;

import android.util.Log;

/**
 * The mini-game SDK's log: debug and warning lines only in debug mode, errors always.
 */
public class LetoTrace {
    /**
     * Static and off by default, so one setDebugMode call switches logging for the whole SDK.
     */
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (debugMode) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

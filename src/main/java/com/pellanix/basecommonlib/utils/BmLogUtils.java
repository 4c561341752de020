/*
 * Every public method goes through print(), which picks a priority and a tag and hands join()'s
 * text to Log.println. The one-letter methods use the fixed tag, and the others take the tag as
 * their first argument. LOG_ON is a mutable static switch that silences all of them at once.
 */
package com.pellanix.basecommonlib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log helper. Calls without a tag log under {@link #TAG}; the *Tag forms take the tag first.
 * Every argument is joined into one message.
 */
public class BmLogUtils {

    public static final String TAG = "BmLog";
    public static boolean LOG_ON = true;

    private static String join(Object... contents) {
        // A null varargs array logs as the text null.
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            // A space is added only once the builder holds something: ("a", 1, null) gives "a 1
            // null", but an empty first argument adds no leading space, so ("", "x") gives "x".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object... contents) {
        if (!LOG_ON) {
            return;
        }
        // An empty or null tag falls back to TAG.
        Log.println(priority, TextUtils.isEmpty(tag) ? TAG : tag, join(contents));
    }

    public static void e(Object... contents) {
        print(Log.ERROR, TAG, contents);
    }

    public static void i(Object... contents) {
        print(Log.INFO, TAG, contents);
    }

    public static void d(Object... contents) {
        print(Log.DEBUG, TAG, contents);
    }

    public static void a(Object... contents) {
        print(Log.ASSERT, TAG, contents);
    }

    public static void c(Object... contents) {
        print(Log.VERBOSE, TAG, contents);
    }

    /** Logs under the given tag. */
    public static void f(String tag, Object... contents) {
        print(Log.INFO, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        print(Log.ERROR, tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        print(Log.INFO, tag, contents);
    }

    public static void aTag(String tag, Object... contents) {
        print(Log.ASSERT, tag, contents);
    }

    public static void log(String tag, Object... contents) {
        print(Log.DEBUG, tag, contents);
    }

    public static void logWithTag(String tag, Object... contents) {
        print(Log.DEBUG, tag, contents);
    }
}

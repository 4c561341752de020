package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.torvenix.gamevideo.GameVideoApplication;

import java.math.BigDecimal;

/**
 * Screen size and density class of the module's context, and counts shortened for display
 * (12345 -> "1.2w").
 */
public class MyUtil {

    private static DisplayMetrics metrics() {
        Context context = GameVideoApplication.APPLICTIONCONTEXT;
        // Before the application context is set, the system's metrics are used instead.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    /** Whether the screen is denser than xhdpi (density above 2): list video sizes follow the full height then. */
    public static boolean getDensity() {
        // Exactly 2.0 (xhdpi) gives false.
        return metrics().density > 2;
    }

    /** Below 10000 the number itself; from 10000 on, tens of thousands with one decimal and "w". */
    public static String getDoubleNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // For example, 12345 -> 1.2345 -> rounded down to 1.2 -> "1.2w", 10000 -> "1w" and 19999
        // -> "1.9w". toPlainString keeps 100000 as "10" and not "1E+1".
        BigDecimal w = new BigDecimal(num).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
        return w.stripTrailingZeros().toPlainString() + "w";
    }
}

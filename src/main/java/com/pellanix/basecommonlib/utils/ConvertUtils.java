package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.pellanix.basecommonlib.BmConstants;

/**
 * dp to pixel conversions and dimension lookups through the application resources.
 */
public class ConvertUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dpValue) {
        // Uses the system density, so no Context is needed. For example, 2 dp at density 3 gives
        // 6.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDimensionPixelSize(int dimenId) {
        // Reads through BmConstants.APPLICATION, so that must be set before the first call.
        return BmConstants.APPLICATION.getResources().getDimensionPixelSize(dimenId);
    }

    /** Parses an int; empty or malformed text gives the default. */
    public static int toInt(String value, int defaultValue) {
        // Follows the same rule as CommonUtils.getStringToInt.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

/*
 * Converts between dp, sp and pixels using the context's or the system's display density, adding
 * 0.5 before truncation so positive values round to the nearest pixel.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp to pixel conversions.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the system density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // sp uses scaledDensity, which includes the user's font scale, unlike the dp methods.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

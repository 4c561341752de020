/*
 * Converts between dp, sp and pixels with the display density, rounding the positive results to
 * the nearest whole pixel.
 */
package com.pelnefen.game.base.util;

import android.content.Context;

/**
 * dp/sp to pixels and back, rounded to the nearest pixel.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // sp uses scaledDensity, which includes the user's font scale, so text sizes grow with
        // that setting unlike dp.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

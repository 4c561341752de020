/*
 * Converts dp and sp to pixels by the display density, adding 0.5 before truncating. For example,
 * 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.torvenix.gamevideo.utils;

import android.content.Context;

/**
 * dp/sp to pixels.
 */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }

    public static int sp2px(Context context, float spValue) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaled + 0.5f);
    }
}

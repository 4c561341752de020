/*
 * Reads sizes from the given context's resources at each call and caches nothing, so results
 * follow that context's current display metrics.
 */
package com.torvenix.forum.utils;

import android.content.Context;

/** Window size, status-bar height and dp conversion for the forum lists. */
public class WindowUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        // Looks the platform dimen up by name; when it is missing, id is 0 and the height falls
        // back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest. 16dp at density 2.75 gives 44.0 + 0.5,
        // so 44; 1dp at density 1.5 gives 1.5 + 0.5, so 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Pass-through methods: two names for the same status-bar colouring call, and the bar height taken
 * from DisplayUtils.
 */
package com.pellanix.basecommonlib.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar colour and height; see {@link StatusCompatUtils}.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusCompatUtils.setColor(activity, color, statusBarAlpha);
    }

    /**
     * Does exactly what setColor does.
     */
    public static void setStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        StatusCompatUtils.setColor(activity, color, statusBarAlpha);
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}

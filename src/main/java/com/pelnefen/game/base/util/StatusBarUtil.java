package com.pelnefen.game.base.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Heights of the status bar and of the on-screen navigation buttons.
 */
public class StatusBarUtil {
    public static int getStatusHeight(Context context) {
        // The platform's dimen is looked up by name; a value of 0 means it was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The real screen height less the usable height: what the navigation buttons take. */
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Read before the next call overwrites metrics: this is the height without system
        // decorations.
        int usable = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int real = metrics.heightPixels;
        // For example, 2340 real minus 2214 usable gives 126. A device without on-screen buttons
        // gives 0, never a negative value.
        return real > usable ? real - usable : 0;
    }
}

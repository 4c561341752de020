/*
 * Returns the screen width and height in pixels from the system Resources' display metrics, which
 * need no Context.
 */
package com.calsator.libs.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public class DisplayUtils2 {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

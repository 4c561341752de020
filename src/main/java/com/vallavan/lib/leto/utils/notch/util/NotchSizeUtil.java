package com.vallavan.lib.leto.utils.notch.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Notch size: the status bar's height, which notched screens match.
 */
public class NotchSizeUtil {
    /** Whether notch sizes are reported at all; off gives 0. */
    public static boolean enabled = false;

    /**
     * Off by default, so every strategy that falls back here reports 0 until enabled is set.
     */
    public static int getNotchHeight(Context context) {
        if (!enabled || context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * Novice guides shown once per screen.
 */
public class NoviceGuideUtils {

    public static final String KEY_ACTIVITY_RECOVERY = "novice_guide_activity_recovery";

    /**
     * True when the guide under this key was shown before; the first call marks it shown and
     * gives false, so the caller shows it exactly once.
     */
    public static boolean isShowGuide(Context context, String key) {
        // The cast assumes the key holds a boolean. A value stored there under another type makes
        // this throw.
        boolean shown = (boolean) SPUtils.get(context, key, false);
        if (!shown) {
            // apply writes in the background, but the in-memory value changes at once, so a second
            // call right after already gets true.
            SPUtils.put(context, key, true);
        }
        return shown;
    }
}

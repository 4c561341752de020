/*
 * Reads and sets the brightness of an activity's own window and turns keep-screen-on on or off.
 * Window brightness is a 0 to 1 fraction, so levels on the 0..255 scale are divided by 255 in both
 * directions.
 */
package com.vallavan.lib.leto.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness of the game's window.
 */
public class BrightUtil {

    /**
     * The window's brightness in [0, 1]; when the window follows the system, the system setting.
     */
    public static float getScreenBrightness(Context context) {
        if (context instanceof Activity) {
            float value = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative value means the window has no override of its own and follows the system,
            // so the system setting is read instead. Non-activity contexts also end up there.
            if (value >= 0) {
                return value;
            }
        }
        int system = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Example: a system level of 128 gives 128 / 255 ≈ 0.502. When the setting is missing, the
        // default 255 gives 1.0.
        return system / 255f;
    }

    /**
     * Sets the window's brightness, value in 0..255.
     */
    public static void setCurWindowBrightness(Context context, int value) {
        // Only an activity has a window to change, so any other context is ignored silently.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value is clamped before scaling: 300 becomes 255, which gives 1.0, and -5 becomes 0,
        // which gives 0.0.
        lp.screenBrightness = Math.max(0, Math.min(255, value)) / 255f;
        // setAttributes makes the window apply the changed value.
        window.setAttributes(lp);
    }

    public static void keepScreenLongLight(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

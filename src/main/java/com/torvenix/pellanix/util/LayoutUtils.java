package com.torvenix.pellanix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen layouts drawn under a transparent status bar, and the status bar height such layouts pad by.
 */
public class LayoutUtils {

    /** Lets the activity's content run under a transparent status bar. */
    public static void setupLayout(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag overrides the status bar color, so it is cleared before the
            // color is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect with this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Content draws under the status bar on every version, and callers pad by
        // getStatusBarHeight. Below Lollipop the bar keeps its system color.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** @return the status bar's height in pixels (0 when the system names none) */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** @return the status bar's height in pixels, the bar a page leaves room for */
    public static int getBarHeight(Context context) {
        return getStatusBarHeight(context);
    }
}

package com.vallavan.lib.leto.utils.notch.impl;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;

/**
 * Devices without a vendor notch API: from Android P the platform's display cutout tells,
 * before it there is no notch.
 */
public class DefaultNotch extends NotchBase {
    @Override
    public boolean hasNotch(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = window.getDecorView();
        // Insets are null until the decor view is attached, so asking too early reports no notch.
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout with no bounding rects counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    @Override
    public boolean supportsNotchDrawing(Window window) {
        // Drawing into the cutout area is possible only from Android P.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}

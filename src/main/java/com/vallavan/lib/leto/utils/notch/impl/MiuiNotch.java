package com.vallavan.lib.leto.utils.notch.impl;

import android.content.res.Resources;
import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;
import com.vallavan.lib.leto.utils.notch.util.SystemPropertyReader;

/**
 * MIUI devices: the system property ro.miui.notch is 1 on notched screens, and the system's
 * notch_height resource gives the size.
 */
public class MiuiNotch extends NotchBase {
    @Override
    public boolean hasNotch(Window window) {
        // Only a system property is read, so the window is unused here and may be null.
        return "1".equals(SystemPropertyReader.getInstance().read("ro.miui.notch"));
    }

    @Override
    public int getNotchHeight(Window window) {
        if (window == null || !hasNotch(window)) {
            return 0;
        }
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("notch_height", "dimen", "android");
        // With no notch_height resource, the status bar height is used, which is 0 unless
        // NotchSizeUtil is enabled.
        return id > 0 ? res.getDimensionPixelSize(id) : super.getNotchHeight(window);
    }
}

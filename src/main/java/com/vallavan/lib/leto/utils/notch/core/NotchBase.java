package com.vallavan.lib.leto.utils.notch.core;

import android.view.Window;

import com.vallavan.lib.leto.utils.notch.util.NotchSizeUtil;

/**
 * Shared defaults of the notch strategies: a notch as high as the status bar, drawing allowed.
 */
public abstract class NotchBase implements NotchStrategy {
    @Override
    public int getNotchHeight(Window window) {
        // The default size is the status bar height, which NotchSizeUtil reports only when
        // enabled.
        if (window == null || !hasNotch(window)) {
            return 0;
        }
        return NotchSizeUtil.getNotchHeight(window.getContext());
    }

    @Override
    public boolean supportsNotchDrawing(Window window) {
        return true;
    }
}

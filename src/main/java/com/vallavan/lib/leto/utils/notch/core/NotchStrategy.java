package com.vallavan.lib.leto.utils.notch.core;

import android.view.Window;

/**
 * How one kind of device tells about its screen notch.
 */
public interface NotchStrategy {
    boolean hasNotch(Window window);

    /**
     * Height in pixels. The implementations here return 0 whenever hasNotch is false.
     */
    int getNotchHeight(Window window);

    boolean supportsNotchDrawing(Window window);
}

package com.vallavan.lib.leto.utils.notch.impl;

import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;

/**
 * OPPO devices: the system feature com.oppo.feature.screen.heteromorphism marks a notch.
 */
public class OppoNotch extends NotchBase {
    @Override
    public boolean hasNotch(Window window) {
        // Only the feature's presence is checked; the size comes from the status bar default.
        return window != null && window.getContext().getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}

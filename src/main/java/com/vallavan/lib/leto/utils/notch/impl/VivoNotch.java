/*
 * Detects a notch on Vivo devices by calling the vendor's FtFeature.isFeatureSupport through
 * reflection. The notch height comes from NotchBase's status-bar value.
 */
package com.vallavan.lib.leto.utils.notch.impl;

import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;

import java.lang.reflect.Method;

/**
 * Vivo devices: the vendor's FtFeature reports the notch feature (0x20).
 */
public class VivoNotch extends NotchBase {
    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> cls = window.getContext().getClassLoader().loadClass("android.util.FtFeature");
            Method m = cls.getMethod("isFeatureSupport", int.class);
            // Boolean.TRUE.equals treats a null or non-Boolean result as false. Any reflection
            // failure, such as the class missing on other brands, also gives false.
            return Boolean.TRUE.equals(m.invoke(cls, 0x20));
        } catch (Throwable e) {
            return false;
        }
    }
}

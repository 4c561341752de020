/*
 * Asks Huawei's hidden notch utility, loaded by reflection through the window's class loader,
 * whether the screen has a notch and how tall it is. Any failure counts as no notch.
 */
package com.vallavan.lib.leto.utils.notch.impl;

import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;

import java.lang.reflect.Method;

/**
 * Huawei devices: the vendor's HwNotchSizeUtil tells about the notch and its size.
 */
public class HuaweiNotch extends NotchBase {
    /**
     * Calls the named no-argument static method; for a static method the class object passed as
     * receiver is ignored. Any exception, such as the class missing on other devices, gives null.
     */
    private static Object call(Window window, String method) {
        try {
            Class<?> cls = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method m = cls.getMethod(method);
            return m.invoke(cls);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean hasNotch(Window window) {
        return window != null && Boolean.TRUE.equals(call(window, "hasNotchInScreen"));
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }
        Object size = call(window, "getNotchSize");
        // Index 1 of the returned array is taken as the height. Any other result falls back to
        // NotchBase's status-bar height, which checks hasNotch again.
        return size instanceof int[] && ((int[]) size).length > 1 ? ((int[]) size)[1] : super.getNotchHeight(window);
    }
}

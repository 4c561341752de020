/*
 * Reports the device maker from Build fields or system properties. Two checks look for a non-empty
 * system property read through SystemPropertyReader, and the others compare Build.MANUFACTURER or
 * Build.BRAND with a fixed name. Nothing is cached; each call reads again.
 */
package com.vallavan.lib.leto.utils.notch.util;

import android.os.Build;
import android.text.TextUtils;

public class BrandDetector {
    private static BrandDetector instance;

    public static BrandDetector getInstance() {
        if (instance == null) {
            synchronized (BrandDetector.class) {
                if (instance == null) {
                    instance = new BrandDetector();
                }
            }
        }
        return instance;
    }

    public final boolean isHuawei() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Uses contains, so the match is case-sensitive and can be anywhere in the string. The
        // other manufacturer checks need an exact match, ignoring case.
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI");
    }

    public final boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public final boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.name"));
    }

    public final boolean isOppo() {
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public final boolean isSamsung() {
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    private String getSystemProperty(String key) {
        return SystemPropertyReader.getInstance().read(key);
    }

    public boolean isMeizu() {
        // Compares Build.BRAND, unlike the checks above, which read the manufacturer.
        if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }
}

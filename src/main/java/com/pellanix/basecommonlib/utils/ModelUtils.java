package com.pellanix.basecommonlib.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Phone maker checks.
 */
public class ModelUtils {

    /** True on Huawei's EMUI (its version property is set, or the maker is Huawei/Honor). */
    public static boolean isEMUI() {
        try {
            // SystemProperties is hidden API, so it is reached by reflection. Any failure falls
            // through to the maker check.
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class, String.class);
            String version = (String) get.invoke(null, "ro.build.version.emui", "");
            if (version != null && !version.isEmpty()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        // Build.MANUFACTURER is guarded against null. Lowercasing lets "HUAWEI" and "Honor" match.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("huawei") || maker.contains("honor");
    }
}

/*
 * A lazily created single instance over the private "qys_prefs" preferences, storing strings with
 * apply() and reading them with "" as the default.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsator.libs.QYSdk;

/**
 * The library's preferences (e.g. the device's public IP, "s_ip_global").
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences prefs;

    /**
     * Needs QYSdk.init to have stored the application before the first getInstance.
     */
    private PreferenceUtils() {
        prefs = QYSdk.getAppContext().getSharedPreferences("qys_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns "" rather than null for a missing key; DeviceInfo2.getUuid relies on that to detect
     * the first run.
     */
    public String get(String key) {
        return prefs.getString(key, "");
    }
}

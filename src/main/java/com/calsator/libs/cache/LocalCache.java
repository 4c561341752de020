/*
 * Reads and writes strings in the private "qys_local_cache" preferences through the application
 * QYSdk keeps, so QYSdk.init must run first.
 */
package com.calsator.libs.cache;

import android.content.Context;

import com.calsator.libs.QYSdk;

/**
 * Values the library keeps between runs (the app config answer), in preferences.
 */
public class LocalCache {
    public static final String CONFIG_KEY = "qys_sdk_config";
    private static final String PREFS = "qys_local_cache";

    /**
     * Returns null when the key was never saved.
     */
    public static String read(String key) {
        return QYSdk.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(String value, String key) {
        // apply() writes to disk in the background, while the in-memory value is readable at once.
        QYSdk.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

package com.vallavan.lib.leto.utils;

import android.content.Context;

/**
 * The SDK's own preferences.
 */
public class SharePreferencesUtil {
    private static final String PREFS = "leto_prefs";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}

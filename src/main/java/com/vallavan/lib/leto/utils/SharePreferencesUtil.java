/*
 * Keeps booleans in one private preferences file, so keys must be unique among everything that
 * stores here.
 */
package com.vallavan.lib.leto.utils;

import android.content.Context;

/**
 * The mini-game SDK's own preferences.
 */
public class SharePreferencesUtil {
    private static final String NAME = "leto_preferences";

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        // def is returned when the key was never saved.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}

/*
 * Stores and reads single values in one private preferences file. put and get branch on the
 * runtime type of the value or default, so a key must be read with a default of the same type it
 * was written with. Jump urls are kept per package under the "jump_url_" key prefix.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;

/**
 * Values in the "sp_utils" preferences; the type of the default (or of the value put) picks the
 * stored type.
 */
public class SPUtils {

    private static final String PREFS = "sp_utils";

    /**
     * Going through the application context gives the same file whichever Context is passed,
     * whether an Activity or a Service.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text: a Double 1.5 becomes "1.5" and can
            // only be read back as a String. A null value stores a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply makes the new value visible in memory at once and writes it to disk in the
        // background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or a null default lands here. If the key holds a different stored type, the
        // SharedPreferences getter throws ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Jump url of the page an installed package was downloaded from. */
    public static void putJumpUrl(String packageName, String jumpUrl) {
        put(BmConstants.APPLICATION, "jump_url_" + packageName, jumpUrl);
    }

    public static String getJumpUrl(String packageName) {
        // The "" default routes get into the string branch, so the cast to String holds. A package
        // with no saved url gives "".
        return (String) get(BmConstants.APPLICATION, "jump_url_" + packageName, "");
    }
}

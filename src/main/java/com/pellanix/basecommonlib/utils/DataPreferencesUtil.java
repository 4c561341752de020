/*
 * Keeps app-wide values in one private SharedPreferences file reached through the application
 * context, with typed getters that fall back to an empty string, false or zero for missing keys.
 * Lists are flattened into a count key plus indexed item keys, so putList and getList need the
 * same name, sizeKey and itemKey to round-trip.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * App data kept in the "data_preferences" file: switches and texts the server sends, and small
 * lists stored as a size key plus one key per item.
 */
public class DataPreferencesUtil {

    private static final String PREFS = "data_preferences";

    private static SharedPreferences prefs() {
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    /**
     * Stores the list under name: its size under name+sizeKey and item i under name+itemKey+i.
     */
    public static void putList(String name, String sizeKey, String itemKey, List<String> list) {
        SharedPreferences.Editor editor = prefs().edit();
        // The old count is read first so its item keys can be removed; shrinking a stored list
        // from 5 to 2 items would otherwise leave items 2 to 4 behind under their keys.
        int old = prefs().getInt(name + sizeKey, 0);
        for (int i = 0; i < old; i++) {
            editor.remove(name + itemKey + i);
        }
        // A null list is stored as size 0 with no items.
        int size = list == null ? 0 : list.size();
        editor.putInt(name + sizeKey, size);
        for (int i = 0; i < size; i++) {
            editor.putString(name + itemKey + i, list.get(i));
        }
        editor.apply();
    }

    public static List<String> getList(String name, String sizeKey, String itemKey) {
        SharedPreferences sp = prefs();
        int size = sp.getInt(name + sizeKey, 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // A missing item key reads as an empty string, so the result always has the stored
            // size.
            list.add(sp.getString(name + itemKey + i, ""));
        }
        return list;
    }
}

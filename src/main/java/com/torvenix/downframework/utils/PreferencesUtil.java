/*
 * Wraps one shared preferences file, named by PREFERENCES_NAME, with static getters and setters.
 * The getters fall back to false, "" or 0 when a key is missing. A string list is stored as one
 * size entry plus numbered item entries. Every call goes through sp(), which finds the context
 * lazily and opens the file again on each call. Writes use apply(), so they are visible in memory
 * at once and reach disk later. The two *SharePreference methods skip this file and open whatever
 * file the caller names.
 */
package com.torvenix.downframework.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的通用配置，和 DataPreferencesUtil 共用 data_preferences（一方写入的值另一方能读到）。
 * 字符串列表按 "列表名+数量键" 存条数、"列表名+条目键+序号" 存每一条；removeKey(列表名) 会一并清掉整个列表。
 * Application 启动时可调用 init(context)；没有调用时使用当前进程的 Application。
 */
public class PreferencesUtil {

    public static final String PREFERENCES_NAME = "data_preferences";

    /**
     * Holds the application context, so keeping it static does not keep an Activity alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp() {
        // Without init(), the current Application is looked up by reflection on ActivityThread,
        // and any reflection failure becomes an IllegalStateException.
        if (sContext == null) {
            try {
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("PreferencesUtil.init(context) was not called", e);
            }
        }
        return sContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** Appends an item to a list kept as "listName+sizeKey" and "listName+itemKey<i>" entries. */
    public static void addToList(String listName, String sizeKey, String itemKey, String item) {
        SharedPreferences sp = sp();
        // Example: with a stored size of 2, the item goes to listName+itemKey+"2" and the size
        // becomes 3; both writes go through one editor.
        int size = sp.getInt(listName + sizeKey, 0);
        sp.edit().putString(listName + itemKey + size, item)
                .putInt(listName + sizeKey, size + 1).apply();
    }

    public static void removeKey(String key) {
        SharedPreferences sp = sp();
        SharedPreferences.Editor editor = sp.edit().remove(key);
        // This is a prefix match: besides the exact key, every stored key that starts with it is
        // removed too, which is how a list's size and item entries go with its name.
        for (String k : sp.getAll().keySet()) {
            if (k.startsWith(key)) {
                editor.remove(k);
            }
        }
        editor.apply();
    }

    public static List<String> getList(String listName, String sizeKey, String itemKey) {
        SharedPreferences sp = sp();
        int size = sp.getInt(listName + sizeKey, 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // An index below the stored size whose item entry is missing comes back as an empty
            // string.
            list.add(sp.getString(listName + itemKey + i, ""));
        }
        return list;
    }

    public static boolean getBooleanSharePreference(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBooleanSharePreference(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

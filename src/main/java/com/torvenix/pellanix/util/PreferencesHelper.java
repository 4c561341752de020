/*
 * Wraps one private SharedPreferences file as a string-to-string table; put and remove use apply,
 * so each write is queued asynchronously rather than committed before returning.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件里的字符串表（首页用它记下已上报开始下载的应用 id 和下载地址）。
 */
public class PreferencesHelper {

    private final SharedPreferences preferences;

    public PreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 未记录时为 "-1" */
    public String get(int key) {
        // The int key is looked up by its decimal text, so get(7) reads what put("7", ...) stored;
        // a missing key gives "-1".
        return preferences.getString(String.valueOf(key), "-1");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

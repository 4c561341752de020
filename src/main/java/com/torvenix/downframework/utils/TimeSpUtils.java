/*
 * Stores and reads one long per key in the "time_sp" preferences file, opened through the
 * application held in BmConstants; String.valueOf turns a null key into the key "null".
 */
package com.torvenix.downframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;

/**
 * 按键记下的时间（毫秒），存于 SharedPreferences；未记过为 0。
 */
public class TimeSpUtils {

    private static SharedPreferences sp() {
        return BmConstants.APPLICATION.getSharedPreferences("time_sp", Context.MODE_PRIVATE);
    }

    public static long getTime(String key) {
        return sp().getLong(String.valueOf(key), 0L);
    }

    public static void putTime(String key, long time) {
        sp().edit().putLong(String.valueOf(key), time).apply();
    }
}

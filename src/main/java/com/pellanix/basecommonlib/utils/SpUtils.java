package com.pellanix.basecommonlib.utils;

import java.util.List;

/**
 * App data preferences under the video module's names; the same store as {@link DataPreferencesUtil}.
 */
public class SpUtils {

    /**
     * Same store and keys as PreferenceUtils, so the two classes can be used for the same data.
     */
    public static void putLong(String key, long value) {
        DataPreferencesUtil.putLong(key, value);
    }

    public static void putStringList(String name, String sizeKey, String itemKey, List<String> list) {
        DataPreferencesUtil.putList(name, sizeKey, itemKey, list);
    }

    public static List<String> getStringList(String name, String sizeKey, String itemKey) {
        return DataPreferencesUtil.getList(name, sizeKey, itemKey);
    }
}

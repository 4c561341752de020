package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ids saved under a preference file of their own (e.g. the opening ads already shown), each with a
 * value (the ad's source).
 */
public class ListDataSaveUtils {
    private final SharedPreferences preferences;

    public ListDataSaveUtils(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * @return the value saved for the id, or "-1" when the id is not saved
     */
    public String getId(int id) {
        // Keys are decimal strings, so putId("7", v) is read back by getId(7). A saved "-1" looks
        // like an unsaved id.
        return preferences.getString(String.valueOf(id), "-1");
    }

    public void putId(String id, String value) {
        // apply writes to disk in the background, but the value is readable at once.
        preferences.edit().putString(id, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}

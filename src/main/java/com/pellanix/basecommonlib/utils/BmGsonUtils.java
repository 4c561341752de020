package com.pellanix.basecommonlib.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for reading and writing cached objects.
 */
public class BmGsonUtils {

    /**
     * Gson is thread-safe, so this one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Returns null for empty input and throws on malformed JSON.
        return GSON.fromJson(json, type);
    }
}

package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * The home screen's name for the app file cache; it is the same store as {@link ACache}.
 */
public class CacheHelper {

    /**
     * Every call goes to ACache.get, so this and DiskCache.get reach the same cache.
     */
    public static ACache get(Context context) {
        return ACache.get(context);
    }
}

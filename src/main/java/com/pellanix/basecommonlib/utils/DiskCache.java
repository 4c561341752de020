package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * The search view's name for the app file cache; it is the same store as {@link ACache}, so it
 * reads what the home screen cached.
 */
public class DiskCache {

    /**
     * This class has no state of its own; every call goes to ACache.get.
     */
    public static ACache get(Context context) {
        return ACache.get(context);
    }
}

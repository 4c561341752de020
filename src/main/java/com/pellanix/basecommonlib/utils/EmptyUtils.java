package com.pellanix.basecommonlib.utils;

/**
 * Emptiness checks of the home screens; see {@link ObjectUtils}.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        // Gives the same result as ObjectUtils.isEmpty.
        return ObjectUtils.isEmpty(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return ObjectUtils.isNotEmpty(obj);
    }
}

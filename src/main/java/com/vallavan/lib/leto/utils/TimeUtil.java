package com.vallavan.lib.leto.utils;

/**
 * Time checks.
 */
public class TimeUtil {
    private static final long THIRTY_MINUTES = 30 * 60 * 1000L;

    /**
     * Whether two millisecond times lie less than thirty minutes apart.
     */
    public static boolean isThirtyBetween(long start, long end) {
        // The order of the two times doesn't matter. Times exactly thirty minutes apart give
        // false.
        return Math.abs(end - start) < THIRTY_MINUTES;
    }
}

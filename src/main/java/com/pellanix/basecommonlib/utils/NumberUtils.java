package com.pellanix.basecommonlib.utils;

/**
 * Number parsing with a default; see {@link CommonUtils}.
 */
public class NumberUtils {

    /**
     * Same as ParseUtils.parseInt. The default covers whatever CommonUtils treats as unparsable.
     */
    public static int parseInt(String value, int defaultValue) {
        return CommonUtils.getStringToInt(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        return CommonUtils.getStringToLong(value, defaultValue);
    }
}

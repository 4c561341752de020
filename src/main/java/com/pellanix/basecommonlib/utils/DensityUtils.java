package com.pellanix.basecommonlib.utils;

/**
 * dp conversion; see {@link DensityUtil}.
 */
public class DensityUtils {

    /**
     * Gives the same result as DensityUtil.dp2px, which uses the system density rather than a
     * Context.
     */
    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}

package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * Statistics number of this build; see {@link CheckVersionUtil#getTjId}.
 */
public class StatisticsUtils {

    public static String getStatisticsNo(Context context) {
        // Delegates straight to CheckVersionUtil.getTjId with the given context.
        return CheckVersionUtil.getTjId(context);
    }
}

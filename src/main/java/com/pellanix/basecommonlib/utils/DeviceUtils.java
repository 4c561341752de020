package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * Device id sent as "imei"; see {@link SystemUtil#getIMEI}.
 */
public class DeviceUtils {

    /**
     * Returns the same value as SystemUtil.getIMEI; nothing is cached here.
     */
    public static String getImei(Context context) {
        return SystemUtil.getIMEI(context);
    }

    public static String getAppName(Context context) {
        return AppVersionUtil.getAppName(context);
    }
}

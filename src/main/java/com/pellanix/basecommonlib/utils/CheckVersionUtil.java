package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Version, channel and statistics number of this build. Channel and statistics number come from
 * the manifest's meta-data (UMENG_CHANNEL, TJ_ID); a build without them gives "".
 */
public class CheckVersionUtil {

    /**
     * Null when the package manager does not know this package; the callers below turn that into 0
     * or "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns 0 when the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A null versionName also gives "", so callers never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A missing key, a missing bundle or a null context gives "". A value that is not a string
     * goes through String.valueOf, so a numeric channel 100 reads as "100".
     */
    private static String metaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Distribution channel of this build. */
    public static String getChannel(Context context) {
        return metaData(context, "UMENG_CHANNEL");
    }

    /** Statistics number of this build, sent with requests as statisticsNo. */
    public static String getTjId(Context context) {
        return metaData(context, "TJ_ID");
    }

    /**
     * Gives the same value as getTjId.
     */
    public static String getStatistical(Context context) {
        return getTjId(context);
    }
}

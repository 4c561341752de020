/*
 * Reads the host app's label and version name from PackageManager for ad request bodies.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's facts.
 */
public class DeviceUtils {
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the manifest sets none; FlashParamsBean's encoder turns
            // null into an empty value.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

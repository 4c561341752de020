package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 系统/安装包相关判断
 */
public class RomUtil {

    /** Whether a package of this name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty name counts as not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

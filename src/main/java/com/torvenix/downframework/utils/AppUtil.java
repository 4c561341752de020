/*
 * Reports whether a package is installed by asking PackageManager for its info; a null or empty
 * name counts as not installed.
 */
package com.torvenix.downframework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 已安装应用的查询。
 */
public class AppUtil {

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 fetches only basic info; a NameNotFoundException from this lookup is what
            // signals that the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

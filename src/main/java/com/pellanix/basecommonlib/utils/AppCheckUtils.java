package com.pellanix.basecommonlib.utils;

import com.fennonor.utils.MODInstalledAppUtils;

/**
 * Whether a package is installed in the MOD environment; see {@link MODInstalledAppUtils}.
 */
public class AppCheckUtils {

    public static boolean isPackageInstalled(String packageName) {
        return MODInstalledAppUtils.isAppInstalled(packageName);
    }

    /**
     * This is the same check as isPackageInstalled under a second name.
     */
    public static boolean isAvailable(String packageName) {
        return MODInstalledAppUtils.isAppInstalled(packageName);
    }
}

package com.pellanix.basecommonlib.utils;

import com.fennonor.utils.MODInstalledAppUtils;

/**
 * Whether a package is installed in the MOD environment; see {@link MODInstalledAppUtils}.
 */
public class ModSaveUtils {

    /**
     * Delegates without checks, so a null or empty package name goes through as given.
     */
    public static boolean isAppInstalled(String packageName) {
        return MODInstalledAppUtils.isAppInstalled(packageName);
    }
}

package com.fennonor.utils;

import android.content.Context;

import com.torvenix.downframework.utils.GetAppListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Apps installed in the MOD environment: each has a directory under the app's data directory
 * ("shahe/data/app/&lt;package&gt;").
 */
public class MODInstalledAppUtils {

    /** Directory names of the MOD apps found by the last {@link #getModApps}; null before. */
    public static List<String> mLists;

    private static File appDir(Context context) {
        return new File(context.getCacheDir().getParent(), "shahe/data/app");
    }

    /** Lists the MOD apps and has their signatures read into GetAppListUtils.packageMd5. */
    public static void getModApps(Context context) {
        List<String> list = new ArrayList<>();
        // listFiles returns null when the directory is missing or unreadable; the list is then
        // empty rather than null.
        File[] dirs = appDir(context).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    list.add(dir.getName());
                }
            }
        }
        // Replaced whole on each scan.
        mLists = list;
        GetAppListUtils.modGetMD5(list, context);
    }

    /** True when the package is installed in the MOD environment. */
    public static boolean isAppInstalled(String packageName) {
        if (mLists == null || packageName == null) {
            return false;
        }
        for (String name : mLists) {
            // Matches the package name alone or followed by "-": "com.a.b-2" matches com.a.b, but
            // "com.a.bc" does not.
            if (name.equals(packageName) || name.startsWith(packageName + "-")) {
                return true;
            }
        }
        return false;
    }
}

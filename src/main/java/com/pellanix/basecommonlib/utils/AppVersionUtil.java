/*
 * Reads this app's identity from the package manager and the activity manager. Each method takes a
 * Context and falls back instead of throwing: an empty label, the package name for the process, or
 * the bare package name when no signature is found. getChannel passes straight through to
 * CheckVersionUtil.
 */
package com.pellanix.basecommonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import java.util.List;

/**
 * Names of this app: label, package, process, and the package name joined with its signature digest.
 */
public class AppVersionUtil {

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(ai));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Name of the running process; the package name when it can't be found. */
    public static String getAppProcessName(Context context) {
        // Matching by Process.myPid() means that in a secondary process this gives that process's
        // own name. A null manager, a null list or no match all fall through to the package name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static String getChannel(Context context) {
        return CheckVersionUtil.getChannel(context);
    }

    /** "package|md5 of the signing certificate"; the package alone when the app has no signature. */
    public static String getPackageNameWithSign(Context context) {
        String packageName = context.getPackageName();
        try {
            // GET_SIGNATURES fills info.signatures. Only the first certificate is used, as its
            // toCharsString text passed through MD5Util.MD5, so package a.b gives "a.b|" followed
            // by that digest.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return packageName + "|" + MD5Util.MD5(signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is printed, and the bare package name is returned below.
            e.printStackTrace();
        }
        return packageName;
    }
}

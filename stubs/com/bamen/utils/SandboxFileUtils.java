/*
 * Stand-in for the MOD sandbox's file helpers (com.bamen.utils.SandboxFileUtils), which can't be had here: the
 * real ones hand the device's Android version and phone model to the sandbox; without a sandbox they are only
 * read and kept.
 */
package com.bamen.utils;

import android.os.Build;

public final class SandboxFileUtils {
    private static int androidVersion;
    private static String phoneType;

    private SandboxFileUtils() {
    }

    public static void shaheAndroidVersion() {
        androidVersion = Build.VERSION.SDK_INT;
    }

    public static void shahePhoneType() {
        phoneType = Build.MANUFACTURER + " " + Build.MODEL;
    }
}

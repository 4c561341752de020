/*
 * Gives the package name of the app that the given context belongs to.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * This app's package name.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

/*
 * Every check goes through activeInfo(), which reads the active network from the
 * ConnectivityManager of BmConstants.APPLICATION. isConnected, isNetworkConnected and isNetwork
 * are other names for isNetworkAvailable.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellanix.basecommonlib.BmConstants;

/**
 * Network state of the device, read through the application context ({@link BmConstants#APPLICATION}).
 */
public class BmNetWorkUtils {

    private static NetworkInfo activeInfo() {
        // Before the application is set, or when there is no ConnectivityManager, this returns
        // null and every check reports false.
        if (BmConstants.APPLICATION == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) BmConstants.APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetwork() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        // Both the connected state and the type are required, so a Wi-Fi network that is still
        // connecting counts as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the connected network is mobile data. */
    public static boolean isMobileData() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}

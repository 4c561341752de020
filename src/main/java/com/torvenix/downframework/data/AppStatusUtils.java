package com.torvenix.downframework.data;

/**
 * Checks on the download framework's app records.
 */
public class AppStatusUtils {

    /** Ids of real apps are positive; 0 and below mark records without an app. */
    public static boolean isAppIdValid(long appId) {
        return appId > 0;
    }
}

/*
 * Reads the Wi-Fi-only download switch from the shared preferences file named by PreferencesUtil.
 */
package com.torvenix.downframework.utils;

import android.content.Context;

/**
 * 下载设置。
 */
public class BmSetting {

    /** 设置项：仅在 WiFi 下下载 */
    public static final String ONLY_WIFI_DOWN = "only_wifi_down";

    /**
     * Defaults to true when the setting was never stored, so downloads are Wi-Fi-only until the
     * user changes it.
     */
    public static boolean getIsOnlyWifiDown(Context context) {
        return context.getSharedPreferences(PreferencesUtil.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(ONLY_WIFI_DOWN, true);
    }
}

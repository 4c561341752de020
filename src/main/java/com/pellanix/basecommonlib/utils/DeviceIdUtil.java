/*
 * Reads the device's ANDROID_ID from secure settings, turning a null result into an empty string.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The Android id of the device.
 */
public class DeviceIdUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

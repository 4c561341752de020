package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device ids handed to H5 pages and requests. The IMEI can't be read by apps on current Android,
 * so the device id stands for it.
 */
public class SystemUtil {

    public static String getIMEI(Context context) {
        return getDeviceID(context);
    }

    /** Stores a device id once: the Android id, or a random UUID when there is none. */
    public static void saveDeviceID(Context context) {
        // Once a device id is stored it is never replaced, so a UUID fallback stays the same
        // across runs.
        if (!TextUtils.isEmpty(DataPreferencesUtil.getString("device_id"))) {
            return;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // A random UUID when the Android id is absent. A new one is made only when no id is
            // stored.
            id = UUID.randomUUID().toString();
        }
        DataPreferencesUtil.putString("device_id", id);
    }

    public static String getDeviceID(Context context) {
        // Stores an id first if there is none, so even the first call reads one back.
        saveDeviceID(context);
        return DataPreferencesUtil.getString("device_id");
    }

    /** MAC of wlan0, or "" when it can't be read. */
    public static String getMacFromHardware(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface counts. On devices without it the result is an empty
                // text.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Two upper-case hex digits per byte, each followed by a colon that is cut
                    // after the last byte, e.g. 0A:1B:2C:3D:4E:5F.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOAID() {
        return SystemUserCache.getOaid();
    }

    public static String getVAID() {
        return SystemUserCache.getVaid();
    }

    public static String getAAID() {
        return SystemUserCache.getAaid();
    }

    public static String getUserAgent() {
        return SystemUserCache.getUserAgent();
    }
}

/*
 * Static lookups of device facts for ad request bodies: user agent, a UUID kept in
 * PreferenceUtils, last known latitude and longitude, Android id, brand and model. The user agent,
 * id and location lookups return "" instead of null.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.calsator.libs.QYSdk;

import java.util.UUID;

/**
 * Device facts for ad requests and report macros: user agent, a per-install UUID, the last
 * known position, ids and model.
 */
public class DeviceInfo2 {
    public static String getUserAgent(Context context) {
        try {
            // Any Throwable from WebSettings falls back to the http.agent system property, or ""
            // when that is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    public static String getUuid(Context context) {
        // PreferenceUtils.get returns "" for a missing key, so the first call makes a random UUID
        // and stores it; later calls return the same value while the preferences last.
        String uuid = PreferenceUtils.getInstance().get("s_uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.getInstance().put("s_uuid", uuid);
        }
        return uuid;
    }

    private static Location lastLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The network provider is tried before GPS and the first non-null last-known fix wins;
            // an exception, such as a missing permission, yields null.
            for (String p : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) {
                    return l;
                }
            }
        } catch (Exception e) {
            // no permission or provider
        }
        return null;
    }

    public static String getLatitude(Context context) {
        Location l = lastLocation(context);
        return l == null ? "" : String.valueOf(l.getLatitude());
    }

    public static String getLongitude() {
        // Unlike getLatitude, this uses QYSdk's application, so it needs QYSdk.init first.
        Location l = lastLocation(QYSdk.getAppContext());
        return l == null ? "" : String.valueOf(l.getLongitude());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}

/*
 * Gathers device facts: telephony identifiers through TelephonyManager, the Android ID, build
 * strings, locale, screen metrics and the web user agent. Each identifier getter turns a missing
 * service, a null value or a thrown exception into "", so callers always get a non-null string.
 * Screen values come from the app's resources, in pixels.
 */
package com.vallavan.lib.leto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.util.Locale;

/**
 * Device facts for ad requests and system info. Identifiers the app may not read give "".
 */
public class DeviceInfo {

    /**
     * Lint checks are muted here. A missing permission only shows at run time, where the thrown
     * SecurityException lands in the catch and gives "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            // A null from the telephony service, such as on a device without a SIM, becomes "".
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The IMSI, or "0" when it can't be read.
     */
    public static String getIMSIwithDefult(Context context) {
        // getIMSI never returns null, so length() is safe here. An unreadable IMSI gives "0".
        String imsi = getIMSI(context);
        return imsi.length() == 0 ? "0" : imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSimSerialNumber();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        // Settings.Secure.getString returns null for an unset value, and that becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String SdkRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getMobileLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // A null configuration locale falls back to the JVM's default locale.
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static String getPhoneWidth(Context context) {
        return String.valueOf(metrics(context).widthPixels);
    }

    public static String getPhoneHeight(Context context) {
        return String.valueOf(metrics(context).heightPixels);
    }

    public static String getPhoneDensity(Context context) {
        return String.valueOf(metrics(context).density);
    }

    public static int getPhoneDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Example: the large and xlarge size buckets pass the >= test and count as a pad; normal and
     * small do not.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getUserAgent(Context context) {
        try {
            // When getDefaultUserAgent throws, for example where no WebView can be loaded, the
            // JVM's http.agent property is used, or "" if that is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    /** The ISO 3166 alpha-3 country of the device locale, e.g. "CHN"; "" when unknown. */
    public static String getCountryISO3(Context context) {
        try {
            // getISO3Country throws MissingResourceException when no three-letter code exists.
            // That, or a null locale, yields "".
            return context.getResources().getConfiguration().locale.getISO3Country();
        } catch (Exception e) {
            return "";
        }
    }
}

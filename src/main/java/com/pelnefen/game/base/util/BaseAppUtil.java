/*
 * Static helpers for an Android host app. They read the application's manifest meta-data, query
 * and launch installed packages, start an APK install, and queue an APK download with the system
 * DownloadManager. Each meta-data reader goes through metaData, so a failed package lookup or an
 * application without meta-data gives "" or false instead of an exception. installApk is meant to
 * take the file that downloadApk wrote once that download has finished; nothing here links the two
 * calls.
 */
package com.pelnefen.game.base.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-level helpers: the SDK channel id and other manifest meta-data, installed apps, APK
 * download/install, screen width.
 */
public class BaseAppUtil {
    /** The channel (app) id the host declares as meta-data MGC_APPID; "" when absent. */
    public static String getChannelID(Context context) {
        return getMetaStringValue(context, "MGC_APPID");
    }

    /**
     * Returns null when the package lookup throws or the application declares no meta-data, and
     * callers treat null as an empty bundle.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMetaStringValue(Context context, String key) {
        Bundle md = metaData(context);
        // Android parses numeric-looking meta-data values into Integer or Float, so the value is
        // read as an Object and turned into text. For example, an integer value 12345 comes back
        // as "12345".
        Object v = md == null ? null : md.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean getMetaBooleanValue(Context context, String key) {
        Bundle md = metaData(context);
        // Bundle.getBoolean returns the default, false, when the key is missing or holds a
        // non-boolean value.
        return md != null && md.getBoolean(key, false);
    }

    /**
     * Returns "" when the package is not installed or its label cannot be read.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Width in pixels of the current display metrics, so it follows the current orientation.
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A package that is not installed makes getPackageInfo throw, which is how the false result
     * comes about.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openAppByPackageName(Context context, String packageName) {
        // getLaunchIntentForPackage gives null for a missing package or one without a launcher
        // activity; the call then does nothing. NEW_TASK lets a non-activity context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean hasDeepLink(Context context, Intent intent) {
        // True only when some activity can handle the intent; a null intent gives false.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk)
                : Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Queues the APK with the system download manager into the app's download dir; the id. */
    public static long downloadApk(Context context, String url, String title, String fileName) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file goes to the app-specific external Downloads directory, so no storage permission
        // is needed. The returned enqueue id identifies the download to the DownloadManager.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        return dm.enqueue(request);
    }
}

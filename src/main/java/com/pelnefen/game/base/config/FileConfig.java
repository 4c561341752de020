/*
 * Builds where downloaded APKs are stored. External app storage is preferred, with internal
 * storage as the fallback. The file name comes from MD5.md5 of the URL, so a given URL always maps
 * to the same file.
 */
package com.pelnefen.game.base.config;

import android.content.Context;
import android.os.Environment;

import com.pelnefen.game.base.util.MD5;

import java.io.File;

/**
 * Where downloaded APKs go: the app's download dir, named by the URL's MD5.
 */
public class FileConfig {
    private static File apkDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is unavailable; the fallback is a
        // "download" folder under internal files.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // This runs on every path lookup and its result is ignored. If the directory cannot be
        // made, the failure only shows later when the file is written.
        dir.mkdirs();
        return dir;
    }

    public static String getApkFilePath(Context context, String url) {
        return new File(apkDir(context), MD5.md5(url) + ".apk").getAbsolutePath();
    }

    /**
     * The temp path is the final name plus ".tmp" in the same directory, so a finished download
     * can be moved into place with a rename.
     */
    public static String getApkFileTempPath(Context context, String url) {
        return new File(apkDir(context), MD5.md5(url) + ".apk.tmp").getAbsolutePath();
    }
}

package com.pellanix.basecommonlib.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.pellanix.basecommonlib.BmConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Files of the app: cache folders, copies, bitmaps and saved maps.
 */
public class FileUtils {

    /**
     * Path of folder/subFolder in the app's external files (its internal files when there is no
     * external storage); the folders are created.
     */
    public static String getSDCacheDir(String folder, String subFolder) {
        // getExternalFilesDir gives null when shared storage is unavailable. In that case, or when
        // storage is not mounted, the internal files folder is used.
        File root = BmConstants.APPLICATION.getExternalFilesDir(null);
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = BmConstants.APPLICATION.getFilesDir();
        }
        File dir = new File(new File(root, folder), subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Copies a file; false when it could not be copied. */
    public static boolean copyFile(String from, String to) {
        File source = new File(from);
        // A missing path or a directory gives false, and the destination is left untouched.
        if (!source.isFile()) {
            return false;
        }
        // The destination is overwritten. Both streams close even when a read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap as a JPEG; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created first. A bare file name has no parent, so nothing is
        // created for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // This is a JPEG at quality 90, so transparency is lost. compress's own result is
            // returned, so a failed encode gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the map as a serialized object to the file. */
    public static void writeObject(Map<String, String> map, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            // A HashMap copy is written, so the stored object is always a HashMap whatever map was
            // passed. A null map throws NullPointerException, because only IOException is caught.
            out.writeObject(new HashMap<>(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

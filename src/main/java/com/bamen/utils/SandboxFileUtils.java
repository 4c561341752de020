/*
 * Writes two small text files into the "shahe" folder at the root of external storage: the SDK
 * level, and the maker plus model. Each public method calls write, which creates the folder when
 * it is missing and stores the value as UTF-8.
 */
package com.bamen.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 沙盒（MOD运行环境）共享文件：把系统版本与机型写到沙盒目录，供沙盒内的插件读取。
 */
public class SandboxFileUtils {

    public static final String SANDBOX_DIR = "shahe";

    public static File sandboxDir() {
        return new File(Environment.getExternalStorageDirectory(), SANDBOX_DIR);
    }

    /**
     * 写入系统版本（SDK_INT）
     */
    public static void shaheAndroidVersion() {
        write("android_version", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * 写入机型
     */
    public static void shahePhoneType() {
        write("phone_type", Build.MANUFACTURER + " " + Build.MODEL);
    }

    private static void write(String name, String value) {
        File dir = sandboxDir();
        // If the folder is absent and cannot be made, the value is dropped without any notice.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // FileOutputStream opened without append truncates the file, so each call replaces the
        // previous value; an IOException is only printed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

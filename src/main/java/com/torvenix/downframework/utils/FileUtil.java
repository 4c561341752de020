/*
 * Holds the external-storage directory for saved packages and an existence check that accepts
 * null.
 */
package com.torvenix.downframework.utils;

import android.os.Environment;

import java.io.File;

/**
 * 安装包的保存目录和文件判断。
 */
public class FileUtil {

    /** 安装包保存目录（以 / 结尾） */
    public static final String SAVED_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/bamen/download/";

    public static boolean exists(String path) {
        // A null path returns false instead of throwing from the File constructor.
        return path != null && new File(path).exists();
    }
}

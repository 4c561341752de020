/*
 * Reports whether external storage is mounted read-write, and gives its root path, or an empty
 * string when it is not mounted.
 */
package com.torvenix.pellanix.util;

import android.os.Environment;

/**
 * SD卡（外部存储）状态与路径
 */
public class SDCardUtils {

    /** 外部存储已挂载可读写 */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储根目录；未挂载时为空串 */
    public static String getSDPath() {
        return isSDCardEnable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }
}

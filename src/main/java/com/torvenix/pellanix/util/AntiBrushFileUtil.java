/*
 * Marks on shared external storage that this device has already claimed the newcomer welfare, so
 * the mark can outlive an uninstall; isExit reads the mark and creatReadedFile writes it.
 */
package com.torvenix.pellanix.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 防刷标记：新人福利领取后在外部存储写一个标记文件，卸载重装后仍在，据此判断本机已领取过。
 */
public class AntiBrushFileUtil {

    private static final String DIR = ".bamen";
    private static final String FILE = "newer_welfare_readed";

    /**
     * Both methods resolve this same path under the external storage root, so the file that is
     * written is the one that is checked.
     */
    private static File markFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR), FILE);
    }

    /**
     * 标记文件是否存在（本机已领取过新人福利）
     */
    public static boolean isExit() {
        return markFile().exists();
    }

    /**
     * 写入标记文件
     */
    public static void creatReadedFile() {
        File file = markFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

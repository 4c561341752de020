/*
 * Formats a byte count in the largest unit whose threshold it reaches.
 */
package com.torvenix.downframework.utils;

import java.text.DecimalFormat;

/**
 * 字节数显示为 B/KB/MB/GB，保留两位小数。
 */
public class FileSizeUtils {

    public static String formatSize(double size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024: 1536 gives 1.50KB and 1,048,576 gives 1.00MB.
        // Anything from 1 GiB up, however large, is shown in GB.
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }
}

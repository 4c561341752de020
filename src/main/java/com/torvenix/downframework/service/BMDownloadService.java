package com.torvenix.downframework.service;

import android.content.Context;

import com.torvenix.downframework.manage.BMDownloadManager;

/**
 * 下载模块入口：进程内唯一的下载管理器。
 */
public class BMDownloadService {

    private static volatile BMDownloadManager downloadManager;

    public static BMDownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            synchronized (BMDownloadService.class) {
                if (downloadManager == null) {
                    downloadManager = new BMDownloadManager(context);
                }
            }
        }
        return downloadManager;
    }
}

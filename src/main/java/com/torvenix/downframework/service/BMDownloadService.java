/*
 * Holds the process-wide BMDownloadManager and a service object that wraps it; both are created
 * lazily with double-checked locking on the class. The Context passed on the first call builds the
 * manager, and later Context arguments are ignored.
 */
package com.torvenix.downframework.service;

import android.content.Context;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.manage.BMDownloadManager;

import java.util.List;

/**
 * 下载模块入口：进程内唯一的下载管理器和它的下载列表。
 */
public class BMDownloadService {

    /**
     * volatile so that the unlocked null test sees a fully built manager.
     */
    private static volatile BMDownloadManager downloadManager;
    private static volatile BMDownloadService instance;

    private final BMDownloadManager manager;

    private BMDownloadService(BMDownloadManager manager) {
        this.manager = manager;
    }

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

    public static BMDownloadService getInstance(Context context) {
        if (instance == null) {
            synchronized (BMDownloadService.class) {
                if (instance == null) {
                    instance = new BMDownloadService(getDownloadManager(context));
                }
            }
        }
        return instance;
    }

    /** 下载列表中的全部任务 */
    public List<AppInfo> getAllTasks() {
        return manager.getDownloadInfoList();
    }

    /**
     * Returns the same live list as getAllTasks(), as does getAppInfoList(), so callers see later
     * additions and removals.
     */
    public List<AppInfo> getAllAppInfo() {
        return manager.getDownloadInfoList();
    }

    public List<AppInfo> getAppInfoList() {
        return manager.getDownloadInfoList();
    }
}

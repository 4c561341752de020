/*
 * Receives TaskHandler events on the download thread, copies the task status and a 0–100
 * percentage into the shared AppInfo, and forwards each event to a FileDownloadUICallback. Start,
 * pause, error and finish also update the cache and save the stored download list; progress events
 * only change memory.
 */
package com.torvenix.downframework.manage;

import android.content.Context;

import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.service.BMDownloadService;

/**
 * 任务回调的第一层（在下载线程调用）：把任务状态和进度写进 AppInfo、缓存和保存的下载列表，
 * 再交给界面回调。进度只在百分比变化时往下传。
 */
public class FileDownloadDbCallback {

    private final Context context;
    private final AppInfo appInfo;
    private final FileDownloadUICallback uiCallback;

    public FileDownloadDbCallback(Context context, AppInfo appInfo, FileDownloadUICallback uiCallback) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.uiCallback = uiCallback;
    }

    public void onStart(TaskEntity task) {
        appInfo.setState(task.getTaskStatus());
        save();
        uiCallback.onStart(task);
    }

    /**
     * The percentage uses integer division: 2,500 of 10,000 bytes gives 25, and an unknown or zero
     * total gives 0. Events are forwarded only when the state or the percent changes, which limits
     * main-thread posts to about one per percentage point.
     */
    public void onProgress(TaskEntity task) {
        int progress = task.getTotalSize() > 0 ? (int) (task.getCompletedSize() * 100 / task.getTotalSize()) : 0;
        if (appInfo.getState() == task.getTaskStatus() && appInfo.getProgress() == progress) {
            return;
        }
        appInfo.setState(task.getTaskStatus());
        appInfo.setProgress(progress);
        uiCallback.onProgress(task);
    }

    public void onPause(TaskEntity task) {
        appInfo.setState(task.getTaskStatus());
        save();
        uiCallback.onPause(task);
    }

    public void onError(TaskEntity task, String msg) {
        appInfo.setState(task.getTaskStatus());
        save();
        uiCallback.onError(task, msg);
    }

    public void onFinish(TaskEntity task) {
        appInfo.setState(task.getTaskStatus());
        // Set to 100 directly because an unknown total would leave the computed percent at 0.
        appInfo.setProgress(100);
        save();
        uiCallback.onFinish(task);
    }

    private void save() {
        AppCache.updateAppStatus(appInfo);
        // Goes through BMDownloadService so that it saves the list of the one shared manager.
        BMDownloadService.getDownloadManager(context).saveDownloadInfoList();
    }
}

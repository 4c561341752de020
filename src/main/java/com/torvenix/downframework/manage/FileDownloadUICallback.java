/*
 * Moves each download event onto the main thread, where it calls the caller's BMDownloadCallBack
 * and announces the AppInfo change through MessageManage. Because these sends run on the main
 * thread, MessageManage posts them at once instead of waiting.
 */
package com.torvenix.downframework.manage;

import android.os.Handler;
import android.os.Looper;

import com.torvenix.downframework.callback.BMDownloadCallBack;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;

/**
 * 任务回调的界面层：切到主线程，调用调用方的 BMDownloadCallBack，并把 AppInfo 的变化发给各页面
 * （NotifyProgressEvent；失败时另发 NotifyExceptionEvent）。
 */
public class FileDownloadUICallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BMDownloadCallBack callBack;
    private final AppInfo appInfo;

    public FileDownloadUICallback(BMDownloadCallBack callBack, AppInfo appInfo) {
        this.callBack = callBack;
        this.appInfo = appInfo;
    }

    public void onStart(TaskEntity task) {
        mainHandler.post(() -> {
            callBack.onStart();
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
        });
    }

    public void onProgress(TaskEntity task) {
        // The sizes are read on the download thread, because the TaskEntity keeps changing before
        // the posted runnable runs; an unknown total reaches downProgress as -1.
        long total = task.getTotalSize();
        long completed = task.getCompletedSize();
        mainHandler.post(() -> {
            callBack.downProgress((int) total);
            callBack.loading((int) completed);
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
        });
    }

    public void onPause(TaskEntity task) {
        // A pause calls no BMDownloadCallBack method; only the pages are told.
        mainHandler.post(() -> MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo));
    }

    public void onError(TaskEntity task, String msg) {
        mainHandler.post(() -> {
            // The state update is sent before the exception event, so pages already see the error
            // status when they handle it.
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
            MessageManage.getInstance().sendMessage(MessageManage.MSG_EXCEPTION, appInfo);
        });
    }

    public void onFinish(TaskEntity task) {
        mainHandler.post(() -> {
            callBack.downloadComplete();
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
        });
    }
}

/*
 * Keeps the list of AppInfo download tasks, starts and pauses TaskHandler downloads for them, and
 * stores the list as Gson JSON in SharedPreferences. The list is a CopyOnWriteArrayList because
 * download threads save and iterate it through FileDownloadDbCallback while the UI adds entries.
 * Every start goes through start(): the state becomes waiting, OkHttpUtils returns a TaskHandler
 * wired to a FileDownloadDbCallback that wraps the caller's UI callback, and then the list is
 * saved and the pages are told. The shared instance is reached through BMDownloadService.
 */
package com.torvenix.downframework.manage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.OkHttpUtils;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.http.okhttp.download.TaskHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载列表：加入、续传、暂停下载任务。列表保存在 bm_download 中，重启后仍在；
 * 上次退出时还在进行的任务读回后为暂停（状态 4）。
 */
public class BMDownloadManager {

    private static final String PREFS = "bm_download";
    private static final String KEY_TASKS = "tasks";

    /**
     * Application context of the most recently built instance; it is passed to each
     * FileDownloadDbCallback.
     */
    public static Context mContext;

    private final List<AppInfo> downloadInfoList = new CopyOnWriteArrayList<>();
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public BMDownloadManager(Context context) {
        mContext = context.getApplicationContext();
        preferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_TASKS, null);
        if (json != null) {
            List<AppInfo> saved = gson.fromJson(json, new TypeToken<List<AppInfo>>() {
            }.getType());
            // Tasks saved while active have no running thread after a restart, so they are marked
            // paused. Each entry then goes through AppCache.updateAppInfoDownStatus, and the
            // object that call returns is what goes into the list.
            for (AppInfo appInfo : saved) {
                if (appInfo.getState() == TaskEntity.WAITING || appInfo.getState() == TaskEntity.START
                        || appInfo.getState() == TaskEntity.DOWNLOADING) {
                    appInfo.setState(TaskEntity.PAUSE);
                }
                AppInfo cached = AppCache.updateAppInfoDownStatus(appInfo);
                downloadInfoList.add(cached);
            }
        }
    }

    public List<AppInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    /** 新任务加入下载列表并开始（排队） */
    public void addNewDownloadOkhttp(AppInfo appInfo, FileDownloadUICallback callback) throws DbException {
        // Keeps one entry per app id: an older object with the same id is swapped for the new one,
        // and passing the object already listed keeps it in place without adding a duplicate.
        AppInfo old = findById(appInfo.getAppid());
        if (old != null && old != appInfo) {
            downloadInfoList.remove(old);
        }
        if (old != appInfo) {
            downloadInfoList.add(appInfo);
        }
        AppCache.updateAppStatus(appInfo);
        start(appInfo, callback);
        MessageManage.getInstance().sendMessage(MessageManage.MSG_START_DOWN, appInfo);
    }

    /** 继续下载（失败或暂停的任务），已在进行的任务不重复开始 */
    public void resumeDownloadOkhttp(AppInfo appInfo, FileDownloadUICallback callback) throws DbException {
        TaskEntity task = appInfo.getTaskEntity();
        // Starting again would put a second TaskHandler on the same file, so tasks that are
        // waiting, started or downloading are left alone.
        if (task != null && (task.getTaskStatus() == TaskEntity.WAITING || task.getTaskStatus() == TaskEntity.START
                || task.getTaskStatus() == TaskEntity.DOWNLOADING)) {
            return;
        }
        if (findById(appInfo.getAppid()) == null) {
            downloadInfoList.add(appInfo);
        }
        start(appInfo, callback);
    }

    /** 暂停：进行中的任务在下载线程里停下并回调暂停；没有任务的直接记为暂停 */
    public void stopDownloadOkHttp(AppInfo appInfo) throws DbException {
        TaskHandler task = appInfo.getTaskHandler();
        // A running task is cancelled and reports its own pause through the callback chain, which
        // also saves. With a finished or failed handler, or no handler at all, the entry is marked
        // paused here unless the app is already finished.
        if (task != null && task.getTaskEntity().getTaskStatus() != TaskEntity.FINISH
                && task.getTaskEntity().getTaskStatus() != TaskEntity.ERROR) {
            task.cancel();
        } else if (appInfo.getState() != TaskEntity.FINISH) {
            appInfo.setState(TaskEntity.PAUSE);
            store();
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
        }
    }

    private void start(AppInfo appInfo, FileDownloadUICallback callback) throws DbException {
        // Set before queuing, so the saved list and the pages show waiting until the task's
        // onStart arrives.
        appInfo.setState(TaskEntity.WAITING);
        TaskHandler task = OkHttpUtils.getInstance().download(appInfo, appInfo.getDownloadUrl(),
                appInfo.getApksavedpath(), new FileDownloadDbCallback(mContext, appInfo, callback));
        appInfo.setTaskHandler(task);
        store();
        MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
    }

    private AppInfo findById(long appId) {
        for (AppInfo info : downloadInfoList) {
            if (info.getAppid() == appId) {
                return info;
            }
        }
        return null;
    }

    /** 保存下载列表（下载线程中状态变化时调用） */
    public synchronized void saveDownloadInfoList() {
        preferences.edit().putString(KEY_TASKS, gson.toJson(downloadInfoList)).apply();
    }

    private void store() throws DbException {
        try {
            saveDownloadInfoList();
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}

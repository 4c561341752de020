/*
 * Bound service that runs downloads in the foreground and holds a partial wake lock from creation
 * to destruction. Clients get the instance through `DownloadBinder` and call `startDownload` or
 * `stopDownload` directly. Each start puts the service in the foreground under notification id
 * 1001 and, unless the task is already active, creates an OkHttp download task whose handler and
 * status are stored back on the AppInfo. A `CloseServiceNotice` on EventBus takes the service out
 * of the foreground and removes that notification.
 */
package com.torvenix.downframework.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.torvenix.downframework.callback.BMDownloadCallBack;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.data.entity.CloseServiceNotice;
import com.torvenix.downframework.http.okhttp.OkHttpUtils;
import com.torvenix.downframework.http.okhttp.download.TaskHandler;
import com.torvenix.downframework.manage.FileDownloadDbCallback;
import com.torvenix.downframework.manage.FileDownloadUICallback;
import com.torvenix.downloadframework.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileDownloadService extends Service {

    private static final String TAG = "FileDownloadService";

    /**
     * Notification相关KEY
     */
    public static final String PRIMARY_CHANNEL_ID = "pellanix_download_serivce";
    public static final String PRIMARY_CHANNEL_NAME = "noti_pellanix_download_serivce";

    /**
     * 设备电源管理服务
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Declared here; no code in this class reads or writes it.
     */
    TaskHandler handler;

    /**
     * No-op UI callback shared by every download this service starts; updates come through the
     * database callback and UI callback wrappers instead.
     */
    private BMDownloadCallBack requestCallBack = new BMDownloadCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void downProgress(int totalFileSize) {
        }

        @Override
        public void loading(int downFilesize) {
        }

        @Override
        public void downloadComplete() {
        }
    };


    /**
     * Gives bound clients the live service instance, so calls run in-process on it.
     */
    public class DownloadBinder extends Binder {
        public FileDownloadService getService() {
            return FileDownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy so `onCloseEvent` receives close notices
        // for the whole service lifetime.
        EventBus.getDefault().register(this);
        // Stored statically; `startDownload` reads it for the notification title, so onCreate must
        // have run before any download starts.
        context = getApplicationContext();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadService.class.getName());
        // Acquired without a timeout, so the CPU stays awake until onDestroy releases it.
        wakeLock.acquire();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // Removes every notification posted through this manager, not just id 1001.
        getManager().cancelAll();
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    Notification.Builder builder;


    /**
     * 开始下载
     *
     * @param appInfo
     * @param downloadUrl
     * @param savePath
     */
    public void startDownload(AppInfo appInfo, String downloadUrl, String savePath) {

        // The builder is created once and reused; later calls only re-enter the foreground with
        // the same notification.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and newer a channel with no importance, lights, vibration or sound
                // is required before the builder can use it.
                NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL_ID,
                        PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                getManager().createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL_ID);
            } else {
                builder = new Notification.Builder(getApplicationContext())
                        .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                        .setVibrate(new long[]{0})
                        .setSound(null);
            }
            builder.setContentTitle(ChannelUtils.getAppName(context))
                    .setContentText("正在运行")
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true);
            // The same id, 1001, is used here and in `onCloseEvent`, which cancels it.
            startForeground(1001, builder.build());
        } else {
            startForeground(1001, builder.build());
        }

        // 检查该appInfo是否已在下载,taskEntity 不为空且状态为0、1、2时代表这个任务已经存在
        if (appInfo.getTaskEntity() != null
                && (appInfo.getTaskEntity().getTaskStatus() == 2
                || appInfo.getTaskEntity().getTaskStatus() == 1
                || appInfo.getTaskEntity().getTaskStatus() == 0)) {
            Log.e("LJW", "Service startDownload: is running");
            return;
        }
        // The database callback wraps the UI callback, which wraps the no-op request callback.
        FileDownloadUICallback fileDownloadUICallback = new FileDownloadUICallback(requestCallBack, appInfo);
        // 创建
        TaskHandler task = OkHttpUtils.getInstance().download(appInfo,
                downloadUrl,
                savePath,
                new FileDownloadDbCallback(this, appInfo, fileDownloadUICallback));
        //设置taskHandler
        appInfo.setTaskHandler(task);
        // Copies the new task's status onto the AppInfo so callers see it right away.
        appInfo.setState(task.getTaskEntity().getTaskStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseServiceNotice event) {
        // On Android N and newer the notification is detached rather than removed, and the next
        // line then cancels it explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_DETACH);
        } else {
            stopForeground(true);
        }
        getManager().cancel(1001);
    }

    /**
     * 停止下载
     *
     * @param appInfo
     */
    public void stopDownload(AppInfo appInfo) {
        // Uses the handler stored by `startDownload`; an AppInfo never started here has none, and
        // the call does nothing.
        TaskHandler task = appInfo.getTaskHandler();
        if (task != null) {
            BmLogUtils.aTag("stopDownload:", appInfo.getAppname() + ":" + appInfo.getState());
            task.cancel();
        }
    }

    private NotificationManager manager;
    private static Context context;

    /**
     * Lazily fetches and caches the system NotificationManager.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


}

package com.torvenix.downframework.http.okhttp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 下载进度通知栏
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification.Builder getNotification(String title, String content) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder builder) {
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }

    public void cancel(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }
}

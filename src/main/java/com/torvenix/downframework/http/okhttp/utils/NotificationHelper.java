/*
 * Builds and posts quiet notifications on one channel, which the constructor creates on Android
 * 8.0 and later. getNotification() returns a builder the caller can keep updating. notify() posts
 * it under an id, so posting again with the same id replaces the earlier notification.
 */
package com.torvenix.downframework.http.okhttp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 下载进度通知（客户端升级包下载时使用）。
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "pellanix_download";
    private static final String CHANNEL_NAME = "下载";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; this one has low importance, no sound and
        // no vibration, so frequent progress posts stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    public Notification.Builder getNotification(String title, String content) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder builder) {
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}

/*
 * Turns a what code into one EventBus event and posts it from the main thread in both paths. A
 * caller on the main thread posts directly. Another thread hands the post to the main looper and
 * waits for it, so subscribers receive the event on the main thread in order with other UI work.
 * init() only stores an application context.
 */
package com.torvenix.downframework.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.entity.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 把下载状态的变化发给各页面（EventBus，在主线程发出）。
 * what：0 状态或进度变化，1 下载异常，2 新任务加入下载列表，3 任务被删除。
 */
public class MessageManage {

    public static final int MSG_PROGRESS = 0;
    public static final int MSG_EXCEPTION = 1;
    public static final int MSG_START_DOWN = 2;
    public static final int MSG_DELETE = 3;

    private static final MessageManage instance = new MessageManage();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    private MessageManage() {
    }

    public static MessageManage getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendMessage(int what, AppInfo appInfo) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(what, appInfo);
        } else {
            // 等主线程发出后再继续下载，页面读到的是发出时的状态（同一个 AppInfo 随后还会变）
            CountDownLatch sent = new CountDownLatch(1);
            // The latch is counted down only after EventBus.post returns.
            mainHandler.post(() -> {
                post(what, appInfo);
                sent.countDown();
            });
            try {
                // Waits at most two seconds: a busy main thread holds the caller up to that long,
                // after which the caller goes on and the event is still posted later. The timeout
                // result is ignored.
                sent.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that the code running this thread can still see
                // the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void post(int what, AppInfo appInfo) {
        // Codes other than the four constants are dropped without an event.
        switch (what) {
            case MSG_PROGRESS:
                EventBus.getDefault().post(new NotifyProgressEvent(appInfo));
                break;
            case MSG_EXCEPTION:
                EventBus.getDefault().post(new NotifyExceptionEvent(appInfo));
                break;
            case MSG_START_DOWN:
                EventBus.getDefault().post(new NotifyAppStartDownEvent(appInfo));
                break;
            case MSG_DELETE:
                EventBus.getDefault().post(new NotifyAppDeleteEvent(appInfo));
                break;
        }
    }
}

package com.torvenix.pellanix.mvp.ui.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity base for screens that show download state: while the screen exists, the download
 * framework's progress, error and delete events arrive on the main thread as updateProgress,
 * handleExcption and handleAppDelete.
 */
public abstract class BaseObserverFragmentActivity extends BamenActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends delivery once the screen is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivers the event on the UI thread even when a download thread posts it, so the
     * handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyProgressEvent event) {
        updateProgress(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyExceptionEvent event) {
        handleExcption(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppDeleteEvent event) {
        handleAppDelete(event.object);
    }

    /**
     * 下载进度或状态变化；object 为 AppInfo
     */
    public int updateProgress(Object object) {
        return 0;
    }

    /**
     * 下载出错；object 为 AppInfo
     */
    public void handleExcption(Object object) {
    }

    /**
     * 下载任务删除；object 为 AppInfo
     */
    public void handleAppDelete(Object object) {
    }

    /**
     * status 1是未登录，2是已登录
     */
    public int btnStatusOrDownLoadStatus() {
        // The cache is read on each call, so the result follows the current login state.
        return SystemUserCache.getSystemUserCache().loginStatus ? 2 : 1;
    }
}

package com.torvenix.basecommonres.base;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy fragment base for pages that show download state: from onStart until onDestroy the download
 * framework's progress, error and delete events arrive on the main thread as updateProgress,
 * handleExcption and handleAppDelete. A subclass that registers itself with EventBus earlier
 * keeps that registration.
 */
public abstract class BaseObserverStateBarLazyFragment extends BaseStateBarLazyFragment {

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registration lasts until onDestroy, so pages that are stopped but kept still receive all
        // three events.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * All three handlers run on the main thread, so overrides can update views.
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
        // By default progress is ignored; subclasses override this. The return value is not used
        // here.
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
}

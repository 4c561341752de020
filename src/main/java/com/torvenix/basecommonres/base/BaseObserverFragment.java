package com.torvenix.basecommonres.base;

import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base for pages that show download state: from onStart until onDestroy the download
 * framework's progress events arrive on the main thread as updateProgress. A subclass that registers itself with EventBus earlier
 * keeps that registration.
 */
public abstract class BaseObserverFragment extends BamenFragment {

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
        // Registration lasts until onDestroy, not onStop, so a stopped page still gets events and
        // is current when shown again.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery lets updateProgress touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyProgressEvent event) {
        updateProgress(event.object);
    }

    /**
     * 下载进度或状态变化；object 为 AppInfo
     */
    public int updateProgress(Object object) {
        // By default events are ignored; subclasses override this. The return value is not used
        // here.
        return 0;
    }
}

package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppInstallEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen fragment that follows the download framework's events while started: an app installed
 * (onAppAdded), removed (onAppRemoved) and download progress (onAppProgress), each with the
 * event's AppInfo.
 */
public abstract class BaseObserverFragment extends BamenFragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppInstallEvent event) {
        onAppAdded(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppDeleteEvent event) {
        onAppRemoved(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyProgressEvent event) {
        onAppProgress(event.object);
    }

    public int onAppAdded(Object tag) {
        return 0;
    }

    public void onAppRemoved(Object tag) {
    }

    public void onAppProgress(Object tag) {
    }
}

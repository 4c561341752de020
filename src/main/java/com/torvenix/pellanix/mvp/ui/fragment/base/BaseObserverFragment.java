package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppInstallEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base of the app's screens that show download state: the download framework's progress,
 * error and delete events arrive on the main thread as onDownloadStateChange, onDownloadUpdate and
 * onDownloadRemoved (object: AppInfo); an install arrives as onAppAdded, and by default removals and
 * progress also reach onAppRemoved and onAppProgress. A subclass returning params from getStatusBarParams gets
 * the layout's status bar spacer (R.id.status_bar_fix) sized by them, as statusBarView.
 */
public abstract class BaseObserverFragment extends BamenFragment {

    protected Context context;
    protected View statusBarView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // stateBarFixer is set during super.onCreateView, so it can only be read after that call.
        statusBarView = stateBarFixer;
        return root;
    }

    @Override
    protected ViewGroup.LayoutParams getLayoutParams() {
        // The superclass's layout-params hook is routed to getStatusBarParams, which has no spacer
        // by default.
        return getStatusBarParams();
    }

    protected ViewGroup.LayoutParams getStatusBarParams() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second register, hence the check. Registration lasts until
        // onDestroy, so events still arrive while the fragment is stopped.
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
    public void onEvent(NotifyProgressEvent event) {
        // Progress events arrive as state changes, and exception events arrive as
        // onDownloadUpdate.
        onDownloadStateChange(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyExceptionEvent event) {
        onDownloadUpdate(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppDeleteEvent event) {
        onDownloadRemoved(event.object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppInstallEvent event) {
        onAppAdded(event.object);
    }

    /** 下载进度或状态变化 */
    public int onDownloadStateChange(Object item) {
        onAppProgress(item);
        return 0;
    }

    /** 下载出错 */
    public void onDownloadUpdate(Object item) {
    }

    /** 下载任务删除 */
    public void onDownloadRemoved(Object item) {
        onAppRemoved(item);
    }

    /** 应用安装完成 (object: AppInfo) */
    public int onAppAdded(Object item) {
        return 0;
    }

    /** 应用移除 (by default from onDownloadRemoved) */
    public void onAppRemoved(Object item) {
    }

    /** 下载进度 (by default from onDownloadStateChange) */
    public void onAppProgress(Object item) {
    }
}

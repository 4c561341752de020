/*
 * BaseObserverStateBarLazyFragment passes its object, uncast, to handleAppDelete on the main
 * thread.
 */
package com.torvenix.downframework.android.interfaces;

/**
 * 下载任务被删除，object 为对应的 AppInfo
 */
public class NotifyAppDeleteEvent {

    public Object object;

    public NotifyAppDeleteEvent(Object object) {
        this.object = object;
    }
}

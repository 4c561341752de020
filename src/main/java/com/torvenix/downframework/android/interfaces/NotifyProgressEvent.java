/*
 * Observer fragments pass its object, uncast, to updateProgress on the main thread.
 */
package com.torvenix.downframework.android.interfaces;

/**
 * 下载状态或进度变化，object 为对应的 AppInfo
 */
public class NotifyProgressEvent {

    public Object object;

    public NotifyProgressEvent(Object object) {
        this.object = object;
    }
}

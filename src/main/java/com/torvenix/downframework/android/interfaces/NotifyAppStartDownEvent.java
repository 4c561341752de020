/*
 * Its single public field holds the new task's payload as a plain Object.
 */
package com.torvenix.downframework.android.interfaces;

/**
 * 新的下载任务加入下载列表，object 为对应的 AppInfo
 */
public class NotifyAppStartDownEvent {

    public Object object;

    public NotifyAppStartDownEvent(Object object) {
        this.object = object;
    }
}

/*
 * Observer fragments pass its object, uncast, to handleExcption on the main thread.
 */
package com.torvenix.downframework.android.interfaces;

/**
 * 下载失败或应用状态异常（如已被卸载），object 为对应的 AppInfo
 */
public class NotifyExceptionEvent {

    public Object object;

    public NotifyExceptionEvent(Object object) {
        this.object = object;
    }
}

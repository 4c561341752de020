/*
 * Carries its payload as an untyped Object that the constructor sets once.
 */
package com.torvenix.downframework.android.interfaces;

/**
 * 安装包下载完成并开始安装，object 为对应的 AppInfo
 */
public class NotifyAppInstallEvent {

    public Object object;

    public NotifyAppInstallEvent(Object object) {
        this.object = object;
    }
}

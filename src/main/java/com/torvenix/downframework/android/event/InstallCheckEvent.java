/*
 * Holds its payload as an untyped Object, so receivers must cast it.
 */
package com.torvenix.downframework.android.event;

/**
 * 下载完成、交给系统安装后发出；data 为 AppInfo，收到的页面稍后检查是否装上。
 */
public class InstallCheckEvent {
    public Object data;

    public InstallCheckEvent(Object data) {
        this.data = data;
    }
}

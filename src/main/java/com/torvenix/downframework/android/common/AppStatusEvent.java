/*
 * Wraps one AppInfo in a public field, for posting to pages that show the same app.
 */
package com.torvenix.downframework.android.common;

import com.torvenix.downframework.data.entity.AppInfo;

/**
 * 列表中应用的安装状态被改动（如发现已卸载），其他页面据此刷新同一应用。
 */
public class AppStatusEvent {

    public AppInfo appInfo;

    public AppStatusEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}

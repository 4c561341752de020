/*
 * Carries the changed AppInfo in a public field that the constructor sets.
 */
package com.torvenix.downframework.android.event;

import com.torvenix.downframework.data.entity.AppInfo;

/**
 * 某个应用的下载信息变化。
 */
public class AppInfoEvent {
    public AppInfo appInfo;

    public AppInfoEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}

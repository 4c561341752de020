/*
 * Event with one public appId; the no-argument constructor leaves it null, which opens the MOD
 * page.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * MOD插件请求回到应用：appId 不为空时打开该应用的详情，否则打开MOD页（移动网络下载提示等）
 */
public class IntentModActivityEvent {
    public String appId;

    public IntentModActivityEvent() {
    }

    public IntentModActivityEvent(String appId) {
        this.appId = appId;
    }
}

/*
 * Static, process-wide map from app id to one shared AppInfo. updateAppInfoDownStatus keeps the
 * first object stored for an id, while updateAppStatus overwrites it. ConcurrentHashMap lets
 * download threads and the UI use the map at the same time.
 */
package com.torvenix.downframework.data;

import com.torvenix.downframework.data.entity.AppInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按应用 id 缓存 AppInfo：同一应用在各页面共用一个对象，下载状态因此处处一致。
 */
public class AppCache {

    private static final ConcurrentHashMap<Long, AppInfo> appInfos = new ConcurrentHashMap<>();

    public static boolean isContainId(long appId) {
        return appInfos.containsKey(appId);
    }

    public static AppInfo getAppInfoById(long appId) {
        return appInfos.get(appId);
    }

    /**
     * 开始下载前调用：已缓存时返回缓存中的对象（带着当前下载状态），否则把这个对象放进缓存并返回它。
     */
    public static AppInfo updateAppInfoDownStatus(AppInfo appInfo) {
        // putIfAbsent is atomic, so two callers racing on a new id both get back the same stored
        // object.
        AppInfo cached = appInfos.putIfAbsent(appInfo.getAppid(), appInfo);
        return cached != null ? cached : appInfo;
    }

    /** 用这个对象替换缓存中同一应用的记录 */
    public static void updateAppStatus(AppInfo appInfo) {
        appInfos.put(appInfo.getAppid(), appInfo);
    }
}

/*
 * Pure checks on two ints that decide which action a download button shows. The methods keep no
 * state and can be called in any order.
 */
package com.torvenix.downframework.utils;

import com.torvenix.downframework.http.okhttp.download.TaskEntity;

/**
 * 由下载状态（state）和应用状态（appstatus）判断按钮该做什么，取值见 AppInfo。
 */
public class DownUtil {

    /** 安装包已下载完成、应用未安装：点击进入安装 */
    public static boolean isDownloaded(int state, int appStatus) {
        return state == TaskEntity.FINISH && (appStatus == 0 || appStatus == 1);
    }

    /** 新版本安装包已下载完成、旧版本已安装：点击进入安装 */
    public static boolean isUpdateDownloaded(int state, int appStatus) {
        return state == TaskEntity.FINISH && appStatus == 3;
    }

    /** 任务在等待、连接、下载中或暂停时显示进度条 */
    public static boolean showDownLoadBar(int state, int appStatus) {
        // appStatus 2 hides the bar whatever the state, and FINISH or ERROR never show it.
        return appStatus != 2 && (state == TaskEntity.WAITING || state == TaskEntity.START || state == TaskEntity.DOWNLOADING || state == TaskEntity.PAUSE);
    }
}

package com.torvenix.downframework.android.event;

/**
 * 下载列表有变化（开始、完成、删除）：显示“有未完成下载”标记的页面据此刷新。
 */
public class DownloadStatusEvent {
}

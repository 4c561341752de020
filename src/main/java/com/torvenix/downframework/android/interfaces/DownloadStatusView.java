package com.torvenix.downframework.android.interfaces;

/**
 * 带下载按钮的列表项或控件，和下载按钮一样接收状态与进度。
 */
public interface DownloadStatusView extends IUpdateDownloadButton {
}

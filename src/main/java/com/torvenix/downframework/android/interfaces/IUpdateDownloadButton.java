/*
 * Contract for download buttons: callers push a numeric progress or a whole AppInfo to redraw, and
 * they attach the click listener.
 */
package com.torvenix.downframework.android.interfaces;

import android.view.View;

import com.torvenix.downframework.data.entity.AppInfo;

/**
 * 下载按钮：按 AppInfo 的下载状态和安装状态显示文字与进度。
 */
public interface IUpdateDownloadButton {

    void updateProgress(int progress);

    void updateStatus(AppInfo appInfo);

    void setProgressBarVisibility(int visibility);

    void setOnButtonListener(View.OnClickListener listener);
}

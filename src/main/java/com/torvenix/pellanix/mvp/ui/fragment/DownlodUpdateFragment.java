/*
 * Reuses DownlodManagerFragment's list, events and row binding, changing only which tasks appear
 * and where the count goes.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import android.os.Bundle;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;

/**
 * 下载管理器的“更新”页：已装旧版本、有新版本的应用，按钮下载更新或安装已下好的新版本。
 */
public class DownlodUpdateFragment extends DownlodManagerFragment {

    public static DownlodUpdateFragment newInstance(Bundle args) {
        DownlodUpdateFragment fragment = new DownlodUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean accept(AppInfo appInfo) {
        // Exactly the tasks the base page rejects for appstatus 3 or state 7, so no task appears
        // on both pages.
        return appInfo.getAppstatus() == 3 || appInfo.getState() == 7;
    }

    @Override
    protected void reportCount(int count) {
        // The update count goes to updataSize rather than to notifyNum, which the download tab
        // uses.
        if (getActivity() instanceof DownloadManagerActivity) {
            ((DownloadManagerActivity) getActivity()).updataSize(count);
        }
    }
}

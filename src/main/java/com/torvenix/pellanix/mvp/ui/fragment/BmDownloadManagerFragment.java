/*
 * Adds only its own factory to DownlodManagerFragment, so filtering, row binding and count
 * reporting are inherited unchanged.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import android.os.Bundle;

/**
 * 下载管理器“下载”页（DownloadManagerActivity 的第一个页签），即 DownlodManagerFragment。
 */
public class BmDownloadManagerFragment extends DownlodManagerFragment {

    public static BmDownloadManagerFragment newInstance(Bundle args) {
        BmDownloadManagerFragment fragment = new BmDownloadManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

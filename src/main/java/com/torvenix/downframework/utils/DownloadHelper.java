/*
 * Static wrappers that forward to BuildAppInfoBiz, plus a helper that maps an installed flag onto
 * the AppInfo status.
 */
package com.torvenix.downframework.utils;

import android.content.Context;

import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.data.entity.AppInfo;

/**
 * 视频页下载按钮的旧入口，做的事同 BuildAppInfoBiz。
 */
public class DownloadHelper {

    public static AppInfo createAppInfo(long fileSize, String downloadUrl, String fileName, String iconUrl, long appId,
                                        String packageName, String versionCode, String md5, String isRpk) {
        return BuildAppInfoBiz.initAppInfo(fileSize, downloadUrl, fileName, iconUrl, appId, packageName, versionCode, md5, isRpk);
    }

    public static void startDownload(Context context, AppInfo appInfo, IUpdateDownloadButton button) {
        BuildAppInfoBiz.startDownload(context, appInfo, button);
    }

    /** 按是否已安装改应用状态：已安装为 2；记为已安装但其实已卸载的改回 0 */
    public static void updateAppStatus(Context context, AppInfo appInfo, boolean installed) {
        // When the app is not installed, only status 2 is reset; any other status is kept, so an
        // app shown as installing (1) stays at 1.
        if (installed) {
            appInfo.setAppstatus(2);
        } else if (appInfo.getAppstatus() == 2) {
            appInfo.setAppstatus(0);
        }
    }
}

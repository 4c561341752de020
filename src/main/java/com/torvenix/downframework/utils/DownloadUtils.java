/*
 * Static aliases over BuildAppInfoBiz: four methods build an AppInfo and three start a download.
 * Each passes its arguments straight through and adds no logic of its own.
 */
package com.torvenix.downframework.utils;

import android.content.Context;

import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.data.entity.AppInfo;

/**
 * 列表页下载按钮的旧入口，做的事同 BuildAppInfoBiz：建 AppInfo、响应下载按钮点击。
 */
public class DownloadUtils {

    /**
     * Overload that builds from an AppPackageEntity; initAppInfo and createAppInfo below make the
     * same call.
     */
    public static AppInfo buildAppInfo(AppPackageEntity appPackage, String appName, String icon, int startMode) {
        return BuildAppInfoBiz.initAppInfo(appPackage, appName, icon, startMode);
    }

    /**
     * Field-by-field overload with the same parameters as DownloadHelper.createAppInfo.
     */
    public static AppInfo buildAppInfo(long fileSize, String downloadUrl, String fileName, String iconUrl, long appId,
                                       String packageName, String versionCode, String md5, String isRpk) {
        return BuildAppInfoBiz.initAppInfo(fileSize, downloadUrl, fileName, iconUrl, appId, packageName, versionCode, md5, isRpk);
    }

    public static AppInfo initAppInfo(AppPackageEntity appPackage, String appName, String icon, int startMode) {
        return BuildAppInfoBiz.initAppInfo(appPackage, appName, icon, startMode);
    }

    public static AppInfo createAppInfo(AppPackageEntity appPackage, String appName, String icon, int startMode) {
        return BuildAppInfoBiz.initAppInfo(appPackage, appName, icon, startMode);
    }

    public static void startDownload(Context context, AppInfo appInfo, IUpdateDownloadButton button) {
        BuildAppInfoBiz.startDownload(context, appInfo, button);
    }

    /**
     * Same as startDownload and handleDownloadClick; all three start the same BuildAppInfoBiz
     * flow.
     */
    public static void download(Context context, AppInfo appInfo, IUpdateDownloadButton button) {
        BuildAppInfoBiz.startDownload(context, appInfo, button);
    }

    public static void handleDownloadClick(Context context, AppInfo appInfo, IUpdateDownloadButton button) {
        BuildAppInfoBiz.startDownload(context, appInfo, button);
    }
}

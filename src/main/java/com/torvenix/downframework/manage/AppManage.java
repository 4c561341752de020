/*
 * Hands a downloaded package to the system installer and opens installed apps, and keeps the
 * cached AppInfo install status and the pages in step through MessageManage. Both methods add
 * NEW_TASK, so a Context that is not an activity can also start them. The status values used here
 * are 0 not installed, 1 installing and 2 installed.
 */
package com.torvenix.downframework.manage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;

import java.io.File;

/**
 * 安装已下载的安装包、启动已安装的应用。
 */
public class AppManage {

    private static final AppManage instance = new AppManage();

    private AppManage() {
    }

    public static AppManage getInstance() {
        return instance;
    }

    /**
     * 打开系统安装界面；该应用记为安装中（appstatus 1），装好后由 BMPackageReceiver 改为已安装。
     */
    public void installApk(Context context, String apkPath, String packageName, String downloadUrl, long appId) {
        File file = new File(apkPath);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        AppInfo appInfo = AppCache.getAppInfoById(appId);
        // An app that is already installed (status 2) keeps its status, so installing an update
        // over it does not show it as installing. An id missing from the cache skips the notice.
        if (appInfo != null && appInfo.getAppstatus() != 2) {
            appInfo.setAppstatus(1);
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
        }
    }

    /** 启动应用；已被卸载时把状态改回未安装 */
    public void launchApp(Context context, AppInfo appInfo) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getApppackagename());
        // A null launch intent is taken to mean the app was uninstalled, so its status goes back
        // to 0 and the pages are told.
        if (intent == null) {
            Toast.makeText(context, "发现您已经卸载该应用，请重新安装", Toast.LENGTH_SHORT).show();
            appInfo.setAppstatus(0);
            MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

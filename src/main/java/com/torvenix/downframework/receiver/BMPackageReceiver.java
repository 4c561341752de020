/*
 * Listens for package install, update and removal broadcasts, keeps GetAppListUtils.packageMd5 in
 * step with the installed packages, and marks matching download-list entries as installed or not
 * installed. register() must run before any broadcasts arrive, and unregister() should get the
 * same Context. The package name comes from the scheme-specific part of the broadcast's package:
 * URI.
 */
package com.torvenix.downframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.manage.MessageManage;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.GetAppListUtils;

/**
 * 应用安装/更新/卸载广播：维护已安装应用的包名与签名缓存（GetAppListUtils.packageMd5），
 * 并把下载列表中同包名应用的安装状态改为已安装（2）或未安装（0），通知各页面刷新。
 */
public class BMPackageReceiver extends BroadcastReceiver {

    /**
     * Makes a second unregister() a no-op; the framework throws if a receiver that is not
     * registered is unregistered.
     */
    private boolean registered;

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // An update sends REMOVED with EXTRA_REPLACING and then REPLACED, so the removal half
            // is skipped and the app is never shown as uninstalled during an update.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                GetAppListUtils.packageMd5.remove(packageName);
                updateDownloads(context, packageName, 0);
            }
            return;
        }
        try {
            // Signatures are requested so that the getSingInfo value can be stored with the
            // version; a package that is gone again by this time ends up in the catch.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            AppInfo appInfo = new AppInfo();
            appInfo.setApppackagename(packageName);
            appInfo.setAppMd5(GetAppListUtils.getSingInfo(packageInfo));
            appInfo.setVersion(packageInfo.versionName);
            appInfo.setVersioncode(packageInfo.versionCode);
            GetAppListUtils.packageMd5.put(packageName, appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            GetAppListUtils.packageMd5.remove(packageName);
        }
        // Reached for both ADDED and REPLACED, including after the catch.
        updateDownloads(context, packageName, 2);
    }

    private void updateDownloads(Context context, String packageName, int appstatus) {
        MessageManage.getInstance().init(context);
        // Every entry with this package name is updated, so all duplicates for one package change.
        // getDownloadManager builds the manager and loads the saved list if it does not exist yet.
        for (AppInfo appInfo : BMDownloadService.getDownloadManager(context).getDownloadInfoList()) {
            if (packageName.equals(appInfo.getApppackagename())) {
                appInfo.setAppstatus(appstatus);
                MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
            }
        }
    }
}

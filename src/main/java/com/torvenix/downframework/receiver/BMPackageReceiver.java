package com.torvenix.downframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.manage.MessageManage;
import com.torvenix.downframework.service.BMDownloadService;

/**
 * 监听应用安装和卸载，更新下载列表中同包名应用的安装状态（2 已安装 / 0 未安装）。
 */
public class BMPackageReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction());
        if (!removed && !added) {
            return;
        }
        MessageManage.getInstance().init(context);
        for (AppInfo appInfo : BMDownloadService.getDownloadManager(context).getDownloadInfoList()) {
            if (packageName.equals(appInfo.getApppackagename())) {
                appInfo.setAppstatus(added ? 2 : 0);
                MessageManage.getInstance().sendMessage(MessageManage.MSG_PROGRESS, appInfo);
            }
        }
    }
}

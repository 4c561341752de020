/*
 * An IntentService whose only work is one GetAppListUtils call on the application context. The
 * call runs on the service's worker thread, and IntentService stops itself once its queue is
 * empty.
 */
package com.torvenix.pellanix.mvp.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.torvenix.downframework.utils.GetAppListUtils;

/**
 * 主页启动后刷新已安装应用的包名、版本与签名缓存（供下载/更新按钮判断状态），完成后自行结束。
 */
public class UpdateAppPackageService extends IntentService {

    public UpdateAppPackageService() {
        super("UpdateAppPackageService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        GetAppListUtils.convertPackageInfoToAppDataDown(getApplicationContext());
    }
}

/*
 * Holds one process-wide CompositeDisposable that other code adds tasks to, and clears it when the
 * service is destroyed. onBind returns null, so the service cannot be bound.
 */
package com.fennonor.aidl.service64;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 64位MOD插件连接期间的前台保活服务；composite 收集保活期间的定时任务，主页退出时清空。
 */
public class BmOnePixelService extends Service {

    /**
     * It is static, so it outlives any service instance; clear disposes the current tasks but
     * keeps the container usable for later additions.
     */
    private static final CompositeDisposable composite = new CompositeDisposable();

    public static CompositeDisposable getComposite() {
        return composite;
    }

    /**
     * 取消所有保活任务
     */
    public static void clearComposite() {
        composite.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        clearComposite();
        super.onDestroy();
    }
}

/*
 * Turns a package-removed broadcast into an EventBus Message whose obj is the removed package
 * name.
 */
package com.fennonor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用卸载广播：通知MOD页该包已不在（与 ModInstallBroadcastReceiver 同一消息 what == -1002，arg1 为 0）。
 */
public class UnInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For this action the data is a package: URI, so getSchemeSpecificPart gives the bare
        // name, e.g. package:com.example.game gives com.example.game.
        if (intent != null && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && intent.getData() != null) {
            Message msg = new Message();
            msg.what = -1002;
            msg.arg1 = 0;
            msg.obj = intent.getData().getSchemeSpecificPart();
            EventBus.getDefault().post(msg);
        }
    }
}

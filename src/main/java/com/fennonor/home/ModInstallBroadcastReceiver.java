/*
 * Turns an install-status broadcast into an EventBus Message with what -1002, and sets arg1 and
 * the package name when the status reports success.
 */
package com.fennonor.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

//mod安装公共安装广播
public class ModInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Message msg = new Message();
            // Only status 1 fills arg1 and obj; a missing extra reads as 0, so the message is
            // posted with arg1 0 and obj null.
            if (intent.getIntExtra("app_status", 0) == 1) {
                msg.arg1 = 1;
                msg.obj = intent.getStringExtra("app_pkg");
            }
            msg.what = -1002;
            EventBus.getDefault().post(msg);
        }
    }
}

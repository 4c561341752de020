/*
 * Posts each toast to the main looper, since a toast needs a looper thread, and uses the
 * application context so a pending message doesn't hold on to a finishing activity.
 */
package com.pelnefen.game.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toast, shown on the main thread whatever thread asks.
 */
public class ToastUtil {
    public static void s(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

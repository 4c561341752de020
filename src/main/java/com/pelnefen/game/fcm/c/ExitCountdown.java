/*
 * Timer that passes each interval to FcmPrefs.saveElapsed. When the countdown ends, it saves one
 * more interval and, if the activity still exists, shows FcmDialog.show with false.
 */
package com.pelnefen.game.fcm.c;

import android.app.Activity;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.fcm.FcmDialog;
import com.pelnefen.game.fcm.FcmPrefs;

import java.lang.ref.WeakReference;

public class ExitCountdown extends CountdownTimer {
    public static final String TAG2 = "c";

    public WeakReference activityRef;
    long maxMillis;
    long intervalMillis2;
    boolean forceExit = false;

    public ExitCountdown(Activity activity, long total, long interval2, boolean exitOnClose) {
        super(total, interval2);
        // Held weakly so a running timer does not keep the activity alive.
        activityRef = new WeakReference(activity);
        maxMillis = total;
        intervalMillis2 = interval2;
        forceExit = exitOnClose;
        listener = new CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ExitCountdown.this.onTick(millisUntilFinished);
            }

            @Override
            public void onCountdownFinished() {
                ExitCountdown.this.onCountdownFinished();
            }
        };
    }

    public void onTick(long millisUntilFinished) {
        // Also called on the final run, so total 3000 and interval 1000 give four tick saves plus
        // one more on finish.
        FcmPrefs.saveElapsed(intervalMillis2);
    }

    public void onCountdownFinished() {
        LetoTrace.d(TAG2, "onFinish");
        FcmPrefs.saveElapsed(intervalMillis2);
        if (activityRef.get() != null) {
            FcmDialog.show(((Activity) activityRef.get()).getFragmentManager(), false);
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }
}

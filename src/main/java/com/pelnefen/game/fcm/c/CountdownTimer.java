/*
 * Handler-driven repeating timer. Each run adds one interval to elapsedMillis and ticks; the run
 * that passes totalMillis ticks once more and then finishes. After stop or finishing, queued or
 * later runs do nothing.
 */
package com.pelnefen.game.fcm.c;

import android.os.Handler;

public class CountdownTimer {
    public static final String TAG = "a";

    long intervalMillis;
    long totalMillis;
    CountdownListener listener;
    private boolean finished = false;
    private long lastTick = 0;
    private long elapsedMillis = 0;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                // For example, total 3000 and interval 1000 tick at elapsed 1000, 2000 and 3000;
                // the fourth run reaches 4000 > 3000, ticks and finishes about 4 s after start.
                elapsedMillis += intervalMillis;
                if (elapsedMillis > totalMillis) {
                    finished = true;
                    if (listener != null) {
                        // onTick receives the interval length, not the time remaining.
                        listener.onTick(intervalMillis);
                        listener.onCountdownFinished();
                    }
                } else {
                    if (listener != null) {
                        listener.onTick(intervalMillis);
                    }
                    handler.postDelayed(tickRunnable, intervalMillis);
                }
            }
        }
    };
    private Handler handler;

    public CountdownTimer(long total, long interval) {
        totalMillis = total;
        intervalMillis = interval;
        // new Handler() binds to the constructing thread's Looper, so ticks run on that thread.
        handler = new Handler();
    }

    public void start() {
        if (handler != null) {
            handler.postDelayed(tickRunnable, intervalMillis);
        }
    }

    public void stop() {
        finished = true;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
}

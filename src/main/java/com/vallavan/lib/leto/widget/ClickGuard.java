package com.vallavan.lib.leto.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Keeps a view from taking a second click too soon after the first.
 */
public class ClickGuard {
    /** Clicks closer than this to the last handled one are dropped. */
    public static final long GUARD_INTERVAL_MS = 500;

    /**
     * A click listener that drops repeated clicks; onClicked tells whether the click was used,
     * and only a used click starts the guard interval.
     */
    public abstract static class GuardedOnClickListener implements View.OnClickListener {
        private long lastClick;

        @Override
        public final void onClick(View v) {
            // Time since boot, so changes to the wall clock neither block nor free clicks.
            long now = SystemClock.elapsedRealtime();
            // Zero means no click has been used yet, so the first click always passes; a click
            // used at 1000 ms drops the others until 1500 ms.
            if (lastClick != 0 && now - lastClick < GUARD_INTERVAL_MS) {
                return;
            }
            if (onClicked()) {
                lastClick = now;
            }
        }

        public abstract boolean onClicked();
    }
}

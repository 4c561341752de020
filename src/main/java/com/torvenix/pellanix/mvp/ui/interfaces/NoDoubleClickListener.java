/*
 * Accepts a click only if at least a second has passed since the last accepted one, and passes
 * accepted clicks to onNoDoubleClick.
 */
package com.torvenix.pellanix.mvp.ui.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at minus the delay lets the first click pass even when elapsedRealtime is small: at
     * 500 ms, 500 - (-1000) = 1500, which is at least 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

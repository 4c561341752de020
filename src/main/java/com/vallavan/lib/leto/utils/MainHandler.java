/*
 * Gives the process one Handler bound to the main looper, so work posted from any thread runs on
 * the UI thread.
 */
package com.vallavan.lib.leto.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared handler on the main thread.
 */
public class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Double-checked locking. Because instance is volatile, other threads see the fully built
     * handler once the first caller creates it.
     */
    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}

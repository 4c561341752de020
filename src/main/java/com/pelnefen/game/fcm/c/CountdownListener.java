package com.pelnefen.game.fcm.c;

/**
 * Hears a CountdownTimer: each tick (the interval passed) and the end.
 */
public interface CountdownListener {
    void onTick(long millis);

    void onCountdownFinished();
}

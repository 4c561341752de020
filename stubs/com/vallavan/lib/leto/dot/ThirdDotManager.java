package com.vallavan.lib.leto.dot;

import android.content.Context;

import com.vallavan.lib.leto.trace.LetoTrace;

/**
 * Stand-in for the mini-game engine's third-party analytics dots (the analytics service can't be
 * had): each red-pack dialog event is only written to the SDK log.
 */
public class ThirdDotManager {
    private static final String TAG = "ThirdDotManager";

    public static void sendRedPackDialogShow(Context context, String benefitType, int benefitId) {
        LetoTrace.d(TAG, "red pack show " + benefitType + " " + benefitId);
    }

    public static void sendRedPackDialogOpen(Context context, String benefitType, int benefitId) {
        LetoTrace.d(TAG, "red pack open " + benefitType + " " + benefitId);
    }

    public static void sendRedPackDialogClose(Context context, String benefitType, int benefitId) {
        LetoTrace.d(TAG, "red pack close " + benefitType + " " + benefitId);
    }
}

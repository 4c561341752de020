package com.pelnefen.game.fcm;

/**
 * Small helpers of the anti-addiction (fcm) part.
 */
public class FcmUtils {
    /** The number in text, 0 when it is empty or not a number. */
    public static int parseInt(String text) {
        try {
            // trim lets " 12 " give 12. A null text throws inside the try and so also gives 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

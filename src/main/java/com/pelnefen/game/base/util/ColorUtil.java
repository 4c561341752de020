package com.pelnefen.game.base.util;

import android.graphics.Color;

/**
 * Parses "#RRGGBB" / "#AARRGGBB"; an unreadable colour gives transparent.
 */
public class ColorUtil {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // Both null and malformed input land here and give 0 (transparent), so the method
            // never throws.
            return Color.TRANSPARENT;
        }
    }
}

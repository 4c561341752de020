package com.melvoto.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 纯色圆角背景
 */
public class AtImageUtils {

    /** A solid rounded background of this color, radius in dp. */
    public static Drawable setTextViewBg(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // dp to px by screen density without rounding, e.g. 4dp at density 3 gives 12px.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}

/* Stand-in for AndroidAutoSize (me.jessyan.autosize.utils.AutoSizeUtils): dp to px with the display density. */
package me.jessyan.autosize.utils;

import android.content.Context;

public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

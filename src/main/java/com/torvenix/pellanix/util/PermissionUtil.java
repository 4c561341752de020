/*
 * Answers whether the app may open a screen from the background: below Android 10 the answer is
 * always yes, and from Android 10 on only when the overlay permission is granted.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 权限检查
 */
public class PermissionUtil {

    /**
     * 能否从后台启动界面：Android 10 起需要“显示在其他应用上层”权限
     */
    public static boolean canBackgroundStart(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}

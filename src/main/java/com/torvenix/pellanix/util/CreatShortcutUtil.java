/*
 * Asks the launcher to pin a shortcut for an H5 game that opens the play url with ACTION_VIEW, so
 * the url goes to whichever app handles it. When the launcher cannot pin shortcuts, the user sees
 * a toast and the method returns false.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.pellanix.basecommonlib.utils.BMToast;

/**
 * 为H5游戏在桌面创建快捷方式，点开即用浏览器打开游戏地址
 */
public class CreatShortcutUtil {

    public static boolean addShortCutCompact(Context context, String name, String iconUrl, String appId, String playUrl) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            BMToast.show(context, "当前桌面不支持创建快捷方式");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
        // The icon is this app's launcher icon; when it cannot be decoded to a bitmap,
        // decodeResource returns null and no icon is set.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "h5_" + appId)
                .setShortLabel(name)
                .setIntent(intent);
        if (icon != null) {
            builder.setIcon(IconCompat.createWithBitmap(icon));
        }
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }
}

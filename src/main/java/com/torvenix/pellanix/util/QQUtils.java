package com.torvenix.pellanix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellanix.basecommonlib.utils.BMToast;

/**
 * Opens a QQ chat with a number or the page to join a QQ group, through QQ's own links; says so
 * when QQ is not installed.
 */
public class QQUtils {

    public static boolean addQQFriend(Context context, String qq) {
        // The number is not checked, so an empty one still opens QQ's chat link.
        return open(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static boolean joinQQGroup(Context context, String key) {
        return open(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    private static boolean open(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // This is added always, so the link opens from any context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            BMToast.show(context, "未安装手机QQ或版本不支持");
            return false;
        }
    }
}

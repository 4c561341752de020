/*
 * Builds QQ deep links (a temporary chat by number, a server-given enterprise link, or a group by
 * its join key) and starts them as ACTION_VIEW activities. Each public method returns false
 * without opening anything for empty input, and open returns false after showing a toast when
 * starting the link fails.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.BMToast;

/**
 * 拉起QQ：加好友、企业QQ、加群。QQ未安装时提示。
 */
public class TecentUtil {

    /** 加QQ好友（发起临时会话） */
    public static boolean addQQFriend(Context context, String qq) {
        if (TextUtils.isEmpty(qq)) {
            return false;
        }
        return open(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /** 企业QQ：服务器给出完整链接 */
    public static boolean QQEnterpriseNumber(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return open(context, url);
    }

    /** 加QQ群，key 为群的加群key */
    public static boolean joinQQGroup(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return open(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the link; any exception is caught
     * and reported as QQ being absent, not only a missing handler.
     */
    private static boolean open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            BMToast.show(context, "未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}

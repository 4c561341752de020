/*
 * Turns the three share outcomes into toasts for success, failure and cancel; the platform passed
 * to onShareError does not change the failure message.
 */
package com.torvenix.pellanix.util;

import android.app.Activity;

import com.pellanix.basecommonlib.utils.BMToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果提示
 */
public class UmengShareUtil {

    public static void onShareSuccess(Activity activity) {
        BMToast.show(activity, "分享成功");
    }

    public static void onShareError(Activity activity, SHARE_MEDIA media) {
        BMToast.show(activity, "分享失败");
    }

    public static void onShareCancel(Activity activity) {
        BMToast.show(activity, "分享取消");
    }
}

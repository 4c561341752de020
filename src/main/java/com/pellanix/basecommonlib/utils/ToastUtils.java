/*
 * Several toast method names that all forward to BMToast. show, showToast, showShort and showText
 * make the same call, showTip uses the centred variant and showTextRes takes a string resource id.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * Toasts under the names the video and find modules use; they show through {@link BMToast}.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        BMToast.show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        BMToast.show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        BMToast.show(context, msg);
    }

    /**
     * The only method here that uses showCenter.
     */
    public static void showTip(Context context, String msg) {
        BMToast.showCenter(context, msg);
    }

    public static void showText(Context context, String msg) {
        BMToast.show(context, msg);
    }

    public static void showTextRes(Context context, int resId) {
        BMToast.show(context, resId);
    }
}

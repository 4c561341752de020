package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the app. {@link #showSingleToast} keeps one toast on screen and replaces its text.
 */
public class BMToast {

    /**
     * Static, so every caller shares the last single toast.
     */
    private static Toast singleToast;

    public static void show(Context context, String msg) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so that a toast outliving its screen does not hold on to
        // the activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /** One toast at a time: a new text replaces the one showing. */
    public static void showSingleToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (singleToast != null) {
            // Cancelling the old toast first makes the new text appear at once instead of waiting
            // behind it.
            singleToast.cancel();
        }
        singleToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        singleToast.show();
    }

    public static void showCenter(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Network error toast shown in the middle of the screen. */
    public static void showNetworkErrToastWithImage(Context context, String msg) {
        // Shows only the text, centred, exactly as showCenter does.
        showCenter(context, msg);
    }
}

/*
 * Shows a modal notice that the day's coin limit is reached and, once the user presses OK, closes
 * it and hands control to the caller's click listener.
 */
package com.vallavan.lib.leto.mgc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Coin notices.
 */
public class MGCDialogUtil {

    /**
     * Tells that today's coins are used up; OK hands on to the listener.
     */
    public static void showCoinLimit(Context context, final View.OnClickListener listener) {
        // Not cancelable, so back presses and outside taps do nothing and OK is the only way to
        // close it from the UI.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("今日金币已达上限，明天再来吧")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // The listener gets a null view, so it must not use its argument.
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }
}

package com.vallavan.lib.leto.mgc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Coin notices.
 */
public class MGCDialogUtil {
    /** Today's coin limit is reached; the button closes the notice and tells the listener. */
    public static void showCoinLimit(Context context, final View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("今日金币领取已达上限，明天再来吧")
                .setCancelable(false)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }
}

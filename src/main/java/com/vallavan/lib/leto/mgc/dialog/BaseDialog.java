/*
 * Adds a loading notice to a dialog that can be shown, updated and dismissed repeatedly.
 */
package com.vallavan.lib.leto.mgc.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog of the coin flow that can put a loading notice over itself.
 */
public class BaseDialog extends Dialog {
    private ProgressDialog loading;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showLoading(boolean cancelable, String message) {
        // One ProgressDialog is made lazily and reused, so later calls only change whether it is
        // cancelable and its message.
        if (loading == null) {
            loading = new ProgressDialog(getContext());
        }
        loading.setCancelable(cancelable);
        loading.setMessage(message);
        // Skipping show when already visible lets a second call just update the text.
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        // Safe to call when loading was never shown.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}

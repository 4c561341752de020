package com.pellanix.basecommonlib.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Builds CommonDialogs (not shown: the caller calls show()) and remembers the last one built, so
 * onDismiss() can close it when its screen goes away.
 */
public class DialogUtils {
    /**
     * Only the latest dialog is held. One built earlier is no longer tracked, and onDismiss will
     * not close it. The dialog and its Context stay referenced until onDismiss or the next create.
     */
    private static CommonDialog sLastDialog;

    public static CommonDialog createDialog(Context context, String title, SpannableStringBuilder content, SpannableStringBuilder btnLeft, SpannableStringBuilder btnRight, CommonDialog.OnDialogClickListener listener) {
        sLastDialog = new CommonDialog(context, title, content, btnLeft, btnRight, listener);
        return sLastDialog;
    }

    public static CommonDialog createDialog(Context context, String content, String btnLeft, String btnRight, CommonDialog.OnDialogClickListener listener) {
        sLastDialog = new CommonDialog(context, null, content, btnLeft, btnRight, listener);
        return sLastDialog;
    }

    public static void onDismiss() {
        if (sLastDialog != null && sLastDialog.isShowing()) {
            sLastDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so its Context is released.
        sLastDialog = null;
    }
}

/*
 * Builds a CommonDialog whose title is always the warm_prompt string resource.
 */
package com.pellanix.basecommonlib.dialog;

import android.content.Context;

import com.pellanix.basecommonlib.R;

/**
 * Confirmation dialogs (not shown: the caller calls show()).
 */
public class BmDialogUtils {

    public static CommonDialog createConfirmDialog(Context context, String content, String btnLeft, String btnRight, CommonDialog.OnDialogClickListener listener) {
        // btnLeft labels the button that reports MIDDLE_VIEW, and btnRight the one that reports
        // RIGHT_VIEW.
        return new CommonDialog(context, context.getString(R.string.warm_prompt), content, btnLeft, btnRight, listener);
    }
}

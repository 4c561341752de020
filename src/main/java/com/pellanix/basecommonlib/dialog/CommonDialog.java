/*
 * Shows a two-button dialog from the shared dialog_common_template layout, with everything set
 * once in the constructor. The template's input field and checkbox are hidden, so only the title,
 * content and buttons appear. Each button reports to the listener, if one is set, and then
 * dismisses.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * A title, a content text (its clickable spans work) and two buttons. The listener gets
 * BmCommonDialog.MIDDLE_VIEW for the left button and BmCommonDialog.RIGHT_VIEW for the right one;
 * either then closes the dialog.
 */
public class CommonDialog extends Dialog {
    private final TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private OnDialogClickListener listener;

    /**
     * Package-private, so code outside this package gets instances only through factories such as
     * BmDialogUtils and DialogUtils.
     */
    CommonDialog(Context context, CharSequence title, CharSequence content, CharSequence left, CharSequence right, OnDialogClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(View.inflate(context, R.layout.dialog_common_template, null));
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        // The template is shared with other dialogs, so these two extra views have to be hidden
        // here.
        findViewById(R.id.et_input).setVisibility(View.GONE);
        findViewById(R.id.cb_nomore).setVisibility(View.GONE);
        this.listener = listener;
        // A null argument keeps the layout's default text for that view.
        if (title != null) tv_title.setText(title);
        if (content != null) {
            tv_content.setText(content);
            // A transparent highlight stops a tapped span from leaving a coloured box, and
            // LinkMovementMethod is what makes ClickableSpans in the content respond to taps.
            tv_content.setHighlightColor(Color.TRANSPARENT);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (left != null) tv_cancel.setText(left);
        if (right != null) tv_confirm.setText(right);
        tv_cancel.setOnClickListener(v -> {
            if (this.listener != null) this.listener.OnViewClick(this, BmCommonDialog.MIDDLE_VIEW);
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (this.listener != null) this.listener.OnViewClick(this, BmCommonDialog.RIGHT_VIEW);
            dismiss();
        });
    }

    public interface OnDialogClickListener {
        void OnViewClick(CommonDialog dialog, int which);
    }
}

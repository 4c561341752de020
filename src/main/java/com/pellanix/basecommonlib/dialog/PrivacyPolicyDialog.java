/*
 * Shows the privacy agreement from the dialog_privacy_policy layout, with content and button
 * labels given as SpannableStringBuilder so their links can be styled. Callers use
 * createNewDialog(), chain the setters and then call show(). Each button first reports its own
 * code to the listener and then dismisses.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * 隐私政策弹窗: the agreement text (its links work) with disagree and agree. The listener gets
 * 1 for disagree and 2 for agree; either then closes the dialog.
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * These private codes are the only values passed to the listener. They are plain ints, not the
     * BmCommonDialog constants that the other dialogs use.
     */
    private static final int CANCEL = 1;
    private static final int CONFIRM = 2;

    private final TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private OnDialogClickListener listener;

    /**
     * The constructor is private, so this factory is the only way to create the dialog.
     */
    public static PrivacyPolicyDialog createNewDialog(Context context) {
        return new PrivacyPolicyDialog(context);
    }

    private PrivacyPolicyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(View.inflate(context, R.layout.dialog_privacy_policy, null));
        tv_title = findViewById(R.id.tv_privacy_title);
        tv_content = findViewById(R.id.tv_privacy_content);
        tv_cancel = findViewById(R.id.tv_privacy_cancel);
        tv_confirm = findViewById(R.id.tv_privacy_confirm);
        tv_cancel.setOnClickListener(v -> {
            // The listener is read at click time, so setOnClickListener() can be called after
            // construction.
            if (listener != null) listener.OnViewClick(this, CANCEL);
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, CONFIRM);
            dismiss();
        });
    }

    public PrivacyPolicyDialog setTitleText(String title) {
        if (title != null) tv_title.setText(title);
        return this;
    }

    /**
     * The movement method is set only when content is given, so a dialog without setContent()
     * keeps the layout's text with no link handling.
     */
    public PrivacyPolicyDialog setContent(SpannableStringBuilder content) {
        if (content == null) return this;
        tv_content.setText(content);
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public PrivacyPolicyDialog setCancel(SpannableStringBuilder cancelText) {
        if (cancelText != null) tv_cancel.setText(cancelText);
        return this;
    }

    public PrivacyPolicyDialog setConfirm(SpannableStringBuilder confirmText) {
        if (confirmText != null) tv_confirm.setText(confirmText);
        return this;
    }

    public PrivacyPolicyDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void OnViewClick(PrivacyPolicyDialog dialog, int which);
    }
}

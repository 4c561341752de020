/*
 * Builds a purchase confirmation dialog from the dialog_bm_buy layout, picking up its five text
 * views once in the private constructor. Callers get an instance from createNewDialog() and chain
 * the setters to fill in text and attach a listener before calling show(). Each button first
 * reports to the listener, if one is set, and then dismisses the dialog.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * Purchase confirmation: a title, a main line and a detail line, with cancel and confirm. The
 * listener gets BmCommonDialog.MIDDLE_VIEW for cancel and BmCommonDialog.RIGHT_VIEW for confirm;
 * either button then closes the dialog. A type of BmCommonDialog.RIGHT_VIEW shows confirm only.
 */
public class BmBuyDialog extends Dialog {
    private final TextView tv_title, tv_content, tv_content_two, tv_cancel, tv_confirm;
    private OnDialogClickListener listener;

    public static BmBuyDialog createNewDialog(Context context, int type) {
        return new BmBuyDialog(context, type);
    }

    private BmBuyDialog(Context context, int type) {
        super(context);
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Colour 0 is fully transparent, so only the inflated layout's own background is
            // drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(View.inflate(context, R.layout.dialog_bm_buy, null));
        tv_title = findViewById(R.id.tv_buy_title);
        tv_content = findViewById(R.id.tv_buy_content);
        tv_content_two = findViewById(R.id.tv_buy_content_two);
        tv_cancel = findViewById(R.id.tv_buy_cancel);
        tv_confirm = findViewById(R.id.tv_buy_confirm);
        // Any other type value leaves both buttons visible.
        if (type == BmCommonDialog.RIGHT_VIEW) {
            tv_cancel.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(v -> {
            // The listener runs before dismiss(), so it can still read the dialog's views. With a
            // null listener the button only closes the dialog.
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.MIDDLE_VIEW);
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.RIGHT_VIEW);
            dismiss();
        });
    }

    /**
     * Each setter ignores null and keeps the layout's default text, then returns this so calls can
     * be chained.
     */
    public BmBuyDialog setTitleText(String title) {
        if (title != null) tv_title.setText(title);
        return this;
    }

    public BmBuyDialog setContent(CharSequence content) {
        if (content != null) tv_content.setText(content);
        return this;
    }

    public BmBuyDialog setContentTwo(CharSequence content) {
        if (content != null) tv_content_two.setText(content);
        return this;
    }

    public BmBuyDialog setCancel(String cancelText) {
        if (cancelText != null) tv_cancel.setText(cancelText);
        return this;
    }

    public BmBuyDialog setConfirm(String confirmText) {
        if (confirmText != null) tv_confirm.setText(confirmText);
        return this;
    }

    public BmBuyDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * position carries the BmCommonDialog constant of the button that was tapped.
     */
    public interface OnDialogClickListener {
        void OnViewClick(BmBuyDialog dialog, int position);
    }
}

/*
 * Builds a frameless dialog with a transparent window from a fixed layout and offers chained
 * setters for its title, HTML notice and input text, plus a listener that is told which button was
 * pressed before the dialog closes.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * Price reminder: a title, an HTML notice and an input field, with cancel and confirm. The
 * listener gets BmCommonDialog.MIDDLE_VIEW for cancel and BmCommonDialog.RIGHT_VIEW for confirm;
 * either button then closes the dialog.
 */
public class BmPriceReminderDialog extends Dialog {
    private final TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private final EditText et_input;
    private OnDialogClickListener listener;

    public static BmPriceReminderDialog createNewDialog(Context context) {
        return new BmPriceReminderDialog(context);
    }

    private BmPriceReminderDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(View.inflate(context, R.layout.dialog_price_reminder, null));
        tv_title = findViewById(R.id.tv_price_reminder_title);
        tv_content = findViewById(R.id.tv_price_reminder_content);
        et_input = findViewById(R.id.et_price_reminder_input);
        tv_cancel = findViewById(R.id.tv_price_reminder_cancel);
        tv_confirm = findViewById(R.id.tv_price_reminder_confirm);
        // The listener runs before dismiss(), so it can still read getEtInputText() and act on the
        // entered value.
        tv_cancel.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.MIDDLE_VIEW);
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.OnViewClick(this, BmCommonDialog.RIGHT_VIEW);
            dismiss();
        });
    }

    public BmPriceReminderDialog setTitleText(String title) {
        // Null keeps the layout's default text; the other setters skip null the same way.
        if (title != null) tv_title.setText(title);
        return this;
    }

    public BmPriceReminderDialog setContentHtml(String content) {
        if (content != null) tv_content.setText(Html.fromHtml(content));
        return this;
    }

    public BmPriceReminderDialog setEtInputText(String text) {
        if (text != null) {
            et_input.setText(text);
            // Puts the cursor after the filled-in text.
            et_input.setSelection(text.length());
        }
        return this;
    }

    public String getEtInputText() {
        return et_input.getText().toString();
    }

    /**
     * With no listener the buttons only close the dialog.
     */
    public BmPriceReminderDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void OnViewClick(BmPriceReminderDialog dialog, int position);
    }
}

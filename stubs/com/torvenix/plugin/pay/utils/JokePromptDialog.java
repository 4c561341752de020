/*
 * Stand-in for the payment plugin's prompt (com.torvenix.plugin.pay.utils.JokePromptDialog): a message with a
 * left and a right button, each reported to the listener.
 */
package com.torvenix.plugin.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public class JokePromptDialog {
    public interface OnClickListener {
        void onRightClick(JokePromptDialog dialog, android.view.View v);

        void onLiftClick(JokePromptDialog dialog, android.view.View v);
    }

    private final Activity activity;
    private String content;
    private String leftText = "取消";
    private String rightText = "确定";
    private OnClickListener listener;
    private AlertDialog dialog;

    private JokePromptDialog(Activity activity) {
        this.activity = activity;
    }

    public static JokePromptDialog with(Activity activity) {
        return new JokePromptDialog(activity);
    }

    public JokePromptDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public JokePromptDialog setLeftButtonText(String text) {
        this.leftText = text;
        return this;
    }

    public JokePromptDialog setRightButtonText(String text) {
        this.rightText = text;
        return this;
    }

    public JokePromptDialog setOnclick(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        dialog.setOnShowListener(d -> {
            Button left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            left.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLiftClick(this, v);
                } else {
                    dismiss();
                }
            });
            right.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRightClick(this, v);
                } else {
                    dismiss();
                }
            });
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

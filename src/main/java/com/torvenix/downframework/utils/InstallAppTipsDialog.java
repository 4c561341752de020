/*
 * Builds the install tip dialog in code: a rounded white vertical panel with the message, a
 * do-not-remind checkbox and a confirm button at the trailing edge. The dialog attaches no
 * listeners itself. Callers get the checkbox and the button through the getters so they can read
 * the choice and close the dialog.
 */
package com.torvenix.downframework.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenix.downframework.base.BamenAbsDialog;

/**
 * 下载完成后安装前的提示：安装并打开游戏可以领取奖励；可勾选“不再提醒”。
 */
public class InstallAppTipsDialog extends BamenAbsDialog {

    private final CheckBox checkBox;
    private final Button rightButton;

    public InstallAppTipsDialog(Context context) {
        super(context);
        // Converts 20 dp to pixels; at density 3 this gives 60 px of padding and a 30 px corner
        // radius.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);

        TextView message = new TextView(context);
        message.setText("安装并打开游戏即可完成任务，领取奖励");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(15);
        root.addView(message);

        checkBox = new CheckBox(context);
        checkBox.setText("不再提醒");
        checkBox.setTextColor(Color.parseColor("#666666"));
        root.addView(checkBox);

        rightButton = new Button(context);
        rightButton.setText("知道了");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // END gravity inside the vertical layout moves the button to the trailing edge.
        lp.gravity = Gravity.END;
        root.addView(rightButton, lp);

        setContentView(root);
    }

    /**
     * Returned so the caller can read isChecked() when the button is pressed and store the
     * do-not-remind choice.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public Button getRightButton() {
        return rightButton;
    }
}

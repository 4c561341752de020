/* Stand-in for the payment plugin's busy dialog (com.torvenix.plugin.pay.utils.LightProgressDialog): a spinner and a message. */
package com.torvenix.plugin.pay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LightProgressDialog extends AlertDialog {
    private LightProgressDialog(Context context) {
        super(context);
    }

    public static LightProgressDialog create(Context context, String message) {
        LightProgressDialog dialog = new LightProgressDialog(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        dialog.setView(row);
        return dialog;
    }
}

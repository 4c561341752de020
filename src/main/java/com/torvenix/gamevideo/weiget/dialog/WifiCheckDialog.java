/*
 * Two-button dialog whose hint and button labels can be overridden by varargs. Each button calls
 * its own Callback method and then closes the dialog.
 */
package com.torvenix.gamevideo.weiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvenix.downframework.base.BamenAbsDialog;
import com.torvenix.gamevideo.R;

public class WifiCheckDialog extends BamenAbsDialog {

    Callback callback;
    TextView content;
    TextView left;
    TextView right;


    /**
     * The params are read in order as hint text, left label and right label. Any label not
     * supplied keeps the text from the layout.
     */
    public WifiCheckDialog(Context context, Callback callback, String... params) {
        super(context);
        this.callback = callback;
        View inflate = View.inflate(context, R.layout.gv_dialog_wifi_check, null);
        setContentView(inflate);
        initView(inflate, params);
    }


    private void initView(View view, String[] params) {
        left = view.findViewById(R.id.gv_wifi_check_left);
        right = view.findViewById(R.id.gv_wifi_check_right);
        content = view.findViewById(R.id.gv_wifi_check_hint);
        // Calling with no extra arguments gives an empty array, which leaves all three texts
        // unchanged. For example, passing ("Use data?", "Cancel") sets the hint and the left label
        // only. Entries after the third are ignored.
        if (params != null) {
            if (params.length == 1) {
                content.setText(params[0]);
            } else if (params.length == 2) {
                content.setText(params[0]);
                left.setText(params[1]);
            } else if (params.length >= 3) {
                content.setText(params[0]);
                left.setText(params[1]);
                right.setText(params[2]);
            }
        }
        // Each button dismisses the dialog after calling its callback method, so either choice
        // closes it.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.leftClick();
                dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.rightClick();
                dismiss();
            }
        });

    }


    /**
     * leftClick is called from the left view's click and rightClick from the right view's click.
     */
    public interface Callback {
        void leftClick();

        void rightClick();
    }
}

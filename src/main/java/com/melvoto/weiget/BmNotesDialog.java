/*
 * A dialog showing one of two notices chosen by type. onCreate sets the layout, widens the window,
 * fills title and content, and lets the confirm button dismiss it.
 */
package com.melvoto.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvoto.R;

/**
 * 须知弹窗：type 1 为卖号须知，2 为小号回收须知；“我知道了”关闭。
 */
public class BmNotesDialog extends Dialog {

    /**
     * Only 2 selects the recovery notice; any other value, not just 1, shows the selling notice.
     */
    private final int type;

    public BmNotesDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_dialog_notes);
        if (getWindow() != null) {
            // The window is sized after setContentView, so it spans the full width and wraps the
            // content in height.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView title = findViewById(R.id.tv_notes_title);
        TextView content = findViewById(R.id.tv_notes_content);
        title.setText(type == 2 ? R.string.at_recovery_notes_title : R.string.at_sell_notes_title);
        content.setText(type == 2 ? R.string.at_recovery_notes : R.string.at_sell_notes);
        findViewById(R.id.tv_notes_confirm).setOnClickListener(v -> dismiss());
    }
}

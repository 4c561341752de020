/*
 * Builds the title, content and close button once in the constructor and keeps the two text views.
 * showPosition can then refill them for any privilege and show the dialog. The list from the
 * constructor is kept by reference.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;

import java.util.List;

/**
 * Tells what one VIP privilege gives and from which level; showPosition picks the privilege by its
 * index in the list the dialog was made with.
 */
public class PrivilegedInfoDialog extends Dialog {

    private final List<VipPricilegeBean.UserVipPrivilegeVoEntity> privileges;
    private final TextView titleTv;
    private final TextView contentTv;

    public PrivilegedInfoDialog(Context context, List<VipPricilegeBean.UserVipPrivilegeVoEntity> privileges) {
        super(context);
        this.privileges = privileges;
        // Density is multiplied before the cast. At 2.75 this gives a pad of 44 px, where
        // truncating density first, as the other dialogs do, would give 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        titleTv = new TextView(context);
        titleTv.setTextSize(17);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        contentTv = new TextView(context);
        contentTv.setTextColor(Color.DKGRAY);
        contentTv.setPadding(0, pad, 0, pad);
        Button close = new Button(context);
        close.setText("我知道了");
        close.setOnClickListener(v -> dismiss());
        root.addView(titleTv);
        root.addView(contentTv);
        root.addView(close);
        setContentView(root);
    }

    public void showPosition(int position) {
        // A null list, or a position outside 0 to size minus 1 such as -1, returns without showing
        // anything.
        if (privileges == null || position < 0 || position >= privileges.size()) {
            return;
        }
        VipPricilegeBean.UserVipPrivilegeVoEntity privilege = privileges.get(position);
        titleTv.setText(privilege.getName());
        // Level 3 with a current level of 5 ends with 您已开启. A current level of 1 ends with 当前等级V1.
        contentTv.setText("VIP" + privilege.getLevel() + "及以上可享受" + privilege.getName()
                + (privilege.getCurrentLevel() >= privilege.getLevel() ? "，您已开启" : "，当前等级V" + privilege.getCurrentLevel()));
        show();
    }
}

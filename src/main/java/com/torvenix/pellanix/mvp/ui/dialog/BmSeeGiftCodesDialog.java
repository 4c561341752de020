/*
 * Builds the gift code dialog in code: a title, one text row per code, and a close link. Each
 * row's listener holds only its own code, copies it to the clipboard and shows a toast.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;

import java.util.List;

/**
 * 查看礼包码弹窗：列出返利发放的礼包码，点一条复制，点“关闭”关闭
 */
public class BmSeeGiftCodesDialog extends Dialog {

    public BmSeeGiftCodesDialog(Context context, List<String> codes) {
        super(context);
        // Density is truncated as in AppNoticeDialog: 2.75 gives 2, so 16 * dp is 32 px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("查看礼包码");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        // codes must not be null. An empty list shows only the title and the close link.
        for (String code : codes) {
            TextView tvCode = new TextView(context);
            tvCode.setText(code);
            tvCode.setTextSize(14);
            tvCode.setTextColor(Color.rgb(0x50, 0x50, 0x50));
            tvCode.setPadding(0, 10 * dp, 0, 10 * dp);
            tvCode.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard label is "text"; the copied content is the code itself, as plain
                // text.
                cm.setPrimaryClip(ClipData.newPlainText("text", code));
                BMToast.show(context, "礼包码已复制");
            });
            root.addView(tvCode);
        }
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.rgb(0x00, 0x8c, 0xff));
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, 12 * dp, 0, 0);
        close.setOnClickListener(v -> dismiss());
        root.addView(close);
        setContentView(root);
    }
}

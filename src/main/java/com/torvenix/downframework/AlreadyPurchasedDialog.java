/*
 * Builds a notice dialog entirely in code, with no layout file: a white vertical panel holding a
 * centred title, a one-pixel divider, the body text and an orange close button. Callers get an
 * instance from createNewDialog and chain the setters before showing it, since each setter returns
 * the dialog. The button dismisses the dialog on tap, and its text stays 确定 until setBtnText
 * replaces it.
 */
package com.torvenix.downframework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 提示弹窗：标题、内容与一个关闭按钮；setIsVisibility(false) 不显示标题下的分隔线。
 */
public class AlreadyPurchasedDialog extends Dialog {

    private final TextView title;
    private final View line;
    private final TextView content;
    private final TextView button;

    private AlreadyPurchasedDialog(@NonNull Context context) {
        super(context);
        // 16dp converted to pixels, e.g. density 3 gives 48px of panel padding, while the content
        // and the button get half of that (24px) above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height of 1 is in raw pixels, not dp, so the divider stays one pixel thick on every
        // screen.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content = new TextView(context);
        content.setTextSize(14);
        content.setTextColor(Color.parseColor("#505050"));
        content.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(content);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FF7F00"));
        button.setPadding(0, pad / 2, 0, pad / 2);
        button.setText("确定");
        button.setOnClickListener(v -> dismiss());
        root.addView(button);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is widened in onCreate, after the content is set, so the dialog spans the
        // screen width and its height follows the content.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static AlreadyPurchasedDialog createNewDialog(Context context) {
        return new AlreadyPurchasedDialog(context);
    }

    /**
     * GONE rather than INVISIBLE, so the space the divider held is removed as well.
     */
    public AlreadyPurchasedDialog setIsVisibility(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlreadyPurchasedDialog setDialogTitle(String text) {
        title.setText(text);
        return this;
    }

    public AlreadyPurchasedDialog setDialogContent(String text) {
        content.setText(text);
        return this;
    }

    public AlreadyPurchasedDialog setBtnText(String text) {
        button.setText(text);
        return this;
    }
}

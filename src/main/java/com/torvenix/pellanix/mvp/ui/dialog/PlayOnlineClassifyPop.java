/*
 * Builds a full-width popup in code: a column of text items over a root that fills the rest of the
 * window. Each item reports its index and text to the listener and then dismisses. showAsDropDown
 * with a height sizes the window before it opens under the anchor.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 分类筛选下拉框：点一项即回调其下标和文字并关闭
 */
public class PlayOnlineClassifyPop extends PopupWindow {

    public interface OnItemSelectListener {
        void onSelect(int position, String title);
    }

    public PlayOnlineClassifyPop(Context context, OnItemSelectListener listener, List<String> items) {
        super(context);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i is needed for the lambda, so that each item reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextSize(14);
            item.setTextColor(Color.rgb(0x50, 0x50, 0x50));
            item.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener runs before dismiss. With a null listener, a tap only
                    // dismisses.
                    listener.onSelect(position, items.get(position));
                }
                dismiss();
            });
            list.addView(item);
        }
        root.addView(list);
        // Tapping the dimmed area under the list closes the pop.
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows under the anchor, height px tall (the list area it covers). */
    public void showAsDropDown(android.view.View anchor, int height) {
        // Setting the height first overrides the MATCH_PARENT set in the constructor; 800 makes
        // the window cover 800 px under the anchor.
        setHeight(height);
        super.showAsDropDown(anchor);
    }
}

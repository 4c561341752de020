/*
 * Builds a drop-down list of text choices in code and shows it under an anchor view. Each row
 * reports its index to an OnChoiceListener after closing the pop-up, and the returned PopupWindow
 * lets the caller dismiss it.
 */
package com.melvoto.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Pop-ups of the account-trading screens.
 */
public class AtDialogUtils {

    /** 选中了第 position 项 */
    public interface OnChoiceListener {
        /**
         * The position is the index into the choices array that was passed to showpopup.
         */
        void onChoice(int position);
    }

    /**
     * Shows the choices under the anchor, the selected one in orange; a tap closes the pop-up and
     * hands its index on.
     */
    public static PopupWindow showpopup(View anchor, Context context, String[] choices, int selected, OnChoiceListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable, so it takes key input such as back while
        // it is open.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = AutoSizeUtils.dp2px(context, 12);
        for (int i = 0; i < choices.length; i++) {
            TextView item = new TextView(context);
            item.setText(choices[i]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            // Only the row whose index equals selected is orange; a selected value such as -1
            // colours no row.
            item.setTextColor(i == selected ? Color.parseColor("#FF7F00") : Color.parseColor("#323232"));
            // The lambda needs an effectively final copy of the loop index.
            final int position = i;
            item.setOnClickListener(v -> {
                // The pop-up closes before the listener runs, and a null listener just closes it.
                popup.dismiss();
                if (listener != null) {
                    listener.onChoice(position);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A background is set together with outside touchability; on older Android versions
        // PopupWindow only dismisses on outside touches when it has a background.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}

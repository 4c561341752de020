/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.AttachListPopupView): a drop-down list under a view; each entry has
 * its text and optional icon, and picking one tells the listener and closes the list.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView {
    private final View atView;
    private final PopupWindow window;

    public AttachListPopupView(Context context, View atView, String[] data, int[] iconIds, OnSelectListener listener) {
        this.atView = atView;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        for (int i = 0; data != null && i < data.length; i++) {
            TextView item = new TextView(context);
            item.setText(data[i]);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding((int) (8 * density));
            }
            final int position = i;
            final String text = data[i];
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, text);
                }
                window.dismiss();
            });
            list.addView(item);
        }
    }

    public AttachListPopupView show() {
        // With no anchor view this stub shows nothing and returns quietly, whereas XPopup throws
        // when an attach popup is shown with neither an anchor view nor a touch point.
        if (atView != null) {
            window.showAsDropDown(atView);
        }
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }
}

/*
 * Builds one horizontal line in code: the account name, the code on a single line that takes the
 * spare width, and a "复制" button at the end. Setters fill the name and the code. The button only
 * gets its look here; callers attach its action through getAppGiftCopy.
 */
package com.torvenix.pellanix.mvp.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值礼包行里的一条小号礼包码：小号昵称 + 礼包码 + “复制”按钮
 */
public class PackageNumberViewHolder extends LinearLayout {

    private final TextView mAppGiftName;
    private final TextView mAppGiftCode;
    private final TextView mAppGiftCopy;

    public PackageNumberViewHolder(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Density is truncated to a whole number, so at density 2.75 the 6 * dp vertical padding
        // comes out as 12px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setPadding(0, 6 * dp, 0, 6 * dp);
        mAppGiftName = new TextView(context);
        mAppGiftName.setTextSize(12);
        mAppGiftName.setTextColor(Color.rgb(0x90, 0x90, 0x90));
        mAppGiftName.setPadding(0, 0, 8 * dp, 0);
        addView(mAppGiftName);
        mAppGiftCode = new TextView(context);
        mAppGiftCode.setTextSize(13);
        mAppGiftCode.setTextColor(Color.rgb(0x50, 0x50, 0x50));
        mAppGiftCode.setSingleLine(true);
        // Width 0 with weight 1 gives the code all the spare width and pushes the copy button to
        // the right edge.
        addView(mAppGiftCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mAppGiftCopy = new TextView(context);
        mAppGiftCopy.setText("复制");
        mAppGiftCopy.setTextSize(12);
        mAppGiftCopy.setTextColor(Color.WHITE);
        mAppGiftCopy.setBackgroundColor(Color.rgb(0x00, 0x8c, 0xff));
        mAppGiftCopy.setPadding(10 * dp, 3 * dp, 10 * dp, 3 * dp);
        addView(mAppGiftCopy);
    }

    public void setAppGiftCode(String code) {
        mAppGiftCode.setText(code);
    }

    public void setAppGiftName(String name) {
        mAppGiftName.setText(name);
    }

    public TextView getAppGiftCopy() {
        return mAppGiftCopy;
    }
}

/*
 * Builds a one-row section header in code: a bold main title on the left, a smaller subtitle that
 * fills the remaining width, and a trailing label on the right. Callers fill all three texts
 * through setText and attach a handler to the right label only.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页模块标题：左侧主标题、中间副标题，右侧“更多”。
 */
public class BmHomepageTitleView extends LinearLayout {

    private TextView leftTitle, middleTitle, rightTitle;

    public BmHomepageTitleView(Context context) {
        super(context);
        initViews();
    }

    public BmHomepageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels. The header uses it for the side padding, half of it (8dp) on top, a
        // quarter (4dp) below, and half as the subtitle's left gap.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 4);
        leftTitle = new TextView(getContext());
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        leftTitle.setTextColor(Color.parseColor("#333333"));
        leftTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(leftTitle);
        middleTitle = new TextView(getContext());
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        middleTitle.setTextColor(Color.parseColor("#999999"));
        middleTitle.setPadding(pad / 2, 0, 0, 0);
        // Zero width with weight 1 gives the subtitle all the space the two wrap-content titles
        // leave, which pins the right label to the end of the row.
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTitle = new TextView(getContext());
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightTitle.setTextColor(Color.parseColor("#00A3FF"));
        addView(rightTitle);
    }

    /** 右侧文字为空时显示“更多” */
    public void setText(String left, String middle, String right) {
        leftTitle.setText(left);
        middleTitle.setText(middle);
        // TextUtils.isEmpty treats null the same as "", so both fall back to the default label.
        rightTitle.setText(TextUtils.isEmpty(right) ? "更多" : right);
    }

    public void setRightTitleClickListener(OnClickListener listener) {
        // Only the right label gets a listener; the rest of the header is not made clickable here.
        rightTitle.setOnClickListener(listener);
    }
}

/*
 * Draws the sign-in entry as a horizontal pair: a rounded bubble with a fixed prompt, then a 56dp
 * circle stacking an upper and a lower line of white text. The setters only rewrite those two
 * lines. setUpText and setDownText cover the usual case, while setCardText replaces both lines at
 * once, so whichever call comes last wins. Callers reach the bubble through getPopView to attach
 * behaviour.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页右侧的签到入口：上面“签到”字样和连签天数，下面可领的八门豆（或周/月卡可领的数目），
 * 旁边的气泡提示点击同样进入签到。
 */
public class QianDaoView extends LinearLayout {

    private TextView upText, downText, popText;

    public QianDaoView(Context context) {
        super(context);
        initViews();
    }

    public QianDaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Converts dp to pixels, truncating toward zero.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        popText = text(11, Color.WHITE);
        popText.setText("点我签到");
        popText.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable pop = new GradientDrawable();
        pop.setCornerRadius(dp(10));
        pop.setColor(Color.parseColor("#FF8A00"));
        popText.setBackground(pop);
        addView(popText);
        LinearLayout badge = new LinearLayout(getContext());
        badge.setOrientation(VERTICAL);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#FFB300"));
        badge.setBackground(bg);
        // The size is fixed at 56dp both ways so the oval background stays a circle.
        addView(badge, new LayoutParams(dp(56), dp(56)));
        upText = text(11, Color.WHITE);
        upText.setText("签到");
        badge.addView(upText);
        downText = text(10, Color.WHITE);
        badge.addView(downText);
    }

    public LinearLayout getPopLayout() {
        // Returns this view itself, not a separate container.
        return this;
    }

    public TextView getPopView() {
        return popText;
    }

    /** 连签天数 */
    public void setUpText(int continueDays) {
        // Example: 3 gives "连签3天"; 0 or any negative count falls back to "签到".
        upText.setText(continueDays > 0 ? "连签" + continueDays + "天" : "签到");
    }

    /**
     * @param amount 可领数目
     * @param type 0 签到可领的八门豆，1 周/月卡可领的八门豆
     */
    public void setDownText(int amount, int type) {
        // Only type 0 gives the bean form, e.g. amount 10 gives "+10豆". Every other type, not just
        // 1, gives the card form "卡+10".
        downText.setText(type == 0 ? "+" + amount + "豆" : "卡+" + amount);
    }

    /** 只有周/月卡可领时 */
    public void setCardText(int amount) {
        upText.setText("周月卡");
        downText.setText("+" + amount + "豆");
    }
}

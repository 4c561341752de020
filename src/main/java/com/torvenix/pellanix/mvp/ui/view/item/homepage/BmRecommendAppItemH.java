/*
 * Lays out a narrow vertical app cell: a 56dp rounded icon that also carries corner marks, a
 * one-line centred name, and a 56x24dp download button beneath. Most setters forward straight to
 * the icon or the button. Progress, status and the click listener go to the button, and getBtn
 * exposes the button for anything else.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.mvp.ui.interfaces.AppButtonListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressNewButton;
import com.torvenix.downframework.data.entity.AppInfo;

import java.util.List;

/**
 * 首页横排的应用格：图标、名称，下面是下载按钮。
 */
public class BmRecommendAppItemH extends LinearLayout {

    private BmRoundCardImageView iconView;
    private TextView nameView;
    private BmDetailProgressNewButton downBtn;

    public BmRecommendAppItemH(Context context) {
        super(context);
        initViews();
    }

    public BmRecommendAppItemH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(dp(4), dp(8), dp(4), dp(8));
        iconView = new BmRoundCardImageView(getContext());
        addView(iconView, new LayoutParams(dp(56), dp(56)));
        nameView = new TextView(getContext());
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // One line with an end ellipsis keeps long names from changing the cell's height.
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        downBtn = new BmDetailProgressNewButton(getContext());
        LayoutParams params = new LayoutParams(dp(56), dp(24));
        params.topMargin = dp(4);
        addView(downBtn, params);
    }

    /** 按来源（"3"、"5"、"6" 各种横排）设置下载按钮的样式，并显示它 */
    public void setDownBtn(String sourceTag) {
        downBtn.setVisibility(VISIBLE);
        // Only "5" selects the white style; every other tag, null included, gets blue.
        downBtn.setType("5".equals(sourceTag) ? "white" : "blue");
    }

    public BmDetailProgressNewButton getBtn() {
        return downBtn;
    }

    public void setIcon(String url) {
        iconView.setIconImage(url);
    }

    public void setAppCornerMark(List<AppCornerMarkEntity> marks) {
        iconView.setTagImage(marks);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void updateProgress(int progress) {
        downBtn.updateProgress(progress);
    }

    public void updateStatus(AppInfo appInfo) {
        downBtn.updateStatus(appInfo);
    }

    public void setOnButtonListener(AppButtonListener listener) {
        // The method reference is bound when this line runs, so a null listener throws
        // NullPointerException here rather than on click. Each button click then calls
        // listener.onButtonClick.
        downBtn.setOnButtonListener(listener::onButtonClick);
    }
}

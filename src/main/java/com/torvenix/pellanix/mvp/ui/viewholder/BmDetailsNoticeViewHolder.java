/*
 * Builds a vertical row in code. On top is a horizontal line with a type label, a single-line
 * title that takes the spare width, and a grey ">" arrow; below it sits a thin divider. Callers
 * set the label through setTvNotice, reach the title and divider through the returned views, and
 * toggle the arrow.
 */
package com.torvenix.pellanix.mvp.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情页公告/方案行：类型标签 + 标题 + 可选箭头，底部分隔线
 */
public class BmDetailsNoticeViewHolder extends LinearLayout {

    private final TextView mTvNotice;
    private final TextView mTvNoticeTitle;
    private final TextView mArrow;
    private final View mViewLine;

    public BmDetailsNoticeViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The density is truncated to a whole number, e.g. 2.75 becomes 2, so 10 * dp gives 20px
        // of padding at that density.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, 10 * dp, 0, 10 * dp);
        mTvNotice = new TextView(context);
        // Plain setTextSize takes sp units.
        mTvNotice.setTextSize(11);
        mTvNotice.setTextColor(Color.rgb(0xff, 0x7f, 0x2c));
        mTvNotice.setPadding(0, 0, 8 * dp, 0);
        row.addView(mTvNotice);
        mTvNoticeTitle = new TextView(context);
        mTvNoticeTitle.setTextSize(13);
        mTvNoticeTitle.setTextColor(Color.rgb(0x50, 0x50, 0x50));
        mTvNoticeTitle.setSingleLine(true);
        row.addView(mTvNoticeTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mArrow = new TextView(context);
        mArrow.setText(">");
        mArrow.setTextColor(Color.GRAY);
        row.addView(mArrow);
        addView(row);
        mViewLine = new View(context);
        mViewLine.setBackgroundColor(Color.rgb(0xf4, 0xf4, 0xf4));
        // Divider height is half the truncated density but never under one pixel: 1 or 3 both give
        // 1px, 4 gives 2px.
        addView(mViewLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp / 2)));
    }

    public void setTvNotice(String notice) {
        mTvNotice.setText(notice);
    }

    public TextView getTvNoticeTitle() {
        return mTvNoticeTitle;
    }

    public View getViewLine() {
        return mViewLine;
    }

    /** Shows the arrow of a row that opens a detail. */
    public void isVisibility(boolean showArrow) {
        // GONE rather than INVISIBLE, so the weighted title also takes the arrow's space when the
        // arrow is hidden.
        mArrow.setVisibility(showArrow ? VISIBLE : GONE);
    }
}

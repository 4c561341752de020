/*
 * Keeps one small round view per page and repaints the dots by index. initIndicator rebuilds the
 * row and must run before playByStartPointToNext, which changes only the two dots it is given.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The dots under the emoticon keyboard: one per page, the current page's dot dark.
 */
public class EmojiIndicatorView extends LinearLayout {
    /**
     * Kept in the same order as the child views, so the index equals the page number.
     */
    private final List<View> mPoints = new ArrayList<>();

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Old dots are cleared first, so a second call replaces the row instead of extending it, and a
     * count of 0 or less leaves it empty. Each dot is 6dp with 4dp margins, so neighbours sit 8dp
     * apart, and page 0 starts selected.
     */
    public void initIndicator(int count) {
        removeAllViews();
        mPoints.clear();
        int size = UIUtil.dip2px(getContext(), 6);
        int margin = UIUtil.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(point, lp);
            mPoints.add(point);
            paint(point, i == 0);
        }
    }

    /**
     * Moves the dark dot from page start to page next.
     */
    public void playByStartPointToNext(int start, int next) {
        // Out-of-range indexes, such as -1 for no previous page, are ignored rather than throwing.
        if (start >= 0 && start < mPoints.size()) {
            paint(mPoints.get(start), false);
        }
        if (next >= 0 && next < mPoints.size()) {
            paint(mPoints.get(next), true);
        }
    }

    private static void paint(View point, boolean selected) {
        // A new drawable is made on every repaint, so dots never share a mutable background.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? Color.parseColor("#909090") : Color.parseColor("#DDDDDD"));
        point.setBackground(dot);
    }
}

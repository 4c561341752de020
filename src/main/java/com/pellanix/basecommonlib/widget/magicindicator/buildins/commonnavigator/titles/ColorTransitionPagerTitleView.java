/*
 * Extends the plain text title by blending its text colour during a scroll. A leaving title fades
 * from selected to normal, and an entering title fades from normal to selected, by the same
 * fraction. On selection the parent class still sets the exact colours.
 */
package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A text title whose colour blends between normal and selected while the pager scrolls.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0.25 the colour has moved a quarter of the way towards normal.
        setTextColor(blend(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(mNormalColor, mSelectedColor, enterPercent));
    }

    private static int blend(int from, int to, float fraction) {
        return (Integer) ARGB.evaluate(fraction, from, to);
    }
}

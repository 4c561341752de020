package com.torvenix.forum.find.ui.magicIndicator;

import android.content.Context;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that also grows as its page comes in: full size when selected, three quarters of
 * it otherwise, blending in between while the pager scrolls.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * This sets both the deselected size and the low end of the scroll blend.
     */
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super runs first so the colour transition still applies.
        super.onSelected(index, totalCount);
        scale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // For example, enterPercent 0.5 gives 0.75 + 0.25 × 0.5 = 0.875. A value of 0 gives 0.75
        // and 1 gives 1.
        scale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter. For example, leavePercent 0.5 gives 1 - 0.25 × 0.5 = 0.875, and 1
        // gives 0.75.
        scale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    private void scale(float value) {
        setScaleX(value);
        setScaleY(value);
    }
}

package com.pellanix.basecommonlib.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives MagicIndicators from fragment switching instead of a ViewPager: the caller reports the
 * page it shows and the indicators select it.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    /**
     * -1 matches no page, so the first call with any real index always dispatches.
     */
    private int mLastSelectedIndex = -1;

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators.addAll(Arrays.asList(magicIndicators));
    }

    /**
     * The smooth flag is accepted for the callers' form; the selection is applied at once.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        // Reporting the page already shown does nothing, so the indicators are not notified again.
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            // This replays the end of a ViewPager swipe: selected, scrolled with offset 0, then
            // idle. The navigator settles its line and title colours at the new index with no
            // animation.
            magicIndicator.onPageSelected(selectedIndex);
            magicIndicator.onPageScrolled(selectedIndex, 0f, 0);
            magicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}

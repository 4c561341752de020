package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the titles; it is told where every title is and how the pager moves.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Receives the navigator's own list, which is refilled in place on every layout. Keeping the
     * reference keeps the positions current.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}

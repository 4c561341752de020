package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the CommonNavigator. Leave/enter report how far a scroll has taken the title away
 * from or towards being selected.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The percent follows the pager offset from 0 to 1. onSelected or onDeselected follows once
     * the scroll goes idle.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

package com.pellanix.basecommonlib.widget.magicindicator.abs;

/**
 * What a MagicIndicator hosts: it receives the pager's events and can rebuild itself.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called once the navigator has been added to a MagicIndicator as its child view.
     */
    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}

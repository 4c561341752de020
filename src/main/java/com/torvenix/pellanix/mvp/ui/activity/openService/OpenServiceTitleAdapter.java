/*
 * Builds the indicator titles for OpenServiceActivity by reading its mTitleList and mViewPager
 * directly, so the context passed in must be that activity or the constructor's cast throws. Each
 * title is a grey-to-black colour-transition text that, when tapped, moves the pager to the page
 * with the same index. The indicator is a blue line with rounded corners.
 */
package com.torvenix.pellanix.mvp.ui.activity.openService;

import android.content.Context;
import android.graphics.Color;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 开服表的标题栏：开服表页的三个标题，点击切到同序号的列表。
 */
public class OpenServiceTitleAdapter extends CommonNavigatorAdapter {

    private final OpenServiceActivity activity;

    public OpenServiceTitleAdapter(Context context) {
        this.activity = (OpenServiceActivity) context;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero titles, so the navigator shows none until the activity
        // fills the list.
        return activity.mTitleList == null ? 0 : activity.mTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(Color.GRAY);
        titleView.setSelectedColor(Color.BLACK);
        titleView.setText(activity.mTitleList.get(index));
        titleView.setTextSize(16);
        titleView.setOnClickListener(v -> activity.mViewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#0096FF"));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        // The line height of 8 is passed as it is, while the corner radius goes through dip2px, so
        // only the radius is converted for screen density.
        indicator.setLineHeight(8);
        indicator.setLineWidth(50f);
        return indicator;
    }
}

/*
 * Base class for screens that show a row of tab titles above swipeable fragment pages. initView
 * sets the order: the subclass first sets up its action bar, then supplies the title list and the
 * fragment list, which are kept in the public fields. The fragments go into a pager adapter, and
 * initMagicIndicator then builds a title strip from the stored titles and binds it to the pager.
 * Title i and page i are paired only by their index, so clicking title i moves the pager to page
 * i.
 */
package com.torvenix.pellanix.mvp.ui.activity.base;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.kwad.sdk.R;

import java.util.List;

/**
 * @description: 基础标签页
 **/
public abstract class BaseTabActivity extends BamenActivity {

    /**
     * These three views are assigned by BaseTabActivity_ViewBinding, which looks each one up by
     * the id given here.
     */
    @BindView(com.torvenix.pellanix.mgame.R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(com.torvenix.pellanix.mgame.R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.action_bar)
    public BamenActionBar mActionBar;

    /**
     * Both lists are set in initView from the subclass hooks. The indicator adapter reads the
     * titles field itself each time it is asked for a count or a title view.
     */
    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public void initView() {
        /**
         * 初始化 ActionBar
         */
        initActionBar();
        /**
         * 初始化标题
         */
        titles = initTitles();
        /**
         * 初始化 Fragment
         */
        fragments = initFragments();
        /**
         * 初始化 ViewPager
         */
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The pager adapter gets only the fragments. The titles stay in their field, so they must
        // be set before initMagicIndicator runs.
        mSectionsPagerAdapter.setFragmentList(fragments);
        // Keeps up to four pages on each side of the current page alive. With five or fewer tabs,
        // no fragment is torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        /**
         * 初始化指示器
         */
        initMagicIndicator();
    }

    /**
     * 初始化 ActionBar
     */
    public abstract void initActionBar();

    /**
     * 初始化标题
     */
    public abstract List<String> initTitles();

    /**
     * @return void
     * @description 初始化MagicIndicator
     **/
    public void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The adapter makes one colour-fading title per entry in titles, plus a single line
        // indicator in the main colour.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null title list counts as zero tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(BaseTabActivity.this, com.torvenix.forum.R.color.gray_808080));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(BaseTabActivity.this, com.torvenix.pellanix.mgame.R.color.main_color));
                // Each title captures its own index, so a click selects the page at the same
                // position.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10f);
                // 固定线宽模式
                indicator.setMode(2);
                // The line has a fixed width of 40dp, converted to pixels for this context.
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setColors(ContextCompat.getColor(BaseTabActivity.this, com.torvenix.pellanix.mgame.R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The navigator's titles sit in a LinearLayout. Dividers between titles are inset 15dp at
        // both ends.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Links the indicator to the pager so that swiping moves the indicator. Together with the
        // title click listeners, this ties the two together in both directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 初始化 fragment
     */
    public abstract List<Fragment> initFragments();
}

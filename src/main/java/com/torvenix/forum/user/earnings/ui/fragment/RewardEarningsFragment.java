/*
 * Hosts two pages of reward earnings, an income list and an expense list, in a ViewPager with a
 * tab indicator above it. initView looks up both views and must build the pager before the
 * indicator, because the indicator binds to the pager and its tabs switch pages by index. Tab
 * titles and child fragments are matched only by position: the first title goes with
 * IncomeRewardFragment and the second with ExpensesRewardFragment, so reordering one list means
 * reordering the other.
 */
package com.torvenix.forum.user.earnings.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.EarningsPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 打赏收益
 */
public class RewardEarningsFragment extends BaseStateBarLazyFragment{

    /**
     * Tab titles, filled in initIndicator. The navigator adapter reads its size and entries, so
     * entry i must name the page at pager position i.
     */
    private List<String> mTaps;
    private MagicIndicator mViewMagic;
    private ViewPager mViewPager;

    /**
     * Builds the fragment with an empty argument bundle; nothing here reads arguments back.
     */
    public static RewardEarningsFragment newInstance() {
        Bundle bundle = new Bundle();
        RewardEarningsFragment fragment = new RewardEarningsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_reward_earnings;
    }

    @Override
    protected void initView(View contentView) {
        mViewPager = contentView.findViewById(R.id.reward_viewpager);
        mViewMagic = contentView.findViewById(R.id.mi_reward_indicator);
        // Order matters: initIndicator binds the indicator to mViewPager, which by then already
        // has its adapter and pages.
        initViewpager();
        initIndicator();

    }

    /**
     * Both pages are created under the child fragment manager, so they follow this fragment's
     * lifecycle. List order fixes page positions: income at 0, expenses at 1.
     */
    private void initViewpager() {
        List<Fragment> mFragments = new ArrayList<>();
        EarningsPagerAdapter mAdapter=new EarningsPagerAdapter(getChildFragmentManager());
        IncomeRewardFragment mIncomeFragment = IncomeRewardFragment.newInstance();
        ExpensesRewardFragment mExpensesFragment = ExpensesRewardFragment.newInstance();
        mFragments.add(mIncomeFragment);
        mFragments.add(mExpensesFragment);

        mAdapter.setFragmentList(mFragments);
        // A limit of one keeps the neighbouring page alive. With only two pages, both stay created
        // while the user swipes between them.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
    }

    public void initIndicator() {
        mTaps = new ArrayList<>();
        mTaps.add("收入明细");
        mTaps.add("支出明细");

        // CommonNavigator builds one title view per tab from the adapter below, plus one shared
        // indicator.
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs if mTaps has not been set, so the navigator draws nothing
                // instead of failing.
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a badge wrapper around a colour-transition title, which fades
                // between the normal and selected colours as the pager scrolls.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTaps.get(index));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(),R.color.gray_c4c4c4));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(),R.color.black_323232));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap logs an analytics event with the tab title as its label, then
                        // moves the pager to the same index. For example, tapping tab 1 shows the
                        // expenses page.
                        TCAgent.onEvent(getActivity(),"打赏收益",mTaps.get(index));
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 20dp wide and 3dp tall with rounded ends. Both sizes are converted
                // to pixels for the current screen density.
                indicator.setRoundRadius(10);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.gray_c4c4c4));
                return indicator;
            }
        });
        mViewMagic.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator, so the line and
        // title colours follow swipes as well as taps.
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }
}

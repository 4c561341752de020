/*
 * Builds a three-page open-service screen: an action bar with a back button, a ViewPager holding
 * one "today" fragment and two list fragments, and a title strip kept in step with the pager.
 * initView finds the pager first, then initFragments fills it, and initMagicIndicator ties the
 * navigator to it, so both helpers depend on mViewPager already being assigned.
 */
package com.torvenix.pellanix.mvp.ui.activity.openService;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.openService.OpenServiceListFragment;
import com.torvenix.pellanix.mvp.ui.fragment.openService.OpenServiceTodayFragment;
import com.torvenix.forum.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

public class OpenServiceActivity extends BamenActivity {
    ViewPager mViewPager;
    private List<Fragment> fragments;
    private static final String[] CHANNELS = new String[]{"今日开服", "即将开服", "历史开服"};
    List<String> mTitleList = Arrays.asList(CHANNELS);
    private CommonNavigator mCommonNavigator;

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_open_service;
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_open_service_page);
    }

    @Override
    public void initView() {
        // The back button only finishes this activity and has no other exit logic.
        BamenActionBar mActionBar = (BamenActionBar) findViewById(com.torvenix.pellanix.mgame.R.id.title_view);
        mActionBar.setMiddleTitle("开服表", com.torvenix.gamevideo.R.color.black_000000);
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
        mViewPager = findViewById(com.torvenix.pellanix.mgame.R.id.vp_open_service);
        // mViewPager must be looked up before these two calls, since both read it and would fail
        // on a null field.
        initFragments();
        initMagicIndicator();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Page order is fixed here: index 0 is the today fragment, index 1 is the list built with
        // 2, and index 2 is the list built with 1.
        fragments.add(OpenServiceTodayFragment.newInstance());
        fragments.add(OpenServiceListFragment.newInstance(2));
        fragments.add(OpenServiceListFragment.newInstance(1));
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        sectionsPagerAdapter.setFragmentList(fragments);
        // With three pages and a limit of 2, every page stays alive once created, even from either
        // end page, so swiping back does not rebuild a fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(sectionsPagerAdapter);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(com.torvenix.pellanix.mgame.R.id.magic_indicator_open_service);
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new OpenServiceTitleAdapter(this));
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        mCommonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(mCommonNavigator);
        // The binding forwards the pager's scroll and selection events to the indicator, so
        // swiping moves the highlight.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}

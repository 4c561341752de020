/*
 * Builds a two-tab rebate screen: one tab applies for a rebate and the other shows application
 * records, with a title strip over a ViewPager. initView looks up the views, fills the pager,
 * builds the indicator, then sets up the action bar, whose right title opens a guide page in a web
 * view. The starting tab comes from the launching intent's "indicator_index" extra. The hint text
 * view is not changed here; getTvHint hands it to other code.
 */
package com.torvenix.pellanix.mvp.ui.activity.rebate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.rebate.RebateApplyFragment;
import com.torvenix.pellanix.mvp.ui.fragment.rebate.RebateApplyRecordFragment;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.forum.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

public class RebateActivity extends BamenActivity {

    /**
     * Only looked up here; other code reaches it through getTvHint.
     */
    private TextView mTvHint;
    ViewPager mViewPager;
    private BamenActionBar mActionBar;
    private CommonNavigator mCommonNavigator;
    private List<Fragment> fragments;
    /**
     * Title order must match the fragment order in initFragments: index 0 is the apply tab and
     * index 1 is the record tab.
     */
    private static final String[] CHANNELS = new String[]{"返利申请", "申请记录"};
    List<String> mTitleList = Arrays.asList(CHANNELS);

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_rebate;
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_rebate_page);
    }


    @Override
    public void initView() {
        mTvHint = findViewById(com.torvenix.pellanix.mgame.R.id.tv_rebate_hint);
        mViewPager = findViewById(com.torvenix.pellanix.mgame.R.id.vp_rebate);
        mActionBar = findViewById(com.torvenix.pellanix.mgame.R.id.id_bab_activity_actionBar);
        // initFragments must run first, because initMagicIndicator calls setCurrentItem, and
        // ViewPager ignores that call while it has no adapter.
        initFragments();
        initMagicIndicator();
        mActionBar.setMiddleTitle("返利申请", "#000000");
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setRightTitle(getResources().getString(com.torvenix.pellanix.mgame.R.string.rebate_guide));
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
        mActionBar.getRightTitle().setOnClickListener(view -> PageJumpUtil.goWebView(this, BmConstants.GUIDE_REBATES_URL, 1, "返利指南"));
    }

    private void initMagicIndicator() {
        MagicIndicator mMagicIndicator = findViewById(com.torvenix.pellanix.mgame.R.id.magic_indicator_rebate);
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The null guard returns 0 tabs; with the fixed list this gives 2.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A colour-transition title blends from the grey normal colour to the black
                // selected colour as the page scrolls, not only on selection.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#909090"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                // Tapping a title changes the pager, and the binding below then moves the
                // indicator to match.
                colorTransitionPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0089FF"));
                indicator.setMode(2);
                indicator.setRoundRadius(10);
                // The underline is 20dp wide and 3dp tall, converted to pixels for the current
                // screen density.
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        mCommonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // A missing extra starts on tab 0. ViewPager clamps values that are out of range, so an
        // index of 5 opens tab 1 and a negative index opens tab 0.
        if (getIntent() != null) {
            int position = getIntent().getIntExtra("indicator_index", 0);
            mViewPager.setCurrentItem(position);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(RebateApplyFragment.newInstance());
        fragments.add(RebateApplyRecordFragment.newInstance());
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        sectionsPagerAdapter.setFragmentList(fragments);
        // With only two pages, a limit of 2 keeps both fragments alive at all times.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(sectionsPagerAdapter);

    }

    public TextView getTvHint() {
        return mTvHint;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}

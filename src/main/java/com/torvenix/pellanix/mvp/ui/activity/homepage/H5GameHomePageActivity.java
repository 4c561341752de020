/*
 * Hosts three tabbed pages of online games in a ViewPager with a title strip above it. initView
 * finds the action bar and pager, sets up the action bar, fills the pager with fragments, and then
 * builds the title strip and binds it to the pager, so tab taps and swipes stay in step. The
 * titles in CHANNELS and the fragments in initFragments are matched by position.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.search.BmSearchActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.playOnline.PlayOnlineClassifyFragment;
import com.torvenix.pellanix.mvp.ui.fragment.playOnline.PlayOnlineListFragment;
import com.torvenix.pellanix.mvp.ui.fragment.playOnline.PlayOnlineRecommendFragment;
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

public class H5GameHomePageActivity extends BamenActivity {

    private BamenActionBar actionBar;
    ViewPager mViewPager;

    /**
     * Tab titles by position: index 0 pairs with the recommend fragment, 1 with the list fragment
     * and 2 with the classify fragment.
     */
    private static final String[] CHANNELS = new String[]{"推荐", "榜单", "分类"};
    List<String> mTitleList = Arrays.asList(CHANNELS);
    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_home_h5;
    }

    @Override
    public void initView() {
        // Both views must be found before the init methods below, which use them.
        actionBar = findViewById(com.torvenix.basecommonres.R.id.actionBar);
        mViewPager = findViewById(com.torvenix.pellanix.mgame.R.id.vp_h5_game);

        initActionBar();

        initFragments();

        initMagicIndicator();
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.setMiddleTitle("在线玩");
        actionBar.getBackBtn().setOnClickListener(view -> {
            finish();
        });

        actionBar.setRightBtnResource(com.torvenix.pellanix.mgame.R.drawable.ic_search_black);
        // The search screen opens with search_h5_game set to true.
        actionBar.getRightBtn().setOnClickListener(view -> {
            Intent intent = new Intent(this, BmSearchActivity.class);
            intent.putExtra("search_h5_game", true);
            startActivity(intent);
        });
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_play_online_page);
    }

    /**
     * 展示页面
     */
    private void initFragments() {
        // The order of adds sets the page order, which must follow the title order in CHANNELS for
        // each tab to show its own page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PlayOnlineRecommendFragment.newInstance());
        fragmentList.add(PlayOnlineListFragment.newInstance());
        fragmentList.add(PlayOnlineClassifyFragment.newInstance());
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragmentList);
        // With three pages, a limit of 2 keeps all of them loaded whichever tab is shown, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(com.torvenix.pellanix.mgame.R.id.magic_indicator_h5_game);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The adapter builds one colour-fading title per entry in mTitleList and a single line
        // indicator under the selected title.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count sets the tab count, which is 3 here.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                // Tapping a title moves the pager to that title's page.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#0096FF"));
                // The corner radius is converted from 1.5 dp to pixels, while line height and
                // width are passed as plain numbers (8 and 50) with no conversion.
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                linePagerIndicator.setLineHeight(8);
                linePagerIndicator.setLineWidth(50f);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the titles evenly across the full width instead of sizing each one
        // to its text.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so swiping updates the highlighted title and the indicator
        // position.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}

/*
 * Shows the user's gifts as two tabs, one for gifts that can still be claimed and one for those
 * already claimed, each with an optional count badge. initView builds the pages and the count list
 * before the indicator, because the indicator's title views read both titles and counts. Counts
 * arrive as ReceiveEvents. Each event updates one slot and makes the navigator rebuild its titles,
 * so badges follow the new numbers. The activity stays registered with EventBus from initActionBar
 * until onDestroy.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.eventbus.ReceiveEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftCanReceiveFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftReceivedFragment;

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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGiftActivity extends BamenActivity {

    @BindView(R.id.id_activity_actionBar)
    BamenActionBar actionBar;
    @BindView(R.id.magic_indicator_gift)
    MagicIndicator magicIndicator;
    @BindView(R.id.gift_view_pager)
    ViewPager mViewPager;

    private CommonNavigator mCommonNavigator;

    /**
     * Fixed tab labels. The list built from them by Arrays.asList cannot grow or shrink, so
     * changing the tab count means changing this array.
     */
    private static final String[] CHANNELS = new String[]{"可领取", "已领取"};
    List<String> mTitleList = Arrays.asList(CHANNELS);

    /**
     * Badge text per tab, index-aligned with mTitleList; "0" or an empty string means no badge.
     */
    List<String> number;

    @Override
    public String getClassName() {
        return getString(R.string.my_gift);
    }

    @Override
    public int layoutId() {
        return R.layout.my_gift_activity;
    }

    @Override
    public void initView() {
        // Order matters: initFragments creates number, which title views read when
        // initMagicIndicator builds them.
        initActionBar();
        initFragments();
        initMagicIndicator();
    }

    private void initActionBar() {
        // Registered here and released in onDestroy, so count events reach the activity only
        // between those calls.
        EventBus.getDefault().register(this);
        actionBar.setMiddleTitle(R.string.my_gift, "#000000");
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(view -> finish());
    }

    private void initMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#909090"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#323232"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                // A badge is attached only for a non-empty count other than "0". For example,
                // counts ["0", "3"] give the second tab a badge reading 3 and the first tab none.
                if (number != null && !TextUtils.isEmpty(number.get(index)) && !TextUtils.equals("0", number.get(index))) {
                    TextView badge_view = (TextView) LayoutInflater.from(context).inflate(R.layout.elliptical_bubble_layout, null);
                    badge_view.setText(number.get(index));
                    badge_view.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    titleView.setBadgeView(badge_view);
                    // The badge sits 1 dp right of the title text and 5 dp above its top edge.
                    titleView.setXBadgeRule(new com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(
                            BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 1)));
                    titleView.setYBadgeRule(new com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(
                            BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -5)));
                    // Keeps the badge visible after its tab is selected instead of removing it.
                    titleView.setAutoCancelBadge(false);
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0089FF"));
                indicator.setMode(2);
                indicator.setRoundRadius(10);
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        mCommonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator in step with swipes on the pager; title taps go the other way
        // through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 用fragment加载相关的view 控件
     */
    private void initFragments() {
        number = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // One starting count per tab, so number has the same size as mTitleList before any event
        // arrives.
        number.add("0");
        number.add("0");
        fragmentList.add(MyGiftCanReceiveFragment.newInstance());
        fragmentList.add(MyGiftReceivedFragment.newInstance());
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        sectionsPagerAdapter.setFragmentList(fragmentList);
        // With two pages, a limit of one keeps both alive at all times.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(sectionsPagerAdapter);
    }

    /**
     * 接收各tab的数量
     */
    @Subscribe
    public void getReceiveCount(ReceiveEvent event) {
        // The event's index picks the tab, and an index other than 0 or 1 throws. For example,
        // index 0 with total 4 turns number into ["4", "0"].
        number.set(event.getIndex(), String.valueOf(event.getTotal()));
        // Rebuilding the navigator calls getTitleView again, which is the only place badges are
        // set.
        mCommonNavigator.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the user's game lists as four swipeable tabs under a title strip, and keeps a download
 * marker on the action bar in step with the download service. initView builds the parallel titles
 * and fragments lists, hands the titles to the indicator adapter and the fragments to the pager,
 * then reads the download list once. The activity registers with EventBus in initView and
 * unregisters in onDestroy. Between those calls, download start and delete events re-run the same
 * scan that decides whether the marker shows.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.user.MyCollectFragment;
import com.torvenix.pellanix.mvp.ui.fragment.user.MyCommentsFragment;
import com.torvenix.pellanix.mvp.ui.fragment.user.MyShareFragment;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;

import java.util.ArrayList;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的游戏列表
 */
public class MyGameActivity extends BamenActivity {

    //titlebar
    @BindView(R.id.home_detail_title) BamenActionBar mActionBar;
    @BindView(R.id.myGame_magicIndicator) MagicIndicator magicIndicator;
    @BindView(R.id.id_vp_fragmentContainer) ViewPager viewPager;

    /**
     * Tab labels that the indicator adapter reads for its count and texts. They must be filled
     * before initMagicIndicator runs, and their order must match fragments index for index.
     */
    List<String> titles;

    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Pages for the pager, where position i is the page for titles.get(i).
     */
    private List<Fragment> fragments;
    @Override
    public String getClassName() {
        return getString(R.string.my_game);
    }

    @Override
    public int layoutId() {
        return R.layout.my_game_activity;
    }

    @Override
    public void initView() {
        // Registered here and released in onDestroy, so events arrive only between those two
        // calls.
        EventBus.getDefault().register(this);
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.setMiddleTitle(getString(R.string.my_game), com.torvenix.gamevideo.R.color.black_000000);
        mActionBar.getBackBtn().setOnClickListener(view ->finish());
        mActionBar.setRightBtnResource(com.torvenix.pellanix.mgame.R.drawable.ic_download_black);
        mActionBar.getRightBtn().setOnClickListener(v -> {
            //下载管理
            startActivity(new Intent(MyGameActivity.this, DownloadManagerActivity.class));
        });
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // 已玩、游戏收藏、分享、评论
        titles.add(getString(R.string.played));
        titles.add(getString(R.string.topic_bottom_collect));
        titles.add(getString(R.string.biu_share));
        titles.add(getString(R.string.comment));
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Each index gets its page from the switch below, and an index without a case adds
        // nothing. A title added past the fourth would therefore leave fragments shorter than
        // titles.
        for (int i = 0; i < titles.size(); i++) {
            switch (i){
                case 0 :
                    // The first two tabs use the same fragment class and differ only in the flag
                    // passed to getInstance.
                    fragments.add(MyCollectFragment.getInstance(false));
                break;
                case 1 :
                    fragments.add(MyCollectFragment.getInstance(true));
                break;
                case 2:
                   fragments.add(new MyShareFragment());
                break;
                case 3:
                    fragments.add(new MyCommentsFragment());
                break;
            }

        }

        // Binds the indicator to viewPager before the pager has an adapter; the tab count comes
        // from titles, not from the pager.
        initMagicIndicator();
        sectionsPagerAdapter.setFragmentList(fragments);
        // With four pages, a limit of three keeps every page alive. From any tab the farthest one
        // is three positions away, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(sectionsPagerAdapter);
        //刷新下载提示状态
        initDownStatus();
    }
    private void initMagicIndicator() {
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero tabs when titles is unset, so an early count request does not
                // dereference null.
                return titles == null ? 0 : titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The badge wrapper holds the coloured title; no badge is ever set on it here.
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MyGameActivity.this, com.torvenix.basecommonres.R.color.color_909090));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MyGameActivity.this, com.mobgi.ads.lib.R.color.black));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so a tap moves the pager to that title's
                        // own page; ViewPagerHelper then moves the indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(2);
                // Converts dp to pixels for the screen's density; for example, 20 dp is about 60
                // px at density 3.
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(ContextCompat.getColor(MyGameActivity.this,R.color.main_color));
                return indicator;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode lays the titles out across the full width instead of as a scrolling row.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, each inset 15 dp at its ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppStartDownEvent event) {
        // Re-scans on the main thread, since the scan updates the action bar.
        initDownStatus();
    }
    @Subscribe
    public void onEvent(NotifyAppDeleteEvent event) {
        initDownStatus();
    }
    private void initDownStatus() {
        // Scans every entry without stopping at the first match. A null or empty list leaves
        // hasDownload false and clears the marker.
        List<AppInfo> downloadInfoList = BMDownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoList();
        boolean hasDownload = false;
        if (downloadInfoList != null) {
            for (int i = 0; i < downloadInfoList.size(); i++) {
                int state = downloadInfoList.get(i).getState();
                // An entry counts when its state lies in 0 through 4 inclusive or its appstatus is
                // 3. For example, state 5 with appstatus 3 still counts, but state 5 with
                // appstatus 0 does not.
                if ((state < 5 && state >= 0) ||
                        downloadInfoList.get(i).getAppstatus() == 3) {
                    //有正在下载的，不计谷歌服务和谷歌商店
                    if(!TextUtils.equals("com.google.android.gms",downloadInfoList.get(i).getApppackagename())
                            && !TextUtils.equals("com.android.vending",downloadInfoList.get(i).getApppackagename())) {
                        hasDownload = true;
                    }
                }
            }
        }
        // Both branches pass the scan result straight through, so the marker is cleared whenever
        // no qualifying entry is found.
        if (hasDownload) {  //有正在下载
            mActionBar.setHasDownload(true);
        } else {
            mActionBar.setHasDownload(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

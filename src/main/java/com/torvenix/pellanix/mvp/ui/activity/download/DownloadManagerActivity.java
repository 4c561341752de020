/*
 * Shows a two-tab download manager screen: a MagicIndicator tab strip bound to a ViewPager that
 * holds a download fragment and an update fragment. initView has to run first, because it builds
 * the fragments, the titles and the parallel number list that getTitleView reads by index to
 * decide each tab's badge. Counts come in through notifyNum for the first tab and updataSize for
 * the second; each rewrites one slot of number and refreshes the titles. downloadManagerUpdate and
 * downloadUpdate forward refresh calls to the hosted fragments, and the back-button and
 * hardware-back exits each log an analytics event through TCAgent.
 */
package com.torvenix.pellanix.mvp.ui.activity.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.dialog.DialogUtils;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseObserverFragmentActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.BmDownloadManagerFragment;
import com.torvenix.pellanix.mvp.ui.fragment.DownlodManagerFragment;
import com.torvenix.pellanix.mvp.ui.fragment.DownlodUpdateFragment;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.data.entity.CloseServiceNotice;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadManagerActivity extends BaseObserverFragmentActivity{


    @BindView(R.id.id_download_top_bar)
    BamenActionBar downLoadTopBar;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page fragments in tab order: index 0 is the download page and index 1 the update page,
     * matching titles and number.
     */
    ArrayList<Fragment> fragments;
    CommonNavigatorAdapter commonNavigatorAdapter;

    List<String> titles;
    /**
     * Badge text per tab, parallel to titles; an empty string or "0" hides that tab's badge.
     */
    List<String> number;

    @Override
    public int layoutId() {
        return R.layout.activity_download_tabmanager;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_download_manager_page);
    }

    @Override
    public void initView() {
        initTopBar();

        fragments = new ArrayList<>();
        fragments.add(BmDownloadManagerFragment.newInstance(new Bundle()));
        fragments.add(DownlodUpdateFragment.newInstance(new Bundle()));

        titles = new ArrayList<>();
        number = new ArrayList<>();
        titles.add("下载");
        titles.add("更新");
        // Both badge slots start empty so that notifyNum and updataSize can replace them by index.
        number.add("");
        number.add("");

        initMagicIndicator();
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mSectionsPagerAdapter.setFragmentList(fragments);
        // A limit of 2 keeps both pages created, so neither fragment is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @OnClick({com.torvenix.forum.R.id.id_ib_view_actionBar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case com.torvenix.forum.R.id.id_ib_view_actionBar_back:
                    // Only records an analytics event; this method does not close the screen
                    // itself.
                    TCAgent.onEvent(this, "下载管理器-退出", "返回按钮退出");
                    break;
        }
    }
    /**
     * Builds the tab strip from titles and number; calling notifyDataSetChanged on the adapter
     * rebuilds every title view and re-reads both lists.
     */
    private void initMagicIndicator() {
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded against null so the navigator can ask for a count before the lists
                // exist.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles get 30dp of horizontal padding, or 25dp once there are four or more; with
                // the two titles set in initView, the 30dp branch applies.
                int padding;
                if (titles.size()>=4){
                    padding = UIUtil.dip2px(context, 25);
                }else{
                    padding = UIUtil.dip2px(context, 30);
                }
                simplePagerTitleView.setPadding(padding, 0,padding, 0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(DownloadManagerActivity.this,com.torvenix.gamevideo.R.color.black_000000));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(DownloadManagerActivity.this,com.torvenix.pellanix.mgame.R.color.main_color));
                // Tapping a title moves the pager to that tab.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // A badge is added only for a non-empty count other than "0"; for example, number
                // = ["3", ""] puts a "3" badge on the first tab and none on the second.
                if(number!=null&&!TextUtils.isEmpty(number.get(index))&&!TextUtils.equals("0",number.get(index))){
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(com.torvenix.pellanix.mgame.R.layout.down_load_layout, null);
                    badgeTextView.setBackgroundResource(com.torvenix.pellanix.mgame.R.drawable.elliptical_bubble_bg_red);
                    badgeTextView.setTextColor(DownloadManagerActivity.this.getResources().getColor(com.torvenix.forum.R.color.white));
                    badgeTextView.setText(number.get(index));
                    badgePagerTitleView.setBadgeView(badgeTextView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, -1)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -5)));
                    // Keeps the badge visible when its tab is selected instead of clearing it.
                    badgePagerTitleView.setAutoCancelBadge(false);
                }
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                // MODE_EXACTLY draws the underline at a fixed 58dp width, whatever the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context,58));
                indicator.setColors(ContextCompat.getColor(DownloadManagerActivity.this,com.torvenix.pellanix.mgame.R.color.main_color));
                return indicator;
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Relays pager scrolling and selection to the indicator so the underline follows swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    /**
     * Sets the second tab's badge to num and redraws the titles; if called before initView, it
     * first recreates the two empty slots so the index-1 replace stays in range.
     */
    public void updataSize(int num){
        if(number==null){
            number = new ArrayList<>();
            number.add("");
            number.add("");
        }
        number.remove(1);
        number.add(1,""+num);
        // The adapter is null until initMagicIndicator runs, so an earlier call only stores the
        // value.
        if(commonNavigatorAdapter!=null){
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Works like updataSize but for the first tab; a count of 0 hides that badge and also posts a
     * sticky CloseServiceNotice, which subscribers that register later still receive.
     */
    public void notifyNum(int num) {
        if(number==null){
            number = new ArrayList<>();
            number.add("");
            number.add("");
        }
        number.remove(0);
        number.add(0,""+num);
        if(num==0){
            EventBus.getDefault().postSticky(new CloseServiceNotice());
        }
        if(commonNavigatorAdapter!=null){
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    private void initTopBar() {
        downLoadTopBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        downLoadTopBar.setMiddleTitle("下载管理器",com.torvenix.gamevideo.R.color.black_000000);
        // This button closes the screen directly, without the dialog dismissal, result code and
        // event that onBackPressed adds.
        downLoadTopBar.getBackBtn().setOnClickListener(view->finish());
    }
    @Override
    public void onBackPressed() {
        // Dismisses any dialog shown through DialogUtils and reports RESULT_OK to the caller
        // before the default handling finishes the activity.
        DialogUtils.onDismiss();
        setResult(Activity.RESULT_OK);
        TCAgent.onEvent(this, "下载管理器-退出", "手机返回键退出");
        super.onBackPressed();
    }
    /**
     * Progress callback from the base observer: the cast throws ClassCastException for any
     * non-AppInfo argument, and the method always returns 0.
     */
    @Override
    public int updateProgress(Object o) {
        System.out.println("updateProgress:activity");
        AppInfo appInfo = (AppInfo)o;
        return 0;
    }

    /**
     * Casts the error payload to AppInfo and does nothing else with it.
     */
    @Override
    public void handleExcption(Object o) {
        AppInfo appInfo = (AppInfo)o;

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Forwards a refresh to the first page only when it is a DownlodManagerFragment; otherwise
     * nothing happens.
     */
    public void downloadManagerUpdate(){
        if(fragments!=null&&fragments.size()!=0){
            Fragment fragmentAtIndex = fragments.get(0);
            if (fragmentAtIndex instanceof DownlodManagerFragment){
                ((DownlodManagerFragment)fragmentAtIndex).onEvent();
            }
        }
    }

    /**
     * Forwards a refresh to the second page when it is a DownlodUpdateFragment; the size check
     * only guards an empty list, so this relies on initView having added both fragments.
     */
    public void downloadUpdate(){
        if(fragments!=null&&fragments.size()!=0){
            Fragment fragmentAtIndex = fragments.get(1);
            if (fragmentAtIndex instanceof DownlodUpdateFragment){
                ((DownlodUpdateFragment)fragmentAtIndex).onEvent();
            }
        }
    }
}

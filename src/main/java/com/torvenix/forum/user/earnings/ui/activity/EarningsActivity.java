/*
 * Shows an income page with two tabs, video earnings and reward earnings, each backed by its own
 * fragment in a ViewPager and a MagicIndicator tab strip, plus one TextView for the total.
 * initView wires the views, creates the presenter, builds the pager, tab strip and action bar,
 * then asks the presenter for the amounts. The presenter answers through showData, which caches
 * both totals in fields. Page changes reread those fields through setDouNum, so the total always
 * matches the selected tab without a new request. The list-related View callbacks are left empty
 * in this class.
 */
package com.torvenix.forum.user.earnings.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.torvenix.basecommonres.base.BmBaseActivity;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.EarningsPagerAdapter;
import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.user.earnings.mvp.model.EarningsModel;
import com.torvenix.forum.user.earnings.mvp.presenter.EarningsPresenter;
import com.torvenix.forum.user.earnings.ui.fragment.RewardEarningsFragment;
import com.torvenix.forum.user.earnings.ui.fragment.VideoEarningsFragment;
import com.torvenix.forum.utils.CheckUtils;
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EarningsActivity extends BmBaseActivity implements EarningsContract.View {

    private MagicIndicator mViewMagic;
    private ViewPager mViewPager;
    /**
     * Tab titles; their order must match the fragment order in initViewpager (0 video, 1 reward),
     * because title clicks call setCurrentItem(index) and setDouNum picks the total by the same
     * index.
     */
    private List<String> mTaps;
    private EarningsContract.Presenter mPresenter;
    private TextView mTvEarningsSum;
    private BamenActionBar actionBar;
    /**
     * Both totals stay null until showData receives data, and setDouNum shows null or empty as
     * "0", so the page reads "0" before the response arrives.
     */
    private String mVideoDouNum;
    private String mRewardDouNum;

    @Override
    public void initView() {
        mViewMagic = (MagicIndicator) findViewById(R.id.mi_earnings_indicator);
        mViewPager = (ViewPager) findViewById(R.id.earnings_viewpager);
        mTvEarningsSum = (TextView) findViewById(R.id.tv_earnings_sum);
        actionBar = (BamenActionBar) findViewById(R.id.actionBar);
        // mPresenter must be set before initData, which calls it.
        mPresenter = new EarningsPresenter(this, new EarningsModel());
        // The pager is built before the indicator because initIndicator ends by binding the
        // indicator to mViewPager, which must already have its adapter.
        initViewpager();
        initIndicator();
        initActionBar();
        // The request is sent last, so mTvEarningsSum and mViewPager already exist when showData
        // updates them.
        initData();
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.income_details));
        actionBar.getBackBtn().setOnClickListener(v -> this.finish());
    }

    @Override
    public int layoutId() {
        return R.layout.activity_earnings;
    }

    @Override
    public String getClassName() {
        return getString(R.string.income_details);
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries a fixed platform_id of "1", the statistics number and the cached
        // user token.
        map.put("platform_id", String.valueOf(1));
        map.put("statistics_no", CheckVersionUtil.getTjId(this));
        map.put("token", SystemUserCache.getSystemUserCache().token);
        mPresenter.getEarningsAmount(map);
    }


    private void initViewpager() {
        List<Fragment> list = new ArrayList<>();
        EarningsPagerAdapter mAdapter = new EarningsPagerAdapter(getSupportFragmentManager());
        VideoEarningsFragment videoEarningsFragment = VideoEarningsFragment.newInstance();
        RewardEarningsFragment rewardEarningsFragment = RewardEarningsFragment.newInstance();
        list.add(videoEarningsFragment);
        list.add(rewardEarningsFragment);
        mAdapter.setFragmentList(list);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive once created, so
        // switching tabs does not rebuild either one.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reuses the cached totals instead of requesting again. For example, selecting
                // page 1 after a response with reward_dou "25" sets the text to "25".
                if (mViewPager != null) {
                    setDouNum(i, mVideoDouNum, mRewardDouNum);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    public void initIndicator() {
        mTaps = new ArrayList<>();
        mTaps.add(getString(R.string.short_video_income));
        mTaps.add(getString(R.string.reward_income));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 until mTaps is filled; initIndicator fills it before setting this
                // adapter.
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title view is wrapped in a badge container, but no badge is attached here.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTaps.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(EarningsActivity.this, R.color.black_000000));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(EarningsActivity.this, R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event labelled with the tab title before switching
                        // to that page.
                        TCAgent.onEvent(EarningsActivity.this, "收益明细", mTaps.get(index));
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(2);
                // Fixed indicator line width of 80dp, converted to pixels for the current screen
                // density.
                indicator.setLineWidth(UIUtil.dip2px(context, 80));
                indicator.setColors(ContextCompat.getColor(EarningsActivity.this, R.color.main_color));
                return indicator;
            }

        });
        mViewMagic.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are drawn only between titles, inset 15dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(EarningsActivity.this, 15));
        // Binding after setNavigator makes the tab strip follow pager scrolls and selections.
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }


    @Override
    public void setPresenter(EarningsContract.Presenter presenter) {
        mPresenter = CheckUtils.checkNotNull(presenter);
    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions that use this converter are disposed when the activity reaches ON_DESTROY,
        // so results arriving later are not delivered to destroyed views.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * Error, loading and empty states leave this screen unchanged.
     */
    @Override
    public void showErrorView() {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showNoDataView() {
    }

    @Override
    public void loadMoreEnd() {
    }

    @Override
    public void loadMoreFail() {
    }

    /**
     * The list callbacks do nothing in this activity; it only shows the totals.
     */
    @Override
    public void showIncomeListData(boolean noMore, RewardData rewardData) {
    }

    @Override
    public void showExpensesListData(boolean noMore, RewardData rewardData) {
    }

    @Override
    public void showVideoEarningsListData(boolean isRefresh, VideoEarningsEntity videoEarningsList) {

    }

    @Override
    public void showData(EarningsData earningsData) {
        // On a null response or null payload the earlier cached totals are kept and shown again,
        // or "0" if none arrived yet.
        if (earningsData != null && earningsData.getData() != null){
            mVideoDouNum = earningsData.getData().getVideo_profit_dou();
            mRewardDouNum = earningsData.getData().getReward_dou();
        }
        if (mViewPager != null) {
            // Uses the current page so the total matches the visible tab. For example, on page 0
            // with an empty video_profit_dou the text becomes "0".
            setDouNum(mViewPager.getCurrentItem(), mVideoDouNum, mRewardDouNum);
        }
    }

    private void setDouNum(int i, String videoDouNum, String rewardDouNum) {
        // Any index other than 0 or 1 leaves the text unchanged; with two pages this cannot occur.
        if (i == 0) {
            if (TextUtils.isEmpty(videoDouNum)) {
                mTvEarningsSum.setText("0");
            } else {
                mTvEarningsSum.setText(videoDouNum);
            }
        } else if (i == 1) {
            if (TextUtils.isEmpty(rewardDouNum)) {
                mTvEarningsSum.setText("0");
            } else {
                mTvEarningsSum.setText(rewardDouNum);
            }
        }
    }
}

/*
 * Shows a tabbed category page. initView reads the title, page code, tab id and tagCode from the
 * launching intent, sets up the action bar and asks the presenter for the tab list. The presenter
 * answers through getTabByCode, which either shows an empty, error or timeout screen through the
 * LoadSir wrapper around the pager, or builds one fragment per tab, fills the pager and binds a
 * tab strip to it. Download start and delete events from EventBus re-run initDownStatus to refresh
 * the download marker on the action bar; registration happens in initView and ends in onDestroy.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;
import com.torvenix.pellanix.mvp.presenter.ThreeLevelClassificationPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.search.BmSearchActivity;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ClassificationCommentFragment;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ThreeLevelClassificationFragment;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ZeroYuanZoneFragment;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kwad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreeLevelClassificationActivity extends BamenActivity implements ThreeLevelClassificationContract.View {

    @BindView(R.id.action_bar)
    BamenActionBar mActionBar;
    @BindView(com.torvenix.pellanix.mgame.R.id.view_pager)
    ViewPager mViewPager;
    @BindView(com.torvenix.forum.R.id.view_split)
    View mTypeSplit;
    @BindView(com.torvenix.pellanix.mgame.R.id.magic_indicator_details)
    MagicIndicator magicIndicator;

    /**
     * These are the titles of the current tabs, rebuilt by initFragments and read by the navigator
     * adapter, so their size is the tab count and their order matches the fragment order.
     */
    List<String> mTabTitleList = new ArrayList<>();
    private String title;
    /**
     * This default is always replaced in initView by the intent's "code" extra, even by null when
     * that extra is absent.
     */
    private String pageCode = "multi-tab-mod";
    /**
     * This is the pager position to open on. It stays 0 when no tab id matches, so the first tab
     * is shown.
     */
    private int index = 0;
    /**
     * This is parsed from the "id" string extra, with 0 given as the fallback, and compared with
     * each tab's id to choose the starting tab.
     */
    private int id;
    /**
     * This is passed unchanged to every generic ThreeLevelClassificationFragment that
     * initFragments creates.
     */
    private String tagCode;

    private ThreeLevelClassificationContract.Presenter mPresenter;
    private LoadService loadService;

    /**
     * Wraps the pager so that status screens replace it. Tapping a status screen switches back to
     * loading and repeats the tab request.
     */
    private void initLoadService() {
        loadService = LoadSir.getDefault().register(mViewPager, (Callback.OnReloadListener) view -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_three_level_classification;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.pageCode = intent.getStringExtra("code");

        id = CommonUtils.getStringToInt(getIntent().getStringExtra("id"), 0);
        tagCode = getIntent().getStringExtra("tagCode");
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
        mActionBar.setMiddleTitle(title, com.torvenix.gamevideo.R.color.black_000000);
        mActionBar.setRightBtnResource(com.torvenix.pellanix.mgame.R.drawable.ic_download_black);
        mActionBar.getRightBtn().setOnClickListener(view -> {
            startActivity(new Intent(ThreeLevelClassificationActivity.this, DownloadManagerActivity.class));
        });
        mActionBar.setRightBtn2Resource(com.torvenix.forum.R.drawable.search_black);
        mActionBar.getRightBtn2().setOnClickListener(view -> {
            TCAgent.onEvent(ThreeLevelClassificationActivity.this, "MOD管理器-搜索", "搜索框搜索");
            startActivity(new Intent(ThreeLevelClassificationActivity.this, BmSearchActivity.class));
        });


        initDownStatus();

        // initLoadService has to run before the showCallback call and before request, because the
        // reply handler getTabByCode depends on loadService being set. The presenter must also
        // exist before request is called.
        initLoadService();
        mPresenter = new com.torvenix.pellanix.mvp.presenter.ThreeLevelClassificationPresenter(this);
        loadService.showCallback(LoadingCallback.class);
        request();

    }

    /**
     * 请求标签数据
     */
    public void request() {

        // Combines the shared public parameters with the page code and the app version code. The
        // result comes back asynchronously through getTabByCode.
        Map<String, Object> parmMap = MD5Util.getPublicParams(this);
        parmMap.put("code", pageCode);
        parmMap.put("appVersion", String.valueOf(CheckVersionUtil.getVersionCode(this)));
        mPresenter.getTabByCode(parmMap);
    }

    @Override
    public String getClassName() {
        return this.title + "列表页";
    }


    /**
     * The marker turns on only when the title is non-empty and at least one download record has a
     * state from 0 to 4 or an app status of 3, and that record's package is neither of the two
     * excluded packages. For example, a single record in state 2 for com.android.vending leaves
     * the marker off.
     */
    private void initDownStatus() {
        List<AppInfo> downloadInfoList = BMDownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoList();
        boolean hasDownLoading = false;
        if (downloadInfoList != null) {
            for (int i = 0; i < downloadInfoList.size(); i++) {
                int state = downloadInfoList.get(i).getState();
                // && binds tighter than ||, so this reads as (0 <= state < 5) or appstatus == 3. A
                // state of 7 with an app status of 3 therefore still counts.
                if (state < 5 && state >= 0 || downloadInfoList.get(i).getAppstatus() == 3) {

                    if (!(TextUtils.equals("com.google.android.gms", downloadInfoList.get(i).getApppackagename()) || TextUtils.equals("com.android.vending", downloadInfoList.get(i).getApppackagename())))
                        hasDownLoading = true;
                }
            }
        }
        // An empty title forces the marker off, even while downloads are running.
        if (!hasDownLoading || TextUtils.isEmpty(this.title)) {
            if (null != mActionBar) {
                mActionBar.setHasDownload(false);
            }
        } else {
            if (null != mActionBar) {
                mActionBar.setHasDownload(true);
            }
        }
    }

    /**
     * This page only uses tabs by code, so this contract callback does nothing here.
     */
    @Override
    public void getClassifyByParentId(List<BmIndicatorChildEntity> data) {

    }

    @Override
    public void getTabByCode(List<TagListEntity> list) {
        //判断activity有没被销毁
        if (loadService == null)
            return;
        // For a null or empty list with the network up, an empty list shows the empty screen and
        // null shows the error screen. Without a network, either case shows the timeout screen.
        if (list == null || list.size() == AtConstants.COMMON_ZERO) {
            if (BmNetWorkUtils.isNetworkAvailable()) {
                if (list != null && list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            } else {
                loadService.showCallback(TimeoutCallback.class);
            }
        } else {
            loadService.showSuccess();
            // The tab strip and its split line are made visible only once there are tabs to show.
            magicIndicator.setVisibility(View.VISIBLE);
            mTypeSplit.setVisibility(View.VISIBLE);
            initFragments(list);
        }
    }

    /**
     * Builds one fragment per tab in list order. A special code of zero-region or one-region gets
     * a ZeroYuanZoneFragment with that code. A positive dataId gets a
     * ClassificationCommentFragment with a package size range of 0 to Long.MAX_VALUE. Any other
     * tab gets a ThreeLevelClassificationFragment with the tab id and tagCode.
     */
    private void initFragments(List<TagListEntity> list) {

        List<Fragment> fragmentList = new ArrayList<>();
        mTabTitleList.clear();
        for (TagListEntity tagListEntity : list) {
            mTabTitleList.add(tagListEntity.getName());
            if (id == tagListEntity.getId()) {
                // When several tabs match, the last matching tab sets index. The position comes
                // from indexOf, which returns the first element equal to that tab.
                index = list.indexOf(tagListEntity);
            }
            //0元专区
            if (TextUtils.equals(tagListEntity.getSpecialCode(), "zero-region")) {
                fragmentList.add(ZeroYuanZoneFragment.newInstance("zero-region"));
                //1元专区
            } else if (TextUtils.equals(tagListEntity.getSpecialCode(), "one-region")) {
                fragmentList.add(ZeroYuanZoneFragment.newInstance("one-region"));
            } else if (tagListEntity.getDataId() > AtConstants.COMMON_ZERO) {
                Bundle bundle = new Bundle();
                bundle.putString("dataId", String.valueOf(tagListEntity.getDataId()));
                bundle.putLong("packageSizeStart", 0L);
                bundle.putLong("packageSizeEnd", Long.MAX_VALUE);
                fragmentList.add(ClassificationCommentFragment.newInstance(bundle));
            } else {
                fragmentList.add(ThreeLevelClassificationFragment.newInstance(tagListEntity.getId(), tagCode));
            }
        }
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(fragmentList);
        // Keeps every page alive. For example, 4 tabs give a limit of 3 neighbouring pages. With a
        // single tab the value is 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mTabTitleList.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }

    /**
     * The navigator reads its count and titles from mTabTitleList, so initFragments must fill that
     * list before this runs.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitleList == null ? 0 : mTabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                titleText.setText(mTabTitleList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title takes the accent colour and narrows to 60dp, the same
                        // width as the indicator line. A deselected title turns gray and widens to
                        // 76dp.
                        titleText.setTextColor(getResources().getColor(R.color.bm_home_indicator_selected));
                        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
                        layoutParams.width = CommonUtils.dip2px(ThreeLevelClassificationActivity.this, 60);
                        titleText.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.gray_99));
                        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
                        layoutParams.width = CommonUtils.dip2px(ThreeLevelClassificationActivity.this, 76);
                        titleText.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a title moves the pager. ViewPagerHelper.bind below keeps the strip in
                // step when the user swipes.
                commonPagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.bm_home_indicator_selected));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineWidth(CommonUtils.dip2px(context, 60));
                // The height is a raw 2, while the width and corner radius are converted from dp.
                indicator.setLineHeight(2);
                indicator.setRoundRadius(CommonUtils.dip2px(context, 12));
                return indicator;
            }

        });
        // With fewer than COMMON_FIVE tabs, adjust mode spreads the titles across the width.
        // Otherwise it stays off and each title keeps its own width.
        if (mTabTitleList.size() < AtConstants.COMMON_FIVE) {
            commonNavigator.setAdjustMode(true);
        }
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // The tab is selected after binding, so the strip and the pager both open on the tab that
        // matched the id.
        mViewPager.setCurrentItem(index);
    }

    /**
     * This handler runs on the main thread whichever thread posts the start event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppStartDownEvent appStartDownEvent) {
        initDownStatus();
    }


    /**
     * This handler has no thread mode, so EventBus's default runs it on the thread that posted the
     * delete event.
     */
    @Subscribe
    public void onEvent(NotifyAppDeleteEvent appDeleteEvent) {
        initDownStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops download events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}

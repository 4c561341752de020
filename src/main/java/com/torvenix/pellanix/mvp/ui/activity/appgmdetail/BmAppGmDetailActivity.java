/*
 * Reads an appId from the extras or from a deep-link query, then sends two presenter requests: app
 * details and surrounding information. The details callback fills the header and the download
 * button, and on first success builds a two-page pager of detail and comment fragments.
 * Surrounding information may arrive before or after the details. It is kept in mInformationEntity
 * so that whichever callback comes second hands it to the detail fragment. Collect, share and
 * comment taps go through the presenter or another screen. Changing the pager page swaps the
 * bottom bar between the download row and the comment button.
 */
package com.torvenix.pellanix.mvp.ui.activity.appgmdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.BmAppDetailContract;
import com.torvenix.pellanix.mvp.presenter.BmAppDetailPresenter;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.PostCommentActivity;
import com.torvenix.pellanix.mvp.ui.adapter.BmDynamicPageAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.AppDetailTailFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.CommentFragment;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GM游戏详情：与普通游戏详情同一套详情、周边与评论接口；头部显示GM游戏的最高返利，底部为下载与GM权限说明，评论页显示“我要评论”。
 */
@Route(path = "/app/BmAppGmDetailActivity")
public class BmAppGmDetailActivity extends AppCompatActivity implements BmAppDetailContract.View {

    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.home_detail_vp)
    ViewPager homeDetailVp;
    @BindView(R.id.detail_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.id_homepageDetail_headView)
    BmHomepageDetailHeaderView headerView;
    @BindView(R.id.home_details_magic)
    MagicIndicator homeDetailsMagic;
    @BindView(R.id.home_detail_title)
    BamenActionBar homeDetailTitle;
    @BindView(R.id.home_detail_collection)
    ImageView collectView;
    @BindView(R.id.linear_downloading_mode)
    LinearLayout linearDownloadingMode;
    @BindView(R.id.id_detail_bottom_down)
    BmDetailProgressButton detailBottomDown;
    @BindView(R.id.btn_input_jurisdiction)
    Button inputJurisdiction;
    @BindView(R.id.id_detail_bottom_comment)
    Button bottomComment;
    @BindView(R.id.home_detail_share)
    ImageView homeDetailShare;

    private Unbinder unbinder;
    private String appId;
    /**
     * Stays null until appDetailsNoPeriphery succeeds; the click handlers check it before use.
     */
    private AppEntity app;
    private AppPackageEntity appPackage;
    private BmAppDetailContract.Presenter appDetailPresenter;
    /**
     * titles and fragments are parallel lists: title i labels fragment i. Both the indicator and
     * onPageSelected index into titles.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Being non-null marks that the pager has already been built, which guards against adding
     * pages twice.
     */
    private AppDetailTailFragment detailTailFragment;
    /**
     * Holds surrounding data that arrived before the detail fragment existed.
     */
    private PeripheralInformationEntity mInformationEntity;
    private BmDynamicPageAdapter mDynamicPageAdapter;
    /**
     * Starts false and changes only on a successful collectStatus, so the first tap always calls
     * collect.
     */
    private boolean isCollected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_app_gm_detail);
        // Binding must come after setContentView so the views exist; unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        appId = bundle == null ? null : bundle.getString("appId");
        // A data Uri replaces the extra. If the Uri has no appId query, the id becomes null and
        // request() shows the not-found toast.
        if (getIntent().getData() != null) {
            appId = getIntent().getData().getQueryParameter("appId");
        }
        homeDetailTitle.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        homeDetailTitle.setMiddleTitle("GM游戏详情", "#000000");
        homeDetailTitle.getBackBtn().setOnClickListener(v -> finish());
        detailBottomDown.setType("blue");
        appDetailPresenter = new BmAppDetailPresenter(this);
        onClick();
        request();
    }

    private void request() {
        // A null or empty id stops here with a toast, and neither request is sent.
        if (TextUtils.isEmpty(appId)) {
            BMToast.show(this, "游戏不存在");
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        // The string id is turned into a long, with 0 given as the fallback.
        params.put("appId", CommonUtils.getStringToLong(appId, 0));
        // Carries the current time in milliseconds, so each request has a different value.
        params.put("resultVersion", System.currentTimeMillis());
        appDetailPresenter.appDetailsNoPeriphery(params);
        // The surrounding request gets its own map so that its "includes" key does not leak into
        // the details call.
        Map<String, Object> surround = MD5Util.getPublicParams(this);
        surround.put("appId", CommonUtils.getStringToLong(appId, 0));
        surround.put("includes", "android");
        appDetailPresenter.surroundInfo(surround);
    }

    private void onClick() {
        collectView.setOnClickListener(v -> {
            Map<String, Object> params = MD5Util.getPublicParams(this);
            params.put("appId", CommonUtils.getStringToLong(appId, 0));
            // The choice rests on the last confirmed state, not on the icon.
            if (isCollected) {
                appDetailPresenter.cancelCollect(params);
            } else {
                appDetailPresenter.collect(params);
            }
        });
        homeDetailShare.setOnClickListener(v -> {
            // Sharing needs the app id from the loaded details, so taps before they load do
            // nothing.
            if (app == null) {
                return;
            }
            Map<String, Object> params = MD5Util.getPublicParams(this);
            params.put("type", 2);
            params.put("target", "appNewShare");
            params.put("appId", app.getId());
            params.put("random", true);
            appDetailPresenter.getShareInfo(params);
        });
        inputJurisdiction.setOnClickListener(v -> BMToast.show(this, "下载并登录游戏后，在游戏内即可开启GM权限"));
        bottomComment.setOnClickListener(v -> {
            if (app == null) {
                return;
            }
            // The user counts as logged in only when loginStatus is true and the token is
            // non-empty.
            if (!SystemUserCache.getSystemUserCache().loginStatus || TextUtils.isEmpty(SystemUserCache.getSystemUserCache().token)) {
                BMToast.show(this, getString(R.string.not_logged_in));
                return;
            }
            Intent intent = new Intent(this, PostCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("appId", app.getId());
            bundle.putString("icon", app.getIcon());
            bundle.putString("name", app.getName());
            intent.putExtras(bundle);
            // Started without asking for a result, so the result code PostCommentActivity sets
            // does not come back to this page.
            startActivity(intent);
        });
        detailBottomDown.setOnButtonListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A download starts only after details have loaded with a package.
                if (app != null && appPackage != null) {
                    BuildAppInfoBiz.startDownload(BmAppGmDetailActivity.this, appInfo(), detailBottomDown);
                }
            }
        });
        homeDetailVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 评论页底部换成“我要评论”，其他页为下载与GM权限
                boolean comment = "评论".equals(titles.get(position));
                bottomComment.setVisibility(comment ? View.VISIBLE : View.GONE);
                linearDownloadingMode.setVisibility(comment ? View.GONE : View.VISIBLE);
            }
        });
    }

    private AppInfo appInfo() {
        // Builds a new AppInfo on each call and needs app to be non-null; both callers check that
        // first.
        return BuildAppInfoBiz.initAppInfo(appPackage, app.getName(), app.getIcon(), app.getStartMode());
    }

    @Override
    public void appDetailsNoPeriphery(AppInfoEntity appInfoEntity, String errorCode) {
        // A response with no app leaves the page unchanged apart from a toast.
        if (appInfoEntity == null || appInfoEntity.getApp() == null) {
            BMToast.show(this, "获取游戏详情失败");
            return;
        }
        app = appInfoEntity.getApp();
        appPackage = appInfoEntity.getAndroidPackage();
        headerView.setVisibility(View.VISIBLE);
        headerView.setAppIcon(app.getIcon(), appInfoEntity.getAppCornerMarks());
        headerView.setAppName(app.getName());
        if (appPackage != null) {
            headerView.setAppSize(appPackage.getSizeStr());
            headerView.isVisible(appPackage.getPackageName(), false);
        }
        if (appInfoEntity.getAppCount() != null) {
            int count = appInfoEntity.getAppCount().getDownloadNum();
            // For example, a download count of 1500 shows "1500人在玩". The version is an empty
            // string when there is no package.
            headerView.setDownCount(count + "人在玩", count, appPackage != null ? appPackage.getVersion() : "", app.getCategoryId());
        }
        // The rebate is shown only when the detail object exists and its highest rebate is
        // non-empty.
        if (appInfoEntity.getAppDetail() != null && !TextUtils.isEmpty(appInfoEntity.getAppDetail().getHighestRebate())) {
            headerView.setApplyReback(1, appInfoEntity.getAppDetail().getHighestRebate());
        }
        if (appPackage != null) {
            // The button is shown only when there is a package. Status and progress are both set
            // from the same AppInfo.
            detailBottomDown.setVisibility(View.VISIBLE);
            AppInfo info = appInfo();
            detailBottomDown.updateStatus(info);
            detailBottomDown.updateProgress(info.getProgress());
        } else {
            detailBottomDown.setVisibility(View.GONE);
        }
        // Pages are created only on the first successful response, so a repeated callback does not
        // duplicate titles or fragments.
        if (detailTailFragment == null) {
            titles.add("详情");
            detailTailFragment = AppDetailTailFragment.getInstance(appInfoEntity, null);
            fragments.add(detailTailFragment);
            titles.add("评论");
            // The comment page gets the id as an int, with 0 as the fallback, while the requests
            // send a long.
            fragments.add(CommentFragment.getInstance(CommonUtils.getStringToInt(appId, 0)));
            mDynamicPageAdapter = new BmDynamicPageAdapter(getSupportFragmentManager(), fragments);
            // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
            homeDetailVp.setOffscreenPageLimit(2);
            homeDetailVp.setAdapter(mDynamicPageAdapter);
            initMagicIndicator();
        }
        // Covers the case where surrounding data arrived before the details built the fragment.
        if (mInformationEntity != null) {
            detailTailFragment.setPeripheryData(mInformationEntity);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the indicator's full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(titles.get(index));
                title.setNormalColor(Color.parseColor("#909090"));
                title.setSelectedColor(Color.parseColor("#000000"));
                // Tapping a title moves the pager. ViewPagerHelper.bind sends pager scrolling back
                // to the indicator.
                title.setOnClickListener(v -> homeDetailVp.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF7F00"));
                return indicator;
            }
        });
        homeDetailsMagic.setNavigator(navigator);
        ViewPagerHelper.bind(homeDetailsMagic, homeDetailVp);
    }

    @Override
    public void surroundInfo(PeripheralInformationEntity informationEntity) {
        // A null result is ignored and any earlier data is kept.
        if (informationEntity == null) {
            return;
        }
        mInformationEntity = informationEntity;
        // Before the pages exist the data is only cached, and appDetailsNoPeriphery delivers it
        // later.
        if (detailTailFragment != null) {
            detailTailFragment.setPeripheryData(informationEntity);
        }
    }

    @Override
    public void collectStatus(DataObject dataObject, boolean isCollected) {
        if (dataObject == null) {
            return;
        }
        // Only status 1 counts as success. Any other status shows the server message and leaves
        // the icon and flag unchanged.
        if (dataObject.getStatus() != 1) {
            BMToast.show(this, dataObject.getMsg());
            return;
        }
        this.isCollected = isCollected;
        collectView.setImageResource(isCollected ? com.torvenix.forum.R.drawable.collected_star : com.torvenix.forum.R.drawable.collect_star);
        BMToast.show(this, isCollected ? getString(R.string.collected) : getString(R.string.canceled));
    }

    @Override
    public void showToastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            BMToast.show(this, msg);
        }
    }

    @Override
    public void getShareInfo(BmShareInfo shareInfo) {
        // A null result shows a failure toast; a non-null one shows that no share platform is
        // available.
        BMToast.show(this, shareInfo == null ? "获取分享信息失败" : "暂无可用的分享平台");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

/*
 * Lists games from one app column and lets a user pick one to claim a newcomer gift bag for it.
 * initView wires the adapter, presenter and LoadSir page-state overlay, then starts loading page
 * 1; the presenter answers through the View callbacks, which switch between loading, empty, error
 * and list states. Tapping a row makes it the single selection held in mEntity; the confirm button
 * either requests the gift for that game or, when the cached real-name status is not 1, offers
 * real-name verification, whose successful result updates the cached status. A granted gift opens
 * the exchange-code screen and closes this one, and every destroy posts a NewbiesWelfareEvent.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.data.eventbus.NewbiesWelfareEvent;
import com.torvenix.pellanix.mvp.contract.GameExchangeCodeContract;
import com.torvenix.pellanix.mvp.presenter.GameExchangeCodePresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.RealNameActivity;
import com.torvenix.pellanix.mvp.ui.adapter.GameFreeAdapter;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kwad.sdk.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GameFreeActivity extends BamenActivity implements OnItemChildClickListener, OnItemClickListener, GameExchangeCodeContract.View {

    /**
     * Request code that ties the real-name screen's result back to onActivityResult.
     */
    private static final int UPDATE_AUTHENTICATION_CODE = 1006;
    private LoadService loadService;
    /**
     * Game the user last tapped; it stays null until a row is clicked, and the confirm button
     * refuses to request a gift while it is empty.
     */
    private AppInfoEntity mEntity;

    @BindView(R.id.action_bar)
    BamenActionBar mActionBar;
    @BindView(com.torvenix.pellanix.mgame.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.torvenix.pellanix.mgame.R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_determine)
    TextView mTvDetermine;

    private GameFreeAdapter mAdapter;
    /**
     * Page number sent with each list request; refresh resets it to 1 before the first request.
     */
    private int mPageNumAppList = 0;

    private GameExchangeCodeContract.Presenter mPresenter;

    private void onLoadOnClick() {
        // Registers the page-state overlay on the frame layout; its reload listener shows the
        // loading state and reloads from page 1. This must run before showLoadingView, which uses
        // loadService.
        loadService = LoadSir.getDefault().register(mFrameLayout, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            refresh();
        });
    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_game_free;
    }

    @Override
    public void initView() {
        initActionBar();
        // Starts with no data; the first page arrives through getAppColumnList.
        mAdapter = new GameFreeAdapter(null);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered early, when 6 items remain below the visible area.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Only clicks on this child view reach onItemChildClick; taps elsewhere on a row go to
        // onItemClick.
        mAdapter.addChildClickViewIds(com.torvenix.pellanix.mgame.R.id.img_parent_layout);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is created before showLoadingView below, since that call sends the first
        // request through it.
        mPresenter = new GameExchangeCodePresenter(this, this);
        onLoadOnClick();
        showLoadingView();
        onClick();
    }

    @SuppressLint("CheckResult")
    private void onClick() {
        // Only the first tap in each AtConstants.COMMON_TWO-second window is handled, so a quick
        // double tap does not request the gift twice.
        RxView.clicks(mTvDetermine)
                .throttleFirst(AtConstants.COMMON_TWO, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // A cached status of 1 allows the gift request; any other value shows the
                    // verification prompt instead.
                    if (1 == SystemUserCache.getCommonRealNameStatus()) {
                        if (ObjectUtils.isEmpty(mEntity)) {
                            BMToast.show(GameFreeActivity.this, "请先选择一款游戏~");
                            return;
                        }
                        Map<String, Object> map = MD5Util.getPublicParams(GameFreeActivity.this);
                        // activityCode值为新人专享，确定方法。
                        map.put("activityCode", "newUser-Welfare");
                        // The gift is requested for the game chosen in onItemClick.
                        map.put("appId", mEntity.getApp().getId());
                        mPresenter.receiveGiftBag(map);
                    } else {
                        BMDialogUtils.getDialogTwoBtn(GameFreeActivity.this, getString(com.torvenix.pellanix.mgame.R.string.real_name_title), "完成实名认证即可获得价值648元的充值卡", "我再想想", "去认证", (dialog, which) -> {
                            // Only RIGHT_VIEW opens verification; any other value does
                            // nothing here.
                            if (which == BmCommonDialog.RIGHT_VIEW) {
                                Intent intent = new Intent(GameFreeActivity.this, RealNameActivity.class);
                                intent.putExtra("moduleCode", "common_real_name_type");
                                intent.putExtra("authentication_type", SystemUserCache.getCommonRealNameType());
                                // The result returns to onActivityResult under
                                // UPDATE_AUTHENTICATION_CODE.
                                startActivityForResult(intent, UPDATE_AUTHENTICATION_CODE);
                            }
                        }).show();
                    }
                });
    }


    private void initActionBar() {
        GameFreeActivity that = this;
        mActionBar.setMiddleTitle(com.torvenix.forum.R.string.bm_free_activity_page, "#000000");
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        // Closing here also runs onDestroy, which posts the welfare event.
        mActionBar.getBackBtn().setOnClickListener(view -> {
            that.finish();
        });
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_free_activity_page);
    }

    private void refresh() {
        // Paging restarts at 1 before the request is sent.
        mPageNumAppList = 1;
        request();
    }

    public void request() {
        Map<String, Object> map = MD5Util.getPublicParams(this);
        // The column id is one of two values chosen by BmConstants.getCurrentNetworkUrl.
        map.put("dataId", BmConstants.getCurrentNetworkUrl("3190", "3194"));
        map.put("pageNum", mPageNumAppList);
        // Asks for up to 100 items per page.
        map.put("pageSize", 100);
        mPresenter.getAppColumnList(map);
    }

    @Override
    public void showLoadingView() {
        // Shows the loading state and sends the first request; initView calls this only after the
        // overlay and presenter exist.
        loadService.showCallback(LoadingCallback.class);
        refresh();
    }

    @Override
    public void showNoDataView() {
        // Empty state with the no-data image and text.
        LoadSirUtils.initEmptyView(loadService, "暂无数据" ,com.torvenix.forum.R.drawable.no_data_page);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // With no network the timeout view is shown and errorMsg is not displayed; otherwise a
        // non-empty message is toasted before the error view appears.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            loadService.showCallback(TimeoutCallback.class);
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                BMToast.show(this, errorMsg);
            }
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void loadMoreFail() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void getAppColumnList(boolean isFirstPageData, List<AppInfoEntity> beans) {
        // The overlay switches to the list before the adapter check, so the page leaves the
        // loading state even when the adapter is missing.
        loadService.showSuccess();
        if (mAdapter == null){
            return;
        }
        if (isFirstPageData) {
            // First-page data replaces the list; later pages are appended only when they bring
            // items.
            mAdapter.setNewInstance(beans);
        } else {
            if (beans.size() > 0) {
                mAdapter.addData(beans);
            }
        }
        int size = beans == null ? 0 : beans.size();
        // A first page of fewer than 10 items ends load-more with its end view hidden; every other
        // case just completes the current load. Example: a first page of 7 ends paging, while a
        // first page of 12 or a later page of 3 only completes it.
        if (isFirstPageData && size < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void receiveGiftBag(GiftInfoEntity giftInfoEntity) {
        // Passes the selected game and the granted gift to the exchange-code screen, then finishes
        // this one so Back does not return to the picker.
        startActivity(new Intent(this, GameExchangeCodeActivity.class).putExtra("appInfo", mEntity).putExtra("giftInfo", giftInfoEntity));
        finish();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        // Opens the game's page through its jump URL, with its id passed as a string in the
        // bundle.
        if (view.getId() == com.torvenix.pellanix.mgame.R.id.img_parent_layout) {
            // 进入我的游戏详情
            Bundle bundle = new Bundle();
            // Reads the tapped item from the adapter's data by position.
            AppInfoEntity entity = (AppInfoEntity) baseQuickAdapter.getData().get(i);
            bundle.putString("appId", String.valueOf(entity.getApp().getId()));
            PageJumpUtil.jumpToPage(this, entity.getApp().getJumpUrl(), bundle);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // Every flag is cleared before the tapped one is set, so at most one row is marked; the
        // full data refresh then redraws all rows.
        for (AppInfoEntity entity : mAdapter.getData()) {
            entity.setFlag(false);
        }
        mAdapter.getData().get(i).setFlag(true);
        mAdapter.notifyDataSetChanged();
        // The tapped item becomes the game the confirm button requests a gift for.
        mEntity = mAdapter.getData().get(i);
    }

    /**
     * 实名认证成功后更新本地认证状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the verification request updates the caches; cancelled or
        // other results leave the cached status unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPDATE_AUTHENTICATION_CODE) {
                // Marks the user as verified in ACache and SystemUserCache; the common status is
                // set to 1, the value the confirm handler checks for.
                ACache.get(GameFreeActivity.this).put("isAuthentication", String.valueOf(1));
                ACache.get(GameFreeActivity.this).put("isIdAuthentication", "1");
                SystemUserCache.putRealNameAuthentication(1);
                SystemUserCache.putCommonRealNameStatus(1);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a gift was received.
        EventBus.getDefault().post(new NewbiesWelfareEvent());
    }
}

/*
 * Shows a paged, pull-to-refresh list of apps for one category, filtered by the arguments' filter,
 * data id and package-size range, and keeps the rows in step with download progress and mod
 * install events. Pages come in through the adapter's load-more callback or a pull to refresh, and
 * both go through request() to the presenter. The presenter answers through getInfiniteAppList,
 * showNoDataView, showErrorView, loadMoreAppListFail or loadMoreAppListEnd. The page counter and
 * the isLoadMoreFail flag are shared between these callbacks and decide which page the next
 * request asks for.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.PlayOnlineClassifyContract;
import com.torvenix.pellanix.mvp.presenter.PlayOnlineClassifyPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.GameClassificationAdapter;
import com.torvenix.basecommonres.base.BaseObserverStateBarLazyFragment;
import com.torvenix.downframework.data.entity.AppInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fennonor.utils.MODInstalledAppUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassificationCommentFragment extends BaseObserverStateBarLazyFragment implements PlayOnlineClassifyContract.View, OnRefreshListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at 0 so that the first loadMore raises it to 1 before the first request.
     */
    private int mPageNumAppList = 0;
    private PlayOnlineClassifyContract.Presenter mPresenter;
    private GameClassificationAdapter mAdapter;
    private String mFilter;
    private String mDataId;
    private long mPackageSizeStart;
    private long mPackageSizeEnd;
    /**
     * Set by a failed load so that the next loadMore asks for the same page again instead of
     * skipping one.
     */
    private boolean isLoadMoreFail;

    public static final String FILTER = "filter";
    public static final String DATA_ID = "dataId";
    public static final String PACKAGE_SIZE_START = "packageSizeStart";
    public static final String PACKAGE_SIZE_END = "packageSizeEnd";
    public static ClassificationCommentFragment newInstance(Bundle args) {
        ClassificationCommentFragment fragment = new ClassificationCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_classification_comment;
    }

    @Override
    protected void initView(View containerView) {

        // With no arguments the fields keep their Java defaults, so filter and data id are null
        // and both size bounds are 0.
        if (getArguments() != null) {
            mFilter = getArguments().getString(FILTER);
            mDataId = getArguments().getString(DATA_ID);
            mPackageSizeStart = getArguments().getLong(PACKAGE_SIZE_START,0);
            // A missing end bound falls back to Long.MAX_VALUE, so the size range has no upper
            // limit.
            mPackageSizeEnd = getArguments().getLong(PACKAGE_SIZE_END,Long.MAX_VALUE);

        }
        mRefreshLayout = containerView.findViewById(R.id.refreshLayout);
        mRecyclerView = containerView.findViewById(R.id.recycler_view);

        mPresenter = new PlayOnlineClassifyPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GameClassificationAdapter(null);
        // Paging is driven by the adapter's load-more module, which is why the refresh layout's
        // own load-more is turned off below.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is scrolled to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        showLoadingView();
        // With the fail flag still false, this raises the page from 0 to 1 and requests the first
        // page.
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, whatever page was last loaded.
        mPageNumAppList = 1;
        request();
    }

    private void loadMore() {
        if (mPresenter != null) {
            // For example, after page 3 fails the counter stays at 3, so the retry asks for page 3
            // again; after a success it moves on to 4.
            if (!isLoadMoreFail) {
                mPageNumAppList++;
            }
            request();
        }
    }

    public void request() {
        // Starts from the shared public parameters and adds the list query to them; the filter is
        // sent only when non-empty, while dataId is always sent, as an empty string when unset.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        if(!TextUtils.isEmpty(mFilter)){
            params.put("filter", mFilter);
        }
        params.put("dataId", TextUtils.isEmpty(mDataId) ? "" : mDataId);

        params.put("pageNum", mPageNumAppList);
        params.put("pageSize", 10);
        params.put("packageSizeStart", mPackageSizeStart);
        params.put("packageSizeEnd", mPackageSizeEnd);
        mPresenter.getInfiniteAppList(params);
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // Inflated against the list's parent for layout params but not attached; setEmptyView
            // installs it as the adapter's empty view.
            View view = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);
        }
    }

    @Override
    public void showErrorView(String message) {
        // Set before the context check so that the next loadMore retries the current page even if
        // no views are updated.
        isLoadMoreFail = true;
        // Nothing more is done when BmGlideUtils.checkContext returns true for the context.
        if (BmGlideUtils.checkContext(getContext())) {
            return;
        }
        if(mRefreshLayout != null){
            mRefreshLayout.finishRefresh(false);
        }
        if (mRecyclerView != null) {
            View view;
            // Offline gets the network-error page; any other failure shows the server message as a
            // toast, when there is one, and then the generic failure page.
            if (!BmNetWorkUtils.isConnected()) {
                view = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
                TextView tvRERTY = view.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
                if (tvRERTY != null) {
                    // Retry shows the loading page and restarts from page 1.
                    tvRERTY.setOnClickListener(v -> {
                        showLoadingView();
                        mPageNumAppList = 1;
                        request();
                    });
                }
            } else {
                if(!TextUtils.isEmpty(message)){
                    BMToast.show(getContext(),message);
                }
                view = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
                TextView tvRERTY = view.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
                if (tvRERTY != null) {
                    tvRERTY.setOnClickListener(v -> {
                        showLoadingView();
                        mPageNumAppList = 1;
                        request();
                    });
                }
            }
            setEmptyView(view);
        }
    }

    @Override
    public void showNoDataView() {
        // An empty result counts as a success, so the refresh ends as successful and the next
        // loadMore advances normally.
        isLoadMoreFail = false;
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if(mRefreshLayout != null){
            mRefreshLayout.finishRefresh(true);
        }
        if (mRecyclerView != null) {
            View view = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);
        }
    }

    @Override
    public void loadMoreAppListFail() {
        isLoadMoreFail = true;
        if(mRefreshLayout != null){
            mRefreshLayout.finishRefresh(false);
        }
        if (mAdapter != null) {
            // Keeps the rows already shown and only switches the footer to its failed state.
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreAppListEnd() {
        isLoadMoreFail = false;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 设置空数据view
     */
    private void setEmptyView(View emptyView){
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void getInfiniteAppList(boolean isFirstPage, List<AppInfoEntity> appInfoEntities) {
        isLoadMoreFail = false;
        // Called on the refresh layout without a null check, so this callback expects initView to
        // have run.
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            if (isFirstPage) {
                // The first page replaces the list, while later pages are appended only when they
                // contain items.
                mAdapter.setNewInstance(appInfoEntities);
            } else {
                if(appInfoEntities.size() > 0) {
                    mAdapter.addData(appInfoEntities);
                }
            }

            int dataSize = appInfoEntities != null ? appInfoEntities.size() : 0;
            // Only a short first page is treated as the last one: for example, 7 items ends
            // loading right away, while exactly 10 keeps load-more open. Later pages, however
            // short, only complete here, and ending them is left to loadMoreAppListEnd.
            if (isFirstPage && dataSize < 10) {
                mAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions made through this converter are disposed when the fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public int updateProgress(Object obj) {
        if (mAdapter != null) {
            AppInfo appInfo = (AppInfo) obj;
            mAdapter.updateProgress(appInfo);
        }
        return 0;
    }

    @Override
    public void handleExcption(Object obj) {
        AppInfo appInfoResult = (AppInfo) obj;
        if (mAdapter != null) {
            mAdapter.showException(appInfoResult);
        }
    }

    /** MOD安装/卸载广播（what == -1002，obj 为包名）：重读MOD环境的应用，刷新该包的行 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (message.what == -1002 && message.obj != null && mAdapter != null) {
            MODInstalledAppUtils.getModApps(getContext());
            mAdapter.refreshInstalled((String) message.obj);
        }
    }

    @Override
    public void handleAppDelete(Object obj) {
        AppInfo appInfoResult = (AppInfo) obj;
        if (mAdapter != null) {
            mAdapter.showException(appInfoResult);
        }
    }
}

/*
 * Lazy paged list fragment: on first visibility it shows a loading view and requests page 1, and
 * pull-to-refresh or the adapter's load-more trigger call the subclass's requestData again. The
 * subclass reads mPageNum, fetches, then reports back through loadSuccess, loadMoreEnd,
 * loadMoreFail, showNoDataView or showErrorView, which finish the refresh header and set the
 * adapter's load-more state. mPageNum and isLoadMoreFail are the shared state: refresh resets the
 * page, and a failed load-more keeps it. Loading, empty and error screens are shown as the
 * adapter's empty view.
 */
package com.torvenix.basecommonres.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.basecommonres.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 页面懒加载
 */
public abstract class BasePageLoadFragment<T> extends BaseStateBarLazyFragment implements BaseLoadPageContract.View {

    /**
     * Page size used to spot the last page: a refresh that returns fewer items than this ends
     * load-more.
     */
    protected static final int PAGE_SIZE = 10;

    protected int mPageNum = 1;
    /**
     * 是否是加载更多失败，true代表加载更多失败，false代表没有加载失败
     */
    protected boolean isLoadMoreFail;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected abstract int getRecyclerViewId();

    protected abstract int getRefreshLayoutId();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * 请求网络数据
     */
    protected abstract void requestData();

    @Override
    protected void initView(View rootView) {
        // Both views must exist in the root layout under the subclass ids, and getAdapter must
        // return a non-null adapter, since they are used here without checks.
        mRefreshLayout = rootView.findViewById(getRefreshLayoutId());
        mRecyclerView = rootView.findViewById(getRecyclerViewId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getAdapter();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    private void refresh() {
        // The page goes back to 1 and load-more is switched off for the duration of a refresh;
        // loadMore switches it on again.
        mPageNum = 1;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        requestData();
    }

    private void loadMore() {
        // After a failed load-more the page is not advanced, so the retry asks for the same page:
        // page 2 fails, isLoadMoreFail becomes true, and the next loadMore requests page 2 again.
        if (!isLoadMoreFail) {
            mPageNum += 1;
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        requestData();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        showLoadingView();
        refresh();
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // Inflated against the RecyclerView's parent for its layout params, but not attached
            // to it.
            View loadingView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    /**
     * 请求成功时
     */
    public void loadSuccess(boolean isBackgroundAutoRefresh, List<T> result) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (null == mAdapter) {
            return;
        }
        // A refresh result replaces the adapter data; a load-more result is appended, and a null
        // or empty one adds nothing.
        if (isBackgroundAutoRefresh) {
            mAdapter.setNewInstance(result);
        } else {
            if (result != null && result.size() > 0) {
                mAdapter.addData(result);
            }
        }
        int count = result != null ? result.size() : 0;
        // Only a refresh can end paging here: a refresh of 7 items gives 7 < 10 and calls
        // loadMoreEnd, while a load-more of 3 items only completes, so subclasses call loadMoreEnd
        // themselves for the last page.
        if (isBackgroundAutoRefresh && count < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isBackgroundAutoRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        // When checkContext returns true for the activity, no view is shown, although the refresh
        // header has already been finished.
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRefreshLayout != null) {
            View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(notDataView);
        }
    }

    @Override
    public void showErrorView(String string) {
        mRefreshLayout.finishRefresh(false);
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View errorView;
            // The network error layout is used when there is no connection, and the generic
            // failure layout otherwise. Both must contain the retry text view, and a tap on it
            // shows loading and refreshes from page 1.
            if (!BmNetWorkUtils.isConnected()) {
                errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(errorView);
            TextView tvReTry = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            tvReTry.setOnClickListener(v -> {
                showLoadingView();
                refresh();
            });
        }
    }

    @Override
    public void loadMoreFail() {
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void setEmptyView(View view) {
        if (mAdapter != null) {
            // Existing items are cleared and the list notified before the empty view is set;
            // load-more is then switched back on.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }
}

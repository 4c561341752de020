/*
 * Shows a paged, pull-to-refresh list of video earnings and acts as the view side of an earnings
 * presenter. initView creates the presenter, wires up the RecyclerView adapter and refresh layout,
 * then sends the first request. refresh and loadMore adjust the shared offset mPageNum before
 * calling request. The presenter answers through the view callbacks, which fill or append adapter
 * rows, switch the empty view between loading, failure and no-data pages, and stop the refresh
 * spinner.
 */
package com.torvenix.forum.user.earnings.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.VideoEarningsAdapter;
import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.user.earnings.mvp.model.EarningsModel;
import com.torvenix.forum.user.earnings.mvp.presenter.EarningsPresenter;
import com.torvenix.forum.utils.CheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 视频收益
 */
public class VideoEarningsFragment extends BaseStateBarLazyFragment implements EarningsContract.View {
    /**
     * Rows asked for per request. It is also the step by which the offset grows and the threshold
     * used to detect the last page.
     */
    private static final int PAGE_SIZE = 10;
    private BaseQuickAdapter mAdapter;
    /**
     * Offset of the first row to fetch, sent as page_start. It moves 0, 10, 20 and so on, rather
     * than counting pages.
     */
    private int mPageNum = 0;
    private EarningsContract.Presenter mPresenter;
    /**
     * Set when the last load-more failed, so the next loadMore retries the same offset instead of
     * skipping a page. Every successful, final or empty response clears it.
     */
    private boolean isLoadMoreFail;
    private RecyclerView mRvList;
    private SmartRefreshLayout refreshLayout;

    public static VideoEarningsFragment newInstance() {
        Bundle bundle = new Bundle();
        VideoEarningsFragment fragment = new VideoEarningsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_video_earnings;
    }

    @Override
    protected void initView(View contentView) {
        // The presenter is created here with a new model; setPresenter can replace it later.
        mPresenter = new EarningsPresenter(this, new EarningsModel());
        mRvList = contentView.findViewById(R.id.rv_video_earnings);
        refreshLayout = contentView.findViewById(R.id.srl_video_earnings);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no rows; rows arrive through showVideoEarningsListData.
        mAdapter = new VideoEarningsAdapter(getActivity(), R.layout.item_video_earnings, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mRvList.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // The first request uses offset 0 and leaves load-more at the adapter's default.
        request();
    }

    private void refresh() {
        showLoadingView();
        // Refresh resets the offset to 0 and disables load-more while the first page is fetched.
        // This stops a scroll to the bottom from requesting an old offset at the same time.
        mPageNum = 0;
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        request();
    }

    private void loadMore() {
        // Example: after a successful page at offset 10, the next call asks for 20. If that
        // request failed, the retry asks for 20 again.
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        request();
    }

    private void request() {
        Map<String, String> map = new HashMap<>();
        // Parameters are the session token from the user cache, a fixed platform id of 1, a
        // statistics id from CheckVersionUtil, then the paging window.
        map.put("token", SystemUserCache.getSystemUserCache().token);
        map.put("platform_id", String.valueOf(1));
        map.put("statistics_no", CheckVersionUtil.getTjId(getContext()));
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        mPresenter.getVideoEarningsList(map);
    }

    @Override
    public void setPresenter(EarningsContract.Presenter presenter) {
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showLoadingView() {
        // Guards against calls before initView has found the list. The loading page is inflated
        // against the list's parent for its layout params but is not attached to it.
        if (mRvList != null) {
            View view = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRvList.getParent(), false);
            setEmptyView(view);
        }

    }

    @Override
    public void showErrorView() {
        // The spinner is stopped as failed first, even when no failure page is shown afterwards.
        refreshLayout.finishRefresh(false);
        // Returns early when BmGlideUtils.checkContext reports true for the activity, so no
        // failure page is inflated in that case.
        if(BmGlideUtils.checkContext(getActivity())){
            return;
        }
        if (mRvList != null) {
            View inflate = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRvList.getParent(), false);
            setEmptyView(inflate);
            ((TextView) inflate.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry runs a full refresh from offset 0.
                            refresh();
                        }
                    });
        }
    }

    /**
     * Clears all rows and notifies the adapter, so the given page shows as the empty view.
     * Load-more is then enabled again.
     */
    private void setEmptyView(View view) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showVideoEarningsListData(boolean isRefresh, VideoEarningsEntity data) {
        // Any data response clears the failure flag, so the following loadMore advances the
        // offset.
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces all rows. A missing data object passes null, which leaves the
            // list empty.
            mAdapter.setNewData(data.getData() == null ? null : data.getData().getList());
        } else {
            // A load-more appends a batch only when it is non-empty.
            if (data.getData() != null && data.getData().getList().size() > 0) {
                mAdapter.addData(data.getData().getList());
            }
        }
        int size = data.getData() == null ? 0 : data.getData().getList().size(); //此次返回的数据条数
        // Fewer rows than PAGE_SIZE means there is no further page. A refresh returning 7 rows
        // calls loadMoreEnd(true), and a load-more returning 4 calls loadMoreEnd(false). A full
        // batch of 10 marks the load complete, so the next scroll asks for the next offset.
        if (isRefresh && size < PAGE_SIZE || size < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Empty: this fragment only calls getVideoEarningsList, so the income, expense and generic
     * data callbacks have nothing to handle.
     */
    @Override
    public void showIncomeListData(boolean isRefresh, RewardData data) {

    }

    @Override
    public void showExpensesListData(boolean isRefresh, RewardData data) {

    }

    @Override
    public void loadMoreFail() {
        // The flag keeps mPageNum unchanged for the next attempt, while the spinner and the
        // load-more footer both switch to their failure states.
        isLoadMoreFail = true;
        refreshLayout.finishRefresh(false);
        if (mAdapter == null) {
            return;
        }
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        // Lets the presenter end paging directly. It clears the flag and stops the spinner as
        // successful.
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        View view = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRvList.getParent(), false);
        if (mAdapter != null) {
            // Clears rows and sets the no-data page as the empty view, leaving load-more enabled
            // as setEmptyView does.
            mAdapter.getData().clear();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(EarningsData data) {

    }
}

/*
 * Lists the rewards the signed-in user received, page by page, with pull-to-refresh and load-more,
 * and opens the rewarded item when a row is tapped. initView creates an EarningsPresenter, sets up
 * the adapter and refresh layout, and sends the first request. refresh and loadMore change only
 * the shared offset mPageNum and call request, which asks the presenter for the income list.
 * Replies come back through showIncomeListData and the state callbacks, which fill the list or
 * show loading, failure or empty pages and stop the refresh indicator. isLoadMoreFail, set on a
 * failed load-more and cleared by every other result, controls whether loadMore advances the
 * offset.
 */
package com.torvenix.forum.user.earnings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.IncomeRewardAdapter;
import com.torvenix.forum.find.ui.activity.VideoDetailsActivity;
import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.user.earnings.mvp.model.EarningsModel;
import com.torvenix.forum.user.earnings.mvp.presenter.EarningsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * @Des    收益列表界面
 */
public class IncomeRewardFragment extends BaseStateBarLazyFragment implements EarningsContract.View {
    /**
     * Page size per request. It is also the offset step and the size below which a reply is
     * treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private EarningsContract.Presenter mPresenter;
    private RecyclerView mRvList;
    private BaseQuickAdapter mAdapter;
    /**
     * A row offset passed as page_start: 0, then 10, 20 and so on.
     */
    private int mPageNum = 0;
    /**
     * Set after a failed load-more, so the next attempt repeats the same offset.
     */
    private boolean isLoadMoreFail;
    private SmartRefreshLayout refreshLayout;
    private RewardData.RewardBean rewardBean;

    public static IncomeRewardFragment newInstance() {
        Bundle bundle = new Bundle();
        IncomeRewardFragment fragment = new IncomeRewardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_reward_income;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter is created here; setPresenter below stores nothing.
        mPresenter = new EarningsPresenter(this, new EarningsModel());
        mRvList = (RecyclerView) rootView.findViewById(R.id.rv_reward_income);
        refreshLayout = rootView.findViewById(R.id.srl_reward_income);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows come from showIncomeListData.
        mAdapter = new IncomeRewardAdapter(getActivity(), R.layout.item_reward_income, null);
        // Only clicks on this child view are passed to the item-child listener.
        mAdapter.addChildClickViewIds(R.id.layout_income_body);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mRvList.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // First request at offset 0. It is sent before the click listener below is attached.
        request();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The state string selects the destination, each using target_id: 3, 4 or 5 open
                // video details, 0 opens a topic, 1 or 2 open a comment detail, and other states
                // do nothing.
                rewardBean = (RewardData.RewardBean) mAdapter.getData().get(position);
                if (view.getId() == R.id.layout_income_body) {
                    if (rewardBean.getState().equals("3") || rewardBean.getState().equals("4") || rewardBean.getState().equals("5")) {
                        Intent openVideoDetail = new Intent(getContext(), VideoDetailsActivity.class);//跳转视频详情
                        openVideoDetail.putExtra("video_id", rewardBean.getTarget_id());
                        startActivity(openVideoDetail);
                    } else if (rewardBean.getState().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", rewardBean.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity")
                                .with(bundle)
                                .navigation();
                    } else if (rewardBean.getState().equals("1") || rewardBean.getState().equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("b_comment_id", rewardBean.getTarget_id());
                        ARouter.getInstance()
                                .build("/ui/CommentDetailActivity")
                                .with(bundle)
                                .navigation();
                    }
                }
            }
        });

    }

    private void refresh() {
        // showLoadingView clears the rows and, through setEmptyView, enables load-more. The
        // disable step comes after it so it is not overwritten.
        showLoadingView();
        mPageNum = 0;
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        request();
    }

    private void loadMore() {
        // Example: once rows 0-9 are shown the offset moves to 10. If that fetch fails, it stays
        // at 10 for the retry.
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        request();
    }

    private void request() {
        // Parameters are the session token, platform id 1, a statistics id from CheckVersionUtil,
        // the current offset and the page size.
        Map<String, String> map = new HashMap<>();
        //我的打赏数据
        map.put("token", SystemUserCache.getSystemUserCache().token);
        map.put("platform_id", String.valueOf(1));
        map.put("statistics_no", CheckVersionUtil.getTjId(getContext()));
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        mPresenter.getIncomeList(map);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed at the fragment's ON_DESTROY event.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showLoadingView() {
        // Skipped until initView has assigned the list.
        if (mRvList != null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRvList.getParent(), false);
            setEmptyView(emptyView);
        }
    }

    @Override
    public void showErrorView() {
        // The refresh indicator is finished as failed even when the early return below is taken.
        refreshLayout.finishRefresh(false);
        if (BmGlideUtils.checkContext(getActivity())) return;
        if (mRvList != null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRvList.getParent(), false);
            setEmptyView(emptyView);
            // Retry restarts the list from offset 0 through refresh.
            TextView reTry = (TextView) emptyView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            reTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
    }

    /**
     * Clearing the adapter's list directly does not notify it, so notifyDataSetChanged redraws the
     * list before the placeholder page replaces it. Load-more is enabled again at the end.
     */
    private void setEmptyView(View rootView) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(rootView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    /**
     * Left empty: the presenter from initView is kept and the argument is ignored.
     */
    @Override
    public void setPresenter(EarningsContract.Presenter presenter) {

    }

    @Override
    public void showData(EarningsData data) {

    }

    @Override
    public void showExpensesListData(boolean isRefresh, RewardData data) {

    }

    @Override
    public void showIncomeListData(boolean isRefresh, RewardData data) {
        // Any successful reply resets the failure flag, so the next loadMore moves the offset on.
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        if (mAdapter == null) return;
        // A refresh replaces the rows. A load-more appends only a non-null, non-empty page.
        if (isRefresh) {
            mAdapter.setNewData(data.getData());
        } else {
            if (data.getData() != null && data.getData().size() > 0) mAdapter.addData(data.getData());
        }
        // Fewer than PAGE_SIZE rows, with null counted as 0, ends paging. For example, a refresh
        // with 3 rows calls loadMoreEnd(true) and a load-more with 3 calls loadMoreEnd(false).
        // Exactly 10 rows calls loadMoreComplete so another load may follow.
        int size = data.getData() == null ? 0 : data.getData().size();
        if (isRefresh && size < PAGE_SIZE || size < PAGE_SIZE) {
            //完全加载完毕
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Holds the offset for the retry and shows the failed footer.
        isLoadMoreFail = true;
        refreshLayout.finishRefresh(false);
        if (mAdapter != null) mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        if (mAdapter != null) mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        refreshLayout.finishRefresh(true);
        // Replaces any rows with the no-data page and keeps load-more enabled.
        View emptyView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRvList.getParent(), false);
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }
    @Override
    public void showVideoEarningsListData(boolean isRefresh, VideoEarningsEntity data) {
    }

}

/*
 * Shows one paged list of a user's replies, filtered by the type in its arguments, and acts as the
 * View for ReplyPresenter. The first time the page becomes visible, and on pull-to-refresh or
 * retry, refresh resets the offset and asks for page 0. Reaching the list end calls loadMore,
 * which moves the offset on by PAGE_SIZE unless the previous load failed. Both paths build the
 * request in request. The presenter answers through showData, showNoDataView, showErrorView,
 * loadMoreEnd or loadMoreFail, and these settle the refresh header, the load-more footer and the
 * empty view. The host activity must be a ForumUserActivity, because request casts to it.
 */
package com.torvenix.forum.user.reply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.ReplyAdapter;
import com.torvenix.forum.user.reply.bean.ReplyBean;
import com.torvenix.forum.user.reply.mvp.ReplyContract;
import com.torvenix.forum.user.reply.mvp.ReplyModel;
import com.torvenix.forum.user.reply.mvp.ReplyPresenter;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

public class ForumUserReplyPostFragment extends BaseStateBarLazyFragment implements ReplyContract.View {

    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";
    private ReplyContract.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Raw adapter type; it holds ReplyBean items, which the click listener casts back.
     */
    private BaseQuickAdapter mAdapter;

    // 记录页数，下拉刷新时此页会重置成0，上滑加载此页每次+10
    private int mPageNum = 0;
    private static final int PAGE_SIZE = 10;
    private String mTitle;
    private String mType;
    /**
     * Set only by loadMoreFail and cleared by every successful or empty response. While it is set,
     * the next loadMore retries the same offset instead of skipping a page.
     */
    private boolean isLoadMoreFail;
    private ReplyBean replyBean;

    public static ForumUserReplyPostFragment newInstance(String title, String type) {
        ForumUserReplyPostFragment fragment = new ForumUserReplyPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTitle and mType stay null, and request then falls back to type "0".
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mType = getArguments().getString(ARG_TYPE);

        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_reply_post;
    }

    @Override
    public void setPresenter(ReplyContract.Presenter presenter) {
        this.mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions bound with this converter are disposed when the fragment reaches
        // ON_DESTROY, so later responses never reach these views.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void initView(View mRootView) {
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.rlv_fragment_reply_post);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter must exist before initAdapter, because the adapter is constructed with it.
        // The constructor already sets mPresenter through setPresenter, and this assignment stores
        // the same object.
        mPresenter = new ReplyPresenter(this, new ReplyModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with no rows; showData fills it with setNewData or addData.
        mAdapter = new ReplyAdapter(getActivity(), R.layout.layout_item_forum_user_comment, null, mPresenter);
        // Only these two child views raise onItemChildClick. A thumbs click reaches the listener
        // below but matches neither branch.
        mAdapter.addChildClickViewIds(R.id.cb_forum_user_comment_thumbs_num,R.id.cl_user_comment);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                replyBean = (ReplyBean) mAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.cl_user_comment) {
                    // Item state "1" opens the video comment screen for target_id, and state "2"
                    // routes to the topic screen with target_id as topicId. Any other state does
                    // nothing.
                    if (TextUtils.equals("1", replyBean.getState())) {
                        Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                        intent.putExtra("id", String.valueOf(replyBean.getTarget_id()));
                        intent.putExtra("at", true);
                        intent.putExtra("pullUpComment", false);
                        startActivity(intent);
                    } else if (TextUtils.equals("2", replyBean.getState())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", replyBean.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                    }
                }
            }
        });
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        refresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    /**
     * Load-more must be disabled after showLoadingView, because its setEmptyView call turns
     * load-more back on. Disabling it stops the footer from asking for a later offset while page 0
     * is loading.
     */
    private void refresh() {
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    /**
     * Example: after a successful load at offset 10, the next call asks for 20. If that request
     * fails, the offset stays 20, so the retry asks for 20 again.
     */
    private void loadMore() {
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    private void request() {
        Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
        if (mType == null) {
            mType = "0";
        }
        map.put("list_state", mType);
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        // When the host activity gives a non-empty user id, that user's replies are listed.
        // Otherwise the id held in SystemUserCache is used.
        String byUserId = ((ForumUserActivity)getActivity()).getByUserId();
        if (!TextUtils.isEmpty(byUserId)){
            map.put("user_id",byUserId);
        }else {
            map.put("user_id", String.valueOf(SystemUserCache.getSystemUserCache().id));
        }
        if (mPresenter != null) {
            mPresenter.getReplyPostList(map);
        }
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // The placeholder is inflated against the RecyclerView's parent only for its layout
            // parameters and is not attached there. setEmptyView hands it to the adapter.
            View view = getLayoutInflater().inflate(R.layout.view_default_page_loading,
                    (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);

        }
    }

    @Override
    public void showErrorView() {
        // The refresh header is finished as failed before the context check, so it stops even when
        // the check returns early.
        mRefreshLayout.finishRefresh(false);
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View view;
            // With no network connection the network-error page is used, otherwise the
            // load-failure page. Both layouts must contain the retry text view that calls refresh.
            if (!BmNetWorkUtils.isConnected()) {
                view = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error,
                        (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                view = getLayoutInflater().inflate(R.layout.view_default_page_load_failure,
                        (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(view);
            TextView tv_reTry = view.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            tv_reTry.setOnClickListener(v -> refresh());
        }
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View view = getLayoutInflater().inflate(R.layout.view_default_page_no_data,
                    (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);

        }
    }

    private void setEmptyView(View view) {
        if (mAdapter != null) {
            // Clearing the rows lets the adapter display the supplied empty view instead of stale
            // data. Load-more is then switched back on.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<ReplyBean> replyList) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        if (isRefresh) {
            // A first page replaces every row. A later page is appended only when it is non-empty;
            // the presenter sends empty later pages to loadMoreEnd instead.
            mAdapter.setNewData(replyList);
        } else {
            if (replyList.size() > 0) {
                mAdapter.addData(replyList);
            }
        }
        int size = replyList == null ? 0 : replyList.size();
        // Example: a first page of 4 items, fewer than PAGE_SIZE of 10, ends load-more at once. A
        // full first page, or any later page, only completes the current load, so the footer can
        // ask for more.
        if (isRefresh && size < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Records the failure so the next loadMore reuses the offset that just failed.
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
}

/*
 * Shows a paged list of comments, optionally filtered by the "userId" argument, with the LoadSir
 * state views (loading, error, timeout, empty) laid over the refresh layout. initView binds the
 * views, and initData then wraps the refresh layout in LoadSir, builds the adapter, creates the
 * presenter and makes the first request. http() sends the current offset to the presenter, which
 * answers through getCommentBeanList; pull-to-refresh resets the offset to 0, and load-more sets
 * it to the number of items already shown. Tapping a comment opens VideoFromCommentActivity with
 * that comment's video id.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.mvp.contract.GVMyCommentContract;
import com.torvenix.gamevideo.mvp.presenter.GVMyCommentPresenter;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVCommentRvAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GVCommentFragment extends BaseGameVideoFragment implements GVMyCommentContract.View, OnRefreshLoadMoreListener {
    private String userId;
    private RecyclerView mRvComments;
    private GVCommentRvAdapter mGVCommentRvAdapter;
    private List<GVCommentBean> mGVCommentBeans;
    private SmartRefreshLayout mRefreshLayout;

    private GVMyCommentContract.Presenter mPresenter;
    /**
     * Item offset sent as page_start; 0 marks a first load, where failures replace the whole list
     * with a state view and new data replaces the old list instead of being appended.
     */
    private int mPage = 0;
    /**
     * Matches the literal "10" sent as page_max; the short-page check in getCommentBeanList only
     * works while the two agree.
     */
    private int mPageSize = 10;

    private GVCommentBean mGVCommentBean;
    private GVCommentRvAdapter.MyHolder mMyHolder;

    private LoadService mLoadService;

    @Override
    protected int setLayout() {
        return R.layout.gv_fragment_comment;
    }

    @Override
    protected void initView() {
        // Without arguments, userId stays null and http() sends no user_id parameter.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        mRvComments = bindViewById(R.id.rv_comments);
        mRefreshLayout = bindViewById(R.id.refresh_gv_comment);
    }


    @Override
    protected void initData() {
        // The registered LoadService takes the place of the refresh layout, so its state views
        // cover the list until showSuccess is called.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        // The adapter must exist before it is handed to the RecyclerView below; it holds the same
        // list object that getCommentBeanList later fills.
        initAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvComments.setLayoutManager(linearLayoutManager);
        mRvComments.setAdapter(mGVCommentRvAdapter);

        // The presenter must be created before the first http() call, which uses it whenever the
        // network is available.
        mPresenter = new GVMyCommentPresenter(this);
        http();

        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initAdapter() {
        mGVCommentBeans = new ArrayList<>();
        mGVCommentRvAdapter = new GVCommentRvAdapter(getActivity(), mGVCommentBeans);

        mGVCommentRvAdapter.setOnItemViewClickLisnterr(new MyBaseQuickAdapter.OnItemViewClickLisnterr<GVCommentBean,
                GVCommentRvAdapter.MyHolder>() {
            @Override
            public void onClick(GVCommentBean item, GVCommentRvAdapter.MyHolder holder, int viewId) {
                TCAgent.onEvent(getActivity(), "我的短视频主页", "评论-进视频详情");
                // Null guard so a click with no bound item logs the event but opens nothing.
                if (item == null || holder == null) {
                    return;
                }
                mGVCommentBean = item;
                mMyHolder = holder;

                Intent intent = new Intent(getActivity(), VideoFromCommentActivity.class);
                intent.putExtra("id", mGVCommentBean.getVideo_id());
                startActivity(intent);

            }
        });
    }


    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    public void getCommentBeanList(List<GVCommentBean> gvCommentBeans) {
        // Both spinners are stopped whatever started the request, so neither is left running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // A null list means the request failed; only a first load swaps in the error view (network
        // up) or the timeout view (network down), and a failed load-more keeps the items already
        // shown.
        if (gvCommentBeans == null) {
            if (mPage == 0) {
                if (BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(ErrorCallback.class);
                } else {
                    mLoadService.showCallback(TimeoutCallback.class);
                }
            }
            return;
        }

        // An empty first page shows the empty view; an empty later page falls through and turns
        // load-more off, since 0 is less than 10.
        if (gvCommentBeans.size() == 0 && mPage == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            return;
        }

        if (mPage == 0) {
            mGVCommentBeans.clear();
        }

        // A short page means no more data, e.g. 7 items returned for a page size of 10 disables
        // load-more, while a full 10 keeps it on.
        if (gvCommentBeans.size() < mPageSize) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mLoadService.showSuccess();
        mGVCommentBeans.addAll(gvCommentBeans);
        mGVCommentRvAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page start is the offset of the next item, not a page index
        mPage = mGVCommentBeans.size();
        http();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the answer replace the current list rather than be appended.
        mPage = 0;
        http();
    }

    private void http() {
        Map<String, String> publicParams = GVHttpUtils.getPublicParams(getActivity());
        publicParams.put("page_start", String.valueOf(mPage));
        publicParams.put("page_max", "10");
        if (!TextUtils.isEmpty(userId)) {
            publicParams.put("user_id", userId);
        }

        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getCommentBeanList(publicParams);
        } else {
            // Passing false marks the refresh as failed; the timeout view only replaces a first
            // load, so items already shown stay visible.
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore();
            if (mPage == 0) {
                mLoadService.showCallback(TimeoutCallback.class);
            }
            BMToast.show(getActivity(), "请检查网络");
        }

    }

    @Override
    public void alterPraise(GVDataObject dataObject) {

    }

}

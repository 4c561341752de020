/*
 * Shows a paged list of audit entries in a swipe-to-refresh RecyclerView, loading them through
 * AuditPresenter, which reports back through the AuditView methods here. onViewCreated reads the
 * forum id. initDate then creates the presenter and requests the first page of 10. initView wraps
 * AuditAdapter in a BaseLoadMoreAdapter whose load callback posts further page requests while
 * isLoad is true. Responses land in showAuditList, which replaces or appends data by page index,
 * or in showAuditListState, and both report to the ILoadCallback stored by the latest load. Pulls
 * to refresh are throttled to one per 2050 ms, and tapping a row opens CommentDetailActivity for
 * that comment.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.AuditInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.AuditActivity;
import com.pellanix.forum.ui.CommentDetailActivity;
import com.pellanix.forum.ui.adapter.AuditAdapter;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.AuditPresenter;
import com.pellanix.forum.ui.view.AuditView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核
 */

public class CommentAuditFragment extends BamenFragment implements AuditView {
    @BindView(R.id.swipe_refresh_Layout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_post)
    PageRecyclerView recyclerPost;
    /**
     * Bound to the looper of the thread that creates the fragment; runnables posted here run on a
     * later pass of that loop rather than inside the calling listener.
     */
    private Handler mHandler = new Handler();

    private String mForumId;
    private AuditAdapter mAuditAdapter;
    private ArrayList<AuditInfo> mAuditData;
    private ArrayList<AuditInfo> mAuditLoadData;
    private AuditPresenter mPresenter;
    /**
     * Time in milliseconds of the most recent pull-to-refresh gesture, whether it was accepted or
     * not; it is compared against the current time to throttle refreshes.
     */
    private long lastTime;

    @BindView(R.id.csv)
    ContentStatusView csv;
    @BindView(R.id.id_activity_offline)
    LinearLayout mLayoutOffLine;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout mLayoutLoadLose;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout mEmptyView;

    private LinearLayoutManager mLinearLayoutManager;    
    private BaseLoadMoreAdapter<AuditInfo> mAdapter;
    /**
     * Callback from the most recent load request; showAuditList and showAuditListState report
     * success, empty or failure through it, so a load must have set it before a presenter response
     * arrives.
     */
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    /**
     * Page index of the latest load request; showAuditList uses it to decide between replacing and
     * appending the data.
     */
    private int mPageindex = 0;
    /**
     * Counts initDate calls so that only the first one creates the presenter and sends the initial
     * request.
     */
    private int requestNumb = 1;
    /**
     * Gates load-more requests. It is set true when a list arrives or a refresh starts, and false
     * when the presenter reports an empty or failed list, so after such a state further load calls
     * send nothing until the next refresh.
     */
    public boolean isLoad = false;

    public static CommentAuditFragment newInstance() {
        Bundle bundle = new Bundle();
        CommentAuditFragment fragment = new CommentAuditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_audit;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null when the arguments lack the "forumId" key, as the empty bundle from
            // newInstance does; that value is then passed on to every getCheckList call.
            mForumId = arguments.getString("forumId");
        }
        initDate();
    }

    private void initDate() {
        // First call only: page 0 with size 10 is requested directly, before the load-more adapter
        // exists. requestNumb is bumped afterwards, so a repeat call just rebuilds the views.
        if (requestNumb == 1){
            mPresenter = new AuditPresenter(getActivity(), this);
            mPresenter.getCheckList("3", 0, 10, mForumId);
        }
        requestNumb ++;
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setProgressViewOffset(false, 150, 350);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerPost.setLayoutManager(mLinearLayoutManager);
        mAuditAdapter = new AuditAdapter(getContext(), mPresenter, "3");
        mAdapter = new BaseLoadMoreAdapter<>(mAuditAdapter,"");
        // BaseLoadMoreAdapter calls this with the page to fetch and a callback. Both are saved in
        // fields because the presenter's answer arrives later, through showAuditList or
        // showAuditListState.
        mAdapter.setLoadCallback(new BaseLoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void load(int pageIndex, final int pageSize, BaseLoadMoreAdapter.ILoadCallback callback) {
                mCallback = callback;
                mPageindex = pageIndex;
                // The request is deferred to the handler, and mPageindex is read only when the
                // runnable runs, so a newer load arriving before then changes which page is
                // requested.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isLoad==true){
                            mPresenter.getCheckList("3", mPageindex, pageSize, mForumId);
                        }
                    }
                });
            }
        });
        recyclerPost.setAdapter(mAdapter);
        initEvent();
    }

    private List<AuditInfo> mDataSet;
    private void initEvent() {
        // Row clicks read the comment id, by adapter position, from the list that getDataSet
        // returned here.
        mDataSet = mAuditAdapter.getDataSet();
        mAuditAdapter.setOnItemClickListener(new BMBaseAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("b_comment_id", mDataSet.get(position).b_comment_id);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // Example: pulls at 10,000 ms and 11,000 ms differ by 1,000, below 2,050, so the
                // second pull only stops the spinner. Because lastTime is updated on every pull,
                // repeated quick pulls keep extending the wait.
                if ((System.currentTimeMillis()-lastTime)>=2050){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isLoad must be true before refresh so that the load callback it
                            // triggers actually reaches the presenter.
                            isLoad = true;
                            refresh(mAdapter);
                        }
                    });
                }else {
                    if(swipeRefreshLayout!=null){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
                lastTime = System.currentTimeMillis();
            }
        });
        recyclerPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Refresh is enabled only while the first attached child's top edge is at or below
                // the list's top. An empty list counts as top 0 and stays enabled.
                int topPosition = 0;
                if (recyclerView == null
                        || recyclerView.getChildCount() == 0) {
                    topPosition = 0;
                } else {
                    View firstView = recyclerView.getChildAt(0);
                    topPosition = firstView.getTop();
                }
                swipeRefreshLayout.setEnabled(topPosition >= 0);
            }
        });
    }

 
    @Override
    public void showCheckContent(MsgInfo commonBean) {
        BMToast.showSingleToast(getContext(), commonBean.msg);
    }

    @Override
    public void showAuditNum(AuditBean talkBean) {
        
    }

    @Override
    public void showAuditList(AuditBean talkBOardBean) {
        isLoad = true;
        // Page indexes 0 through 9 replace the list, and any higher index appends to it. For
        // example, a refresh (index 0) replaces the data, while index 10 appends.
        if(mPageindex>=0&&mPageindex<10){
            mAuditData = talkBOardBean.data;
            mAuditAdapter.updateData(mAuditData);
            mCallback.onSuccess();
        }else {
            mAuditLoadData = talkBOardBean.data;
            mAuditAdapter.appendData(mAuditLoadData);
            mCallback.onSuccess();
        }
    }

    @Override
    public void showAuditListState(int state) {
        isLoad = false;
        // Empty result: the adapter's list is cleared in place, the load callback is told there is
        // no data, and the wrapper redraws.
        if(state == AuditActivity.KEY_AUDIT_LIST_EMPTY_CODE){
            mAuditAdapter.getDataSet().clear();
            mCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        }else if(state == AuditActivity.KEY_AUDIT_LIST_MORE_CODE){
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refresh(final BaseLoadMoreAdapter adapter) {

        // Calls the adapter's own load callback for page 0, size 10, with a fresh callback. That
        // callback replaces mCallback, so the next response sets the adapter's has-more or no-data
        // state and redraws it.
        adapter.getmOnLoad().load(0, 10, new BaseLoadMoreAdapter.ILoadCallback() {
            @Override
            public void onSuccess() {
                adapter.setHasMoreData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                adapter.setNoMoreData();
            }

            @Override
            public void onEmpty() {
                 adapter.setNoData();
            }

            @Override
            public void onEmptyPage() {
                adapter.setNoDataPage();
            }
        });
        // The spinner is stopped right after the request is posted, not when the response arrives.
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String title) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's link to this fragment as its AuditView when the fragment is
        // destroyed.
        mPresenter.detachAuditView();
    }
}

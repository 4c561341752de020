/*
 * Shows the replies awaiting moderation for one forum in a RecyclerView with a load-more wrapper,
 * and requests them from AuditPresenter with type "2". The presenter answers through the AuditView
 * callbacks. showAuditList fills or extends the rows, showAuditListState handles empty and
 * failed-more results, and showAuditNum forwards count data on the EventBus. Each request after
 * the first goes through the load callback registered in initView. That callback stores the
 * adapter's ILoadCallback in mCallback so later presenter callbacks can report to it. The isLoad
 * flag gates those requests and is switched by results and by pull-to-refresh.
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

import org.greenrobot.eventbus.EventBus;

public class ReplyAuditFragment extends BamenFragment implements AuditView {

    @BindView(R.id.swipe_refresh_Layout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_post)
    PageRecyclerView recyclerPost;
    @BindView(R.id.csv)
    ContentStatusView csv;
    private AuditAdapter mAuditAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private String mForumId;
    /**
     * Time of the last pull-to-refresh gesture, whether or not it was accepted, used to throttle
     * refreshes.
     */
    private long lastTime;
    private Handler mHandler = new Handler();
    private BaseLoadMoreAdapter<AuditInfo> mAdapter;

    private AuditPresenter mPresenter;
    /**
     * Page index of the latest load request; showAuditList reads it to decide between replacing
     * and appending rows.
     */
    private int mPageindex = 0;
    /**
     * Starts at 1 and is incremented on every initDate call, so only the first call creates the
     * presenter and sends the initial request.
     */
    private int requestNumb = 1;
    /**
     * Set by the load callback each time the adapter asks for data, and invoked by showAuditList
     * and showAuditListState to report the outcome.
     */
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    private List<AuditInfo> mDataSet;
    private ArrayList<AuditInfo> mAuditData;
    private ArrayList<AuditInfo> mAuditLoadData;

    @BindView(R.id.id_activity_offline)
    LinearLayout mLayoutOffLine;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout mLayoutLoadLose;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout mEmptyView;
    /**
     * True after a list arrives or a refresh starts, false after an empty or failed-more state;
     * load-more requests are only sent while it is true.
     */
    public boolean isLoad = false;

    public static ReplyAuditFragment newInstance() {
        Bundle args = new Bundle();
        ReplyAuditFragment fragment = new ReplyAuditFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int layoutId() {
        return R.layout.dz_fragment_audit;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mForumId = bundle.getString("forumId");
        }
        initDate();
    }
    private void initDate() {
        if (requestNumb == 1) {
            mPresenter = new AuditPresenter(getActivity(), this);
            // Initial request: page index 0, ten items, for the forum id taken from the arguments.
            mPresenter.getCheckList("2", 0, 10, mForumId);
        }
        requestNumb = requestNumb + 1;
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setProgressViewOffset(false, 150, 350);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerPost.setLayoutManager(mLinearLayoutManager);
        mAuditAdapter = new AuditAdapter(getContext(), mPresenter, "2");
        // The load-more wrapper owns paging and calls the callback below with the page index and
        // size it wants.
        mAdapter = new BaseLoadMoreAdapter<>(mAuditAdapter, "");
        mAdapter.setLoadCallback(new BaseLoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void load(int pageIndex, final int pageSize, BaseLoadMoreAdapter.ILoadCallback callback) {
                mCallback = callback;
                mPageindex = pageIndex;
                // The request is posted rather than run inline, so it executes on a later pass of
                // the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After an empty or end-of-list result this stays false, so scrolling
                        // issues no request until a refresh or a new list sets it again.
                        if (isLoad) {
                            mPresenter.getCheckList("2", mPageindex, pageSize, mForumId);
                        }
                    }
                });
            }
        });
        recyclerPost.setAdapter(mAdapter);
        initEvent();
    }

    private void initEvent() {
        mDataSet = mAuditAdapter.getDataSet();
        mAuditAdapter.setOnItemClickListener(new BMBaseAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent mIntentMsgDetail = new Intent(getContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // Uses the adapter's data set list fetched once in initEvent, so position indexes
                // whatever that list holds at click time.
                bundle.putString("b_comment_id",  mDataSet.get(position).id);
                bundle.putString("forumId", mForumId);
                bundle.putBoolean("jumpState", true );
                mIntentMsgDetail.putExtras(bundle);
                getActivity().startActivity(mIntentMsgDetail);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls within 2050 ms of the previous pull are rejected; for example, pulls at 0,
                // 1000 and 2500 ms are accepted, rejected, rejected, because lastTime moves to
                // 1000 on the rejected one.
                if (System.currentTimeMillis() - lastTime >= 2050) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isLoad = true;
                            // Refreshes the pending count alongside the list reload.
                            mPresenter.getCheckNum(mForumId);
                            refresh(mAdapter);
                        }
                    });
                } else if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Updated on every pull, including rejected ones, so repeated quick pulls keep
                // extending the wait.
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
                int firstVisibleItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // Holds the pixel top of the first attached child, not a position; it goes
                    // negative once that child scrolls above the list edge.
                    firstVisibleItemPosition = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is enabled only while the first child's top is at or below the
                // list's top, so it cannot start mid-scroll.
                swipeRefreshLayout.setEnabled(firstVisibleItemPosition >= 0);
            }

        });

    }

    @Override
    public void showCheckContent(MsgInfo msgInfo) {
        BMToast.showSingleToast(getContext(), msgInfo.msg);
        // After an audit action the counts are requested again so the shown totals follow the
        // change.
        mPresenter.getCheckNum(mForumId);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void showError(String message) {
    }


    @Override
    public void showAuditList(AuditBean auditBean) {
        isLoad = true;
        // Page index 0 to 9 replaces the rows, for example the refresh load with 0; 10 or more
        // appends them, as does a negative index.
        if (mPageindex < 0 || mPageindex >= 10) {
            mAuditLoadData = auditBean.data;
            mAuditAdapter.appendData(mAuditLoadData);
            mCallback.onSuccess();
        } else {
            mAuditData = auditBean.data;
            mAuditAdapter.updateData(mAuditData);
            mCallback.onSuccess();
        }
    }


    @Override
    public void showAuditListState(int state) {
        // Blocks further load-more requests until a refresh or a successful list resets the flag.
        isLoad = false;
        if (state == AuditActivity.KEY_AUDIT_LIST_EMPTY_CODE) {
            // The empty code clears the existing rows before the wrapper is told there is no data.
            mAuditAdapter.getDataSet().clear();
            mCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        } else if (state == AuditActivity.KEY_AUDIT_LIST_MORE_CODE) {
            // With the refresh callback below, this marks the list as having no more data.
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAuditNum(AuditBean uditBean) {
        // Any EventBus subscriber for AuditBean receives the counts.
        EventBus.getDefault().post(uditBean);
    }

    private void refresh(final BaseLoadMoreAdapter adapter) {
        // Calls the load callback registered in initView directly with page 0 and size 10. Its
        // ILoadCallback becomes mCallback and maps presenter results to the wrapper's states.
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
        // The spinner is stopped as soon as the request is issued, not when the response arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view so the presenter stops calling back into a destroyed fragment.
        mPresenter.detachAuditView();

    }
}

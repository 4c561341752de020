/*
 * Shows a paged, pull-to-refresh list of items awaiting audit for one forum, and opens the topic
 * screen when a row is tapped. Requests go out through AuditPresenter, and results come back
 * through the AuditView callbacks, which fill AuditAdapter wrapped in a BaseLoadMoreAdapter. The
 * adapter's load callback saves the page index and its ILoadCallback in fields, and the result
 * callbacks read them back, so each result is handled against the most recent load request. The
 * isLoad flag gates load-more requests, and count results are posted on the default EventBus.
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

import butterknife.BindView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.AuditInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.AuditActivity;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.adapter.AuditAdapter;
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

public class PostAuditFragment extends BamenFragment implements AuditView {

    @BindView(R.id.swipe_refresh_Layout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_post)
    PageRecyclerView recyclerPost;
    @BindView(R.id.csv)
    ContentStatusView csv;
    @BindView(R.id.id_activity_offline)
    LinearLayout mLayoutOffLine;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout mLayoutLoadLose;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout mEmptyView;
    /**
     * Built with no Looper argument, so it posts to the thread that created the fragment;
     * presenter calls are deferred through it rather than run inside adapter or refresh callbacks.
     */
    private Handler mHandler = new Handler();
    private BaseLoadMoreAdapter<AuditInfo> mAdapter;
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    private AuditAdapter mAuditAdapter;
    private ArrayList<AuditInfo> mAuditData;
    private ArrayList<AuditInfo> mAuditLoadData;
    private AuditPresenter mPresenter;
    /**
     * Page index from the latest load request; showAuditList replaces the list for 0 to 9 and
     * appends from 10 up.
     */
    private int mPageindex = 0;
    private String mForumId;
    private List<AuditInfo> mDataSet;
    /**
     * Counts initDate calls on this instance, so a recreated view reuses the existing presenter
     * and skips the first fetch.
     */
    private int requestNumb = 1;

    /**
     * Set by list data and by a manual refresh, cleared by an empty or no-more state; while false,
     * load-more requests are dropped.
     */
    public boolean isLoad = false;
    /**
     * Time of the last pull gesture, including pulls that were ignored.
     */
    private long lastTime;


    /**
     * The arguments Bundle starts empty, so forumId reads as null unless a caller adds it before
     * the view is created.
     */
    public static PostAuditFragment newInstance() {
        Bundle args = new Bundle();
        PostAuditFragment fragment = new PostAuditFragment();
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

    /**
     * Only the first call creates the presenter and asks for 10 items from index 0; the list UI is
     * rebuilt on every call.
     */
    private void initDate() {
        if (requestNumb == 1) {
            mPresenter = new AuditPresenter(getActivity(), this);
            mPresenter.getCheckList("1", 0, 10, mForumId);
        }
        requestNumb++;
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setProgressViewOffset(false, 150, 350);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerPost.setLayoutManager(manager);
        mAuditAdapter = new AuditAdapter(getContext(), mPresenter, "1");
        mAdapter = new BaseLoadMoreAdapter<>(mAuditAdapter, "");
        // The callback and index are stored because showAuditList and showAuditListState report
        // through them later.
        mAdapter.setLoadCallback((int pageIndex, int pageSize, BaseLoadMoreAdapter.ILoadCallback callback) -> {
            mCallback = callback;
            mPageindex = pageIndex;
            mHandler.post(() -> {
                if (isLoad) {
                    mPresenter.getCheckList("1", mPageindex, pageSize, mForumId);
                }
            });
        });
        recyclerPost.setAdapter(mAdapter);
        initEvent();
    }

    private void initEvent() {
        // Captured once, so row taps look up ids in whatever list getDataSet returned at setup.
        mDataSet = mAuditAdapter.getDataSet();
        mAuditAdapter.setOnItemClickListener((View v, int position) -> {
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", mDataSet.get(position).id);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Debounce: with pulls at 0, 1500 and 3000 ms, only the first runs. The second is 1500
            // ms after the first, and the third is 1500 ms after the ignored second, because
            // lastTime moves on every pull.
            if ((System.currentTimeMillis() - lastTime) >= 2050) {
                mHandler.post(() -> {
                    isLoad = true;
                    mPresenter.getCheckNum(mForumId);
                    refresh(mAdapter);
                });
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            lastTime = System.currentTimeMillis();
        });
        recyclerPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // An empty list counts as being at the top; otherwise a negative top on the first
                // child means the list is scrolled down, and pull-to-refresh is disabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void refresh(final BaseLoadMoreAdapter adapter) {
        // Calls the stored load handler directly for 10 items from index 0, with a fresh callback
        // that maps each outcome to an adapter state.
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

        // Stops the spinner right after the request is issued, without waiting for its result.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCheckContent(MsgInfo msgInfo) {
        BMToast.showSingleToast(getContext(),msgInfo.msg);
        // Re-fetches the counts after an audit action so that EventBus listeners see new numbers.
        mPresenter.getCheckNum(mForumId);
    }

    @Override
    public void showAuditList(AuditBean auditBean) {
        isLoad = true;
        // A first-page result (index 0) replaces the rows; a result for index 10 or higher is
        // appended.
        if (mPageindex >= 0 && mPageindex < 10) {
            mAuditData = auditBean.data;
            mAuditAdapter.updateData(mAuditData);
            mCallback.onSuccess();

        } else {
            mAuditLoadData = auditBean.data;
            mAuditAdapter.appendData(mAuditLoadData);
            mCallback.onSuccess();
        }
    }

    @Override
    public void showAuditListState(int state) {
        isLoad = false;
        // Any other state code only clears isLoad and leaves the list unchanged.
        if (state == AuditActivity.KEY_AUDIT_LIST_EMPTY_CODE) {
            mAuditAdapter.getDataSet().clear();
            mCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        } else if (state == AuditActivity.KEY_AUDIT_LIST_MORE_CODE) {
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAuditNum(AuditBean auditBean) {
        // Any subscriber on the default bus receives the raw AuditBean.
        EventBus.getDefault().post(auditBean);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are reloaded on every resume; this relies on onViewCreated having already created
        // the presenter.
        mPresenter.getCheckNum(mForumId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachAuditView();
    }




    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}

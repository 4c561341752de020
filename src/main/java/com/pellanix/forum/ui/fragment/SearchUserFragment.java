/*
 * Lists users that match a search key, taken from the response's list_moderator, in a
 * pull-to-refresh list paged by a load-more adapter. A sticky SearchEvent sets the key and
 * requests page 0. The presenter answers through showSearchUserList, showListEmpty or showError,
 * which fill the inner adapter and report to the ILoadCallback stored by the latest adapter load.
 * isLoad decides whether adapter-driven page requests reach the presenter. The EventBus
 * subscription lasts from the first created view until onDestroy, and isShowHint shows or hides a
 * hint text view.
 */
package com.pellanix.forum.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.eventbus.SearchEvent;
import com.pellanix.forum.http.bean.forum.SearchUserBean;
import com.pellanix.forum.http.bean.forum.SearchUserData;
import com.pellanix.forum.ui.BBSSearchActivity;
import com.pellanix.forum.ui.adapter.SearchUserAdapter;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.SearchUserPresenter;
import com.pellanix.forum.ui.view.SearchUserView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends BamenFragment implements SearchUserView {
    /**
     * 刷新控件
     */
    @BindView(R.id.swipe_refresh_Layout)
    PageSwipeRefreshLayout swipeRefreshLayout;

    /**
     * 子显示视图
     */
    @BindView(R.id.recycler_search_user)
    PageRecyclerView recyclerPost;

    /**
     * 空视图
     */
    @BindView(R.id.csv)
    ContentStatusView csv;

    /**
     * 无网络页面
     */
    @BindView(R.id.id_activity_offline)
    LinearLayout mLayoutOffLine;

    /**
     * 加载异常页面
     */
    @BindView(R.id.id_activity_loadlose)
    LinearLayout mLayoutLoadLose;

    /**
     * 数据为空页面
     */
    @BindView(R.id.id_activity_emptyView)
    LinearLayout mEmptyView;

    /**
     * 搜索用户提示语
     */
    @BindView(R.id.tv_search_user_hint)
    TextView mTvSearchUserHint;

    /**
     * Load-more wrapper the list displays; it holds the no-data, no-more and has-more states
     * around mSearchAdapter.
     */
    private BaseLoadMoreAdapter<SearchUserData> mAdapter;


    /**
     * Previous pull time, set on every pull; its initial 0 lets the first pull through.
     */
    private long lastTime;
    private SearchUserAdapter mSearchAdapter;
    /**
     * Posts work to the looper of the thread that constructed the fragment, so requests run after
     * the current callback returns.
     */
    private Handler mHandler = new Handler();
    /**
     * Receives the outcome of the latest adapter load; each new load request replaces it.
     */
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    /**
     * A value from 0 to 9 makes showSearchUserList replace the rows; 10 and above makes it append.
     */
    private int mPageIndex = 0;
    /**
     * 是否继续加载数据
     */
    public boolean isLoad = false;

    private SearchUserPresenter mPresenter;
    /**
     * Key of the last SearchEvent, reused for every adapter-driven page.
     */
    private String mSearchKey;


    /**
     * The bundle carries nothing; the key comes only from the sticky event.
     */
    public static SearchUserFragment newInstance() {

        Bundle args = new Bundle();

        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int layoutId() {
        return R.layout.dz_fragment_search_user;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per fragment instance, so a recreated view keeps the same presenter.
        if (mPresenter == null) {
            mPresenter = new SearchUserPresenter(activity, this);
        }
        initView();
        // After the presenter and the list exist: the sticky key of a search made before this tab was
        // created arrives here.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because unregistering happens only in onDestroy: when the view is recreated
            // for the same fragment, the subscriber is still registered, and EventBus would reject
            // a second register.
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        swipeRefreshLayout.setProgressViewOffset(false, 150, 350);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerPost.setLayoutManager(manager);
        mSearchAdapter = new SearchUserAdapter(getContext());
        mAdapter = new BaseLoadMoreAdapter<>(mSearchAdapter, "custom");
        // Stores the callback and start page so the presenter's answer can be routed back, then
        // posts the request; it is sent only while isLoad is set, so nothing is fetched before the
        // first result or after an empty one.
        mAdapter.setLoadCallback((startPage, pageSize, onLoading) -> {
            mCallback = onLoading;
            mPageIndex = startPage;
            mHandler.post(() -> {
                if (isLoad) {
                    mPresenter.getSearchTopicList(mSearchKey, mPageIndex, pageSize);
                }
            });

        });
        recyclerPost.setAdapter(mAdapter);
        initEvent();

    }

    /**
     * 控制提示语
     *
     * @param isHint 是否显示
     */
    public void isShowHint(boolean isHint) {
        // Null before the view is bound and after unbind clears the field, so a call outside the
        // view's lifetime does nothing.
        if (mTvSearchUserHint != null) {
            if (isHint) {
                mTvSearchUserHint.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden hint takes no space.
                mTvSearchUserHint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置刷新监听的事件
     */
    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pulls less than 2050 ms after the previous pull are dropped. Because lastTime is
            // updated on every pull, pulls at t, t+1000 and t+2500 run only the first, with gaps
            // of 1000 and 1500 ms.
            if (System.currentTimeMillis() - lastTime >= 2050) {
                mHandler.post(() -> {
                    // Re-enables paging that an empty report may have turned off, before page 0 is
                    // loaded.
                    isLoad = true;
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
                int firstVisibleItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstVisibleItemView = recyclerView.getChildAt(0);
                    // Negative when the first attached child sits partly above the list edge; it
                    // stays 0 when the list has no children.
                    firstVisibleItemPosition = firstVisibleItemView.getTop();
                }
                // Refresh is enabled only while that top is at or below the edge, so a downward
                // drag in mid-list scrolls rather than refreshes.
                swipeRefreshLayout.setEnabled(firstVisibleItemPosition >= 0);
            }
        });
    }


    /**
     * 下拉刷新的数据
     *
     * @param adapter
     */
    private void refresh(BaseLoadMoreAdapter adapter) {
        // Requests page 0 with size 10 through the adapter's loader; each outcome is mapped to an
        // adapter state, and success also allows further pages.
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
        // The spinner stops once the load is issued, without waiting for the presenter.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sticky, so registering replays the last posted SearchEvent. Page 0 is requested directly,
     * past the isLoad check, so a new key is searched even after paging was stopped.
     */
    @Subscribe(sticky = true)
    public void getSearchKey(SearchEvent searchEvent) {
        mPageIndex = 0;
        mSearchKey = searchEvent.getSearchKey();
        mPresenter.getSearchTopicList(searchEvent.getSearchKey(), 0, 10);
    }

    @Override
    public void showError(String errorMsg) {
        // Shows the message, then ends the pending load as a failure and redraws.
        BMToast.showSingleToast(getContext(), errorMsg);
        mCallback.onFailure();
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSearchUserList(SearchUserBean topicInfo) {
        // Any result re-enables paging. After a new key, mPageIndex 0 replaces the rows; a load
        // whose start page is 10 appends them.
        isLoad = true;
        if (mPageIndex >= 0 && mPageIndex < 10) {
            ArrayList<SearchUserData> dataSet = topicInfo.data.list_moderator;
            mSearchAdapter.updateData(dataSet);
            mCallback.onSuccess();
        } else {
            ArrayList<SearchUserData> dataSet = topicInfo.data.list_moderator;
            mSearchAdapter.appendData(dataSet);
            mCallback.onSuccess();
        }
    }

    @Override
    public void showListEmpty(int state) {
        // Stops adapter-driven loads until a result or an accepted pull. The empty code clears the
        // rows and shows the no-data state, the more code ends the load as a failure, and any
        // other code only stops paging.
        isLoad = false;
        if (state == BBSSearchActivity.KEY_LIST_EMPTY_CODE) {
            mSearchAdapter.getDataSet().clear();
            mCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        } else if (state == BBSSearchActivity.KEY_LIST_MORE_CODE) {
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment itself is destroyed, which is why onViewCreated
        // checks isRegistered before registering.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachAuditView();
        }

    }

}

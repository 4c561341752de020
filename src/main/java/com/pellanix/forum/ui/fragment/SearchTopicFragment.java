/*
 * Lists topics that match a search key in a pull-to-refresh list, which pages through a load-more
 * adapter. A sticky SearchEvent supplies the key and requests page 0. The presenter answers
 * through showSearchTopicList, showListEmpty or showError, which fill the inner adapter and report
 * to the ILoadCallback last handed over by the load-more adapter. The isLoad flag gates the page
 * requests that adapter makes: a result or an accepted pull turns it on, and an empty report turns
 * it off.
 */
package com.pellanix.forum.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.eventbus.SearchEvent;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.BBSSearchActivity;
import com.pellanix.forum.ui.adapter.SearchTopicAdapter;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.SearchTopicPresenter;
import com.pellanix.forum.ui.view.SearchTopicView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTopicFragment extends BamenFragment implements SearchTopicView {


    /**
     * 刷新控件
     */
    @BindView(R.id.swipe_refresh_Layout)
    PageSwipeRefreshLayout swipeRefreshLayout;


    /**
     * 子显示视图
     */
    @BindView(R.id.recycler_search_topic)
    PageRecyclerView recyclerPost;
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
     * Load-more wrapper around mSearchAdapter; it is the adapter the RecyclerView shows, and it
     * carries the no-data, no-more and has-more states.
     */
    private BaseLoadMoreAdapter<TopicListInfo> mAdapter;


    /**
     * Time of the previous pull, whether it was accepted or dropped; because it starts at 0, the
     * first pull always passes the 2050 ms check.
     */
    private long lastTime;
    private SearchTopicAdapter mSearchAdapter;
    /**
     * Defers page requests and refreshes to a later turn of the looper of the thread that
     * constructed the fragment, outside the adapter and widget callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Receives the presenter's outcome for the latest adapter load; each load request replaces it.
     */
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    /**
     * Start page of the latest request; showSearchTopicList replaces the rows for 0 to 9 and
     * appends for 10 and up.
     */
    private int mPageIndex = 0;
    /**
     * 是否继续加载数据
     */
    public boolean isLoad = false;

    private SearchTopicPresenter mPresenter;
    private String mSearchKey;


    /**
     * The bundle stays empty; the search key arrives only through the sticky SearchEvent.
     */
    public static SearchTopicFragment newInstance() {

        Bundle args = new Bundle();

        SearchTopicFragment fragment = new SearchTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_search_topic;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter == null) {
            mPresenter = new SearchTopicPresenter(activity, this);
        }
        initView();
        // After the presenter and the list exist: the sticky key of a search made before this tab was
        // created arrives here.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        swipeRefreshLayout.setProgressViewOffset(false, 150, 350);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerPost.setLayoutManager(manager);
        mSearchAdapter = new SearchTopicAdapter(getContext(), "1");
        mAdapter = new BaseLoadMoreAdapter<>(mSearchAdapter, "custom");
        // The callback and page are stored before the request is posted, so the answer can be
        // routed back. The request is only sent while isLoad is set, so paging stays idle before
        // the first result and after an empty one.
        mAdapter.setLoadCallback((startPage, pageSize, onLoading) -> {
            mCallback = onLoading;
            mPageIndex = startPage;
            mHandler.post(() -> {
                if (isLoad) {
                    mPresenter.getSearchTopicList(mSearchKey, mPageIndex, pageSize,"");
                }
            });

        });
        recyclerPost.setAdapter(mAdapter);
        initEvent();

    }


    /**
     * 设置刷新监听的事件
     */
    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull within 2050 ms of the previous one is dropped and its spinner stopped.
            // lastTime moves on every pull, so of pulls at t, t+1000 and t+2500 only the first
            // runs, because the gaps are 1000 and 1500 ms.
            if (System.currentTimeMillis() - lastTime >= 2050) {
                mHandler.post(() -> {
                        // Turns paging back on, since showListEmpty may have switched it off,
                        // before page 0 is requested.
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
                // Top of the first attached child: negative once it is scrolled partly above the
                // list edge, and 0 for an empty list.
                int firstVisibleItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstVisibleItemView = recyclerView.getChildAt(0);
                    firstVisibleItemPosition = firstVisibleItemView.getTop();
                }
                // Pull-to-refresh is allowed only while that top is at or below the edge, so
                // dragging down mid-list scrolls the list instead.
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
        // Loads page 0 with size 10 through the adapter's loader; the callback turns each outcome
        // into an adapter state, and success also marks more data as available.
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
        // The spinner stops as soon as the load is issued, not when the presenter answers.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sticky, so registering delivers the last posted SearchEvent. Page 0 is requested directly,
     * skipping the isLoad check, so a new key is searched even after an empty result stopped
     * paging.
     */
    @Subscribe(sticky = true)
    public void getSearchKey(SearchEvent searchEvent) {
        mPageIndex=0;
        mSearchKey = searchEvent.getSearchKey();
        mPresenter.getSearchTopicList(searchEvent.getSearchKey(), 0, 10,"");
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
    public void showSearchTopicList(TopicListInfo topicInfo) {
        // Any result re-enables paging. With mPageIndex 0 after a new key, the rows are replaced;
        // a load that starts at page 10 appends them instead.
        isLoad = true;
        if (mPageIndex >= 0 && mPageIndex < 10) {
            ArrayList<TopicInfo> dataSet = topicInfo.data;
            mSearchAdapter.updateData(dataSet);
            mCallback.onSuccess();
        } else {
            ArrayList<TopicInfo> dataSet = topicInfo.data;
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
    public void onDestroyView() {
        // Undoes the register call in onViewCreated, so the next view can register again; EventBus
        // refuses a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only set if onViewCreated ran at least once.
        if (mPresenter != null) {
            mPresenter.detachAuditView();
        }

    }
}

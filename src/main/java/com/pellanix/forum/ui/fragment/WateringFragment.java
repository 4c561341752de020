/*
 * Shows one forum board as a paged list: a header item for the board, then pages of ten topics.
 * IndexPageHelper drives paging. Page 1 loads the board info through the presenter's initialized
 * call. Page 2 and later load topics at offset (page - 2) * 10 with the current sort filters.
 * Presenter results come back through the BoradDetailView methods, which wrap each record in a
 * ForumTempsInfo and pass it to the helper or show one of the offline, failure, empty or
 * no-permission pages. EventBus events and activity results remove a deleted topic or reload the
 * first topic page. MoveToPosition and RecyclerViewListener together scroll a row to the top of
 * the list.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.adapter.BoradDetailAdapter;
import com.pellanix.forum.ui.interfaces.BoradDetailSortModeListener;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.FooterStatusView;
import com.pellanix.forum.widget.recyclerview.helper.IndexPageHelper;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WateringFragment extends Fragment implements BoradDetailSortModeListener, BoradDetailView {
    private View mPostView;
    /**
     * Model style set on every topic item built in showTopicInfo.
     */
    public static String STYLE = "water";

    @BindView(com.torvenix.forum.R.id.recyclerView)
    PageRecyclerView forum_recycle;
    @BindView(R.id.swipeRefreshLayout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.csv)
    ContentStatusView csv;

    @BindView(R.id.view_default_page_permission)
    LinearLayout permission;
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout emptyView;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;

    private LinearLayoutManager mLinearLayoutManager;
    private Unbinder unbinder;


    private BoradDetailPresenterImpl presenter;
    private BoradDetailAdapter mAdapter;
    private IndexPageHelper<ForumTempsInfo, PageViewHolder> mHelper;
    private String b_forum_id;

    /**
     * Page the helper is loading: 1 is the board header and 2 or more are topic pages. For
     * example, page 3 requests topics from offset 10.
     */
    private int pageIndex = 1;
    /**
     * Last topic list received. While it is null, a network error shows the offline page instead
     * of a toast.
     */
    private TopicListInfo mDate;
    /**
     * Sort filters passed to every loadThreadList call. They start at "1" and "0" and are replaced
     * by onSortSelect.
     */
    private String time_state = "1";
    private String essence_state = "0";

    public static WateringFragment getInstance(String b_forum_id) {
        WateringFragment fragment = new WateringFragment();
        Bundle bundle = new Bundle();

        bundle.putString("b_forum_id", b_forum_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        mPostView = inflater.inflate(R.layout.dz_layout_watering, container, false);
        unbinder = ButterKnife.bind(this, mPostView);
        b_forum_id = getArguments().getString("b_forum_id");
        return mPostView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new BoradDetailPresenterImpl(b_forum_id, "", "", getContext(), this);
        init();
    }


    private void init() {
        mHelper = new IndexPageHelper<>();
        mAdapter = new BoradDetailAdapter(getContext());
        mAdapter.setForumId(b_forum_id);
        mAdapter.setListener(getContext(), "1", this, presenter);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // This listener finishes the alignment that moveToPosition starts when the target row is
        // below the visible rows.
        forum_recycle.addOnScrollListener(new RecyclerViewListener());
        forum_recycle.init(mLinearLayoutManager, false, mAdapter);

        // A null or 1 page reloads the board header. A higher page loads ten topics at (page - 2)
        // * 10, so page 4 starts at 20.
        mHelper.init(mAdapter, csv, swipeRefreshLayout, new FooterStatusView(getContext()),
                integer -> {
                    if (integer == null) {
                        pageIndex = 1;
                        presenter.initialized();
                    } else {
                        pageIndex = integer;
                        if (pageIndex == 1) {
                            presenter.initialized();
                        } else {
                            int start = (pageIndex - 2) * 10;
                            presenter.loadThreadList(time_state, essence_state, start, 10, "");
                        }
                    }
                });
        // Starts the first load of page 1, the board header.
        presenter.initialized();

        forum_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null after unbind. This is why the status-page handlers check
        // them for null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        presenter.initialized();
    }


    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {

        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        presenter.initialized();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty() {
        // The first click reloads at once and installs a click stream; later reloads pass at most
        // one click every 2 seconds.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Every tap reloads page 1 through initialized, and each status page is hidden before the
        // reload.
        presenter.initialized();
        RxView.clicks(emptyView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        presenter.initialized();

                    }
                });
    }

    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void showError(String error) {
        // Without network, the offline page is shown if nothing has loaded yet or there is no
        // forum id; otherwise only a toast appears and the list stays. With network, the
        // load-failure page is shown. In both cases loadEmpty ends the helper's loading state for
        // the current page.
        if (!BmNetWorkUtils.isNetworkAvailable()) {//无网络
            if (mDate == null || b_forum_id == null) {
                if (offline != null) {
                    offline.setVisibility(View.VISIBLE);
                }
            } else {
                BMToast.showSingleToast(getContext(), "请检查网络连接，然后重试！");
            }

        } else {
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }

        mHelper.loadEmpty(pageIndex);
    }


    @Override
    public void onSortSelect(String timeStatus, String essenceStatus, String state) {
        time_state = timeStatus;
        essence_state = essenceStatus;

        // A sort change restarts the topics at page 2, which gives offset (2 - 2) * 10 = 0.
        pageIndex = 2;
        int start = (pageIndex - 2) * 10;
        presenter.loadThreadList(time_state, essence_state, start, 10, "");
    }

    @Override
    public void showTopicInfo(TopicListInfo topicListInfo) {
        if (permission != null) {
            permission.setVisibility(View.GONE);
        }

        mDate = topicListInfo;
        List<ForumTempsInfo> temps = new ArrayList<>();
        // The item count comes from the size field, not data.size(), so data must hold at least
        // size entries.
        for (int i = 0; i < topicListInfo.size; i++) {
            ForumTempsInfo temp = new ForumTempsInfo<>();
            temp.setModelStyle(STYLE);
            temp.setModelTitle("listitem");
            temp.setModelData(topicListInfo.data.get(i));
            temps.add(temp);
        }

        // Page 2 is the first topic page, so only it updates the total post count shown by the
        // header in row 0.
        if (pageIndex == 2) {
            mAdapter.setTotalsize(topicListInfo.total_size); //发帖总数
            mAdapter.notifyItemChanged(0);
        }

        mHelper.loadNext(pageIndex, temps);
    }


    @Override
    public void showBoradInfo(ForumsInfo data) {
        // The board info becomes a single "topinfo" item, the only item of page 1.
        ForumTempsInfo temp = new ForumTempsInfo<>();
        temp.setModelStyle("water");
        temp.setModelTitle("topinfo");
        temp.setModelData(data);
        List<ForumTempsInfo> temps = new ArrayList<>();
        temps.add(temp);

        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        if (permission != null) {
            permission.setVisibility(View.GONE);
        }

        mHelper.loadSuccess(pageIndex, temps);

        // After the header loads, paging continues at page 2, with status texts for loading,
        // loading the next page and the end of the list.
        mHelper.start(
                2,
                "数据加载中...",
                "正在获取下一页数据",
                "",
                "我也是有底线的"
        );
    }

    @Override
    public void showEmpty(String loading) {
        // An empty topic page clears the list from that page on and shows the message in the
        // footer. On page 1, the code "101" shows the no-permission page and any other text shows
        // the empty page.
        if (pageIndex > 1) {
            mHelper.cleanList(pageIndex);
            mHelper.setFooterStatusView(loading);

            mHelper.loadEmpty(pageIndex);
        } else {
            if (TextUtils.equals("101", loading)) {//无权限
                if (permission != null) {
                    permission.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }


            mHelper.loadEmpty(pageIndex);
        }
    }

    @Override
    public void showAuditNum(AuditBean auditBean) {

    }

    @Subscribe
    public void onDelMessage(ForumTempsInfo<TopicInfo> info) {
        // Removes only the first topic whose id matches the event's topic, then redraws the whole
        // list. A null event removes nothing.
        List<ForumTempsInfo> data = mAdapter.list();
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i).getModelData();
            if (o instanceof TopicInfo) {
                TopicInfo topic = (TopicInfo) o;
                if (info != null && topic.id.equals(info.getModelData().id)) {
                    data.remove(i);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onRefreshList(MsgInfo msgInfo) {
        // Scrolls to the top and reloads the first topic page from offset 0. Row 0 is redrawn 500
        // ms later on the main thread.
        MoveToPosition(0);
        pageIndex = 2;
        presenter.loadThreadList(time_state, essence_state, 0, 10, "");

        Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        mAdapter.notifyItemChanged(0);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. 1002 reloads like onRefreshList. 1001
        // reads the topic from the "topicBud" bundle and removes the list item equal to it.
        switch (resultCode) {

            case 1002:
                MoveToPosition(0);
                pageIndex = 2;
                presenter.loadThreadList(time_state, essence_state, 0, 10, "");
                mAdapter.notifyItemChanged(0);
                break;
            case 1001:
                Bundle bundle = data.getBundleExtra("topicBud");
                ForumTempsInfo<TopicInfo> forumTempsInfo = (ForumTempsInfo<TopicInfo>) bundle.getSerializable("topic");
                List<ForumTempsInfo> list = mAdapter.list();
                if (list.contains(forumTempsInfo)) {
                    list.remove(forumTempsInfo);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showVideoBrowseSuccess(String success) {
        System.out.println("板块页的视频点击的统计-成功了");
    }

    @Override
    public void showVideoBrowseFailed(String error) {
        System.out.println("板块页的视频点击的统计-失败了");
    }


    @Override
    public void showUserSpeechState(MsgInfo msgInfo) {

    }

    @Override
    public void hideLoading() {

    }

    private int mIndex = 0;

    /**
     * 要跳转的位置
     * @param n
     */
    public void MoveToPosition(int n) {
        // Saved so RecyclerViewListener can find the target row after the scroll.
        mIndex = n;
        if (forum_recycle != null){
            forum_recycle.stopScroll();
        }
        moveToPosition(n);

    }
    private void moveToPosition(int n) {

        // There are three cases. A target at or above the first visible row is scrolled to the top
        // directly. A visible target is scrolled up by its child's top offset: with rows 5 to 9
        // visible and n = 7, child 2's top is used. A target below the visible rows is only
        // scrolled into view, and move is set so the listener aligns it.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem && forum_recycle != null) {

            forum_recycle.scrollToPosition(n);
        } else if (n <= lastItem && forum_recycle != null) {

            int top = forum_recycle.getChildAt(n - firstItem).getTop();
            forum_recycle.scrollBy(0, top);
        } else {

            if (forum_recycle != null) {
                forum_recycle.scrollToPosition(n);
                move = true;
            }
        }


    }

    /**
     * Set only in the third case of moveToPosition. The first listener callback that sees it
     * clears it, so the alignment runs once.
     */
    private boolean move = false;
    /**
     * 滚动后将目标项对齐到列表顶部
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling settles, the target's offset from the top is smooth-scrolled away if
            // the target is among the attached children.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && forum_recycle != null && n < forum_recycle.getChildCount()) {
                    int top = forum_recycle.getChildAt(n).getTop();

                    forum_recycle.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Same alignment as above, but done at once with scrollBy on the first scroll callback
            // after the jump.
            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && forum_recycle != null && n < forum_recycle.getChildCount()) {
                    int top = forum_recycle.getChildAt(n).getTop();
                    forum_recycle.scrollBy(0, top);
                }
            }

        }
    }

}

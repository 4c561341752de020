/*
 * Shows a paged list of recommended posts, with an optional notice header, and keeps it in step
 * with post deletions and refresh requests. `onViewCreated` builds the adapter and `mHelper`,
 * whose page callback asks `presenter` either for a fresh start or for a ten-post slice at an
 * offset. The presenter answers through the view callbacks: the notice callbacks store or clear
 * the header and request the first ten posts, `showRecommendPostList` wraps results into
 * `ForumTempsInfo` items for `mHelper`, and the empty and failure callbacks switch among the
 * offline, load-failure and empty overlays. The shared `pageIndex` field tells each callback which
 * page the response belongs to. EventBus delivery runs between registration in `onViewCreated` and
 * unregistration in `onDestroyView`.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.RecommendPostList;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.UserPermissionInfo;
import com.pellanix.forum.ui.adapter.RecommendAdapter;
import com.pellanix.forum.ui.presenter.impl.RecommendPresenter;
import com.pellanix.forum.ui.presenter.impl.UserPermissionPresenterImpl;
import com.pellanix.forum.ui.view.RecommendView;
import com.pellanix.forum.ui.view.UserPermissionView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.FooterStatusView;
import com.pellanix.forum.widget.recyclerview.helper.IndexPageHelper;
import com.pellanix.forum.widget.recyclerview.helper.OnPageListener;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.forum.find.ui.fragments.FindFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐fragment
 */
public class RecommendFragment extends Fragment implements RecommendView, UserPermissionView {

    @BindView(R.id.swipeRefreshLayout)
    PageSwipeRefreshLayout swipeRefreshLayout;

    @BindView(com.torvenix.forum.R.id.recyclerView)
    PageRecyclerView forum_recycle;

    /**
     * Three full-screen overlays for offline, failed load and no data; at most one is made visible
     * by the callbacks below, and tapping any of them reloads from page one.
     */
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;

    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;

    @BindView(R.id.id_activity_emptyView)
    LinearLayout emptyView;

    @BindView(R.id.csv)
    ContentStatusView csv;

    /**
     * Owns paging state, the footer and the `ContentStatusView`; it must be set up by `init`
     * before `start` asks for the first page.
     */
    private IndexPageHelper<ForumTempsInfo, PageViewHolder> mHelper = new IndexPageHelper<>();
    private RecommendPresenter presenter;
    private RecommendAdapter mAdapter;
    private View mPostView;
    private Unbinder unbinder;
    private String b_forum_id;
    /**
     * One-based page that the pending request belongs to; callbacks pass it to `mHelper` so it
     * knows whether results start the list or extend it.
     */
    private int pageIndex = 1;
    /**
     * Last successful post response, checked only for null when the notice request fails, to
     * choose between the offline overlay and a toast.
     */
    private RecommendPostList mTopicInfoList;
    private UserPermissionPresenterImpl mUserPresenter;
    /**
     * Style tag set on every item this fragment builds; it is public, static and not final.
     */
    public static String STYLE = "recommend";
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Header item data; when non-null it becomes the first row of page one.
     */
    public RecommendNotices recommendNotices;
    /**
     * `mIndex` and `move` carry a scroll target across two steps: `moveToPosition` sets `move`
     * when the target lies below the visible rows, and `RecyclerViewListener` finishes the
     * alignment.
     */
    private int mIndex = 0;
    private boolean move = false;

    /**
     * The forum id travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment; `onCreateView` reads it back.
     */
    public static RecommendFragment getInstance(String b_forum_id) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("b_forum_id", b_forum_id);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPostView = inflater.inflate(R.layout.dz_layout_recommend,container,false);
        unbinder= ButterKnife.bind(this, mPostView);
        // Relies on arguments set by `getInstance`.
        b_forum_id = getArguments().getString("b_forum_id");
        return mPostView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are built once the views are bound, and before `init`, because `init` hands
        // `presenter` to the adapter and the first page load calls it.
        presenter = new RecommendPresenter(getContext(),this);
        mUserPresenter= new UserPermissionPresenterImpl(getContext(),this);
        init();
        // Registered after `init`, so event handlers always find `mAdapter` set.
        EventBus.getDefault().register(this);
    }

    private void init() {
        mAdapter = new RecommendAdapter(getContext());
        mAdapter.init(getContext(),presenter);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        forum_recycle.addOnScrollListener(new RecyclerViewListener());
        forum_recycle.init(mLinearLayoutManager, false, mAdapter);
        // A null or first page restarts through `presenter.initialized`. Any other page asks for
        // ten posts at offset (page−1)×10; page 3, for example, gives start 20, count 10.
        mHelper.init(mAdapter,csv,swipeRefreshLayout,new FooterStatusView(getActivity()), new OnPageListener<Integer>() {
            @Override
            public void loadPage(Integer pageIndex) {
                if (pageIndex == null) {
                    RecommendFragment.this.pageIndex = 1;
                    presenter.initialized();
                } else {
                    RecommendFragment.this.pageIndex = pageIndex;
                    if (RecommendFragment.this.pageIndex == 1) {
                        presenter.initialized();
                    } else {
                        int start=(pageIndex-1)*10;
                        presenter.recommendPostList(start,10);
                    }
                }
            }
        });
        // Starts at page one; the strings are the status texts the helper shows for loading, next
        // page, empty and end of list.
        mHelper.start(1,"数据加载中...","正在获取下一页数据","","我也是有底线的");
        // Permission request; its answer arrives in `showUserPermission`.
        mUserPresenter.initialized();
        forum_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what `onCreateView` and `onViewCreated` set up; the view fields are null
        // afterwards, hence the null checks on overlays elsewhere.
        unbinder.unbind();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each retry handler hides its own overlay, resets to page one and restarts loading.
     */
    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile(){
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        pageIndex=1;
        presenter.initialized();
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose(){
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        pageIndex=1;
        presenter.initialized();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty(){
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        pageIndex=1;
        presenter.initialized();
    }

    /**
     * For a later page, calls `cleanList` for that page and puts `msg` in the footer before
     * marking the page empty. For page one it only marks the page empty.
     */
    @Override
    public void showError(String msg) {
        if (pageIndex > 1) {
            mHelper.cleanList(pageIndex);
            mHelper.setFooterStatusView(msg);
            mHelper.loadEmpty(pageIndex);
        } else {
            mHelper.loadEmpty(pageIndex);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }


    /**
     * Removes the first `TopicInfo` row whose id equals the event's post id, skipping the header
     * row, whose data is `RecommendNotices`. The loop stops after one removal because the removal
     * shifts the following indices. A null event removes nothing, but the adapter is still
     * notified.
     */
    @Subscribe//删除帖子
    public void onDelMessage(ForumTempsInfo<TopicInfo> topicInfoForumTempsInfo) {
        List<ForumTempsInfo> forumTempsInfoList=mAdapter.list();
        for (int i = 0; i < forumTempsInfoList.size(); i++) {
            ForumTempsInfo info = forumTempsInfoList.get(i);
            Object obj = info.getModelData();
            if (obj instanceof TopicInfo) {
                TopicInfo topicInfo = (TopicInfo) obj;
                if (topicInfoForumTempsInfo!=null && topicInfo.id.equals( topicInfoForumTempsInfo.getModelData().id)) {
                    forumTempsInfoList.remove(i);//删除一条后跳出循环,防止异常
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsgInfo(String s) {
    }

    /**
     * Scrolls to the top and reloads the first ten posts directly, without asking for notices
     * again. With `pageIndex` at 1, the response rebuilds page one with the stored header, and row
     * 0 is redrawn half a second later on the main thread.
     */
    @Subscribe
    public void onRefreshList(MsgInfo msgInfo) {
        MoveToPosition(0);
        pageIndex = 1;
        presenter.recommendPostList(0,10);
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
        // Branches on the result code, not the request code. 1001 removes the returned item,
        // matched by `equals`, from the adapter's list. 1002 reloads page one like
        // `onRefreshList`, but redraws row 0 at once.
        switch (resultCode){
            case 1001:
                // The result intent must carry the "topicBud" bundle holding a serializable
                // "topic".
                ForumTempsInfo forumTempsInfo =(ForumTempsInfo) data.getBundleExtra("topicBud").getSerializable("topic");
                List<ForumTempsInfo> forumTempsInfoList=mAdapter.list();
                if(forumTempsInfoList.contains(forumTempsInfo)){
                    forumTempsInfoList.remove(forumTempsInfo);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 1002:
                MoveToPosition(0);
                pageIndex = 1;
                presenter.recommendPostList(0,10);
                mAdapter.notifyItemChanged(0);
                break;

        }
    }

    @Override
    public void showRecommendPostList(RecommendPostList data) {
        mTopicInfoList=data;
        List<ForumTempsInfo> forumTempsInfos = new ArrayList<>();
        if(pageIndex==1&&recommendNotices!=null) {
            ForumTempsInfo forumTempsInfo = new ForumTempsInfo();
            forumTempsInfo.setModelStyle(STYLE);
            forumTempsInfo.setModelTitle("topinfo");
            forumTempsInfo.setModelData(recommendNotices);
            forumTempsInfos.add(forumTempsInfo);
        }
        for (int i = 0; i < data.data.selected_post_list.size(); i++) {
            ForumTempsInfo forumTempsInfo = new ForumTempsInfo();
            forumTempsInfo.setModelStyle(STYLE);
            forumTempsInfo.setModelTitle("listitem");
            forumTempsInfo.setModelData(data.data.selected_post_list.get(i));
            forumTempsInfos.add(forumTempsInfo);
        }
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        mHelper.loadSuccess(pageIndex, forumTempsInfos);
    }

    @Override
    public void showRecommendNotices(RecommendNotices data) {
        recommendNotices=data;
        pageIndex = 1;
        int start=(pageIndex-1)*10;
        presenter.recommendPostList(start,10);
    }

    @Override
    public void showRecommendNoticesEmpty() {
        recommendNotices=null;
        pageIndex = 1;
        int start=(pageIndex-1)*10;
        presenter.recommendPostList(start,10);
    }

    @Override
    public void showRecommendNoticesFail() {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if(mTopicInfoList==null||b_forum_id==null){
                if (offline != null) {
                    offline.setVisibility(View.VISIBLE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (loadlose != null) {
                    loadlose.setVisibility(View.GONE);
                }
            }else{
                BMToast.showSingleToast(getContext(), "请检查网络连接，然后重试！");
                mHelper.loadOver();
                return;
            }
        } else {
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
        mHelper.loadEmpty(pageIndex);
    }

    @Override
    public void showEmpty(String msg) {
        if (pageIndex > 1) {
            mHelper.loadEmpty(pageIndex);
        } else {
            if(recommendNotices!=null){
                List<ForumTempsInfo> forumTempsInfos = new ArrayList<>();
                ForumTempsInfo forumTempsInfo = new ForumTempsInfo();
                forumTempsInfo.setModelStyle(STYLE);
                forumTempsInfo.setModelTitle("topinfo");
                forumTempsInfo.setModelData(recommendNotices);
                forumTempsInfos.add(forumTempsInfo);
                if (offline != null) {
                    offline.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (loadlose != null) {
                    loadlose.setVisibility(View.GONE);
                }
                mHelper.loadSuccess(pageIndex, forumTempsInfos);
            }else{
                if (offline != null) {
                    offline.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (loadlose != null) {
                    loadlose.setVisibility(View.GONE);
                }
                mHelper.loadEmpty(pageIndex);
            }

        }
    }

    /**
     * 精选贴列表视频播放事件统计-调用成功
     */
    @Override
    public void showVideoBrowseSuccess(String data) {
        System.out.println("精选页的视频点击的统计-成功了");

    }

    /**
     * 精选贴列表视频播放事件统计-调用失败
     */
    @Override
    public void showVideoBrowseFailed(String msg) {
        System.out.println("精选页的视频点击的统计-失败了");


    }

    /**
     * 是否可以进入论坛
     *
     * @param userPermissionInfo
     */

    @Override
    public void showUserPermission(UserPermissionInfo userPermissionInfo) {
        // State "0" returns without storing anything. Otherwise the `msg` payload is turned into a
        // string-to-string map by a JSON round trip and stored in the static
        // `FindFragment.KEY_FORUM_PERMISSION`, where other code shares it.
        if (userPermissionInfo != null && userPermissionInfo.state != null && userPermissionInfo.state.equals("0")) {
            return;
        }
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        if (userPermissionInfo!=null) {
            FindFragment.KEY_FORUM_PERMISSION = gson.fromJson(gson.toJson(userPermissionInfo.msg), new TypeToken<Map<String, String>>() {
            }.getType());
        }

    }

    /**
     * Records the target for the listener and stops any fling, so the jump below is not overridden
     * by ongoing motion.
     */
    public void MoveToPosition( int n) {
        mIndex = n;
        if (forum_recycle != null) {
            forum_recycle.stopScroll();
        }
        moveToPosition(n);
    }

    /**
     * Picks the scroll by where n lies. At or above the first visible row, `scrollToPosition`
     * brings it to the top. Inside the visible range, the list scrolls by that child's top: with
     * first = 5 and n = 7, child 2's top offset aligns it. Below the visible range,
     * `scrollToPosition` only brings it into view, so `move` asks the listener to align it
     * afterwards.
     */
    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            if (forum_recycle != null) {
                forum_recycle.scrollToPosition(n);
            }
        } else if (n <= lastItem) {
            if (forum_recycle != null) {
                int top = forum_recycle.getChildAt(n - firstItem).getTop();
                forum_recycle.scrollBy(0, top);
            }
        } else {
            if (forum_recycle != null) {
                forum_recycle.scrollToPosition(n);
                move = true;
            }
        }
    }

    /**
     * Finishes a deferred jump. Once the list settles after `scrollToPosition`, the target's child
     * index is `mIndex` minus the first visible position, and the list scrolls by that child's top
     * to pin it at the top. Whichever callback sees `move` first clears it. A target above the
     * first visible row, or not among the laid-out children, is left as is.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Same alignment as `onScrolled`, but animated and only once scrolling has stopped.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (n < 0) {
                    return;
                }
                if (forum_recycle != null) {
                    if (n < forum_recycle.getChildCount()) {
                        int top = forum_recycle.getChildAt(n).getTop();
                        forum_recycle.smoothScrollBy(0, top);
                    }
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (n < 0) {
                    return;
                }
                if (forum_recycle != null) {
                    if (n < forum_recycle.getChildCount()) {
                        int top = forum_recycle.getChildAt(n).getTop();
                        forum_recycle.scrollBy(0, top);
                    }
                }

            }
        }
    }
}

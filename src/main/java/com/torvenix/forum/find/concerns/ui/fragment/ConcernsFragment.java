/*
 * Shows a paged, pull-to-refresh list of ConcernsBean items (short videos and posts) with inline
 * video playback, and opens detail, profile, board, share and full-screen screens from taps inside
 * each row. Page requests go through the presenter with a row offset, and the presenter answers
 * through showData, showNoDataView, showErrorView, loadMoreFail or loadMoreEnd. mPageNum and
 * isLoadMoreFail together decide which offset the next request uses. mLastPlayBean tracks the one
 * video that is timed, and every path that stops playback reports its watched seconds before
 * releasing the players.
 */
package com.torvenix.forum.find.concerns.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.interfaces.AppBarStateChangeListener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.concerns.mvp.contract.ConcernsContract;
import com.torvenix.forum.find.concerns.mvp.model.ConcernsModel;
import com.torvenix.forum.find.concerns.mvp.presenter.ConcernsPresenter;
import com.torvenix.forum.find.concerns.ui.adapter.ConcernsAdapter;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.OnSimpleVideoViewStateChangeListener;
import com.torvenix.forum.utils.OnVideoReleasePurposeListener;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.widget.ForumActionPup;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

/**
 * description ：关注
 */
public class ConcernsFragment extends BaseStateBarLazyFragment implements ConcernsContract.View {

    private RecyclerView mRecyclerView;
    /**
     * Raw BaseQuickAdapter built in initAdapter, so every item read from getData() is cast to
     * ConcernsBean.
     */
    private BaseQuickAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * initView assigns a new ConcernsPresenter here; setPresenter can also replace it.
     */
    private ConcernsContract.Presenter mPresenter;

    private ImageView ivFloatingSearch;

    /**
     * Offset sent as page_start: refresh sets it to 0 and each successful loadMore step adds
     * PAGE_SIZE, so values run 0, 10, 20 and so on.
     */
    private int mPageNum = 0;
    private final static int PAGE_SIZE = 10;
    /**
     * Set only by loadMoreFail; while true, the next loadMore resends the same offset. showData,
     * showNoDataView and loadMoreEnd clear it.
     */
    private boolean isLoadMoreFail;

    public static ConcernsFragment newInstance() {
        return new ConcernsFragment();
    }

    private LinearLayout searchContainer;

    /**
     * Its playing flag and start time feed reportVideoPlayTime. Every stop path checks isPlaying
     * first, and reportVideoPlayTime clears that flag, so one playback is reported at most once.
     */
    private ConcernsBean mLastPlayBean;//上次再播放的bean

    @Override
    protected int layoutId() {
        return R.layout.fragment_concerns;
    }

    @Override
    public void setPresenter(ConcernsContract.Presenter presenter) {
        this.mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        ivFloatingSearch = rootView.findViewById(R.id.iv_floating_search);
        mRecyclerView = rootView.findViewById(R.id.rlv_concerns);
        searchContainer = rootView.findViewById(R.id.ll_concerns_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run before initAdapter, because the adapter is handed mPresenter when it is
        // constructed.
        mPresenter = new ConcernsPresenter(this, new ConcernsModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A pull-down always restarts from offset 0 through refresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
        // The header search bar and the floating icon share one listener that opens
        // SearchActivity.
        View.OnClickListener searchListener = v -> startActivity(new Intent(getContext(), SearchActivity.class));
        searchContainer.setOnClickListener(searchListener);
        ivFloatingSearch.setOnClickListener(searchListener);


        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls off screen, its player is released. A full-screen player is
                // skipped so full-screen playback keeps going. If the tracked video was playing,
                // its time is reported first.
                VideoView dk_player = view.findViewById(R.id.dk_player);
                if (dk_player != null && !dk_player.isFullScreen()) {
                    if (dk_player.isPlaying()) {
                        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                            reportVideoPlayTime(mLastPlayBean);
                        }
                    }
                    dk_player.release();
                }
            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // As soon as the refresh header is dragged, the time is reported and every managed
                // player is released, so no video keeps playing while the list reloads.
                if (newState.isDragging) {
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }
            }
        });

        AppBarLayout alFragmentConcerns = rootView.findViewById(R.id.al_fragment_concerns);
        alFragmentConcerns.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the EXPANDED state is handled. The icon becomes visible again only through
                // the scroll listener below.
                if (state == State.EXPANDED) {
                    ivFloatingSearch.setVisibility(View.GONE);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy moves the list towards later rows and hides the icon. A negative
                // dy shows it. When dy is 0, nothing changes.
                if (dy > 0) {
                    ivFloatingSearch.setVisibility(View.GONE);
                }
                if (dy < 0) {
                    ivFloatingSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; rows arrive later through setNewData or addData in showData.
        mAdapter = new ConcernsAdapter(getActivity(), R.layout.layout_item_forum_post, null, mPresenter);
        // Clicks inside a row reach the listener below only for views whose ids are registered
        // here.
        mAdapter.addChildClickViewIds(R.id.civ_post_topic_head_icon,
                R.id.root_layout,
                R.id.iv_post_more_point,
                R.id.iv_post_belongs,
                R.id.tv_post_belongs,
                R.id.cb_post_thumbs_num,
                R.id.img_gv_common_item_cover,
                R.id.img_gv_common_item_play,
                R.id.tv_replay,
                R.id.dk_player);
        // Reaching the list footer calls loadMore, which picks the offset from isLoadMoreFail.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener((OnItemChildClickListener) (adapter, view, position) -> {
            // findViewHolderForAdapterPosition gives null when that position has no laid-out view
            // holder.
            ConcernsBean concernsBean = (ConcernsBean) mAdapter.getData().get(position);
            BaseViewHolder myViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            int viewId = view.getId();
            if (viewId == R.id.root_layout) {
                // State "1" is handled as a short video and "2" as a post, matching relationType
                // in reportVideoPlayTime. Any other state does nothing on a row tap.
                if (TextUtils.equals("1", concernsBean.getState())) {
                    TCAgent.onEvent(getContext(), "社区-关注-进入详情", "短视频" + concernsBean.getTarget_id());
                    Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                    intent.putExtra("id", concernsBean.getTarget_id());
                    intent.putExtra("at", true);
                    intent.putExtra("pullUpComment", false);
                    startActivity(intent);
                } else if (TextUtils.equals("2", concernsBean.getState())) {
                    TCAgent.onEvent(getContext(), "社区-关注-进入详情", "帖子" + concernsBean.getTarget_id());

                    Bundle topicBundle = new Bundle();
                    topicBundle.putString("topicId", concernsBean.getTarget_id());
                    ARouter.getInstance()
                            .build("/ui/TopicActivity")
                            .with(topicBundle)
                            .navigation();
                }
            } else if (viewId == R.id.iv_post_more_point) {
                ImageView imageView = view.findViewById(R.id.iv_post_more_point);
                // A new popup is built on every tap, keyed by the item's target id and state. Its
                // share callback builds the share data from this row's bean.
                ForumActionPup forumActionPup = new ForumActionPup(getContext(), concernsBean.getTarget_id(), concernsBean.getState());
                forumActionPup.initPopupWindow(imageView);
                forumActionPup.setOnShareListener(new ForumActionPup.OnSharePageListener() {
                    @Override
                    public void showShareOperation() {
                        //分享
                        VideoShareBean videoShareBean = new VideoShareBean();
                        videoShareBean.setId(concernsBean.getTarget_id());
                        videoShareBean.setTitle(concernsBean.getTitle());
                        videoShareBean.setContent(concernsBean.getIntroduction());
                        // The share image comes from the first video entry only. With no video
                        // list, the image stays unset.
                        if (concernsBean.getVideo_list() != null && concernsBean.getVideo_list().size() > 0) {
                            videoShareBean.setImage_url(concernsBean.getVideo_list().get(0).getImg_url());
                        }
                        // The share URL is the video link for state "1" and the post link for
                        // state "2". Other states leave it unset.
                        if (TextUtils.equals("1", concernsBean.getState())) {
                            videoShareBean.setShare_url(concernsBean.getVideo_share_url());
                        } else if (TextUtils.equals("2", concernsBean.getState())) {
                            videoShareBean.setShare_url(concernsBean.getPost_share_url());
                        }
                        SharePop pop;
                        // Only state "1" passes true as the second SharePop argument; every other
                        // state passes false.
                        if ("1".equals(concernsBean.getState())) {
                            pop = new SharePop(getContext(), true, videoShareBean, false);
                        } else {
                            pop = new SharePop(getContext(), false, videoShareBean, false);
                        }
                        pop.showAsDropDown(view);
                    }
                });
            } else if (viewId == R.id.tv_post_belongs || viewId == R.id.iv_post_belongs) {
                // For state "1", the forum id is sent as appId to the app detail route. For state
                // "2", both the forum id and the forum name go to the board route.
                if (TextUtils.equals("1", concernsBean.getState())) {
                    Bundle appDetailBundle = new Bundle();
                    appDetailBundle.putString("appId", concernsBean.getForum_id());
                    ARouter.getInstance()
                            .build("/app/BmAppDetailActivity")
                            .with(appDetailBundle)
                            .navigation();
                } else if (TextUtils.equals("2", concernsBean.getState())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("forumId", concernsBean.getForum_id());
                    bundle.putString("forumName", concernsBean.getForum_name());
                    ARouter.getInstance()
                            .build("/ui/BoradDetailActivity")
                            .with(bundle)
                            .navigation();
                }
            } else if (viewId == R.id.civ_post_topic_head_icon
                    || viewId == R.id.iv_post_topic_head_frame
                    || viewId == R.id.tv_post_topic_name) {
                //进入个人主页
                startActivity(new Intent(getContext(), ForumUserActivity.class).putExtra("byUserId", concernsBean.getUser_id()));
            } else if (viewId == R.id.img_gv_common_item_cover || viewId == R.id.img_gv_common_item_play) {
                //判断网络
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(getContext(), "网断了，请检查网络");
                    return;
                }
                // Playback goes through restart, which handles the Wi-Fi check before playDkVideo.
                VideoView dk_player = myViewHolder.getViewOrNull(R.id.dk_player);
                if (dk_player != null) {
                    restart(position, myViewHolder);
                }
            } else if (viewId == R.id.dk_player) {
                VideoView dk_player2 = myViewHolder.getViewOrNull(R.id.dk_player);
                // Only a tap on a player that is already playing does anything. For a video it
                // opens the detail screen; for a post it opens the full-screen player.
                if (dk_player2 != null && dk_player2.isPlaying()) {
                    if (TextUtils.equals("1", concernsBean.getState())) {
                        Intent intentDetail = new Intent(getContext(), VideoFromCommentActivity.class);
                        intentDetail.putExtra("id", concernsBean.getTarget_id());
                        intentDetail.putExtra("at", true);
                        intentDetail.putExtra("pullUpComment", false);
                        startActivity(intentDetail);
                    } else if (TextUtils.equals("2", concernsBean.getState())) {
                        if (concernsBean != null && concernsBean.getVideo_list() != null && concernsBean.getVideo_list().size() > 0) {
                            // The first video's width and height strings are parsed, with 300 and
                            // 200 passed to getStringToInt as the defaults.
                            int img_weight = CommonUtils.getStringToInt(concernsBean.getVideo_list().get(0).getImg_weight(), 300);
                            int img_height = CommonUtils.getStringToInt(concernsBean.getVideo_list().get(0).getImg_height(), 200);
                            IntentUtils.gotoVideoFullScreenActivity(
                                    getActivity(),
                                    concernsBean.getTarget_id(),
                                    concernsBean.getState(),
                                    concernsBean.getVideo_list().get(0).getVideo_url(),
                                    concernsBean.getVideo_list().get(0).getImg_url(),
                                    myViewHolder.getViewOrNull(R.id.dk_player),
                                    img_weight,
                                    img_height,
                                    concernsBean.getTarget_id(),
                                    concernsBean.getTitle(),
                                    concernsBean.getIntroduction(),
                                    concernsBean.getVideo_list().get(0).getImg_url(),
                                    concernsBean.getPost_share_url());
                        }
                    }
                }
            } else if (viewId == R.id.tv_replay) {
                VideoView dk_play = myViewHolder.getViewOrNull(R.id.dk_player);
                if (dk_play != null) {
                    // Replays the player in this row, if the row has one.
                    dk_play.replay(true);
                }
            }
        });
    }


    @Override
    protected void onFragmentFirstVisible() {
        BmLogUtils.iTag("ConcernsFragment", "--onFragmentFirstVisible--");
        // The lazy base class calls this on the first visibility, which makes the first page load
        // here rather than in initView.
        refresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        BmLogUtils.iTag("ConcernsFragment", "--onFragmentVisibleChange-- :" + isVisible);
        // Runs both when the fragment becomes visible and when it stops being visible. It reports
        // the tracked video and releases all players either way.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
        if (isVisible) {
            TCAgent.onEvent(getContext(), "社区页面点击", "关注");
        }
    }

    private void refresh() {
        // showLoadingView goes through setEmptyView, which turns load-more on again. That is why
        // the disable below must come after it.
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null) {
            // Load-more stays off while the first page is in flight, so the footer cannot request
            // offset 10 before offset 0 has returned.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();

    }

    private void loadMore() {
        if (!isLoadMoreFail) {
            // mPageNum is a row offset sent as page_start, not a page index, so it steps by
            // PAGE_SIZE.
            mPageNum = mPageNum + PAGE_SIZE;
        }
        // Turns load-more back on in case a refresh turned it off.
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    /**
     * 公用请求方法
     */
    private void request() {
        // Starts from the shared request map and adds paging plus channel and version. For
        // example, a third successful page sends page_start 20 with page_max 10.
        Map<String, String> commonRequestMap = RequestHelperUtils.getRequestMap(getContext());
        commonRequestMap.put("page_start", String.valueOf(mPageNum));
        // The same PAGE_SIZE as the step in loadMore, so pages neither overlap nor skip rows.
        commonRequestMap.put("page_max", String.valueOf(PAGE_SIZE));
        commonRequestMap.put("channelNumber", CheckVersionUtil.getChannel(getContext()));
        commonRequestMap.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(getContext())));

        if (mPresenter != null) {
            mPresenter.getConcernsPostList(commonRequestMap);
        }
    }

    @Override
    public void onPause() {
        // The time is reported before the players are released, because releasing ends the
        // playback being timed.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    /**
     * 加载状态
     */
    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // Clears the list, then shows the loading layout as the adapter's empty view.
            setEmptyView(getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false));
        }
    }

    /**
     * 网络连接错误
     */
    @Override
    public void showErrorView() {
        // Ends the header animation as failed before anything else, including the early return
        // below.
        mRefreshLayout.finishRefresh(false);
        // Returns without touching any views when BmGlideUtils.checkContext gives true for the
        // host activity.
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View loadFailureView;
            // Chooses the network-error layout when there is no connection and the generic failure
            // layout otherwise. Both are expected to contain the retry view looked up below.
            if (!BmNetWorkUtils.isConnected()) {
                loadFailureView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);

            } else {
                loadFailureView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(loadFailureView);
            TextView reloadTv = loadFailureView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            // Retry runs a full refresh from offset 0.
            reloadTv.setOnClickListener(v -> refresh());
        }
    }

    /**
     * 没有数据
     */
    @Override
    public void showNoDataView() {
        // Clears any earlier load-more failure so a later loadMore advances normally.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            setEmptyView(getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false));
        }
    }

    /**
     * Clears the data first, because the adapter shows its empty view only when it has no data. It
     * also turns load-more back on.
     */
    private void setEmptyView(View emptyView) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    /**
     * 显示数据
     */
    @Override
    public void showData(boolean isRefresh, List<ConcernsBean> list) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces all rows, even when the list is null or empty.
            mAdapter.setNewData(list);
        } else {
            // A load-more page is appended only when it has rows.
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            }
        }
        int size = list != null ? list.size() : 0;
        // A refresh with fewer rows than PAGE_SIZE, for example 7, means there is no second page,
        // so load-more ends at once. A short load-more page, for example 4 rows, still only
        // completes, so the end of later pages must come from loadMoreEnd.
        if (isRefresh && size < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);//true为不显示列表底部的加载更多内容;false为显示加载更多内容
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void loadMoreFail() {
        // After a failure at offset 20, the next loadMore asks for 20 again instead of 30.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }

    }


    @Override
    public void loadMoreEnd() {
        // The presenter's signal that there are no more pages. It also closes the refresh header
        // as successful.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void playDkVideo(int position, BaseViewHolder holder) {
        // Nothing plays while the refresh layout is moving, and nothing plays when the row has no
        // holder or no player.
        if (!getRefreshLayout()) {
            return;
        }
        if (holder == null) {
            return;
        }
        VideoView videoView = holder.getViewOrNull(R.id.dk_player);
        if (videoView == null) {
            return;
        }
        // Another state listener is added to the player each time this method runs for it.
        videoView.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(holder));
        ConcernsBean videoItemModel = (ConcernsBean) mAdapter.getData().get(position);

        if (videoItemModel != null && videoItemModel.getVideo_list() != null && videoItemModel.getVideo_list().size() > 0) {

            // Reports the previously tracked video before switching to the new one.
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            // Only the first entry in the video list is played. An item with no videos starts
            // nothing, and the tracked bean stays the same.
            videoView.setUrl(videoItemModel.getVideo_list().get(0).getVideo_url());
            videoView.start();
            mLastPlayBean = videoItemModel;
            mLastPlayBean.setPlaying(true);
            // The start time is in whole seconds, to match the end time taken in
            // reportVideoPlayTime.
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis() / 1000);
        }
    }

    public void pauseVideo() {
        // Releases the players held by the shared VideoViewManager instead of pausing them, so
        // playback resumes from a fresh start.
        VideoViewManager.instance().release();
    }


    private void reportVideoPlayTime(ConcernsBean bean) {
        if (bean == null) return;
        // The flag is cleared even when nothing is sent, so later stop paths will not report this
        // playback again.
        bean.setPlaying(false);
        long videoEndTime = System.currentTimeMillis() / 1000;
        // For example, a start at second 1000 and an end at second 1012 reports 12. Stopping
        // within the same second gives 0, and nothing is sent.
        long totalSeconds = videoEndTime - bean.getVideoStartTime();
        if (totalSeconds > 0) {
            BmLogUtils.iTag("ConcernsPresenter", "reportVideo " + bean.getTitle());
            // State "1" goes to the short-video endpoint with relationType "1". Every other state
            // goes to the post endpoint with relationType "2".
            if (TextUtils.equals("1", bean.getState())) {
                Map<String, String> reportMap = RequestHelperUtils.getRequestMap(getContext());
                reportMap.put("relationId", bean.getTarget_id());
                reportMap.put("relationType", "1");//1是短视频  2是帖子
                reportMap.put("playPositionType", "0");//0是社区关注
                reportMap.put("videoSecondWatched", String.valueOf(totalSeconds));
                mPresenter.reportVideoPlayTime(reportMap);
            } else {
                Map<String, String> reportMap = RequestHelperUtils.getRequestMap(getContext());
                reportMap.put("relationId", bean.getTarget_id());
                reportMap.put("relationType", "2");//1是短视频  2是帖子
                reportMap.put("playPositionType", "0");//0是社区关注
                reportMap.put("videoSecondWatched", String.valueOf(totalSeconds));
                mPresenter.reportPostVideoPlayTime(reportMap);
            }
        }
    }

    long videoStartTime;

    //刷新控件处于空闲状态时才允许播放
    private boolean getRefreshLayout() {
        // The result is true only when the state is none of finishing, header, footer, opening or
        // dragging.
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout != null && !isFooter && !isHeader && !isOpening && !isFinishing && !isDragging;
    }

    //检查 Wi-Fi
    private void restart(final int position, final BaseViewHolder vh) {
        // On Wi-Fi, playback starts with no prompt.
        if (BmNetWorkUtils.isWifiConnected()) {
            playDkVideo(position, vh);
            return;
        }
        // VideoFragment.wifiCheckPlay is a static flag shared with VideoFragment. Once the user
        // accepts mobile-data playback, later taps here play without the dialog.
        if (!VideoFragment.wifiCheckPlay) {
            new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                @Override
                public void leftClick() {
                    // Declining stores false, so the dialog appears again on the next tap.
                    VideoFragment.wifiCheckPlay = false;
                }

                @Override
                public void rightClick() {
                    // Accepting stores true and then plays the tapped row.
                    VideoFragment.wifiCheckPlay = true;
                    playDkVideo(position, vh);
                }
            }).show();
        } else {
            playDkVideo(position, vh);
        }
    }
}

/*
 * Shows a paged list of forum posts with a header of bulletin links, and plays a post's inline
 * video when its cover is tapped. initView wires the views, builds the presenter and adapter, and
 * hooks pull-to-refresh, load-more, scroll and attach listeners. The presenter answers through the
 * ResourcesContract.View methods (showData, showBulletinData, showNoDataView, showErrorView,
 * loadMoreFail, loadMoreEnd), which fill the adapter and settle the refresh and load-more states.
 * mPageNum and isLoadMoreFail carry paging state between refresh, loadMore and those callbacks.
 * mLastPlayBean tracks the playing post so that every path that stops a video first reports its
 * watched seconds.
 */
package com.torvenix.forum.find.resources.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.bean.ResourcesBulletinBean;
import com.torvenix.forum.find.resources.mvp.ResourcesContract;
import com.torvenix.forum.find.resources.mvp.ResourcesModel;
import com.torvenix.forum.find.resources.mvp.ResourcesPresenter;
import com.torvenix.forum.find.resources.ui.adapter.ResourcesAdapter;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.OnSimpleVideoViewStateChangeListener;
import com.torvenix.forum.utils.OnVideoReleasePurposeListener;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.widget.ForumActionPup;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现-精彩资源
 */
public class ResourcesFragment extends BaseStateBarLazyFragment
        implements ResourcesContract.View, UMShareListener {

    /**
     * Created in initView before the adapter, because the adapter receives it; setPresenter can
     * later replace it.
     */
    private ResourcesContract.Presenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Post whose video was started last by playDkVideo; its playing flag and start time feed
     * reportVideoPlayTime whenever playback is released.
     */
    private ResourcesBean.SelectedPostListBean mLastPlayBean;

    private LinearLayout searchContainer;
    private ImageView ivFloatingSearch;

    /**
     * Set by loadMoreFail and cleared by every successful or empty response, so the next loadMore
     * retries the same offset instead of advancing.
     */
    private boolean isLoadMoreFail;

    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the first post to request, sent as page_start; it steps by PAGE_SIZE (0, 10, 20,
     * …) rather than counting pages.
     */
    private int mPageNum = 0;

    public static ResourcesFragment newInstance() {
        return new ResourcesFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_resources;
    }

    @Override
    protected void initView(View view) {
        // Every view is found here before any listener is attached, since the listeners below and
        // the presenter callbacks use these fields.
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.rlv_resources);
        searchContainer = view.findViewById(R.id.ll_resources_search);
        ivFloatingSearch = view.findViewById(R.id.iv_floating_search);
        // The inline search bar and the floating search icon open the same search screen.
        searchContainer.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        ivFloatingSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The presenter must exist before initAdapter, because the adapter is built with
        // mPresenter.
        mPresenter = new ResourcesPresenter(this, new ResourcesModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Only detach matters: a video scrolled out of the list is stopped and released.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                VideoView videoView = view.findViewById(R.id.dk_player);
                // A full-screen player is skipped so that scrolling does not kill a video shown
                // full screen; the others report watch time only if this bean is still flagged as
                // playing.
                if (videoView != null && !videoView.isFullScreen()) {
                    if (videoView.isPlaying() && mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    videoView.release();
                }
            }
        });

        // Any pull gesture on the refresh layout reports the current video and releases the
        // players held by VideoViewManager, so no video keeps playing while the list refreshes.
        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                                       @NonNull RefreshState oldState,
                                       @NonNull RefreshState newState) {
                if (newState.isDragging) {
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }
            }
        });

        AppBarLayout appBarLayout = view.findViewById(R.id.al_fragment_resources);
        // Hides the floating search icon once the app bar is fully expanded, since the inline
        // search bar is then in view.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    ivFloatingSearch.setVisibility(View.GONE);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy hides the floating search icon and negative dy shows it; dy of 0
                // leaves it as it was.
                if (dy > 0) {
                    //向下滑动
                    ivFloatingSearch.setVisibility(View.GONE);
                }
                if (dy < 0) {
                    //向上滑动
                    ivFloatingSearch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initAdapter() {
        // The list starts with no data (null); rows come later through setNewData and addData in
        // showData.
        mAdapter = new ResourcesAdapter(getActivity(), R.layout.layout_item_forum_post, null, mPresenter);
        // Only these child ids reach the child-click listener below, which branches on the same
        // ids.
        mAdapter.addChildClickViewIds(R.id.root_layout,
                R.id.iv_post_content_more_point,
                R.id.iv_post_belongs,
                R.id.tv_post_belongs,
                R.id.img_gv_common_item_cover,
                R.id.img_gv_common_item_play,
                R.id.tv_replay,
                R.id.dk_player);

        // Load-more requests the next offset through loadMore; CustomLoadMoreView draws the
        // footer.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position is an index into the adapter's data, so the post is read straight from
            // getData.
            ResourcesBean.SelectedPostListBean postListBean = (ResourcesBean.SelectedPostListBean) adapter.getData().get(position);
            final BaseViewHolder holder;
            // The header holds the bulletin views and sits at adapter position 0 when present, so
            // the row's view holder is one position further on.
            if (mAdapter.getHeaderLayoutCount() > 0){
                holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position + 1);
            }else{
                holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            }
            int id = view.getId();
            // Tapping a row opens the topic screen through ARouter, with the post id passed as
            // topicId.
            if (id == R.id.root_layout) {
                //进入话题详情界面
                TCAgent.onEvent(getContext() , "社区-资源-进入详情" , "帖子" + postListBean.getId());
                Bundle bundle = new Bundle();
                bundle.putString("topicId", String.valueOf(postListBean.getId()));
                ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
            } else if (id == R.id.iv_post_belongs || id == R.id.tv_post_belongs) {
                //进入板块详情界面(贴下方)
                Bundle bundle1 = new Bundle();
                bundle1.putString("forumId", postListBean.getB_forum_id());
                bundle1.putString("forumName", postListBean.getB_forum_name());
                ARouter.getInstance().build("/ui/BoradDetailActivity").with(bundle1).navigation();
            } else if (id == R.id.img_gv_common_item_cover || id == R.id.img_gv_common_item_play) {
                // Playback needs the network; with none, a toast is shown and nothing starts.
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(getContext(), "网断了，请检查网络");
                    return;
                }
                VideoView videoView = holder.getViewOrNull(R.id.dk_player);
                if (videoView != null) {
                    // restart applies the Wi-Fi check before playDkVideo starts the video.
                    restart(position,holder);
                }
            } else if (id == R.id.dk_player) {
                VideoView videoView1 = holder.getViewOrNull(R.id.dk_player);
                // Only a video that is already playing and whose post has at least one video entry
                // opens the full-screen screen; the first video entry supplies the URL, cover and
                // size.
                if (videoView1 != null && videoView1.isPlaying()
                        && postListBean != null
                        && postListBean.getList_b_video() != null
                        && postListBean.getList_b_video().size() > 0) {
                    // Width and height arrive as strings and go through CommonUtils.getStringToInt
                    // before being passed on with the player view.
                    int video_width = CommonUtils.getStringToInt(postListBean.getList_b_video().get(0).getB_img_width(), 300);
                    int video_height = CommonUtils.getStringToInt(postListBean.getList_b_video().get(0).getB_img_height(), 200);

                    //vv_video 要带到全屏界面
                    IntentUtils.gotoVideoFullScreenActivity(ResourcesFragment.this.getActivity(),
                            String.valueOf(postListBean.getId()),
                            "2",
                            postListBean.getList_b_video().get(0).getB_video_url(),
                            postListBean.getList_b_video().get(0).getB_img_url(),
                            holder.getViewOrNull(R.id.dk_player),
                            video_width,
                            video_height,
                            String.valueOf(postListBean.getId()),
                            postListBean.getPost_name(),
                            postListBean.getPost_content_introduction(),
                            postListBean.getList_b_video().get(0).getB_img_url(),
                            postListBean.getShare_url());
                }
            } else if (id == R.id.iv_post_content_more_point) {
                final ImageView ivMenu = view.findViewById(R.id.iv_post_content_more_point);
                if (ivMenu != null) {
                    // Builds the post's action popup anchored to the three-dot icon; its share
                    // action builds a share bean from the post.
                    ForumActionPup forumActionPup = new ForumActionPup(getContext(), String.valueOf(postListBean.getId()), "2");
                    forumActionPup.initPopupWindow(ivMenu);
                    forumActionPup.setOnShareListener(new ForumActionPup.OnSharePageListener() {
                        @Override
                        public void showShareOperation() {
                            VideoShareBean videoShareBean = new VideoShareBean();
                            videoShareBean.setId(String.valueOf(postListBean.getId()));
                            videoShareBean.setTitle(postListBean.getPost_name());
                            videoShareBean.setContent(postListBean.getPost_content_introduction());
                            // The share image is taken from the first post image only when the
                            // post has images; otherwise it stays unset.
                            if (postListBean.getList_b_img() != null && postListBean.getList_b_img().size() > 0) {
                                videoShareBean.setImage_url(postListBean.getList_b_img().get(0).getB_img_url());
                            }
                            videoShareBean.setShare_url(postListBean.getShare_url());
                            SharePop sharePop = new SharePop(getContext(), false, videoShareBean, false);
                            sharePop.showAsDropDown(view);
                        }
                    });
                }
            } else if (id == R.id.tv_replay) {
                // Replays the video in this row's player if the row has one.
                VideoView videoView2 = holder.getViewOrNull(R.id.dk_player);
                if (videoView2 != null) {
                    videoView2.replay(true);
                }
            }
        });
    }

    /**
     * Swaps in a presenter supplied from outside, passed first through CheckUtils.checkNotNull.
     */
    @Override
    public void setPresenter(ResourcesContract.Presenter presenter) {
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    /**
     * Streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * The first load happens only when the fragment first becomes visible, not when its view is
     * created.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        refresh();
    }

    /**
     * Any visibility change, shown or hidden, first reports the running video and releases all
     * players; the visit event is logged only when the fragment becomes visible.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
        if (isVisible){
            //统计详细页面：面板-页面点击-xx。二级面板，如：首页、专区、游戏面板等
            TCAgent.onEvent(getContext() , "社区页面点击" , "资源");
        }
    }

    /**
     * Watch time is reported before pauseVideo releases the players, while mLastPlayBean still
     * holds its start time.
     */
    @Override
    public void onPause() {
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    /**
     * Shows the loading view, resets the offset to 0 and turns load-more off so it cannot fire
     * during the refresh, then requests the first page and the bulletins.
     */
    private void refresh() {
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
        requestBulletin();
    }

    private void loadMore() {
        // Example: after a good page at 10, the offset moves to 20; if that request fails, the
        // next call keeps 20 and asks again.
        if (!isLoadMoreFail) mPageNum += PAGE_SIZE;
        if (null != mAdapter) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    /**
     * Each request carries the current offset, the page size of 10, a show-state of 1, and the
     * channel and version numbers.
     */
    private void request() {
        Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
        requestMap.put("page_start", String.valueOf(mPageNum));
        requestMap.put("page_max", String.valueOf(PAGE_SIZE));
        requestMap.put("post_show_state", "1");
        requestMap.put("channelNumber", CheckVersionUtil.getChannel(getContext()));
        requestMap.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(getContext())));
        if (mPresenter != null){
            mPresenter.getResourceList(requestMap);
        }
    }

    /**
     * The old bulletin headers are removed in this same call, so headers from an earlier refresh
     * do not stack with those that showBulletinData adds later.
     */
    private void requestBulletin() {
        if (mPresenter != null){
            mPresenter.getResourceBulletin(new HashMap<>());
        }
        if (mAdapter != null) {
            mAdapter.removeAllHeaderView();
        }
    }

    /**
     * The loading view is set as the adapter's empty view, which also clears the current rows
     * through setEmptyView.
     */
    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            View loadingView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    /**
     * Ends the refresh as failed; when BmGlideUtils.checkContext returns true for the activity, no
     * error view is shown.
     */
    @Override
    public void showErrorView() {
        mRefreshLayout.finishRefresh(false);
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View errorView;
            // A missing connection gets the network-error layout, any other failure the
            // load-failure layout; both must contain the retry text, which runs a full refresh.
            if (!BmNetWorkUtils.isConnected()) {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(errorView);
            TextView tvRetry = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            tvRetry.setOnClickListener(v -> refresh());
        }
    }

    /**
     * An empty result clears the failure flag, ends the refresh as successful and shows the
     * no-data view.
     */
    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(emptyView);
        }
    }

    /**
     * Clears the rows and redraws before setting the empty view so that it is visible, then turns
     * load-more back on.
     */
    private void setEmptyView(View emptyView){
        if (mAdapter != null){
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    /**
     * Refresh results replace the rows; load-more results are appended, and an empty load-more
     * page adds nothing.
     */
    @Override
    public void showData(boolean bRefresh, List<ResourcesBean.SelectedPostListBean> data) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        //刷新或第一次获取数据时覆盖数据,loadMore时添加数据
        if (bRefresh) {
            mAdapter.setNewData(data);
        }else if (data.size() > 0){
            mAdapter.addData(data);
        }
        int dataSize = data != null ? data.size() : 0;
        // A refresh with fewer than PAGE_SIZE posts ends paging at once, e.g. 7 posts gives 7 < 10
        // and the footer reaches its end state; a full page of 10, or any load-more page, only
        // completes the current load so the next scroll asks again.
        if (bRefresh && dataSize < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(bRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Builds the header: a divider line, then one clickable row per bulletin, each opening its
     * topic by the bulletin's post id.
     */
    @Override
    public void showBulletinData(List<ResourcesBulletinBean> data) {
        if (mAdapter == null) {
            return;
        }
        View dividerLineView = generateDividerLine();
        mAdapter.addHeaderView(dividerLineView);
        for (int i = 0; i < data.size(); i++) {
            int position = i;
            View itemView = generateHeadView(data.get(position).getB_notice_name(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", data.get(position).getB_post_id());
                    ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                }
            });
            // Each row is inserted at index 0 of the header, so the order reverses; for bulletins
            // A and B the header ends as B, A, divider.
            mAdapter.addHeaderView(itemView , 0);
            // The first bulletin ends up lowest, just above the divider line, so its own divider
            // is hidden.
            if (position == 0) {
                View dividerView = itemView.findViewById(R.id.view_bulletin_divider);
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the failure so loadMore retries the same offset, and shows the footer's failed state.
     */
    @Override
    public void loadMoreFail() {
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Called when the server has no more posts; the footer shows its end state and the flag is
     * cleared.
     */
    @Override
    public void loadMoreEnd() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Inflates one bulletin row with the RecyclerView's parent for layout params but without
     * attaching it; the caller adds it to the header.
     */
    private View generateHeadView(String label, View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.layout_item_bulletin_board, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvLabel = view.findViewById(R.id.tv_bulletin_content);
        tvLabel.setText(label);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * A plain view with a fixed height of 16 pixels, full width and a fixed background color,
     * placed under the bulletin rows.
     */
    private View generateDividerLine(){
        View view = new View(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 16);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#F3F3F3"));
        return view;
    }

    /**
     * Starts the first video of the post at currentPosition in the given row. It does nothing
     * while the refresh layout is busy, or when the holder or its player is missing.
     */
    public void playDkVideo(int currentPosition, BaseViewHolder holder) {
        if (!getRefreshLayout()) {
            return;
        }
        if (holder == null) return;
        final VideoView videoView = holder.getViewOrNull(R.id.dk_player);
        if (videoView == null) {
            return;
        }
        //监听播放状态
        videoView.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(holder));
        // currentPosition is a data index, as passed from the child-click listener, not an adapter
        // position.
        ResourcesBean.SelectedPostListBean bean = (ResourcesBean.SelectedPostListBean) mAdapter.getData().get(currentPosition);
        if (bean.getList_b_video() != null && bean.getList_b_video().size() > 0) {
            // The previous video's time is reported before this bean replaces mLastPlayBean, so
            // each started video is counted once.
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            videoView.setUrl(bean.getList_b_video().get(0).getB_video_url());
            videoView.start();
            mLastPlayBean = bean;
            mLastPlayBean.setPlaying(true);
            // The start time is stored in whole seconds to match the subtraction in
            // reportVideoPlayTime.
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis() / 1000);
        }

    }

    /**
     * Releases every player held by the shared VideoViewManager rather than pausing one, so a
     * later tap starts the video again.
     */
    public void pauseVideo() {
        VideoViewManager.instance().release();
    }

    /**
     * Sends the seconds watched for one post to the presenter, and only when more than zero.
     */
    private void reportVideoPlayTime(ResourcesBean.SelectedPostListBean bean) {
        if (bean == null) {
            return;
        }
        // The playing flag is cleared first, so later release paths that check isPlaying do not
        // report the same session again.
        bean.setPlaying(false);
        // Example: started at 1000 s and stopped at 1042 s gives 42 seconds watched; under one
        // second gives 0 and nothing is sent.
        long watchedSeconds = System.currentTimeMillis() / 1000 - bean.getVideoStartTime();
        if (watchedSeconds > 0) {
            Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
            requestMap.put("relationId", String.valueOf(bean.getId()));
            requestMap.put("relationType", "2");
            requestMap.put("playPositionType", "0");
            requestMap.put("videoSecondWatched", String.valueOf(watchedSeconds));
            mPresenter.reportPostVideoPlayTime(requestMap);
        }
    }

    /**
     * True only when the refresh layout is in no header, footer, opening, finishing or dragging
     * state; playDkVideo starts a video only then.
     */
    private boolean getRefreshLayout() {
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout != null && !isFooter && !isHeader && !isOpening && !isFinishing && !isDragging;
    }

    /**
     * Share callbacks log an analytics event named after the platform, then show the matching
     * toast through the static helpers.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        //分享拉起：帖子详情-分享拉起-xx。二级面板，如：首页、专区、游戏面板等
        TCAgent.onEvent(getContext(), "帖子详情-分享拉起" , share_media.name());
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        //分享拉起：帖子详情-分享成功-xx。二级面板，如：首页、专区、游戏面板等
        TCAgent.onEvent(getContext(), "帖子详情-分享成功" , share_media.name());

        onShareSuccess(getActivity());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        //分享拉起：帖子详情-分享失败-xx。二级面板，如：首页、专区、游戏面板等
        TCAgent.onEvent(getContext(), "帖子详情-分享失败" , share_media.name());

        onShareError(getActivity(), share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        //分享拉起：帖子详情-分享取消-xx。二级面板，如：首页、专区、游戏面板等
        TCAgent.onEvent(getContext(), "帖子详情-分享取消" , share_media.name());

        onShareCancel(getActivity());
    }

    /**
     * Only reports a missing app: for WeChat, WeChat Moments, QQ or Qzone it shows a toast when
     * that app is not installed; other platforms and other errors show nothing.
     */
    public static void onShareError(Activity act, SHARE_MEDIA share_media) {
        if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
            if (!UMShareAPI.get(act).isInstall(act, SHARE_MEDIA.WEIXIN)) {
                BMToast.show(act, "未安装微信");
            }
        } else if (SHARE_MEDIA.QQ.equals(share_media)) {
            if (!UMShareAPI.get(act).isInstall(act, SHARE_MEDIA.QQ)) {
                BMToast.show(act, "未安装QQ");
            }
        } else if (SHARE_MEDIA.QZONE.equals(share_media)) {
            if (!UMShareAPI.get(act).isInstall(act, SHARE_MEDIA.QZONE)) {
                BMToast.show(act, "未安装QQ");
            }
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
            if (!UMShareAPI.get(act).isInstall(act, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                BMToast.show(act, "未安装微信");
            }
        }
    }

    /**
     * Static so that screens other than this fragment can show the same share toasts.
     */
    public static void onShareCancel(Activity act) {
        BMToast.show(act, "分享取消");
    }

    public static void onShareSuccess(Activity act) {
        BMToast.show(act, "分享成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which the share SDK uses to finish the share
        // and trigger the callbacks above.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * On Wi-Fi the video plays at once; on other networks VideoFragment.wifiCheckPlay decides
     * whether to play or ask first.
     */
    private void restart(int position, BaseViewHolder baseViewHolder) {
        //进行 wifi 检查
        if (BmNetWorkUtils.isWifiConnected()){
            playDkVideo(position,baseViewHolder);
        }else {
            // The flag is static in VideoFragment, so a choice made on one screen also applies to
            // the others that read it.
            if (VideoFragment.wifiCheckPlay){
                playDkVideo(position,baseViewHolder);
            }else {
                // Declining stores false and plays nothing; accepting stores true and plays, so
                // later taps skip the dialog.
                new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position,baseViewHolder);
                    }
                }).show();

            }
        }
    }

}

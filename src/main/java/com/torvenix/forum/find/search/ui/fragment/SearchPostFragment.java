/*
 * Shows forum post search results in a paged, pull-to-refresh list and plays each post's first
 * video inline. A sticky KeyWordEvent sets mKeyWord and calls refresh, which resets the offset and
 * calls request. The presenter then answers through showData, showNoDataView, showErrorView,
 * loadMoreFail or loadMoreEnd; these close the refresh header and drive the adapter's load-more
 * footer. The post whose video was last started is held in mLastPlayBean. Whenever players are
 * released (row scrolled away, header dragged, pause, visibility change, or another video
 * started), that bean is passed to reportVideoPlayTime if it is still marked playing.
 */
package com.torvenix.forum.find.search.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.search.bean.KeyWordEvent;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.mvp.contract.SearchPostContract;
import com.torvenix.forum.find.search.mvp.model.SearchPostModel;
import com.torvenix.forum.find.search.mvp.presenter.SearchPostPresenter;
import com.torvenix.forum.find.search.ui.adapter.SearchPostAdapter;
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
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchPostFragment extends BaseStateBarLazyFragment implements SearchPostContract.View {

    /**
     * Set from three places: setPresenter, initView, and lazily in request when still null.
     */
    private SearchPostContract.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView        mRecyclerView;
    private BaseQuickAdapter    mAdapter;
    //默认载入第一页
    private int  mPageNum = 0;
    /**
     * Used both as the page_max sent to the server and as the step added to mPageNum on each
     * load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set only by loadMoreFail so that the next loadMore retries the same offset; every success
     * callback clears it.
     */
    private        boolean           isLoadMoreFail;
    /**
     * Its playing flag and start time, in seconds, are what reportVideoPlayTime reads to compute
     * watched time.
     */
    private        SearchPostBean    mLastPlayBean;
    /**
     * Read from the "forum_id" argument; when non-empty, the search request is limited to that
     * forum.
     */
    private        String            forumId;
    private        String            mKeyWord;
    long videoStartTime;

    /**
     * The id is stored under the same "forum_id" key that initView reads back.
     */
    public static SearchPostFragment newInstance(String forumId) {
        SearchPostFragment fragment = new SearchPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_search_post;
    }

    @Override
    public void setPresenter(SearchPostContract.Presenter presenter) {
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Tying subscriptions to ON_DESTROY disposes presenter streams when the fragment is
        // destroyed, not merely paused.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void initView(View view) {
        if (getArguments()!=null){
            forumId = getArguments().getString("forum_id");
        }
        // Because getKeyWord is sticky, registering delivers the last KeyWordEvent right away. At
        // this point mRecyclerView and mAdapter are still null, so refresh skips the loading view
        // and load-more toggle, and request builds a presenter itself.
        EventBus.getDefault().register(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView  = view.findViewById(R.id.rlv_fragment_search_post);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Replaces any presenter created by the sticky delivery above or passed to setPresenter
        // earlier.
        mPresenter = new SearchPostPresenter(this, new SearchPostModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener((layout) -> refresh());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {


            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only rows whose layout contains a dk_player are handled; other rows detach
                // untouched.
                VideoView videoView = view.findViewById(R.id.dk_player);
                if (videoView != null) {
                    // A player in full screen is kept alive even when its row leaves the list.
                    if (!videoView.isFullScreen()) {
                        // Reporting also clears the bean's playing flag, so the same session is
                        // not sent twice by later release paths.
                        if (videoView.isPlaying() && mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                            reportVideoPlayTime(mLastPlayBean);
                        }
                        videoView.release();
                    }
                }
            }
        });
        //辅助类，去释放视频
        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Any drag of the refresh header releases every player through VideoViewManager,
                // so no video keeps playing while the list reloads.
                if (newState.isDragging) {
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    //释放掉视频
                    VideoViewManager.instance().release();
                }
            }
        });
    }
    /**
     * Sticky, so a keyword posted before this fragment registered is still received. Each new
     * keyword restarts the list from offset 0.
     */
    @Subscribe(sticky = true)
    public void getKeyWord(KeyWordEvent eventBean) {
        mKeyWord = eventBean.keyWord;
        refresh();
    }

    private void initAdapter() {
        // The adapter starts with no data; rows arrive through showData.
        mAdapter = new SearchPostAdapter(getActivity(), R.layout.layout_item_forum_post, null, mPresenter);
        //添加点击事件
        mAdapter.addChildClickViewIds(R.id.iv_post_more_point, R.id.root_layout, R.id.iv_post_content_more_point, R.id.tv_post_comment_num, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        //设置自动加载
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The position indexes the adapter's data list and is also used to find the row's view
        // holder for the player actions.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchPostBean postBean = (SearchPostBean) mAdapter.getData().get(position);
            BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            int viewId = view.getId();
            if (viewId == R.id.iv_post_more_point) {
                ImageView imageView = view.findViewById(R.id.iv_post_more_point);
                ForumActionPup forumActionPup = new ForumActionPup(getContext(), String.valueOf(postBean.getId()), "2");
                forumActionPup.initPopupWindow(imageView);
                //分享
                forumActionPup.setOnShareListener(() -> {
                    VideoShareBean videoShareBean = new VideoShareBean();
                    videoShareBean.setId(String.valueOf(postBean.getId()));
                    videoShareBean.setTitle(postBean.getPost_name());
                    videoShareBean.setContent(postBean.getPost_content_introduction());
                    // The share image is the first video's cover; posts without videos are shared
                    // with no image set.
                    if (postBean.getList_b_video() != null && postBean.getList_b_video().size() > 0) {
                        videoShareBean.setImage_url(postBean.getList_b_video().get(0).getB_img_url());
                    }
                    videoShareBean.setShare_url(postBean.getShare_url());
                    SharePop sharePop = new SharePop(getContext(), false, videoShareBean, false);
                    sharePop.showAsDropDown(view);
                });
            } else if (viewId == R.id.root_layout || viewId == R.id.tv_post_comment_num) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", String.valueOf(postBean.getId()));
                ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
            } else if (viewId == R.id.img_gv_common_item_cover || viewId == R.id.img_gv_common_item_play) {
                // With no network, the tap shows a toast and nothing is played.
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(getContext(), "网断了，请检查网络");
                    return;
                }
                VideoView videoView = viewHolder.getViewOrNull(R.id.dk_player);
                if (videoView != null) {
                    // restart decides whether a Wi-Fi warning is needed before playDkVideo runs.
                    restart(position, viewHolder);
                }
            } else if (viewId == R.id.dk_player) {
                VideoView videoView1 = viewHolder.getViewOrNull(R.id.dk_player);
                if (videoView1 != null) {
                    // Full screen opens only for a player that is already playing and a post with
                    // at least one video; taps on an idle player do nothing.
                    if (videoView1.isPlaying() && postBean != null && postBean.getList_b_video() != null && postBean.getList_b_video().size() > 0) {
                        int width = CommonUtils.getStringToInt(postBean.getList_b_video().get(0).getB_img_width(), 300);
                        int height = CommonUtils.getStringToInt(postBean.getList_b_video().get(0).getB_img_height(), 200);
                        // The live player view is handed over together with the first video's URL,
                        // cover and size, plus the share fields.
                        IntentUtils.gotoVideoFullScreenActivity(getActivity(), String.valueOf(postBean.getId()), "2", postBean.getList_b_video().get(0).getB_video_url(), postBean.getList_b_video().get(0).getB_img_url(),
                                viewHolder.getViewOrNull(R.id.dk_player), width, height, String.valueOf(postBean.getId()), postBean.getPost_name(), postBean.getPost_content_introduction(), postBean.getList_b_video().get(0).getB_img_url(), postBean.getShare_url());
                    }
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        BmLogUtils.iTag("ConcernsFragment", "--onFragmentVisibleChange-- :" + isVisible);
        // Runs on both hide and show: any running session is reported and all players are
        // released.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
    }

    private void refresh() {
        showLoadingView();
        // Starts again from the first offset whatever was loaded before.
        mPageNum = 0;
        if (mAdapter != null) {
            //这里的作用是防止下拉刷新的时候还可以上拉加载
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    private void loadMore() {
        //如果加载这一页是失败的，那么就还加载这一页
        if (!isLoadMoreFail) {
            // For example, offsets go 0, 10, 20; if loading at 20 fails, the retry asks for 20
            // again instead of 30.
            mPageNum = mPageNum + PAGE_SIZE;
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }


    /**
     * For a second page, the map carries page_start "10" and page_max "10". query_content is
     * whatever mKeyWord holds, which is null before any keyword event.
     */
    private void request() {
        Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        map.put("query_content", mKeyWord);
        // Without a forum id, the search is not limited to one forum.
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forum_id", forumId);
        }
        if (mPresenter == null) {
            mPresenter = new SearchPostPresenter(this, new SearchPostModel());
        }
        mPresenter.searchPostList(map);
    }

    @Override
    public void onPause() {
        // Reporting must come before pauseVideo, because releasing the players does not record
        // watched time.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // Inflated against the list's parent without attaching, so the layout params fit that
            // parent and the adapter can show it as its empty view.
            View loadingView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    @Override
    public void showErrorView(String msg) {
        // Closes the pull-down header as failed before deciding which error page to show.
        mRefreshLayout.finishRefresh(false);
        View errorView;
        if (mRecyclerView != null) {
            // This one server validation message is shown as a toast over the no-data page, which
            // gets no retry button.
            if (!TextUtils.isEmpty(msg) && msg.contains("搜索内容不能小于2个字符或者大于15个字符")) {
                BMToast.showSingleToast(getActivity(), msg);
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                // Offline gives the network error page; otherwise the message is shown as a toast
                // over the load-failure page. Both pages get the retry handler below.
                if (!BmNetWorkUtils.isConnected()) {
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
                } else {
                    BMToast.show(getActivity(), msg);
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
                }
                /**
                 *点击重试按钮
                 */
                TextView errorTv = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
                // Retry restarts from offset 0 through refresh, not from the failed offset.
                errorTv.setOnClickListener((v) -> refresh());
            }
            setEmptyView(errorView);
        }

    }

    @Override
    public void showNoDataView() {
        // An empty result counts as a successful load, so the header closes as success.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            View defaultView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(defaultView);
        }
    }

    private void setEmptyView(View view) {
        if (mAdapter != null) {
            // The list is cleared so the adapter actually shows the empty view, and load-more is
            // re-enabled for the next search.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }


    @Override
    public void showData(boolean isRefresh, List<SearchPostBean> data) {
        // A successful page both ends any pending retry state and closes the header.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        int size = 0;
        //如果是下拉刷新的话，需要清除数据，再填充这些数据
        if (isRefresh) {
            // A refresh replaces the whole list, and the new data becomes the adapter's list.
            mAdapter.setNewData(data);
        } else {
            //如果不是下拉刷新，就直接加入这些数据
            if (data.size() > 0) {
                mAdapter.addData(data);
            }
        }
        // A null list counts as zero rows when choosing the footer state.
        if (data != null) {
            size = data.size();
        }
        // A refresh that returns 7 rows, fewer than PAGE_SIZE, ends paging here, passing true as
        // loadMoreEnd's argument. A refresh with 10 rows, or any later page even with 3 rows, only
        // completes the load. Ending the list after the first page is then left to the presenter's
        // loadMoreEnd call.
        if (isRefresh && size < PAGE_SIZE) {
            // 如果不够一页,显示没有更多数据布局
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // The flag makes the next loadMore request the same offset again.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        // End of data is a successful load, so any retry state is dropped.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns without playing while the refresh layout is busy, or when the row has no view holder
     * or no player.
     */
    public void playDkVideo(int position, BaseViewHolder viewHolder) {
        if (!getRefreshLayout()) {
            return;
        }
        if (viewHolder == null) {
            return;
        }
        VideoView videoView = viewHolder.getViewOrNull(R.id.dk_player);
        if (videoView == null) {
            return;
        }
        // A new listener is added on each play of this row's player.
        videoView.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(viewHolder));
        SearchPostBean postBean = (SearchPostBean) mAdapter.getData().get(position);
        if (postBean.getList_b_video() != null && postBean.getList_b_video().size() > 0) {
            // Before switching, the previous post's running session is reported so its time is not
            // lost.
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            videoView.setUrl(postBean.getList_b_video().get(0).getB_video_url());
            videoView.start();
            mLastPlayBean = postBean;
            mLastPlayBean.setPlaying(true);
            // Stored in whole seconds, matching the subtraction in reportVideoPlayTime.
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis() / 1000);
        }

    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        //多个VideoView的时候，这里释放掉
        VideoViewManager.instance().release();
    }

    /**
     * 上报播放时长
     */
    private void reportVideoPlayTime(SearchPostBean postVideoBean) {
        if (postVideoBean == null) {
            return;
        }
        // The flag is cleared before the time check, so even a session too short to report is not
        // counted again later.
        postVideoBean.setPlaying(false);
        //上传播放时长
        final long secondWatched = System.currentTimeMillis() / 1000 - postVideoBean.getVideoStartTime();
        // A session started and stopped within the same second gives 0 and sends nothing.
        if (secondWatched > 0) {
            Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
            map.put("relationId", String.valueOf(postVideoBean.getId()));
            map.put("relationType", "2");
            map.put("playPositionType","0");
            map.put("videoSecondWatched", String.valueOf(secondWatched));
            mPresenter.reportPostVideoPlayTime(map);
        }
    }

    private boolean getRefreshLayout() {
        // Together these flags describe a refresh layout that is opening, finishing, dragging or
        // showing a header or footer.
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        // True only when the layout is idle; playDkVideo uses this to avoid starting video
        // mid-refresh.
        return (mRefreshLayout != null && !isFooter && !isHeader && !isOpening && !isFinishing && !isDragging);

    }

    /**
     * 重启
     */
    private void restart(int position, BaseViewHolder viewHolder) {
        // On Wi-Fi, play starts straight away. Otherwise the static VideoFragment.wifiCheckPlay
        // decides: once the user confirms in the dialog, later plays skip it. Declining leaves the
        // flag false, so the dialog appears again next time.
        if (BmNetWorkUtils.isWifiConnected()) {
            playDkVideo(position, viewHolder);
        } else {
            if (!VideoFragment.wifiCheckPlay) {
                new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position, viewHolder);
                    }
                }).show();
            } else {
                playDkVideo(position, viewHolder);
            }
        }
    }
}

/*
 * Shows one user's forum posts in a pull-to-refresh list with paged loading and inline video
 * playback. Refresh, load-more and retry all go through request(), which sends an offset-based
 * query to PublishPresenter; the presenter answers through the View callbacks (showData,
 * showNoDataView, showErrorView, loadMoreFail, loadMoreEnd), which update the adapter and end the
 * refresh animation. Video rows play through the shared VideoViewManager. mLastPlayBean holds the
 * item that was started last, so scrolling, dragging, pausing or a visibility change can report
 * its watched seconds before the players are released.
 */
package com.torvenix.forum.user.publish.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.PublishAdapter;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.forum.user.publish.mvp.PublishContract;
import com.torvenix.forum.user.publish.mvp.PublishModel;
import com.torvenix.forum.user.publish.mvp.PublishPresenter;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.OnSimpleVideoViewStateChangeListener;
import com.torvenix.forum.utils.OnVideoReleasePurposeListener;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Package：com.torvenix.forum.user.publish.ui.fragment
 * 论坛个人发表的帖子
 */

public class ForumUserPublishPostFragment extends BaseStateBarLazyFragment implements PublishContract.View {
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";

    /**
     * Pulling this layout starts refresh(), and its drag state also controls video:
     * getRefreshLayout() blocks playback while it is busy, and starting a drag releases every
     * player.
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 帖子状态
     */
    private String mType;
    /**
     * 数据起始值
     */
    private int mPageNum = 0;
    /**
     * 是否刚好加载失败
     */
    private boolean isLoadMoreFail;

    private PublishContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private String mTitle;
    /**
     * Item whose video was started last; its playing flag and start time (seconds) are what
     * reportVideoPlayTime() reads.
     */
    private PublishBean mLastPlayBean;

    /**
     * Only title and type travel in the arguments; onCreate() reads them back, so the values
     * survive recreation of the fragment.
     */
    public static ForumUserPublishPostFragment newInstance(String title, String type) {
        ForumUserPublishPostFragment fragment = new ForumUserPublishPostFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mType = getArguments().getString(ARG_TYPE);
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_publish_post;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.rlv_fragment_publish_post);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter must exist before initAdapter(), because the adapter receives it as a
        // constructor argument.
        mPresenter = new PublishPresenter(this, new PublishModel());
        this.initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows without a player are ignored. A full-screen player is left alone, because
                // in full screen it is no longer shown inside the row that scrolled away.
                VideoView videoView = view.findViewById(R.id.dk_player);
                if (null == videoView) return;
                if (!videoView.isFullScreen()) {
                    // The report uses mLastPlayBean, the item started last, and only when this
                    // detached player is still playing, so the row's seconds are sent before
                    // release() stops it.
                    if (videoView.isPlaying() && mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    videoView.release();
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Any drag of the refresh header or footer stops all playback; the running item is
                // reported first, because release() ends it.
                if (newState.isDragging) {
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with no data; rows come from showData() through setNewData() or
        // addData().
        mAdapter = new PublishAdapter(getActivity(),R.layout.layout_item_forum_user_publish, null, mPresenter);
        mAdapter.addChildClickViewIds(R.id.cl_user_comment, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play,R.id.tv_replay,R.id.dk_player);
        // The load-more module calls loadMore() when the list reaches its end while load-more is
        // enabled.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PublishBean mMainInfoBean = (PublishBean) mAdapter.getData().get(position);
                // Can be null when the row is not laid out at that moment; the video branches read
                // views from this holder.
                BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                int viewId = view.getId();
                if (viewId == R.id.cl_user_comment) {
                    // State "1" opens the comment screen of the video by target id. State "2"
                    // routes to the topic page with the same id as topicId. Any other state does
                    // nothing.
                    if (TextUtils.equals("1", mMainInfoBean.getState())) {
                        //视频帖
                        Intent videoIntent = new Intent(getContext(), VideoFromCommentActivity.class);
                        videoIntent.putExtra("id", String.valueOf(mMainInfoBean.getTarget_id()));
                        videoIntent.putExtra("at", true);
                        videoIntent.putExtra("pullUpComment", false);
                        startActivity(videoIntent);
                    } else if (TextUtils.equals("2", mMainInfoBean.getState())) {
                        //文章帖
                        Bundle bundleCenter = new Bundle();
                        bundleCenter.putString("topicId", mMainInfoBean.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundleCenter).navigation();
                    }
                } else if (viewId == R.id.img_gv_common_item_cover || viewId == R.id.img_gv_common_item_play) {
                    //判断网络状态
                    if (!BmNetWorkUtils.isNetworkAvailable()) {
                        BMToast.show(getContext(), "网断了，请检查网络");
                        return;
                    }
                    // restart() is called only for rows that contain a player view.
                    VideoView videoPlayer = holder.getViewOrNull(R.id.dk_player);
                    if (videoPlayer == null) return;
                    restart(position, holder);
                } else if (viewId == R.id.dk_player) {
                    VideoView mVideoPlayerNew = holder.getViewOrNull(R.id.dk_player);
                    // A tap on the player acts only while it is playing. Video posts open the
                    // comment screen; other posts with at least one video open the full-screen
                    // player for the first video.
                    if (null != mVideoPlayerNew && mVideoPlayerNew.isPlaying()) {
                        if (TextUtils.equals("1", mMainInfoBean.getState())) {
                            Intent videoIntent1 = new Intent(getContext(), VideoFromCommentActivity.class);
                            videoIntent1.putExtra("id", String.valueOf(mMainInfoBean.getTarget_id()));
                            videoIntent1.putExtra("at", true);
                            videoIntent1.putExtra("pullUpComment", false);
                            startActivity(videoIntent1);
                        } else if(mMainInfoBean != null && mMainInfoBean.getVideo_list() != null && mMainInfoBean.getVideo_list().size() > 0){
                            // Width comes from getImg_weight(); 300 and 200 are passed to the
                            // parser as the default width and height.
                            int img_width = CommonUtils.getStringToInt(mMainInfoBean.getVideo_list().get(0).getImg_weight(), 300);
                            int img_height = CommonUtils.getStringToInt(mMainInfoBean.getVideo_list().get(0).getImg_height(), 200);
                            IntentUtils.gotoVideoFullScreenActivity(getActivity(), mMainInfoBean.getTarget_id(), mMainInfoBean.getState(),
                                    mMainInfoBean.getVideo_list().get(0).getVideo_url(), mMainInfoBean.getVideo_list().get(0).getImg_url(),
                                    mVideoPlayerNew, img_width, img_height, mMainInfoBean.getTarget_id(), mMainInfoBean.getTitle(),
                                    mMainInfoBean.getIntroduction(),
                                    mMainInfoBean.getVideo_list().get(0).getImg_height(), mMainInfoBean.getPost_share_url()
                            );
                        }
                    }
                } else if (viewId == R.id.tv_replay) {
                    VideoView mVideoPlayer = holder.getViewOrNull(R.id.dk_player);
                    if (mVideoPlayer != null) {
                        // Starts the row's player again from the beginning.
                        mVideoPlayer.replay(true);
                    }
                }
            }
        });
    }

    /**
     * Order matters: showLoadingView() goes through setEmptyView(), which turns load-more on, so
     * it is turned off afterwards to keep the footer idle during the first-page request.
     */
    private void refresh() {
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    private void loadMore() {
        // After a failed page the offset is not advanced. Example: the request at offset 10 fails,
        // so the next loadMore() asks for offset 10 again instead of 20.
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    /**
     * 获取论坛个人主页帖子列表
     */
    private void request() {
        Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
        // A missing type argument falls back to "0", and the value is kept in mType for later
        // requests.
        if (null == mType) {
            mType = "0";
        }
        requestMap.put("list_state", mType);
        requestMap.put("page_start", String.valueOf(mPageNum));
        requestMap.put("page_max", String.valueOf(PAGE_SIZE));
        // The cast requires this fragment to be hosted by ForumUserActivity; user_id is sent only
        // when that activity returns a non-empty id.
        String userId = ((ForumUserActivity) getActivity()).getByUserId();
        if (!TextUtils.isEmpty(userId))
            requestMap.put("user_id", userId);
        if (this.mPresenter != null) {
            this.mPresenter.getPublishPostList(requestMap);
        }
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // Replaces the current rows with a loading placeholder until a callback arrives.
            setEmptyView(getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false));
        }
    }

    @Override
    public void showErrorView() {
        // The refresh animation is ended as failed before anything else, even when no error page
        // is shown.
        mRefreshLayout.finishRefresh(false);
        // When checkContext reports true for the host activity, no error page is inflated.
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View errorView;
            // No connection shows the network-error page; otherwise the generic load-failure page
            // is shown. Both layouts are expected to have the retry view, whose tap starts a full
            // refresh().
            if (!BmNetWorkUtils.isConnected()) {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(errorView);
            TextView tvClick = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            tvClick.setOnClickListener(view -> {
                refresh();
            });
        }
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            setEmptyView(getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false));
        }
    }

    /**
     * The rows are cleared and the list notified before the empty view is set, so the placeholder
     * is what shows. Load-more is turned back on afterwards.
     */
    private void setEmptyView(View view) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<PublishBean> publishList) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        // A refresh replaces all rows with the new list. A later page is appended only when it has
        // items.
        if (isRefresh) {
            mAdapter.setNewData(publishList);
        } else {
            if (publishList != null && publishList.size() > 0) {
                mAdapter.addData(publishList);
            }
        }
        int size = (null == publishList ? 0 : publishList.size());
        // Only a refresh page shorter than PAGE_SIZE ends paging here. Example: 7 items on refresh
        // leads to loadMoreEnd(true); 10 items, or any appended page, leads to loadMoreComplete()
        // and another load may follow.
        if (isRefresh && size < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Remembered so that the next loadMore() repeats the same offset.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void setPresenter(PublishContract.Presenter presenter) {
        // Replaces the presenter created in initView() and rejects null through checkNotNull.
        this.mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ForumUserPublishPostFragment.this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first page is requested only when the fragment first becomes visible, not when it is
        // created.
        refresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs on every visibility change, whether the fragment is shown or hidden: the running
        // item is reported and all players are released.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
    }

    @Override
    public void onPause() {
        // The running video is reported, then all players are released before the fragment's
        // own pause runs.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    public void playDkVideo(int position, BaseViewHolder holder) {
        // Playback is refused while the refresh layout is dragging, opening, finishing or showing
        // its header or footer. The holder is null when the row is not laid out.
        if (!getRefreshLayout()) return;
        if (holder == null) {
            return;
        }
        VideoView videoView = holder.getViewOrNull(R.id.dk_player);
        if (videoView == null) return;
        // The state listener is bound to this holder and is added on each call to this method.
        videoView.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(holder));
        PublishBean item = (PublishBean) mAdapter.getData().get(position);
        if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
            // Any video still marked as playing is reported before the new one starts. The new
            // item's start time is taken in whole seconds, the unit reportVideoPlayTime()
            // subtracts from.
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            videoView.setUrl(item.getVideo_list().get(0).getVideo_url());
            videoView.start();
            mLastPlayBean = item;
            mLastPlayBean.setPlaying(true);
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis() / 1000);
        }
    }

    public void pauseVideo() {
        // Releases every player that the shared VideoViewManager tracks, not only this list's
        // current one.
        VideoViewManager.instance().release();
    }

    private void reportVideoPlayTime(PublishBean item) {
        if (item == null) return;
        // Clearing the flag first means the callers' isPlaying() checks skip this item until it is
        // started again, so the same play is reported once.
        item.setPlaying(false);
        long currentTime = System.currentTimeMillis() / 1000;
        // Whole seconds since playDkVideo() started the item. Example: started at 1000, now 1045,
        // so 45 is sent; a result of 0 or less sends nothing.
        long secondWatched = currentTime - item.getVideoStartTime();
        if (secondWatched > 0) {
            // State "1" is reported with relationType "1" through reportVideoPlayTime(); every
            // other state uses relationType "2" and reportPostVideoPlayTime().
            if (TextUtils.equals("1", item.getState())) {
                Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
                requestMap.put("relationId", item.getTarget_id());
                requestMap.put("relationType", "1");
                requestMap.put("playPositionType", "0");
                requestMap.put("videoSecondWatched", String.valueOf(secondWatched));
                mPresenter.reportVideoPlayTime(requestMap);
            } else {
                Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
                requestMap.put("relationId", item.getTarget_id());
                requestMap.put("relationType", "2");
                requestMap.put("playPositionType", "0");
                requestMap.put("videoSecondWatched", String.valueOf(secondWatched));
                mPresenter.reportPostVideoPlayTime(requestMap);
            }
        }
    }

    private boolean getRefreshLayout() {
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        // True only when the refresh layout is in none of these header, footer, opening, finishing
        // or dragging states.
        return mRefreshLayout != null && !isFooter && !isHeader && !isOpening && !isFinishing && !isDragging;
    }

    private void restart(final int position, final BaseViewHolder holder) {
        // On Wi-Fi the video plays at once. Otherwise the shared static
        // VideoFragment.wifiCheckPlay decides: once it is true, later videos play without asking.
        // While it is false, each attempt shows the dialog. The left button stores false; the
        // right button stores true and plays this row.
        if (BmNetWorkUtils.isWifiConnected()) {
            // 如果当前是WIFI环境，则直接播放
            playDkVideo(position, holder);
        } else {
            if (VideoFragment.wifiCheckPlay) {
                playDkVideo(position, holder);
            } else {
                // 流量环境下，如果用户已经确认继续播放，则可以直接播放
                // 否则，弹出提示框给与用户提示
                new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position, holder);
                    }
                }).show();
            }
        }
    }
}

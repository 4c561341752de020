/*
 * Shows a paged list of game community items in a pull-to-refresh RecyclerView and plays their
 * inline videos one at a time. Items with state "1" are short videos and items with state "2" are
 * posts. refresh() and loadMore() set the item offset and call request(), which sends a parameter
 * map to the presenter. The presenter answers through the view callbacks showData, showNoDataView,
 * showErrorView, loadMoreFail and loadMoreEnd. mLastPlayBean records the video started last, and
 * whenever playback stops (row scrolled off, pull drag, visibility change, pause or a new start)
 * reportVideoPlayTime first sends the seconds watched.
 */
package com.torvenix.forum.find.game.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.GameAdapter;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.find.game.mvp.GameContract;
import com.torvenix.forum.find.game.mvp.GameModel;
import com.torvenix.forum.find.game.mvp.GamePresenter;
import com.torvenix.forum.find.ui.activity.VideoDetailsActivity;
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
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

/**
 * Implements the view side of GameContract. The presenter is built in initView rather than
 * injected, although setPresenter can replace it later.
 */
public class GamePostFragment extends BaseStateBarLazyFragment implements GameContract.View {

    /**
     * Used three ways: as page_max, as the step for the page_start offset, and as the threshold
     * that ends paging after a short refresh.
     */
    private static final int PAGE_SIZE = 10;
    private RecyclerView mRecyclerView;
    /**
     * Raw adapter type, so every item read from getData() is cast to GameBean at the point of use.
     */
    private BaseQuickAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private GameContract.Presenter mPresenter;
    private String mTitle;
    private String mType;
    /**
     * Item offset sent as page_start, not a page number; refresh() resets it to 0.
     */
    private int mPageNum = 0;
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";
    /**
     * Search button owned by the host and handed in through setImageView; it stays null unless the
     * host sets it, and the scroll listener checks for that.
     */
    private ImageView search;
    /**
     * Its playing flag and start time feed reportVideoPlayTime, which clears the flag, so each
     * start is reported at most once.
     */
    private GameBean mLastPlayBean;//记录上次播放的视频

    /**
     * Title and type go into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static GamePostFragment newInstance(String title, String type) {
        GamePostFragment fragment = new GamePostFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setImageView(ImageView search) {
        this.search = search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTitle and mType stay null; request() later falls back to type "0".
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mType = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_game_post;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.rlv_fragment_game_post);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run before initAdapter(), because the adapter is built with mPresenter.
        mPresenter = new GamePresenter(this, new GameModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A pull-down refresh restarts paging from offset 0.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> refresh());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls out of the window its player is released, but not while that
                // player is fullscreen. Watched time is reported only if the player was still
                // playing and the last bean is still marked as playing.
                VideoView dkPlayer = view.findViewById(R.id.dk_player);
                if (dkPlayer != null && !dkPlayer.isFullScreen()) {
                    if (dkPlayer.isPlaying()) {
                        if (mLastPlayBean!=null && mLastPlayBean.isPlaying()){
                            reportVideoPlayTime(mLastPlayBean);
                        }
                    }
                    dkPlayer.release();
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // As soon as the user starts dragging the header, the active video is reported and
                // every player is released through the global manager, so nothing keeps playing
                // while the list reloads.
                if (newState.isDragging){
                    if (mLastPlayBean!=null && mLastPlayBean.isPlaying()){
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy hides the search button and negative dy shows it again; dy of 0
                // leaves it unchanged.
                if (dy > 0) {
                    if (search != null) {
                        search.setVisibility(View.GONE);
                    }
                }
                if (dy < 0) {
                    if (search != null) {
                        search.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; showData fills it later.
        mAdapter = new GameAdapter(getActivity(), R.layout.layout_item_forum_post, null, mPresenter);
        // Only the ids registered here reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.root_layout, R.id.iv_post_content_more_point, R.id.iv_post_belongs,
                R.id.tv_post_belongs, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GameBean baseBean = (GameBean) mAdapter.getData().get(position);
            BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            int viewId = view.getId();
            // Cover and play icon need a network first. restart() then decides whether a
            // mobile-data warning must be shown before playing.
            if (viewId == R.id.img_gv_common_item_cover || viewId == R.id.img_gv_common_item_play) {
                //看视频前取判断网络是否能联通
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(getContext(), "网断了，请检查网络");
                    return;
                }
                VideoView dkPlayer1 = baseViewHolder.getViewOrNull(R.id.dk_player);
                if (dkPlayer1 != null) {
                    restart(position,baseViewHolder);
                }
            } else if (viewId == R.id.root_layout) {
                // Any state other than "1" or "2" does nothing on a row click.
                if (TextUtils.equals("1", baseBean.getState())) {//视频进入视频详情
                    TCAgent.onEvent(getContext(), "社区-游戏-进入详情", "短视频" + baseBean.getTarget_id());
                    Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                    intent.putExtra("video_id", baseBean.getTarget_id());
                    startActivity(intent);
                } else if (TextUtils.equals("2", baseBean.getState())) {
                    TCAgent.onEvent(getContext(), "社区-游戏-进入详情", "帖子" + baseBean.getTarget_id());
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", baseBean.getTarget_id());
                    ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                }
            } else if (viewId == R.id.dk_player) {
                // A tap on a playing player opens the video detail page for state "1". Other
                // states open fullscreen with the first video, and nothing happens when the player
                // is not playing.
                VideoView videoView = baseViewHolder.getViewOrNull(R.id.dk_player);
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        if (TextUtils.equals("1", baseBean.getState())) {
                            Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                            intent.putExtra("video_id", baseBean.getTarget_id());
                            startActivity(intent);
                        } else {
                            if (baseBean!=null && baseBean.getVideo_list()!=null && baseBean.getVideo_list().size()>0){
                                // 300 and 200 are passed as fallback values when the width and
                                // height strings cannot be turned into numbers.
                                int videoW = CommonUtils.getStringToInt(baseBean.getVideo_list().get(0).getImg_weight(), 300);
                                int videoH = CommonUtils.getStringToInt(baseBean.getVideo_list().get(0).getImg_height(), 200);
                                IntentUtils.gotoVideoFullScreenActivity(getActivity(), baseBean.getTarget_id(), baseBean.getState(), baseBean.getVideo_list().get(0).getVideo_url(), baseBean.getVideo_list().get(0).getImg_url(), baseViewHolder.getViewOrNull(R.id.dk_player), videoW, videoH, baseBean.getTarget_id(), baseBean.getTitle(), baseBean.getIntroduction(), baseBean.getVideo_list().get(0).getImg_url(),baseBean.getPost_share_url());
                            }
                        }
                    }
                }
            } else if (viewId == R.id.tv_replay) {
                VideoView player = baseViewHolder.getViewOrNull(R.id.dk_player);
                if (player != null) {
                    player.replay(true);
                }
            } else if (viewId == R.id.iv_post_content_more_point) {
                // The popup is anchored to the "more" icon. Its share callback builds the share
                // data lazily from the clicked bean.
                ImageView iv = view.findViewById(R.id.iv_post_content_more_point);
                ForumActionPup forumActionPup = new ForumActionPup(getContext(), baseBean.getTarget_id(), baseBean.getState());
                forumActionPup.initPopupWindow(iv);
                forumActionPup.setOnShareListener(new ForumActionPup.OnSharePageListener() {
                    @Override
                    public void showShareOperation() {
                        VideoShareBean shareModel = new VideoShareBean();
                        shareModel.setId(baseBean.getTarget_id());
                        shareModel.setTitle(baseBean.getTitle());
                        shareModel.setContent(baseBean.getIntroduction());
                        if (baseBean.getVideo_list() != null && baseBean.getVideo_list().size() > 0) {
                            shareModel.setImage_url(baseBean.getVideo_list().get(0).getImg_url());
                        }
                        // The share URL depends on the item type; other states leave it unset.
                        if (TextUtils.equals("1", baseBean.getState())) {
                            shareModel.setShare_url(baseBean.getVideo_share_url());
                        } else if (TextUtils.equals("2", baseBean.getState())) {
                            shareModel.setShare_url(baseBean.getPost_share_url());
                        }
                        SharePop sharePop;
                        // The boolean tells SharePop whether the shared item is a video (true) or
                        // a post (false).
                        if ("1".equals(baseBean.getState())) {//点击分享的是视频
                            sharePop = new SharePop(getContext(), true, shareModel, false);
                        } else {//点击分享的是帖子
                            sharePop = new SharePop(getContext(), false, shareModel, false);
                        }
                        sharePop.showAsDropDown(view);
                    }
                });
            } else if (viewId == R.id.iv_post_belongs || viewId == R.id.tv_post_belongs) {
                // For a video the forum id is passed as appId to the app detail route. For a post
                // it goes with the forum name to the board detail route.
                if (TextUtils.equals("1", baseBean.getState())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("appId", baseBean.getForum_id());
                    ARouter.getInstance().build("/app/BmAppDetailActivity").with(bundle).navigation();
                } else if (TextUtils.equals("2", baseBean.getState())) {//帖子
                    Bundle bundle = new Bundle();
                    bundle.putString("forumId", baseBean.getForum_id());
                    bundle.putString("forumName", baseBean.getForum_name());
                    ARouter.getInstance().build("/ui/BoradDetailActivity").with(bundle).navigation();
                }
            }
        });
    }

    @Override
    public void setPresenter(GameContract.Presenter presenter) {
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions converted with this are disposed at the fragment's ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        Log.i("GamePostFragment", mTitle + "--" + "onFragmentFirstVisible" + "--");
        refresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Runs on both show and hide: the current video is reported and all players are released
        // either way.
        super.onFragmentVisibleChange(isVisible);
        Log.i("GamePostFragment", mTitle + "--" + "onFragmentVisibleChange" + "--" + " " + isVisible);
        if (mLastPlayBean!=null && mLastPlayBean.isPlaying()){
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
    }

    @Override
    public void onPause() {
        // Reporting must come before pauseVideo(), because the report needs the bean still marked
        // as playing and its start time.
        if (mLastPlayBean!=null && mLastPlayBean.isPlaying()){
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    private void refresh() {
        // The loading view clears the current list, so the old items disappear until the response
        // arrives.
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null) {
            // Disabled so the footer cannot fire a load-more while offset 0 is being fetched.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    /**
     * Set by loadMoreFail(); cleared by showData, showNoDataView and loadMoreEnd, so only a
     * failure stops loadMore() from advancing the offset.
     */
    private boolean isLoadMoreFail;

    /**
     * page_start is an item offset, not a page index. Each successful load-more advances it by
     * PAGE_SIZE, giving 0, 10, 20. After a failed load-more the offset is kept, so
     * the retry asks for the same page again instead of skipping it.
     */
    private void loadMore() {
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        if (mAdapter != null) {
            // The module was turned off by refresh(), so it is switched back on before each
            // load-more request.
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    private void request() {
        // A new map is built for every request. A null type is defaulted and stored, so later
        // requests reuse "0".
        Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
        if (mType == null) {
            mType = "0";
        }
        map.put("list_state", mType);
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        map.put("channelNumber", CheckVersionUtil.getChannel(getContext()));
        map.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(getContext())));
        if (mPresenter != null) {
            // The result comes back asynchronously through the view callbacks, not as a return
            // value.
            mPresenter.getGamePostList(map);
        }
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            setEmptyView(getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false));
        }
    }

    @Override
    public void showErrorView() {
        // Marks the header refresh as failed before any error view is chosen.
        mRefreshLayout.finishRefresh(false);
        // When BmGlideUtils.checkContext returns true for the activity, the method stops here and
        // the list is left as it is.
        if (BmGlideUtils.checkContext(getActivity())) return;
        if (mRecyclerView != null) {
            View errorView = null;
            // No connection shows the network-error page; otherwise the load-failure page is
            // shown. The retry handler below looks up the same button id in either layout.
            if (!BmNetWorkUtils.isConnected()) {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(errorView);
            errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry).setOnClickListener(v -> refresh());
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
     * Clears the data so the adapter shows the given empty view in place of rows. It also
     * re-enables load-more, which refresh() had turned off.
     */
    private void setEmptyView(View emptyView) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<GameBean> list) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) return;
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            if (list.size() > 0) {
                mAdapter.addData(list);
            }
        }
        int listSize = list != null ? list.size() : 0;
        // A refresh returning fewer than a full page ends paging at once; for example, 7 items
        // means no footer request is made. Every other result completes normally, so the end of
        // later pages comes through loadMoreEnd().
        if (isRefresh && listSize < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Keeps the offset for the retry, as explained on loadMore().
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

    /**
     * 点击视频时 只播当前
     *
     * @param position
     * @param holder
     */
    public void playDkVideo(int position, BaseViewHolder holder) {
        // Playback is refused while the refresh layout is in any header, footer, opening,
        // finishing or dragging state.
        if(!getRefreshLayout())return;
        if (holder == null)return;
        VideoView dkPlayer = holder.getViewOrNull(R.id.dk_player);
        if (dkPlayer==null)return;
        // A new state listener is attached to the player on every play request.
        dkPlayer.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(holder));
        GameBean baseBean = (GameBean) mAdapter.getData().get(position);
        if (baseBean!=null && baseBean.getVideo_list()!=null && baseBean.getVideo_list().size()>0) {
            // A previous video still marked as playing is reported before the new one takes over.
            if (mLastPlayBean!=null && mLastPlayBean.isPlaying()){
                reportVideoPlayTime(mLastPlayBean);
            }
            dkPlayer.setUrl(baseBean.getVideo_list().get(0).getVideo_url()); //设置视频地址
            dkPlayer.start();
            GamePostFragment.this.mLastPlayBean = baseBean;
            mLastPlayBean.setPlaying(true);
            // Start time is stored in whole seconds, matching the seconds computed in
            // reportVideoPlayTime.
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis()/1000);
        }
    }

    public void pauseVideo() {
        // Releases every player known to the global VideoViewManager, not only this fragment's.
        VideoViewManager.instance().release();
    }
    private void reportVideoPlayTime(GameBean baseBean){
        if (baseBean==null)return;
        // The flag is cleared even when nothing is sent, so a second call for the same start
        // reports nothing.
        baseBean.setPlaying(false);
        // Example: started at 1000 s and stopped at 1012 s gives 12. A stop within the same second
        // gives 0, and no request is made.
        long videoSecondWatched = System.currentTimeMillis() / 1000 - baseBean.getVideoStartTime();
        if (videoSecondWatched>0){
            // Videos report relationType "1" through reportVideoPlayTime; every other state
            // reports "2" through reportPostVideoPlayTime.
            if (TextUtils.equals("1", baseBean.getState())){
                Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
                map.put("relationId", baseBean.getTarget_id());
                map.put("relationType", "1");
                map.put("playPositionType", "0");
                map.put("videoSecondWatched",String.valueOf(videoSecondWatched));
                mPresenter.reportVideoPlayTime(map);
            }else {
                Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
                map.put("relationId", baseBean.getTarget_id());
                map.put("relationType", "2");
                map.put("playPositionType", "0");
                map.put("videoSecondWatched",String.valueOf(videoSecondWatched));
                mPresenter.reportPostVideoPlayTime(map);
            }
        }
    }
    //返回如果不在刷新状态，并且RefreshLayout不为空
    private boolean getRefreshLayout() {
        // The state is read once per flag. Only the idle combination of all five flags being false
        // lets a video start.
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout != null && !isFooter && !isHeader && !isOpening && !isFinishing&&!isDragging;
    }
    /**
     * 当前4G网络播放视频，继续播放时需要弹窗提示
     */
    private void restart(int position,BaseViewHolder vh) {
        // Wi-Fi plays at once. On other networks, the static VideoFragment.wifiCheckPlay flag is
        // shared with the video fragment and decides whether the warning dialog is shown.
        if (BmNetWorkUtils.isWifiConnected()){
            playDkVideo(position, vh);
        }else {
            if (!VideoFragment.wifiCheckPlay) {
                WifiCheckDialog dialog = new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        // Declining keeps the flag false, so the next tap on mobile data asks
                        // again.
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        // Once the user agrees, the flag stays true, and later plays on mobile
                        // data skip the dialog in this fragment and in VideoFragment.
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position, vh);
                    }
                });
                dialog.show();
            }else {
                playDkVideo(position, vh);
            }
        }
    }
}

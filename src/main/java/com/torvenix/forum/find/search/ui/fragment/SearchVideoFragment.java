/*
 * Shows paginated video search results for a keyword that arrives as a sticky EventBus event, and
 * plays a row's video inline in the list. refresh and loadMore set an offset, request hands it to
 * the presenter, and the presenter answers through the show, loadMoreFail and loadMoreEnd
 * callbacks. mLastPlayBean holds the item started last. Its playing flag and start time decide
 * when reportVideoPlayTime sends watched seconds. The report is sent before any path releases
 * players: a row scrolling away, a refresh drag, a visibility change or onPause. Playback starts
 * only while the refresh layout is idle, and off Wi-Fi only after a confirmation dialog.
 */
package com.torvenix.forum.find.search.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.search.bean.KeyWordEvent;
import com.torvenix.forum.find.search.bean.SearchVideoBean;
import com.torvenix.forum.find.search.mvp.contract.SearchVideoContract;
import com.torvenix.forum.find.search.mvp.model.SearchVideoModel;
import com.torvenix.forum.find.search.mvp.presenter.SearchVideoPresenter;
import com.torvenix.forum.find.search.ui.adapter.SearchVideoAdapter;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.OnSimpleVideoViewStateChangeListener;
import com.torvenix.forum.utils.OnVideoReleasePurposeListener;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.widget.ForumActionPup;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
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

/**
 * 搜索——视频
 */

public class SearchVideoFragment extends BaseStateBarLazyFragment implements SearchVideoContract.View {
    /**
     * Created with no data in initAdapter. It is null until then, which is why the list callbacks
     * check it.
     */
    private BaseQuickAdapter mAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * A row offset sent as page_start, not a page index: it moves 0, 10, 20 and so on in steps of
     * PAGE_SIZE.
     */
    private int mPageNum = 0;
    private String mKeyWord;
    /**
     * Set when a load-more request fails, so the next loadMore repeats the same offset instead of
     * skipping a page.
     */
    private boolean isLoadMoreFail;
    private RecyclerView mRecyclerView;
    private SearchVideoContract.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;

    public SearchVideoFragment() {
    }

    public static SearchVideoFragment newInstance() {
        return new SearchVideoFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_search_video;
    }

    @Override
    public void setPresenter(SearchVideoContract.Presenter presenter) {
     mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties the presenter's Rx subscriptions to this fragment's ON_DESTROY event, so they are
        // disposed when the fragment is destroyed.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void initView(View view) {
        // Registering with a sticky subscriber delivers any pending keyword right away, before the
        // views below are assigned. That is why refresh and request tolerate a null adapter and
        // presenter.
        EventBus.getDefault().register(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.rlv_fragment_search_video);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new SearchVideoPresenter(this,new SearchVideoModel());
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // When a row scrolls out of the list, its player is released so off-screen videos stop.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                VideoView videoView = view.findViewById(R.id.dk_player);
                // A row whose player is in full screen is skipped, so its playback continues.
                if (videoView == null || videoView.isFullScreen()) {
                    return;
                }
                // Watch time is reported before release. reportVideoPlayTime clears the playing
                // flag, so later release paths do not report the same session again.
                if (videoView.isPlaying() && mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                    reportVideoPlayTime(mLastPlayBean);
                }
                videoView.release();
            }
        });

        // As soon as the user starts dragging the refresh header, every player is released through
        // the VideoViewManager singleton, after the running one is reported.
        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                if (newState.isDragging){
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }
            }
        });
    }

    /**
     * A sticky subscription also receives a keyword posted before this fragment registered. Each
     * keyword restarts the search at offset 0.
     */
    @Subscribe(sticky = true)
    public void getKeyWord(KeyWordEvent keyWordEvent) {
        mKeyWord = keyWordEvent.keyWord;
        refresh();
    }

    private void initAdapter() {
        // The adapter is given the presenter held at this moment and starts with no data.
        mAdapter = new SearchVideoAdapter(getActivity(),R.layout.layout_item_forum_post,null,mPresenter);
        mAdapter.addChildClickViewIds(
                R.id.img_gv_common_item_cover,
                R.id.img_gv_common_item_play,
                R.id.tv_replay,
                R.id.dk_player,
                R.id.iv_post_more_point,
                R.id.root_layout);
        // Called by the load-more module when the user reaches the end of the list.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Maps the tapped position to its bean and its on-screen view holder, then branches on
        // which child view was clicked.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchVideoBean item = (SearchVideoBean) mAdapter.getData().get(position);
            BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            int id = view.getId();
            // The cover and play icons start inline playback. This needs a network, and restart
            // adds the Wi-Fi check.
            if (id == R.id.img_gv_common_item_cover || id == R.id.img_gv_common_item_play) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(getContext(),"网断了，请检查网络");
                    return;
                }
                VideoView videoView = holder.getViewOrNull(R.id.dk_player);
                if (videoView != null) {
                    restart(position, holder);
                }

            } else if (id == R.id.dk_player) {
                VideoView dk_player = holder.getViewOrNull(R.id.dk_player);
                if (dk_player !=null && dk_player.isPlaying()){
                    Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                    intent.putExtra("id",String.valueOf(item.getId()));
                    intent.putExtra("at",true);
                    intent.putExtra("pullUpComment",false);
                    startActivity(intent);
                }

            }else if (id == R.id.root_layout) {
                // A tap anywhere else on the row opens the same detail page with the same extras:
                // the item id as a string, at set to true and pullUpComment set to false.
                Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                intent.putExtra("id",String.valueOf(item.getId()));
                intent.putExtra("at",true);
                intent.putExtra("pullUpComment",false);
                startActivity(intent);
            }else if (id == R.id.iv_post_more_point) {
                ImageView iv_post_more_point = view.findViewById(R.id.iv_post_more_point);
                // The action popup is anchored at the more icon and receives the item id with the
                // type "1".
                ForumActionPup pup = new ForumActionPup(getContext(),String.valueOf(item.getId()), "1");
                pup.initPopupWindow(iv_post_more_point);
                pup.setOnShareListener(new ForumActionPup.OnSharePageListener() {
                    @Override
                    public void showShareOperation() {
                        // The share payload is built from the row's title and cover image, and its
                        // jump rule is used as the share URL.
                        VideoShareBean videoShareBean = new VideoShareBean();
                        videoShareBean.setId(String.valueOf(item.getId()));
                        videoShareBean.setContent(item.getTitle());
                        videoShareBean.setImage_url(item.getVideo_cover_img());
                        videoShareBean.setShare_url(item.getJump_rule());
                        SharePop shareD=new SharePop(getContext(),true,videoShareBean,false);
                        shareD.showAsDropDown(view);
                    }
                });
            }
        });
    }

    /**
     * On any visibility change, shown or hidden, the running video is reported and all players are
     * released.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        BmLogUtils.iTag("ConcernsFragment", "--onFragmentVisibleChange-- :" + isVisible);
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
    }


    /**
     * Shows the loading page, which clears the list through setEmptyView. It also turns load-more
     * off so the footer cannot start a second request while the first page loads.
     */
    private void refresh() {
        showLoadingView();
        mPageNum = 0;
        if (mAdapter != null){
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    /**
     * Example: after pages at 0 and 10 load, the next call requests 20. If 20 fails, the retry
     * requests 20 again because isLoadMoreFail is still set.
     */
    private void loadMore() {
        if (!isLoadMoreFail) {
            mPageNum += PAGE_SIZE;
        }
        if (mAdapter != null){
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        request();
    }

    private void request() {
        // The request carries the offset, a page_max of 10 and the keyword as content, added to
        // the common parameters.
        Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
        requestMap.put("page_start", String.valueOf(mPageNum));
        requestMap.put("page_max", String.valueOf(PAGE_SIZE));
        requestMap.put("content", mKeyWord);
        // The presenter is created here when a sticky keyword triggers a request before initView
        // has assigned it.
        if (mPresenter == null) {
            mPresenter = new SearchVideoPresenter(this,new SearchVideoModel());
        }
        mPresenter.searchVideoList(requestMap);
    }

    @Override
    public void onPause() {
        // The running video is reported first, since pauseVideo releases all players through
        // VideoViewManager and does not report watch time.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // The RecyclerView's parent is passed only for layout parameters. The view is not
            // attached here, and the adapter shows it as its empty view.
            View loadingView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    @Override
    public void showErrorView(String msg) {
        mRefreshLayout.finishRefresh(false);
        if (mRecyclerView != null) {
            View errorView;
            // A server message about keyword length gets a toast and the no-data page, with no
            // retry button.
            if (!TextUtils.isEmpty(msg) && msg.contains("搜索内容不能小于2个字符或者大于15个字符")) {
                BMToast.showSingleToast(getActivity(), msg);
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                // Without a connection, the network-error page is shown. Otherwise the message is
                // toasted and the load-failure page is shown. The retry button on either page
                // calls refresh.
                if (!BmNetWorkUtils.isConnected()) {
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
                } else {
                    BMToast.show(getActivity(), msg);
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
                }
                TextView tv = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
                tv.setOnClickListener(v -> refresh());
            }
            setEmptyView(errorView);
        }
    }

    @Override
    public void showNoDataView() {
        // A finished search with no results also resets the failure flag and ends the refresh as
        // successful.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            View noDataView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(noDataView);
        }
    }


    /**
     * Clearing the data is needed because the adapter shows its empty view only when the list is
     * empty. Load-more is switched back on afterwards.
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
    public void showData(boolean isRefresh, List<SearchVideoBean> data) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter ==null)
            return;
        // A refresh replaces the list, and a later page is appended.
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (data.size() > 0) {
                mAdapter.addData(data);
            }
        }
        int size = data != null ? data.size() : 0;
        // Example: a first page of 7 results (fewer than 10) ends load-more with the end footer
        // hidden. Any later page completes normally, even if it is short.
        if (isRefresh && size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Keeps the offset for the retry and marks the refresh as failed.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter !=null){
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        // The server reported no more pages, so the adapter shows its end state and the failure
        // flag is cleared.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter !=null){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no keyword events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    //判断某个View是否在屏幕可显示的范围
    private boolean isPlayRange(View view, View list) {
        if (view == null || list == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        int[] listLocation = new int[2];
        list.getLocationOnScreen(listLocation);
        if (viewLocation[1] >= listLocation[1] && viewLocation[1] <= listLocation[1] + list.getHeight() - view.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The item started last. Its playing flag and start time in epoch seconds are the only input
     * for watch-time reports.
     */
    private SearchVideoBean mLastPlayBean;

    /**
     * Playback is refused while the refresh layout is pulled, opening or finishing, and when the
     * row has no holder or player.
     */
    public void playDkVideo(int position, BaseViewHolder helper) {
        if (!getRefreshLayout()) {
            return;
        }
        if (helper == null) {
            return;
        }
        VideoView videoView = helper.getViewOrNull(R.id.dk_player);
        if (videoView == null) {
            return;
        }
        videoView.addOnVideoViewStateChangeListener(new OnSimpleVideoViewStateChangeListener(helper));
        SearchVideoBean item = (SearchVideoBean) mAdapter.getData().get(position);
        if(item != null && item.getVideo_url()!=null){
            // The previous video's time is reported before switching, so each session is reported
            // when it ends.
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            videoView.setUrl(item.getVideo_url());
            videoView.start();
            mLastPlayBean = item;
            mLastPlayBean.setPlaying(true);
            // The start time is stored in whole seconds, which matches the seconds arithmetic in
            // reportVideoPlayTime.
            mLastPlayBean.setVideoStartTime((System.currentTimeMillis() / 1000));
        }
    }

    /**
     * 释放播放器
     */
    public void pauseVideo() {
        VideoViewManager.instance().release();
    }

    private void reportVideoPlayTime(SearchVideoBean item) {
        if (item == null) {
            return;
        }

        // The flag is cleared first, so the callers' isPlaying checks make each session report at
        // most once.
        item.setPlaying(false);
        // Example: started at 1000 and now 1045 gives 45 seconds. Stopping in the same second
        // gives 0, and nothing is sent.
        long videoSecondWatched = (System.currentTimeMillis() / 1000) - item.getVideoStartTime();
        if (videoSecondWatched > 0) {
            Map<String, String> requestMap = RequestHelperUtils.getRequestMap(getContext());
            requestMap.put("relationId", String.valueOf(item.getId()));
            // Sent with relationType "1" and playPositionType "0", keyed by the item id.
            requestMap.put( "relationType","1");
            requestMap.put("playPositionType", "0");
            requestMap.put("videoSecondWatched", String.valueOf(videoSecondWatched));
            mPresenter.reportVideoPlayTime(requestMap);
        }
    }

    private boolean getRefreshLayout() {
        // The layout counts as idle only when it is in none of the header, footer, opening,
        // finishing or dragging states.
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout == null ? false : !isFooter
                && !isHeader
                && !isOpening
                && !isFinishing
                && !isDragging;
    }

    private void restart(int position, BaseViewHolder helper) {
        // On Wi-Fi, playback starts at once. Otherwise the static VideoFragment.wifiCheckPlay flag
        // decides whether to ask first.
        if (BmNetWorkUtils.isWifiConnected()) {
            playDkVideo(position,helper);
        } else {
            // This flag is shared with VideoFragment. Once the user picks continue, later plays in
            // either place skip the dialog, and cancel leaves it false so the dialog appears next
            // time.
            if (!VideoFragment.wifiCheckPlay) {
                WifiCheckDialog checkDialog = new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    //取消播放
                    @Override
                    public void leftClick() {
                        VideoFragment.wifiCheckPlay = false;
                    }

                    //继续
                    @Override
                    public void rightClick() {
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position,helper);
                    }
                });
                checkDialog.show();
            } else {
                playDkVideo(position,helper);
            }
        }
    }
}

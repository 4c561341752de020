/*
 * Runs a vertically paged short-video feed: one row fills the screen and plays when it snaps into
 * place. Data arrives in pages from the presenter through videoHomeRefreshView, which replaces or
 * extends the adapter's list and then starts the snapped video after a short timer. A Handler loop
 * updates the seek bar and time labels every 100 ms while a video plays. Watch time is measured in
 * epoch seconds from the moment playback starts and is sent when the user scrolls away or the
 * fragment pauses. Event-bus subscriptions feed comment, reward, like, report and follow changes
 * into the adapter.
 */
package com.torvenix.forum.find.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseObserverFragment;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.VideoNewDetailsAdapter;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.find.ui.mvp.VideoDetailsContract;
import com.torvenix.forum.find.ui.mvp.VideoDetailsPresenter;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.InterestRefreshEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.gamevideo.event.ReportEvent;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoMainFragment;
import com.torvenix.gamevideo.utils.OnGvVideoViewStateChangeListener;
import com.torvenix.gamevideo.weiget.InterceptingFrameLayout;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 短视频列表页
 */

public class VideoNewFragment extends BaseObserverFragment implements OnItemChildClickListener, VideoDetailsContract.View {
    /**
     * Static, so it is shared by every instance: once the user agrees to play on mobile data,
     * later videos on any instance play without asking again.
     */
    public static boolean wifiCheckPlay = false;
    /**
     * Backing list handed to the adapter; positions from the layout manager index into it.
     */
    public List<GameVideoHomeBean> dataList = new ArrayList<>();
    public VideoNewDetailsAdapter gvAdapter;
    InterceptingFrameLayout mFlContainer;
    RecyclerView vfRecycler;
    private String video_id;
    /**
     * Read from the arguments alongside video_id.
     */
    private long lastPosition;
    LinearLayoutManager linearLayoutManager;
    PagerSnapHelper pagerSnapHelper;
    VideoDetailsContract.Persenter gvHomeP;
    /**
     * Offset sent with each list request: 0 for a fresh load, or the current item count when
     * loading more (for example 20 after two pages of 10).
     */
    private int pageNum = 0;
    View playView;
    /**
     * Holder of the row that is playing now; the seek bar, progress loop and pause logic all act
     * on it, and it is replaced each time a new row starts.
     */
    private VideoNewDetailsAdapter.MyViewHolder vh;
    // 视频播放进度
    public static final int PLAY_PROGRESS = 1002;
    /**
     * Posts PLAY_PROGRESS to itself to drive the periodic progress refresh.
     */
    private final ProgressHandler mHandler = new ProgressHandler(this);
    private long curProgress = 0;
    private int secondaryProgress = 0;
    private int indexToast = 0;
    private boolean isNetWork = false;
    /**
     * Chooses between a fresh start and a resume once a list load completes:
     * playVisibleVideo(!isLoadPlay) runs, so true means a non-resume start that reports browsing
     * and watch time.
     */
    boolean isLoadPlay = true;
    SmartRefreshLayout refreshLayout;
    /**
     * Row index of the video started last; used to tell the scroll direction when the next row
     * snaps in.
     */
    int currentPosition;
    double changeProgressTime;
    //视频开始时间
    long videoStartTime;
    private LoadService loadService;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    //记录当前观看视频的id,避免刷新列表时重复上报
    private int videoId;

    /**
     * The two values go into the arguments Bundle and are read back in onCreateView.
     */
    public static VideoNewFragment getInstance(String video_id, long last_position) {
        VideoNewFragment videoNewFragment = new VideoNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", video_id);
        bundle.putLong("last_position", last_position);
        videoNewFragment.setArguments(bundle);
        return videoNewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; the @Subscribe methods
        // below receive events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the progress loop so the Handler no longer posts updates after the fragment is
        // gone.
        mHandler.removeMessages(PLAY_PROGRESS);
        // Releases the player through the shared VideoViewManager instance.
        VideoViewManager.instance().release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int layoutId() {
        return R.layout.gv_video_fragment;
    }

    @Override
    protected ViewGroup.LayoutParams getLayoutParams() {
        // Full width, with a height equal to the status bar height of the host activity.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusCompatUtils.getStateBarHeight(getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            video_id = getArguments().getString("video_id");
            lastPosition = getArguments().getLong("last_position");
        }
        vfRecycler = view.findViewById(R.id.vf_recycler);
        refreshLayout = view.findViewById(R.id.gv_refreshLayout);
        // A zero footer height leaves no visible footer during load-more.
        refreshLayout.setFooterHeight(0);
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setOnLoadMoreListener(refresh -> loadMore());
        // homeData inside refresh() sets isLoadPlay to true, so clearing it afterwards makes the
        // reloaded list resume play instead of reporting it as a new view.
        refreshLayout.setOnRefreshListener(refresh -> {
            refresh();
            isLoadPlay = false;
        });
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // While the header is dragged down for a refresh, the parent VideoMainFragment is
                // told to hide.
                if (newState.isDragging && newState.isHeader) {
                    if (getParentFragment() instanceof VideoMainFragment) {
                        ((VideoMainFragment) getParentFragment()).hide();
                    }
                }
                // Once dragging ends and the state is neither a header state nor finishing, the
                // parent is shown again.
                if (!newState.isDragging && !newState.isHeader && !newState.isFinishing) {
                    if (getParentFragment() instanceof VideoMainFragment) {
                        ((VideoMainFragment) getParentFragment()).show();
                    }
                }
            }
        });
        // Created before initView and initData because the adapter is built with it and the first
        // refresh calls it.
        gvHomeP = new VideoDetailsPresenter(getContext(), this);
        initView(view);
        // Must run before initData, whose refresh eventually reports into loadService from
        // videoHomeRefreshView.
        onLoadOnClick();
        initData();
        // Shows the loading page while the first request started by initData is pending.
        LoadSirUtils.initLoadingView(loadService, 0.8f, Color.parseColor("#000000"));
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return view;
    }

    private void refresh() {
        // Offset 0 makes videoHomeRefreshView replace the list instead of appending.
        pageNum = 0;
        gvAdapter.getLoadMoreModule().setEnableLoadMore(false);
        homeData();

    }

    private void loadMore() {
        if (dataList != null) {
            // Paging is by item offset: the next request starts after the items already held.
            pageNum = dataList.size();
            homeData();
        }
    }

    private void initView(View view) {
        mFlContainer = view.findViewById(R.id.fl_container_video_fragment);
        //左滑右滑监听
        mFlContainer.setOnLeftMoveListener(() -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        mFlContainer.setOnRightMoveListener(() -> {
            View currentView = pagerSnapHelper.findSnapView(linearLayoutManager);
            // With no snapped row or an unresolved position there is no author to open.
            if (currentView == null) {
                return;
            }
            int position = linearLayoutManager.getPosition(currentView);
            if (position < 0) {
                return;
            }
            GameVideoHomeBean bean = dataList.get(position);
            Intent intent = new Intent(getActivity(), ForumUserActivity.class);
            intent.putExtra("byUserId", bean.getVideo_user_id()); //用户id
            intent.putExtra("position", position); //列表位置
            intent.putExtra("jump_source", 300); //来源标签
            startActivity(intent);
        });
    }

    private void onLoadOnClick() {
        loadService = LoadSir.getDefault().register(refreshLayout, v -> {
            LoadSirUtils.initLoadingView(loadService, 0.8f, Color.parseColor("#000000"));
            refresh();
        });
    }

    public void showToast(final String strErrMsg) {
        BMToast.show(activity, strErrMsg);
    }

    public void homeData() {
        isLoadPlay = true;
        gvHomeP.getVideoListData(pageNum, video_id);
    }

    GVUserBehaviour userBehaviour;

    private void initData() {
        //time formatter
        mFormatBuilder = new StringBuilder();
        // Formatter writes into mFormatBuilder, so stringForTime reuses one buffer instead of
        // allocating per call.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // PagerSnapHelper makes each fling settle on exactly one row, which is how the fragment
        // finds the row to play.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(vfRecycler);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        vfRecycler.setLayoutManager(linearLayoutManager);
        gvAdapter = new VideoNewDetailsAdapter(getActivity(), dataList, this, gvHomeP, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress updates from setVideoProgress are ignored; only user drags
                // move the time label.
                if (!fromUser) {
                    return;
                }
                //拖动时实时显示对应的播放时间
                if (vh != null && vh.gvDkVideo != null) {
                    long duration = vh.gvDkVideo.getDuration();
                    long newPosition = 0;
                    if (vh.pb_play_progress != null)
                        newPosition = (duration * progress) / vh.pb_play_progress.getMax();
                    if (vh.gvCurrTime != null) {
                        vh.gvCurrTime.setText(stringForTime((int) newPosition));
                    }
                }
                netWorkHint();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the 100 ms loop so it does not pull the thumb back to the playback
                // position while the user drags.
                mHandler.removeMessages(PLAY_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (vh != null && vh.gvDkVideo != null) {
                    long duration = vh.gvDkVideo.getDuration();
                    long newPosition = 0;
                    if (vh.pb_play_progress != null)
                        newPosition = (duration * seekBar.getProgress()) / vh.pb_play_progress.getMax();
                    // Seeks with the same bar-to-milliseconds mapping as the drag preview, then
                    // restarts the progress loop.
                    vh.gvDkVideo.seekTo(newPosition);
                    mHandler.sendEmptyMessage(PLAY_PROGRESS);
                }

            }
        });
        gvAdapter.addChildClickViewIds(R.id.gv_video_detail_shang);
        vfRecycler.setAdapter(gvAdapter);
        vfRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only when scrolling settles on a row other than the one playing; the new
                // row is started as a non-resume play, so watch time and browsing are reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && pagerSnapHelper.findSnapView(linearLayoutManager) != playView) {
                    isLoadPlay = false;
                    playVisibleVideo(false);
                }
            }
        });
        // Starts the first page request; playback begins when the result reaches
        // videoHomeRefreshView.
        refresh();
        gvAdapter.setOnItemChildClickListener(this);
    }

    public void setVideoProgress() {
        if (vh == null || vh.gvDkVideo == null || vh.gvDkVideo == null) {
            return;
        }
        // Both values are in milliseconds and are cut to int for stringForTime.
        int position = (int) vh.gvDkVideo.getCurrentPosition();
        int duration = (int) vh.gvDkVideo.getDuration();
        if (vh.pb_play_progress != null) {
            // A duration of 0 leaves the primary progress unchanged and avoids dividing by zero.
            if (duration > 0) {
                float pos = 1f * position / duration;
                // Example: position 30000 of 120000 gives 0.25, which on a max of 1000 sets
                // progress to 250.
                int process = (int) (pos * vh.pb_play_progress.getMax());
                vh.pb_play_progress.setProgress(process);
            }
            int percent = vh.gvDkVideo.getBufferedPercentage();
            if (percent >= 95) { //缓冲达到95%及以上时视为缓冲完成
                vh.pb_play_progress.setSecondaryProgress(vh.pb_play_progress.getMax());
            } else {
                // Buffered percent times 10, for example 40 gives 400.
                vh.pb_play_progress.setSecondaryProgress(percent * 10);
            }
        }
        //更新进度
        if (vh.gvTotalTime != null) {
            vh.gvTotalTime.setText(stringForTime(duration));
        }
        if (vh.gvCurrTime != null) {
            vh.gvCurrTime.setText(stringForTime(position));
        }
    }

    protected String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s and prints as 1:02:05; 65000
        // ms prints as 01:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clears the shared buffer, because Formatter appends to it and the previous result would
        // otherwise stay in front.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    WifiCheckDialog wcd;

    /**
     * Plays on Wi-Fi at once; on other networks it asks for consent until wifiCheckPlay is set,
     * and at most one consent dialog is shown at a time.
     */
    public void playVisibleVideo(boolean isResumePlay) {
        if (BmGlideUtils.checkContext(getActivity())) {//Activity 不可用时直接返回
            return;
        }
        if (BmNetWorkUtils.isWifiConnected()) {
            wifiCheckStartPlay(isResumePlay);
        } else { // 移动网络
            if (!wifiCheckPlay) {
                if (wcd != null && wcd.isShowing()) {
                    return;
                }
                wcd = new WifiCheckDialog(getContext(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        //用户取消播放
                        wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        // Records an analytics event for playing on mobile data.
                        TCAgent.onEvent(activity, "短视频页面", "播放视频");
                        wifiCheckPlay = true;
                        wifiCheckStartPlay(isResumePlay);
                    }
                });
                wcd.show();
            } else {
                wifiCheckStartPlay(isResumePlay);
            }
        }
    }

    /**
     * Finds the snapped row, reports the video just left when this is not a resume, sends the
     * browsing report once per video id, then binds the row's player to its URL and starts it.
     */
    private void wifiCheckStartPlay(boolean isResumePlay) {
        View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = linearLayoutManager.getPosition(snapView);
        if (position < 0) {
            return;
        }
        if (BmGlideUtils.checkContext(getActivity())) {//Activity 不可用时释放播放器
            VideoViewManager.instance().release();
            return;
        }

        //非恢复播放时上报上一个视频的播放时长
        if (!isResumePlay) {
            // On the same row nothing is reported: a video still playing there is reported when
            // the user leaves it.
            if (videoStartTime > 0 && currentPosition != position) {
                //根据滑动方向取刚才播放的视频
                int videoPosition;
                GameVideoHomeBean beanPosition;
                // Works out the previous row from the scroll direction and assumes one page moved:
                // going from 3 to 4 reports row 3, and going from 4 to 3 reports row 4.
                if (currentPosition < position) {
                    videoPosition = position - 1;
                    beanPosition = gvAdapter.getData().get(videoPosition);
                } else {
                    videoPosition = position + 1;
                    if (videoPosition >= gvAdapter.getData().size()) {
                        return;
                    }
                    beanPosition = gvAdapter.getData().get(videoPosition);
                }
                //防止多次滑动重复上报时长
                long duration = System.currentTimeMillis() / 1000 - videoStartTime;
                if (duration > 0) {
                    // Zeroing the start time stops pauseVideo or a second scroll from reporting
                    // the same interval again.
                    videoStartTime = 0;
                    gvAdapter.setVideoPlayTime(videoPosition, duration);
                    gvHomeP.videoPlayTime(beanPosition.getId(), duration);
                }
            }
            //解决列表刷新重复请求接口
            if (videoId == dataList.get(position).getId()) {
                return;
            }
            gvHomeP.userBrowsingReport(dataList.get(position).getApp_id(), dataList.get(position).getId());
            videoId = dataList.get(position).getId();
        }
        currentPosition = position;
        playView = snapView;
        // The holder is kept in vh, so the seek bar, progress loop and pauseVideo all act on the
        // row that now plays.
        vh = (VideoNewDetailsAdapter.MyViewHolder) vfRecycler.getChildViewHolder(playView);
        if (vh == null) {
            return;
        }
        GameVideoHomeBean gvGiftBean = dataList.get(position);
        //判断是否关注
        if (gvAdapter.authorGZMap.keySet().contains(gvGiftBean.getVideo_user_id())) {
            vh.gvAuthorGZ.setVisibility(View.GONE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else if (gvAdapter.authorCancelGZMap.keySet().contains(gvGiftBean.getVideo_user_id())) {
            vh.gvAuthorGZ.setVisibility(View.VISIBLE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }
        if (dataList != null) {
            if (dataList.get(position) != null) {
                vh.gvDkVideo.setUrl(dataList.get(position).getVideo_url());
                // A new listener is attached to each started player, so its state changes start
                // and stop the progress loop and set videoStartTime.
                vh.gvDkVideo.setOnVideoViewStateChangeListener(new MyGVStateListener(vh.gvIvCover, vh.gvVideoStatus, vh.pb_video_loading));
                vh.gvDkVideo.start();
            }

        }
    }

    /**
     * The fragment is held through a WeakReference, and each PLAY_PROGRESS message reposts itself
     * 100 ms later, so updates continue until the message is removed.
     */
    private class ProgressHandler extends Handler {

        private final WeakReference<VideoNewFragment> mFragment;

        private ProgressHandler(VideoNewFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoNewFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case PLAY_PROGRESS:
                    setVideoProgress();
                    sendEmptyMessageDelayed(PLAY_PROGRESS, 100);
                    break;
            }
        }
    }

    /**
     * 网络异常提示,
     */
    private void netWorkHint() {
        // The slow-network hint is shown at most once per fragment; after that, every call returns
        // here.
        if (isNetWork) {
            return;
        }
        // A check is scheduled only when the buffered and played values match and are nonzero.
        if (secondaryProgress != curProgress || secondaryProgress == 0 || vfRecycler == null) {
            return;
        }
        vfRecycler.postDelayed(() -> {
            // After 2.5 s the check is dropped if buffering has moved more than one step ahead, is
            // zero, or is at 96 or above.
            if ((secondaryProgress > (curProgress + 1)) || secondaryProgress == 0 || secondaryProgress >= 96) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            indexToast++;
            // The toast appears on the second counted stall, and isNetWork then blocks any further
            // checks.
            if (indexToast == 2 && !isNetWork) {
                isNetWork = true;
                String msg = "您当前的网络环境不佳,视频播放会有卡顿,建议更换网络环境";
                BMToast.show(getActivity(), msg);
            }
        }, 2500);
    }

    @Override
    public void videoHomeRefreshView(final List<GameVideoHomeBean> gvBean) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            // Marks the pull-to-refresh as failed when there is no network, so the header shows a
            // failure state.
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishRefresh();
        }
        refreshLayout.finishLoadMore();

        if (userBehaviour == null) {
            userBehaviour = new GVUserBehaviour();
        }
        if (userBehaviour.getList() == null) {
            userBehaviour.setList(new ArrayList<>());
        }
        // A null list means the request failed: with no network and data already shown, only a
        // toast appears; with an empty list, the timeout page replaces it.
        if (gvBean == null && !BmNetWorkUtils.isNetworkAvailable()) {  //无网络时
            if (gvAdapter.getData().size() > 0) {
                BMToast.showNetworkErrToastWithImage(activity, getString(R.string.network_err));
            } else {
                LoadSirUtils.initTimeOutView(loadService, "", R.drawable.gv_timeout_img, 0.8f, Color.parseColor("#000000"));
            }
            return;
        } else if (gvBean == null) {
            // Failed with a network present: the error page is shown only when nothing is listed,
            // so existing rows stay visible.
            if (gvAdapter.getData().size() <= 0) {
                LoadSirUtils.initNetErrView(loadService, "", R.drawable.gv_load_failure, 0.8f, Color.parseColor("#000000"));
            }
            return;
        } else {
            // An offset of 0 replaces the contents, as after a refresh; any other offset appends a
            // page.
            if (pageNum == 0) {
                gvAdapter.setUserBehaviour(userBehaviour);
                gvAdapter.getData().clear();
                gvAdapter.getData().addAll(gvBean);
                gvAdapter.notifyDataSetChanged();
            } else {
                gvAdapter.setUserBehaviour(userBehaviour);
                gvAdapter.addData(gvBean);
            }
        }
        loadService.showSuccess();
        // Playback starts 200 ms after the list change on the main thread, and the snapped row is
        // looked up only then.
        Flowable<Long> flowable = Flowable.timer(200, TimeUnit.MILLISECONDS);
        flowable.onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // isLoadPlay is true after homeData, giving a non-resume start, and false after a
                // pull-to-refresh, giving a resume start.
                playVisibleVideo(!isLoadPlay);
            }
        });
    }

    /**
     * 动态获取播放器
     */
    public VideoView getDkVideoView() {
        // Returns null until a row has been started and vh is set.
        if (vh != null) {
            return vh.getViewOrNull(R.id.gv_video_dk_player);
        }
        return null;
    }

    /**
     * 下载过程 局部刷新
     */
    @Override
    public int updateProgress(Object data) {
        AppInfo _app = (AppInfo) data;
        // Refreshes the row's download progress when the app id is in AppCache, or when the state
        // is -1 even if it is not cached.
        if (AppCache.isContainId(_app.getAppid())) {
            gvAdapter.updateProgress(_app.getAppid());
        } else {
            //状态为-1时也需要刷新
            if (_app.getState() == -1) {
                gvAdapter.updateProgress(_app.getAppid());
            }
        }
        return super.updateProgress(data);
    }

    GameVideoHomeBean gvBean;

    /**
     * 分享
     */
    @Subscribe
    public void shareEvent(GameVideoHomeBean gvBean) {
        // Stores the last shared video bean received on the event bus.
        this.gvBean = gvBean;
    }

    /**
     * 评论刷新
     */
    @Subscribe
    public void rceEvent(RefreshCommentEvent event) {
        // The event handlers below pass each change to the adapter, which updates the matching
        // row.
        gvAdapter.setCommentNum(event);
    }

    /**
     * 打赏刷新
     */
    @Subscribe
    public void rseEvent(RefreshShangEvent event) {
        gvAdapter.setBmdNum(event);
    }

    /**
     * 喜欢刷新
     */
    @Subscribe
    public void rStarEvent(RefreshStarEvent event) {
        gvAdapter.setStarNum(event);
    }

    /**
     * 不指定位置的喜欢数据刷新
     *
     * @param event
     */
    @Subscribe
    public void rvsEvent(RefreshVidStarEvent event) {
        gvAdapter.setNoPositionStarNum(event);
    }

    /**
     * 举报
     */
    @Subscribe
    public void reportEvent(ReportEvent event) {
        gvAdapter.setReport(event);
    }

    /**
     * 关注
     */
    @Subscribe
    public void gzEvent(GVGzEvent event) {
        // The follow change is applied together with the index of the video playing now.
        gvAdapter.setGZ(event, currentPosition);
    }

    /**
     * 刷新兴趣推荐的数据
     */
    @Subscribe
    public void interestRefresh(InterestRefreshEvent event) {
        // Removes the row named in the event; when the removed row leaves exactly one item from
        // that index to the end, more data is requested, and otherwise the newly snapped row is
        // played.
        gvAdapter.setInterest(event.getPosition());
        gvAdapter.removeData(event.getPosition());
        if (gvAdapter.getData().size() - event.getPosition() == 1) {
            // homeData keeps the current pageNum, so the request uses the offset of the previous
            // load.
            homeData();
        } else {
            playVisibleVideo(false);
        }
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        // Pauses the current player, or releases the shared manager when no player is bound.
        if (vh != null && vh.gvDkVideo != null) {
            vh.gvDkVideo.pause();
        } else {
            VideoViewManager.instance().release();
        }
        if (pagerSnapHelper == null) {
            return;
        }
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        if (linearLayoutManager == null) {
            return;
        }
        if (gvAdapter == null) {
            return;
        }
        if (gvHomeP == null) {
            return;
        }
        // Watch time is charged to the snapped row, which has to be a valid index in the adapter's
        // data.
        int position = linearLayoutManager.getPosition(view);
        if (position < 0 || position >= gvAdapter.getData().size()) {
            return;
        }
        if (videoStartTime > 0) {
            GameVideoHomeBean gvHomeBean = gvAdapter.getData().get(position);
            //防止多次暂停重复上传时长,清空videoStartTime
            long time = System.currentTimeMillis() / 1000 - videoStartTime;
            if (time > 0) {
                videoStartTime = 0;
                if (gvHomeBean != null) {
                    gvHomeP.videoPlayTime(gvHomeBean.getId(), time);
                }
            }
        }
    }

    /**
     * 开始重播
     */
    public void startVideo() {
        if (vfRecycler != null && playView != null) {
            // Resolves the holder again from playView, the row started last.
            VideoNewDetailsAdapter.MyViewHolder vh = (VideoNewDetailsAdapter.MyViewHolder) vfRecycler.getChildViewHolder(playView);
            if (vh != null && vh.gvDkVideo != null) {
                // A player still idle has never been started and needs start; any other state is
                // resumed.
                if (vh.gvDkVideo.getCurrentPlayState() == VideoView.STATE_IDLE) { // 空闲状态
                    vh.gvDkVideo.start();
                } else {
                    vh.gvDkVideo.resume();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair up with startVideo and pauseVideo, so the video stops while
        // the fragment is hidden and its watch time is reported.
        startVideo();

    }

    @Override
    public void onPause() {
        super.onPause();

        pauseVideo();
    }

    /**
     * 获取当前播放视频的位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取视频id
     */
    public int getVideoId() {
        // Returns 0 when there is no data; otherwise returns the id at currentPosition.
        if (gvAdapter == null || gvAdapter.getData().size() == 0) {
            return 0;
        }
        GameVideoHomeBean bean = gvAdapter.getData().get(currentPosition);
        return bean.getId();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The reward button opens a real-name check first; its result, under request code 3006,
        // opens the reward screen.
        if (view.getId() == R.id.gv_video_detail_shang) { //打赏
            if (BmGlideUtils.checkContext(getActivity())) {//Activity 不可用时直接返回
                return;
            }
            GameVideoHomeBean gameVideoDetailBean = gvAdapter.getData().get(position);
            Intent intent = new Intent(getActivity(), RealAuthenticationNewDialog.class);
            intent.putExtra("moduleCode", "reward_real_name_type");
            intent.putExtra("video_id", String.valueOf(gameVideoDetailBean.getId()));
            // An empty string is used when the bean has no head frame.
            intent.putExtra("head_fragme_url", String.valueOf(gameVideoDetailBean.getHead_frame() != null ? gameVideoDetailBean.getHead_frame().getUrl() : ""));
            intent.putExtra("user_nick", String.valueOf(gameVideoDetailBean.getVideo_user_nick()));
            intent.putExtra("head_url", String.valueOf(gameVideoDetailBean.getVideo_head_url()));
            intent.putExtra("video_user_id", String.valueOf(gameVideoDetailBean.getVideo_user_id()));
            // Every extra is passed as a String, and onActivityResult reads them back with
            // getStringExtra.
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("shangType", "videoHome");
            startActivityForResult(intent, 3006);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only when the check returns RESULT_OK; the extras it returns are forwarded
        // unchanged to the reward screen.
        if (requestCode == 3006 && resultCode == Activity.RESULT_OK) {
            TCAgent.onEvent(getContext(), "短视频页面", "打赏");
            Intent intentShang = new Intent(getContext(), GVShangActivity.class);
            if (data != null) {
                intentShang.putExtra("video_id", data.getStringExtra("video_id"));
                intentShang.putExtra("head_fragme_url", data.getStringExtra("head_fragme_url"));
                intentShang.putExtra("user_nick", data.getStringExtra("user_nick"));
                intentShang.putExtra("head_url", data.getStringExtra("head_url"));
                intentShang.putExtra("video_user_id", data.getStringExtra("video_user_id"));
                intentShang.putExtra("position", data.getStringExtra("position"));
                intentShang.putExtra("shangType", data.getStringExtra("shangType"));
            }
            startActivity(intentShang);
            if (activity != null) {
                // Applies the bottom slide-in and slide-out animation when the reward screen
                // opens.
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        }
    }

    /**
     * Extends the shared state listener, which keeps the cover, status icon and loading spinner,
     * and adds the progress loop and watch-time start.
     */
    private class MyGVStateListener extends OnGvVideoViewStateChangeListener {

        public MyGVStateListener(ImageView gvIvCover, ImageView gvVideoStatus, ProgressBar pb_video_loading) {
            super(gvIvCover, gvVideoStatus, pb_video_loading);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            switch (playState) {
                case VideoView.STATE_PLAYING: // 播放中
                    // Each entry into the playing state, a resume included, restarts the progress
                    // loop and resets videoStartTime to the current epoch second.
                    mHandler.sendEmptyMessage(PLAY_PROGRESS);
                    videoStartTime = System.currentTimeMillis() / 1000;
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED: // 播放完成
                    // Only completion stops the loop here; pausing goes through pauseVideo, and
                    // seeking goes through the seek bar listener.
                    mHandler.removeMessages(PLAY_PROGRESS);
                    break;
            }
        }
    }
}

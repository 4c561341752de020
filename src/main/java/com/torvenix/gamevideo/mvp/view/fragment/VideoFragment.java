/*
 * Shows a vertically paged feed of videos, one item per screen, and plays whichever item is
 * snapped into view through a shared player tool. Feed pages are requested through the presenter
 * by homeData, reLogin or mainData. The presenter answers in videoHomeRefreshView, which fills the
 * adapter, advances index and, 200 ms later, calls playVisibleVideo. playVisibleVideo gates
 * playback on Wi-Fi or a consent flag shared by all instances; wifiCheckStartPlay then reports
 * watch time for the item just left, binds the player to the snapped holder, and prepares or
 * resumes it. EventBus events, registered in onCreate and released in onDestroy, update adapter
 * counts and drive a banner that follows a video upload and its publish result; hiding the
 * fragment pauses playback and showing it resumes.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.basecommonres.base.BaseObserverFragment;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeBean;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.bean.ReleaseToMyBus;
import com.torvenix.gamevideo.bean.VideoFragmentBus;
import com.torvenix.gamevideo.bean.VideoHomeDataRequest;
import com.torvenix.gamevideo.bean.VideoRelaseSuccessBus;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.bean.VideoUploadBus;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.InterestRefreshEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.gamevideo.event.ReportEvent;
import com.torvenix.gamevideo.mvp.contract.GVHomeContract;
import com.torvenix.gamevideo.mvp.presenter.GVHomePresenter;
import com.torvenix.gamevideo.mvp.view.activity.GVSearchActivity;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.mvp.view.adapter.VideoDetailsAdapter;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.gamevideo.weiget.InterceptingFrameLayout;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页(视频首页)
 */
@SuppressLint("CheckResult")

public class VideoFragment extends BaseObserverFragment implements GVHomeContract.View{
    /**
     * Epoch seconds at which the current video started playing, set in the player's onStart only
     * while the fragment is resumed; 0 means there is no pending watch time, and
     * wifiCheckStartPlay sets it back to 0 once it has reported.
     */
    long videoStartTime;
    /**
     * Adapter position last bound to the player; wifiCheckStartPlay compares it with the newly
     * snapped position to pick the item just left, and gzEvent and getVideoId read it.
     */
    int currentPosition;
    TextView mProgress,tvFail;


    LinearLayout mReleaseingLayout;
    InterceptingFrameLayout mFlContainer;
    RecyclerView vfRecycler;
    GameVideoHomeBean gvBean;
    SmartRefreshLayout refreshLayout;
    VideoDetailsAdapter gvAdapter;
    RelativeLayout mReleaseLayout;
    /**
     * Item view currently bound to the player; the scroll-idle handler skips replay while the
     * snapped view is still this one, onStop clears it, and startVideo does nothing while it is
     * null.
     */
    View playView;
    boolean isHidden;
    TextView releaeing;
    LinearLayout mSuccessLayout;
    LinearLayout mFailLayout;
    ImageView mUploadImage, mUploadStatus;
    List<GameVideoHomeBean> dataList = new ArrayList<>();
    /**
     * Static, so consent to play off Wi-Fi given in one dialog holds for every instance in the
     * process; rightClick sets it true and leftClick sets it false.
     */
    public static boolean wifiCheckPlay;
    WifiCheckDialog wcd;
    /**
     * Page counter: 1 means the next response replaces the list, and each successful response
     * increments it.
     */
    int index = 1;
    GVHomeContract.Persenter gvHomeP;
    MediaPlayerTool mMediaPlayerTool;
    /**
     * True from reLogin until the next homeData or mainData call; while set, playVisibleVideo
     * returns at once and a response with index above 1 clears the list before appending.
     */
    boolean isRelogin;
    private LoadService loadService;
    LinearLayoutManager linearLayoutManager;
    PagerSnapHelper pagerSnapHelper;
    /**
     * Id of the video last reported as browsed; when the same id snaps again, wifiCheckStartPlay
     * returns before resetting the player.
     */
    private int videoId;
    /**
     * Returned with each page and sent back with the next request; after the first response it is
     * never null and its list is never null.
     */
    GVUserBehaviour userBehaviour;
    /**
     * True while the upload banner is showing; uploadProgress and uploadStatus ignore events while
     * it is false.
     */
    private boolean showUploadStatus;
    /**
     * Identifies the upload the banner follows; upload events carrying another identification are
     * ignored.
     */
    private String identification;
    private int currTab;
    /**
     * Played and buffered amounts as percentages 0 to 100, compared by netWorkHint to detect
     * stalls.
     */
    private int curProgress = 0;
    private int secondaryProgress = 0;
    /**
     * Counts stalls confirmed by netWorkHint; the hint toast fires when it reaches 2.
     */
    private int indexToast = 0;
    /**
     * Once true, netWorkHint returns at once, so the poor-network toast is shown at most once per
     * fragment instance.
     */
    private boolean isNetWork = false;
    View mengceng;
    /**
     * Whether a feed response should auto-start playback; homeData sets it true and a scroll to a
     * new item sets it false, so a late response does not restart playback.
     */
    boolean isLoadPlay = true;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, covering every Subscribe
        // method below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMediaPlayerTool is assigned only in initData, so this check covers a fragment destroyed
        // before its view was created.
        if (null != mMediaPlayerTool) {
            mMediaPlayerTool.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int layoutId() {
        return R.layout.gv_video_fragment;
    }

    @Override
    protected ViewGroup.LayoutParams getLayoutParams() {
        // Full width, with the height equal to the status bar height.
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusCompatUtils.getStateBarHeight(getActivity()));
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base call fills the inherited view field, so it must run before the lookups below
        // read it.
        super.onCreateView(inflater, container, savedInstanceState);

        vfRecycler = view.findViewById(R.id.vf_recycler);
        refreshLayout = view.findViewById(R.id.gv_refreshLayout);

        // A zero footer height keeps load-more working without a visible footer.
        refreshLayout.setFooterHeight(0f);
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more keeps the current index, so the response is appended rather than
                // replacing the list.
                homeData();

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh goes through refresh, which resets paging to the first page.
                refresh();
            }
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
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Of all the callbacks in this listener, only state changes act: dragging the
                // header hides the parent's overlay.
                if (newState.isDragging && newState.isHeader) {
                    if (getParentFragment() instanceof VideoMainFragment) {
                        ((VideoMainFragment) getParentFragment()).hide();
                    }
                }

                // A state that is neither dragging, header nor finishing, such as back to idle,
                // shows the parent's overlay again.
                if (!newState.isDragging && !newState.isHeader && !newState.isFinishing) {
                    if (getParentFragment() instanceof VideoMainFragment) {
                        ((VideoMainFragment) getParentFragment()).show();
                    }
                }

            }
        });

        // The presenter must exist before initData, because the adapter receives it and httpExam
        // calls it; onLoadOnClick must run before the next line, which needs the loadService it
        // creates.
        gvHomeP = new GVHomePresenter(getContext(), this);
        initView(view);
        initData();
        onLoadOnClick();
        // Shows the loading state over the refresh layout right away, before the first response
        // arrives.
        LoadSirUtils.initLoadingView(loadService, 0.8f, Color.parseColor("#000000"));
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        return view;
    }

    private void refresh() {
        index = 1;
        // Load-more is switched off in the adapter while the first page is fetched again.
        gvAdapter.getLoadMoreModule().setEnableLoadMore(false);
        homeData();
    }

    private void initView(View view) {
        //将id初始化
        mFlContainer = view.findViewById(R.id.fl_container_video_fragment);
        mReleaseLayout = view.findViewById(R.id.relase_upload_layout);
        mReleaseingLayout = view.findViewById(R.id.gv_release_layout);
        mSuccessLayout = view.findViewById(R.id.release_layout_success);
        mFailLayout = view.findViewById(R.id.release_layout_fail);
        mUploadImage = view.findViewById(R.id.gv_release_img);//图片
        mUploadStatus = view.findViewById(R.id.release_img_status);//状态
        mProgress = view.findViewById(R.id.release_progress);//进度
        tvFail = view.findViewById(R.id.tv_fail);//失败提示
        releaeing = view.findViewById(R.id.gv_release_status);//发布中
        mengceng = view.findViewById(R.id.view_mengceng);

        // The upload banner is 50 dp tall and is pushed down by the status bar height through its
        // top margin.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 50));
        linearParams.setMargins(0, StatusBarUtil.getStatusHeight(getActivity()), 0, 0);
        mReleaseLayout.setLayoutParams(linearParams);

        // A leftward swipe on the container opens search.
        mFlContainer.setOnLeftMoveListener(new InterceptingFrameLayout.OnLeftMoveListener() {
            @Override
            public void onLeftMove() {

                Intent intent = new Intent(getActivity(), GVSearchActivity.class);
                startActivity(intent);
            }
        });

        mFlContainer.setOnRightMoveListener(new InterceptingFrameLayout.OnRightMoveListener() {
            @Override
            public void onRightMove() {

                // A rightward swipe opens the author page of the snapped video, passing its author
                // id, its position and jump_source 1; it returns when no view is snapped or its
                // position is negative.
                View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (null == snapView) {
                    return;
                }
                int pos = linearLayoutManager.getPosition(snapView);
                if (pos < 0) {
                    return;
                }
                GameVideoHomeBean gameVideoHomeBean = dataList.get(pos);
                Intent intent = new Intent(getActivity(), PlayerHomeActivity.class);
                intent.putExtra("userId", gameVideoHomeBean.getVideo_user_id());
                intent.putExtra("position", pos);
                intent.putExtra("jump_source", 1);
                startActivity(intent);
            }
        });
    }

    private void onLoadOnClick() {
        //这里要传入需要占位的view，否则不显示
        loadService = LoadSir.getDefault().
                register(refreshLayout, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        //点击刷新被点击了
                        LoadSirUtils.initLoadingView(loadService, 0.8f, Color.parseColor("#000000"));
                        homeData();
                    }
                });
    }

    public void showToast(String msg) {
        BMToast.show(activity, msg);
    }

    public void homeData() {

        // isLoadPlay is set so the response auto-plays, and isRelogin is cleared so playback is no
        // longer blocked; a null channel falls back to a fixed name.
        isLoadPlay = true;
        isRelogin = false;
        VideoHomeDataRequest videoHomeDataRequest = new VideoHomeDataRequest();
        videoHomeDataRequest.setChannel_number(AppVersionUtil.getChannel(getActivity()) == null ? "joke" : AppVersionUtil.getChannel(getActivity()));
        videoHomeDataRequest.setMobile_platform("android");
        videoHomeDataRequest.setToken(SystemUserCache.getSystemUserCache().token);
        videoHomeDataRequest.setPlatform_id("1");
        videoHomeDataRequest.setStatistics_no(CheckVersionUtil.getTjId(getContext()));
        videoHomeDataRequest.setUser_behaviour(userBehaviour);
        gvHomeP.getVideoHomeData(videoHomeDataRequest);
    }

    /**
     * Sends the same request as homeData but flags relogin, which blocks playback and lets a
     * later-page response replace the list instead of appending.
     */
    public void reLogin() {
        isRelogin = true;
        VideoHomeDataRequest videoHomeDataRequest = new VideoHomeDataRequest();
        videoHomeDataRequest.setChannel_number(AppVersionUtil.getChannel(getActivity()) == null ? "baidu" : AppVersionUtil.getChannel(getActivity()));
        videoHomeDataRequest.setMobile_platform("android");
        videoHomeDataRequest.setToken(SystemUserCache.getSystemUserCache().token);
        videoHomeDataRequest.setPlatform_id("1");
        videoHomeDataRequest.setStatistics_no(CheckVersionUtil.getTjId(getContext()));
        videoHomeDataRequest.setUser_behaviour(userBehaviour);
        gvHomeP.getVideoHomeData(videoHomeDataRequest);
        // The player is reset right after the request goes out; since only homeData or mainData
        // clear isRelogin, playback stays blocked even after this response arrives.
        mMediaPlayerTool.reset();
    }

    /**
     * 进入主页的时候调用
     */
    public void mainData() {
        isRelogin = false;
        // Fetches only when the list is empty, so entering the home screen again keeps what is
        // loaded; the presenter check covers a call made before onCreateView.
        if (dataList == null || dataList.size() <= 0) {
            VideoHomeDataRequest videoHomeDataRequest = new VideoHomeDataRequest();
            videoHomeDataRequest.setChannel_number(AppVersionUtil.getChannel(getActivity()) == null ? "baidu" : AppVersionUtil.getChannel(getActivity()));
            videoHomeDataRequest.setMobile_platform("android");
            videoHomeDataRequest.setToken(SystemUserCache.getSystemUserCache().token);
            videoHomeDataRequest.setPlatform_id("1");
            videoHomeDataRequest.setStatistics_no(CheckVersionUtil.getTjId(getContext()));
            videoHomeDataRequest.setUser_behaviour(userBehaviour);
            if (null != gvHomeP) {
                gvHomeP.getVideoHomeData(videoHomeDataRequest);
            }
        }
    }

    private void initData() {
        // The snap helper makes each fling settle on one item, and findSnapView then returns the
        // item treated as visible everywhere below.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(vfRecycler);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        vfRecycler.setLayoutManager(linearLayoutManager);
        gvAdapter = new VideoDetailsAdapter(getActivity(), dataList, this, gvHomeP);
        vfRecycler.setAdapter(gvAdapter);
        vfRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // On idle, nothing happens if the same view is still snapped; otherwise isLoadPlay
                // is cleared and the new item plays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (snapView == playView) {
                        return;
                    }
                    isLoadPlay = false;
                    playVisibleVideo(false);
                }
            }
        });
        // The player tool is a shared instance obtained from getInstance.
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // Checks right after setup whether the question request is needed.
        httpExam();
    }

    public void playVisibleVideo(final boolean isResumePlay) {
        // Order: relogin blocks everything; on Wi-Fi play at once; off Wi-Fi play only with stored
        // consent, otherwise ask through the dialog.
        if (isRelogin) {
            return;
        }
        if (isWifi(getContext())) {
            wifiCheckStartPlay(isResumePlay);
        } else {
            if (!wifiCheckPlay) {
                // Returns while a dialog is already showing, so repeated calls such as scroll-idle
                // and auto-play do not stack dialogs.
                if (wcd != null && wcd.isShowing()) {
                    return;
                }

                wcd = new WifiCheckDialog(getContext(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {

                        TCAgent.onEvent(activity, "短视频页面", "播放视频");
                        // Confirming stores consent for later calls and starts the deferred
                        // playback with the same resume flag.
                        VideoFragment.wifiCheckPlay = true;
                        wifiCheckStartPlay(isResumePlay);
                    }
                });
                wcd.show();
            } else {
                wifiCheckStartPlay(isResumePlay);
            }
        }
    }

    private void wifiCheckStartPlay(boolean isResumePlay) {
        // Returns with no change when no view is snapped or its position is negative.
        View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (null == snapView) {
            return;
        }
        int pos = linearLayoutManager.getPosition(snapView);
        if (pos < 0) {
            return;
        }


        // The new-item path reports watch time, reports browsing and resets the player; the resume
        // path skips all of that and reuses the current source.
        if (!isResumePlay) {

            // 如果已记录开始播放的时间
            if (videoStartTime > 0) {

                // 上一个播放的视频
                GameVideoHomeBean gameVideoHomeBean;
                // The item just left is taken as the neighbour on the side the user came from:
                // currentPosition 3 and pos 4 give netPos 3; currentPosition 5 or 4 with pos 4
                // gives netPos 5.
                int netPos;
                if (currentPosition < pos) {
                    netPos = pos - 1;
                    gameVideoHomeBean = gvAdapter.getData().get(netPos);

                } else {
                    netPos = pos + 1;
                    // When pos is the last item and the neighbour would be past the end, the
                    // method returns without binding anything.
                    if (netPos >= gvAdapter.getData().size()) {
                        return;
                    }
                    gameVideoHomeBean = gvAdapter.getData().get(netPos);
                }

                // Seconds played; started at 1000 and ended at 1012 gives 12, which is stored on
                // netPos in the adapter and sent to the presenter; a non-positive total is not
                // reported and videoStartTime is kept.
                long videoEndTime = System.currentTimeMillis() / 1000;
                long videoTotalTime = videoEndTime - videoStartTime;
                if (videoTotalTime > 0) {
                    videoStartTime = 0;

                    //暂存播放时间
                    gvAdapter.setVideoPlayTime(netPos, videoTotalTime);
                    gvHomeP.videoPlayTime(gameVideoHomeBean.getId(), videoTotalTime);
                }
            }

            // When the snapped item is the one already reported, the method returns before reset,
            // so the same video is not restarted.
            if (videoId == dataList.get(pos).getId()) {
                return;
            }
            //浏览上报
            gvHomeP.userBrowsingReport(dataList.get(pos).getApp_id(), dataList.get(pos).getId());
            this.videoId = dataList.get(pos).getId();

            // The player is reset before the new source is set by the steps below.
            mMediaPlayerTool.reset();
        }

        currentPosition = pos;
        playView = snapView;
        // The snapped view's holder supplies the cover, texture view, progress bar and follow
        // button used below.
        VideoDetailsAdapter.MyViewHolder vh = (VideoDetailsAdapter.MyViewHolder) vfRecycler.getChildViewHolder(playView);
        // When resuming, the cover is hidden and the stored rotation reapplied; a new item shows
        // its cover until the player reports onStart.
        if (isResumePlay) {
            vh.gvIvCover.setVisibility(View.GONE);
            vh.gvplayTextureView.setRotation(mMediaPlayerTool.getRotation());

        } else {
            if (vh.gvIvCover == null) {
                return;
            }

            vh.gvIvCover.setVisibility(View.VISIBLE);

            //初始化播放信息
            mMediaPlayerTool.initMediaPLayer();
            mMediaPlayerTool.setDataSource(dataList.get(pos).getVideo_url());
        }


        //判断关注按钮状态
        final GameVideoHomeBean gvht = dataList.get(pos);
        // The adapter's two maps are keyed by author user id; an author in neither map keeps the
        // button state the holder already has.
        if (gvAdapter.authorGZMap.keySet().contains(gvht.getVideo_user_id())) {
            vh.gvAuthorGZ.setVisibility(View.GONE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else if (gvAdapter.authorCancelGZMap.keySet().contains(gvht.getVideo_user_id())) {
            vh.gvAuthorGZ.setVisibility(View.VISIBLE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }

        vh.gvVideoStatus.setVisibility(View.GONE);
        vh.gvTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float progressChange) {

            }

            @Override
            public void onUp() {

            }
        });


        // The listener is replaced on each bind, so callbacks always act on the holder bound here.
        mMediaPlayerTool.setVolume(1f);
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                // The cover is hidden 300 ms after start; if the fragment is no longer resumed the
                // video is paused at once and no start time is recorded.
                vh.gvIvCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.gvIvCover.setVisibility(View.GONE);
                    }
                }, 300);

                if (!isResumed()) {
                    mMediaPlayerTool.pause();
                } else {
                    // 记录视频播放开始的时间 用来计算播放总时长
                    videoStartTime = System.currentTimeMillis() / 1000;
                }
            }

            @Override
            public void onRotationInfo(int rotation) {

                vh.gvplayTextureView.setRotation(rotation);

            }

            @Override
            public void onStop() {
                // Stopping zeroes both progress values and the bar, and clears playView, so
                // startVideo does nothing until another item is bound.
                curProgress = 0;
                secondaryProgress = 0;
                vh.pb_play_progress.setSecondaryProgress(0);
                vh.pb_play_progress.setProgress(0);
                playView = null;
            }

            @Override
            public void onCompletion() {
                // After completion, playVisibleVideo runs 200 ms later on the main thread; it
                // replays only if the snapped item's id differs from videoId, since the same id
                // returns early.
                onStop();
                Flowable.timer(200, TimeUnit.MILLISECONDS)
                        .onBackpressureLatest().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                playVisibleVideo(false);
                            }
                        });
            }

            @Override
            public void onPlayProgress(long progress) {

                // Percent played: progress 15000 ms of a 60000 ms duration gives 25.
                int curProgress = (int) ((progress * 1.0f / mMediaPlayerTool.getDuration()) * 100);
                VideoFragment.this.curProgress = curProgress;
                vh.pb_play_progress.setProgress(curProgress);

                long duration = mMediaPlayerTool.getDuration();
                // Within the last second the player seeks to 10 ms: with duration 60000, progress
                // 59500 triggers it, so the video loops before it reaches the end.
                if (progress > duration - 1000) {
                    mMediaPlayerTool.seekTo(10);
                }
                // Each progress tick checks whether playback looks stalled.
                netWorkHint();
            }

            @Override
            public void onBufferProgress(int secondaryProgress) {
                // Buffered percent, compared with curProgress by netWorkHint.
                VideoFragment.this.secondaryProgress = secondaryProgress;
                vh.pb_play_progress.setSecondaryProgress(secondaryProgress);
            }
        });

        // Resuming reattaches the surface texture the tool still holds; a new item gets a fresh
        // texture that is handed to the tool before prepare.
        if (isResumePlay) {
            vh.gvplayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(vh.gvplayTextureView);
            vh.gvplayTextureView.postInvalidate();
        } else {
            vh.gvplayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(vh.gvplayTextureView);
            mMediaPlayerTool.setSurfaceTexture(vh.gvplayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }
    }

    /**
     * A stall is suspected when the buffered and played percents are equal and nonzero; 2.5 s
     * later the check counts it only if the buffer is still at most 1 point ahead, nonzero and at
     * most 95. With both at 40, a buffer of 41 counts and 42 does not. Each matching tick posts
     * its own check, so one stall can reach the count of 2 that shows the toast.
     */
    private void netWorkHint() {
        if (isNetWork) {
            return;
        }
        if (secondaryProgress == curProgress && secondaryProgress != 0 && null != vfRecycler) {
            vfRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (secondaryProgress > curProgress + 1 || secondaryProgress == 0 || secondaryProgress > 95) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    indexToast++;
                    if (indexToast == 2) {
                        if (!isNetWork) {
                            isNetWork = true;
                            BMToast.show(getActivity(), "您当前的网络环境不佳,视频播放会有卡顿,建议更换网络环境");
                        }
                    }
                }
            }, 2500);
        }
    }

    /**
     * Returns false on a null context, a null manager or no active network; true only when the
     * active network is of Wi-Fi type.
     */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void videoHomeRefreshView(List<GameVideoHomeBean> data, GVUserBehaviour userBehaviour) {
        // Offline, the refresh is finished as failed; load-more is finished in every case.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishRefresh();
        }
        refreshLayout.finishLoadMore();
        this.userBehaviour = userBehaviour;

        // userBehaviour is made non-null with a non-null list, so the adapter and the next request
        // always receive one.
        if (this.userBehaviour == null) {
            this.userBehaviour = new GVUserBehaviour();
        }
        if (this.userBehaviour.getList() == null) {
            this.userBehaviour.setList(new ArrayList<>());
        }
        // A null response offline shows the timeout view on an empty list, or a toast while
        // keeping the loaded items.
        if (data == null && !BmNetWorkUtils.isNetworkAvailable()) {
            if (gvAdapter.getData().size() <= 0) {
                LoadSirUtils.initTimeOutView(loadService, "", R.drawable.gv_timeout_img, 0.8f, Color.parseColor("#000000"));
            } else {
                BMToast.showNetworkErrToastWithImage(activity, getString(R.string.network_err));
            }
            return;
        }
        // A null response while online shows the error view only on an empty list; either way
        // index is not advanced.
        if (data == null) {
            if (gvAdapter.getData().size() <= 0) {
                LoadSirUtils.initNetErrView(loadService, "", R.drawable.gv_load_failure, 0.8f, Color.parseColor("#000000"));
            }
            return;
        }
        // The first page replaces the list; later pages append, except after reLogin, when the
        // list is cleared first.
        if (index == 1) {
            gvAdapter.setUserBehaviour(this.userBehaviour);
            gvAdapter.getData().clear();
            gvAdapter.notifyDataSetChanged();
            gvAdapter.addData(data);
        } else {
            gvAdapter.setUserBehaviour(this.userBehaviour);
            if (isRelogin) {
                gvAdapter.getData().clear();
                gvAdapter.notifyDataSetChanged();
            }
            gvAdapter.addData(data);
        }
        loadService.showSuccess();
        // After the first page index becomes 2, so later responses append.
        index++;

        // Playback runs 200 ms later on the main thread, and is skipped when a scroll cleared
        // isLoadPlay after the request.
        if (isLoadPlay) {
            Flowable.timer(200, TimeUnit.MILLISECONDS)
                    .onBackpressureLatest().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            playVisibleVideo(false);
                        }
                    });
        }
    }

    @Override
    public void videoHomeRefreshView(GVDataObject<GVHomeBean> data) {
        // This overload simply requests the feed again.
        homeData();
    }

    @Override
    public MediaPlayerTool getMediaPlayerTool() {
        return mMediaPlayerTool;
    }

    @Override
    public int updateProgress(Object appInfo) {
        // The adapter updates an app's row when the app id is in the download cache or its state
        // is -1; the base class result is returned either way.
        AppInfo mAppInfo = (AppInfo) appInfo;
        if (AppCache.isContainId(mAppInfo.getAppid())) {
            gvAdapter.updateProgress(mAppInfo.getAppid());
        } else {
            if (mAppInfo.getState() == -1) {
                gvAdapter.updateProgress(mAppInfo.getAppid());
            }
        }
        return super.updateProgress(appInfo);
    }

    @Subscribe()
    public void shareEvent(GameVideoHomeBean gvBean) {
        // Keeps the last posted feed item as gvBean.
        this.gvBean = gvBean;
    }

    @Subscribe()
    public void rceEvent(RefreshCommentEvent event) {
        // Each of the next handlers forwards its event to the adapter to update one count or flag.
        gvAdapter.setCommentNum(event);
    }

    @Subscribe()
    public void rseEvent(RefreshShangEvent event) {
        gvAdapter.setBmdNum(event);
    }

    @Subscribe()
    public void rStarEvent(RefreshStarEvent event) {
        gvAdapter.setStarNum(event);
    }

    @Subscribe()
    public void rvsEvent(RefreshVidStarEvent event) {
        gvAdapter.setNoPositionStarNum(event);
    }

    @Subscribe()
    public void reportEvent(ReportEvent event) {
        gvAdapter.setReport(event);
    }

    @Subscribe()
    public void gzEvent(GVGzEvent event) {
        // The follow change is applied with the currently played position.
        gvAdapter.setGZ(event,currentPosition);
    }

    @Subscribe()
    public void interestRefresh(InterestRefreshEvent event){
        // The item is marked, then removed. With 10 items, removing position 8 leaves 9, and 9
        // minus 8 is 1, so the next page is fetched; any other position plays the snapped item.
        gvAdapter.setInterest(event.getPosition());
        gvAdapter.removeData(event.getPosition());
        // 移除的是倒数第二条则加载更多,否则播放当前可见的视频
        if (gvAdapter.getData().size() - event.getPosition() == 1) {
            homeData();
        }else {
            playVisibleVideo(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLayout(VideoFragmentBus event) {
        // Status 0 shows the banner with the thumbnail and percent and stores the upload's
        // identification; 1 hides it; 2 repeats the question check; other values do nothing.
        switch (event.getStatus()) {
            case 0:        //发布界面出现
                if (getParentFragment() != null && getParentFragment() instanceof VideoMainFragment) {
                    ((VideoMainFragment) getParentFragment()).hideTitle();
                }
                identification = event.getIdentification();
                GVImageUtils.showImage(getActivity(), mUploadImage, event.getImagePath(), 0);
                mReleaseLayout.setVisibility(View.VISIBLE);
                mReleaseingLayout.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setText(event.getProgress() + "%");
                mSuccessLayout.setVisibility(View.GONE);
                mFailLayout.setVisibility(View.GONE);
                mUploadStatus.setVisibility(View.GONE);
                showUploadStatus = true;
                break;
            case 1:        //发布界面消失

                mReleaseLayout.setVisibility(View.GONE);
                showUploadStatus = false;
                break;
            /**
             * 刷新题目
             */
            case 2:
                httpExam();
                break;
        }
    }

    private void httpExam() {
        //判断是否有本地数据(是否回答过变化)
        //如果没有则请求网络
        ACache mAcache = ACache.get(getActivity());
        // The cache key is is_exam followed by the user id; the request is sent only when nothing
        // is cached and the user has a phone number.
        String is_exam1 = mAcache.getAsString("is_exam" + SystemUserCache.getSystemUserCache().id);
        if (TextUtils.isEmpty(is_exam1) && !TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel))
            gvHomeP.is_exam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadProgress(VideoUploadBus event) {
        // Progress is shown only while the banner is up and for the tracked upload, and the
        // percent view is restored if a status change hid it.
        if (!showUploadStatus || !event.getIdentification().equals(identification)) {
            return;
        }
        if (mProgress.getVisibility() != View.VISIBLE) {
            mReleaseingLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
        int progress = event.getProgress();
        mProgress.setText(progress + "%");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadStatus(final VideoUploadBean event) {
        if (!event.getIdentification().equals(identification) || !showUploadStatus) {
            return;
        }

        // Status 1 needs nothing, 4 means uploaded and now publishing, 3 means failure; other
        // statuses are ignored.
        switch (event.getUploadStatus()) {
            case 1:
                // 等待开始上传时已有等待界面,无需处理
                break;
            case 4:
                releaeing.setText("视频上传成功,发布中...");
                mProgress.setVisibility(View.GONE);
                break;
            case 3:        //上传失败
                mReleaseingLayout.setVisibility(View.GONE);
                mFailLayout.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mSuccessLayout.setVisibility(View.GONE);
                mUploadStatus.setVisibility(View.VISIBLE);
                mUploadStatus.setImageResource(R.drawable.gv_upload_fail);
                // Offline, the failure text is replaced with a network message.
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    tvFail.setText("网断了，请检查网络");
                }
                // After 3 s on the main thread, the banner is hidden, tracking stops and the
                // parent title comes back.
                Flowable.timer(3, TimeUnit.SECONDS)
                        .onBackpressureLatest().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mReleaseLayout.setVisibility(View.GONE);
                                showUploadStatus = false;
                                if (getParentFragment() != null && getParentFragment() instanceof VideoMainFragment) {
                                    ((VideoMainFragment) getParentFragment()).showTitle();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 视频发布结果的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpReuslt(VideoRelaseSuccessBus event) {

        // Status 0 is a failed publish and any other value a success; unlike the upload handlers,
        // this one does not filter by identification or showUploadStatus.
        if (event.getStatus() == 0) {
            mReleaseingLayout.setVisibility(View.GONE);
            mFailLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            mSuccessLayout.setVisibility(View.GONE);
            mUploadStatus.setVisibility(View.VISIBLE);
            mUploadStatus.setImageResource(R.drawable.gv_upload_fail);
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                tvFail.setText("网断了，请检查网络");
            }
            Flowable.timer(3, TimeUnit.SECONDS)
                    .onBackpressureLatest().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mReleaseLayout.setVisibility(View.GONE);
                            showUploadStatus = false;
                            if (getParentFragment() != null && getParentFragment() instanceof VideoMainFragment) {
                                ((VideoMainFragment) getParentFragment()).showTitle();
                            }
                        }
                    });
            // A failure message from the result is shown as a toast when present.
            if (!TextUtils.isEmpty(event.getMsg())) {
                BMToast.show(getActivity(), event.getMsg());
            }
        } else {
            mReleaseingLayout.setVisibility(View.GONE);
            mFailLayout.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mSuccessLayout.setVisibility(View.VISIBLE);
            mUploadStatus.setVisibility(View.VISIBLE);
            mUploadStatus.setImageResource(R.drawable.gv_video_upload_success);
            // A success also posts ReleaseToMyBus with 0 before the banner is hidden 3 s later.
            EventBus.getDefault().post(new ReleaseToMyBus(0));
            Flowable.timer(3, TimeUnit.SECONDS)
                    .onBackpressureLatest().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mReleaseLayout.setVisibility(View.GONE);
                            showUploadStatus = false;
                            if (getParentFragment() != null && getParentFragment() instanceof VideoMainFragment) {
                                ((VideoMainFragment) getParentFragment()).showTitle();
                            }
                        }
                    });
        }

    }

    /**
     * Pauses only when the player exists and is playing.
     */
    public void pauseVideo() {
        if (null != mMediaPlayerTool && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
        }
    }

    public void startVideo() {
        // Needs the player, the list and a bound view; with no listener set the full
        // playVisibleVideo path runs, otherwise playback resumes only while the holder's status
        // view is gone.
        if (null != mMediaPlayerTool && null != vfRecycler && null != playView) {
            VideoDetailsAdapter.MyViewHolder vh = (VideoDetailsAdapter.MyViewHolder) vfRecycler.getChildViewHolder(playView);
            // 未初始化播放器，尝试初始化
            if (null == mMediaPlayerTool.getVideoListener()) {
                playVisibleVideo(false);
            } else {
                if (vh.gvVideoStatus.getVisibility() == View.GONE) {
                    // Reattaches the existing texture to the holder's view before start, since the
                    // view may have been detached while hidden.
                    vh.gvplayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
                    mMediaPlayerTool.setPlayTextureView(vh.gvplayTextureView);
                    vh.gvplayTextureView.postInvalidate();
                    mMediaPlayerTool.start();
                }
            }
        }
    }

    /**
     * Holds the tab index set by the caller; nothing else in this class reads it.
     */
    public void setCurrTab(int currTab) {
        this.currTab = currTab;
    }

    public int getCurrTab() {
        return currTab;
    }

    public void userActiveReport(String position, String value) {
        // Forwards an activity report to the presenter once it exists.
        if (gvHomeP != null) {
            gvHomeP.userActiveReport(position, value);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses playback and showing it resumes through startVideo.
        isHidden = hidden;
        if (hidden) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getVideoId() {
        // Returns 0 while the adapter is empty; otherwise the id at currentPosition, the item last
        // bound to the player.
        if (gvAdapter == null || gvAdapter.getData().size() == 0) {
            return 0;
        } else {
            return gvAdapter.getData().get(currentPosition).getId();
        }
    }


}

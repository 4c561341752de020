/*
 * Shows a vertically scrolling, paged list of videos for one game and plays one row at a time
 * inline through a shared media player tool. initData reads the intent extras, wraps the refresh
 * layout in a load-status overlay, creates the presenter and adapter, and requests the first page;
 * the presenter answers through appVideoList, which either replaces or appends rows and decides
 * whether more pages may load. Playback state is shared by the click handler, the scroll and pull
 * listeners and the lifecycle callbacks: currentPlayView marks the playing row, and
 * videoPositionList with currentPlayIndex holds the queue of rows to play. EventBus events from
 * the reward and comment screens update counts in place, and they are reposted with gvPosition
 * when their video id matches the videoId extra.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.PlayerGzEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.VideoGameEvent;
import com.torvenix.gamevideo.event.VideoGameShangEvent;
import com.torvenix.gamevideo.mvp.contract.GVGameVideoContract;
import com.torvenix.gamevideo.mvp.presenter.GVGameVideoPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GameVideoAdapter;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class GameVideoActivity extends BaseGameVideoActivity implements View.OnClickListener, OnItemChildClickListener, GVGameVideoContract.View, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private RelativeLayout rlGameVideoBack;
    private TextView tvGameVideoName;
    private GameVideoAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private String gameName, gameId;
    private LoadService loadService;
    private int pageStart;
    /**
     * Item offset sent to the server as page_start, always pageStart * 10; for example, the third
     * page has pageStart 2 and pageSize 20.
     */
    private int pageSize;//多少流
    /**
     * Rows asked for per request; appVideoList compares against the same literal 10 to decide
     * whether another page may exist.
     */
    private int pageMax = 10;
    /**
     * Starts empty and is handed to the adapter; the first page replaces it through setNewData.
     */
    private List<GameVideoHomeBean> favoriteList;
    private GVGameVideoContract.Presenter presenter;
    /**
     * Index into videoPositionList of the row now playing; onCompletion advances it and
     * playVideoByPosition wraps it back to 0.
     */
    private int currentPlayIndex;
    /**
     * videoId and gvPosition come from the intent; the event handlers compare against videoId and
     * parse gvPosition as an int when they repost counts.
     */
    private String videoId;
    private String gvPosition;

    @Override
    protected int setLayout() {
        return R.layout.game_video_activity;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy and enables the three
        // @Subscribe handlers below.
        EventBus.getDefault().register(this);
        // 更改状态栏颜色
        StatusCompatUtils.setColor(this, this.getResources().getColor(R.color.white), 0);

        rlGameVideoBack = findViewById(R.id.rl_gameVideo_back);
        tvGameVideoName = findViewById(R.id.tv_gameVideo_name);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        gameName = getIntent().getStringExtra("gameName");
        gameId = getIntent().getStringExtra("gameId");
        videoId = getIntent().getStringExtra("videoId");
        gvPosition = getIntent().getStringExtra("gvPosition");
        // Must run before the next line, because loadService is only assigned inside
        // onLoadOnClick.
        onLoadOnClick();
        loadService.showCallback(LoadingCallback.class);
        // The presenter is created before initAdapter because the adapter constructor receives it;
        // in the reverse order the adapter would get null.
        presenter = new GVGameVideoPresenter(this, this);
        initAdapter();
        tvGameVideoName.setText(gameName);
        LinearLayoutManager mLayoutmanager = new LinearLayoutManager(this);
        mLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutmanager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Paging is driven by this footer and the listener on the refresh layout; the adapter's
        // own load-more module is switched off in refresh.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rlGameVideoBack.setOnClickListener(this);
        // Adds the scroll and pull-state listeners that stop playback; refreshLayout is already
        // assigned by initView.
        recyclerViewClick();
        // Runs last because refresh touches the adapter's load-more module, which exists only
        // after initAdapter.
        refresh();

    }

    private void onLoadOnClick() {
        // The status overlay wraps refreshLayout; tapping a retry view shows the loading state
        // again and reloads from the first page.
        loadService = LoadSir.getDefault().register(refreshLayout, view -> {
            loadService.showCallback(LoadingCallback.class);
            //重试的时候再次进行网络请求即可
            refresh();
        });
    }

    private void initAdapter() {
        favoriteList = new ArrayList<>();
        adapter = new GameVideoAdapter(favoriteList, presenter, gvPosition, videoId);
        // Only these child views reach onItemChildClick; any other tap on a row is not handled
        // here.
        adapter.addChildClickViewIds(R.id.rl_gv_favorite_item_rewardnum
                , R.id.img_gv_favorited_item_video
                , R.id.img_gv_favorite_item_quanping
                , R.id.rl_gv_favorite_item_commentnum
                , R.id.rl_gv_common_item_share);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more moves the offset forward by one page of 10; from pageStart 1 the next
        // request asks for offset 20.
        pageStart += 1;
        pageSize = pageStart * 10;
        http();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    private void refresh() {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Setting pageStart to 0 is what makes appVideoList replace the list instead of appending
        // to it.
        pageStart = 0;
        pageSize = 0;
        http();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_gameVideo_back) {
            finish();
        }
    }

    @Override
    public void appVideoList(List<GameVideoHomeBean> list) {
        // Both are finished on every response, since the caller may be either a pull refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null list marks a failed request, while an empty list is a valid answer with no rows.
        if (list != null) {

            if (pageStart == 0) {
                if (list.size() == 0) {
                    // The empty-state view is shown only for the first page; an empty later page
                    // leaves the current rows alone.
                    LoadSirUtils.initEmptyView(loadService, "暂无相关视频", 0);
                } else {
                    loadService.showSuccess();
                    adapter.setNewData(list);
                }

            } else {
                if (list.size() != 0) {
                    adapter.addData(list);
                }
            }
        } else {
            // A failed later page keeps the rows already shown; only a failed first page swaps in
            // the timeout or error view, chosen by whether the network is reachable.
            if (pageStart == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    loadService.showCallback(TimeoutCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        }

        // A full page of 10 may have more behind it, while a shorter page ends paging; for
        // example, 7 rows turn load-more off. A null list leaves the setting as it was.
        if (list != null) {
            if (list.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }


    /**
     * 网络请求数据
     */
    private void http() {
        // The shared request parameters are extended with the game id, the item offset (pageSize,
        // not the page number) and the page length.
        Map<String, String> params = GVHttpUtils.getPublicParams(this);
        params.put("app_id", gameId);
        params.put("page_start", String.valueOf(pageSize));
        params.put("page_max", String.valueOf(pageMax));
        presenter.appVideoList(params);

    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // The bean is read from the adapter's current data, so the position must still match the
        // list shown.
        GameVideoHomeBean bean = this.adapter.getData().get(position);
        if (id == R.id.rl_gv_favorite_item_rewardnum) {//打赏
            // Opens the reward screen with the video and uploader details; the row position goes
            // as a string extra.
            Intent intent = new Intent(this, GVShangActivity.class);
            intent.putExtra("video_id", String.valueOf(bean.getId()));
            intent.putExtra("video_user_id", bean.getVideo_user_id());
            // An empty string is sent when the video has no head frame.
            intent.putExtra("head_fragme_url", String.valueOf(bean.getHead_frame() != null ? bean.getHead_frame().getUrl() : ""));
            intent.putExtra("user_nick", String.valueOf(bean.getVideo_user_nick()));
            intent.putExtra("head_url", String.valueOf(bean.getVideo_head_url()));
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("shangType", "gameVideo");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else if (id == R.id.rl_gv_favorite_item_commentnum) {//评论
            Intent intent = new Intent(this, GVCommentActivity.class);
            intent.putExtra("video_id", String.valueOf(bean.getId()));
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("commentType", "gameVideo");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else if (id == R.id.img_gv_favorited_item_video) {//播放
            // When a row is already playing, a tap on that same row toggles pause and resume; a
            // tap on another row switches only while that row shows its pause overlay.
            if (currentPlayView != null) {
                ImageView mImgPause = (ImageView) holder.getViewOrNull(R.id.img_gv_favorite_item_pause);
                RelativeLayout rlPlay = (RelativeLayout) holder.getViewOrNull(R.id.rl_gv_favorite_item_play);
                if (currentPlayView == rlPlay) {
                    if (mMediaPlayerTool.isPlaying()) {
                        mMediaPlayerTool.pause();
                        mImgPause.setVisibility(View.VISIBLE);
                    } else {
                        mMediaPlayerTool.start();
                        mImgPause.setVisibility(View.GONE);
                    }
                } else {
                    // Switching replaces the queue with just the tapped row;
                    // playVideoByPosition(-1) resets the player and plays the head of the queue.
                    if (mImgPause != null && mImgPause.getVisibility() == View.VISIBLE) {
                        videoPositionList.clear();
                        currentPlayIndex = 0;
                        videoPositionList.add(position);
                        playVideoByPosition(-1);
                    }
                }
            } else {
                // With nothing playing, the tapped row becomes the only entry in the queue and
                // starts from the beginning.
                videoPositionList.clear();
                currentPlayIndex = 0;
                videoPositionList.add(position);
                playVideoByPosition(-1);
            }


        } else if (id == R.id.img_gv_favorite_item_quanping) {//全屏
            // The row's texture view goes to the detail screen together with width and height,
            // each parsed with 0 as the fallback given to getStringToInt.
            PlayTextureView mPlayTextureView = (PlayTextureView) holder.getViewOrNull(R.id.img_gv_favorited_item_video);
            IntentUtils.gotoVideoDetailsActivity(
                    this,
                    String.valueOf(this.adapter.getData().get(position).getId()),
                    "1",
                    this.adapter.getData().get(position).getVideo_url(),
                    this.adapter.getData().get(position).getVideo_cover_img(),
                    mPlayTextureView,
                    CommonUtils.getStringToInt(this.adapter.getData().get(position).getWidth(), 0),
                    CommonUtils.getStringToInt(this.adapter.getData().get(position).getHeight(), 0));
        } else if (id == R.id.rl_gv_common_item_share) {//分享
            // The popup reports the row position back as an Integer; the share count is then
            // raised by one, so "12" becomes 13, and the new value is written to both the bean and
            // the row.
            SharePop sharePop = new SharePop(this,bean.getId(), position);
            sharePop.showAsDropDown(view);
            sharePop.setOnClickResultlistener(new OnClickResultlistener() {
                @Override
                public void onResult(@NonNull Object t) {
                    // view is the tapped share container, so the count text is looked up inside it
                    // rather than through the view holder.
                    TextView tvShare = view.findViewById(R.id.tv_gv_common_item_share);
                    int shareNum = CommonUtils.getStringToInt(GameVideoActivity.this.adapter.getData().get((Integer) t).getShare_num(), 0) + 1;
                    GameVideoActivity.this.adapter.getData().get((Integer) t).setShare_num(String.valueOf(shareNum));
                    tvShare.setText(String.valueOf(shareNum));
                }
            });
        }


    }

    /**
     * Created lazily through getInstance in playVideoByPosition or refreshVideo; null until the
     * first play.
     */
    private MediaPlayerTool mMediaPlayerTool;
    /**
     * Play container of the playing row; onStop sets it to null, and the click handler and scroll
     * listener test it.
     */
    View currentPlayView;
    /**
     * Replaced on every playVideoByPosition call; pauseVideo and the pull listener call its onStop
     * to restore the overlays of the last row started.
     */
    MediaPlayerTool.VideoListener myVideoListener;


    /**
     * 根据Position播放视频
     */
    private void playVideoByPosition(int position) {
        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }

        boolean fullByPosition = position >= 0;
        // In queue mode an empty queue means nothing to play, so the player is left untouched.
        if (!fullByPosition && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) return;
        if (!fullByPosition) {
            mMediaPlayerTool.reset();
        }
        if (!fullByPosition) {
            // Wraps the queue after a completion, so with queue [3, 5] the end of row 5 moves the
            // index to 2, which becomes 0 and replays row 3.
            if (currentPlayIndex >= videoPositionList.size()) {
                currentPlayIndex = 0;
            }
            position = videoPositionList.get(currentPlayIndex);
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no views to play into, so playback stops here; in queue
        // mode the player has already been reset.
        if (holder == null) return;
        currentPlayView = holder.getViewOrNull(R.id.rl_gv_favorite_item_play);
        ImageView mImgPause = (ImageView) holder.getViewOrNull(R.id.img_gv_favorite_item_pause);
        ImageView mImgCover = (ImageView) holder.getViewOrNull(R.id.img_gv_favorite_item_cover);
        PlayTextureView mPlayTextureView = (PlayTextureView) holder.getViewOrNull(R.id.img_gv_favorited_item_video);

        // When reattaching, frames already exist, so both overlays are hidden; a new source keeps
        // the cover visible until onStart.
        if (fullByPosition) {
            mImgPause.setVisibility(View.GONE);
            mImgCover.setVisibility(View.GONE);
        } else {
            mImgPause.setVisibility(View.GONE);
            mImgCover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            String url = adapter.getData().get(position).getVideo_url();
            mMediaPlayerTool.setDataSource(url);
        }
        mMediaPlayerTool.setVolume(1f);
        myVideoListener = new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                mImgPause.setVisibility(View.GONE);
                // The cover stays up for 300 ms after start before it is hidden.
                mImgCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgCover.setVisibility(View.GONE);
                    }
                }, 300);
            }

            @Override
            public void onStop() {
                mImgCover.setVisibility(View.VISIBLE);
                mImgPause.setVisibility(View.VISIBLE);
                // Clearing currentPlayView makes the next tap on any row start a new queue instead
                // of toggling.
                currentPlayView = null;
            }

            @Override
            public void onCompletion() {
                // Moves on to the next queued row; a single-row queue therefore loops the same
                // video.
                currentPlayIndex++;
                playVideoByPosition(-1);
            }

            @Override
            public void onPlayProgress(long progress) {
            }

            @Override
            public void onRotationInfo(int rotation) {
                // Applies the rotation reported by the player to the texture view.
                mPlayTextureView.setRotation(rotation);
            }
        };
        mMediaPlayerTool.setVideoListener(myVideoListener);
        // A new source needs a fresh texture and surface before prepare; reattaching reuses the
        // surface texture the player already holds.
        if (!fullByPosition) {
            mPlayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(mPlayTextureView);
            mMediaPlayerTool.setSurfaceTexture(mPlayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();

        } else {
            mPlayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(mPlayTextureView);
            mPlayTextureView.postInvalidate();
        }
    }


    /**
     * 重新播放可见范围内的视频
     */
    public void refreshVideo() {
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.reset();
            checkPlayVideo();
            playVideoByPosition(-1);
        } else {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
            checkPlayVideo();
            playVideoByPosition(-1);
        }
    }


    private void recyclerViewClick() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Playback stops as soon as the playing row is no longer fully inside the list's
                // visible height.
                if (currentPlayView != null && !isPlayRange(currentPlayView, recyclerView)) {
                    mMediaPlayerTool.reset();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });

        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int extendHeight) {

                }

                @Override
                public void onFooterMoving(@NonNull RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

                }

                @Override
                public void onHeaderMoving(@NonNull RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

                }

                @Override
                public void onFooterReleased(@NonNull RefreshFooter footer, int footerHeight, int extendHeight) {

                }

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    // 下拉刷新/上拉加载
                    if (newState.isDragging) {
                        // Any drag on the pull-to-refresh or load-more area stops playback and
                        // restores the overlays through the last listener.
                        if (mMediaPlayerTool != null) {
                            mMediaPlayerTool.reset();
                            if (myVideoListener != null) {
                                myVideoListener.onStop();
                            }
                        }
                    }
                }

                @Override
                public void onHeaderReleased(@NonNull RefreshHeader header, int headerHeight, int extendHeight) {

                }

                @Override
                public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {

                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }

                @Override
                public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int extendHeight) {

                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                }

                @Override
                public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {

                }
            });
        }
    }


    /**
     * 暂停播放视频
     */
    public void pauseVideo() {
        // Acts only while playing; besides pausing, onStop shows the overlays and clears
        // currentPlayView.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
            if (myVideoListener != null) {
                myVideoListener.onStop();
            }
        }
    }

    /**
     * 判断视频自动播放范围
     */
    private boolean isPlayRange(View view, View parent) {
        // True only when the whole view lies vertically inside the parent; with the parent top at
        // 200, parent height 1000 and view height 300, the view's top must be between 200 and 900.
        if (view == null || parent == null) return false;
        int[] v = new int[2];
        view.getLocationOnScreen(v);
        int[] p = new int[2];
        parent.getLocationOnScreen(p);
        return v[1] >= p[1] && v[1] <= (p[1] + parent.getHeight() - view.getHeight());
    }

    /**
     * Adapter positions queued for playback, in child order at the time of checkPlayVideo or set
     * to one tapped row.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();

    /**
     * 刷新视频的判断逻辑
     */
    private void checkPlayVideo() {
        // Walks the attached children and queues each fully visible row; a negative adapter
        // position and a repeated position are both skipped.
        currentPlayIndex = 0;
        videoPositionList.clear();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentView = recyclerView.getChildAt(i);
            View rlPlay = currentView.findViewById(R.id.rl_gv_favorite_item_play);
            if (isPlayRange(rlPlay, recyclerView)) {
                int position = recyclerView.getChildAdapterPosition(currentView);
                if (position >= 0 && !videoPositionList.contains(position)) {
                    videoPositionList.add(position);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started from the popup can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayerTool != null) {
            // The player is reset on exit so the shared instance does not keep playing into this
            // screen's views.
            mMediaPlayerTool.reset();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打赏成功刷新前一页面
     */
    @Subscribe
    public void rceEvent(VideoGameShangEvent event) {
        // Adds the reward amount to the row's bean and text, so 40 plus 5 shows 45, then reposts
        // it with gvPosition when the event's video id equals videoId.
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(event.getPosition());
        TextView tvShang = (TextView) holder.getViewOrNull(R.id.tv_gv_favorite_item_rewardnum);
        int bmdNum = adapter.getData().get(event.getPosition()).getBm_dou_num() + event.getBmdNum();
        adapter.getData().get(event.getPosition()).setBm_dou_num(bmdNum);
        tvShang.setText(String.valueOf(bmdNum));
        if (event.getVideoId().equals(videoId)) {
            RefreshShangEvent refreshShangEvent = new RefreshShangEvent();
            refreshShangEvent.setPosition(Integer.parseInt(gvPosition));
            refreshShangEvent.setBmdNum(event.getBmdNum());
            EventBus.getDefault().post(refreshShangEvent);

        }
    }

    /**
     * 评论成功跟新前一页面
     */
    @Subscribe
    public void gameEvent(VideoGameEvent event) {
        // Unlike the reward handler, this sets the comment count to the event's value instead of
        // adding to it.
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(event.getPosition());
        TextView tvComment = (TextView) holder.getViewOrNull(R.id.tv_gv_favorite_item_commentnum);
        tvComment.setText(String.valueOf(event.getCommentNum()));
        if (event.getVideoId().equals(videoId)) {
            RefreshCommentEvent refreshCommentEvent = new RefreshCommentEvent();
            refreshCommentEvent.setPosition(Integer.parseInt(gvPosition));
            refreshCommentEvent.setCommentNum(event.getCommentNum());
            EventBus.getDefault().post(refreshCommentEvent);
        }
    }

    /**
     * 关注刷新
     */
    @Subscribe
    public void playerGzEvent(PlayerGzEvent playerGzEvent) {
        // A follow event reloads the list from the first page.
        refresh();
    }

    @Override
    protected void onPause() {
        // Only pauses: the overlays are not restored and currentPlayView stays set, so a tap on
        // the same row resumes it.
        super.onPause();
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                mMediaPlayerTool.pause();
            }
        }
    }

    @Override
    public String getClassName() {
        // The screen name is taken from a string resource.
        return getString(R.string.bm_more_game_video_page);
    }
}

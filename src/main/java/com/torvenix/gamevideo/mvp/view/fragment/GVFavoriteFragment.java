/*
 * Shows a pull-to-refresh, load-more list of short-video items fetched through
 * GVFavoritePresenter, optionally for a user id passed in the arguments, and plays one item inline
 * at a time. initData wires the LoadSir status screens, the adapter and the refresh listeners,
 * then http() sends the first request. The presenter answers through getFavoriteBeanList and
 * alterLike. Item clicks record the clicked bean and holder in shared fields, which later
 * presenter callbacks and EventBus handlers update. Playback goes through MediaPlayerTool:
 * restart() queues an adapter position and playVideoByPosition binds it to the row's texture view,
 * while scrolling, pull gestures and onPause stop it and report watch time through videoPlayTime.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFavoriteBean;
import com.torvenix.gamevideo.event.GVRefreshCommentFromFavoriteEvent;
import com.torvenix.gamevideo.event.RefreshShangFromFavoriteEvent;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.gamevideo.mvp.contract.GVMyFavoriteContract;
import com.torvenix.gamevideo.mvp.presenter.GVFavoritePresenter;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.adapter.FavoriteRvAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.kingja.loadsir.callback.Callback;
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
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏
 */
public class GVFavoriteFragment extends BaseGameVideoFragment implements GVMyFavoriteContract.View, OnRefreshLoadMoreListener {

    private RecyclerView mRvFavorites;
    private FavoriteRvAdapter mFavoriteRvAdapter;
    private List<GVFavoriteBean> mGVFavoriteBeans;
    private GVMyFavoriteContract.Presenter mPresenter;
    /**
     * Despite the name, holds the item offset sent as page_start, not a page number: 0 for the
     * first request, otherwise the current list size.
     */
    private int mPage = 0;
    private int mPageSize = 10;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Bean of the most recently clicked row; alterLike, setBmdNum and the watch-time reports act
     * on it.
     */
    private GVFavoriteBean mGVFavoriteBean;
    /**
     * Holder of the most recently clicked row; the like icon, like count and comment count updated
     * after a click or event are taken from here.
     */
    private FavoriteRvAdapter.MyHolder mMyHolder;
    private LinearLayout mLlEmpty;
    /**
     * Play area of the row currently bound to the player; null when nothing is playing, which is
     * how the play/pause click tells a toggle from a new start.
     */
    View currentPlayView;
    private LoadService mLoadService;
    public MediaPlayerTool mMediaPlayerTool;
    private String userId;
    /**
     * Bean clicked before the current one, used to report watch time for the previous video when
     * another row is started.
     */
    private GVFavoriteBean oldBean;
    /**
     * Index into videoPositionList of the position to play next; onCompletion advances it and
     * playVideoByPosition wraps it back to 0.
     */
    private int currentPlayIndex;
    /**
     * Adapter positions queued for playback; restart() replaces the queue with a single position.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();
    MediaPlayerTool.VideoListener myVideoListener;
    WifiCheckDialog wcd;
    private View empty;
    /**
     * Playback start time in seconds since the epoch; 0 means no time is being counted, and
     * videoPlayTime resets it to 0 after a report.
     */
    long videoStartTime;

    /**
     * 视图布局
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void initView() {
        // A "userId" argument, when present, selects the adapter constructor that takes it and is
        // sent as user_id with each request.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        mRvFavorites = (RecyclerView) bindViewById(R.id.rv_favorites);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.refresh_gv_favorite);
        empty = bindViewById(R.id.gv_shang_more_timeout);
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, so the check lets initData run
        // again without failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Wraps the refresh layout so loading, error, timeout and empty screens can replace it; a
        // reload tap shows the loading screen and requests again with the current mPage.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                mRefreshLayout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                http();
            }
        });
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        initAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvFavorites.setLayoutManager(manager);
        mRvFavorites.setAdapter(mFavoriteRvAdapter);
        // The presenter must exist before http() runs, because http() hands the request to it when
        // the network is available.
        mPresenter = new GVFavoritePresenter(getContext(), this);
        http();
        // Load-more starts enabled; getFavoriteBeanList turns it off once a response returns fewer
        // than 10 items.
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerViewClick();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter is given this same list instance, so getFavoriteBeanList fills it in place
        // and only needs notifyDataSetChanged.
        mGVFavoriteBeans = new ArrayList<>();
        if (userId != null) {
            mFavoriteRvAdapter = new FavoriteRvAdapter(getActivity(), mGVFavoriteBeans, userId);
        } else {
            mFavoriteRvAdapter = new FavoriteRvAdapter(getActivity(), mGVFavoriteBeans);
        }
        // Only the share button is registered as a child click view, so the child listener below
        // reacts to nothing else.
        mFavoriteRvAdapter.addChildClickViewIds(R.id.rl_gv_common_item_share);
        mFavoriteRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mGVFavoriteBean = mFavoriteRvAdapter.getData().get(position);
                if (view.getId() == R.id.rl_gv_common_item_share) {
                    SharePop sharePop = new SharePop(getActivity(), mGVFavoriteBean.getId(), position);
                    sharePop.showAsDropDown(view);
                    sharePop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                        @Override
                        public void onResult(Integer integer) {
                            // The count is read from the item at the index the popup returns,
                            // incremented, written back as a string and shown in the share text
                            // view of the clicked row; "5" becomes 6, and a value getStringToInt
                            // cannot parse falls to its default 0 and becomes 1.
                            TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_gv_common_item_share);
                            int shareNum = CommonUtils.getStringToInt(mFavoriteRvAdapter.getData().get(integer).getShare_num(), 0) + 1;
                            mFavoriteRvAdapter.getData().get(integer).setShare_num(String.valueOf(shareNum));
                            textView.setText(String.valueOf(shareNum));
                        }
                    });
                }
            }
        });
        mFavoriteRvAdapter.setOnItemViewClickLisnterr(new MyBaseQuickAdapter.OnItemViewClickLisnterr<GVFavoriteBean, FavoriteRvAdapter.MyHolder>() {
            @Override
            public void onClick(GVFavoriteBean s, FavoriteRvAdapter.MyHolder holder, int action) {
                // Clicks are ignored while the refresh layout is pulling, opening or finishing, so
                // no request or playback starts during a refresh.
                if (s == null || holder == null) return;

                if (!getRefreshLayout()) {
                    return;
                }

                // The previous bean is kept before the new one replaces it, so the play branch can
                // report watch time for the video that was playing.
                oldBean = mGVFavoriteBean;
                mGVFavoriteBean = s;
                mMyHolder = holder;
                switch (action) {
                    // 点赞
                    case FavoriteRvAdapter.FAVORITE_LIKE:
                        showProgressDialog("正在加载");
                        Map<String, String> params = GVHttpUtils.getPublicParams(getActivity());
                        params.put("video_id", String.valueOf(mGVFavoriteBean.getId()));
                        // flag is "2" when the item is already liked and "1" otherwise; alterLike
                        // applies the result to the stored bean and holder once the presenter
                        // answers.
                        params.put("flag", mGVFavoriteBean.getIs_like().equals("1") ? "2" : "1");
                        mPresenter.alterLike(params);
                        break;
                    // 评论
                    case FavoriteRvAdapter.FAVORITE_COMMENT:
                        FragmentActivity activity = getActivity();
                        Intent intent = new Intent(activity, GVCommentActivity.class);
                        intent.putExtra("video_id", String.valueOf(mGVFavoriteBean.getId()));
                        // The list index is sent as a string; indexOf gives -1 if the bean is no
                        // longer in the list.
                        intent.putExtra("position", String.valueOf(mFavoriteRvAdapter.getData().indexOf(mGVFavoriteBean)));
                        intent.putExtra("commentType", "favorite");
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                    // 打赏
                    case FavoriteRvAdapter.FAVORITE_DASHANG:
                        intent = new Intent(getActivity(), GVShangActivity.class);
                        intent.putExtra("video_id", String.valueOf(mGVFavoriteBean.getId()));
                        // head_fragme_url falls back to an empty string when the bean has no head
                        // frame.
                        intent.putExtra("head_fragme_url", String.valueOf(mGVFavoriteBean.getHead_frame() != null ? mGVFavoriteBean.getHead_frame().getUrl() : ""));
                        intent.putExtra("video_user_id", mGVFavoriteBean.getUser_id());
                        intent.putExtra("head_url", mGVFavoriteBean.getHead_url());
                        intent.putExtra("user_nick", mGVFavoriteBean.getUser_nick());
                        intent.putExtra("position", String.valueOf(mFavoriteRvAdapter.getData().indexOf(mGVFavoriteBean)));
                        intent.putExtra("shangType", "favorite");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                    // 视频详情
                    case FavoriteRvAdapter.FAVORITE_QP:
                        // The row's texture view is passed along with width and height parsed from
                        // strings, where an unparseable value becomes 0.
                        IntentUtils.gotoVideoDetailsActivity(getActivity(),
                                String.valueOf(mGVFavoriteBean.getId()),
                                "1",
                                mGVFavoriteBean.getVideo_url(),
                                mGVFavoriteBean.getVideo_cover_img(),
                                mMyHolder.mPlayTextureView,
                                CommonUtils.getStringToInt(mGVFavoriteBean.getWidth(), 0),
                                CommonUtils.getStringToInt(mGVFavoriteBean.getHeight(), 0));
                        break;
                    // 游戏详情
                    case FavoriteRvAdapter.FAVORITE_JUMP:
                        TCAgent.onEvent(getActivity(), "我的短视频主页", "进游戏详情");
                        IntentUtils.gotoGameDetailsActivity(getActivity(), mGVFavoriteBean.getJump_rule(), String.valueOf(mGVFavoriteBean.getApp_id()));
                        break;
                    // 播放/暂停
                    case FavoriteRvAdapter.FAVORITE_PAUSE:
                        // Three cases: tapping the row that owns the player toggles pause and
                        // resume; tapping another row closes the previous timing and starts this
                        // row only if its pause icon is showing; with nothing playing the row is
                        // started directly. Pausing reports the elapsed time before the timer is
                        // cleared.
                        if (currentPlayView != null) {
                            if (currentPlayView == mMyHolder.mRlPlay) {
                                if (mMediaPlayerTool.isPlaying()) {
                                    videoPlayTime(mGVFavoriteBean);
                                    mMediaPlayerTool.pause();
                                    mMyHolder.mImgPause.setVisibility(View.VISIBLE);
                                } else {
                                    videoStartTime = System.currentTimeMillis() / 1000;
                                    mMediaPlayerTool.start();
                                    mMyHolder.mImgPause.setVisibility(View.GONE);
                                }
                            } else {
                                if (oldBean != null) {
                                    videoPlayTime(oldBean);
                                }
                                videoStartTime = System.currentTimeMillis() / 1000;
                                if (mMyHolder.mImgPause.getVisibility() == View.VISIBLE) {
                                    restart(mFavoriteRvAdapter.getData().indexOf(mGVFavoriteBean));
                                }
                            }
                        } else {
                            videoStartTime = System.currentTimeMillis() / 1000;
                            restart(mFavoriteRvAdapter.getData().indexOf(mGVFavoriteBean));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 上报观看时长
     */
    private void videoPlayTime(GVFavoriteBean bean) {
        // Elapsed time is counted in whole seconds: a start at 1000 and a stop at 1012 reports 12
        // for the bean. A difference of 0 reports nothing and keeps the start time, so a stop
        // within the same second leaves the timer running.
        if (videoStartTime > 0) {
            // 上报时长
            long endTime = System.currentTimeMillis() / 1000;
            long time = endTime - videoStartTime;
            if (time > 0) {
                mPresenter.videoPlayTime(bean.getId(), time);
                videoStartTime = 0;
            }
        }
    }

    /**
     * 获取短视频数据
     */
    @Override
    public void getFavoriteBeanList(List<GVFavoriteBean> favoriteBeans) {
        // Both spinners are finished first so every outcome, including failure, ends the refresh
        // or load-more animation.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null list means the request failed: on the first page the timeout screen is shown when
        // offline and the error screen otherwise; a failed load-more keeps the items already
        // shown.
        if (favoriteBeans == null) {
            if (mPage == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(TimeoutCallback.class);
                } else {
                    mLoadService.showCallback(ErrorCallback.class);
                }
                mRefreshLayout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            return;
        }
        // An empty first page shows the empty screen; an empty later page falls through, adds
        // nothing and disables load-more.
        if (favoriteBeans.size() == 0 && mPage == 0) {
            //  总datas如果等于0，就显示空数据
            mLoadService.showCallback(EmptyCallback.class);
            mRefreshLayout.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        // A first-page answer replaces the list, so pull-to-refresh does not duplicate items.
        if (mPage == 0) {
            mGVFavoriteBeans.clear();
        }
        // A short response ends paging; with 10 asked per request, receiving 7 items turns
        // load-more off, while exactly 10 keeps it on.
        if (favoriteBeans.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mLoadService.showSuccess();
        mGVFavoriteBeans.addAll(favoriteBeans);
        mFavoriteRvAdapter.notifyDataSetChanged();
    }

    /**
     * 修改点赞次数
     */
    @Override
    public void alterLike(GVDataObject object) {
        // The progress dialog shown at the like click is closed whatever the result.
        dismissProgressDialog();
        if (mGVFavoriteBean == null || object == null) {
            BMToast.show(getActivity(), "修改失败");
            return;
        }
        BMToast.show(getActivity(), object.getMsg());
        // A state of "0" leaves the item unchanged after the server message is shown.
        if (object.getState().equals("0")) {
            return;
        }
        // The local count moves by one in the direction of the toggle; a count of 4 becomes 5 on a
        // like and 3 on an unlike. The posted RefreshVidStarEvent carries the new count on a like
        // and -1 on an unlike.
        int starNum = mGVFavoriteBean.getLike_num();
        RefreshVidStarEvent refreshVidStarEvent = new RefreshVidStarEvent();
        refreshVidStarEvent.setVideoId(String.valueOf(mGVFavoriteBean.getId()));
        if (mGVFavoriteBean.getIs_like().equals("0")) {
            starNum = starNum + 1;
            refreshVidStarEvent.setStarNum(starNum);
            mGVFavoriteBean.setIs_like("1");
            mMyHolder.mImgLikeNum.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_yes));
        } else {
            starNum = starNum - 1;
            refreshVidStarEvent.setStarNum(-1);
            mGVFavoriteBean.setIs_like("0");
            mMyHolder.mImgLikeNum.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_no));
        }
        EventBus.getDefault().post(refreshVidStarEvent);
        mGVFavoriteBean.setLike_num(starNum);
        mMyHolder.mTvLikeNum.setText(String.valueOf(starNum));
    }

    /**
     * 网络请求
     */
    private void http() {
        // page_start is the item offset from mPage and page_max is fixed at 10, matching the
        // short-response check in getFavoriteBeanList.
        Map<String, String> blacklistBeans = GVHttpUtils.getPublicParams(getActivity());
        blacklistBeans.put("page_start", String.valueOf(mPage));
        blacklistBeans.put("page_max", "10");
        if (!TextUtils.isEmpty(userId)) {
            blacklistBeans.put("user_id", userId);
        }
        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getFavoriteBeanList(blacklistBeans);
        } else {
            // When offline, the refresh is marked as failed and, for a first page, the timeout
            // screen replaces the list.
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
            if (mPage == 0) {
                mLoadService.showCallback(TimeoutCallback.class);
                mRefreshLayout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            BMToast.show(getActivity(), "请检查网络");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The list size is the next offset: with 20 items loaded the next request starts from 20.
        mPage = mGVFavoriteBeans.size();
        http();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        mPage = 0;
        // With mPage back at 0 the answer clears the list before adding, and an empty answer shows
        // the empty screen.
        http();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback stops with the fragment, and EventBus delivery ends so no handler runs after
        // the view is gone.
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.pause();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 送梗实时更新
     */
    @Subscribe
    public void recEvent(RefreshShangFromFavoriteEvent refreshShangFromFavoriteEvent) {
        setBmdNum(refreshShangFromFavoriteEvent);
    }

    /**
     * 刷新送梗数量
     */
    public void setBmdNum(RefreshShangFromFavoriteEvent refreshShangFromFavoriteEvent) {
        // The increment from the event is added to the count of the item at the event's position;
        // the sum is stored on the last clicked bean and shown in the text view the adapter maps
        // to that position, if one is mapped.
        int weiBoBmdNum = mFavoriteRvAdapter.getData().get(refreshShangFromFavoriteEvent.getPosition()).getBm_dou_num();
        weiBoBmdNum = weiBoBmdNum + refreshShangFromFavoriteEvent.getBmdNum();
        mGVFavoriteBean.setBm_dou_num(weiBoBmdNum);
        TextView bmdNumView = mFavoriteRvAdapter.getBmdNumMap().get(String.valueOf(refreshShangFromFavoriteEvent.getPosition()));
        if (bmdNumView != null) {
            bmdNumView.setText(String.valueOf(mGVFavoriteBean.getBm_dou_num()));
        }
    }

    /**
     * 刷新评论数量
     */
    @Subscribe
    public void recCommentEvent(GVRefreshCommentFromFavoriteEvent refreshCommentFromFavoriteEvent) {
        setCommentNum(refreshCommentFromFavoriteEvent);
    }

    /**
     * 刷新评论数量
     */
    public void setCommentNum(GVRefreshCommentFromFavoriteEvent refreshCommentFromFavoriteEvent) {
        // The count goes to the holder of the last clicked row; nothing is shown if no row has
        // been clicked yet.
        if (mMyHolder != null) {
            mMyHolder.mTvCommentNum.setText(MyUtil.getDoubleNum(refreshCommentFromFavoriteEvent.getCommentNum()));
        }
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {
        // Watch time is reported against the last clicked bean before playback stops.
        if (videoStartTime > 0) {
            videoPlayTime(mGVFavoriteBean);
        }
        // onStop restores the cover and pause icon and clears currentPlayView, so the next play
        // click is treated as a fresh start.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
            if (myVideoListener != null) {
                myVideoListener.onStop();
            }
        }
    }

    /**
     * 列表滚动与刷新状态监听
     */
    private void recyclerViewClick() {
        mRvFavorites.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the playing row is no longer fully inside the list, its time is reported
                // and the player is reset.
                if (currentPlayView != null && !isPlayRange(currentPlayView, recyclerView)) {
                    if (videoStartTime > 0) {
                        videoPlayTime(mGVFavoriteBean);
                    }
                    mMediaPlayerTool.reset();
                }
            }
        });
        if (mRefreshLayout != null) {
            // Only onStateChanged has a body; the other callbacks exist because the interface
            // requires them.
            mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {

                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderFinish(RefreshHeader header, boolean success) {

                }

                @Override
                public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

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
                    // Any drag of the header or footer reports time, resets the player and,
                    // through onStop, restores the row's cover, so a refresh never runs over a
                    // playing video.
                    if (newState.isDragging) {
                        if (videoStartTime > 0) {
                            videoPlayTime(mGVFavoriteBean);
                        }
                        if (mMediaPlayerTool != null) {
                            mMediaPlayerTool.reset();
                            if (myVideoListener != null) {
                                myVideoListener.onStop();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断播放视图是否完整处于列表的可视范围内
     */
    private boolean isPlayRange(View mPlayView, View mRecyclerView) {
        // A row counts as in range only when fully visible: its top must lie between the list's
        // top and the list's bottom minus the row's own height. With the list at y=200, height
        // 1000 and a row 300 tall, tops from 200 to 900 pass and 950 does not.
        if (mPlayView == null || mRecyclerView == null) return false;
        int[] viewLocation = new int[2];
        mPlayView.getLocationOnScreen(viewLocation);
        int[] rvLocation = new int[2];
        mRecyclerView.getLocationOnScreen(rvLocation);

        int minY = rvLocation[1];
        int maxY = rvLocation[1] + mRecyclerView.getHeight() - mPlayView.getHeight();

        if (viewLocation[1] >= minY && viewLocation[1] <= maxY) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 检测视频状态
     */
    private void checkPlayVideo() {

        // Collects, without duplicates, the adapter positions of every child whose play area is
        // fully visible into the queue and resets the index; children with no adapter position
        // (-1) are skipped.
        if (!getRefreshLayout()) {
            return;
        }

        currentPlayIndex = 0;
        videoPositionList.clear();
        int childCount = mRvFavorites.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRvFavorites.getChildAt(i);
            View view = child.findViewById(R.id.rl_gv_favorite_item_play);
            if (isPlayRange(view, mRvFavorites)) {
                int adapterPosition = mRvFavorites.getChildAdapterPosition(child);
                if (adapterPosition < 0) continue;
                if (!videoPositionList.contains(adapterPosition)) {
                    videoPositionList.add(adapterPosition);
                }
            }
        }
    }

    /**
     * Returns true only when the refresh layout is idle, meaning its state is none of finishing,
     * header, footer, opening or dragging; click handling and playback use it to stay out of a
     * running refresh.
     */
    private boolean getRefreshLayout() {
        boolean move = mRefreshLayout.getState().isFinishing;
        boolean move1 = mRefreshLayout.getState().isHeader;
        boolean move2 = mRefreshLayout.getState().isFooter;
        boolean move3 = mRefreshLayout.getState().isOpening;
        boolean move4 = mRefreshLayout.getState().isDragging;
        if (mRefreshLayout != null && !move2 && !move1 && !move3 && !move && !move4) {
            return true;
        }
        else return false;
    }

    /**
     * A non-negative ps resumes that position on the player's existing surface; a negative ps
     * resets the player and prepares the queued position at currentPlayIndex from its URL.
     */
    private void playVideoByPosition(int ps) {

        if (!getRefreshLayout()) {
            return;
        }

        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }
        boolean isR = ps >= 0;
        // With a negative ps and an empty queue there is nothing to play.
        if (!isR && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) return;

        // An index past the end of the queue wraps back to the first entry.
        if (!isR && currentPlayIndex >= videoPositionList.size()) currentPlayIndex = 0;
        int position = isR ? ps : videoPositionList.get(currentPlayIndex);
        if (!isR) mMediaPlayerTool.reset();

        FavoriteRvAdapter.MyHolder vh = (FavoriteRvAdapter.MyHolder) mRvFavorites.findViewHolderForAdapterPosition(position);
        // A row scrolled out of the layout has no holder, and nothing is played.
        if (vh == null) return;
        currentPlayView = vh.mRlPlay;

        if (!isR) {
            vh.mImgPause.setVisibility(View.GONE);
            // The cover stays visible while a new source prepares; onStart hides it 300 ms after
            // playback begins.
            vh.mImgCover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            String url = mFavoriteRvAdapter.getData().get(position).getVideo_url();
            mMediaPlayerTool.setDataSource(url);
        }
        else {
            vh.mImgPause.setVisibility(View.GONE);
            vh.mImgCover.setVisibility(View.GONE);
        }

        mMediaPlayerTool.setVolume(1);

        myVideoListener = new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                vh.mImgPause.setVisibility(View.GONE);
                vh.mImgCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.mImgCover.setVisibility(View.GONE);
                    }
                }, 300);

                // If a refresh began while the video was preparing, playback is paused as soon as
                // it starts.
                if (!getRefreshLayout()) mMediaPlayerTool.pause();
            }

            @Override
            public void onStop() {
                vh.mImgCover.setVisibility(View.VISIBLE);
                vh.mImgPause.setVisibility(View.VISIBLE);
                currentPlayView = null;
            }

            @Override
            public void onCompletion() {
                // Completion loops the queue: after restart queues only position 3, the index
                // rises to 1, past the one-entry queue, so the wrap sets it to 0 and position 3
                // plays again.
                currentPlayIndex++;
                playVideoByPosition(-1);
            }

            @Override
            public void onPlayProgress(long progress) {
            }

            @Override
            public void onRotationInfo(int rotation) {
                vh.mPlayTextureView.setRotation(rotation);
            }
        };
        mMediaPlayerTool.setVideoListener(myVideoListener);
        // Resuming reattaches the player's current surface texture to the row, while a fresh start
        // hands the player the row's new texture and calls prepare.
        if (isR) {
            vh.mPlayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            vh.mPlayTextureView.postInvalidate();
        }
        else {
            vh.mPlayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            mMediaPlayerTool.setSurfaceTexture(vh.mPlayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }

    }

    /**
     * 点击播放视频
     */
    private void restart(int i_pos) {
        // Offline taps only show a toast. On Wi-Fi the position is queued and played at once; on
        // other networks a confirmation dialog appears unless VideoFragment.wifiCheckPlay is
        // already true, and choosing the right button sets it so later plays skip the dialog.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(getActivity(), "您暂无相关网络数据，请检测网络设置");
            return;
        }
        if (BmNetWorkUtils.isWifiConnected()) {
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(i_pos);
            playVideoByPosition(-1);
        }
        else if (!VideoFragment.wifiCheckPlay) {
            new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                @Override
                public void leftClick() {
                    VideoFragment.wifiCheckPlay = false;
                }

                @Override
                public void rightClick() {
                    VideoFragment.wifiCheckPlay = true;

                    videoPositionList.clear();
                    currentPlayIndex = 0;
                    videoPositionList.add(i_pos);

                    playVideoByPosition(-1);
                }
            }).show();
        }
        else {
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(i_pos);
            playVideoByPosition(-1);
        }
    }

    @Override
    public void onPause() {
        // Playback is stopped and its time reported before super.onPause, so counting ends when
        // the fragment leaves the screen.
        pauseVideo();
        super.onPause();
    }

}

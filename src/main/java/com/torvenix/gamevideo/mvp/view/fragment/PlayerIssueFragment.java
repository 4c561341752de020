/*
 * Shows the list of videos a player has published, loads it page by page through a presenter, and
 * plays one video at a time inline in the list. The presenter issues the list request from http()
 * and answers through getReleasedList, which fills the shared mGVReleasedBeans list that the
 * adapter displays, while LoadSir switches between loading, empty, error and timeout pages. Row
 * clicks record the clicked bean and holder in fields that the later like callback, the play logic
 * and the EventBus handlers all read. Playback goes from a click through restart, which checks the
 * network, to playVideoByPosition, and seconds watched are reported whenever a play span ends.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.event.RefreshShangFromFavoriteEvent;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.mvp.contract.GVMyReleasedContract;
import com.torvenix.gamevideo.mvp.presenter.GVRleasedListPresenter;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVReleasedRvAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * PlayerHomeActivity--发布
 *
 */

public class PlayerIssueFragment extends BaseGameVideoFragment implements GVMyReleasedContract.View, OnRefreshLoadMoreListener {

    /**
     * LoadSir wrapper around the refresh layout; its callbacks replace the list with the loading,
     * empty, error or timeout page.
     */
    private LoadService mLoadService;
    private RecyclerView mRvReleased;
    private GVReleasedRvAdapter mGVReleasedRvAdapter;
    /**
     * Backing list handed to the adapter at construction, so it is cleared and appended in place
     * instead of being replaced.
     */
    private List<GVReleasedBean> mGVReleasedBeans;
    private GVMyReleasedContract.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Offset of the first item to request, not a page number: 0 for a fresh load, otherwise the
     * count already loaded.
     */
    private int mPage = 0;
    private int mPageSize = 10;
    /**
     * Holder of the row last clicked; alterLike updates its like icon and count when the server
     * answers.
     */
    private GVReleasedRvAdapter.MyHolder mMyHolder;
    /**
     * Bean of the row last clicked, or null before any click; the like, reward, play-time and
     * share handlers read it.
     */
    private GVReleasedBean mGVReleasedBean;
    /**
     * Bean clicked before the current one, kept so that switching videos can report play time for
     * the one that was playing.
     */
    private GVReleasedBean oldBean;
    private String userId;
    private int indexFx = -1;
    private int countFx;
    private int sumFx;
    private boolean isSave = true; //默认分享成功
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> fxMap = new HashMap<>();//分享集合


    /**
     * Epoch seconds at which the current play span began; 0 means no span is open and nothing is
     * reported.
     */
    long videoStartTime; //视频播放开始时间

    @Override
    public void onPause() {
        // Pauses and reports play time before the framework pause, so playback does not continue
        // while the fragment is hidden.
        pauseVideo();
        super.onPause();
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_player_issue;
    }

    @Override
    protected void initView() {
        // userId comes from the fragment arguments and goes into both the list request and the
        // reward screen; it stays null when no arguments were set.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded when
        // the view is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvReleased = (RecyclerView) bindViewById(R.id.rv_gv_issue_released);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.gv_released_refreshlayout);
    }

    @Override
    protected void initData() {
        // Reloading from the LoadSir page shows the loading state first and then repeats the same
        // request with the current offset.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        mPresenter = new GVRleasedListPresenter(getContext(), this);
        http();
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvReleased.setLayoutManager(linearLayoutManager);
        mRvReleased.setAdapter(mGVReleasedRvAdapter);
        // Paging is driven by the SmartRefreshLayout footer, not by the adapter's own load-more
        // module.
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerViewClick();
    }

    @Override
    public void getFollowList(List<GVFollowBean> data) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the loaded count as the next offset; with 20 items shown, the request asks for
        // page_start 20 and page_max 10.
        mPage = mGVReleasedBeans.size();
        http();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to offset 0 so getReleasedList clears the list before adding the new first page.
        mPage = 0;
        mGVReleasedRvAdapter.getLoadMoreModule().setEnableLoadMore(false);
        http();
    }

    /**
     * Builds the shared request parameters plus offset, fixed page size 10 and user id, and hands
     * them to the presenter, whose reply arrives in getReleasedList.
     */
    public void http() {
        Map<String, String> parames = GVHttpUtils.getPublicParams(getActivity());
        parames.put("page_start", String.valueOf(mPage));
        parames.put("page_max", "10");
        parames.put("user_id", userId);
        // Without a network the presenter is not called. The pull is finished as failed and, for
        // a first page, the timeout page is shown.
        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getReleasedList(parames);
        } else {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
            if (mPage == 0) {
                mLoadService.showCallback(TimeoutCallback.class);
            }
            BMToast.show(getActivity(), "请检查网络");
        }
    }

    //接收发布评论的消息
    @Subscribe
    public void rceEvent(ReleaseCommentEvent event) {
        // The adapter applies the new comment count carried by the event to its own rows.
        mGVReleasedRvAdapter.setCommentNum(event);
    }

    //接收从个人主页赏传递的数据
    @Subscribe
    public void recEvent(RefreshShangFromFavoriteEvent event) {
        setBmdNum(event);
    }

    /**
     * Only events tagged "playerIssue" apply here, the same tag this fragment sends as shangType
     * when it opens the reward screen.
     */
    public void setBmdNum(RefreshShangFromFavoriteEvent event) {
        if ("playerIssue".equals(event.getStatusFlag())) {
            // Adds the event's count to the count on the bean at the event's adapter position,
            // stores the sum on mGVReleasedBean, and writes it into that position's reward
            // TextView.
            GVReleasedBean gvReleasedBean = mGVReleasedRvAdapter.getData().get(event.getPosition());
            int bmNum = gvReleasedBean.getBm_dou_num() + event.getBmdNum();
            mGVReleasedBean.setBm_dou_num(bmNum);
            BaseViewHolder baseVH = (BaseViewHolder) mRvReleased.findViewHolderForAdapterPosition(event.getPosition());
            TextView tvFwnum = (TextView) baseVH.getViewOrNull(R.id.tv_gv_released_item_rewardnum);
            tvFwnum.setText(String.valueOf(mGVReleasedBean.getBm_dou_num()));
        }
    }

    @Override
    public void getReleasedList(List<GVReleasedBean> list) {
        // Both spinners are stopped first, since the same callback answers a pull-to-refresh and a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (list != null) {
            // An empty reply shows the empty page only for a first load; an empty later page falls
            // through and disables load-more.
            if (list.size() == 0 && mPage == 0) {   //数据为空
                mLoadService.showCallback(EmptyCallback.class);
                return;
            }
            if (mPage == 0) {
                mGVReleasedBeans.clear();
            }
            // A page shorter than the requested 10 is taken as the last one; for example 7 items
            // stop further load-more, while exactly 10 keep it on.
            if (list.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            mLoadService.showSuccess();
            mGVReleasedBeans.addAll(list);
            mGVReleasedRvAdapter.notifyDataSetChanged();
        } else {
            // A null list means the request failed; a failed first load shows the timeout page
            // when offline and the error page otherwise, while a failed later page keeps the rows
            // already shown.
            if (mPage == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(TimeoutCallback.class);
                } else {
                    mLoadService.showCallback(ErrorCallback.class);
                }
            }
        }
    }

    /**
     * Called with the server's answer to the like request sent from the row click; it changes the
     * local state only when the state is not "0".
     */
    @Override
    public void alterLike(GVDataObject gvDataObject) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(getActivity(), "网断了，请检查网络");
            return;
        }
        if (mGVReleasedBean == null || gvDataObject == null) {
            BMToast.show(getActivity(), "修改失败");
            return;
        }
        BMToast.show(getActivity(), gvDataObject.getMsg());
        if (gvDataObject.getState().equals("0")) {
            return;
        }
        int prNum = 0;
        prNum = mGVReleasedBean.getLike_num();
        // Flips is_like between "0" and "1" and moves the count by one, so a bean with 5 likes and
        // is_like "0" becomes 6 with is_like "1".
        if (mGVReleasedBean.getIs_like().equals("0")) {
            prNum += 1;
            mGVReleasedBean.setIs_like("1");
            mMyHolder.mImgLike.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_yes));
        } else {
            prNum -= 1;
            mGVReleasedBean.setIs_like("0");
            mMyHolder.mImgLike.setBackground(getResources().getDrawable(R.drawable.gv_follow_like));
        }
        mGVReleasedBean.setLike_num(prNum);
        // The row is updated in place through the saved holder instead of a notify, which keeps
        // any playing video in that row undisturbed.
        mMyHolder.mTvPraiseNum.setText(String.valueOf(prNum));
    }

    private void initAdapter() {
        mGVReleasedBeans = new ArrayList<>();
        mGVReleasedRvAdapter = new GVReleasedRvAdapter(getActivity(), mGVReleasedBeans);
        // The share area is registered as a child click view so BaseQuickAdapter routes its taps
        // to the child click listener below.
        mGVReleasedRvAdapter.addChildClickViewIds(R.id.rl_gv_common_item_share);
        mGVReleasedRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mGVReleasedBean = mGVReleasedRvAdapter.getData().get(position);
                if (view.getId() == R.id.rl_gv_common_item_share) {
                    SharePop sharePop = new SharePop(getActivity(), mGVReleasedBean.getId(), position);
                    sharePop.showAsDropDown(view);
                    sharePop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            // The result is a list position; the share count there is parsed,
                            // raised by one and written back both to the bean and to the TextView,
                            // so "7" becomes "8".
                            TextView tvShare = (TextView) adapter.getViewByPosition(position, R.id.tv_gv_common_item_share);
                            GVReleasedBean br = mGVReleasedRvAdapter.getData().get(result);
                            int shareNum = CommonUtils.getStringToInt(br.getShare_num(), 0);
                            shareNum += 1;
                            br.setShare_num(String.valueOf(shareNum));
                            tvShare.setText(String.valueOf(shareNum));
                        }
                    });
                }
            }
        });

        mGVReleasedRvAdapter.setOnItemViewClickLisnterr(new MyBaseQuickAdapter.OnItemViewClickLisnterr<GVReleasedBean, GVReleasedRvAdapter.MyHolder>() {
            @Override
            public void onClick(GVReleasedBean bean, GVReleasedRvAdapter.MyHolder holder, int type) {
                // Clicks are ignored while the refresh layout is not idle, so a video cannot start
                // or a screen open during a pull or a load.
                if (holder == null || bean == null) {
                    return;
                }
                if (!getRefreshLayout()) {
                    return;
                }
                // The previous bean is saved before the fields are overwritten, because the play
                // branch reports watched time for it.
                oldBean = mGVReleasedBean;
                mMyHolder = holder;
                mGVReleasedBean = bean;
                switch (type) {
                    case GVReleasedRvAdapter.RELEASED_DIANZAN:    //赞变化
                        Map<String, String> parames = GVHttpUtils.getPublicParams(getActivity());
                        parames.put("video_id", String.valueOf(mGVReleasedBean.getId()));
                        // Flag "2" is sent when the video is already liked and "1" otherwise;
                        // alterLike later flips the local state to match.
                        parames.put("flag", mGVReleasedBean.getIs_like().equals("1") ? "2" : "1");
                        mPresenter.alterLike(parames);
                        break;
                    case GVReleasedRvAdapter.RELEASED_DASHANG:  //打赏
                        Intent intent = new Intent(getActivity(), GVShangActivity.class);
                        intent.putExtra("video_user_id", userId);
                        intent.putExtra("video_id", String.valueOf(mGVReleasedBean.getId()));
                        intent.putExtra("head_fragme_url", PlayerHomeActivity.mHeadFrame);
                        intent.putExtra("head_url", PlayerHomeActivity.mHead);
                        intent.putExtra("user_nick", PlayerHomeActivity.mHeadName);
                        // The position is sent as a string; GVShangActivity sends it back in
                        // RefreshShangFromFavoriteEvent, which setBmdNum uses to find the row.
                        intent.putExtra("position", String.valueOf(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean)));
                        intent.putExtra("shangType", "playerIssue");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                    case GVReleasedRvAdapter.RELEASED_COMMENT:  //评论
                        FragmentActivity mActivity = getActivity();
                        Intent commentIntent = new Intent(mActivity, GVCommentActivity.class);
                        commentIntent.putExtra("video_id", String.valueOf(bean.getId()));
                        commentIntent.putExtra("position", String.valueOf(mGVReleasedRvAdapter.getData().indexOf(bean)));
                        commentIntent.putExtra("commentType", "myplayRelese");
                        startActivity(commentIntent);
                        mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                    case GVReleasedRvAdapter.RELEASED_QP:  //详情页
                        // The cover's current size and the row's texture view are passed to the
                        // details screen together with the video URL and cover image.
                        int w = mMyHolder.mImgCover.getWidth();
                        int h = mMyHolder.mImgCover.getHeight();
                        IntentUtils.gotoVideoDetailsActivity(getActivity(), String.valueOf(mGVReleasedBean.getId()), "", mGVReleasedBean.getVideo_url(), mGVReleasedBean.getVideo_cover_img(), mMyHolder.mPlayTextureView, w, h);
                        break;
                    case GVReleasedRvAdapter.RELEASED_JUMP:  //畅游
                        // Records a TalkingData event before opening the game details page from
                        // the bean's jump rule and app id.
                        TCAgent.onEvent(getActivity(), "我的短视频主页", "进游戏详情");
                        IntentUtils.gotoGameDetailsActivity(getActivity(), bean.getJump_rule(), String.valueOf(bean.getApp_id()));
                        break;
                    case GVReleasedRvAdapter.RELEASED_PAUSE:  //播放
                        // With nothing playing, a new span starts and playback goes through
                        // restart, which checks the network and may ask before using mobile data.
                        if (currentPlayView == null) {      //当前无播放源
                            videoStartTime = System.currentTimeMillis() / 1000;
                            restart(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean));
                        } else {
                            // Tapping the video that is already shown toggles it; a pause closes
                            // the span and reports it, a resume opens a new one.
                            if (currentPlayView == mMyHolder.mRlPlay) {     //点击自己的视频
                                if (mMediaPlayerTool.isPlaying()) {
                                    videoPlayTime(mGVReleasedBean);
                                    mMediaPlayerTool.pause();
                                    mMyHolder.mImgPause.setVisibility(View.VISIBLE);
                                } else {
                                    videoStartTime = System.currentTimeMillis() / 1000;
                                    mMediaPlayerTool.start();
                                    mMyHolder.mImgPause.setVisibility(View.GONE);
                                }
                            } else {      //点击别人的视频
                                // Tapping a different row closes the old video's span, and
                                // restarts playback only if the new row still shows its pause
                                // icon.
                                if (oldBean != null) {
                                    videoPlayTime(oldBean);
                                }
                                videoStartTime = System.currentTimeMillis() / 1000;
                                if (mMyHolder.mImgPause.getVisibility() == View.VISIBLE) {
                                    restart(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean));
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        // Only reports when a span is open, so a second pause in a row sends nothing.
        if (videoStartTime > 0) {
            videoPlayTime(mGVReleasedBean);
        }
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
            // onStop puts the cover and pause icon back on the row and clears currentPlayView, so
            // the next tap starts from scratch.
            if (myVideoListener != null) {
                myVideoListener.onStop();
            }
        }
    }

    /**
     * Sends whole seconds watched for the given bean; starting at 1000 and stopping at 1012
     * reports 12 and then zeroes the start time.
     */
    private void videoPlayTime(GVReleasedBean gvReleasedBean) {
        if (videoStartTime > 0) {
            long time = System.currentTimeMillis() / 1000 - videoStartTime;
            // A span shorter than one second is not sent, and its start time is kept so the time
            // is counted on the next report.
            if (time > 0) {
                mPresenter.videoPlayTime(gvReleasedBean.getId(), time);
                videoStartTime = 0;
            }
        }
    }


    //region ---------------------------------播放------------------------------------

    public MediaPlayerTool mMediaPlayerTool;
    /**
     * Cursor into videoPositionList for the video to prepare next; it wraps to 0 when it runs past
     * the end.
     */
    private int currentPlayIndex;
    /**
     * Adapter positions queued for playback; restart always fills it with exactly one entry.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();
    MediaPlayerTool.VideoListener myVideoListener;
    /**
     * Play container of the row currently bound to the player, or null when no row is playing.
     */
    View currentPlayView;

    private void recyclerViewClick() {
        mRvReleased.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the playing row is no longer fully inside the list, its span is reported
                // and the player is reset.
                if (currentPlayView != null) {
                    if (!isPlayRange(currentPlayView, recyclerView)) {
                        if (videoStartTime > 0) {
                            videoPlayTime(mGVReleasedBean);
                        }
                        mMediaPlayerTool.reset();
                    }
                }
            }
        });
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

                }

                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

                }

                @Override
                public void onHeaderFinish(RefreshHeader header, boolean success) {

                }

                @Override
                public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

                }

                @Override
                public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

                }

                @Override
                public void onFooterFinish(RefreshFooter footer, boolean success) {

                }

                @Override
                public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight) {

                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {

                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {

                }

                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                    // Starting a pull stops playback, reports the span and restores the row's
                    // cover, because the rows move during the pull.
                    if (newState.isDragging) {
                        if (videoStartTime > 0) {
                            videoPlayTime(mGVReleasedBean);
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
     * 判断当前播放源是否在屏幕内
     */
    private boolean isPlayRange(View currentPlayView, View rvPlayer) {
        // True only when the view lies fully within the vertical extent of the list.
        if (currentPlayView == null || rvPlayer == null)
            return false;
        int[] pos1 = new int[2];
        currentPlayView.getLocationOnScreen(pos1);
        int[] pos2 = new int[2];
        rvPlayer.getLocationOnScreen(pos2);
        // Compares screen tops; with the list at y 200 and 1000 tall, a 300-tall view counts as
        // visible only while its top is between 200 and 900.
        if (pos1[1] < pos2[1] || pos1[1] > pos2[1] + rvPlayer.getHeight() - currentPlayView.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * True only when the refresh layout is idle, that is neither header nor footer active and not
     * opening, finishing or being dragged.
     */
    private boolean getRefreshLayout() {
        boolean isFinishing = mRefreshLayout.getState().isFinishing;
        boolean isHeaderFlag = mRefreshLayout.getState().isHeader;
        boolean isFooterFlag = mRefreshLayout.getState().isFooter;
        boolean isOpening = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout != null && !isFooterFlag && !isHeaderFlag && !isOpening && !isFinishing && !isDragging;
    }

    /**
     * 非负位置：在该位置继续播放；负数：从 videoPositionList 中取下一个重新准备播放
     */
    private void playVideoByPosition(int position) {
        if (!getRefreshLayout()) {
            return;
        }
        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }
        // A non-negative position means reattaching to a player that is already prepared; a
        // negative one means preparing the queued entry from scratch.
        boolean autoPlayFlag = position >= 0;
        if (!autoPlayFlag && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) {
            return;
        }
        if (!autoPlayFlag) {
            mMediaPlayerTool.reset();
        }
        if (!autoPlayFlag) {
            // Wraps the cursor, so with one queued entry onCompletion moves it to 1, it goes back
            // to 0, and the same video plays again.
            if (currentPlayIndex >= videoPositionList.size()) {
                currentPlayIndex = 0;
            }
            position = videoPositionList.get(currentPlayIndex);
        }
        GVReleasedRvAdapter.MyHolder vh = (GVReleasedRvAdapter.MyHolder) mRvReleased.findViewHolderForAdapterPosition(position);
        // The row may have been scrolled off and recycled, in which case nothing is prepared or
        // attached.
        if (vh == null) {
            return;
        }
        currentPlayView = vh.mRlPlay;
        if (autoPlayFlag) {
            vh.mImgPause.setVisibility(View.GONE);
            vh.mImgCover.setVisibility(View.GONE);
        } else {
            vh.mImgPause.setVisibility(View.GONE);
            vh.mImgCover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            String content = mGVReleasedRvAdapter.getData().get(position).getVideo_url();
            mMediaPlayerTool.setDataSource(content);
        }
        mMediaPlayerTool.setVolume(1.0f);
        myVideoListener = new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                vh.mImgPause.setVisibility(View.GONE);
                // The cover is hidden 300 ms after start instead of at once, leaving time for the
                // first frame to be drawn.
                vh.mImgCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.mImgCover.setVisibility(View.GONE);
                    }
                }, 300);
                // If a pull started while the video was preparing, playback is paused right away.
                boolean refreshLay = getRefreshLayout();
                if (!refreshLay) {
                    mMediaPlayerTool.pause();
                }
            }

            @Override
            public void onRotationInfo(int rotation) {
                vh.mPlayTextureView.setRotation(rotation);
            }

            @Override
            public void onStop() {
                vh.mImgCover.setVisibility(View.VISIBLE);
                vh.mImgPause.setVisibility(View.VISIBLE);
                currentPlayView = null;
            }

            @Override
            public void onPlayProgress(long time) {
            }

            @Override
            public void onCompletion() {
                // On completion the cursor moves forward and the next queued entry is prepared,
                // which with one entry restarts the same video.
                currentPlayIndex++;
                playVideoByPosition(-1);

            }
        };
        mMediaPlayerTool.setVideoListener(myVideoListener);
        // A fresh prepare binds a reset texture view and its surface before prepare; reattaching
        // reuses the player's existing surface texture instead.
        if (!autoPlayFlag) {
            vh.mPlayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            mMediaPlayerTool.setSurfaceTexture(vh.mPlayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        } else {
            vh.mPlayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            vh.mPlayTextureView.postInvalidate();
        }
    }

    private void restart(int position) {
        // Playback needs a network; without one only a toast is shown and the queue stays
        // unchanged.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(getActivity(), "您暂无相关网络数据，请检测网络设置");
            return;
        }
        // On Wi-Fi, or when the user has earlier allowed mobile data through the static flag on
        // VideoFragment, the queue is replaced by this one position and preparation starts.
        if (BmNetWorkUtils.isWifiConnected()) {
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(position);
            playVideoByPosition(-1);
        } else {
            if (VideoFragment.wifiCheckPlay) {
                videoPositionList.clear();
                currentPlayIndex = 0;
                videoPositionList.add(position);
                playVideoByPosition(-1);
                return;
            }
            // Otherwise a dialog asks; the right button allows mobile data for later plays and
            // starts this one, the left button clears the permission.
            WifiCheckDialog dialog = new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                @Override
                public void leftClick() {
                    VideoFragment.wifiCheckPlay = false;
                }

                @Override
                public void rightClick() {
                    VideoFragment.wifiCheckPlay = true;
                    videoPositionList.clear();
                    currentPlayIndex = 0;
                    videoPositionList.add(position);
                    playVideoByPosition(-1);
                }
            });
            dialog.show();
        }
    }

    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the superclass teardown; the player is only paused, not reset, when
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.pause();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of released short videos and plays them inline. initData
 * sets up a LoadSir wrapper and the presenter, then requests the first page. The presenter answers
 * through getReleasedList and alterLike, which fill the list or update one row's like state. Row
 * taps carry a type code that picks navigation, sharing, liking, tipping or playback. Playback
 * goes through restart, which checks the network and a mobile-data prompt before
 * playVideoByPosition binds the shared MediaPlayerTool to the row's texture view. Scrolling the
 * playing row out of view, pulling the refresh layout, onPause and onDestroy stop playback, and
 * watched seconds are reported through the presenter.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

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
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.mvp.contract.GVMyReleasedContract;
import com.torvenix.gamevideo.mvp.presenter.GVRleasedListPresenter;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GVReleasedFragment extends BaseGameVideoFragment implements GVMyReleasedContract.View, OnRefreshLoadMoreListener {

    private RecyclerView mRvReleased;
    /**
     * Backing list for the adapter. getReleasedList clears and extends it and then notifies the
     * adapter, and onLoadMore uses its size as the next offset.
     */
    private List<GVReleasedBean> mGVReleasedBeans;
    private GVReleasedRvAdapter mGVReleasedRvAdapter;
    //服务器请求用的参数
    private int mPage = 0;
    /**
     * Page size expected from the server; a response shorter than this turns load-more off.
     */
    private int mPageSize = 10;
    private SmartRefreshLayout mRefreshLayout;
    private GVMyReleasedContract.Presenter mPresenter;
    private LoadService mLoadService;
    /**
     * Row most recently acted on. alterLike and the watch-time reports read it after a click
     * handler sets it, so a like response applies to whichever row was last tapped.
     */
    private GVReleasedBean mGVReleasedBean;
    /**
     * View holder of that row, used by alterLike to repaint the like icon and count.
     */
    private GVReleasedRvAdapter.MyHolder mMyHolder;
    /**
     * Row that was current before the latest tap, so the pause branch can report watch time for
     * the video that was playing when a different row is tapped.
     */
    private GVReleasedBean oldBean;
    /**
     * Play container of the row bound to the player, or null when none is bound. It is set in
     * playVideoByPosition and cleared by the listener's onStop.
     */
    View currentPlayView;
    //视频播放相关
    long videoStartTime;
    /**
     * Index into videoPositionList of the item to play next. onCompletion advances it, and
     * playVideoByPosition wraps it back to 0.
     */
    private int currentPlayIndex;
    /**
     * Adapter positions queued for playback; restart leaves exactly one position here before
     * playing.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();
    /**
     * Listener last attached to the player. pauseVideo and the drag handler call its onStop to
     * bring back the cover and pause icon.
     */
    MediaPlayerTool.VideoListener myVideoListener;
    /**
     * Created on first play from MediaPlayerTool.getInstance(), so it is null until then. Paths
     * that run only while currentPlayView is set can rely on it existing, because both are set
     * together in playVideoByPosition.
     */
    public MediaPlayerTool mMediaPlayerTool;
    WifiCheckDialog wcd;    //移动网络提示


    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_released;
    }

    @Override
    protected void initView() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvReleased = (RecyclerView) bindViewById(R.id.rv_gv_issue_released);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.gv_released_refreshlayout);
    }

    @Override
    protected void initData() {
        // Wraps the refresh layout so LoadSir can swap in loading, empty, error and timeout
        // screens. Tapping one of those screens shows the loading screen and repeats the request
        // with the current mPage.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        // The presenter must exist before http() runs, since http sends through it.
        mPresenter = new GVRleasedListPresenter(getContext(), this);
        http();

        initAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvReleased.setLayoutManager(linearLayoutManager);
        mRvReleased.setAdapter(mGVReleasedRvAdapter);
        //足部加载
        BallPulseFooter footer = new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        //滚动停止播放视频
        recyclerViewClick();
    }

    //接受Eventbus通知刷新评论数量
    @Subscribe
    public void rceEvent(ReleaseCommentEvent releaseCommentEvent) {
        // Comment counts changed on another screen arrive as a ReleaseCommentEvent and are handed
        // to the adapter to apply.
        mGVReleasedRvAdapter.setCommentNum(releaseCommentEvent);
    }

    private void initAdapter() {
        // Two click paths are installed. A child-click listener handles only the share button; the
        // adapter's own item-view listener passes a type code for every other action.
        mGVReleasedBeans = new ArrayList<>();
        mGVReleasedRvAdapter = new GVReleasedRvAdapter(getActivity(), mGVReleasedBeans);
        mGVReleasedRvAdapter.addChildClickViewIds(R.id.rl_gv_common_item_share);
        mGVReleasedRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The current row is recorded even for share taps, so a later like response would
                // apply to this row.
                mGVReleasedBean = mGVReleasedRvAdapter.getData().get(position);
                if (view.getId() == R.id.rl_gv_common_item_share) { //分享
                    SharePop sharePop = new SharePop(getActivity(), mGVReleasedBean.getId(), position);
                    sharePop.showAsDropDown(view);
                    // 分享成功后更新分享数
                    sharePop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                        @Override
                        public void onResult(Integer integer) {
                            TextView viewByPosition = (TextView) adapter.getViewByPosition(position, R.id.tv_gv_common_item_share);
                            // The popup passes back a row position, and that row's share count
                            // goes up by one, e.g. "12" becomes "13". getStringToInt is given 0 as
                            // its fallback value.
                            int stringToInt = CommonUtils.getStringToInt(mGVReleasedRvAdapter.getData().get(integer).getShare_num(), 0) + 1;
                            mGVReleasedRvAdapter.getData().get(integer).setShare_num(String.valueOf(stringToInt));
                            // getViewByPosition returns null for a row that is not on screen; in
                            // that case only the bean is updated.
                            if (viewByPosition != null) {
                                viewByPosition.setText(String.valueOf(stringToInt));
                            }
                        }
                    });
                }
            }
        });

        mGVReleasedRvAdapter.setOnItemViewClickLisnterr(new MyBaseQuickAdapter.OnItemViewClickLisnterr<GVReleasedBean, GVReleasedRvAdapter.MyHolder>() {
            @Override
            public void onClick(GVReleasedBean gvReleasedBean, GVReleasedRvAdapter.MyHolder myHolder, int type) {
                if (myHolder == null || gvReleasedBean == null) {
                    return;
                }
                // Taps are dropped while the refresh layout is pulling, opening, refreshing or
                // finishing, so no navigation or playback starts during a refresh.
                if (!getRefreshLayout()) {
                    return;
                }
                // The previous row is saved before the new one is recorded, for the watch-time
                // report when a different row is tapped.
                oldBean = mGVReleasedBean;
                mMyHolder = myHolder;
                mGVReleasedBean = gvReleasedBean;
                switch (type) {
                    case GVReleasedRvAdapter.RELEASED_JUMP: //跳转游戏详情
                        TCAgent.onEvent(getActivity(), "我的短视频主页", "进游戏详情");
                        IntentUtils.gotoGameDetailsActivity(getActivity(), gvReleasedBean.getJump_rule(), String.valueOf(gvReleasedBean.getApp_id()));
                        break;
                    case GVReleasedRvAdapter.RELEASED_QP:   //跳转视频详情
                        // The cover's on-screen size and the row's texture view are passed along
                        // to the detail screen.
                        int videoWidth = mMyHolder.mImgCover.getWidth();
                        int videoHeight = mMyHolder.mImgCover.getHeight();
                        IntentUtils.gotoVideoDetailsActivity(getActivity(), String.valueOf(mGVReleasedBean.getId()), "1", mGVReleasedBean.getVideo_url(), mGVReleasedBean.getVideo_cover_img(), mMyHolder.mPlayTextureView, videoWidth, videoHeight);
                        break;
                    case GVReleasedRvAdapter.RELEASED_PAUSE:  //播放暂停
                        // There are three cases. If nothing is bound to the player, this row
                        // starts. If the tapped row is the bound one, play and pause toggle and
                        // the watch interval opens or closes. If it is a different row, the old
                        // row's time is reported and this row restarts only when it shows its
                        // pause icon.
                        if (currentPlayView == null) {//普通跳转 下面现实开始时间
                            videoStartTime = System.currentTimeMillis() / 1000;
                            restart(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean));
                        } else if (currentPlayView == mMyHolder.mRlPlay) {
                            if (mMediaPlayerTool.isPlaying()) {
                                // The watch interval is closed before the player stops, so the
                                // reported seconds end at the tap.
                                videoPlayTime(mGVReleasedBean);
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
                                restart(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean));
                            }
                        }
                        break;
                    case GVReleasedRvAdapter.RELEASED_DIANZAN:  //点赞
                        Map<String, String> mHashMap = GVHttpUtils.getPublicParams(getActivity());
                        mHashMap.put("video_id", String.valueOf(mGVReleasedBean.getId()));
                        // The flag asks the server to flip the like: 2 when the row is already
                        // liked (is_like "1"), otherwise 1. The row itself changes only when
                        // alterLike receives a success state.
                        mHashMap.put("flag", mGVReleasedBean.getIs_like().equals("1") ? "2" : "1");
                        mPresenter.alterLike(mHashMap);
                        break;
                    case GVReleasedRvAdapter.RELEASED_COMMENT:  //评论点击
                        FragmentActivity mActivity = getActivity();
                        Intent mIntent = new Intent(mActivity, GVCommentActivity.class);
                        mIntent.putExtra("video_id", String.valueOf(gvReleasedBean.getId()));
                        mIntent.putExtra("position", String.valueOf(mGVReleasedRvAdapter.getData().indexOf(gvReleasedBean)));
                        mIntent.putExtra("commentType", "myplayRelese");
                        startActivity(mIntent);
                        // overridePendingTransition has to follow startActivity directly for the
                        // slide-from-bottom animation to apply.
                        mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                    case GVReleasedRvAdapter.RELEASED_DASHANG:
                        Intent mIntent2 = new Intent(getActivity(), GVShangActivity.class);
                        mIntent2.putExtra("video_id", String.valueOf(mGVReleasedBean.getId()));
                        // The uploader fields come from the cached signed-in user, not from the
                        // bean; the cache holds no avatar frame.
                        mIntent2.putExtra("head_fragme_url", "");
                        mIntent2.putExtra("video_user_id", String.valueOf(SystemUserCache.getSystemUserCache().id));
                        mIntent2.putExtra("head_url", SystemUserCache.getSystemUserCache().headUrl);
                        mIntent2.putExtra("user_nick", SystemUserCache.getSystemUserCache().nikeName);
                        // The row's index in the current list is sent as a string, along with the
                        // shangType tag.
                        mIntent2.putExtra("position", String.valueOf(mGVReleasedRvAdapter.getData().indexOf(mGVReleasedBean)));
                        mIntent2.putExtra("shangType", "videoHome");
                        startActivity(mIntent2);
                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                }
            }
        });

    }

    private void videoPlayTime(GVReleasedBean gvReleasedBean) {
        // Reports the whole seconds watched since videoStartTime for the given row, then closes
        // the interval. Nothing is sent when no interval is open or when under one second has
        // passed. A start at 1000 and a stop at 1000 gives 0 and keeps the interval open; a stop
        // at 1007 sends 7 and resets the start to 0.
        if (videoStartTime > 0) {
            long endTime = (System.currentTimeMillis() / 1000) - videoStartTime;
            if (endTime > 0) {
                mPresenter.videoPlayTime(gvReleasedBean.getId(), endTime);
                videoStartTime = 0;
            }
        }
    }

    @Override
    public void getReleasedList(List<GVReleasedBean> mGVIssueReleasedBeanList) {
        // Both spinners are stopped first, whichever request this response answers.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null list means the request failed. Only a first page replaces the content with the
        // timeout or error screen, so a failed load-more keeps the rows already shown.
        if (mGVIssueReleasedBeanList == null) {
            if (mPage == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(TimeoutCallback.class);
                } else {
                    mLoadService.showCallback(ErrorCallback.class);
                }
            }
            return;
        } else if (mGVIssueReleasedBeanList.size() == 0 && mPage == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            return;
        }
        // A first page, whether initial or from a refresh, replaces the rows; later pages append.
        if (mPage == 0) {
            mGVReleasedBeans.clear();
        }
        // A short page marks the end: 10 rows returned keep load-more on, while 7 turn it off.
        if (mGVIssueReleasedBeanList.size() < mPageSize) {
            mRefreshLayout.setEnableLoadMore(false);  //禁止加载更多
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mLoadService.showSuccess();
        mGVReleasedBeans.addAll(mGVIssueReleasedBeanList);
        mGVReleasedRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void alterLike(GVDataObject dataObject) {
        // Applies the like toggle to the row recorded when the button was tapped, mirroring the
        // flag that was sent. For example, an unliked row with 5 likes becomes liked with 6. A
        // failure state only shows the server message.
        if (mGVReleasedBean == null || dataObject == null) {
            BMToast.show(getActivity(), "修改失败");
            return;
        }
        BMToast.show(getActivity(), dataObject.getMsg());
        if (dataObject.getState().equals("0")) {  //0失败  1成功
            return;
        }
        int mLike = mGVReleasedBean.getLike_num();
        if (mGVReleasedBean.getIs_like().equals("0")) {  //0 点赞  1  取消
            mGVReleasedBean.setIs_like("1");
            mLike += 1;
            mMyHolder.mImgLike.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_yes));
        } else {
            mGVReleasedBean.setIs_like("0");
            mLike -= 1;
            mMyHolder.mImgLike.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_no));
        }
        mGVReleasedBean.setLike_num(mLike);
        mMyHolder.mTvPraiseNum.setText(String.valueOf(mLike));
    }

    @Override
    public void getFollowList(List<GVFollowBean> gvFollowBeans) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next offset is the loaded row count rather than a page number, so with 20 rows
        // loaded the request asks for page_start 20.
        mPage = mGVReleasedBeans.size();
        http();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The offset resets to 0, and the adapter's own load-more module is turned off; paging
        // runs through the refresh layout's footer.
        mPage = 0;
        mGVReleasedRvAdapter.getLoadMoreModule().setEnableLoadMore(false);
        http();
    }

    public void http() {
        // Builds the shared request parameters plus the offset and page size, and sends them only
        // when a network is available. The reply comes back through getReleasedList.
        Map<String, String> mHashMap = GVHttpUtils.getPublicParams(getActivity());
        mHashMap.put("page_start", String.valueOf(mPage));
        // page_max is fixed at 10, the same value as mPageSize that getReleasedList compares
        // against.
        mHashMap.put("page_max", "10");
        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getReleasedList(mHashMap);
        } else {
            // With no network the pull-down ends as failed and, for a first page, the timeout
            // screen is shown.
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
            if (mPage == 0) {
                mLoadService.showCallback(TimeoutCallback.class);
            }
            BMToast.show(getActivity(), "请检查网络");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. The shared player is paused if one was ever
        // created.
        EventBus.getDefault().unregister(this);
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.pause();
        }
    }

    public void pauseVideo() {

        //如果项停止播放计算时长
        if (videoStartTime > 0) {
            videoPlayTime(mGVReleasedBean);
        }
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
            if (myVideoListener != null) {
                myVideoListener.onStop();
            }
        }
    }

    /**
     * rv事件监听
     */
    private void recyclerViewClick() {
        mRvReleased.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the bound row's play area is no longer fully inside the list, its watch
                // time is reported and the player is reset.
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

        //刷新事件监听
        if (mRefreshLayout != null) {
            // Only state changes are acted on. When a pull starts, in any dragging state, watch
            // time is reported, the player is reset and onStop restores the row, so playback stops
            // as soon as the user begins pulling.
            mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                }

                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                }

                @Override
                public void onHeaderFinish(RefreshHeader header, boolean success) {

                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                }

                @Override
                public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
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
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                    if (newState.isDragging) {
                        //如果项停止播放计算时长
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

    //判断播放视频是否超出范围
    private boolean isPlayRange(View view, View relativeView) {
        // Returns true only when the view lies fully inside the reference view vertically,
        // comparing screen coordinates. For a list at y=200 with height 1000 and a view 300 tall,
        // tops from 200 to 900 pass, while a top at 150 or 950 fails. A null view on either side
        // gives false.
        if (view != null && relativeView != null) {
            int viewHeight = view.getHeight();
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            int viewY = viewLocation[1];

            int[] recyclerViewLocation = new int[2];
            relativeView.getLocationOnScreen(recyclerViewLocation);

            int relativeViewY = recyclerViewLocation[1];
            int relativeViewHeight = relativeView.getHeight();

            if ((viewY >= relativeViewY) && (viewY <= relativeViewY + relativeViewHeight - viewHeight)) {
                return true;
            }
            return false;
        }
        return false;
    }


    /******************视频播放相关逻辑**********************************************************************************************************/
    private void checkPlayVideo() {

        if (!getRefreshLayout()) {
            return;
        }
        currentPlayIndex = 0;
        videoPositionList.clear();
        int childCount = mRvReleased.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view1 = mRvReleased.getChildAt(i);
            View viewPlay = view1.findViewById(R.id.rl_gv_released_item_play);
            boolean playRange = isPlayRange(viewPlay, mRvReleased);

            if (playRange) {
                int childAdapterPosition = mRvReleased.getChildAdapterPosition(view1);
                if (childAdapterPosition >= 0) {
                    if (!videoPositionList.contains(childAdapterPosition)) {
                        videoPositionList.add(childAdapterPosition);
                    }
                }
            }
        }
    }

    private boolean getRefreshLayout() {
        // Returns true when the refresh layout is idle: not in a header or footer state, and not
        // opening, finishing or dragging. Row clicks, playback start and the listener's onStart
        // all check it.
        boolean finishing = mRefreshLayout.getState().isFinishing;
        boolean header = mRefreshLayout.getState().isHeader;
        boolean footer = mRefreshLayout.getState().isFooter;
        boolean opening = mRefreshLayout.getState().isOpening;
        boolean dragging = mRefreshLayout.getState().isDragging;
        boolean isNotRefreshLayout = mRefreshLayout != null && !footer && !header && !opening && !finishing && !dragging;
        return isNotRefreshLayout;
    }

    private void playVideoByPosition(int position) {
        if (!getRefreshLayout()) {
            return;
        }
        // The shared player is fetched lazily on first play.
        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }
        // 是否是第一次开始播放调用
        boolean hasPosition = position >= 0;
        // With -1 and an empty queue there is nothing to play.
        if (!hasPosition && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) {
            return;
        }

        if (!hasPosition) {
            mMediaPlayerTool.reset();
        }

        // 默认播放第一个，播放完成后自动播放第二个
        if (!hasPosition) {
            // Wraps to the start. With one queued row, the index becomes 1 after completion and is
            // set back to 0 here, so that row plays again.
            if (currentPlayIndex >= videoPositionList.size()) {
                currentPlayIndex = 0;
            }
            Integer integer = videoPositionList.get(currentPlayIndex);
            position = integer;
        }

        //获取view
        GVReleasedRvAdapter.MyHolder vh = (GVReleasedRvAdapter.MyHolder) mRvReleased.findViewHolderForAdapterPosition(position);
        // A row scrolled out of the list has no holder, so nothing plays.
        if (vh == null) {
            return;
        }
        // Recorded so taps, scroll checks and pauseVideo can tell which row is bound.
        currentPlayView = vh.mRlPlay;
        // 手动开始播放  隐藏暂停按钮和封面
        if (hasPosition) {
            vh.mImgPause.setVisibility(View.GONE);
            vh.mImgCover.setVisibility(View.GONE);
        } else {
            // On a fresh start the cover stays visible until onStart hides it 300 ms after
            // playback begins.
            vh.mImgPause.setVisibility(View.GONE);
            vh.mImgCover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            String videoUrl = mGVReleasedRvAdapter.getData().get(position).getVideo_url();
            mMediaPlayerTool.setDataSource(videoUrl);
        }

        mMediaPlayerTool.setVolume(1);

        //视频连续播放监听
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

                // If a pull began while the video was preparing, playback is paused as soon as it
                // starts.
                if (!getRefreshLayout()) {
                    mMediaPlayerTool.pause();
                }
            }

            @Override
            public void onStop() {
                vh.mImgCover.setVisibility(View.VISIBLE);
                vh.mImgPause.setVisibility(View.VISIBLE);
                currentPlayView = null;
            }

            @Override
            public void onCompletion() {
                // Auto-advance moves to the next queued position and starts it through the -1
                // path.
                currentPlayIndex++;
                playVideoByPosition(-1);
            }

            @Override
            public void onRotationInfo(int rotationInfo) {
                vh.mPlayTextureView.setRotation(rotationInfo);
            }

            @Override
            public void onPlayProgress(long playProgress) {

            }
        };

        mMediaPlayerTool.setVideoListener(myVideoListener);
        // The resume path reuses the player's existing surface texture. The fresh path hands the
        // row's own texture to the player and then prepares the data source.
        if (hasPosition) {
            vh.mPlayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            vh.mPlayTextureView.postInvalidate();
        } else {
            vh.mPlayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(vh.mPlayTextureView);
            mMediaPlayerTool.setSurfaceTexture(vh.mPlayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }

    }

    //Http PLAY跳转播放方法
    private void restart(int postion) {
        // Starts playback of one row. With no network, a toast is shown. On Wi-Fi, or on mobile
        // data once the user has accepted, the queue becomes just this position and plays.
        // Otherwise a dialog asks first, and the answer is stored in the static
        // VideoFragment.wifiCheckPlay, which is shared with other screens. Declining sets it to
        // false, so the dialog appears again on the next tap.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(getActivity(), "您暂无相关网络数据，请检测网络设置");
            return;
        }
        if (BmNetWorkUtils.isWifiConnected()) {//如果有wifi 直接播放
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(postion);
            playVideoByPosition(-1);
        } else { //只有4G网络时
            if (VideoFragment.wifiCheckPlay) { //不需要提示移动网络界面
                videoPositionList.clear();
                currentPlayIndex = 0;
                videoPositionList.add(postion);
                playVideoByPosition(-1);
            } else {  // 弹出当前非wifi连接弹窗 并提示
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
                        videoPositionList.add(postion);
                        playVideoByPosition(-1);
                    }
                }).show();
            }
        }
    }

    //生命周期 onPause方法
    @Override
    public void onPause() {
        // Playback stops and watch time is recorded before the fragment pauses.
        pauseVideo();
        super.onPause();
    }


}

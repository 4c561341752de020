/*
 * Shows one user's favorited posts and videos in a paged list that can play video inline and
 * report watch time. Each refresh or scroll to the end builds a request map in request() and hands
 * it to FavoritePresenter. The presenter answers through the FavoriteContract.View callbacks,
 * which fill the adapter or swap in a placeholder view. Taps on rows are routed by child view id
 * in initAdapter to profile, detail, share and inline playback actions. mLastPlayBean holds the
 * item whose playback clock is running, and each path that stops playback first reports its
 * elapsed seconds through reportVideoPlayTime.
 */
package com.torvenix.forum.user.favorite.ui.fragment;

import android.content.Intent;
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
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.FavoriteAdapter;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
import com.torvenix.forum.user.favorite.mvp.FavoriteContract;
import com.torvenix.forum.user.favorite.mvp.FavoriteModel;
import com.torvenix.forum.user.favorite.mvp.FavoritePresenter;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.OnSimpleVideoViewStateChangeListener;
import com.torvenix.forum.utils.OnVideoReleasePurposeListener;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.widget.ForumActionPup;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.torvenix.gamevideo.mvp.view.activity.VideoFromCommentActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.SharePop;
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

public class ForumUserFavoritePostFragment extends BaseStateBarLazyFragment implements FavoriteContract.View {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private FavoriteContract.Presenter mPresenter;
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";
    /**
     * mType is sent as list_state; request() sets it to "0" when no type argument was given.
     */
    private String mTitle,mType;
    private TextView tvSearch;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * This is the offset of the first item to fetch, not a page index: it goes 0, 10, 20 as pages
     * of PAGE_SIZE are loaded, and refresh() resets it to 0.
     */
    private int mPageNum = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Set by loadMoreFail() and cleared by each success, empty or end answer; while it is set,
     * loadMore() keeps the same offset so the failed page is asked for again instead of skipped.
     */
    private boolean isLoadMoreFail;
    /**
     * Item whose video was last started by playDkVideo; its playing flag and start time in seconds
     * are what reportVideoPlayTime turns into a watched-seconds report, and reporting clears the
     * flag.
     */
    private FavoriteBean mLastPlayBean;

    /**
     * 带参数construct
     */
    public static ForumUserFavoritePostFragment newInstance(String title,String type) {
        ForumUserFavoritePostFragment fragment = new ForumUserFavoritePostFragment();
        Bundle args = new Bundle();
        // Both values go into the fragment's arguments, so onCreate can read them back, also after
        // the system recreates the fragment.
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and mType then falls back to "0" at request
        // time.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mType = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_forum_user_favorite_post;
    }


    @Override
    public void setPresenter(FavoriteContract.Presenter presenter) {
        // Note that initView replaces mPresenter with a fresh FavoritePresenter.
        this.mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));

    }

    @Override
    protected void initView(View mRootView) {
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.rlv_fragment_favorite_post);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before initAdapter because the adapter is constructed with the current
        // mPresenter reference.
        mPresenter = new FavoritePresenter(this, new FavoriteModel());

        initAdapter();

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
                // Runs when a row leaves the list; rows without a player are ignored, and a
                // full-screen player is left alone.
                VideoView videoView = view.findViewById(R.id.dk_player);
                if (videoView != null && !videoView.isFullScreen()) {
                    // Watch time is reported only while the player is still playing and the
                    // tracked item still carries its playing flag, so a play already reported
                    // elsewhere is not counted twice.
                    if (videoView.isPlaying()) {
                        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                            reportVideoPlayTime(mLastPlayBean);
                        }
                    }
                    videoView.release();
                }
            }
        });


        mRefreshLayout.setOnMultiPurposeListener(new OnVideoReleasePurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Any drag of the refresh header or footer stops playback: the running item is
                // reported, then release() is called on the shared VideoViewManager instance.
                if (newState.isDragging){
                    if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                        reportVideoPlayTime(mLastPlayBean);
                    }
                    VideoViewManager.instance().release();
                }

            }
        });


    }

    private void initAdapter() {
        // The list starts with no data; rows arrive later through showData.
        mAdapter = new FavoriteAdapter(getActivity(), R.layout.layout_item_forum_post, null, mPresenter);
        // Only taps on these child ids reach the click listener below.
        mAdapter.addChildClickViewIds(
                R.id.include_user_with_label,
                R.id.root_layout,
                R.id.iv_post_more_point,
                R.id.iv_post_belongs,
                R.id.tv_post_belongs,
                R.id.img_gv_common_item_cover,
                R.id.img_gv_common_item_play,
                R.id.tv_replay,
                R.id.dk_player

        );
        // loadMore runs when the list nears its end while load-more is enabled.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item and its view holder are looked up by adapter position; the holder is
                // used only by the video branches.
                FavoriteBean  favoriteBean = (FavoriteBean) mAdapter.getData().get(position);
                BaseViewHolder holder=  (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                int id = view.getId();
               if (id == R.id.include_user_with_label) {

                    // The cached user id is compared as a string with the item's user_id, so
                    // tapping one's own avatar opens nothing.
                    if (!String.valueOf(SystemUserCache.getSystemUserCache().id).equals(favoriteBean.getUser_id())) {
                        Intent intentN = new Intent(getActivity(), ForumUserActivity.class);
                        intentN.putExtra("byUserId", favoriteBean.getUser_id());
                        startActivity(intentN);
                    }
                }else  if (id == R.id.img_gv_common_item_cover || id == R.id.img_gv_common_item_play){
                   // Without a network only a toast is shown; otherwise restart decides between
                   // playing at once on Wi-Fi and asking first.
                   if (!BmNetWorkUtils.isNetworkAvailable()) {
                       BMToast.show(getContext(), "网断了，请检查网络");
                   } else {
                       VideoView dkPlayer = (VideoView) holder.getViewOrNull(R.id.dk_player);
                       if (dkPlayer != null) {
                           restart(  position,  holder);
                       }
                   }
                }else if (id == R.id.dk_player) {

                   VideoView dkPlayer = (VideoView) holder.getViewOrNull(R.id.dk_player);
                   if (dkPlayer != null) {
                       // A tap on the player leaves the list only while the video plays. State "1"
                       // opens the video detail screen with comments not pulled up. Other states
                       // open full screen only when the item has videos, passing the first video's
                       // URL and cover, the target id three times, the introduction and the post
                       // share URL.
                       if (dkPlayer.isPlaying()) {
                           if (TextUtils.equals("1", favoriteBean.getState())) {
                               Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                               intent.putExtra("id", String.valueOf(favoriteBean.getTarget_id()));
                               intent.putExtra("at", true);
                               intent.putExtra("pullUpComment", false);
                               startActivity(intent);
                           } else {
                               if (favoriteBean != null && favoriteBean.getVideo_list() != null && favoriteBean.getVideo_list().size() > 0) {
                                   String imgWeight = favoriteBean.getVideo_list().get(0).getImg_weight();
                                   String imgHeight = favoriteBean.getVideo_list().get(0).getImg_height();
                                   // Width and height arrive as strings, and values that can't be
                                   // parsed fall back to 300 and 200; for example an empty
                                   // img_weight with img_height "720" gives 300 by 720.
                                   int iw = CommonUtils.getStringToInt(imgWeight, 300);
                                   int ih = CommonUtils.getStringToInt(imgHeight, 200);
                                   IntentUtils.gotoVideoFullScreenActivity(getActivity(),
                                           favoriteBean.getTarget_id(),
                                           favoriteBean.getState(),
                                           favoriteBean.getVideo_list().get(0).getVideo_url(),
                                           favoriteBean.getVideo_list().get(0).getImg_url(),
                                           holder.getViewOrNull(R.id.dk_player),
                                           iw,
                                           ih,
                                           favoriteBean.getTarget_id(),
                                           favoriteBean.getTarget_id(),
                                           favoriteBean.getIntroduction(),
                                           favoriteBean.getVideo_list().get(0).getImg_url(),
                                           favoriteBean.getPost_share_url());

                               }


                           }
                       }
                   }
               }else if (id == R.id.tv_replay) {
                   VideoView dkPlayer = (VideoView) holder.getViewOrNull(R.id.dk_player);
                   if (dkPlayer != null) dkPlayer.replay(true);
               }else if (id == R.id.root_layout) {
                   // Only states "1" and "2" open a screen; other states leave the tap without
                   // effect.
                   if (TextUtils.equals("1", favoriteBean.getState())) {//跳转视频详情
                       Intent intent = new Intent(getContext(), VideoFromCommentActivity.class);
                       intent.putExtra("id", String.valueOf(favoriteBean.getTarget_id()));
                       intent.putExtra("at", true);
                       intent.putExtra("pullUpComment", false);
                       startActivity(intent);
                   } else if (TextUtils.equals("2", favoriteBean.getState())) {
                       Bundle bundle = new Bundle();
                       bundle.putString("topicId", favoriteBean.getTarget_id());
                       ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                   }
               }else if (id == R.id.iv_post_more_point) {//更多
                   ImageView ivPostMore = view.findViewById(R.id.iv_post_more_point);
                   // The popup is built from this item's target id and state, and its share action
                   // is wired after the window is set up.
                   ForumActionPup forumActionPup = new ForumActionPup(getContext(),
                           favoriteBean.getTarget_id(),
                           favoriteBean.getState()
                   );

                   forumActionPup.initPopupWindow(ivPostMore);

                   forumActionPup.setOnShareListener(()  -> {


                           VideoShareBean videoShareBean = new VideoShareBean();
                           videoShareBean.setId(favoriteBean.getTarget_id());
                           videoShareBean.setTitle(favoriteBean.getTitle());
                           videoShareBean.setContent(favoriteBean.getIntroduction());
                           // The cover image is taken from the first video entry only when the
                           // list is non-empty; otherwise the share bean gets no image.
                           if (favoriteBean.getVideo_list() != null && favoriteBean.getVideo_list().size() > 0) {
                               videoShareBean.setImage_url(favoriteBean.getVideo_list().get(0).getImg_url());
                           }

                           // The share URL depends on the state: the video share URL for "1", the
                           // post share URL for "2", and none for other states.
                           if (TextUtils.equals("1", favoriteBean.getState())) {
                               videoShareBean.setShare_url(favoriteBean.getVideo_share_url());
                           } else if (TextUtils.equals("2", favoriteBean.getState())) {
                               videoShareBean.setShare_url(favoriteBean.getPost_share_url());
                           }

                           SharePop sharePop = null;
                           // The second SharePop argument is true only for state "1", and the
                           // popup is anchored to the tapped more icon.
                           if ("1".equals(favoriteBean.getState())) {
                               sharePop = new SharePop(getContext(), true, videoShareBean, false);
                           } else {
                               sharePop = new SharePop(getContext(), false, videoShareBean, false);
                           }
                           sharePop.showAsDropDown(view);


                   });
               }else if (id == R.id.iv_post_belongs || id == R.id.tv_post_belongs) {
                   // forum_id is sent as an app id for state "1", and as a forum id together with
                   // its name for state "2".
                   if (TextUtils.equals("1", favoriteBean.getState())) {
                       Bundle bundle = new Bundle();
                       bundle.putString("appId", favoriteBean.getForum_id());
                       ARouter.getInstance().build("/app/BmAppDetailActivity").with(bundle).navigation();
                   } else if (TextUtils.equals("2", favoriteBean.getState())) {
                       Bundle bundle = new Bundle();
                       bundle.putString("forumId", favoriteBean.getForum_id());
                       bundle.putString("forumName", favoriteBean.getForum_name());
                       ARouter.getInstance().build("/ui/BoradDetailActivity").with(bundle).navigation();
                   }
               }
            }
        });
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load waits until the fragment is first shown, not until its view is created.
        refresh();
    }

    /**
     * 切换页面
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        // Runs both when the page becomes visible and when it is hidden, so a playing video is
        // reported and released whenever the page is switched in or out.
        super.onFragmentVisibleChange(isVisible);
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        VideoViewManager.instance().release();
    }

    private void refresh() {
        // showLoadingView clears the list and re-enables load-more through setEmptyView, so
        // disabling load-more has to come after it; this keeps a scroll from fetching a second
        // page during the refresh.
        showLoadingView();
        mPageNum = 0;

        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();
    }

    private void loadMore() {

        if (!isLoadMoreFail) {
            // Example: after pages at offsets 0 and 10, a normal call asks for 20; if the page at
            // 20 failed, the flag keeps the offset at 20 for the retry.
            mPageNum += PAGE_SIZE;
        }

        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        request();
    }

    private void request() {
        Map<String, String> map = RequestHelperUtils.getRequestMap(getContext());
        // A missing type argument is stored back as "0", so later requests send the same value.
        if (mType == null) {
            mType = "0";
        }
        map.put("list_state", mType);
        map.put("page_start", String.valueOf(mPageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        // The host activity must be a ForumUserActivity. Its byUserId picks whose favorites are
        // listed, and the logged-in user's own id is used when it is empty.
        String byUserId = ((ForumUserActivity) getActivity()).getByUserId();

        if (!TextUtils.isEmpty(byUserId)) {
            map.put("user_id", String.valueOf(byUserId));
        } else {
            map.put("user_id", String.valueOf(SystemUserCache.getSystemUserCache().id));
        }
        // The map is still built when no presenter exists; the method then returns without a
        // request.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getFavoritePostList(map);
    }

    @Override
    public void onPause() {
        // The running video is reported before pauseVideo releases players through
        // VideoViewManager.
        if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
            reportVideoPlayTime(mLastPlayBean);
        }
        pauseVideo();
        super.onPause();
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // The placeholder is inflated against the list's parent so its layout params match,
            // but it is not attached; setEmptyView hands it to the adapter.
            View view = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);
        }
    }


    @Override
    public void showErrorView() {
        mRefreshLayout.finishRefresh(false);
        if (mRecyclerView != null) {
            View view = null;
            // The network error layout is used when no connection is found, and the generic
            // failure layout otherwise. Both must contain the retry text view, and a tap on it
            // runs a full refresh.
            if (!BmNetWorkUtils.isConnected()) {
                view = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                view = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(view);
            TextView tvReTry = view.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
            tvReTry.setOnClickListener(v -> refresh());
        }
    }

    @Override
    public void showNoDataView() {
        // An empty answer counts as success for the refresh indicator and clears the load-more
        // failure flag.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            View view = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(view);
        }
    }


    private void setEmptyView(View view) {
        if (mAdapter != null) {
            // The current rows are cleared first, so the empty view is what the list shows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(view);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<FavoriteBean> postBeans) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter == null) {
            return;
        }
        // A refresh replaces the whole list; a later page is appended only when it has items.
        if (isRefresh) {
            mAdapter.setNewData(postBeans);
        } else {
            if (postBeans.size() > 0) mAdapter.addData(postBeans);
        }
        int listSize = 0;
        if (postBeans != null) {
            listSize = postBeans.size();
        }
        // Only a refresh page shorter than PAGE_SIZE ends paging here. For example, 7 items end
        // it, while 10 items complete it so the next scroll asks for offset 10. A short later page
        // still completes, and the end is then signalled through loadMoreEnd().
        if (isRefresh && listSize < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void loadMoreFail() {
        // Also finishes a running refresh as failed, so the header does not stay open.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        // Clears the failure flag so a later loadMore advances the offset normally.
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * 非全屏播放列表的视频显示范围
     */
    private boolean isPlayRange(View view, View targetView) {
        // Returns true when the top edge of view lies between the top of targetView and the lowest
        // point where view still fits inside it. For example, a targetView at y 200 with height
        // 1000 and a view of height 300 accept tops from 200 to 900. Null views give false.
        if (view !=null && targetView != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int[] targetLocation = new int[2];
            // 获取屏幕的位置与座标
            targetView.getLocationOnScreen(targetLocation);
            return location[1] >= targetLocation[1] && location[1] <= targetLocation[1] + targetView.getHeight() - view.getHeight();
        }else{
            return false;
        }

    }


    public void playDkVideo(final int position, BaseViewHolder baseViewHolder) {
        // Playback starts only when the refresh layout is idle, the holder is present and the row
        // has a player.
        if (!getRefreshLayout()) return;
        if (baseViewHolder == null) return;
        VideoView dkPlayer = (VideoView) baseViewHolder.getViewOrNull(R.id.dk_player);
        if (dkPlayer == null) return;

        // Each call adds a new state listener bound to this holder to the player.
        OnSimpleVideoViewStateChangeListener onSimpleVideoViewStateChangeListener = new OnSimpleVideoViewStateChangeListener(baseViewHolder);
        dkPlayer.addOnVideoViewStateChangeListener(onSimpleVideoViewStateChangeListener);
        final FavoriteBean bean = (FavoriteBean) mAdapter.getData().get(position);

        // Items without videos start nothing and leave mLastPlayBean unchanged.
        if (bean.getVideo_list() != null && bean.getVideo_list().size() > 0) {
            //首次打开的时候，没有lastBean
            if (mLastPlayBean != null && mLastPlayBean.isPlaying()) {
                reportVideoPlayTime(mLastPlayBean);
            }
            // Only the item's first video is played, and the start time is kept in whole seconds
            // for the later report.
            dkPlayer.setUrl(bean.getVideo_list().get(0).getVideo_url());
            dkPlayer.start();
            mLastPlayBean = bean;
            mLastPlayBean.setPlaying(true);
            mLastPlayBean.setVideoStartTime(System.currentTimeMillis() / 1000);
        }
    }

    public void pauseVideo() {
        // Release goes through the shared VideoViewManager instance rather than a single row's
        // player.
        VideoViewManager.instance().release();
    }

    /*视频播放结束时，上报数据*/
    private void reportVideoPlayTime(FavoriteBean bean) {
        if (bean == null) return;
        //修改播放状态了下
        bean.setPlaying(false);
        //上报视频播放时间
        long isSecondPlay = System.currentTimeMillis() / 1000 - bean.getVideoStartTime();
        // Elapsed time is whole seconds since the stored start; started at 1000 and reported at
        // 1012 gives 12. A play stopped within the same second gives 0 and sends nothing, though
        // the playing flag is still cleared.
        if (isSecondPlay > 0) {
            // State "1" is reported as a video with relationType "1" through reportVideoPlayTime.
            // Any other state is reported as a post video with relationType "2" through
            // reportPostVideoPlayTime. playPositionType is "0" in both.
            if (TextUtils.equals("1", bean.getState())) {
                Map<String, String> params = RequestHelperUtils.getRequestMap(getContext());
                params.put("relationId", bean.getTarget_id());
                params.put("relationType", "1");
                params.put("playPositionType", "0");
                params.put("videoSecondWatched", String.valueOf(isSecondPlay));
                mPresenter.reportVideoPlayTime(params);
            } else {
                Map<String, String> params = RequestHelperUtils.getRequestMap(getContext());
                params.put("relationId", bean.getTarget_id());
                params.put("relationType", "2");
                params.put("playPositionType", "0");
                params.put("videoSecondWatched", String.valueOf(isSecondPlay));
                mPresenter.reportPostVideoPlayTime(params);
            }


        }
    }

    //播放视频前要判断是否正在刷新，带动画了就不要播放了
    private boolean getRefreshLayout() {
        // Finishing, header, footer, opening and dragging refresh states each block playback, so
        // only an idle layout returns true.
        boolean isBackingState = mRefreshLayout.getState().isFinishing;
        boolean upState = mRefreshLayout.getState().isHeader;
        boolean downState = mRefreshLayout.getState().isFooter;
        boolean refreshState = mRefreshLayout.getState().isOpening;
        boolean isDraging = mRefreshLayout.getState().isDragging;
        return !(mRefreshLayout == null || downState || upState || refreshState || isBackingState || isDraging);
    }

    private void restart(final int position, BaseViewHolder vh) {
        // On Wi-Fi the video plays at once. Otherwise the static VideoFragment.wifiCheckPlay flag,
        // shared with other screens, decides: after mobile data has been accepted the video plays
        // directly, and before that a dialog asks first.
        if (BmNetWorkUtils.isWifiConnected()) {
            playDkVideo(position,vh);
        } else {
            if (!VideoFragment.wifiCheckPlay) {
                WifiCheckDialog wifiCheckDialog = new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        // Declining stores false, so the dialog appears again on the next play
                        // away from Wi-Fi.
                        VideoFragment.wifiCheckPlay = false;
                    }

                    @Override
                    public void rightClick() {
                        // Accepting stores true and then plays this row.
                        VideoFragment.wifiCheckPlay = true;
                        playDkVideo(position,vh);
                    }
                });
                wifiCheckDialog.show();
            } else {
                playDkVideo(position,vh);
            }
        }

    }

}

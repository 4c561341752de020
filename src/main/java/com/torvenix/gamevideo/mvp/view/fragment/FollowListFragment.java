/*
 * Shows a paged, pull-to-refresh list of followed users' videos and plays them inline, one row at
 * a time. http() builds the paging parameters and asks the presenter for a page. getFollowList()
 * then fills the shared mGVFollowBeans list behind the adapter and chooses the empty, error or
 * end-of-list state. Row child taps open the comment, reward, share, game-detail or user screens,
 * toggle likes through the presenter, or start and pause playback through playVideoByPosition(),
 * which drives the MediaPlayerTool instance into the tapped row's texture view. Play time is
 * reported through videoPlayTime() whenever playback is left by scrolling, dragging, switching
 * rows, hiding or pausing, and EventBus events update counts or force a reload between register in
 * onCreate and unregister in onDestroy.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.basecommonres.base.BaseObserverFragment;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.RefreshShangFromFavoriteEvent;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.mvp.contract.GVMyReleasedContract;
import com.torvenix.gamevideo.mvp.presenter.GVRleasedListPresenter;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVFollowAdapter;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.weiget.PlayTextureView;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注
 */
public class FollowListFragment extends BaseObserverFragment implements GVMyReleasedContract.View, OnRefreshLoadMoreListener {

    /**
     * Offset sent as page_start. It is 0 for the first page, and otherwise the number of items
     * already loaded (set in onLoadMore), so it counts items rather than pages: after two full
     * pages of 10 it is 20.
     */
    private int mPage = 0;

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected LoadService mLoadService;
    /**
     * Created lazily in playVideoByPosition from MediaPlayerTool.getInstance(), so it stays null
     * until the first play; methods that can run earlier check it for null.
     */
    protected MediaPlayerTool mMediaPlayerTool;
    private GVMyReleasedContract.Presenter mPresenter;
    private GVFollowAdapter mGVFollowAdapter;
    /**
     * The same list instance is handed to the adapter in initAdapter. getFollowList clears and
     * appends to it in place, so the adapter only needs notifyDataSetChanged to see new data.
     */
    private List<GVFollowBean> mGVFollowBeans;
    /**
     * Bean of the most recently tapped row. alterLike, setBmdNum and most play-time reports act on
     * this bean, so tapping another row redirects them.
     */
    private GVFollowBean mGVFollowBean;
    /**
     * Set from outside through getCurrentPosition and sent as "position" when opening the user
     * page; it is not the index of the tapped row.
     */
    private int mPosition;

    /**
     * Seconds since the epoch when the current play started. A value of 0 means no time is
     * pending, and videoPlayTime sets it back to 0 after a report.
     */
    long videoStartTime;//记录开始播放视频时间

    /**
     * Queue of adapter positions to play in order. onCompletion advances currentPlayIndex through
     * it, and taps replace it with a single position.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();//需要播放视频的索引集合
    private int currentPlayIndex;
    /**
     * Bean that was current before the latest tap. It is used to charge play time to the previous
     * video when the user starts a different row.
     */
    private GVFollowBean oldBean;
    /**
     * Only the value 1, set through setCurrTab, lets a newly started video keep playing; any other
     * value, including the initial -1, makes onStart pause it.
     */
    private int currTab = -1;//判断当前tab
    /**
     * The rl_gv_common_item_play view of the row that is playing. A tap compares it by identity to
     * choose between pause/resume and switching rows, onScrolled checks its visibility, and onStop
     * clears it.
     */
    View currentPlayView;

    @Override
    public int layoutId() {
        return R.layout.gv_fragment_common_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to ReleaseCommentEvent, RefreshShangFromFavoriteEvent and GVGzEvent for the
        // fragment's whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates layoutId() into the view field used below, so the findViewById
        // calls must come after this super call.
        super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.gv_common_refreshlayout);
        mRecyclerView = view.findViewById(R.id.rv_common);
        setHeight();
        initData();
        return view;
    }

    private void setHeight() {
        // Replaces the refresh layout's params with match-parent LinearLayout params plus a top
        // margin equal to the status bar height, so the list starts below the status bar. The
        // parent needs to be a LinearLayout for these params to apply.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, StatusCompatUtils.getStateBarHeight(getActivity()),0,0);
        mRefreshLayout.setLayoutParams(layoutParams);
    }

    protected void initData() {

        // Wraps the refresh layout in a LoadSir service so loading, empty, timeout and error pages
        // can cover it. A tap on such a page shows loading and refetches from the first page.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                mPage = 0;
                http();
            }
        });
        mPresenter = new GVRleasedListPresenter(getContext(), this);
        // Requests the first page while mPage is still 0; the list and adapter it fills are
        // created right after this call.
        http();
        initAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mGVFollowAdapter);
        // The footer shows animated dots during load more. Load more starts enabled, and
        // getFollowList turns it off once a short page marks the end.
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerViewClick();
    }

    @Subscribe
    public void rceEvent(ReleaseCommentEvent releaseCommentEvent) {
        // Writes the new comment count straight into the visible view holder of the event's row
        // without rebinding; the bean's stored count is not changed here.
        BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(releaseCommentEvent.getPosition());
        TextView viewOrNull = (TextView) viewHolderForAdapterPosition.getViewOrNull(R.id.tv_gv_common_item_commentnum);
        viewOrNull.setText(String.valueOf(releaseCommentEvent.getCommentNum()));
    }

    @Subscribe
    public void recEvent(RefreshShangFromFavoriteEvent releaseCommentEvent) {
        setBmdNum(releaseCommentEvent);
    }

    public void setBmdNum(RefreshShangFromFavoriteEvent refreshShangFromFavoriteEvent) {
        // Acts only on events tagged "myplayFollow", the tag this fragment sends as shangType. The
        // total is read from the bean at the event position but written into mGVFollowBean, so it
        // depends on that being the last tapped row. Example: 5 stored plus 3 from the event shows
        // 8.
        if("myplayFollow".equals(refreshShangFromFavoriteEvent.getStatusFlag())){
            int bm_dou_num = mGVFollowAdapter.getData().get(refreshShangFromFavoriteEvent.getPosition()).getBm_dou_num()+refreshShangFromFavoriteEvent.getBmdNum();
            mGVFollowBean.setBm_dou_num(bm_dou_num);
            BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(refreshShangFromFavoriteEvent.getPosition());
            TextView viewOrNull = (TextView) viewHolderForAdapterPosition.getViewOrNull(R.id.tv_gv_common_item_rewardnum);
            viewOrNull.setText(String.valueOf(mGVFollowBean.getBm_dou_num()));
        }

    }

    public void getCurrentPosition(int position){
        this.mPosition = position;
    }


    private void initAdapter() {
        mGVFollowBeans = new ArrayList<>();
        mGVFollowAdapter = new GVFollowAdapter(mGVFollowBeans);

        // Only the child views listed here deliver taps to onItemChildClick.
        mGVFollowAdapter.addChildClickViewIds(R.id.rl_gv_common_item_rewardnum, R.id.rl_gv_common_item_share, R.id.rl_gv_common_item_praisenum, R.id.rl_gv_common_item_commentnum, R.id.img_gv_common_item_quanping, R.id.img_gv_common_item_video,R.id.ll_gv_common_item_app,R.id.rl_gv_common_item_head);
        // 在 RecyclerView 条目上，设置 点击 监听
        mGVFollowAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Keeps the previous bean before switching, so a row switch can report play time
                // for the old video.
                oldBean = mGVFollowBean;
                mGVFollowBean = mGVFollowAdapter.getData().get(position);
                BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                //如果在刷新或者加载直接不响应点击事件
                if(!getRefreshLayout()){
                    return;
                }
                if (view.getId() == R.id.rl_gv_common_item_commentnum) {

                    Intent goMyFavoriteIntent = new Intent(activity, GVCommentActivity.class);
                    // Sends the video id, the row position as a string, and the "myplayFollow" tag
                    // to the comment screen.
                    goMyFavoriteIntent.putExtra("video_id", String.valueOf(mGVFollowBean.getId()));
                    goMyFavoriteIntent.putExtra("position", String.valueOf(position));
                    goMyFavoriteIntent.putExtra("commentType", "myplayFollow");
                    startActivity(goMyFavoriteIntent);
                    activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                } else if (view.getId() == R.id.rl_gv_common_item_praisenum) {
                    Map<String, String> map = GVHttpUtils.getPublicParams(getActivity());
                    map.put("video_id", String.valueOf(mGVFollowBean.getId()));
                    // Sends flag "2" when the bean is already liked ("1") and "1" otherwise. The
                    // local like state only flips later, in alterLike, after the server answers.
                    map.put("flag", "1".equals(mGVFollowBean.getIs_like()) ? "2" : "1");
                    mPresenter.alterLike(map);

                } else if (view.getId() == R.id.rl_gv_common_item_rewardnum) {
                    Intent intent = new Intent(getActivity(), GVShangActivity.class);
                    intent.putExtra("video_id", String.valueOf(mGVFollowBean.getId()));
                    // Sends an empty URL when the bean has no head frame.
                    intent.putExtra("head_fragme_url",mGVFollowBean.getHead_frame() != null ? mGVFollowBean.getHead_frame().getUrl() : "");
                    intent.putExtra("video_user_id", mGVFollowBean.getUser_id());
                    intent.putExtra("head_url", mGVFollowBean.getHead_url());
                    intent.putExtra("user_nick", mGVFollowBean.getUser_nick());
                    intent.putExtra("position", String.valueOf(position));
                    // The "myplayFollow" tag matches the check in setBmdNum, which routes reward
                    // results back to this list.
                    intent.putExtra("shangType", "myplayFollow");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                } else if (view.getId() == R.id.rl_gv_common_item_share) {
                    SharePop sharePop = new SharePop(getActivity(), mGVFollowBean.getId(), position);
                    sharePop.showAsDropDown(view);

                    // The share callback returns the row position, adds one to that bean's share
                    // count and writes the result to the visible holder. Example: "12" becomes 13,
                    // and a non-numeric count is read as 0 and becomes 1.
                    sharePop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                        @Override
                        public void onResult(Integer t) {
                            BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(t);
                            TextView viewOrNull = (TextView) viewHolderForAdapterPosition.getViewOrNull(R.id.tv_gv_common_item_share);
                            int stringToInt = CommonUtils.getStringToInt(mGVFollowAdapter.getData().get(t).getShare_num(), 0);
                            //分享成功+1
                            stringToInt += 1;
                            mGVFollowAdapter.getData().get(t).setShare_num(String.valueOf(stringToInt));
                            viewOrNull.setText(String.valueOf(stringToInt));
                        }
                    });
                } else if (view.getId() == R.id.img_gv_common_item_video) {
                    // Video taps are ignored with a toast when no network is available.
                    if(!BmNetWorkUtils.isNetworkAvailable()){
                        BMToast.show(getContext(),"网断了，请检查网络");
                        return;
                    }

                    //播放或停止
                    if(currentPlayView!= null ){
                        ImageView viewOrNull = (ImageView) viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_pause);
                        RelativeLayout play = (RelativeLayout)viewHolderForAdapterPosition.getViewOrNull(R.id.rl_gv_common_item_play);
                        if(currentPlayView == play){
                            if (mMediaPlayerTool.isPlaying()) {
                                mMediaPlayerTool.pause();
                                viewOrNull.setVisibility(View.VISIBLE);

                            } else  {
                                videoStartTime = System.currentTimeMillis()/1000;
                                mMediaPlayerTool.start();
                                viewOrNull.setVisibility(View.GONE);
                            }
                        }else{
                            //传入关注的视频播放的时间
                            if(oldBean != null){
                                videoPlayTime(oldBean);
                            }
                            videoStartTime = System.currentTimeMillis()/1000;
                            // A visible pause icon marks the tapped row as idle. In that case it
                            // becomes the only queued position and -1 makes playVideoByPosition
                            // load it from the start.
                            if(viewOrNull.getVisibility() == View.VISIBLE){
                                videoPositionList.clear();
                                currentPlayIndex = 0;
                                videoPositionList.add(position);
                                playVideoByPosition(-1);
                            }
                        }
                    }else{
                        // Nothing has played yet, so this row alone is queued and prepared from
                        // the beginning.
                        videoStartTime = System.currentTimeMillis()/1000;
                        videoPositionList.clear();
                        currentPlayIndex = 0;
                        videoPositionList.add(position);
                        playVideoByPosition(-1);
                    }
                } else if (view.getId() == R.id.img_gv_common_item_quanping) {
                    if (!BmNetWorkUtils.isNetwork()) {
                        BMToast.show(getContext(), "网断了，请检查网络");
                        return;
                    }
                    // A missing or non-numeric width defaults to 1 and a height to 0. They are
                    // passed along with the row's video view to the full-screen detail screen.
                    int width = CommonUtils.getStringToInt(mGVFollowBean.getWidth(), 1);
                    int height = CommonUtils.getStringToInt(mGVFollowBean.getHeight(), 0);
                    IntentUtils.gotoVideoDetailsActivity(getActivity(), String.valueOf(mGVFollowBean.getId()), "1", mGVFollowBean.getVideo_url(), mGVFollowBean.getVideo_cover_img(), viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_video), width, height);
                }else if(view.getId() == R.id.ll_gv_common_item_app){
                    // Records an analytics event before opening the game detail screen with the
                    // bean's jump rule and app id.
                    TCAgent.onEvent(getActivity(), "我的短视频主页","进游戏详情");
                    IntentUtils.gotoGameDetailsActivity(getActivity(),mGVFollowBean.getJump_rule(),String.valueOf(mGVFollowBean.getApp_id()));
                }else if(view.getId() == R.id.rl_gv_common_item_head){
                    // Opens the forum user page with jump_source 2 and the externally set
                    // mPosition, not the tapped row index.
                    ARouter.getInstance().build("/forum/ForumUserActivity")
                            .withString("byUserId", mGVFollowBean.getUser_id())
                            .withInt("jump_source", 2)
                            .withInt("position", mPosition)
                            .navigation(getActivity());
                }
            }
        });


    }
    // 设置参数
    public void http() {
        Map<String, String> map = GVHttpUtils.getPublicParams(getActivity());
        // page_start is an item offset and page_max is fixed at 10, which matches the under-10 end
        // check in getFollowList.
        map.put("page_start", String.valueOf(mPage));
        map.put("page_max", "10");
        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getFollowList(map);
        }else{
            // When offline, both spinners stop as failed. Only the first page swaps in the timeout
            // view; later pages keep the loaded list and just show a toast.
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
            if(mPage == 0){
                LoadSirUtils.initTimeOutView(mLoadService,"", R.drawable.gv_timeout_img,0.8f, Color.parseColor("#000000"));
            }
            BMToast.show(getActivity(), "请检查网络");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses playback and reports play time; showing it again does not
        // resume here.
        if (hidden) {
            pauseVideo();
        }
    }

    /**
     * 上报视频播放时长
     * @param fllowBean
     */
    private void videoPlayTime(GVFollowBean fllowBean){
        // Reports whole seconds between videoStartTime and now. If no start is pending, or less
        // than a second has passed, nothing is sent and videoStartTime stays set, so a later call
        // includes that time. Example: start 1000, now 1007 sends 7 and resets the start to 0.
        if(videoStartTime > 0){
            long stopTime = System.currentTimeMillis()/1000;
            //使离开时间减去进入时间
            long playTime = stopTime - videoStartTime;
            if(playTime > 0){
                mPresenter.videoPlayTime(fllowBean.getId(),playTime);
                videoStartTime = 0;
            }
        }
    }


    /**
     * Left empty because this screen only requests the follow list.
     */
    @Override
    public void getReleasedList(List<GVReleasedBean> beanList) {
    }

    //获取关注列表
    @Override
    public void getFollowList(List<GVFollowBean> beanList) {
        // Both spinners stop on every response, whether it succeeded or failed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null list means the request failed. On the first page this shows the timeout view when
        // offline and the error view otherwise; on later pages the loaded list stays as it is.
        if (beanList == null) {
            if(mPage == 0){
                if(!BmNetWorkUtils.isNetworkAvailable()){
                    LoadSirUtils.initTimeOutView(mLoadService,"", R.drawable.gv_timeout_img,0.8f, Color.parseColor("#000000"));
                }else{
                    LoadSirUtils.initNetErrView(mLoadService,"", R.drawable.gv_load_failure,0.8f, Color.parseColor("#000000"));
                }
            }
            return;
        }


        // An empty first page shows the empty state. An empty later page falls to the else branch,
        // adds nothing and shows the end footer, since 0 < 10.
        if (beanList.size() == 0 && mPage == 0) {
            LoadSirUtils.initEmptyView(mLoadService,"您还未添加关注哦~", R.drawable.gv_follow_empty,0.8f, Color.parseColor("#000000"));
            return;
        } else {
            if (mPage == 0) {
                // A first-page response replaces the list; later pages append to it.
                mGVFollowBeans.clear();
            }
            // Removing the footer first keeps at most one end footer attached.
            mGVFollowAdapter.removeAllFooterView();
            // A page shorter than page_max 10 is treated as the last one: load more is disabled
            // and the end view is added. Example: 7 items ends the list, while exactly 10 keeps
            // load more on until a later short page.
            if(beanList.size()<10){
                mRefreshLayout.setEnableLoadMore(false);
                View view = View.inflate(activity,R.layout.gv_load_over,null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                mGVFollowAdapter.addFooterView(view);
            }else{
                mRefreshLayout.setEnableLoadMore(true);
            }
            // Clears any loading, empty or error page covering the list.
            mLoadService.showSuccess();
            mGVFollowBeans.addAll(beanList);
            mGVFollowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void alterLike(GVDataObject dataObject) {
        if (mGVFollowBean != null && dataObject != null) {
            // Finds the row by looking up the bean, since the click position is not stored.
            int indexOf = mGVFollowAdapter.getData().indexOf(mGVFollowBean);
            BMToast.show(getActivity(), dataObject.getMsg());
            // State "0" means the change was refused: the message has already been shown and the
            // local state stays unchanged.
            if (dataObject.getState().equals("0")) {
                return;
            }

            // Flips the like flag and moves the count by one in the matching direction: is_like
            // "0" with 4 likes becomes "1" with 5.
            int likeNum = mGVFollowBean.getLike_num();
            if (mGVFollowBean.getIs_like().equals("0")) {
                likeNum++;
                mGVFollowBean.setIs_like("1");
            } else {
                likeNum--;
                mGVFollowBean.setIs_like("0");
            }
            mGVFollowBean.setLike_num(likeNum);
            BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(indexOf);
            // If the row is off screen, only the bean is updated, and its next bind shows the new
            // values.
            if (viewHolderForAdapterPosition == null) {
                return;
            }
            TextView tvLike = (TextView) viewHolderForAdapterPosition.getViewOrNull(R.id.tv_gv_common_item_praisenum);
            ImageView imageView = (ImageView)viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_praisenum);
            if("1".equals(mGVFollowBean.getIs_like())){
                imageView.setImageResource(R.drawable.ic_gv_like_yes);
            }else{
                imageView.setImageResource(R.drawable.gv_follow_like);
            }
            tvLike.setText(String.valueOf(mGVFollowBean.getLike_num()));

        } else {

            BMToast.show(getActivity(), "修改失败");
        }

    }


    @Subscribe
    public void gzEvent(GVGzEvent gv) {
        // Any GVGzEvent reloads the list from the first page.
        mPage = 0;
        http();
    }


    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next offset equals the number of items loaded so far.
        mPage = mGVFollowBeans.size();
        http();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 0;
        // Turns off the adapter's own load-more module; paging here is driven by the refresh
        // layout's footer.
        mGVFollowAdapter.getLoadMoreModule().setEnableLoadMore(false);
        http();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving events and pauses the player without resetting it.
        EventBus.getDefault().unregister(this);
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.pause();
        }
    }


    public void pauseVideo() {
        //退出后台传入关注的视频播放的时间
        if(videoStartTime >0){
            videoPlayTime(mGVFollowBean);
        }
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                mMediaPlayerTool.pause();
                if(myVideoListener != null){
                    myVideoListener.onStop();
                }

            }
        }
    }


    private void recyclerViewClick(){
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // When the active row leaves the fully visible band, play time is reported and the
                // player is reset.
                if(currentPlayView != null ){
                    if(!isPlayRange(currentPlayView,recyclerView)){
                        if(videoStartTime >0){
                            videoPlayTime(mGVFollowBean);
                        }
                        mMediaPlayerTool.reset();
                    }
                }
            }
        });
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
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
                    // Any drag on the refresh layout reports play time and resets playback, so a
                    // refresh or load more never runs while a video plays.
                    if (newState.isDragging) {
                        if(videoStartTime >0){
                            videoPlayTime(mGVFollowBean);
                        }
                        if (mMediaPlayerTool != null) {
                            mMediaPlayerTool.reset();

                            if(myVideoListener != null){
                                myVideoListener.onStop();
                            }

                        }
                    }
                }
            });
        }

    }

   //判断当前View是否在可视范围内
    private boolean isPlayRange(View playview, View container) {
        // Returns true only when the play view lies fully inside the container vertically: its top
        // is at or below the container's top, and at most the container height minus the view
        // height below it. Example: container top 200, height 1000 and view height 300 accept view
        // tops from 200 to 900.
        if (playview == null || container == null) return false;

        int[] playViewLocations = new int[2];
        playview.getLocationOnScreen(playViewLocations);
        int[] recyclerViewLocations = new int[2];
        container.getLocationOnScreen(recyclerViewLocations);

        int playViewYAxis = playViewLocations[1];
        int recyclerViewYAxis = recyclerViewLocations[1];

        //这里需要判断可视范围: >= 一部分 <= 一部分
        if (playViewYAxis >= recyclerViewYAxis && playViewYAxis <= recyclerViewYAxis + container.getHeight() - playview.getHeight()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Rebuilds the queue from attached children whose rl_gv_released_item_play view is fully
     * visible, in child order and without duplicates, and resets the queue index. Children without
     * that view are skipped, because isPlayRange returns false for null.
     */
    private void checkPlayVideo() {
        if(!getRefreshLayout()){
            return;
        }
        currentPlayIndex = 0;
        videoPositionList.clear();

        int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mRecyclerView.getChildAt(i);
            View videoPlayView = childAt.findViewById(R.id.rl_gv_released_item_play);
            boolean currentPlayRange = isPlayRange(videoPlayView, mRecyclerView);
            if (currentPlayRange) {
                //获取当前视频的索引
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(childAt);
                if (childAdapterPosition >= 0) {
                    //将可以播放视频的索引添加到集合中
                    if (!videoPositionList.contains(childAdapterPosition)) {
                        videoPositionList.add(childAdapterPosition);
                    }
                }
            }
        }
    }
    // 判断是否在刷新和加载 在刷新和加载中不允许点击和自动播放视频
    private boolean getRefreshLayout(){
        // True only when the layout is idle, meaning it is not finishing, in a header or footer
        // state, opening, or dragging. Taps and playback are blocked otherwise.
        boolean state = mRefreshLayout.getState().isFinishing;
        boolean isHeader = mRefreshLayout.getState().isHeader;
        boolean isFooter = mRefreshLayout.getState().isFooter;
        boolean isOpeningState = mRefreshLayout.getState().isOpening;
        boolean isDragging = mRefreshLayout.getState().isDragging;
        return mRefreshLayout != null && !isFooter && !isHeader && !isOpeningState&&!state&&!isDragging;
    }

    MediaPlayerTool.VideoListener myVideoListener;
    /**
     * A position of 0 or more resumes the already prepared player in that row and only rebinds its
     * surface. A value of -1 resets the player, takes the queued position at currentPlayIndex and
     * prepares that bean's URL.
     */
    private void playVideoByPosition(int position) {
        if(!getRefreshLayout()){
            return;
        }
        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }
        //position >= 0 时继续播放指定位置，否则从播放列表中取视频重新播放
        boolean playPosition = position >= 0;
        // With an empty queue there is nothing to pick, so the call returns.
        if (!playPosition && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) {

            return;
        }
        //重新播放前重置播放器
        if (!playPosition) {
            mMediaPlayerTool.reset();
        }
        //索引越界时从头开始
        if (!playPosition && currentPlayIndex < videoPositionList.size()) {
            position = videoPositionList.get(currentPlayIndex);
        } else if (!playPosition) {
            currentPlayIndex = 0;
            position = videoPositionList.get(currentPlayIndex);
        }
        final BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        // The target row must be attached to the RecyclerView; an off-screen position is dropped
        // silently.
        if(viewHolderForAdapterPosition == null)return;
        currentPlayView = viewHolderForAdapterPosition.getViewOrNull(R.id.rl_gv_common_item_play);
        if (playPosition) {
            viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_pause).setVisibility(View.GONE);
            viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).setVisibility(View.GONE);
        } else {
            // Fresh playback keeps the cover visible until onStart hides it, so the row doesn't
            // flash an empty surface while preparing.
            viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_pause).setVisibility(View.GONE);
            viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            String url;
            url = mGVFollowAdapter.getData().get(position).getVideo_url();
            mMediaPlayerTool.setDataSource(url);
        }
        mMediaPlayerTool.setVolume(1f);

        // The listener captures this row's holder, and each call replaces the player's listener,
        // so only the latest row receives callbacks.
        myVideoListener = new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_pause).setVisibility(View.GONE);
                viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).setVisibility(View.GONE);
                    }
                },300);
                // Playback that starts during a refresh, while hidden, while not resumed, or when
                // currTab isn't 1 is paused immediately.
                if(!getRefreshLayout() || isHidden() || !isResumed() || currTab != 1){
                    pauseVideo();
                }

            }

            @Override
            public void onStop() {
                // The cover comes back 300 ms after the stop, and the pause icon shows at once.
                viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_cover).setVisibility(View.VISIBLE);
                    }
                },300);

                viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_pause).setVisibility(View.VISIBLE);
                currentPlayView = null;
            }

            @Override
            public void onCompletion() {
                // Advances the queue. With a single queued item the index becomes 1 and wraps to
                // 0, so the same video loops.
                currentPlayIndex++;
                playVideoByPosition(-1);
            }

            @Override
            public void onPlayProgress(long progress) {

            }

            @Override
            public void onRotationInfo(int rotation) {
                (viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_video)).setRotation(rotation);
            }
        };
        mMediaPlayerTool.setVideoListener(myVideoListener);

        final PlayTextureView playTextureView = (PlayTextureView) viewHolderForAdapterPosition.getViewOrNull(R.id.img_gv_common_item_video);
        // The resume path reuses the player's current surface texture. The fresh path resets the
        // view, hands its own texture to the player and then prepares.
        if (playPosition) {
            playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            playTextureView.postInvalidate();

        } else {
            playTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            mMediaPlayerTool.setSurfaceTexture(playTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }
    }

    private void restart( int postion) {
        // On Wi-Fi, or once cellular playback was accepted through the flag kept in VideoFragment,
        // this position is queued alone and played. Otherwise a dialog asks first: the right
        // button sets the flag and plays, and the left button clears it.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(getActivity(), "您暂无相关网络数据，请检测网络设置");
            return;
        }

        if (BmNetWorkUtils.isWifiConnected()) {//wifi连接
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(postion);
            playVideoByPosition(-1);
            return;
        } else if (!VideoFragment.wifiCheckPlay) {
            WifiCheckDialog wifiCheckDialog = new WifiCheckDialog(getActivity(), new WifiCheckDialog.Callback() {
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
            });
            wifiCheckDialog.show();
            return;
        } else {
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(postion);
            playVideoByPosition(-1);
        }
    }


    @Override
    public void onPause() {
        // Leaving the foreground pauses playback and reports play time before the base class
        // handles the pause.
        pauseVideo();
        super.onPause();
    }

    @Override
    public int updateProgress(Object object) {
        // Forwards download progress to the adapter when the app id is in AppCache, or when an
        // uncached app reports state -1; other uncached updates are dropped. The return value
        // comes from the base class.
        AppInfo appInfo = (AppInfo) object;
        if (AppCache.isContainId(appInfo.getAppid())) {
            mGVFollowAdapter.updateProgress(appInfo);
        } else {
            if (appInfo.getState() == -1) {
                mGVFollowAdapter.updateProgress(appInfo);
            }
        }
        return super.updateProgress(object);
    }

    public void reLogin() {
        // Reloads from the first page only once the adapter exists and the fragment is attached to
        // an activity.
        if (mGVFollowAdapter != null && getActivity()!= null) {
            mPage = 0;
            http();
        }
    }

    /**
     * Only the value 1 keeps newly started videos playing, which onStart checks.
     */
    public void setCurrTab(int currTab) {
        this.currTab = currTab;
    }
}

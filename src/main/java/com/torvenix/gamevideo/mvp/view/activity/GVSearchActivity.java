/*
 * Runs a video search screen with a text box, history and hot-word chips, a paged result list that
 * plays videos inline, and per-row actions such as share, like, comment and reward. Searches go
 * through http(), which passes them to the presenter. The presenter answers through searchHotWord,
 * searchVideo and alterLike, which fill the hot chip row, the adapter list and the like counters.
 * History words are kept in mGVSearchWordBeans, loaded from ACache in initData and written back
 * when cleared and in onDestroy. EventBus events from the comment and reward screens update the
 * counts on rows; when the touched video is the one this screen was opened for, they are re-posted
 * at the caller's gvPosition. Inline playback uses the shared MediaPlayerTool, started through
 * restart() and reset when the playing row scrolls out of full view.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;
import com.torvenix.gamevideo.event.GVReleaseCommentFromSearchEvent;
import com.torvenix.gamevideo.event.PlayerGzEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshShangFromSearchEvent;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.mvp.contract.GVMySearchContract;
import com.torvenix.gamevideo.mvp.presenter.GVSearchPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVMySearchResultAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.gamevideo.weiget.GVFlowLineNewLinLayout;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view and as the SmartRefreshLayout listener; pull-to-refresh and
 * load-more start switched off and are only enabled by searchVideo once a full page of 10 results
 * arrives.
 */
public class GVSearchActivity extends BaseGameVideoActivity implements GVMySearchContract.View, OnRefreshLoadMoreListener {

    private RelativeLayout mRlBack;
    private EditText mEdsearchframe;
    private LinearLayout mLlParent;
    private RecyclerView mRvResult;
    private GVMySearchResultAdapter mMySearchResultAdapter;
    private GVMySearchContract.Presenter mPresenter;
    private GVSearchVideoBean mGVSearchVideoBean;
    private LinearLayout mLlHisAndHot;
    private GVFlowLineNewLinLayout mFlowHott;
    private GVFlowLineNewLinLayout mFlowHistoryy;
    private ImageView mImgClear;
    private LoadService mLoadService;
    /**
     * History words, oldest first, capped at 10 by the search paths; the history chip row shows
     * them newest first because addTextView inserts each chip at index 0.
     */
    private ArrayList<String> mGVSearchWordBeans;
    private TextView mTvDoSearch;
    private ImageView mImgSearch;
    private ImageView mImgDelete;
    /**
     * Last submitted search text, sent as "content" on every video page request, including
     * load-more, refresh and the overlay's reload.
     */
    private String mSerchWord;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * An item offset rather than a page number: it is sent as page_start, 0 for a new query and
     * the count of loaded rows for load-more.
     */
    private int mPage = 0;
    //播放相关
    private MediaPlayerTool mMediaPlayerTool;
    /**
     * Play area of the row the player is attached to; null before any play and after the
     * listener's onStop, which pauseVideo triggers; read by the SEARCH_PAUSE case and the scroll
     * listener.
     */
    View currentPlayView;
    /**
     * Holder of the row last tapped through the item-view listener; alterLike and setCommentNum
     * write into it, so their updates land on that row.
     */
    private GVMySearchResultAdapter.MyHolder mMyHolder;
    private int currentPlayIndex;
    /**
     * True between onPause and onResume; while set, the player's onStart callback pauses at once,
     * so a video that finishes preparing while the screen is in the background does not keep
     * playing.
     */
    private boolean isHomePlay;
    MediaPlayerTool.VideoListener myVideoListener;
    /**
     * Adapter positions queued for playback; playVideoByPosition(-1) reads the entry at
     * currentPlayIndex, and restart fills the queue with a single position.
     */
    ArrayList<Integer> videoPositionList = new ArrayList<>();
    private List<GVSearchVideoBean> mGVSearchVideoBeans;
    /**
     * mVideoId and gvPosition come from the launching Intent and name a video and its row on the
     * calling screen, so that like, comment and reward changes made here can be mirrored there
     * through events.
     */
    private String mVideoId;
    private String gvPosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_gv_search;
    }

    @Override
    protected void initView() {
        mRefreshLayout = bindViewById(R.id.refresh_gv_search);
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用加载更多功能
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLlParent = bindViewById(R.id.ll_gv_search_parent);
        mRlBack = bindViewById(R.id.rl_gv_search_back);
        mImgSearch = bindViewById(R.id.img_gv_search_dosearch);
        mImgClear = bindViewById(R.id.img_gv_search_clear);
        mEdsearchframe = bindViewById(R.id.et_gv_search_word);
        mTvDoSearch = bindViewById(R.id.tv_gv_search_dosearch);

        mLlHisAndHot = bindViewById(R.id.ll_gv_search_history_and_hot);
        mImgDelete = bindViewById(R.id.img_gv_search_delete);
        mFlowHistoryy = bindViewById(R.id.gv_search_history_flow);
        mFlowHott = bindViewById(R.id.gv_search_hot_flow);

        mRvResult = bindViewById(R.id.rv_gv_search_result);

        initListener();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        gvPosition = intent.getStringExtra("gvPosition");
        mVideoId = intent.getStringExtra("videoId");

        // Registered here and unregistered in onDestroy; the @Subscribe handlers below only
        // receive events in between.
        EventBus.getDefault().register(this);
        mPresenter = new GVSearchPresenter(this);
        http("hotword");
        getHistory();
        // Must run before setAdapter so the adapter exists; it also creates mGVSearchVideoBeans,
        // the list searchVideo clears and fills.
        initAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvResult.setLayoutManager(manager);
        mRvResult.setAdapter(mMySearchResultAdapter);

        recyclerViewClick();
    }

    /**
     * The list given to the adapter is the same one searchVideo clears and appends to before
     * calling notifyDataSetChanged.
     */
    private void initAdapter() {
        mGVSearchVideoBeans = new ArrayList<>();
        mMySearchResultAdapter = new GVMySearchResultAdapter(this, mGVSearchVideoBeans);
        // Only the share button is registered for child clicks, so the child listener below is
        // reached only for that view id.
        mMySearchResultAdapter.addChildClickViewIds(R.id.rl_gv_common_item_share);
        mMySearchResultAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped row's bean as the current one; the EventBus handlers later
                // compare its id with mVideoId.
                mGVSearchVideoBean = mMySearchResultAdapter.getData().get(position);
                if (view.getId() == R.id.rl_gv_common_item_share) {
                    SharePop sharePop = new SharePop(GVSearchActivity.this, mGVSearchVideoBean.getId(), position);
                    sharePop.showAsDropDown(view);
                    sharePop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                        @Override
                        public void onResult(Integer position) {
                            TextView viewById = view.findViewById(R.id.tv_gv_common_item_share);
                            String share_num = mMySearchResultAdapter.getData().get(position).getShare_num();
                            int num = CommonUtils.getStringToInt(share_num, 0);
                            int newNum = num + 1;
                            mMySearchResultAdapter.getData().get(position).setShare_num(String.valueOf(newNum));
                            viewById.setText(String.valueOf(newNum));
                        }
                    });
                }
            }
        });

        mMySearchResultAdapter.setOnItemViewClickLisnterr(new MyBaseQuickAdapter.OnItemViewClickLisnterr<GVSearchVideoBean, GVMySearchResultAdapter.MyHolder>() {

            @Override
            public void onClick(GVSearchVideoBean bean, GVMySearchResultAdapter.MyHolder holder, int type) {
                if (bean == null || holder == null) {
                    return;
                }
                mGVSearchVideoBean = bean;
                mMyHolder = holder;

                switch (type) {
                    case GVMySearchResultAdapter.SEARCH_JUMP:
                        //跳转游戏详情
                        IntentUtils.gotoGameDetailsActivity(GVSearchActivity.this, mGVSearchVideoBean.getJump_rule(), String.valueOf(mGVSearchVideoBean.getApp_id()));
                        break;
                    // Opens video details, passing the row's texture view and the width and height
                    // strings converted to int with 0 as the fallback argument.
                    case GVMySearchResultAdapter.SEARCH_QP:
                        //点击视频进入详情

                        IntentUtils.gotoVideoDetailsActivity(GVSearchActivity.this, String.valueOf(mGVSearchVideoBean.getId()), "1", mGVSearchVideoBean.getVideo_url(), mGVSearchVideoBean.getVideo_cover_img(), mMyHolder.mPlayTextureView, CommonUtils.getStringToInt(mGVSearchVideoBean.getWidth(), 0), CommonUtils.getStringToInt(mGVSearchVideoBean.getHeight(), 0));

                        break;
                    // Opens comments with a slide-up animation, passing the row's index in the
                    // adapter list as the "position" string and "search" as commentType.
                    case GVMySearchResultAdapter.SEARCH_COMMENT:
                        //点击评论按钮
                        Intent intent = new Intent(GVSearchActivity.this, GVCommentActivity.class);
                        intent.putExtra("video_id", String.valueOf(mGVSearchVideoBean.getId()));
                        intent.putExtra("position", String.valueOf(mMySearchResultAdapter.getData().indexOf(mGVSearchVideoBean)));
                        intent.putExtra("commentType", "search");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

                        break;

                    // If this row is attached and playing, tapping pauses it and shows the pause
                    // icon; if attached but paused, it resumes; if nothing is attached, this row
                    // is started through restart. A pause through pauseVideo clears
                    // currentPlayView via onStop, so the next tap restarts and reloads the video
                    // instead of resuming it.
                    case GVMySearchResultAdapter.SEARCH_PAUSE:
                        //点击播放按钮
                        //实现播放
                        if (currentPlayView != null) {
                            if (currentPlayView == mMyHolder.mRlPlay) {
                                if (mMediaPlayerTool.isPlaying()) {
                                    mMediaPlayerTool.pause();
                                    mMyHolder.mImgPause.setVisibility(View.VISIBLE);
                                } else {
                                    mMediaPlayerTool.start();
                                    mMyHolder.mImgPause.setVisibility(View.GONE);
                                }
                            } else {
                                // Another row is attached: this row is only started when its pause
                                // icon is visible.
                                if (mMyHolder.mImgPause.getVisibility() == View.VISIBLE) {
                                    restart(mMySearchResultAdapter.getData().indexOf(mGVSearchVideoBean));
                                }
                            }
                        } else {
                            restart(mMySearchResultAdapter.getData().indexOf(mGVSearchVideoBean));
                        }

                        break;

                    // Sends flag "1" when is_praise is "0" (like) and "2" otherwise; the local
                    // count and icon only change once the presenter answers in alterLike.
                    case GVMySearchResultAdapter.SEARCH_LIKE:
                        //喜欢按钮，请求接口
                        String flag = mGVSearchVideoBean.getIs_praise().equals("0") ? "1" : "2";
                        Map<String, String> publicParams2 = GVHttpUtils.getPublicParams(GVSearchActivity.this);
                        publicParams2.put("video_id", String.valueOf(mGVSearchVideoBean.getId()));
                        publicParams2.put("flag", flag);
                        mPresenter.alterLike(publicParams2);

                        break;
                    // The reward screen gets the uploader's data and the row index; the head frame
                    // url falls back to an empty string when the bean has no head frame.
                    case GVMySearchResultAdapter.SEARCH_DASHANG:
                        //点击赏按钮
                        Intent intent1 = new Intent(GVSearchActivity.this, GVShangActivity.class);
                        intent1.putExtra("video_id", String.valueOf(mGVSearchVideoBean.getId()));
                        intent1.putExtra("head_fragme_url", String.valueOf(mGVSearchVideoBean.getHead_frame() != null ? mGVSearchVideoBean.getHead_frame().getUrl() : ""));
                        intent1.putExtra("video_user_id", mGVSearchVideoBean.getVideo_user_id());
                        intent1.putExtra("head_url", mGVSearchVideoBean.getVideo_head_url());
                        intent1.putExtra("user_nick", mGVSearchVideoBean.getVideo_user_nick());
                        intent1.putExtra("position", String.valueOf(mMySearchResultAdapter.getData().indexOf(mGVSearchVideoBean)));
                        intent1.putExtra("shangType", "search");
                        startActivity(intent1);
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        break;
                }
            }


        });
    }


    /**
     * Applies the reward to the row at the event's position, then, if the last tapped bean is the
     * video this screen was opened for and gvPosition is set, forwards the same amount to the
     * caller as a RefreshShangEvent at gvPosition.
     */
    @Subscribe
    public void recShangEvent(RefreshShangFromSearchEvent event) {
        setBmdNum(event);
        if (!TextUtils.isEmpty(mVideoId)) {
            if (mVideoId.equals(String.valueOf(mGVSearchVideoBean.getId()))) {
                if (!TextUtils.isEmpty(gvPosition)) {
                    RefreshShangEvent rfShangEvent = new RefreshShangEvent();
                    rfShangEvent.setPosition(Integer.parseInt(gvPosition));
                    rfShangEvent.setBmdNum(event.getBmdNum());
                    EventBus.getDefault().post(rfShangEvent);
                }
            }


        }

    }

    /**
     * Mirrors a new comment count to the caller in the same way as rewards, then writes the count
     * into the last tapped row's holder.
     */
    @Subscribe
    public void recCommentEvent(GVReleaseCommentFromSearchEvent event) {

        if (!TextUtils.isEmpty(mVideoId)) {
            if (mVideoId.equals(String.valueOf(mGVSearchVideoBean.getId()))) {
                if (!TextUtils.isEmpty(gvPosition)) {
                    RefreshCommentEvent refreshCommentEvent = new RefreshCommentEvent();
                    refreshCommentEvent.setPosition(Integer.parseInt(gvPosition));
                    refreshCommentEvent.setCommentNum(event.getCommentNum());
                    EventBus.getDefault().post(refreshCommentEvent);
                }
            }


        }
        setCommentNum(event);
    }

    /**
     * Reruns the current search from offset 0, which replaces the whole list when the first page
     * returns.
     */
    @Subscribe
    public void playerGzEvent(PlayerGzEvent event){
        mPage = 0;
        http("videoword");
    }



    /**
     * Saves history as one string joined with "#", e.g. ["a","b"] becomes "a#b"; an empty list
     * saves an empty string, which getHistory treats as having no history.
     */
    private void setHistory() {
        if (mGVSearchWordBeans != null) {
            int size = mGVSearchWordBeans.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(mGVSearchWordBeans.get(i));
                if (i != size - 1) {
                    sb.append("#");
                }
            }
            ACache.get(this).put("gamevideohistory", sb.toString());
        }
    }

    /**
     * Always replaces mGVSearchWordBeans with a new list; when something was saved, it splits it
     * on "#" and rebuilds the chips, and because each chip goes in at index 0 the last saved,
     * newest word is shown first.
     */
    private void getHistory() {

        String gamevideohistory = ACache.get(this).getAsString("gamevideohistory");
        mGVSearchWordBeans = new ArrayList<>();

        if (!TextUtils.isEmpty(gamevideohistory)) {

            // Arrays.asList returns a fixed-size list, so its items are copied into the ArrayList
            // that later add and remove calls change.
            List<String> strings = Arrays.asList(gamevideohistory.split("#"));
            mGVSearchWordBeans.addAll(strings);
            mFlowHistoryy.removeAllViews();
            for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                addTextView(mGVSearchWordBeans.get(i), mFlowHistoryy);
            }
        }


    }

    /**
     * Builds one word chip and inserts it at index 0 of the given flow layout, so chips added
     * later appear before earlier ones; searchHotWord and the history code rely on this order.
     */
    private void addTextView(String s, GVFlowLineNewLinLayout flowLayout) {

        TextView tv = new TextView(this);
        tv.setBackground(getResources().getDrawable(R.drawable.shape_gv_search_word_tv));

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(this, 32));
        // The left margin is 8 raw pixels; the height and the other margins are dp values
        // converted by UIUtil.dip2px.
        params.setMargins(8, UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 8), UIUtil.dip2px(this, 6));

        tv.setLayoutParams(params);
        tv.setSingleLine();

        tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp10), 8, getResources().getDimensionPixelOffset(R.dimen.dp10), 8);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.gamevideo_txt_323232));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a chip does the same as a typed search: it fills the box, searches from
                // offset 0, shows the result list and updates history.
                mSerchWord = tv.getText().toString().trim();
                mEdsearchframe.setText(mSerchWord);
                mPage = 0;
                http("videoword");
                mLlHisAndHot.setVisibility(View.GONE);//隐藏热门、历史搜索词
                mRvResult.setVisibility(View.VISIBLE);
                // A repeated word moves to the end of the list, which marks it newest, and the
                // whole chip row is rebuilt because its place changes; e.g. [a,b,c] and a tap on a
                // gives [b,c,a], shown as a c b.
                if (mGVSearchWordBeans.contains(mSerchWord)) {
                    int position = mGVSearchWordBeans.indexOf(mSerchWord);
                    mGVSearchWordBeans.remove(position);
                    mGVSearchWordBeans.add(mSerchWord);
                    mFlowHistoryy.removeAllViews();
                    for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                        addTextView(mGVSearchWordBeans.get(i).trim(), mFlowHistoryy);
                    }

                } else {
                    // At 10 words the oldest (list index 0) is dropped; its chip is the last of
                    // the 10 views, so it is removed at index 9 before the new chip is inserted at
                    // the front.
                    if (mGVSearchWordBeans.size() == 10) {
                        mGVSearchWordBeans.remove(0);
                        mGVSearchWordBeans.add(mSerchWord);
                        mFlowHistoryy.removeViewAt(9);
                        addTextView(mSerchWord, mFlowHistoryy);

                    } else {
                        mGVSearchWordBeans.add(mSerchWord);
                        addTextView(mSerchWord, mFlowHistoryy);
                    }
                }
            }
        });
        flowLayout.addView(tv, 0);

    }

    /**
     * Walks from last to first and inserts each word at the front, so hot words appear in list
     * order; indices above 19 are skipped, e.g. with 25 words indices 24 to 20 are dropped and
     * word 0 ends up first. A null answer leaves the row unchanged.
     */
    @Override
    public void searchHotWord(List<GVSearchWordBean> gvSearchWordBeans) {

        if (gvSearchWordBeans == null) {
            return;
        }
        for (int i = gvSearchWordBeans.size() - 1; i > -1; i--) {
            if (i <= 19)
                addTextView(gvSearchWordBeans.get(i).getContent(), mFlowHott);
        }

    }

    /**
     * Receives one page of results; the refresh and load-more animations are finished before
     * anything else, so they stop even on failure.
     */
    @Override
    public void searchVideo(List<GVSearchVideoBean> gvSearchVideoBeans) {

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (gvSearchVideoBeans == null) {
            // A null answer counts as failure: on the first page the list is covered by the
            // Timeout overlay when offline and by the Error overlay otherwise; on a later page the
            // rows already shown stay.
            if (mPage == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(TimeoutCallback.class);
                } else {
                    mLoadService.showCallback(ErrorCallback.class);
                }

            }
            return;
        }

        if (mPage == 0) {
            mGVSearchVideoBeans.clear();
        }
        // Fewer than 10 items is taken as the last page and turns both gestures off; a full page
        // of 10, matching page_max in http, turns them on.
        if (gvSearchVideoBeans.size() < 10) {
            mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
            mRefreshLayout.setEnableLoadMore(false);//是否启用加载更多功能
        } else {
            mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
            mRefreshLayout.setEnableLoadMore(true);//是否启用加载更多功能
        }
        // An empty first page shows the Empty overlay and keeps the list cleared; an empty later
        // page falls through and only refreshes the list.
        if (gvSearchVideoBeans.size() == 0) {
            if (mPage == 0) {
                mLoadService.showCallback(EmptyCallback.class);
                return;
            }
        }
        mLoadService.showSuccess();

        mGVSearchVideoBeans.addAll(gvSearchVideoBeans);

        mMySearchResultAdapter.notifyDataSetChanged();


    }


    /**
     * Presenter answer to a like toggle: null shows a failure toast, state "0" only shows the
     * server message, and any other state flips is_praise and the like count on mGVSearchVideoBean
     * and on mMyHolder, i.e. the row last tapped.
     */
    @Override
    public void alterLike(GVDataObject gvDataObject) {
        if (gvDataObject == null) {
            BMToast.show(GVSearchActivity.this, "修改失败");
            return;
        }

        BMToast.show(GVSearchActivity.this, gvDataObject.getMsg());
        if (gvDataObject.getState().equals("0")) {
            return;
        } else {
            String isPraise = mGVSearchVideoBean.getIs_praise();
            int likeNum = mGVSearchVideoBean.getLike_num();
            // Unlike: the count drops by one, e.g. 8 becomes 7, and when this is the caller's
            // video a RefreshStarEvent carrying -1 is posted.
            if (isPraise.equals("1")) {
                if (!TextUtils.isEmpty(mVideoId)) {
                    if (mVideoId.equals(String.valueOf(mGVSearchVideoBean.getId()))) {
                        if (!TextUtils.isEmpty(gvPosition)) {
                            RefreshStarEvent refreshStarEvent = new RefreshStarEvent();
                            refreshStarEvent.setPosition(Integer.parseInt(gvPosition));
                            refreshStarEvent.setStarNum(-1);
                            EventBus.getDefault().post(refreshStarEvent);
                        }
                    }


                }
                likeNum--;
                mGVSearchVideoBean.setIs_praise("0");
                mMyHolder.mImgLikeNum.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_no));
            } else {

                // Like: the count rises by one, and the posted event carries like_num + 1, read
                // before the new count is stored.
                if (!TextUtils.isEmpty(mVideoId)) {
                    if (mVideoId.equals(String.valueOf(mGVSearchVideoBean.getId()))) {
                        if (!TextUtils.isEmpty(gvPosition)) {
                            RefreshStarEvent refreshStarEvent = new RefreshStarEvent();
                            refreshStarEvent.setPosition(Integer.parseInt(gvPosition));
                            refreshStarEvent.setStarNum(mGVSearchVideoBean.getLike_num() + 1);
                            EventBus.getDefault().post(refreshStarEvent);
                        }
                    }


                }
                likeNum++;
                mGVSearchVideoBean.setIs_praise("1");
                mMyHolder.mImgLikeNum.setBackground(getResources().getDrawable(R.drawable.ic_gv_like_yes));
            }

            mGVSearchVideoBean.setLike_num(likeNum);
            mMyHolder.mTvLikeNum.setText(String.valueOf(likeNum));
        }

    }

    /**
     * Adds the event's amount to the bean at the event position, e.g. 30 + 5 = 35; the row's
     * TextView is then looked up in the adapter's map by the position as a string, and when no
     * view is stored there only the bean changes.
     */
    public void setBmdNum(RefreshShangFromSearchEvent event) {
        int currentBmd = mMySearchResultAdapter.getData().get(event.getPosition()).getBm_dou_num();
        int newBmd = currentBmd + event.getBmdNum();
        mMySearchResultAdapter.getData().get(event.getPosition()).setBm_dou_num(newBmd);

        TextView textView = mMySearchResultAdapter.getBmdNumMap().get(String.valueOf(event.getPosition()));


        if (textView != null) {
            textView.setText(MyUtil.getDoubleNum(newBmd));
        }

    }

    /**
     * Writes into the last tapped row's holder; before any row was tapped it does nothing.
     */
    public void setCommentNum(GVReleaseCommentFromSearchEvent event) {
        if (mMyHolder != null) {
            mMyHolder.mTvCommentNum.setText(MyUtil.getDoubleNum(event.getCommentNum()));

        }
    }


    private void initListener() {

        // Send, Done or Enter submit the search; the listener returns false on every path, so the
        // editor's default handling still runs.
        mEdsearchframe.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is matched only on ACTION_DOWN, so one key press starts one search rather
                // than one per down and up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String serchword = mEdsearchframe.getText().toString().trim();
                    mSerchWord = serchword;
                    // Blank or all-space input shows a toast and does not search, though
                    // mSerchWord has already been set to the empty text.
                    if (TextUtils.isEmpty(serchword)) {
                        BMToast.show(GVSearchActivity.this, "搜索内容不能为空");
                        return false;
                    }
                    mPage = 0;
                    http("videoword");
                    mLlHisAndHot.setVisibility(View.GONE);//隐藏热门、历史搜索词
                    mRvResult.setVisibility(View.VISIBLE);
                    // Same history update as a chip tap: a repeated word moves to newest, and a
                    // new word drops the oldest once 10 are stored.
                    if (mGVSearchWordBeans.contains(serchword)) {
                        int position = mGVSearchWordBeans.indexOf(mSerchWord);
                        mGVSearchWordBeans.remove(position);
                        mGVSearchWordBeans.add(mSerchWord);
                        mFlowHistoryy.removeAllViews();
                        for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                            addTextView(mGVSearchWordBeans.get(i).trim(), mFlowHistoryy);
                        }

                    } else {

                        if (mGVSearchWordBeans.size() == 10) {
                            mGVSearchWordBeans.remove(0);
                            mGVSearchWordBeans.add(serchword);
                            mFlowHistoryy.removeViewAt(9);
                            addTextView(serchword, mFlowHistoryy);
                        } else {
                            mGVSearchWordBeans.add(serchword);
                            addTextView(serchword, mFlowHistoryy);
                        }

                    }


                }
                return false;
            }
        });

        // Text changes, debounced by 500 ms and delivered on the main thread because the callback
        // touches views, show or hide the clear button; when the box becomes empty, any load
        // overlay is dismissed so it no longer covers the screen.
        RxTextView.textChanges(mEdsearchframe)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            mImgClear.setVisibility(View.VISIBLE);
                        } else {
                            mImgClear.setVisibility(View.GONE);
                            if (mLoadService != null) {
                                mLoadService.showSuccess();
                            }
                        }
                    }
                });

        // Hides the soft keyboard whenever the search box loses focus.
        mEdsearchframe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }

            }
        });

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing returns to the history and hot-word view; the result list is hidden, but its
        // data is kept.
        mImgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mEdsearchframe.setText("");
                mImgClear.setVisibility(View.GONE);
                mRvResult.setVisibility(View.GONE);
                mLlHisAndHot.setVisibility(View.VISIBLE);
                mMySearchResultAdapter.notifyDataSetChanged();
            }
        });

        // The search icon and the text button below repeat the editor-action search steps,
        // including the empty check and the history update.
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = mEdsearchframe.getText().toString().trim();
                mSerchWord = s;
                if (TextUtils.isEmpty(s)) {
                    BMToast.show(GVSearchActivity.this, "搜索内容不能为空");
                    return;
                }
                mPage = 0;
                http("videoword");
                mLlHisAndHot.setVisibility(View.GONE);//隐藏热门、历史搜索词
                mRvResult.setVisibility(View.VISIBLE);
                if (mGVSearchWordBeans.contains(s)) {
                    int position = mGVSearchWordBeans.indexOf(mSerchWord);
                    mGVSearchWordBeans.remove(position);
                    mGVSearchWordBeans.add(mSerchWord);
                    mFlowHistoryy.removeAllViews();
                    for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                        addTextView(mGVSearchWordBeans.get(i).trim(), mFlowHistoryy);
                    }

                } else {

                    if (mGVSearchWordBeans.size() == 10) {
                        mGVSearchWordBeans.remove(0);
                        mGVSearchWordBeans.add(s);
                        mFlowHistoryy.removeViewAt(9);
                        addTextView(s, mFlowHistoryy);
                    } else {
                        mGVSearchWordBeans.add(s);
                        addTextView(s, mFlowHistoryy);
                    }

                }


            }
        });
        // Stops any playing video, empties history and saves the empty value at once rather than
        // waiting for onDestroy.
        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseVideo();
                mGVSearchWordBeans.clear();
                mFlowHistoryy.removeAllViews();
                setHistory();
            }
        });
        mTvDoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEdsearchframe.getText().toString().trim();
                mSerchWord = s;
                if (TextUtils.isEmpty(s)) {
                    BMToast.show(GVSearchActivity.this, "搜索内容不能为空");
                    return;
                }
                mPage = 0;
                http("videoword");
                mLlHisAndHot.setVisibility(View.GONE);//隐藏热门、历史搜索词
                mRvResult.setVisibility(View.VISIBLE);
                if (mGVSearchWordBeans.contains(s)) {
                    int position = mGVSearchWordBeans.indexOf(mSerchWord);
                    mGVSearchWordBeans.remove(position);
                    mGVSearchWordBeans.add(mSerchWord);
                    mFlowHistoryy.removeAllViews();
                    for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                        addTextView(mGVSearchWordBeans.get(i).trim(), mFlowHistoryy);
                    }

                } else {
                    if (mGVSearchWordBeans.size() == 10) {
                        mGVSearchWordBeans.remove(0);
                        mGVSearchWordBeans.add(s);
                        mFlowHistoryy.removeViewAt(9);
                        addTextView(s, mFlowHistoryy);

                    } else {
                        mGVSearchWordBeans.add(s);
                        addTextView(s, mFlowHistoryy);

                    }

                }

            }
        });
    }

    /**
     * Every call first pauses playback; "hotword" asks for hot words and returns, and "videoword"
     * sends a page request with page_start = mPage, page_max "10" and content = mSerchWord.
     */
    private void http(String w) {
        pauseVideo();
        if (w.equals("hotword")) {
            mPresenter.searchHotWord();
            return;
        }
        if (w.equals("videoword")) {
            // The LoadService is registered on mLlParent at the first video search, and its reload
            // handler restarts the search from offset 0; later searches show the Loading overlay
            // on it.
            if (mLoadService == null) {

                mLoadService = LoadSir.getDefault().register(mLlParent, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mLoadService.showCallback(LoadingCallback.class);
                        mPage = 0;
                        http("videoword");
                    }
                });
            } else {
                mLoadService.showCallback(LoadingCallback.class);
            }
            Map<String, String> mapSEARCH_VIDEO = GVHttpUtils.getPublicParams(this);
            mapSEARCH_VIDEO.put("page_start", String.valueOf(mPage));
            mapSEARCH_VIDEO.put("page_max", "10");
            mapSEARCH_VIDEO.put("content", mSerchWord);
            mPresenter.searchVideo(mapSEARCH_VIDEO);
        }
        // Runs after the request has been handed to the presenter, so when offline the Timeout
        // overlay and toast are shown in addition to the sent request.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (mLoadService != null)
                mLoadService.showCallback(TimeoutCallback.class);
            BMToast.show(GVSearchActivity.this, "请检查网络");
            return;
        }

    }

    /**
     * Saves history, resets the player and unregisters from EventBus, pairing with the
     * registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setHistory();
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.reset();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pauses only while playing, then fires the listener's onStop, which shows the cover and pause
     * icon and clears currentPlayView.
     */
    public void pauseVideo() {
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                mMediaPlayerTool.pause();
                if (myVideoListener != null) {
                    myVideoListener.onStop();
                }
            }
        }
    }

    public void startVideo() {
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.start();

        }
    }

    /**
     * While scrolling, resets the player once the playing row's play area no longer fits fully
     * inside the list.
     */
    private void recyclerViewClick() {
        mRvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (currentPlayView != null) {
                    if (!isPlayRange(currentPlayView, recyclerView)) {
                        mMediaPlayerTool.reset();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * True only when the item's top edge lies between the container's top and its bottom minus the
     * item height, i.e. the item is fully visible vertically; e.g. container top 200, height 1000,
     * item height 300 accepts tops 200 to 900. Null views give false.
     */
    private boolean isPlayRange(View itemView, View container) {
        if (itemView != null && container != null) {
            int[] locationItem = new int[2];
            itemView.getLocationOnScreen(locationItem);
            int[] locationContainer = new int[2];
            container.getLocationOnScreen(locationContainer);

            return locationItem[1] >= locationContainer[1] && locationItem[1] <= locationContainer[1] + container.getHeight() - itemView.getHeight();
        }
        return false;
    }

    /**
     * Collects the adapter positions of attached rows whose play area is fully visible, in child
     * order and without duplicates, and restarts the queue index at 0; children without an adapter
     * position (negative) are skipped.
     */
    private void checkPlayVideo() {

        currentPlayIndex = 0;
        videoPositionList.clear();
        int childCount = mRvResult.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = mRvResult.getChildAt(i);
            //判断当前条目是否在可见区域内
            if (isPlayRange(childView.findViewById(R.id.rl_gv_search_item_play), mRvResult)) {

                int position = mRvResult.getChildAdapterPosition(childView);
                if (position < 0) {
                    continue;
                }

                if (!videoPositionList.contains(position)) {
                    videoPositionList.add(position);
                }
            }
        }

    }

    /**
     * A negative position plays the queued entry at currentPlayIndex: the player is reset, set up
     * with that row's video_url and prepared. A non-negative position attaches the row to the
     * player's current surface texture without loading a source.
     */
    private void playVideoByPosition(final int position) {
        if (mMediaPlayerTool == null) {
            mMediaPlayerTool = MediaPlayerTool.getInstance();
        }
        boolean isInit = position >= 0;
        if (!isInit && (videoPositionList.size() == 0 || mMediaPlayerTool == null)) {
            return;
        }
        if (!isInit) {
            mMediaPlayerTool.reset();
        }
        int currentPosition = 0;
        if (isInit) {
            currentPosition = position;
        } else {
            // The index wraps to 0 past the end; e.g. with only position 5 queued, completion
            // raises it to 1, it wraps to 0, and position 5 plays again.
            if (currentPlayIndex >= videoPositionList.size()) {
                currentPlayIndex = 0;
            }
            currentPosition = videoPositionList.get(currentPlayIndex);
        }
        //根据条目位置找到条目对应的ViewHolder
        final GVMySearchResultAdapter.MyHolder holder = (GVMySearchResultAdapter.MyHolder) mRvResult.findViewHolderForAdapterPosition(currentPosition);
        // The holder is null when the row is not laid out, e.g. it was scrolled away; then nothing
        // plays and currentPlayView keeps its value.
        if (holder == null) {
            //滑动时可能找不到
            return;
        }
        currentPlayView = holder.mRlPlay;
        //重置播放控制界面
        if (isInit) {
            holder.mImgPause.setVisibility(View.GONE);
            holder.mImgCover.setVisibility(View.GONE);
        } else {
            holder.mImgPause.setVisibility(View.GONE);
            holder.mImgCover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();

            String videoPath = mMySearchResultAdapter.getData().get(currentPosition).getVideo_url();
            mMediaPlayerTool.setDataSource(videoPath);
        }

        mMediaPlayerTool.setVolume(1.0f);


        // A new listener is built for each play, and its callbacks capture this holder, so cover,
        // pause icon and rotation changes go to the row being played; the cover is hidden 300 ms
        // after start.
        myVideoListener = new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                //隐藏暂停按钮
                holder.mImgPause.setVisibility(View.GONE);
                //延时隐藏封面
                holder.mImgCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mImgCover.setVisibility(View.GONE);
                    }
                }, 300);
                //页面不在前台时暂停播放
                if (isHomePlay) {
                    if (mMediaPlayerTool != null) {
                        mMediaPlayerTool.pause();
                    }
                }

            }

            @Override
            public void onStop() {
                holder.mImgCover.setVisibility(View.VISIBLE);
                holder.mImgPause.setVisibility(View.VISIBLE);
                currentPlayView = null;
            }

            // Completion moves to the next queued position and plays it through the queued path.
            @Override
            public void onCompletion() {
                currentPlayIndex++;
                playVideoByPosition(-1);

            }

            @Override
            public void onRotationInfo(int videoRotation) {
                holder.mPlayTextureView.setRotation(videoRotation);
            }

            @Override
            public void onPlayProgress(long currentPosition) {


            }
        };
        // Replaces the previous listener, so a row played earlier no longer receives callbacks.
        mMediaPlayerTool.setVideoListener(myVideoListener);
        //播放
        if (isInit) {
            // Attach path: reuses the player's available surface texture so the row shows the
            // running video without preparing again.
            holder.mPlayTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(holder.mPlayTextureView);
            holder.mPlayTextureView.postInvalidate();
        } else {
            // Queued path: the row's fresh texture becomes the output surface before prepare
            // starts loading.
            holder.mPlayTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(holder.mPlayTextureView);
            mMediaPlayerTool.setSurfaceTexture(holder.mPlayTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }

    }

    /**
     * Plays one row after network checks: offline shows a toast, Wi-Fi plays at once, and on other
     * networks the WifiCheckDialog asks first unless VideoFragment.wifiCheckPlay is already true;
     * that static flag stores the choice shared with VideoFragment, and the left button keeps it
     * false.
     */
    private void restart(final int position) {

        //检测网络状态

        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(mContext, "您暂无相关网络数据，请检测网络设置");
            return;
        }
        if (BmNetWorkUtils.isWifiConnected()) {
            videoPositionList.clear();
            currentPlayIndex = 0;
            videoPositionList.add(position);
            playVideoByPosition(-1);
        } else {
            if (!VideoFragment.wifiCheckPlay) {
                new WifiCheckDialog(mContext, new WifiCheckDialog.Callback() {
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
                }).show();
            } else {
                videoPositionList.clear();
                currentPlayIndex = 0;
                videoPositionList.add(position);
                playVideoByPosition(-1);
            }
        }

    }

    /**
     * isHomePlay is set before pausing, so a video that starts while the screen is paused stops
     * again in onStart.
     */
    @Override
    protected void onPause() {
        isHomePlay = true;
        pauseVideo();
        super.onPause();

    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_search_game_video_page);
    }

    @Override
    protected void onResume() {
        isHomePlay = false;
        super.onResume();

    }

    /**
     * Forwards activity results to UMShareAPI so the share SDK receives the results of share
     * screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The offset equals the number of loaded rows, e.g. 20 rows give page_start 20.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage = mGVSearchVideoBeans.size();
        http("videoword");
    }

    /**
     * Pull-to-refresh asks for offset 0, and searchVideo clears the list when that first page
     * arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 0;
        http("videoword");
    }
}

/*
 * Shows one forum board's posts as a paged list, fetching 10 posts per page from BamenForumService
 * by offset and feeding each page to IndexPageHelper, which drives the adapter, the status view
 * and the footer. A header row lets the user pick the sort order from a popup and switch between
 * big and small picture modes; both choices reload from page 1. The display mode lives in static
 * fields of BoradDetailAdapter and is saved to preferences on pause. The last started video is
 * kept so its watch time can be reported through the presenter when its item leaves the screen,
 * the fragment's visibility changes or the fragment pauses.
 */
package com.pellanix.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.forum.http.api.RequestCallback;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.ui.adapter.BoradDetailAdapter;
import com.pellanix.forum.ui.interfaces.BoradDetailSortModeListener;
import com.pellanix.forum.ui.interfaces.BoradDetailVideoStatusListener;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.FooterStatusView;
import com.pellanix.forum.widget.recyclerview.helper.IndexPageHelper;
import com.pellanix.forum.widget.recyclerview.helper.OnPageListener;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.utils.RequestHelperUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 版块详情列表
 */
public class BoradFragment extends BaseStateBarLazyFragment implements BoradDetailSortModeListener, BoradDetailVideoStatusListener {
    /**
     * Read when the adapter is built in initView, so setPresenter must be called before that for
     * the adapter to receive it; also used to send watch-time reports.
     */
    private BoradDetailPresenterImpl presenter;//视频播放时间上报绑定presenter

    private BoradDetailAdapter mAdapter;
    private RecyclerView forum_recycle;
    private LinearLayout split_linear;
    private String forumId;
    /**
     * Calls the loadPage listener to request pages and receives each result through loadSuccess,
     * loadEmpty or loadFailed.
     */
    private IndexPageHelper<ForumTempsInfo, PageViewHolder> mHelper;
    /**
     * One-based page currently requested; the request callbacks read it to tell the helper which
     * page the result belongs to.
     */
    private int pageIndex = 1;
    ContentStatusView csv;
    private String time_state = "1";//排序方式：1回复时间，0发帖时间
    private String essence_state = "0";//		是否精品帖
    private TextView reverse_order;//版块进入详情右上角
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Offset of the first post on the requested page, e.g. page 3 gives (3 - 1) * 10 = 20.
     */
    private int updatePageIndex = 0;
    private boolean isGame;
    /**
     * Replaced by the argument value whenever arguments exist, so it can become null if the key is
     * absent.
     */
    private String classId = "1";
    private boolean move = false;
    /**
     * Last index passed to MoveToPosition.
     */
    private int mIndex = 0;
    private String forumName;
    private TextView tv_display_mode;//显示模式文本(大图浏览/小图浏览)
    private TopicInfo mLastPlayBean;//用于记录上次播放信息


    public BoradDetailAdapter getAdapter() {
        return mAdapter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public IndexPageHelper<ForumTempsInfo, PageViewHolder> getHelper() {
        return mHelper;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_borad;
    }

    @Override
    protected void initView(View v) {
        // Without arguments every field keeps its default and forumId stays null.
        Bundle bund = getArguments();
        if (null != bund) {
            forumId = bund.getString("forumId");
            forumName = bund.getString("forumName");
            isGame = bund.getBoolean("isGame");
            classId = bund.getString("classId");
        }

        // The helper is created first, but init must run after initRecycle because it needs the
        // adapter built there.
        mHelper = new IndexPageHelper<>();
        csv = (ContentStatusView) v.findViewById(R.id.csv);
        initRecycle(v);
        mHelper.init(mAdapter, csv, null, new FooterStatusView(getContext()), new OnPageListener<Integer>() {

            @Override
            public void loadPage(Integer integer) {
                // A null page means a full reload from offset 0.
                if (integer == null) {
                    mAdapter.list().clear();
                    pageIndex = 1;
                    initialized(0);
                } else {
                    pageIndex = integer;

                    if (pageIndex == 1) {
                        mAdapter.list().clear();
                        initialized(0);
                    } else {
                        // Later pages use an offset, e.g. page 2 starts at post 10.
                        updatePageIndex = (integer - 1) * 10;
                        initialized(updatePageIndex);
                    }
                }
            }
        });
        // Starts at page 1 with the texts for loading, loading the next page, empty list and end
        // of list.
        mHelper.start(1, "数据加载中...", "正在获取下一页数据", "暂无数据", "我也是有底线的");

        // Each player whose item scrolls off screen is released, after its watch time is reported
        // if it was still playing.
        forum_recycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoView player = (VideoView) view.findViewById(R.id.dk_player);
                // A player in full screen is left untouched.
                if (player != null && !player.isFullScreen()) {
                    // The bean is cleared after reporting so onPause or a visibility change does
                    // not report it again.
                    if (player.isPlaying() && mLastPlayBean != null && mLastPlayBean.isVideoPlaying) {//视频播放了，上报时间
                        reportVideoPlayTime(mLastPlayBean);
                        mLastPlayBean = null;
                    }
                    player.release();
                }
            }
        });
    }

    /**
     * Builds the adapter and the header tool row; forumId and forumName must already be read from
     * the arguments.
     */
    private void initRecycle(View v) {
        mAdapter = new BoradDetailAdapter(getContext());
        mAdapter.setForumId(forumId);
        mAdapter.setForumName(forumName);
        mAdapter.setListener(getContext(), "2", this, presenter);
        mAdapter.setVideoStatusListener(this);//视频状态监听
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        View view = View.inflate(getContext(), com.torvenix.forum.R.layout.dz_layout_borad_tool, null);
        tv_display_mode = view.findViewById(com.torvenix.forum.R.id.tv_display_mode);
        reverse_order = view.findViewById(com.torvenix.forum.R.id.reverse_order);
        split_linear = view.findViewById(com.torvenix.forum.R.id.split_linear);
        //排序方式选择弹窗
        RxView.clicks(split_linear).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> createPopupWindow(reverse_order));
        //显示模式切换
        RxView.clicks(tv_display_mode).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Toggles mode 1 (big pictures) and mode 2 (small pictures), sets the label to the new
            // mode's name and matching icon, then reloads from page 1.
            if (mAdapter.getDisplayType() == 1) {
                tv_display_mode.setText("小图浏览");
                Drawable drawable = getResources().getDrawable(com.torvenix.forum.R.mipmap.small_pic_display);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_display_mode.setCompoundDrawables(drawable, null, null, null);
                mAdapter.setDisplayType(2);
            } else {
                tv_display_mode.setText("大图浏览");
                Drawable drawable = getResources().getDrawable(com.torvenix.forum.R.mipmap.big_pic_display);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_display_mode.setCompoundDrawables(drawable, null, null, null);
                mAdapter.setDisplayType(1);
            }
            // This static flag makes onPause save the new mode.
            BoradDetailAdapter.hasDisplayTypeChanged = true;
            pageIndex = 1;
            initialized(0);
        });

        // -1 means no saved mode. Board 447081 defaults to mode 2 and other boards to mode 1. Even
        // after a manual change, the first visit to each kind of board forces its default once:
        // with hasDisplayTypeChanged true and hasNewShowForumVisited false, entering 447081 still
        // sets mode 2 and then marks the visit.
        int displayType = DataPreferencesUtil.getInt("BoardDisplayType");
        if (displayType == -1/*不存在*/) {
            if ("447081".equals(forumId)) {
                if (!BoradDetailAdapter.hasDisplayTypeChanged) {//显示模式未人为修改
                    BoradDetailAdapter.displayType = 2;//小图显示模式
                    BoradDetailAdapter.hasNewShowForumVisited = true;//已访问过新上线版块
                }
                if (!BoradDetailAdapter.hasNewShowForumVisited) {
                    BoradDetailAdapter.displayType = 2;//小图显示模式
                    BoradDetailAdapter.hasNewShowForumVisited = true;//已访问过新上线版块
                }
            } else {
                if (!BoradDetailAdapter.hasDisplayTypeChanged) {//显示模式未人为修改
                    BoradDetailAdapter.displayType = 1;//大图显示模式
                    BoradDetailAdapter.hasOtherForumVisited = true;//已访问过其它版块
                }
                if (!BoradDetailAdapter.hasOtherForumVisited) {
                    BoradDetailAdapter.displayType = 1;//大图显示模式
                    BoradDetailAdapter.hasOtherForumVisited = true;//已访问过其它版块
                }
            }
        } else {
            BoradDetailAdapter.displayType = displayType;//采用用户设置值
        }

        // Only the label is set here; the icon comes from the layout until the user toggles.
        if (BoradDetailAdapter.displayType == 1) {//大图模式
            tv_display_mode.setText("大图浏览");
        } else {//小图模式
            tv_display_mode.setText("小图浏览");
        }

        // The tool row becomes the list header, so post items follow it in the adapter.
        mAdapter.setHeader(new PageViewHolder(view));
        // forum_recycle is assigned only here, so the detach listener in initView must be added
        // after initRecycle.
        forum_recycle = (RecyclerView) v.findViewById(com.torvenix.forum.R.id.recyclerView);
        forum_recycle.setAdapter(mAdapter);
        forum_recycle.setLayoutManager(mLinearLayoutManager);
        forum_recycle.setHasFixedSize(false);
        // Item animations are turned off.
        forum_recycle.setItemAnimator(null);

    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Does nothing before initView has built the adapter.
        if (mAdapter != null && mAdapter.list() != null) {
            mAdapter.list().clear();
            pageIndex = 1;
            initialized(0);
        }
    }

    @SuppressLint("CheckResult")
    private PopupWindow createPopupWindow(View view) { //提示弹窗
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.dz_popwindow_sort, null);
        // Built as not focusable; focus is enabled below before showing.
        PopupWindow popupWindow = new PopupWindow(contentView, RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT, false);
        //返回键关闭弹窗
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        });
        TextView reply = contentView.findViewById(R.id.reply);
        // If the label matches neither text, the layout's default text stays.
        if (reverse_order.getText().equals("回复时间排序")) {
            reply.setText("发帖时间排序");
        } else if (reverse_order.getText().equals("发帖时间排序")) {
            reply.setText("回复时间排序");
        }
        // Throttled to three seconds; the popup is closed before the list reloads with the chosen
        // order.
        RxView.clicks(reply).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            popupWindow.dismiss();
            if (reply.getText().equals("回复时间排序")) {
                reverse_order.setText("回复时间排序");
                time_state = "1";
                onSortSelect(time_state, essence_state, "回复时间排序");
            } else if (reply.getText().equals("发帖时间排序")) {
                reverse_order.setText("发帖时间排序");
                time_state = "0";
                onSortSelect(time_state, essence_state, "发帖时间排序");
            }

        });
        // A background drawable is set so touches outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The interceptor returns false, so touches are handled as usual.
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.showAsDropDown(view, 0, 0);
        return popupWindow;
    }

    public void setPresenter(BoradDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Any fling in progress is stopped first so it does not override the jump.
     */
    public void MoveToPosition(int index) {
        mIndex = index;
        if (null != forum_recycle) {
            forum_recycle.stopScroll();
        }
        moveToPosition(index);
    }

    /**
     * Aims to bring item n to the top. For example, with items 5 to 9 visible and n = 7, child 7 -
     * 5 = 2 is visible, and scrolling by its top offset lifts it to the top.
     */
    private void moveToPosition(int n) {

        //获取第一个可见view的位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            if (null != forum_recycle) {
                forum_recycle.scrollToPosition(n);
            }
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            if (null != forum_recycle) {
                // getChildAt indexes only attached children, hence n - firstItem.
                int top = forum_recycle.getChildAt(n - firstItem).getTop();
                forum_recycle.scrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            if (null != forum_recycle) {
                // This scroll only brings the item into view, so move records that a second scroll
                // is needed to lift it to the top.
                forum_recycle.scrollToPosition(n);
                //标记需要继续第二次滚动
                move = true;
            }
        }

    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (mLastPlayBean != null) {
            reportVideoPlayTime(mLastPlayBean);
        }
        mLastPlayBean = null;
        VideoViewManager.instance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLastPlayBean != null) {
            reportVideoPlayTime(mLastPlayBean);
        }
        mLastPlayBean = null;
        // Playback stops on pause after its time is reported.
        VideoViewManager.instance().release();
        // The mode is saved only after a manual toggle, so automatic defaults are never stored.
        if(BoradDetailAdapter.hasDisplayTypeChanged){//在此处保存显示模式设置结果
            DataPreferencesUtil.putInt("BoardDisplayType",BoradDetailAdapter.displayType);
        }
    }

    /**
     * 上报视频播放时长
     *
     * @param bean 视频详情
     */
    private void reportVideoPlayTime(TopicInfo bean) {
        if (bean == null) {
            return;
        }
        // Elapsed whole seconds since videoStartTime, e.g. a start of 1000 and a current 1045
        // gives 45; zero or negative results send nothing.
        long playTime = (System.currentTimeMillis() / 1000) - bean.videoStartTime;
        if (playTime > 0) {
            Map<String, String> params = RequestHelperUtils.getRequestMap(getContext());
            params.put("relationId", String.valueOf(bean.id));
            // The relation type and play position are fixed values for every report from this
            // list.
            params.put("relationType", "2");
            params.put("playPositionType", "0");
            params.put("videoSecondWatched", String.valueOf(playTime));
            presenter.reportPostVideoPlayTime(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //=================================回调方法=========================================

    @Override
    public void onSortSelect(String timeState, String essenceState, String type) {
        // Resets to page 1 and fetches from offset 0 with the new order and essence filter.
        time_state = timeState;
        essence_state = essenceState;
        pageIndex = 1;
        initialized((pageIndex - 1) * 10);
    }

    @Override
    public void onVideoStart(TopicInfo previous) {
        // Keeps the bean passed by the adapter so its watch time can be reported later.
        mLastPlayBean = previous;
    }
    //=================================回调方法=========================================

    public void initialized(int i) {
        // The game flag is sent as "1" or an empty string.
        String isGameBar = isGame ? "1" : "";
        // The version is sent without dots, e.g. "3.2.1" becomes "321".
        String ver = CheckVersionUtil.getAppVersionName(getContext()).replace(".", "");
        // The page size 10 matches the offset arithmetic in loadPage.
        BamenForumService.getForumPosts(time_state, essence_state, forumId, isGameBar, i, 10, classId, ver, getContext(), new RequestCallback<TopicListInfo>() {
            @Override
            public void onSuccess(TopicListInfo data) {
                // The host's swipe refresh indicator is stopped only when hosted by
                // BoradDetailActivity.
                if (getActivity() != null && getActivity() instanceof BoradDetailActivity) {
                    ((BoradDetailActivity) getActivity()).setSwipeRefreshLayoutFinish();
                }
                // State "1" marks success. Each of data.size posts is wrapped as a "listitem"
                // entry before being handed to the helper.
                if (data != null && data.state.equals("1") && data.data != null) {
                    List<ForumTempsInfo> boradDetailList = new ArrayList<>();
                    for (int i = 0; i < data.size; i++) {
                        ForumTempsInfo foumInfo = new ForumTempsInfo();
                        foumInfo.setModelTitle("listitem");
                        foumInfo.setModelData(data.data.get(i));
                        boradDetailList.add(foumInfo);
                    }
                    mHelper.loadSuccess(pageIndex, boradDetailList);

                } else {
                    // A failed response on page 1 shows the empty state; on later pages it shows
                    // the end-of-list footer.
                    if (pageIndex == 1) {
                        mHelper.loadEmpty(pageIndex);
                    } else
                        mHelper.loadFailed(pageIndex, "", "我也是有底线的");

                }

            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() != null && getActivity() instanceof BoradDetailActivity) {
                    ((BoradDetailActivity) getActivity()).setSwipeRefreshLayoutFinish();
                }
                // A request failure shows the empty state for the current page.
                mHelper.loadEmpty(pageIndex);
            }
        });
    }

}

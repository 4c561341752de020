/*
 * Shows a paged, pull-to-refresh list of cards for the logged-in user, plus a floating badge that
 * appears after a delay. loadData asks the presenter for the "chosen" module at the current page.
 * The reply comes back through onAppInfoLoaded, which flattens each module's templates into
 * tapTapList and hands that list to the CardAdapter. Card actions go out through onCardAction and
 * come back through onItemUpdated. The page number, tapTapList, templateCode and templateItems are
 * shared by these calls. EventBus delivers login, profile and floating-ball events only between
 * onViewCreated and onDestroyView.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.entity.UpdateInfo;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.EmptyUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.subscriber.SimpleSubscriber;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.data.model.home.BmAppInfo;
import com.torvenix.pellanix.data.model.home.BmHomeModules;
import com.torvenix.pellanix.data.model.home.BmHomeTemplates;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.HomeContract;
import com.torvenix.pellanix.mvp.presenter.TapTapPresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.adapter.CardAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageSearchView;
import com.torvenix.pellanix.mvp.ui.view.decoration.DividerDecoration;
import com.torvenix.pellanix.util.JsonUtils;
import com.torvenix.pellanix.util.LayoutUtils;
import com.torvenix.pellanix.widget.PullToRefresh.PullToRefreshRecyclerView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TapTap 页面
 */
public class TapTapFragment extends BamenFragment implements HomeContract.HomeView, CardAdapter.OnCardActionListener, OnRefreshLoadMoreListener {

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_HIDE_ACTION_BAR = "hide_own_actionBar";

    /**
     * When true, the search bar is hidden and createContentLayoutParams returns null instead of
     * bar-height params.
     */
    private boolean hideActionBar;

    /**首次加载标识*/
    private boolean firstLoad = true;
    private Handler handler = new Handler();
    /**
     * Server page number, starting at 1. onRefresh resets it to 1 and onLoadMore increments it
     * before calling loadData. onAppInfoLoaded clears the list only when it is 1.
     */
    private int page = 1;

    /**
     * Templates of the last module that extractTemplates processed. The failure branch of
     * onAppInfoLoaded reads it to choose between a toast and the full-page load-failed view.
     */
    private List<BmHomeTemplates> homeTemplates;
    /**
     * Items of the last template parsed. When it is empty under templateCode "chosen",
     * onAppInfoLoaded treats the list as finished.
     */
    private List<TapTapData> templateItems = new ArrayList<>();
    /**
     * The whole list the adapter shows. Its indexes match adapter positions, which onCardAction
     * and onItemUpdated rely on.
     */
    private List<TapTapData> tapTapList = new ArrayList<>();

    @BindView(R.id.recycler_cardContainer)
    PullToRefreshRecyclerView mRecyclerCardContainer;
    @BindView(R.id.id_cpb_fragment_cardView_progressBar)
    CommonProgressBar mProgressBar;
    @BindView(R.id.id_bhsv_fragment_tabTab_actionBar)
    BmHomepageSearchView mActionBar;
    @BindView(R.id.offline)
    LinearLayout mOfflineView;
    @BindView(R.id.empty)
    LinearLayout mEmptyView;   //空View
    @BindView(R.id.loadlose)
    LinearLayout mLoadLoseView;
    @BindView(R.id.comment_loadover)
    LinearLayout mFooterView;
    @BindView(R.id.taptap_fragment_floatWindow_icon)
    ImageView mFloatWindowIcon;
    @BindView(R.id.taptap_fragment_floatWindow)
    RelativeLayout mFloatWindow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CardAdapter adapter;   //适配器实例
    private HomeContract.HomePresenter presenter; // Presenter层的实例
    /**
     * Overwritten for each module in extractTemplates, so the last module's id is the one sent
     * with item updates.
     */
    private int pageModuleId;
    private SuspensionBallInfo suspensionBallInfo;    /** 悬浮球实体类*/
    /**
     * Code of the last template parsed. onAppInfoLoaded compares it with "chosen" when deciding
     * whether more pages exist.
     */
    private String templateCode;
    /**
     * Card position remembered by onCardAction so that onItemUpdated can find the same item when
     * the server replies.
     */
    private int clickedPosition;

    /**
     * onCreate reads hideActionBar back through getArguments(), so the fragment must be built here
     * with its arguments set.
     */
    public static TapTapFragment  newInstance(boolean hideActionBar) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_HIDE_ACTION_BAR, hideActionBar);
        TapTapFragment fragment = new TapTapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 首次调用时延迟300毫秒加载数据
     */
    public void scheduleInitialLoad() {
        // The guard only takes effect once the first timer has fired and loaded. Calls made before
        // that each start another timer.
        if (firstLoad) {
            // Emits once after 300 ms and is observed on the main thread, because loadData touches
            // views.
            Flowable
                    .timer(300, TimeUnit.MILLISECONDS)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            loadData();
                            // Cleared only after loading. Until then onEvent skips its own reload
                            // and leaves the fetch to this timer.
                            firstLoad = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both badges are recomputed on every resume rather than being kept current by events.
        updateBindTelState();
        updateDownloadState();
    }

    @Subscribe
    public void updateUserInfo(UpdateInfo updateInfo) {
        // The event only acts as a signal; the portrait URL itself is read from UserInfoManager.
        mActionBar.setMyIcon(UserInfoManager.getInstance().portraitUrl);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 登录成功时去刷新用户信息
     * @param event loginComplete
     */
    @Subscribe(sticky = true)
    public void onEvent(LoginComplete event) {
        // The handler is sticky, so a login posted before onViewCreated registers this fragment is
        // still delivered on registration.
        if (event.complete) {
            if (mActionBar != null && UserInfoManager.getInstance().portraitUrl != null) {
                mActionBar.setMyIcon(UserInfoManager.getInstance().portraitUrl);
                updateBindTelState();
            }
            // Reloads only when nothing is shown and the initial timed load has already run.
            if ((tapTapList == null || tapTapList.isEmpty()) && !firstLoad) {
                loadData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar = getArguments().getBoolean(ARG_HIDE_ACTION_BAR);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** @see #onEvent(LoginComplete) */
        EventBus.getDefault().register(this);
        mActionBar.setMyIcon(UserInfoManager.getInstance().portraitUrl);
        // Each of the two branches of loadData checks presenter for null, so a sticky login
        // replayed during registration reaches loadData's no-presenter branch, which only stops
        // the refresh spinners.
        presenter = new TapTapPresenter(this);

        if (hideActionBar) {
            mActionBar.setVisibility(View.GONE);
        }

        mOfflineView.setOnClickListener(retryClickListener);
        mLoadLoseView.setOnClickListener(retryClickListener);

        //设置刷新和加载更多监听
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //关闭条目变化动画
        ((SimpleItemAnimator) mRecyclerCardContainer.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerCardContainer.setHasFixedSize(false);
        mRecyclerCardContainer.setNestedScrollingEnabled(false);
        mRecyclerCardContainer.addItemDecoration(new DividerDecoration(activity, 0, 0xeaeaea));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerCardContainer.setLayoutManager(linearLayoutManager);
        mRecyclerCardContainer.init();
        mRecyclerCardContainer.setOnMeasure(true);
        mRecyclerCardContainer.setHasFixedSize(false);
        mRecyclerCardContainer.setNestedScrollingEnabled(false);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Screen width in pixels (for example 1080 on a display 1080 pixels wide) is passed to the
        // adapter.
        adapter = new CardAdapter(activity, screenWidth);
        adapter.setOnCardActionListener(this);
        mRecyclerCardContainer.setAdapter(adapter);
        if (mProgressBar != null) {
            // The spinner stays up until onAppInfoLoaded or a retry handles it. No load starts
            // here; scheduleInitialLoad or a refresh starts one.
            mProgressBar.show();
        }
    }

    @OnClick({R.id.taptap_fragment_floatWindow_close, R.id.taptap_fragment_floatWindow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taptap_fragment_floatWindow:
                Intent intent = new Intent(getActivity(), BmWebViewActivity.class);
                Bundle b = new Bundle();
                // suspensionBallInfo is set in showSuspensionBall before the window is made
                // visible, so a tap here always finds it.
                b.putString("url", suspensionBallInfo.getJumpUrl());
                b.putSerializable("shareinfo", suspensionBallInfo);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.taptap_fragment_floatWindow_close:
                if (mFloatWindow != null) {
                    // Only hides the window. A later SuspensionBallInfo event can show it again.
                    mFloatWindow.setVisibility(View.GONE);
                }
                break;
            default: break;
        }
    }

    /**
     * 获取服务端的数据
     */
    private void loadData() {
        // Clears earlier empty and load-failed states before deciding what to show.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mLoadLoseView != null) {
            mLoadLoseView.setVisibility(View.GONE);
        }
        // When offline, the spinners are stopped. The full-page offline view appears only if
        // nothing is loaded yet; otherwise the list stays and a toast is shown.
        if (!BmNetWorkUtils.isNetworkConnected()) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (tapTapList != null && tapTapList.size() <= 0) {
                if (mOfflineView != null) {
                    mOfflineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mOfflineView != null) {
                    mOfflineView.setVisibility(View.GONE);
                }
                ToastUtils.showText(activity,resources.getString(com.torvenix.basecommonres.R.string.network_err));
            }
            return;
        }
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // Only a logged-in user with an id other than -1 triggers a request. Otherwise the
        // spinners are stopped and nothing loads.
        if (presenter != null && userInfoManager != null && userInfoManager.isLogin && userInfoManager.userId != -1) {
            presenter.loadHomeData("chosen", userInfoManager.userId, page);
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCardAction(int position, int competitionId, int type) {
        this.clickedPosition = position;
        // Type 1 asks the server for an update to this item, sending the ids of the other pinned
        // items. Any other type removes the card locally.
        if (type == 1) {
            //请求服务端更新该条目
            String popupWindows = "";
            for (int i = 0; i < tapTapList.size(); i++) {
                // Collects ids of items that are not ads and have top == 1, skipping the tapped
                // item. For example, with such items 3, 7 and 9 and competitionId 7, the string
                // becomes "3,9," and is then trimmed.
                if (tapTapList.get(i).getIsAdv() == 0 && tapTapList.get(i).getId()!=competitionId && tapTapList.get(i).getTop() == 1) {
                    popupWindows += tapTapList.get(i).getId()+",";
                }
            }
            if (popupWindows.length() > 0) {
                // Drops the trailing comma, so "3,9," becomes "3,9". An empty string is sent as
                // is.
                popupWindows = popupWindows.substring(0, popupWindows.length()-1);
            }
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            presenter.updateItem(competitionId,userInfoManager.userId,type,pageModuleId, popupWindows);
        } else {
            //直接移除该条目
            if (tapTapList!=null && tapTapList.size()>0) {
                // The index comes from the adapter position, which matches tapTapList.
                tapTapList.remove(clickedPosition);
                adapter.setData(tapTapList);
                adapter.notifyDataSetChanged();
                if (tapTapList.size() <= 0) {
                    mFooterView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /** * 获取悬浮便签 */
    @Subscribe(sticky = true)
    public void getBallInfo(SuspensionBallInfo event) {
        // Sticky, so a ball posted before this fragment registered is still shown.
        showSuspensionBall(event);
    }

    @SuppressLint("CheckResult")
    private void showSuspensionBall(final SuspensionBallInfo suspensionBallInfo) {
        // Shown only for a non-empty event that has an icon URL; any other event hides the window.
        if (!EmptyUtils.isEmpty(suspensionBallInfo) && !TextUtils.isEmpty(suspensionBallInfo.getIcon())) {
            this.suspensionBallInfo = suspensionBallInfo;
            // Waits 1.5 s, then shows the window and loads its icon on the main thread.
            Flowable.timer(1500, TimeUnit.MILLISECONDS).onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> showFloatWindow(suspensionBallInfo, aLong));
        } else {
            mFloatWindow.setVisibility(View.GONE);
        }
    }

    /**
     * 显示悬浮窗
     * @param suspensionBallInfo 窗口实例
     * @param aLong 计时器发出的值（未使用）
     */
    private void showFloatWindow(SuspensionBallInfo suspensionBallInfo, Long aLong) throws Exception {
        mFloatWindow.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, suspensionBallInfo.getIcon(), mFloatWindowIcon, mFloatWindow);
    }
    /**
     * 判断是否有下载任务并更新ActionBar的下载标识
     */
    private void updateDownloadState() {
        boolean hasDownload = false;
        List<AppInfo> appInfos = BMDownloadService.getInstance(activity.getApplicationContext()).getAppInfoList();
        if (appInfos != null) {
            for (int i=0; i < appInfos.size(); i++) {
                int curStatus = appInfos.get(i).getState();
                // && binds tighter than ||, so the test is (0 <= state < 5) || appstatus == 3. For
                // example, state 7 with appstatus 3 still sets the badge.
                if (curStatus < 5 && curStatus >= 0 || appInfos.get(i).getAppstatus()==3) {
                    hasDownload = true;
                }
            }
        }
        if (hasDownload) {
            mActionBar.setHasDownload(true);
        } else {
            mActionBar.setHasDownload(false);
        }
    }

    /**
     * 更新用户绑定手机状态
     */
    private void updateBindTelState() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // The badge shows only for a logged-in user with an empty phone number.
        if (userInfoManager.isLogin && TextUtils.isEmpty(userInfoManager.tel)) {
            mActionBar.setNoBindTel(true);
        } else {
            mActionBar.setNoBindTel(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_view;
    }

    @Override
    protected ViewGroup.LayoutParams createContentLayoutParams() {
        if (hideActionBar) {
            return null;
        } else {
            // The content area takes the full width and a height from LayoutUtils.getBarHeight.
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.getBarHeight(activity));
        }
    }

    @Override
    public void onDestroyView() {
        // 注销EventBus
        /* @see #onViewCreated(View, Bundle) */
        EventBus.getDefault().unregister(this);
        // Unregistering before super means no event handler runs against views that are being torn
        // down.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on the handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理返回数据，并在适配器中刷新数据
     */
    @Override
    @SuppressLint("CheckResult")
    public void onAppInfoLoaded(BmAppInfo result) {
        // Serves both refresh and load-more, so both spinners are finished whichever one started
        // the request.
        mProgressBar.hide();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (result.isReqResult()) {
            mFooterView.setVisibility(View.GONE);
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) { // 下拉刷新
                refreshLayout.setEnableLoadMore(true);
                tapTapList.clear();
            }
            if (result.getStatus() == -1) {
                ToastUtils.showTextRes(getContext(), R.string.connected_error);
            } else {
                if (result.getContent()!=null && result.getContent().getModules()!=null && result.getContent().getModules().size()>0) {
                    // No scheduler is given, so this runs synchronously. tapTapList, templateCode
                    // and templateItems are therefore all updated before the checks below. Modules
                    // are flattened into templates in order, and parseTemplate appends each
                    // template's items.
                    Flowable
                            .just(result.getContent().getModules())
                            .flatMap(Flowable::fromIterable)
                            .map((Function<BmHomeModules, List<BmHomeTemplates>>) this::extractTemplates)
                            .flatMap(Flowable::fromIterable)
                            .subscribe(this::parseTemplate);   // 同步
                }

                // More than 4 items with an empty last "chosen" template stops load-more and shows
                // the footer. The same happens when the reply has no modules. With 4 or fewer
                // items, load-more stops but no footer is shown. For example, 10 items gives the
                // footer and 3 items gives none.
                if (tapTapList.size() > 4 && TextUtils.equals("chosen", templateCode) && templateItems.size() <= 0) {
                    refreshLayout.setEnableLoadMore(false);
                    mFooterView.setVisibility(View.VISIBLE);
                } else if (tapTapList.size() > 4 && (result.getContent() == null || result.getContent().getModules() == null)) {
                    refreshLayout.setEnableLoadMore(false);
                    mFooterView.setVisibility(View.VISIBLE);
                } else if ((TextUtils.equals("chosen", templateCode) && templateItems.size() <= 0) || result.getContent() == null || result.getContent().getModules() == null) {
                    refreshLayout.setEnableLoadMore(false);
                }
                adapter.setData(tapTapList);
                if (tapTapList.size() <= 0) {
                    // Shows the empty view after a successful reply that leaves no items.
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        } else {
            // On failure, a toast is shown if content was already shown. Otherwise the full-page
            // load-failed view appears, and its retry listener reloads.
            if (homeTemplates != null && homeTemplates.size() > 0 && templateItems != null && templateItems.size() > 0) {
                ToastUtils.showTextRes(activity,R.string.network_connected_timeout);
            } else {
                mLoadLoseView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从模块中获取各种模版
     * @param modules 模块列表
     * @return 模版列表
     */
    private List<BmHomeTemplates> extractTemplates(BmHomeModules modules) throws Exception {
        pageModuleId = modules.getPageModuleId();
        if (modules.getTemplates()!=null) {
            // A null template list becomes an empty list, so the following flatMap emits nothing
            // for this module.
            homeTemplates = modules.getTemplates();
        } else {
            homeTemplates = new ArrayList<>();
        }
        return homeTemplates;
    }

    /**
     * 从模版中获取数据
     * @param template 模版
     */
    private void parseTemplate(BmHomeTemplates template) throws Exception {
        // Reset first, so a template without data leaves templateItems empty, which
        // onAppInfoLoaded reads as the end of the list.
        templateItems.clear();
        templateCode = template.getCode();
        if (template.getData()!=null && template.getData().size()>0) {
            templateItems = template.getData();
            Type type = new TypeToken<List<TapTapData>>(){}.getType();
            // Converted to List<TapTapData> through JsonUtils using a Gson TypeToken.
            templateItems = JsonUtils.convert(templateItems, type);
            if (TextUtils.equals("adv", template.getCode())) {
                for (int i=0; i < templateItems.size(); i++) {
                    // Marking ads with isAdv 1 keeps them out of the pinned ids that onCardAction
                    // sends.
                    templateItems.get(i).setIsAdv(1);
                }
            }
            tapTapList.addAll(templateItems);
        }
    }

    @Override
    public void onItemUpdated(DataObject<TapTapData> result) {
        if (result.isReqResult()) {
            TapTapData data = result.getContent();
            // Non-null content overwrites the clicked card in place. Null content removes the
            // card, showing the empty view if none remain.
            if (data !=null) {
                tapTapList.get(clickedPosition).updateAll(data);
                adapter.notifyItemChanged(clickedPosition);
                adapter.notifyDataSetChanged();
            } else {
                tapTapList.remove(clickedPosition);
                adapter.setData(tapTapList);
                adapter.notifyDataSetChanged();   //通知adapter数据源更新，刷新所有
                if (tapTapList.size() <= 0) {
                    mFooterView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        } else {
           ToastUtils.showTextRes(activity,R.string.network_connected_timeout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onAppInfoLoaded clear the list before adding the new page.
        page = 1;
        loadData();
        if (mActionBar != null) {
            mActionBar.setRandomHint();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before loadData so the request asks for the next page.
        page++;
        loadData();
    }

    /**
     * Shared by the offline and load-failed views. It hides both, shows the spinner and reloads
     * the current page.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOfflineView.setVisibility(View.GONE);
            mLoadLoseView.setVisibility(View.GONE);
            mProgressBar.show();
            loadData();
        }
    };
}

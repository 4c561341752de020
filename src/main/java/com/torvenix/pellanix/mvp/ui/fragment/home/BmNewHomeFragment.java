/*
 * Home feed screen that fills a RecyclerView with server-defined template modules, then keeps
 * paging a plain app list once a module marks the end. Template pages come back through
 * onTemplatesLoaded. Modules of order style 4 are flattened into single app rows, and some modules
 * are shuffled at most once a day. The scroll offset drives the search bar's alpha and the
 * HomeScollEvent posts. Sign-in and card data from the presenter and CacheHelper decide whether
 * the sign-in widget shows. Download callbacks keep the adapter rows and the search bar's download
 * dot current and send numbered reports through reportDownload. EventBus subscription is tied to
 * the view, from onCreateView to onDestroyView.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pellanix.basecommonlib.entity.HomeScollEvent;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.entity.UpdateInfo;
import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CacheHelper;
import com.pellanix.basecommonlib.utils.EmptyUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.google.gson.Gson;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.data.eventbus.SignSuccessEvent;
import com.torvenix.pellanix.data.model.appinfo.BamenPeasBean;
import com.torvenix.pellanix.data.model.appinfo.DoTask;
import com.torvenix.pellanix.data.model.appinfo.HotWordsInfo;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.BmNewHomeContract;
import com.torvenix.pellanix.mvp.presenter.BmNewHomePresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.EarnBeansCenterActivity;
import com.torvenix.pellanix.mvp.ui.adapter.BmNewHomePageAdapter;
import com.torvenix.pellanix.mvp.ui.dialog.LoginTipsDialog;
import com.torvenix.pellanix.mvp.ui.fragment.base.BaseObserverFragment;
import com.torvenix.pellanix.mvp.ui.interfaces.HomeScrollState;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageSearchView;
import com.torvenix.pellanix.mvp.ui.view.QianDaoView;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeRankItem;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.torvenix.pellanix.util.LayoutUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.util.PreferencesHelper;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.downframework.android.event.DownloadStatusEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.TimeSpUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.fennonor.utils.MODInstalledAppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的首页
 */
public class BmNewHomeFragment extends BaseObserverFragment implements View.OnClickListener, BmNewHomeContract.View, HomeScrollState, OnMultiPurposeListener, OnRefreshLoadMoreListener {

    /**
     * Sign-in widget. onSignInfo, onReceiveInfo, onStart and updateSign set its visibility, and a
     * tap on it or on its pop layout opens the earn-beans screen.
     */
    @BindView(R.id.view_sign_in)
    QianDaoView qianDaoView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.homePage_search)
    BmHomepageSearchView homePageSearch;
    /**
     * Bound through the R class of the com.torvenix.forum package rather than this module's R.
     */
    @BindView(com.torvenix.forum.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_main_welfare)
    ImageView mainWelfare;
    @BindView(R.id.id_iv_welfare_main_close)
    ImageView welfareClose;
    @BindView(R.id.id_rl_activity_main_welfare_container)
    RelativeLayout welfareContainer;
    private BmNewHomePageAdapter homeAdapter;
    private LoadService loadService;
    private UserSignInfo signInfo;
    private TaskReceiveInfo receiveInfo;
    private SuspensionBallInfo ballInfo;
    /**
     * Passed as the second argument of getHomeTemplates by requestData. loadMore and onRefresh set
     * it to true, and only onViewCreated sets it back to false.
     */
    private boolean loadingMore;
    /**
     * Counts LoginComplete deliveries, plus one extra from handleFirstLogin when user info still
     * holds its initial values. The login handler refetches sign data only once this exceeds 1.
     */
    private int loginCount;
    /**
     * Set when a download update reports state 3 or 6. The next state change that is not state 4
     * sends report 4 and clears it.
     */
    private boolean networkRetry;
    /**
     * Apps fetched after the template pages ran out. Its size picks the next app page in loadMore,
     * and a pull-to-refresh clears it.
     */
    private List<AppInfoEntity> appList;
    private Handler handler = new Handler();
    /**
     * Sent as "featureFlag" with every download report; onDownloadStateChange reassigns it on each
     * call.
     */
    private String featureFlag;
    /**
     * filter and dataId come from the first entry of the last template whose end-module flag is 1.
     * They select the app list that loadMore pages through after the templates end.
     */
    private String filter;
    private int dataId;
    /**
     * Preferences store named "downloadAppId" that maps an app id to its download URL. The start
     * report goes out only while an id has no stored value; onDownloadRemoved deletes the entry.
     */
    private PreferencesHelper downloadStore;
    private View emptyView;
    private BmNewHomeContract.Presenter presenter;
    /**
     * Template page number, starting at 1. loadMore advances it only after a successful load, and
     * onRefresh resets it.
     */
    private int page = 1;
    /**
     * Once true, loadMore stops asking for template pages and requests the app list instead;
     * onRefresh clears it.
     */
    private boolean endReached = false;
    /**
     * True while the scroll offset is 0. Only changes of this value post a HomeScollEvent.
     */
    private boolean atTop = true;
    private List<Object> templateData;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a template request returns null and cleared on a non-empty page, so the next
     * loadMore asks for the same page again.
     */
    private boolean lastLoadFailed;
    View.OnClickListener clickListener = v -> openEarnBeans(v);
    /**
     * Stays true until handleFirstLogin runs for a logged-in user after the first page loads.
     * Until then the LoginComplete handler does not fetch sign data.
     */
    private boolean firstLoad = true;
    /**
     * Gate for the download-success report: state 2 arms it and the first state-5 success disarms
     * it. It starts armed, so a success seen before any state 2 is still reported once.
     */
    boolean downloadStarted = true;

    @Override
    public boolean isAtTop() {
        return atTop;
    }

    /**
     * Posted 500 ms after each touch down or move so the banner resumes auto-scrolling if no
     * further move arrives. Touch up resumes it directly and removes the pending post.
     */
    private ResumeScrollTask scrollRunnable = new ResumeScrollTask();

    /**
     * Wraps refreshLayout in a LoadSir service. A tap on its error or timeout page goes through
     * reloadPage.
     */
    private void initLoadService() {
        loadService = LoadSir.getDefault().register(refreshLayout, (v) -> reloadPage(v));
    }

    /**
     * Shows the loading page, then refresh repeats the template request along with the hot-word
     * and peas requests.
     */
    private void reloadPage(View v) {
        //重试
        loadService.showCallback(LoadingCallback.class);
        refresh();
    }

    /**
     * The status bar spacer is as tall as the real status bar. fadeSearchAndIcon fades it together
     * with the search background.
     */
    @Override
    protected ViewGroup.LayoutParams getStatusBarParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.getStatusBarHeight(getActivity()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new BmNewHomePresenter(this, getContext());
        templateData = new ArrayList<>();
        appList = new ArrayList<>();
        homeAdapter = new BmNewHomePageAdapter(getContext(), templateData);
        // The adapter starts with no footer views; paging feedback comes from its load-more
        // module.
        homeAdapter.removeAllFooterView();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setOnMultiPurposeListener(this);
        // The refresh layout only handles pull-to-refresh. Paging runs through the adapter's
        // load-more listener set below.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offset estimated from the first visible row (see getScrollOffset). It sets the
                // search bar alpha on every scroll and feeds the top check below.
                int scrollOffset = getScrollOffset();
                //广告页图标和搜索框变色
                applyScrollAlpha(scrollOffset);
                boolean atTop = (scrollOffset == 0);
                // Posts only on a transition: flag 2 when the list comes back to offset 0, flag 1
                // when it leaves it.
                if (atTop != BmNewHomeFragment.this.atTop) {
                    BmNewHomeFragment.this.atTop = atTop;
                    if (BmNewHomeFragment.this.atTop) {
                        EventBus.getDefault().post(new HomeScollEvent(2));
                    } else {
                        EventBus.getDefault().post(new HomeScollEvent(1));
                    }
                }
            }
        });
        recyclerView.setAdapter(homeAdapter);
        //上拉加载
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Down and move pause the banner and re-post the resume task, so auto-scroll
                // restarts 500 ms after the last move unless an up arrives first.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        //禁止banner自动滑动
                        pauseAdapter();
                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        //尝试恢复banner自动滑动
                        resumeAdapter();
                        handler.removeCallbacks(scrollRunnable);
                        break;
                    default:
                        break;
                }
                // Returning false leaves all touches to the RecyclerView; this listener only
                // watches them.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        downloadStore = new PreferencesHelper(getActivity(), "downloadAppId");
        // Starts fully opaque. The first successful template page sets the alpha to 0, and
        // scrolling raises it again.
        fadeSearchAndIcon(1f);
        homePageSearch.setMyIcon(UserInfoManager.getInstance().avatar);
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        // The ad request is separate from the template request; its result arrives in onAdvLoaded.
        presenter.getAdvData(params);
        loadingMore = false;
        initLoadService();
        // The loading page stays up until onTemplatesLoaded shows success, an error or a timeout
        // for page 1.
        loadService.showCallback(LoadingCallback.class);
        requestData();
        // Sets the download dot from the download database before any download event arrives.
        refreshDownloadStatus();
        //点击启动更多福利
        mainWelfare.setOnClickListener(this);
        //点击关闭福利
        welfareClose.setOnClickListener(this);
        qianDaoView.setOnClickListener(clickListener);
        qianDaoView.getPopLayout().setOnClickListener(clickListener);
        // Inflated against the RecyclerView's parent but not attached. The adapter shows it only
        // when page 1 returns no templates.
        emptyView = getLayoutInflater().inflate(R.layout.view_default_page_collectlist_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Two phases: template pages until endReached, then app-list pages. In the first phase a
        // failed page is asked for again; for example, if page 2 fails, page stays 2 and the next
        // call re-requests page 2.
        if (!endReached) {
            //请求失败的情况下继续加载page不需要自增
            if (!lastLoadFailed) {
                page++;
            }
            loadingMore = true;
            presenter.getHomeTemplates(page, true);
        } else {
            // App pages hold 10 entries (see onAppsLoaded). For example, 23 loaded apps give 23 /
            // 10 + 1 = 3.
            int pageNum = appList.size() / 10 + 1;
            presenter.getAppList(filter, String.valueOf(dataId), pageNum);
        }

    }

    /**
     * 请求数据
     */
    @SuppressLint("CheckResult")
    private void requestData() {
        // The search bar is made visible 1500 ms later on the main thread. This happens on every
        // call, including each refresh.
        Flowable.timer(1500, TimeUnit.MILLISECONDS).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            showSearch(aLong);
        });
        // Uses the current page and loadingMore, so after a refresh it requests page 1 again.
        presenter.getHomeTemplates(page, loadingMore);
    }


    private void showSearch(Long aLong) throws Exception {
        if (null != homePageSearch) {
            homePageSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public reload: templates, hot words and the user's peas balance.
     */
    public void refresh() {
        requestData();
        presenter.getHotWords();
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        presenter.getPeasBean(params);
    }

    //签到点击查看更多
    private void openEarnBeans(View v) {
        TCAgent.onEvent(context, "");
        // The earn-beans screen is opened with "autoCheckIn" set to true.
        startActivity(new Intent(context, EarnBeansCenterActivity.class).putExtra("autoCheckIn", true));
    }

    /**
     * Alpha 0 makes the search background and status bar spacer transparent and 1 makes them
     * opaque. Callers pass values outside this range unchanged.
     */
    private void fadeSearchAndIcon(float fraction) {
        com.nineoldandroids.view.ViewHelper.setAlpha(homePageSearch.getBgView(), fraction);
        com.nineoldandroids.view.ViewHelper.setAlpha(statusBarView, fraction);
    }

    /**
     * Pull-to-refresh resets paging to template page 1, empties the app list and requests the ad
     * again. Hot words and peas are not refetched here, unlike refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        endReached = false;
        appList.clear();
        page = 1;
        loadingMore = true;
        presenter.getHomeTemplates(page, true);
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        presenter.getAdvData(params);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onHeaderReleased(RefreshHeader refreshView, int height, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader refreshView, int height, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader refreshView, boolean success) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader refreshView, boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    /**
     * Hides the search bar while the header is being pulled. It shows again once the state is
     * neither dragging, header nor finishing.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //下拉刷新的时候,隐藏搜索框
        if (newState.isDragging && newState.isHeader) {
            homePageSearch.setVisibility(View.GONE);
        }
        //下拉刷新完成之后,显示搜索框
        if (!newState.isDragging && !newState.isHeader) {
            if (!newState.isFinishing) {
                homePageSearch.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onFooterReleased(RefreshFooter refreshView, int height, int extendHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter refreshView, int height, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter refreshView, boolean success) {

    }

    @Override
    public void onFooterMoving(RefreshFooter refreshView, boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.bm_newhome_fragment;
    }

    /**
     * Re-checks the sign-in widget only while it is not GONE. If the user signed today, it hides
     * when the cached "receive_info" is empty or has isReceive 1 or 2. If not, it shows again when
     * the last sign info still offers points.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (qianDaoView.getVisibility() != View.GONE) {
            if (UserInfoManager.getInstance().signedToday) {
                TaskReceiveInfo receiveInfo = (TaskReceiveInfo) CacheHelper.get(getContext()).getAsObject("receive_info");
                if (EmptyUtils.isEmpty(receiveInfo) || receiveInfo.getIsReceive() == 1 || receiveInfo.getIsReceive() == 2) {
                    qianDaoView.setVisibility(View.GONE);
                }
            } else {
                if (signInfo != null) {
                    if (signInfo.getPointAmount() > 0) {
                        qianDaoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //用户信息
    @Subscribe
    public void updateUserInfo(UpdateInfo updateInfo) {
        // Reloads the avatar from UserInfoManager on any UpdateInfo post.
        homePageSearch.setMyIcon(UserInfoManager.getInstance().avatar);

    }

    @Subscribe
    public void updateSign(SignSuccessEvent event) {
        //签到后不显示按钮
        if (qianDaoView.getVisibility() != View.GONE) {
            // A successful sign-in hides the widget; only onSignInfo, onReceiveInfo or onStart can
            // show it again.
            qianDaoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null argument makes updateBindTelHint read the UserInfoManager singleton.
        updateBindTelHint((UserInfoManager) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BmHomeRankItem rankItem = new BmHomeRankItem(context);
        rankItem.closeHander();
    }

    /**
     * The search bar shows the bind-phone hint only for a logged-in user whose tel is empty.
     */
    private void updateBindTelHint(UserInfoManager um) {
        if (um == null) {
            um = UserInfoManager.getInstance();
        }
        //绑定手机账号没有绑定手机号显示提示
        if (um.loggedIn && TextUtils.isEmpty(um.tel)) {
            homePageSearch.setNoBindTel(true);
        } else {
            homePageSearch.setNoBindTel(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_main_welfare:
                //埋点
                TCAgent.onEvent(getContext(), "");
                //点击启动更多福利
                Intent intent = new Intent(getActivity(), BmWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Opens the web view at the ball's jump URL and passes the whole ball info as
                // "shareinfo". ballInfo is assigned in showSuspensionBall.
                bundle.putString("url", ballInfo.getJumpUrl());
                bundle.putSerializable("shareinfo", ballInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.id_iv_welfare_main_close:
                // Stays hidden until another SuspensionBallInfo with an icon is delivered.
                welfareContainer.setVisibility(View.GONE);
                break;
        }
    }


    //显示悬浮球
    @SuppressLint("CheckResult")
    private void showSuspensionBall(SuspensionBallInfo data) {
        // Missing data or an empty icon hides the container. Otherwise the info is kept for clicks
        // and the ball appears after 1500 ms on the main thread.
        if (EmptyUtils.isEmpty(data) || TextUtils.isEmpty(data.getIcon())) {
            welfareContainer.setVisibility(View.GONE);
        } else {
            ballInfo = data;
            Flowable.timer(1500, TimeUnit.MILLISECONDS).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                showWelfareBall(data, aLong);
            });

        }
    }

    private void showWelfareBall(SuspensionBallInfo data, Long aLong) throws Exception {
        welfareContainer.setVisibility(View.VISIBLE);
        welfareClose.setVisibility(View.VISIBLE);
        ImageLoader.load(this, data.getIcon(), mainWelfare, welfareContainer);
    }


    /**
     * 刷新用户信息
     *
     * @param loginComplete
     */
    @Subscribe(sticky = true)
    public void onEvent(LoginComplete loginComplete) {
        // 更新用户信息
        homePageSearch.setMyIcon(UserInfoManager.getInstance().avatar);
        loginCount++;
        UserInfoManager um = UserInfoManager.getInstance();
        //不是第一次打开首页  && 不是登录完成第一次调此方法
        if (!firstLoad && loginCount > 1) {
            //获取签到信息
            Map<String, Object> params = MD5Util.getPublicParams(getContext());
            presenter.getSignInfo(params);
            //获取月支周卡入口
            params.put("activityName", "2019-WeeklyMonthly-Card");
            presenter.getReceiveInfo(params);
        }
        //如果业务通信 完成 就把状态改为false
        if (loginComplete.complete) {
            updateBindTelHint(um);
            LoginTipsDialog.needShow = false;
        }
    }

    /**
     * 用户是否抢到红包 是否下载成功
     *
     * @param doTask
     */
    @Subscribe
    public void doTask(DoTask doTask) {
        // "grabredpacket" stores the parsed user points. If parsing fails, the exception is
        // swallowed and the points stay as they were. "download" does nothing.
        switch (doTask.getTaskCode()) {
            case "grabredpacket":
                try {
                    // 更新用户信息
                    int userPoints = Integer.parseInt(doTask.getUserPoints());
                    UserInfoManager.setPoints(userPoints);
                } catch (Exception e) {

                }

                break;
            case "download":

                break;
        }
    }

    @Override
    public void onTemplatesLoaded(List<BmHomeNewTemplates> templates) {
        // Both the load-more and pull-to-refresh indicators are stopped before the result is
        // examined, whatever the outcome.
        homeAdapter.getLoadMoreModule().loadMoreComplete();
        refreshLayout.finishRefresh();
        if (templates == null) {
            lastLoadFailed = true;
            // A failure on page 1 replaces the screen with a timeout page when there is no network
            // and an error page otherwise. A failure on a later page only marks the load-more
            // footer as failed.
            if (page == 1) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    //没有网络
                    loadService.showCallback(TimeoutCallback.class);
                } else {
                    //请求失败
                    loadService.showCallback(ErrorCallback.class);
                }
            } else {
                homeAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if (templates.size() == 0) {    //数据为空的时候 加载空视图
            // An empty page 1 shows the empty view inside the content. An empty later page ends
            // load-more.
            if (page == 1) {
                loadService.showSuccess();
                homeAdapter.setEmptyView(emptyView);

            } else {
                homeAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            lastLoadFailed = false;
            // Modules of order style 4 are replaced in place by their app entries. indexOf finds
            // each module's current slot because earlier expansions shift positions. For example,
            // [A, B(style 4, 3 apps), C] becomes [A, b1, b2, b3, C].
            List<Object> lis = new ArrayList<>();
            lis.addAll(templates);
            if (templates.size() > 0) {
                for (int i = 0; i < templates.size(); i++) {
                    BmHomeNewTemplates home = templates.get(i);
                    int at = lis.indexOf(home);
                    if (home.getOrderStyle() == 4) {
                        List<BmHomeAppInfoEntity> list = templates.get(i).getData();
                        lis.remove(at);
                        lis.addAll(at, list);
                    } else {
                        // Other modules may have their app data shuffled in place before display.
                        if (at < lis.size()) {
                            Object object = lis.get(at);
                            if (object instanceof BmHomeNewTemplates) {
                                BmHomeNewTemplates templates1 = (BmHomeNewTemplates) object;
                                shuffleIfRandom(templates1);
                            }
                        }
                    }
                }

                //判断page进行数据加载
                if (page == 1) {
                    //刷新首页广告数据
                    fadeSearchAndIcon(0);
                    loadService.showSuccess();
                    homeAdapter.setNewData(lis);
                    handleFirstLogin();
                } else {
                    homeAdapter.addData(lis);
                    homeAdapter.getLoadMoreModule().setPreLoadNumber(6);
                }
                //判断数据是否被请求完毕
                BmHomeNewTemplates homeTemplates = templates.get(templates.size() - 1);
                if (homeTemplates.getHasEndModule() == 1) {
                    endReached = true;
                    if (homeTemplates.getData() != null && homeTemplates.getData().size() > 0) {
                        dataId = (int) ((BmHomeAppInfoEntity) homeTemplates.getData().get(0)).getDataId();
                        filter = ((BmHomeAppInfoEntity) homeTemplates.getData().get(0)).getFilter();
                    }
                }
            } else {
                homeAdapter.getLoadMoreModule().loadMoreEnd(true);
            }

        }
    }

    /**
     * Shuffles only when randSort is 1, the data is non-empty and isReportDue says the statistics
     * type was already recorded today.
     */
    private void shuffleIfRandom(BmHomeNewTemplates template) {
        if (template.getRandSort() == 1) {
            List<BmHomeAppInfoEntity> data = template.getData();
            if (!EmptyUtils.isEmpty(data)) {
                if (isReportDue(template.getStatisticsType())) {
                    shuffle(data);
                }
            }
        }
    }

    /**
     * Swaps each position i with a random position in 0..size-1. It works on the template's own
     * list, so the adapter sees the new order.
     */
    private void shuffle(List<BmHomeAppInfoEntity> list) {
        for (int i = 0, size = list.size(); i < size; i++) {
            int index = (int) (Math.random() * size);
            BmHomeAppInfoEntity object = list.get(i);
            list.set(i, list.get(index));
            list.set(index, object);
        }
    }

    /**
     * 缓存首页数据
     *
     * @param templates
     */
    private void cacheHomeData(List<BmHomeNewTemplates> templates) {
        if (getActivity() != null) {
            CacheHelper.get(getActivity().getApplication()).put("homeOneData", (Serializable) templates, 10 * 60);
        }

    }

    /**
     * 首页广告
     */
    @Override
    public void onAdvLoaded(AdvContentData advImages) {
        // Only the first data entry of the first template is used, and it is handed to
        // MainActivity.showPeacockAdv. The cast requires the host activity to be MainActivity.
        if (advImages != null && advImages.getTemplates() != null && advImages.getTemplates().size() > 0 && advImages.getTemplates()
                .get(0) != null) {
            if (advImages.getTemplates().get(0).getData() != null && advImages.getTemplates().get(0).getData().size() > 0) {
                //主Activity
                ((MainActivity) getActivity()).showPeacockAdv(advImages.getTemplates().get(0).getData().get(0));
            }
        }
    }

    /**
     * 首次打开首页并且是登录状态过滤次数
     */
    private void handleFirstLogin() {
        // Runs after each successful page 1. It acts only while firstLoad is true and the user is
        // logged in: it fetches sign and card data, then clears firstLoad so later page-1 loads
        // skip it. When user id, name or token still hold initial values, it bumps loginCount so
        // the next LoginComplete passes the count check.
        UserInfoManager um = UserInfoManager.getInstance();
        //打开首页第一次打开&&登录状态 才会调签到，周月卡接口
        if (firstLoad && um.loggedIn) {
            //获取签到信息
            Map<String, Object> params = MD5Util.getPublicParams(getContext());
            presenter.getSignInfo(params);
            //获取月支周卡入口
            params.put("activityName", "2019-WeeklyMonthly-Card");
            presenter.getReceiveInfo(params);

            //初始值都是-1
            if (um.userId == -1 || TextUtils.isEmpty(um.userName) || TextUtils.isEmpty(um.token)) {
                loginCount++;
            }
            firstLoad = false;
        }
    }


    @Override
    public void onPeasBean(BamenPeasBean peasBean) {
        // Stores the amount as the user's points and posts the UserInfoManager instance so
        // subscribers can refresh.
        if (peasBean != null) {
            // 更新用户信息
            UserInfoManager.setPoints(peasBean.getAmount());
            EventBus.getDefault().post(UserInfoManager.getInstance());
        }
    }

    @Override
    public void onSignInfo(UserSignInfo signInfo) {
        this.signInfo = signInfo;

        // Positive pointAmount means today's sign-in is still open: the widget shows the streak
        // and the amount, and signedToday is cleared. Otherwise signedToday is set. The widget
        // then hides when no card info is held or the card has isReceive 1 or 2, and keeps its
        // current visibility for other values.
        if ((signInfo != null) && signInfo.getPointAmount() > 0) {
            qianDaoView.setVisibility(View.VISIBLE);
            UserInfoManager.setSignedToday(false);
            qianDaoView.setUpText(signInfo.getContinueSignDay());
            qianDaoView.setDownText(signInfo.getPointAmount(), 0);
        } else {
            UserInfoManager.setSignedToday(true);
            if (EmptyUtils.isEmpty(receiveInfo)) {
                qianDaoView.setVisibility(View.GONE);
            } else {
                if (receiveInfo.getIsReceive() == 1 || receiveInfo.getIsReceive() == 2) {
                    qianDaoView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onReceiveInfo(TaskReceiveInfo taskReceiveInfo) {
        // isReceive 0 means an unclaimed card. It is cached as "receive_info" for onStart, and the
        // widget is shown. With no sign info, or sign info that has points other than 0, the card
        // text gets the first unclaimed value. With zero points, the lower line shows that value
        // in mode 1 and the upper line shows the streak.
        if (taskReceiveInfo != null) {
            receiveInfo = taskReceiveInfo;
            if (taskReceiveInfo.getIsReceive() == 0) {
                if (!EmptyUtils.isEmpty(getContext())) {
                    CacheHelper.get(getContext()).put("receive_info", taskReceiveInfo);
                }
                qianDaoView.setVisibility(View.VISIBLE);
                if (EmptyUtils.isEmpty(signInfo) || signInfo.getPointAmount() != 0) {
                    if (!EmptyUtils.isEmpty(taskReceiveInfo.getUnclaimedValues()) && taskReceiveInfo.getUnclaimedValues().size() > 0) {
                        qianDaoView.setCardText(taskReceiveInfo.getUnclaimedValues().get(0));
                    }
                } else {
                    if (!EmptyUtils.isEmpty(taskReceiveInfo.getUnclaimedValues()) && taskReceiveInfo.getUnclaimedValues().size() > 0) {
                        qianDaoView.setDownText(taskReceiveInfo.getUnclaimedValues().get(0), 1);
                    }
                    qianDaoView.setUpText(signInfo.getContinueSignDay());
                }

            }
        } else {
            // A null result drops the cached card info and only refreshes the streak text.
            if (!EmptyUtils.isEmpty(getContext())) {
                CacheHelper.get(getContext()).remove("receive_info");
            }
            if (!EmptyUtils.isEmpty(signInfo)) {
                qianDaoView.setUpText(signInfo.getContinueSignDay());
            }
        }
    }

    //获取悬浮球福利信息
    @Subscribe(sticky = true)
    public void getBallInfo(SuspensionBallInfo ballInfo) {
        showSuspensionBall(ballInfo);
    }

    @Override
    public void onHotWords(List<HotWordsInfo> hotWordsInfoList) {
        // Hot words are cached as JSON under "hot_words" before the search bar picks a random
        // hint.
        if (hotWordsInfoList != null && hotWordsInfoList.size() > 0 && getActivity() != null) {
            // 缓存热词
            CacheHelper.get(getActivity()).putString("hot_words", new Gson().toJson(hotWordsInfoList));
            homePageSearch.setRandomHint();
        }
    }


    @Override
    public void onAppsLoaded(List<AppInfoEntity> apps) {
        // With a network, a null result fails load-more. A list is appended to both appList and
        // the adapter, and fewer than 10 items (for example 7) ends paging. Without a network,
        // only a null or empty result marks failure; a non-empty list is not added.
        homeAdapter.getLoadMoreModule().loadMoreComplete();
        if (BmNetWorkUtils.isNetworkAvailable()) {  //网络正常
            if (apps == null) {  //数据回传失败
                homeAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                appList.addAll(apps);
                homeAdapter.addData(apps);
                if (apps.size() == 0 || apps.size() < 10) {
                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            if (apps == null || apps.size() == 0) {   //网络异常需要解决无网情况下数据出现空数据的问题
                homeAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }


    @Override
    public void onDownloadUpdate(Object rawItem) {
        AppInfo item = (AppInfo) rawItem;
        // States 3 and 6 arm the network-retry report sent by onDownloadStateChange.
        if (item.getState() == 3 || item.getState() == 6) {
            networkRetry = true;
        }
        // Only apps whose id is in AppCache have rows in this adapter to update.
        if (com.torvenix.downframework.data.AppCache.isContainId(item.getAppid())) {
            homeAdapter.updateAppItem(item);
        }
    }


    @Subscribe
    public void onEvent(DownloadStatusEvent event) {
        // Any download status change re-scans the database for the dot.
        refreshDownloadStatus();        //更新下载图标的状态
    }

    // 延时服务供检测安装成功/失败
    @Subscribe
    public void onEvent(com.torvenix.downframework.android.event.InstallCheckEvent event) {
        // The event's data is cast to AppInfo and checked 140 seconds later.
        scheduleDownloadReport((AppInfo) event.data);
    }

    /**
     * One app in state 0 to 4, or with appstatus 3, is enough to show the dot; the scan stops at
     * the first match. A null list counts as all done and clears the dot.
     */
    private void refreshDownloadStatus() {
        BMDownloadService downloadService = BMDownloadService.getInstance(context.getApplicationContext());
        boolean allDone = true;
        List<AppInfo> dbApps = downloadService.getAllAppInfo();
        if (dbApps != null) {
            for (int i = 0; i < dbApps.size(); ++i) {
                int state = dbApps.get(i).getState();
                if ((state < 5 && state >= 0) || dbApps.get(i).getAppstatus() == 3) {
                    allDone = false;
                    break;
                }
            }
        }
        if (!allDone) {   //有未完成的下载,设置蓝点
            homePageSearch.setHasDownload(true);
        } else {   //没有未完成的下载,不设置蓝点
            homePageSearch.setHasDownload(false);
        }
    }


    //下载完成后140秒判断是否安装成功
    @SuppressLint("CheckResult")
    public void scheduleDownloadReport(AppInfo item) {
        // Without observeOn, the check runs on the timer's RxJava scheduler rather than the main
        // thread.
        Flowable.timer(140, TimeUnit.SECONDS).subscribe(aLong -> reportInstallFailure(item, aLong));
    }

    /**
     * Report 5 is sent only when the package name is non-empty and neither installed-app check
     * finds the package.
     */
    private void reportInstallFailure(AppInfo item, Long aLong) throws Exception {
        String packageName = item.getApppackagename();
        if (!TextUtils.isEmpty(packageName)) {
            boolean isInstalled = com.torvenix.downframework.utils.AppUtils.isInstalled(context, packageName);
            boolean canSuccess = MODInstalledAppUtils.isAppInstalled(packageName);
            if (!isInstalled && !canSuccess) {
                BmLogUtils.log("app_download", "下载安装失败上报--" + item.getAppid() + ":" + item.getApppackagename() + ":" + packageName);
                reportDownload(item, 5);
            }
        }
    }

    @Override
    public int onDownloadStateChange(Object rawItem) {
        AppInfo item = (AppInfo) rawItem;
        // Report codes sent from this method: 4 network retry, 1 download start, 2 download
        // success, 3 or 6 install done. It returns 0 in every case.
        if (networkRetry && item.getState() != 4) {
            BmLogUtils.log("app_download", "下载重试网络断开上报--" + item.getAppid());
            reportDownload(item, 4);
            networkRetry = false;
        }
        // 统计统计埋点
        if (TextUtils.equals("1", item.getSign())) {
            featureFlag = "";
        } else {
            featureFlag = "";
        }
        if (com.torvenix.downframework.data.AppCache.isContainId(item.getAppid())) {
            homeAdapter.refreshAppItem(item);
        }
        // 下载开始上报
        if ((item.getState() == 0 || item.getState() == 1) && (item.getAppstatus() == 0 || item.getAppstatus() == 3)) {
            // States 0 or 1 with appstatus 0 or 3 send the start report only while the stored
            // value for the id is "-1". Storing the URL stops repeats for the same id.
            if (downloadStore.get((int) item.getAppid()).equals("-1")) {
                downloadStore.put(String.valueOf(item.getAppid()), item.getDownloadUrl());
                BmLogUtils.log("app_download", item.getAppid() + "");
                reportDownload(item, 1);
            }
        }
        if (item.getState() == 2) {
            downloadStarted = true;
        }
        // 下载成功上报
        if (item.getState() == 5 && (item.getAppstatus() == 0 || item.getAppstatus() == 1)) {
            if (downloadStarted) {
                downloadStarted = false;
                BmLogUtils.log("app_download", "下载成功上报--" + item.getAppid());
                reportDownload(item, 2);
            }
        }

        // 安装完成上报
        if (item.getState() == 5 && item.getAppstatus() == 2) {
            BmLogUtils.log("app_download", "下载安装成功上报--" + item.getAppid());
            // Install completion is reported as 6 when timeseconds is 6 and as 3 otherwise.
            if (item.getTimeseconds() == 6){
                reportDownload(item, 6);
            }else {
                reportDownload(item, 3);
            }
        }
        return 0;
    }

    @Override
    public void onDownloadRemoved(Object rawItem) {
        AppInfo item = (AppInfo) rawItem;
        // Removal refreshes the row, forgets the start-report marker so a new download reports its
        // start again, and recomputes the dot.
        homeAdapter.refreshAppItem(item);
        BmLogUtils.log("app_download", item.getAppname() + item.getState());
        downloadStore.remove(String.valueOf(item.getAppid()));
        refreshDownloadStatus();
    }

    private void applyScrollAlpha(float scrollOffSet) {
        float fraction;
        // Reaches full opacity at 500 px of scroll; for example, an offset of 250 gives 0.5.
        // Offsets beyond 500 pass values above 1.
        fraction = scrollOffSet / 500f;
        fadeSearchAndIcon(fraction);
    }

    public void scrollToTop() {
        // Guards against a call before the view is bound.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public View getQianDaoView() {
        return qianDaoView;
    }

    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // Assumes every row above the first visible one has that row's height. For example,
        // position 2 with height 300 and top -100 gives 2 * 300 + 100 = 700.
        return firstVisibleItemPosition * firstVisibleChild.getHeight() -
                firstVisibleChild.getTop();
    }

    //被外部调用的方法,不用私有化
    public void reportDownload(AppInfo item, int operation) {
        // App id -10 is never reported.
        if (item.getAppid() == -10) {
            return;
        }

        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("appId", item.getAppid());
        params.put("reportFlag", operation);
        params.put("userId", UserInfoManager.getInstance().userId);
        params.put("featureFlag", featureFlag);
        presenter.reportDownload(params);
    }

    /**
     * Returns true when the time stored under this key is on the same day as now, without updating
     * it. Otherwise it stores now and returns false, so the first check of a new day is false and
     * later checks that day are true.
     */
    private boolean isReportDue(String packageName) {
        long tagTime = TimeSpUtils.getTime(packageName);
        long nowTime = System.currentTimeMillis();
        if (DateUtils.isSameDay(tagTime, nowTime)) {
            return true;
        } else {
            TimeSpUtils.putTime(packageName, nowTime);
            return false;
        }
    }

    public void pauseAdapter() {
        if (homeAdapter != null) {
            homeAdapter.setViewPagerAutoScroll(false);
        }

    }

    public void resumeAdapter() {
        if (homeAdapter != null) {
            homeAdapter.setViewPagerAutoScroll(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is created and unregisters in onDestroyView, so the
        // subscribers, sticky ones included, live only with the view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScoll(HomeScollEvent event) {
        // Only flag 3 scrolls to the top. Flags 1 and 2, which this fragment posts itself, are
        // ignored here.
        if (event.flag == 3) {
            scrollToTop();
        }
    }

    //恢复banner图自动循环
    class ResumeScrollTask implements Runnable {
        @Override
        public void run() {
            resumeAdapter();
        }
    }

}

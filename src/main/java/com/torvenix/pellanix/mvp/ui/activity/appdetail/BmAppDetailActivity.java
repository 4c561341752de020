/*
 * Shows the detail page of one game, identified by an appId taken from the intent extras or, when
 * the intent carries a URI, from its appId query parameter. initView first renders any copy of the
 * detail cached in ACache. It then asks BmAppDetailPresenter for the detail
 * (appDetailsNoPeriphery) and the surrounding data (surroundInfo), while BoradDetailPresenterImpl
 * loads the forum; each of these callbacks may add tabs to the parallel titles, number and
 * fragments lists and refresh the pager and indicator. The bottom bar switches among the download
 * button, the edition chooser, the comment button and the appointment button, according to the
 * selected tab, the AppInfo download state and whether the game is an upcoming one. Download
 * progress arrives through updateProgress, handleExcption and EventBus events, and appointments
 * need calendar permission before a reminder is written.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.melvoto.constant.AtConstants;
import com.melvoto.utils.DataFormatUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.AbnormalWelfareDialog;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.entity.AppPackageHEntity;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.ActivityManager;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DensityUtil;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.AddDiscussActivity;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.pellanix.greendaolib.bean.AuditPostTable;
import com.pellanix.greendaolib.db.AuditPostTableDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.AppBtExtendEntity;
import com.torvenix.pellanix.data.appdetails.AppCountEntity;
import com.torvenix.pellanix.data.appdetails.AppDetailEntity;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.AppVideoEntity;
import com.torvenix.pellanix.data.appdetails.DiscountAndAmountInfo;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;
import com.torvenix.pellanix.data.eventbus.ReplySuccessEvent;
import com.torvenix.pellanix.data.eventbus.UpdateDownloadEvent;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.BmAppDetailContract;
import com.torvenix.pellanix.mvp.contract.NewGameAppointmentContract;
import com.torvenix.pellanix.mvp.presenter.BmAppDetailPresenter;
import com.torvenix.pellanix.mvp.presenter.NewGameAppointmentPresenter;
import com.torvenix.pellanix.mvp.ui.activity.LoadingActivity;
import com.torvenix.pellanix.mvp.ui.activity.appsharedetail.ReportShareActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseObserverFragmentActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.TimeLimitTaskActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BindTelActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.pellanix.mvp.ui.adapter.BmDynamicPageAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.AppDetailTailFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.AppGiftTabFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.CommentFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.CommunityFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.DetailTransactionFragment;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailHeaderView;
import com.torvenix.pellanix.util.CalendarReminderUtils;
import com.torvenix.pellanix.util.CreatShortcutUtil;
import com.torvenix.pellanix.util.MediaUtils;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.util.RomUtil;
import com.torvenix.pellanix.util.UmengShareUtil;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.DownUtil;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.torvenix.mediaplayer.dkplayer.FullScreenRotateMatchController;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.fennonor.home.ListAppsActivity;
import com.fennonor.utils.MODInstalledAppUtils;
import com.fennonor.utils.Mod64Utils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应用详情
 */
@Route(path = "/app/BmAppDetailActivity")
public class BmAppDetailActivity extends BaseObserverFragmentActivity implements BoradDetailView, OnVideoViewStateChangeListener, BmAppDetailContract.View, NewGameAppointmentContract.View,
        MediaUtils.OnLoadVideoImageListener, UMShareListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to EasyPermissions for the calendar request; onPermissionsGranted and
     * onPermissionsDenied match on it to tell the appointment flow apart from other permission
     * results.
     */
    private static final int RC_CALENDAR_PERM = 123;
    /**
     * Both read and write calendar permissions are requested together, because
     * CalendarReminderUtils must both add and remove the launch reminder.
     */
    private static final String[] CALENDAR_PERM = {"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"};
    @BindView(R.id.home_detail_title)
    BamenActionBar homeDetailTitle;
    @BindView(com.torvenix.forum.R.id.view_line)
    View viewLine;
    @BindView(R.id.home_detail_collection)
    TextView collectView;

    @BindView(R.id.home_detail_share)
    TextView homeDetailShare;

    @BindView(R.id.home_details_magic)
    MagicIndicator homeDetailsMagic;

    @BindView(R.id.home_detail_vp)
    ViewPager homeDetailVp;

    @BindView(R.id.id_homepageDetail_headView)
    BmHomepageDetailHeaderView headerView;

    @BindView(R.id.id_ll_homepageDetail_editorRecommendContainer)
    LinearLayout editorRecommendContainer;

    @BindView(R.id.id_tv_homepageDetail_editorRecommendContent)
    TextView editorRecommendContent;

    /**
     * Main download and progress button; setAppStatus, updateDownloadStatus and handleExcption
     * push AppInfo state and progress into it, and its click listener starts or resumes the
     * download.
     */
    @BindView(R.id.id_detail_bottom_down)
    public BmDetailProgressButton detailBottomDown;

    /**
     * Appointment button, made visible only where mNewGame is true; its label and background
     * follow mState.
     */
    @BindView(R.id.id_detail_bottom_appointment)
    Button bottomAppointment;

    @BindView(R.id.id_detail_bottom_comment)
    Button bottomComment;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    /**
     * Single-button bottom bar holding the download button; it and linearDownloadingMode are
     * toggled as a pair so that, in the branches of this class, one is shown and the other hidden.
     */
    @BindView(R.id.linear_bottom_down)
    LinearLayout linearBottomDown;
    /**
     * Alternative bottom bar, shown in place of linearBottomDown only when the package has a speed
     * URL, the AppInfo is at state -1 with appstatus 0, and there is no H5 download URL.
     */
    @BindView(R.id.linear_downloading_mode)
    LinearLayout linearDownloadingMode;
    @BindView(R.id.detail_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.dk_player)
    VideoView mVideoView;
    /**
     * Video controller, created anew by setData each time a video URL is present; it stays null
     * for games without a video, so onLoadImage checks it before use.
     */
    FullScreenRotateMatchController mController;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.relative_time_task)
    LinearLayout relativeTimeTask;
    @BindView(R.id.tv_task_type)
    TextView mTvTaskType;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_reward)
    TextView tvTaskReward;
    @BindView(R.id.relative_progress)
    RelativeLayout relativeProgress;
    @BindView(R.id.tv_modification_characteristics)
    ExpandableTextView mTvModificationCharacteristics;
    @BindView(R.id.relative_reminder)
    RelativeLayout relativeReminder;
    @BindView(R.id.tv_vouchers_count)
    TextView tvVouchersCount;
    @BindView(R.id.linear_vouchers)
    LinearLayout mLinearVouchers;
    @BindView(R.id.btn_official_edition)
    Button btnOfficialEdition;
    @BindView(R.id.btn_accelerated_edition)
    Button btnAcceleratedEdition;
    /**
     * Container shared by the voucher row, the abnormal-welfare row and the time-limited task row;
     * setHeadData and setTaskData make it visible whenever one of those rows has content.
     */
    @BindView(R.id.constraint_vouchers_time_task)
    LinearLayout mConstraintVouchersTimeTask;
    @BindView(R.id.tv_reminder)
    TextView mTvReminder;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.relative_characteristic)
    RelativeLayout relativeCharacteristic;
    @BindView(R.id.tv_modification_title)
    TextView tvModificationTitle;
    /**
     * Hint shown by showMod64Hint once the installed package is confirmed to be 64-bit; showing it
     * also adds 52dp to the pager's bottom margin.
     */
    @BindView(R.id.mod_64_hint)
    View mod64Hint;
    @BindView(R.id.linear_abnormal_welfare)
    LinearLayout mLinearAbnormalWelfare;
    @BindView(com.torvenix.forum.R.id.tv_abnormal_welfare)
    TextView mTvAbnormalWelfare;
    @BindView(com.torvenix.forum.R.id.view_abnormal_welfare)
    View mViewAbnormalWelfare;
    @BindView(R.id.view_interval)
    View mViewInterval;
    @BindView(R.id.btn_playing)
    Button btnPlaying;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.tv_add_shortcut)
    TextView tv_add_shortcut;
    @BindView(R.id.iv_addPost)
    ImageView ivAddPost;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;

    /**
     * Set on every onResume from the draft table; onActivityResult reads it after real-name
     * checking to decide whether to offer loading the draft.
     */
    private boolean isLoadDraft; //判断是否有草稿
    /**
     * Becomes true after the first playback completes; from then on a freshly prepared video takes
     * its mute state from the controller instead of always starting muted.
     */
    boolean playComplete; //播放是否完成
    /**
     * Tab titles; index i of titles, number and fragments always describe the same tab, so every
     * insertion or replacement must touch all three lists at the same index.
     */
    List<String> titles;
    /**
     * Count text shown under each tab title, produced by getLongToString or left empty for a forum
     * with no posts.
     */
    List<String> number;
    private BmDynamicPageAdapter mDynamicPageAdapter;
    private List<Fragment> fragments;
    /**
     * Last detail entity shown, from the cache or the network; null means nothing has been
     * rendered yet, which http and the detail callback use to choose an error layout and
     * appDetailsNoPeriphery uses to decide whether to send the cached version.
     */
    private AppInfoEntity infoEntity;
    private AppDetailTailFragment detailTailFragment;
    /**
     * Android package of the game; setData replaces a missing one with an empty AppPackageEntity
     * so later getters do not throw, but it stays null until setData first runs.
     */
    private AppPackageEntity appPackage;
    private BoradDetailPresenterImpl presenter;
    private ForumsInfo.ForumModel mCommunityDate; //社区信息
    private String mCurrAppName;//当前游戏名字
    private AppVideoEntity appVideo;//视频信息
    private CommentFragment commentFragment;
    /**
     * Game entity, replaced with an empty AppEntity by setData when the response has none; click
     * handlers and callbacks read it without null checks, so they assume setData has run.
     */
    AppEntity app;
    private boolean isCollected;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Subscription values from getNewAppSubscription; mState 1 means the user has booked, and
     * changeAppointState flips it between 1 and 0 after a successful request.
     */
    private int mSubscriptionUsers;
    private String mCurrAppDate;
    private int mState;
    private BmAppDetailContract.Presenter appDetailPresenter;
    private NewGameAppointmentContract.Presenter mAppointmentPresenter;
    /**
     * Read once in initView; it selects the login, install and phone checks in the comment click
     * handler and the comment label in setAppStatus.
     */
    private int status;//游戏状态
    private CommunityFragment mInstance;
    /**
     * True when setData hides the download button because the game only has an H5 version; share()
     * then asks for the H5 share target.
     */
    private boolean playIsShow;//畅玩模式是否已经显示
    private AuditPostTableDao postDao;
    private AuditPostTable postTable;
    private boolean mModInto;
    private String appId;
    private String task;
    /**
     * Origin tag from the extras; only the values "mod_t" and "mod_l" let modAutoInstallApp post
     * its install messages.
     */
    private String mod_t;
    private String formModGame;
    /**
     * Compared with "h5_game_page" throughout the class; when it matches, the page requests H5
     * resources, hides package size and treats the AppInfo as an H5 game (appstatus 4).
     */
    private String mH5GameFlag;//跳转h5游戏详情页数据源

    private AppPackageHEntity mAppPackageH5;
    /**
     * Set when the activity was launched from a URI; back navigation then also starts
     * LoadingActivity, and the bottom-download analytics event is skipped.
     */
    private boolean openedFromUri = false;
    private boolean mNewGame;
    private DiscountAndAmountInfo mDiscountAndAmountInfo;
    /**
     * Surrounding data, null until surroundInfo arrives; setData reads it to build the gift and
     * transaction tabs and comment count, so the result depends on which of the two responses
     * comes first.
     */
    private PeripheralInformationEntity mInformationEntity;
    private LoadService loadService;
    private List<TaskInfosEntity> mTaskInfo;
    /**
     * Abnormal-welfare keyword stored by setHeadData; setTaskData reads it, so the task row only
     * honours it if the detail was rendered before the surrounding data arrived.
     */
    private String welfareKeyword;
    /**
     * Version of the cached detail, read back from the "<appId>version" cache key in
     * appDetailsNoPeriphery; it keeps its previous value when that key is empty.
     */
    long resultVersion = 0L;

    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        // Registers the page with ActivityManager; onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);
        getApplicationContext();
        //status 1是未登录，2是已登录没安装游戏，3是已登录安装游戏
        status = btnStatusOrDownLoadStatus();
        // Draft DAO, queried in onResume for the draft row with id 1.
        postDao = BamenDBManager.getInstance().getDaoSession().getAuditPostTableDao();
        appDetailPresenter = new BmAppDetailPresenter(this);
        mAppointmentPresenter = new NewGameAppointmentPresenter(this, this);
        //下载按钮初始化状态
        detailBottomDown.setType("blue");
        //取出游戏id
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; without them appId stays null unless the intent URI supplies one,
        // and request() then sends nothing.
        if (bundle != null) {
            appId = bundle.getString("appId");
            mod_t = bundle.getString("mod_t");//从哪跳转过来的
            task = bundle.getString("task");
            mModInto = bundle.getBoolean("modInto", false);//是否来自于修改器
            mH5GameFlag = bundle.getString("h5_game_page");//是否来自于h5游戏页面
        }
        // Must run before any setData call, because it creates the titles, number and fragments
        // lists that setData appends to.
        initViewActionBar();
        Uri uri = getIntent().getData();
        // A URI appId overrides the one from the extras, so the order of these two blocks decides
        // which source wins.
        if (uri != null) {
            appId = uri.getQueryParameter("appId");
            openedFromUri = true;
        }
        // Creates loadService; this has to happen before the cached-data path below, which calls
        // loadService.showSuccess.
        onLoadOnClick();
        //缓存获取游戏对象
        infoEntity = (AppInfoEntity) ACache.get(this).getAsObject(appId);
        // A cached entity is drawn at once so the page is not blank while the network request is
        // in flight; the response later replaces it.
        if (infoEntity != null) {
            //隐藏重新加载和错误界面
            loadService.showSuccess();
            setData(infoEntity);
            if (!BmNetWorkUtils.isConnected()) {
                BMToast.show(this, "网络已断开");
            }
        }
        //视频模块
        int screenWidth = DisplayUtils.getScreenWidthPixels(this) - DisplayUtils.dp2px(this, 30);
        FrameLayout.LayoutParams param;
        // A non-positive width falls back to a fixed 184dp height.
        if (screenWidth > 0) {
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
        } else {
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 184));
        }
        mVideoView.setLayoutParams(param);
        //初始化社区数据
        initCommunityDate();
        //请求游戏接口
        getHomepageDetailData();
        //点击事件
        onclick();
    }

    /*加载失败监听*/
    private void onLoadOnClick() {
        // Pressing the error layout's reload shows the loading layout and sends both detail
        // requests again.
        loadService = LoadSir.getDefault().register(mRelativeLayout, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
    }

    /*获取数据的方法*/
    private void http() {
        //没有缓存且无网络时立即显示提示
        if (ObjectUtils.isEmpty(this.infoEntity)) {
            if (!BmNetWorkUtils.isConnected()) {
                LoadSirUtils.showBackImageView(this, loadService, 2, true);
            }
        }
        //请求游戏详情数据
        request();
    }

    /**
     * Sends two independent requests, the detail without surrounding data and the surrounding data
     * itself; their callbacks can arrive in either order.
     */
    public void request() {
        if (!TextUtils.isEmpty(appId)) {
            appDetailsNoPeriphery();
            Map<String, Object> params = MD5Util.getPublicParams(this);
            // A non-numeric appId is sent as 0.
            params.put("appId", CommonUtils.getStringToLong(appId, 0));//必填，应用id
            if ("h5_game_page".equals(mH5GameFlag)) {
                //必填，app包含哪些类型的资源
                params.put("includes", "h5");
            } else {
                params.put("includes", "android");
            }
            appDetailPresenter.surroundInfo(params);
        }
    }

    /**
     * Creates the three empty tab lists and wires the download-manager button; the report button
     * is wired later in onclick.
     */
    private void initViewActionBar() {
        titles = new ArrayList<>();
        number = new ArrayList<>();
        fragments = new ArrayList<>();
        homeDetailTitle.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        homeDetailTitle.setMiddleTitle(getString(R.string.gamedetail), com.mobgi.ads.lib.R.color.black);
        homeDetailTitle.setRightBtnResource(R.drawable.ic_download_black);
        homeDetailTitle.setRightBtn2Resource(R.drawable.ic_report_black);
        homeDetailTitle.getRightBtn().setOnClickListener(v -> startActivity(new Intent(this, DownloadManagerActivity.class)));
    }

    /**
     * The "1" and "" arguments are passed as they stand; the presenter answers through
     * showBoradInfo, which may add the community tab.
     */
    private void initCommunityDate() {
        presenter = new BoradDetailPresenterImpl(appId, "1", "", this, this);
        presenter.initialized();
    }

    private void getHomepageDetailData() {
        http();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the draft row with id 1 is checked; a missing row means no draft.
        postTable = postDao.queryBuilder().where(AuditPostTableDao.Properties.Id.eq(1)).unique();
        if (postTable == null) {
            isLoadDraft = false;
        } else {
            // The draft counts as present when it has a name or content, or any attached app,
            // image or video.
            if (postTable.getPost_name() != null || postTable.getPost_content() != null || (postTable.getAuditApps() != null && postTable.getAuditApps().size() > 0) || (postTable.getAuditImages() != null && postTable.getAuditImages().size() > 0) || (postTable.getAuditVideos() != null && postTable.getAuditVideos().size() > 0)) {
                isLoadDraft = true;
            } else {
                isLoadDraft = false;
            }
        }
        //草稿箱动态
        Message message = new Message();
        // Message -1005 is posted on EventBus on every resume, after the draft flag is refreshed.
        message.what = -1005;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player managed by VideoViewManager, so playback stops whenever the page
        // leaves the foreground.
        VideoViewManager.instance().release();
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_game_details_page);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen; only when it
        // declines does the activity go back.
        if (!VideoViewManager.instance().onBackPressed()) {
            super.onBackPressed();
        }
        //Mod标题栏返回
        if (openedFromUri) {
            startActivity(new Intent(this, LoadingActivity.class));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are swallowed, and onBackPressed runs only
        // on the up event, so one press triggers it once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showBoradInfo(ForumsInfo info) {
        this.mCommunityDate = info.data;
        // Adds the community tab only when the game is loaded, its forum switch is "on", forum
        // data exists and the tab is absent; setData has the mirror check, so the tab appears
        // whichever response arrives last.
        if (app != null && TextUtils.equals("on", app.getForumSwitch()) && mCommunityDate != null && !titles.contains("社区")) {
            titles.add("社区");
            // A post count of "0" leaves the label empty; otherwise, for example, "12345" becomes
            // "1.2万+" through getLongToString.
            number.add(!mCommunityDate.b_forum.post_num.equals("0") ? getLongToString(CommonUtils.getStringToLong(mCommunityDate.b_forum.post_num, 0)) : "");
            mInstance = CommunityFragment.getInstance(appId,  true, mCommunityDate);
            fragments.add(mInstance);
            mDynamicPageAdapter.updatePage(fragments);
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserSpeechState(MsgInfo info) {
        // A successful answer with speech state zero means real-name verification is needed, so
        // the verification dialog opens with request 4002, handled in onActivityResult; any other
        // answer only shows its message.
        if (info.state == Constant.KEY_SUCCESS_CODE && info.speech_state == Constant.KEY_ZERO_CODE) {
            Intent intent = new Intent(BmAppDetailActivity.this, RealAuthenticationPostDialog.class);
            intent.putExtra("moduleCode", "community_real_name_type");
            startActivityForResult(intent, 4002);
        } else {
            BMToast.showToast(BmAppDetailActivity.this, info.msg);
        }
    }

    @Override
    public void getShareInfo(BmShareInfo shareInfo) {
        // The progress dialog opened by share() is closed first, even when the answer is empty.
        dismissProgressDialog();
        if (ObjectUtils.isEmpty(shareInfo)) {
            return;
        }

        try {
            String linekUrl = shareInfo.getLinkUrl();
            BmLogUtils.aTag("linekUrl", linekUrl);
            // The page link is the server's base link with the appId and ".html" appended, so app
            // 42 gives the base followed by "42.html".
            linekUrl = linekUrl + appId + ".html";
            BmLogUtils.aTag("linekUrl1111", linekUrl);
            UMWeb web = new UMWeb(linekUrl);
            web.setTitle(app.getName());//标题
            web.setThumb(new UMImage(BmAppDetailActivity.this, app.getIcon()));  //缩略图
            // The server's text is preferred as the share description; the game summary is used
            // only when that text is empty.
            if (TextUtils.isEmpty(shareInfo.getContent())) {
                web.setDescription(app.getSummary());//描述
            } else {
                web.setDescription(shareInfo.getContent());//描述
            }
            new ShareAction(BmAppDetailActivity.this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.SINA)
                    .setCallback(this)
                    .open();
        } catch (Exception e) {
            BmLogUtils.e(e.getMessage());
        }
    }

    /***应用详情接口**/
    @Override
    public void appDetailsNoPeriphery(AppInfoEntity appInfoEntity, String errorCode) {
        loadService.showSuccess();
        if (appInfoEntity != null) {
            //更新本地缓存数据，即infoEntity
            if (appInfoEntity.getApp() != null || appInfoEntity.getResultVersion() == 0) {
                this.infoEntity = appInfoEntity;
                setData(appInfoEntity);
                // The accepted entity replaces the cache under appId, which initView reads on the
                // next visit.
                ACache.get(this).put(appId, appInfoEntity);
            }
        } else {
            // Error code 20401010 gets error layout 3 even when cached data is already on screen.
            if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("20401010", errorCode)) {
                LoadSirUtils.showBackImageView(this, loadService, 3, true);
            } else {
                // Other failures show an error layout only when nothing is displayed: layout 2
                // when offline, layout 1 otherwise.
                if (ObjectUtils.isEmpty(this.infoEntity)) {
                    if (!BmNetWorkUtils.isConnected()) {
                        LoadSirUtils.showBackImageView(this, loadService, 2, true);
                    } else {
                        LoadSirUtils.showBackImageView(this, loadService, 1, true);
                    }
                }
            }
        }
        //初始化下载状态
        initDownStatus();
    }

    @SuppressLint("SetTextI18n")
    public void setData(AppInfoEntity infoEntity) {
        // A null entity shows error layout 1 and still attaches the video listener before
        // returning.
        if (infoEntity == null) {
            LoadSirUtils.showBackImageView(this, loadService, 1, true);
            mVideoView.setOnVideoViewStateChangeListener(this);
            return;
        }
        // A subscription block marks the game as upcoming; collect and share are made INVISIBLE,
        // which keeps their space in the layout.
        if (!ObjectUtils.isEmpty(infoEntity.getNewAppSubscription())) {
            mNewGame = true;
            mState = infoEntity.getNewAppSubscription().getState();
            mCurrAppDate = infoEntity.getNewAppSubscription().getSubscriptionEndTime();
            mSubscriptionUsers = infoEntity.getNewAppSubscription().getSubscriptionUsers();
            if (mState == 1) {
                bottomAppointment.setText("已预约");
                bottomAppointment.setBackgroundResource(R.drawable.bm_button_blue_white);
            } else {
                bottomAppointment.setText("预约");
                bottomAppointment.setBackgroundResource(R.drawable.bm_gradient_ff7f2c_r22);
            }
            collectView.setVisibility(View.INVISIBLE);
            homeDetailShare.setVisibility(View.INVISIBLE);
        } else {
            mNewGame = false;
            collectView.setVisibility(View.VISIBLE);
            homeDetailShare.setVisibility(View.VISIBLE);
        }
        //修改器特色、进度
        relativeProgress.setVisibility(View.VISIBLE);
        // Placeholders keep later getters safe; code that needs to know whether a package really
        // exists reads infoEntity.getAndroidPackage() instead of this field.
        appPackage = infoEntity.getAndroidPackage();
        if (appPackage == null) {
            appPackage = new AppPackageEntity();
        }
        app = infoEntity.getApp();
        if (app == null) {
            app = new AppEntity();
        }
        //缓存app版本号
        ACache.get(this).put(appId + "version", String.valueOf(infoEntity.getResultVersion()), 10 * 1);
        appVideo = infoEntity.getAppVideo();
        // The video block runs only for a non-empty URL; each call builds a new controller and
        // attaches it to the same VideoView.
        if (appVideo != null && !TextUtils.isEmpty(appVideo.getUrl())) {
            mCardView.setVisibility(View.VISIBLE);
            mController = new FullScreenRotateMatchController(this);
            mVideoView.setVideoController(mController);
            mVideoView.setScreenScale(1);
            //设置视频地址
            mVideoView.setUrl(appVideo.getUrl());
            // Without a thumbnail the video URL itself is passed to the image loader as the cover
            // source.
            if (!TextUtils.isEmpty(appVideo.getThumbnail())) {
                BmImageLoader.displayImage(this, appVideo.getThumbnail(), mController.getThumb(), com.torvenix.forum.R.color.color_f4f4f4);
            } else {
                BmImageLoader.displayImage(this, appVideo.getUrl(), mController.getThumb(), com.torvenix.forum.R.color.color_f4f4f4);
            }
            String viewMode = appVideo.getDisplayWay(); //设置横竖屏
            // Only the display way "vertical" selects portrait full screen; any other value,
            // including null, selects landscape.
            if (TextUtils.equals("vertical", viewMode)) {
                mController.setPortrait(true);
            } else {
                mController.setPortrait(false);
            }
            //wifi下自动播放
            if (BmNetWorkUtils.isWifiConnected()) {
                mVideoView.start();
            }
        }
        //获取h5app信息
        mAppPackageH5 = infoEntity.getAppPackageH5();
        //如果不是从h5游戏主页点进详情页,底部显示畅玩按钮
        if (!"h5_game_page".equals(mH5GameFlag)) {
            //游戏有h5版本的时候才会显示
            if (!ObjectUtils.isEmpty(mAppPackageH5)) {
                if (!TextUtils.isEmpty(mAppPackageH5.getDownloadUrl())) {
                    if (ObjectUtils.isEmpty(infoEntity.getAndroidPackage())) {
                        detailBottomDown.setVisibility(View.GONE);
                        playIsShow = true;
                    }
                    btnPlaying.setVisibility(View.VISIBLE);
                    tv_add_shortcut.setVisibility(View.VISIBLE);
                } else {
                    if (ObjectUtils.isEmpty(infoEntity.getAndroidPackage())) {
                        playIsShow = true;
                        detailBottomDown.setVisibility(View.GONE);
                        btnPlaying.setVisibility(View.VISIBLE);
                        tv_add_shortcut.setVisibility(View.VISIBLE);
                    } else {
                        btnPlaying.setVisibility(View.GONE);
                        tv_add_shortcut.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (infoEntity.getAppDetail() != null) {
            //编辑推荐
            if (!TextUtils.isEmpty(infoEntity.getAppDetail().getRecommend())) {
                editorRecommendContainer.setVisibility(View.VISIBLE);
                // The recommendation is server HTML, rendered through Html.fromHtml.
                editorRecommendContent.setText(Html.fromHtml(infoEntity.getAppDetail().getRecommend()));
            } else {
                editorRecommendContainer.setVisibility(View.GONE);
            }
            //游戏特色
            if (!TextUtils.isEmpty(infoEntity.getAppDetail().getFeatures())) {
                relativeCharacteristic.setVisibility(View.VISIBLE);
                // The features HTML is set 100 ms later on the view's message queue rather than
                // immediately.
                mTvModificationCharacteristics.postDelayed(() -> {
                    mTvModificationCharacteristics.setText(Html.fromHtml(infoEntity.getAppDetail().getFeatures()));
                }, 100);
                // For category COMMON_TWO a notice is shown; the server-configured text in
                // preference "game_remind" is used when present, otherwise the built-in notice.
                if (app.getCategoryId() == AtConstants.COMMON_TWO) {
                    mTvReminder.setVisibility(View.VISIBLE);
                    //动态获取游戏介绍后台配置文字
                    if (!TextUtils.isEmpty(DataPreferencesUtil.getString("game_remind"))) {
                        mTvReminder.setText("温馨提示：" + DataPreferencesUtil.getString("game_remind"));
                    } else {
                        mTvReminder.setText("温馨提示：该应用由用户上传，八门仅提供存储空间服务，若涉及侵权，请联系客服，我们将第一时间进行处理，联系邮箱：" + "service@mail.example");
                    }
                }
            } else {
                // Without features, a COMMON_TWO game still reuses the features section as a
                // notice, hiding the features text and retitling the section; other categories
                // hide the section.
                if (app.getCategoryId() == AtConstants.COMMON_TWO) {
                    relativeCharacteristic.setVisibility(View.VISIBLE);
                    tvModificationTitle.setText(getString(com.torvenix.forum.R.string.warm_prompt));
                    mTvModificationCharacteristics.setVisibility(View.GONE);
                    mTvReminder.setVisibility(View.VISIBLE);
                    //动态获取游戏介绍后台配置文字
                    if (!TextUtils.isEmpty(DataPreferencesUtil.getString("game_remind"))) {
                        mTvReminder.setText(DataPreferencesUtil.getString("game_remind"));
                    } else {
                        mTvReminder.setText("该应用由用户上传，八门仅提供存储空间服务，若涉及侵权，请联系客服，我们将第一时间进行处理，联系邮箱：" + "service@mail.example");
                    }
                } else {
                    relativeCharacteristic.setVisibility(View.GONE);
                }
            }
        }

        // The detail tab is always inserted first and stays at index 0; surroundInfo casts
        // fragments.get(0) to AppDetailTailFragment and relies on that.
        if (!titles.contains("详情")) {
            titles.add("详情");
            number.add("0");
            detailTailFragment = AppDetailTailFragment.getInstance(infoEntity, mH5GameFlag);
            fragments.add(detailTailFragment);
        }
        // Upcoming games get no comment tab; the initial count is "0" until surrounding data has
        // arrived.
        if (!titles.contains("评论") && !mNewGame) {
            titles.add("评论");
            number.add((mInformationEntity == null ? "0" : getLongToString(mInformationEntity.getCommentReplyCount())));
            commentFragment = CommentFragment.getInstance(CommonUtils.getStringToInt(appId, 0));
            fragments.add(commentFragment);
        }
        if (mNewGame) {
            // The gift tab is inserted here only when the list holds just the base tabs, one for
            // an upcoming game and two otherwise, so a later call that finds more tabs does not
            // insert it again.
            if (mInformationEntity != null && fragments.size() == 1) {
                if (!titles.contains("礼包")) {
                    titles.add(1, "礼包");
                    number.add(1, getLongToString(mInformationEntity.getGiftBagNum()));
                    fragments.add(1, AppGiftTabFragment.getInstance(app, appPackage, mNewGame,!TextUtils.isEmpty(mH5GameFlag)));
                }
            }
        } else {
            // For example, with 3 gift bags and 5 trades the tabs become detail, gifts, trades,
            // comments; with 0 gift bags and 5 trades they become detail, trades, comments.
            if (mInformationEntity != null && fragments.size() == 2) {
                if (mInformationEntity.getGiftBagNum() > 0 && !titles.contains("礼包")) {
                    titles.add(1, "礼包");
                    number.add(1, getLongToString(mInformationEntity.getGiftBagNum()));
                    fragments.add(1, AppGiftTabFragment.getInstance(app, appPackage, mNewGame,!TextUtils.isEmpty(mH5GameFlag)));
                }
                if (mInformationEntity.getGiftBagNum() > 0 && mInformationEntity.getTransactionNum() > 0) {
                    titles.add(2, "交易");
                    number.add(2, getLongToString(mInformationEntity.getTransactionNum()));
                    fragments.add(2, DetailTransactionFragment.getInstance(app.getTaurusGameId()));
                } else if (mInformationEntity.getGiftBagNum() == 0 && mInformationEntity.getTransactionNum() > 0) {
                    titles.add(1, "交易");
                    number.add(1, getLongToString(mInformationEntity.getTransactionNum()));
                    fragments.add(1, DetailTransactionFragment.getInstance(app.getTaurusGameId()));
                }
            }
        }
        // The community tab is appended last, so the comment tab sits just before it for
        // non-upcoming games.
        if (TextUtils.equals("on", app.getForumSwitch()) && mCommunityDate != null && !titles.contains("社区")) {
            titles.add("社区");
            number.add(!mCommunityDate.b_forum.post_num.equals("0") ? getLongToString(CommonUtils.getStringToLong(mCommunityDate.b_forum.post_num, 0)) : "");
            mInstance = CommunityFragment.getInstance(appId, true, mCommunityDate);
            fragments.add(mInstance);
        }

        // The first call creates the pager adapter and tab indicator; later calls only swap the
        // fragment list and redraw the titles.
        if (mDynamicPageAdapter != null) {
            mDynamicPageAdapter.updatePage(fragments);
            if (commonNavigatorAdapter != null) {
                commonNavigatorAdapter.notifyDataSetChanged();
            }
        } else {
            mDynamicPageAdapter = new BmDynamicPageAdapter(getSupportFragmentManager(), fragments);
            initMagicIndicator();
            // Keeps up to four pages on each side of the current one alive, so switching among
            // these tabs does not recreate their fragments.
            homeDetailVp.setOffscreenPageLimit(4);
            homeDetailVp.setAdapter(mDynamicPageAdapter);
        }
        // Runs after the tabs are built, since it reads the package and app fields that were set
        // above.
        setAppStatus();
        //刷新顶部部分控件
        setHeadData(infoEntity.getApp(), infoEntity.getAppDetail(), infoEntity.getAppCornerMarks(),
                infoEntity.getAndroidPackage(), infoEntity.getAppCount(), infoEntity.getAppKeywords(), infoEntity.getDiscountAndAmountInfo(), infoEntity.getAppBtExtend());
        // When the surrounding data arrived first, it is handed to the new detail fragment and
        // header here, because surroundInfo skipped that while no tabs existed.
        if (mInformationEntity != null) {
            detailTailFragment.setPeripheryData(mInformationEntity);
            headerView.setAppComment(app.getCategoryId(), AtConstants.COMMON_ZERO, mInformationEntity.getTargetStatistics());
        }
        mVideoView.setOnVideoViewStateChangeListener(this);
    }

    private SpannableString getSpannableString() {
        SpannableString spannableString = new SpannableString("温馨提示：该应用由用户上传，八门仅提供存储空间服务，若涉及侵权，请联系客服，我们将第一时间进行处理，联系邮箱：" + "service@mail.example");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3B30"));
        spannableString.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Values below 10000 are printed as they are; larger ones are shown in units of ten thousand
     * with one decimal and "万+", for example 25600 becomes "2.6万+" and 10000 becomes "1.0万+".
     */
    private String getLongToString(long num) {
        String numStr;
        if (num >= 10000) {
            DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
            numStr = mDecimalFormat.format(1.0 * num / 10000.0) + "万+";
        } else {
            numStr = String.valueOf(num);
        }
        return numStr;
    }

    /**
     * 周边接口Periphery
     *
     * @param informationEntity
     */
    @Override
    public void surroundInfo(PeripheralInformationEntity informationEntity) {
        // A null response leaves the page unchanged and the previous surrounding data in place.
        if (informationEntity == null) {
            return;
        }
        mInformationEntity = informationEntity;
        //赋值评论
        if (ObjectUtils.isNotEmpty(app)) {
            if (!TextUtils.isEmpty(app.getName())) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setAppComment(app.getCategoryId(), AtConstants.COMMON_ZERO, informationEntity.getTargetStatistics());
            }
        }
        //刷新任务数据
        setTaskData(informationEntity.getTaskInfoVos());
        //ui显示
        isCollected = informationEntity.isFavorite();
        // The star icon reflects the server's favourite flag and is sized 28dp square with 2dp
        // padding, the same as in collectStatus.
        Drawable drawablePraise = ContextCompat.getDrawable(this, (!isCollected ? com.torvenix.forum.R.drawable.collect_star : com.torvenix.forum.R.drawable.collected_star));
        drawablePraise.setBounds(0, 0, DisplayUtils.dp2px(this, 28), DisplayUtils.dp2px(this, 28));
        collectView.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 2));
        collectView.setCompoundDrawables(null, drawablePraise, null, null);
        //更新礼包数目
        if (fragments.size() != 0) {
            // Upcoming games always get a gift tab, even with zero bags; other games only when the
            // count is above zero.
            if (mNewGame) {
                if (!titles.contains("礼包")) {
                    titles.add(1, "礼包");
                    number.add(1, getLongToString(informationEntity.getGiftBagNum()));
                    fragments.add(1, AppGiftTabFragment.getInstance(app, appPackage, mNewGame,!TextUtils.isEmpty(mH5GameFlag)));
                }
            } else {
                if (informationEntity.getGiftBagNum() > 0) {
                    if (!titles.contains("礼包")) {
                        titles.add(1, "礼包");
                        number.add(1, getLongToString(informationEntity.getGiftBagNum()));
                        fragments.add(1, AppGiftTabFragment.getInstance(app, appPackage, mNewGame,!TextUtils.isEmpty(mH5GameFlag)));
                    }
                }
            }
            // Trades go after the gift tab at index 2 when both exist, or at index 1 when there
            // are no gift bags; the contains check prevents a second trade tab.
            if (informationEntity.getGiftBagNum() > 0 && informationEntity.getTransactionNum() > 0 && !titles.contains("交易")) {
                titles.add(2, "交易");
                number.add(2, getLongToString(informationEntity.getTransactionNum()));
                fragments.add(2, DetailTransactionFragment.getInstance(app.getTaurusGameId()));
            } else if (informationEntity.getGiftBagNum() == 0 && informationEntity.getTransactionNum() > 0 && !titles.contains("交易")) {
                titles.add(1, "交易");
                number.add(1, getLongToString(informationEntity.getTransactionNum()));
                fragments.add(1, DetailTransactionFragment.getInstance(app.getTaurusGameId()));
            }
            // The comment tab is last unless the community tab follows it; for example tabs
            // detail, gifts, comments, community have size 4, so index 2 is updated.
            if (!mNewGame && titles.contains("社区")) {
                //评论数
                number.set(fragments.size() - 2, getLongToString(informationEntity.getCommentReplyCount()));
            } else {
                //评论数
                if (!mNewGame) {
                    number.set(fragments.size() - 1, getLongToString(informationEntity.getCommentReplyCount()));
                }
            }
            mDynamicPageAdapter.updatePage(fragments);
            commonNavigatorAdapter.notifyDataSetChanged();
            ((AppDetailTailFragment) (fragments.get(0))).setPeripheryData(informationEntity);
        }
    }

    @Override
    public void collectStatus(DataObject dataObject, boolean isCollected) {
        // A null result is ignored without feedback.
        if (dataObject == null) {
            return;
        }
        // Only status 1 counts as success; the icon and isCollected then take the value the
        // request asked for, otherwise the server message is shown and the state is unchanged.
        if (dataObject.getStatus() != 1) {
            BMToast.show(this, dataObject.getMsg());
        } else {
            this.isCollected = isCollected;
            Drawable drawablePraise = ContextCompat.getDrawable(this, (isCollected ? com.torvenix.forum.R.drawable.collected_star : com.torvenix.forum.R.drawable.collect_star));
            drawablePraise.setBounds(0, 0, DisplayUtils.dp2px(this, 28), DisplayUtils.dp2px(this, 28));
            collectView.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 2));
            collectView.setCompoundDrawables(null, drawablePraise, null, null);
            BMToast.show(this, isCollected ? getString(R.string.collected) : getString(R.string.canceled));
            TCAgent.onEvent(this, isCollected ? "应用详情-收藏" : "应用详情-取消收藏", app.getName());
        }
    }

    @Override
    public void showToastMsg(String msg) {
        // Skips the toast whenever BmGlideUtils.checkContext reports true for this activity.
        if (BmGlideUtils.checkContext(this)) return;
        if (!TextUtils.isEmpty(msg)) {
            BMToast.show(this, msg);
        }
    }

    private void appDetailsNoPeriphery() {
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("appId", CommonUtils.getStringToLong(appId, 0));//必填，应用id
        // The cached version is read as text from "<appId>version" and parsed to a long,
        // defaulting to 0.
        if (!TextUtils.isEmpty(ACache.get(this).getAsString(appId + "version"))) {
            resultVersion = CommonUtils.getStringToLong(ACache.get(this).getAsString(appId + "version"), 0);
        }
        // The cached version is sent only when an entity is on screen and the version is non-zero;
        // otherwise the current time in milliseconds is sent instead.
        if (infoEntity != null && resultVersion != 0) {
            //有缓存时传缓存的版本号
            params.put("resultVersion", resultVersion);
        } else {
            params.put("resultVersion", System.currentTimeMillis());
        }
        appDetailPresenter.appDetailsNoPeriphery(params);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void setHeadData(AppEntity appEntity, AppDetailEntity appDetailEntity,
                            List<AppCornerMarkEntity> appCornerMarkEntitys, AppPackageEntity appPackageEntity, AppCountEntity appCountEntity, List<AppKeywordsEntity> keywords, DiscountAndAmountInfo discountAndAmountInfo, AppBtExtendEntity appBtExtendEntity) {
        // 顶部头部数据
        headerView.setVisibility(View.VISIBLE);
        if (appEntity != null) {
            //赋值角标以及游戏图标
            headerView.setAppIcon(appEntity.getIcon(), appCornerMarkEntitys);
            headerView.setAppName(appEntity.getName());
            mCurrAppName = appEntity.getName();
            // Package size is hidden on the H5 game page, while the version row still depends on
            // the package name and the modInto flag.
            if (appPackageEntity != null) {
                if (!"h5_game_page".equals(mH5GameFlag)) {
                    headerView.setAppSize(appPackageEntity.getSizeStr());
                }

                //设置版本
                headerView.isVisible(appPackageEntity.getPackageName(), mModInto);
            }
            //新游
            if (mNewGame) {
                // Upcoming games show bookings instead of players, for example 15000 users becomes
                // "1.5万人预约" and 800 becomes "800人预约".
                if (mSubscriptionUsers >= 10000) {
                    double num = 1.0 * mSubscriptionUsers / 10000.0;
                    DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                    headerView.setDownCount(mDecimalFormat.format(num) + "万人预约", mSubscriptionUsers, appPackageEntity != null ? appPackageEntity.getVersion() : "", appEntity.getCategoryId());
                } else {
                    headerView.setDownCount(mSubscriptionUsers + "人预约", mSubscriptionUsers, appPackageEntity != null ? appPackageEntity.getVersion() : "", appEntity.getCategoryId());
                }
            } else {
                if (appCountEntity != null) {
                    // The H5 play count is used on the H5 game page, or when setData has shown the
                    // play button and hidden the download button; otherwise the download count is
                    // used.
                    int appCount = "h5_game_page".equals(mH5GameFlag) ? appCountEntity.getH5PlayNum() : appCountEntity.getDownloadNum();
                    if (btnPlaying.getVisibility() == View.VISIBLE && detailBottomDown.getVisibility() == View.GONE) {
                        appCount = appCountEntity.getH5PlayNum();
                    }
                    if (appCount >= 10000) {
                        double num = 1.0 * appCount / 10000.0;
                        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                        headerView.setDownCount(mDecimalFormat.format(num) + "万人在玩", appCount, appPackageEntity != null ? appPackageEntity.getVersion() : "", appEntity.getCategoryId());
                    } else {
                        headerView.setDownCount(appCount + "人在玩", appCount, appPackageEntity != null ? appPackageEntity.getVersion() : "", appEntity.getCategoryId());
                    }
                    //热度值
                    headerView.setDegreeHeat(appCountEntity.getHeatNumber());
                }
            }
        }
        boolean isShowDiscount = false;
        //赋值折扣
        if (!ObjectUtils.isEmpty(discountAndAmountInfo)) {
            mDiscountAndAmountInfo = discountAndAmountInfo;
            // A positive discount shows the badge and later forces the rebate label to mode 2.
            if (discountAndAmountInfo.getDiscount() > 0) {
                isShowDiscount = true;
                headerView.setAppDiscount(String.valueOf(discountAndAmountInfo.getDiscount()));
            } else {
                headerView.hideAppDiscount();
            }
            //代金券
            if (discountAndAmountInfo.getFaceAmountSum() > 0) {
                mConstraintVouchersTimeTask.setVisibility(View.VISIBLE);
                mLinearVouchers.setVisibility(View.VISIBLE);
                tvVouchersCount.setText("送" + discountAndAmountInfo.getFaceAmountSum() + "元代金券");
            } else {
                mLinearVouchers.setVisibility(View.GONE);
                if (mConstraintVouchersTimeTask.getVisibility() != View.VISIBLE) {
                    mConstraintVouchersTimeTask.setVisibility(View.GONE);
                }
            }

        } else {
            headerView.hideAppDiscount();
            mLinearVouchers.setVisibility(View.GONE);
        }

        //异常福利
        if (ObjectUtils.isNotEmpty(appBtExtendEntity) && !TextUtils.isEmpty(appBtExtendEntity.getWelfareKeyword())) {
            if (ObjectUtils.isNotEmpty(mDiscountAndAmountInfo) && mDiscountAndAmountInfo.getFaceAmountSum() > 0) {
                mViewInterval.setVisibility(View.VISIBLE);
                relativeTimeTask.setVisibility(View.GONE);
            }
            welfareKeyword = appBtExtendEntity.getWelfareKeyword();

            if (mConstraintVouchersTimeTask != null) {
                mConstraintVouchersTimeTask.setVisibility(View.VISIBLE);
            }
            if (mLinearAbnormalWelfare != null) {
                mLinearAbnormalWelfare.setVisibility(View.VISIBLE);
            }
            if (mTvAbnormalWelfare != null) {
                mTvAbnormalWelfare.setText(appBtExtendEntity.getWelfareKeyword());
            }

        } else {
            if (mLinearAbnormalWelfare != null) {
                mLinearAbnormalWelfare.setVisibility(View.GONE);
            }
        }

        // Rebate mode 0 is used for recharge rebates and 1 for automatic rebates, both with the
        // highest rebate text, and 2 with an empty text; a discount overrides both rebate flags.
        if (isShowDiscount) {
            headerView.setApplyReback(2, "");
        } else {
            //赋值返利
            if (appDetailEntity != null && appDetailEntity.getExistRechargeRebated() == 1) {
                headerView.setApplyReback(0, appDetailEntity.getHighestRebate());
            } else if (appDetailEntity != null && appDetailEntity.getExistAutoRebated() == 1) {
                headerView.setApplyReback(1, appDetailEntity.getHighestRebate());
            } else {
                headerView.setApplyReback(2, "");
            }
        }

        //有关键词就显示关键词，否则显示游戏标签
        if (keywords != null && keywords.size() > 0) {
            headerView.inflateKeyWord(keywords);
        } else {
            boolean isGameType = false;
            boolean isCloudArchive = false;
            boolean isFrame = false;
            boolean isSwitchMode = false;
            if (appEntity != null && appEntity.getStartMode() == AtConstants.COMMON_ONE) {
                isGameType = true;
            }
            if (appDetailEntity != null) {
                if (appDetailEntity.getSupportCloudArchive() == AtConstants.COMMON_ONE) {
                    isCloudArchive = true;
                }
                if (appDetailEntity.getNeedGoogleFramework() == AtConstants.COMMON_ONE) {
                    isFrame = true;
                }
                if (appDetailEntity.getNeedSixtyFourSign() == AtConstants.COMMON_ONE) {
                    isSwitchMode = true;
                }
            }
            headerView.inflateGameTag(isGameType, isCloudArchive, isFrame, isSwitchMode);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTaskData(List<TaskInfosEntity> taskInfosEntity) {
        // The list is kept even when the method returns early below.
        mTaskInfo = taskInfosEntity;
        // 有异常福利且有代金券时不显示限时任务
        if (!TextUtils.isEmpty(welfareKeyword) && ObjectUtils.isNotEmpty(mDiscountAndAmountInfo) && mDiscountAndAmountInfo.getFaceAmountSum() > 0) {
            return;
        }

        if (taskInfosEntity != null && taskInfosEntity.size() > 0) {
            // The divider before the welfare row shows when a welfare keyword or vouchers exist
            // next to the task; && binds tighter than ||, so the voucher check is one group.
            if (!TextUtils.isEmpty(welfareKeyword) || ObjectUtils.isNotEmpty(mDiscountAndAmountInfo) && mDiscountAndAmountInfo.getFaceAmountSum() > 0) {
                mViewAbnormalWelfare.setVisibility(View.VISIBLE);
            } else {
                mViewAbnormalWelfare.setVisibility(View.GONE);
            }
            mViewInterval.setVisibility(View.GONE);

            // Only the first task is ever displayed.
            TaskInfosEntity taskInfosEntity1 = taskInfosEntity.get(0);
            // A task with neither name nor description hides the task row.
            if (TextUtils.isEmpty(taskInfosEntity1.getName()) && TextUtils.isEmpty(taskInfosEntity1.getDescription())) {
                relativeTimeTask.setVisibility(View.GONE);
                if (mConstraintVouchersTimeTask.getVisibility() != View.VISIBLE) {
                    mConstraintVouchersTimeTask.setVisibility(View.GONE);
                }
            } else {
                mConstraintVouchersTimeTask.setVisibility(View.VISIBLE);
                relativeTimeTask.setVisibility(View.VISIBLE);
                tvTaskTitle.setText(taskInfosEntity1.getName());

                //任务域
                if (TextUtils.isEmpty(welfareKeyword) && !(ObjectUtils.isNotEmpty(mDiscountAndAmountInfo) && mDiscountAndAmountInfo.getFaceAmountSum() > 0)) {
                    if (ObjectUtils.isNotEmpty((taskInfosEntity1.getTaskReward()))) {
                        String type = taskInfosEntity1.getTaskReward().getType();
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "card":
                                    // Card amounts pass through
                                    // DataFormatUtils.centToYuanRemoveDecimal, while points are
                                    // shown raw; unknown reward types leave the label unchanged.
                                    mTvTaskType.setText("-" + DataFormatUtils.centToYuanRemoveDecimal(Long.valueOf(taskInfosEntity1.getTaskReward().getAmount())) + "八门币卡");
                                    break;
                                case "point":
                                    mTvTaskType.setText("-" + taskInfosEntity1.getTaskReward().getAmount() + "八门豆");
                                    break;
                                case "voucher":
                                    mTvTaskType.setText("-" + taskInfosEntity1.getTaskReward().getVoucherName());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    tvTaskReward.setText(taskInfosEntity1.getDescription());
                    tvTaskReward.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                } else {
                    if (ObjectUtils.isNotEmpty((taskInfosEntity1.getTaskReward()))) {
                        String type = taskInfosEntity1.getTaskReward().getType();
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "card":
                                    tvTaskReward.setText(DataFormatUtils.centToYuanRemoveDecimal(Long.valueOf(taskInfosEntity1.getTaskReward().getAmount())) + "八门币卡");
                                    break;
                                case "point":
                                    tvTaskReward.setText(taskInfosEntity1.getTaskReward().getAmount() + "八门豆");
                                    break;
                                case "voucher":
                                    tvTaskReward.setText(taskInfosEntity1.getTaskReward().getVoucherName());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            relativeTimeTask.setVisibility(View.GONE);
        }

    }

    @SuppressLint("CheckResult")
    public void onclick() {
        //发布帖子
        RxView.clicks(ivAddPost).throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Each tap asks the forum presenter for the user's speech state; the answer
                    // arrives in showUserSpeechState.
                    presenter.getUserSpeechState("0");
                });

        //想评论
        RxView.clicks(bottomComment).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Nothing happens until setData has set appPackage.
            if (appPackage != null) {
                //status 1是未登录，2是已登录没安装游戏，3是已登录安装游戏
                if (status == 1) {
                    //是否已经登录
                    if (SystemUserCache.getSystemUserCache().loginStatus && !TextUtils.isEmpty(SystemUserCache.getSystemUserCache().token)) {
                        //跳转评论
                        goComment();
                        return;
                    }
                    BMToast.show(this, getString(R.string.not_logged_in));
                    //跳转登录
                    startActivity(new Intent(this, LoginActivity.class));

                } else if (status == 2) {
                    //原生或MOD已安装
                    if (RomUtil.isAppInstalled(this, appPackage.getPackageName()) || MODInstalledAppUtils.isAppInstalled(appPackage.getPackageName())) {
                        goComment();
                    } else {
                        //未安装
                        BMDialogUtils.getDialogTwoBtn(this, "发表评论需要安装该应用，是否立即安装?", "取消", "立即安装", (dialog, which) -> {
                            // In these dialogs, RIGHT_VIEW is the second (right) button and MIDDLE_VIEW
                            // the first, as the version dialog in commentIntent shows.
                            if (which == BmCommonDialog.RIGHT_VIEW) {
                                // The install offer goes through commentIntent, which may ask for
                                // official or accelerated edition first.
                                commentIntent(appPackage, detailBottomDown);
                            }
                        }).show();
                    }

                } else if (status == 3) {
                    //是否已经登录
                    if (SystemUserCache.getSystemUserCache().loginStatus && !TextUtils.isEmpty(SystemUserCache.getSystemUserCache().token)) {
                        //是否已经绑定电话
                        if (TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
                            BMDialogUtils.getDialogTwoBtn(this, "发表评论需要绑定手机号，是否立即绑定?", "取消", "立即绑定", (dialog, which) -> {
                                if (which == BmCommonDialog.RIGHT_VIEW) {
                                    //跳转绑定
                                    startActivity(new Intent(this, BindTelActivity.class));
                                }
                            }).show();
                        } else {
                            //跳转评论
                            goComment();
                            return;
                        }
                    } else {
                        BMToast.show(this, getString(R.string.not_logged_in));
                        //跳转登录
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
            }
        });
        //返回
        RxView.clicks(homeDetailTitle.getBackBtn())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Finishes directly instead of going through onBackPressed, so the video
                    // player does not get the press first.
                    TCAgent.onEvent(this, "应用详情-返回", app.getName());
                    finish();
                    //Mod标题栏返回
                    if (openedFromUri) {
                        startActivity(new Intent(this, LoadingActivity.class));
                    }
                });
        //官方版下载
        RxView.clicks(btnOfficialEdition)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The official edition is built with sign "0", the accelerated one below with
                    // sign "1".
                    detailBottomDownClicked(BuildAppInfoBiz.initAppInfo(appPackage.getSize(), appPackage.getDownloadUrl(), app.getName(), app.getIcon(), app.getId(), appPackage.getPackageName(), appPackage.getVersionCode(), appPackage.getSignature(), "0"));
                });
        //加速版下载
        RxView.clicks(btnAcceleratedEdition)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(BmAppDetailActivity.this, "游戏加速包开始下载", app.getName());
                    // The accelerated edition falls back to the normal download URL when no speed
                    // URL exists.
                    String url = TextUtils.isEmpty(appPackage.getSpeedUrl()) ? appPackage.getDownloadUrl() : appPackage.getSpeedUrl();
                    detailBottomDownClicked(BuildAppInfoBiz.initAppInfo(appPackage.getSize(), url, app.getName(), app.getIcon(), app.getId(), appPackage.getPackageName(), appPackage.getVersionCode(), appPackage.getSignature(), "1"));
                });
        //跳转限时任务页面
        RxView.clicks(relativeTimeTask)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(this, "游戏详情页-跳转限时任务", app.getName());
                    startActivity(new Intent(this, TimeLimitTaskActivity.class));
                });
        //分享
        RxView.clicks(homeDetailShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    share();
                    TCAgent.onEvent(this, "应用详情-分享", app.getName());
                });
        //跳转到领券界面
        RxView.clicks(mLinearVouchers)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The voucher row and the receive button open the same screen with the game's
                    // taurusGameId.
                    startActivity(new Intent(this, VoucherAcquisitionActivity.class)
                            .putExtra("taurusGameId", app.getTaurusGameId()));
                });
        //跳转到领券界面
        RxView.clicks(btnReceive)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    startActivity(new Intent(this, VoucherAcquisitionActivity.class)
                            .putExtra("taurusGameId", app.getTaurusGameId()));
                });
        RxView.clicks(relativeProgress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                });
        // 畅玩H5游戏
        RxView.clicks(btnPlaying)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (!ObjectUtils.isEmpty(mAppPackageH5)) {
                        if (!TextUtils.isEmpty(mAppPackageH5.getDownloadUrl())) {
                            // The H5 download URL is preferred; playSwitchDownloadUrl is the
                            // fallback.
                            PageJumpUtil.goToPlayingWebView(BmAppDetailActivity.this, mAppPackageH5.getDownloadUrl(), app.getId(), "");
                        } else {
                            PageJumpUtil.goToPlayingWebView(BmAppDetailActivity.this, mAppPackageH5.getPlaySwitchDownloadUrl(), app.getId(), "");
                        }
                    }
                });


        //添加桌面快捷方式
        RxView.clicks(tv_add_shortcut)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The shortcut needs both the game and its H5 package and always uses
                    // playSwitchDownloadUrl; the 2-second throttle blocks repeated taps.
                    if (app != null && mAppPackageH5 != null) {
                        CreatShortcutUtil.addShortCutCompact(BmAppDetailActivity.this, app.getName(), app.getIcon(), appId, mAppPackageH5.getPlaySwitchDownloadUrl());
                    }
                });

        //预约
        RxView.clicks(bottomAppointment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A booked game is cancelled; otherwise booking needs calendar permission, and
                    // after a grant onPermissionsGranted sends the same booking request. Both
                    // results end in changeAppointState.
                    if (mState == AtConstants.COMMON_ONE) {
                        Map<String, Object> params = MD5Util.getPublicParams(this);
                        params.put("appId", appId);
                        mAppointmentPresenter.cancelNewGameAppointment(params);
                    } else {
                        if (CalendarReminderUtils.hasCalendarPermission(this)) {
                            Map<String, Object> params = MD5Util.getPublicParams(this);
                            params.put("appId", appId);
                            params.put("subscriptionType", 1);
                            mAppointmentPresenter.getNewGameAppointment(params);
                        } else {
                            EasyPermissions.requestPermissions(this,
                                    "预约需要读写日历权限，否则无法预约",
                                    RC_CALENDAR_PERM, CALENDAR_PERM);
                        }
                    }
                });

        //跳转到异常福利
        RxView.clicks(mLinearAbnormalWelfare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The dialog's texts come from the detail's app extension block; without it
                    // the tap does nothing.
                    if (ObjectUtils.isNotEmpty(infoEntity) && ObjectUtils.isNotEmpty(infoEntity.getAppBtExtend())) {
                        AbnormalWelfareDialog.createNewDialog(this, true)
                                .setAbnormalWelfareTitle(infoEntity.getAppBtExtend().getWelfareIntroduction())
                                .setIntroduction(infoEntity.getAppBtExtend().getWelfareDetails())
                                .setTvVipPriceIntroduction(infoEntity.getAppBtExtend().getVipIntroduction())
                                .show();
                    }
                });

        //举报
        homeDetailTitle.getRightBtn2().setOnClickListener(view -> {
            // Reporting needs a loaded game; upcoming games report their subscription count as
            // downloads and add the newGame flag.
            if (infoEntity != null && infoEntity.getApp() != null) {
                TCAgent.onEvent(this, "应用详情-举报", infoEntity.getApp().getName());
                Intent intent = new Intent(this, ReportShareActivity.class);
                intent.putExtra("gameIcon", infoEntity.getApp().getIcon());
                intent.putExtra("gameName", infoEntity.getApp().getName());
                if (mNewGame) {
                    intent.putExtra("gameDownloads", mSubscriptionUsers);
                    intent.putExtra("newGame", mNewGame);
                } else if (infoEntity.getAppCount() != null) {
                    intent.putExtra("gameDownloads", infoEntity.getAppCount().getDownloadNum());
                }

                if (!"h5_game_page".equals(mH5GameFlag)) {
                    // Size is omitted on the H5 game page and is "0MB" when there is no Android
                    // package.
                    intent.putExtra("gameSize", ObjectUtils.isNotEmpty(infoEntity.getAndroidPackage()) ? infoEntity.getAndroidPackage().getSizeStr() : "0MB");
                }

                intent.putExtra("userIcon", "");
                intent.putExtra("targetId", (long) infoEntity.getApp().getId());
                intent.putExtra("userId", SystemUserCache.getSystemUserCache().id);
                intent.putExtra("targetUserId", 2L);
                intent.putExtra("appDetails", "appDetails");
                startActivity(intent);
            }
        });
        //收藏
        collectView.setOnClickListener(view -> {
            Map<String, Object> params = MD5Util.getPublicParams(this);
            params.put("appId", CommonUtils.getStringToLong(appId, 0));
            // The action follows the current isCollected flag; the icon only changes when
            // collectStatus confirms success.
            if (isCollected) {
                appDetailPresenter.cancelCollect(params);
            } else {
                appDetailPresenter.collect(params);
            }
        });

        //下载按钮点击
        detailBottomDown.setOnButtonListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The AppInfo is rebuilt on each click so it reflects the current install and
                // download state.
                AppInfo obj = getAppInfo();
                detailBottomDownClicked(obj);
            }
        });
        //监听appbar是否完全展示视频窗口
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // With a video, the title switches to the game name once the app bar has scrolled past
            // the header height, and playback pauses when isCover reports the player out of view.
            if (appVideo != null && !TextUtils.isEmpty(appVideo.getUrl())) {
                if (verticalOffset != 0) {
                    if (app != null && (Math.abs(verticalOffset) > headerView.getHeight())) {
                        homeDetailTitle.setMiddleTitle(app.getName(), com.mobgi.ads.lib.R.color.black);
                    } else {
                        homeDetailTitle.setMiddleTitle(getString(R.string.gamedetail), com.mobgi.ads.lib.R.color.black);
                    }
                    //出去播放区域暂停播放
                    if (mVideoView != null) {
                        if (isCover(mVideoView)) {
                            mVideoView.pause();
                        }
                    }
                }
            } else {
                // Without a video, the game name shows when the offset reaches minus the header
                // height, for example at -320 with a 300px header.
                if (verticalOffset <= -headerView.getHeight()) {
                    if (app != null) {
                        homeDetailTitle.setMiddleTitle(app.getName(), com.mobgi.ads.lib.R.color.black);
                    } else {
                        homeDetailTitle.setMiddleTitle(getString(R.string.gamedetail), com.mobgi.ads.lib.R.color.black);
                    }
                } else {
                    homeDetailTitle.setMiddleTitle(getString(R.string.gamedetail), com.mobgi.ads.lib.R.color.black);
                }
            }
        });

    }

    //跳转评论界面
    public void goComment() {
        // Request 3003 is sent, but onActivityResult recognises a posted comment by the
        // RESULT_COMMENT_POSTED result code, not by the request code.
        Intent intent = new Intent(this, PostCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("appId", app.getId());
        bundle.putString("icon", app.getIcon());
        bundle.putString("name", app.getName());
        intent.putExtras(bundle);
        startActivityForResult(intent, 3003);
    }

    private void commentIntent(AppPackageEntity appPackage, BmDetailProgressButton detailBottomDown) {
        AppInfo obj = getAppInfo();
        // With a speed URL the user chooses an edition, unless the AppInfo is already at state 5,
        // which goes straight to detailBottomDownClicked; without one the normal download runs.
        if (!TextUtils.isEmpty(appPackage.getSpeedUrl())) {
            if (obj != null && obj.getState() == 5) {
                detailBottomDownClicked(obj);
            } else {
                BMDialogUtils.getDialogTwoBtn(this, "请选择版本", "官方版", "加速版", (dialog, which) -> {
                    // The right button starts the AppInfo as getAppInfo built it; the middle
                    // button first swaps in the package's plain download URL and sign "0".
                    if (which == BmCommonDialog.RIGHT_VIEW) {
                        // State 2 stops with the download hint instead of starting again.
                        if (obj.getState() == 2) {
                            BMToast.show(BmAppDetailActivity.this, getString(R.string.downloadhint));
                            return;
                        }
                        //为了保证数据正常此处手动修改一下状态
                        if (obj.getAppstatus() == 2) {
                            // An app marked appstatus 2 that is installed neither natively nor as
                            // MOD is reset to 0 and a sticky NotifyExceptionEvent is posted, so
                            // late subscribers also see the corrected state.
                            boolean isInstall = AppUtil.isInstalled(BmAppDetailActivity.this, obj.getApppackagename());
                            boolean isExist = MODInstalledAppUtils.isAppInstalled(obj.getApppackagename());
                            if (!isInstall && !isExist) {
                                BMToast.show(BmAppDetailActivity.this, "发现您已经卸载该应用，请重新安装");
                                obj.setAppstatus(0);
                                //使用粘性事件，可以处理通知栏没有卸载掉导致的状态错乱
                                EventBus.getDefault().postSticky(new NotifyExceptionEvent(obj));
                                return;
                            }
                        }
                        BuildAppInfoBiz.startDownload(this, obj, detailBottomDown, null);
                    } else if (which == BmCommonDialog.MIDDLE_VIEW) {
                        if (obj.getState() == 2) {
                            BMToast.show(BmAppDetailActivity.this, getString(R.string.downloadhint));
                            return;
                        }
                        //为了保证数据正常此处手动修改一下状态
                        if (obj.getAppstatus() == 2) {
                            boolean isInstall = AppUtil.isInstalled(BmAppDetailActivity.this, obj.getApppackagename());
                            boolean isExist = MODInstalledAppUtils.isAppInstalled(obj.getApppackagename());
                            if (!isInstall && !isExist) {
                                BMToast.show(BmAppDetailActivity.this, "发现您已经卸载该应用，请重新安装");
                                obj.setAppstatus(0);
                                EventBus.getDefault().postSticky(new NotifyExceptionEvent(obj));
                                return;
                            }
                        }
                        //设置为官方版
                        obj.setDownloadUrl(appPackage.getDownloadUrl());
                        obj.setSign("0");
                        BuildAppInfoBiz.startDownload(this, obj, detailBottomDown, null);
                    }
                }).show();
            }
        } else {
            detailBottomDownClicked(getAppInfo());
        }
    }

    public void detailBottomDownClicked(AppInfo obj) {
        //需要存储权限
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // An app marked installed but found on neither the device nor the MOD list is reset to
            // 0 and reported, and the tap ends there.
            if (obj.getAppstatus() == 2) {
                boolean isExist = MODInstalledAppUtils.isAppInstalled(obj.getApppackagename());
                boolean isInstall = AppUtil.isInstalled(this, obj.getApppackagename());
                if (!isInstall && !isExist) {
                    BMToast.show(this, "发现您已经卸载该应用，请重新安装");
                    obj.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(obj));
                    return;
                }
            } else if (obj.getAppstatus() == 4) {
                //打开H5游戏
                if (!ObjectUtils.isEmpty(mAppPackageH5)
                        && !TextUtils.isEmpty(mAppPackageH5.getPlaySwitchDownloadUrl())) {
                    PageJumpUtil.goToPlayingWebView(this, mAppPackageH5.getPlaySwitchDownloadUrl(), obj.getAppid(), "");
                }
                return;
            }
            BuildAppInfoBiz.startDownload(BmAppDetailActivity.this, obj, detailBottomDown, null);
            // The analytics event is sent only for pages not opened from a URI.
            if (!openedFromUri) {
                TCAgent.onEvent(this, "应用详情-底部下载按钮", obj.getAppname());
            }
        } else {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(com.torvenix.basecommonres.R.string.permission_requirements))
                    .setRationale(getString(com.torvenix.basecommonres.R.string.permission_requirements_hint))
                    .setPositiveButton(getString(com.torvenix.basecommonres.R.string.setting))
                    .setNegativeButton(getString(com.torvenix.basecommonres.R.string.no))
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }

    private AppInfo getAppInfo() {
        AppInfo obj = null;
        // Without a package a blank AppInfo is returned; with one, app is assumed non-null because
        // setData sets both together.
        if (appPackage != null) {
            obj = BuildAppInfoBiz.initAppInfo(appPackage, app.getName(), app.getIcon(), app.getStartMode());
            // On the H5 game page the AppInfo is forced to appstatus 4 with the game id, which
            // makes detailBottomDownClicked open the game instead of downloading.
            if ("h5_game_page".equals(mH5GameFlag)) {
                obj.setAppstatus(4);
                obj.setAppid(app.getId());
            } else {
                //原生包是否已经安装
                boolean isNativeApp = MODInstalledAppUtils.isAppInstalled(appPackage.getPackageName());
                // Otherwise GetAppListUtils.installUpdate adjusts the AppInfo, given whether the
                // package is on the MOD installed list.
                GetAppListUtils.installUpdate(this, obj, isNativeApp);
            }
        } else {
            obj = new AppInfo();
        }

        return obj;
    }

    /***分享到微信、qq等第三方**/
    private void share() {
        // Offline taps only show a network error and send no request.
        if (!BmNetWorkUtils.isConnected()) {
            BMToast.show(this, com.torvenix.basecommonres.R.string.network_err);
            return;
        }
        showProgressDialog(resources.getString(R.string.loading));
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("type", 2);
        // The native share target is used unless the H5 page flag is set or setData replaced the
        // download button with the play button.
        if (!playIsShow && !"h5_game_page".equals(mH5GameFlag)) { //native
            params.put("target", "appNewShare");
        } else { //h5
            params.put("target", "h5AppShare");
        }
        params.put("appId", app.getId());
        params.put("random", true);
        // The answer comes back in getShareInfo, which also closes the progress dialog shown
        // above.
        appDetailPresenter.getShareInfo(params);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success is reported to UmengShareUtil and then logged as an analytics event.
        UmengShareUtil.onShareSuccess(BmAppDetailActivity.this);
        TCAgent.onEvent(this, "应用详情-分享成功", app.getName());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        UmengShareUtil.onShareError(BmAppDetailActivity.this, share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        UmengShareUtil.onShareCancel(BmAppDetailActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are forwarded first, so the share SDK can finish its flow whatever request
        // code this is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        //实名认证返回
        if (requestCode == 4002 && resultCode == RESULT_OK) {
            if (isLoadDraft) {
                Intent intent1 = new Intent(BmAppDetailActivity.this, AddDiscussActivity.class);
                if (mCommunityDate != null && mCommunityDate.b_forum != null) {
                    BmAppDetailActivity activity = this;
                    BMDialogUtils.getDialogTwoBtn(this, "是否加载草稿", "不加载", "加载", (dialog, which) -> {
                        // The right button loads the draft and the middle button starts empty; any
                        // other dismissal opens nothing.
                        if (which == BmCommonDialog.RIGHT_VIEW) {
                            intent1.putExtra("isLoadDraft", true);
                            intent1.putExtra("forumId", activity.mCommunityDate.b_forum.id);
                            intent1.putExtra("forumName", activity.mCommunityDate.b_forum.forum_name);
                            activity.startActivityForResult(intent1, 1);
                        } else if (which == BmCommonDialog.MIDDLE_VIEW) {
                            intent1.putExtra("isLoadDraft", false);
                            intent1.putExtra("forumId", activity.mCommunityDate.b_forum.id);
                            intent1.putExtra("forumName", activity.mCommunityDate.b_forum.forum_name);
                            activity.startActivityForResult(intent1, 1);
                        }
                    }).show();
                }
            } else {
                //发布新动态
                if (mCommunityDate != null && mCommunityDate.b_forum != null) {
                    Intent intent1 = new Intent(BmAppDetailActivity.this, AddDiscussActivity.class);
                    intent1.putExtra("isLoadDraft", false);
                    intent1.putExtra("forumId", mCommunityDate.b_forum.id);
                    intent1.putExtra("forumName", mCommunityDate.b_forum.forum_name);
                    startActivityForResult(intent1, 1);
                }
            }
            return;
        }
        // Request 200 reloads the whole detail page.
        if (resultCode == RESULT_OK) {
            // Request 200 returning OK reloads the detail through the same path as the first load.
            if (requestCode == 200) {
                // 重新加载当前页面
                getHomepageDetailData();
                return;
            }
        }
        //发表评论返回
        if (resultCode == PostCommentActivity.RESULT_COMMENT_POSTED) {
            commentFragment.refresh();
            updateCommentCount();
        }
        //发帖返回，刷新社区列表
        if (resultCode == 1002) {
            mInstance.isLoad = true;
            mInstance.getAdapter().getmOnLoad().load(0, 10, new BaseLoadMoreAdapter.ILoadCallback() {
                @Override
                public void onSuccess() {
                    mInstance.getAdapter().setHasMoreData();
                    mInstance.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    mInstance.getAdapter().setNoMoreData();
                }

                @Override
                public void onEmpty() {
                    mInstance.getAdapter().setNoData();
                }

                @Override
                public void onEmptyPage() {
                    mInstance.getAdapter().setNoDataPage();
                }
            });
        }
    }

    private void initMagicIndicator() {
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so notifyDataSetChanged after a list change
                // rebuilds every tab view.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View tabView = LayoutInflater.from(context).inflate(R.layout.item_home_detail_indicator, null);
                TextView textNumber = tabView.findViewById(R.id.id_home_index_content_tab);
                View tabLine = tabView.findViewById(R.id.id_home_index_tab_line);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
                // The underline is fixed at 35dp by 6dp and each tab item at 80dp wide.
                lp.width = UIUtil.dip2px(context, 35d);
                lp.height = UIUtil.dip2px(context, 6d);
                tabLine.setLayoutParams(lp);
                TextView textView = tabView.findViewById(R.id.id_home_index_title_tab);
                textView.setText(titles.get(i));
                textNumber.setText(number.get(i));
                View item = tabView.findViewById(R.id.item);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.width = UIUtil.dip2px(context, 80D);
                item.setLayoutParams(params);
                commonPagerTitleView.setContentView(tabView);
                // Tapping a tab only moves the pager; the bottom bar then changes in onSelected
                // and in onPageSelected.
                commonPagerTitleView.setOnClickListener(v -> homeDetailVp.setCurrentItem(i));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        AppInfo obj = getAppInfo();
                        // On the comment tab the comment button replaces the download bar, unless
                        // the game is installed at state below 5 with appstatus 3, or not
                        // installed with an unfinished download in AppCache; those cases keep the
                        // download bar.
                        if (titles.get(i).equals("评论")) {
                            if (appPackage != null && !TextUtils.isEmpty(appPackage.getSpeedUrl())) {
                                linearDownloadingMode.setVisibility(View.GONE);
                            } else {
                                linearBottomDown.setVisibility(View.GONE);
                            }
                            bottomComment.setVisibility(View.VISIBLE);
                            if (RomUtil.isAppInstalled(BmAppDetailActivity.this, appPackage.getPackageName()) || MODInstalledAppUtils.isAppInstalled(appPackage.getPackageName())) {
                                bottomComment.setText(R.string.want_comment);
                                if (obj.getState() < 5 && obj.getAppstatus() == 3) {
                                    bottomComment.setVisibility(View.GONE);
                                    linearBottomDown.setVisibility(View.VISIBLE);
                                    return;
                                }
                            } else if (obj.getState() != 5 && AppCache.isContainId(app.getId())) {
                                bottomComment.setVisibility(View.GONE);
                                linearBottomDown.setVisibility(View.VISIBLE);
                                return;
                            }
                            ivAddPost.setVisibility(View.GONE);
                        } else if (titles.get(i).equals("社区")) {
                            ivAddPost.setVisibility(View.VISIBLE);
                        } else {
                            // Other tabs show the appointment button for upcoming games, or let
                            // updateState choose the download bar.
                            if (mNewGame) {
                                bottomAppointment.setVisibility(View.VISIBLE);
                                linearDownloadingMode.setVisibility(View.GONE);
                                linearBottomDown.setVisibility(View.GONE);
                                bottomComment.setVisibility(View.GONE);
                            } else {
                                bottomAppointment.setVisibility(View.GONE);
                                updateState(obj);
                                ivAddPost.setVisibility(View.GONE);
                            }
                        }

                    }


                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });


                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineHorizontalPagerIndicator = new LinePagerIndicator(context);
                lineHorizontalPagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return lineHorizontalPagerIndicator;
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        //切换页面时更新底部按钮
        homeDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppInfo obj = getAppInfo();
                // Chooses the bottom bar by fragment type at the new position, with the same
                // comment-tab rules as onSelected; the community tab also runs updateState and
                // shows the post button.
                if (fragments.get(position) instanceof CommentFragment) {
                    if (appPackage != null && !TextUtils.isEmpty(appPackage.getSpeedUrl())) {
                        linearDownloadingMode.setVisibility(View.GONE);
                    } else {
                        linearBottomDown.setVisibility(View.GONE);
                    }
                    bottomComment.setVisibility(View.VISIBLE);
                    if (RomUtil.isAppInstalled(BmAppDetailActivity.this, appPackage.getPackageName()) || MODInstalledAppUtils.isAppInstalled(appPackage.getPackageName())) {
                        bottomComment.setText(R.string.want_comment);
                        if (obj.getState() < 5 && obj.getAppstatus() == 3) {
                            bottomComment.setVisibility(View.GONE);
                            linearBottomDown.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else if (obj.getState() != 5 && AppCache.isContainId(app.getId())) {
                        bottomComment.setVisibility(View.GONE);
                        linearBottomDown.setVisibility(View.VISIBLE);
                        return;
                    }
                    ivAddPost.setVisibility(View.GONE);
                } else if (fragments.get(position) instanceof CommunityFragment) {
                    updateState(obj);
                    ivAddPost.setVisibility(View.VISIBLE);
                } else {
                    if (mNewGame) {
                        bottomAppointment.setVisibility(View.VISIBLE);
                        linearDownloadingMode.setVisibility(View.GONE);
                        linearBottomDown.setVisibility(View.GONE);
                        bottomComment.setVisibility(View.GONE);
                    } else {
                        bottomAppointment.setVisibility(View.GONE);
                        updateState(obj);
                        ivAddPost.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeDetailsMagic.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Binds indicator and pager both ways, so swiping moves the indicator and tapping a tab
        // moves the pager.
        ViewPagerHelper.bind(homeDetailsMagic, homeDetailVp);
    }

    public void updateState(AppInfo obj) {
        if (appPackage != null && !TextUtils.isEmpty(appPackage.getSpeedUrl())) {
            // A download already in AppCache and not finished keeps the single download bar.
            if (obj.getState() != 5 && AppCache.isContainId(app.getId())) {
                linearDownloadingMode.setVisibility(View.GONE);
                linearBottomDown.setVisibility(View.VISIBLE);
            } else {
                // The edition chooser appears only for a fresh app (state -1, appstatus 0) without
                // an H5 download URL; every other case shows the single bar.
                if (obj.getState() == -1 && obj.getAppstatus() == 0) {
                    if (!ObjectUtils.isEmpty(mAppPackageH5) && !TextUtils.isEmpty(mAppPackageH5.getDownloadUrl())) {
                        linearDownloadingMode.setVisibility(View.GONE);
                        linearBottomDown.setVisibility(View.VISIBLE);
                    } else {
                        linearDownloadingMode.setVisibility(View.VISIBLE);
                        linearBottomDown.setVisibility(View.GONE);
                    }
                } else {
                    linearDownloadingMode.setVisibility(View.GONE);
                    linearBottomDown.setVisibility(View.VISIBLE);
                }

            }
        } else {
            linearDownloadingMode.setVisibility(View.GONE);
            linearBottomDown.setVisibility(View.VISIBLE);
        }
        // The comment button is hidden in every case, so this is used for tabs other than
        // comments.
        bottomComment.setVisibility(View.GONE);
    }

    @Override
    public void onLoadImage(File file) {
        if (mController != null) {
            // Shows a locally produced cover image, but only after setData has created a
            // controller.
            BmImageLoader.displayImage(this, file, mController.getThumb(), com.torvenix.forum.R.color.color_f4f4f4);
        }
    }

    public void setAppStatus() {
        AppInfo obj = getAppInfo();
        // Button state and progress are pushed first, then the bar and comment label are chosen
        // from the same AppInfo.
        detailBottomDown.updateStatus(obj);
        detailBottomDown.updateProgress(obj.getProgress());
        int state = obj.getState();
        int appstatus = obj.getAppstatus();
        // Appstatus 4 (H5 game) shows the shortcut entry and switches the button to the red
        // background.
        if (appstatus == 4) {
            tv_add_shortcut.setVisibility(View.VISIBLE);
            detailBottomDown.setBackgroundResource(R.drawable.bm_button_red);//H5
        }

        //检测64位
        showMod64Hint(appstatus);

        // The comment label changes only when the status requirement is met; otherwise it keeps
        // its previous text.
        if (status == 1) {
            if (SystemUserCache.getSystemUserCache().loginStatus) {
                //评论要求
                bottomComment.setText(getString(R.string.want_comment));
            }
        } else if (status == 2) {
            //安装完成
            if (state == 5 || obj.getAppstatus() == 3) {
                bottomComment.setText(getString(R.string.want_comment));
            }
        } else if (status == 3) {
            //评论要求
            if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
                //评论要求
                bottomComment.setText(getString(R.string.want_comment));
            }
        }

        //新游
        if (mNewGame) {
            bottomAppointment.setVisibility(View.VISIBLE);
            linearDownloadingMode.setVisibility(View.GONE);
            linearBottomDown.setVisibility(View.GONE);
            bottomComment.setVisibility(View.GONE);
        } else {
            bottomAppointment.setVisibility(View.GONE);
            linearDownloadingMode.setVisibility(View.GONE);
            linearBottomDown.setVisibility(View.VISIBLE);
            bottomComment.setVisibility(View.GONE);
            //更新下载进度
            if (DownUtil.showDownLoadBar(state, appstatus)) {
                detailBottomDown.setProgressBarVisibility(View.VISIBLE);
                linearDownloadingMode.setVisibility(View.GONE);
                linearBottomDown.setVisibility(View.VISIBLE);
            } else {
                detailBottomDown.setProgressBarVisibility(View.GONE);
                if (appPackage != null && !TextUtils.isEmpty(appPackage.getSpeedUrl())) {
                    if (obj.getState() == -1 && obj.getAppstatus() == 0) {
                        if (!ObjectUtils.isEmpty(mAppPackageH5) && !TextUtils.isEmpty(mAppPackageH5.getDownloadUrl())) {
                            linearDownloadingMode.setVisibility(View.GONE);
                            linearBottomDown.setVisibility(View.VISIBLE);
                        } else {
                            linearDownloadingMode.setVisibility(View.VISIBLE);
                            linearBottomDown.setVisibility(View.GONE);
                        }
                    } else {
                        linearDownloadingMode.setVisibility(View.GONE);
                        linearBottomDown.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }


    @SuppressLint("CheckResult")
    private void showMod64Hint(int appstatus) {
        // Waits one second before touching the layout, and delivers the result on the main thread.
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    // Apps that are not installed (appstatus other than 2 and 3) only get the base
                    // 50dp margin.
                    if (appstatus != 2 && appstatus != 3) {
                        int margin = getResources().getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_50);
                        setDimen(margin);
                    } else {
                        // Installed apps are checked only when the detail carries a package name;
                        // otherwise no margin is set at all.
                        if (infoEntity != null && infoEntity.getAndroidPackage() != null && !TextUtils.isEmpty(infoEntity.getAndroidPackage().getPackageName())) {
                            // 确认是64位的包之后进行显示
                            int margin1 = getResources().getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_50);
                            boolean is64Apk = Mod64Utils.checkAppInfo64(infoEntity.getAndroidPackage().getPackageName());
                            if (is64Apk) {//可以显示
                                mod64Hint.setVisibility(View.VISIBLE);
                                // A confirmed 64-bit package shows the hint and adds 52dp, giving
                                // 102dp, or 148dp when setDimen also adds the risk bar.
                                margin1 += getResources().getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_52);
                            }
                            setDimen(margin1);
                        }
                    }
                });


    }

    private void setDimen(int margin) {
        // A virus flag of 1 shows the risk notice and line and adds 46dp to the margin.
        if (app.getVirus() == 1) {
            //风险遮罩
            relativeReminder.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            margin += getResources().getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_46);
        }
        // The margin is applied as the bottom margin of the pager's CoordinatorLayout parent,
        // which must sit inside a RelativeLayout for these casts to hold.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((CoordinatorLayout) homeDetailVp.getParent()).getLayoutParams();
        layoutParams.setMargins(0, 0, 0, margin);
        ((CoordinatorLayout) homeDetailVp.getParent()).setLayoutParams(layoutParams);
    }

    /****修改下载状态**/
    @Override
    public int updateProgress(Object object) {
        // Called for every download in progress, not only this game's, so the auto-install check
        // runs before the id comparison.
        AppInfo obj = (AppInfo) object;
        //原生程序安装成功，之后修改器立即下载并安装
        modAutoInstallApp(obj);
        if (app != null && app.getId() == obj.getAppid()) {
            //更新详情状态
            updateDownloadStatus(obj);
            // State -1 returns to the not-downloaded bottom bar and resets the comment label to
            // the download-and-install prompt.
            if (obj.getState() == -1) {
                if (appPackage != null && !TextUtils.isEmpty(appPackage.getSpeedUrl())) {
                    if (!ObjectUtils.isEmpty(mAppPackageH5) && !TextUtils.isEmpty(mAppPackageH5.getDownloadUrl())) {
                        linearDownloadingMode.setVisibility(View.GONE);
                        linearBottomDown.setVisibility(View.VISIBLE);
                        bottomComment.setVisibility(View.GONE);
                    } else {
                        linearDownloadingMode.setVisibility(View.VISIBLE);
                        linearBottomDown.setVisibility(View.GONE);
                    }
                } else {
                    linearDownloadingMode.setVisibility(View.GONE);
                    linearBottomDown.setVisibility(View.VISIBLE);
                    bottomComment.setVisibility(View.GONE);
                }
                bottomComment.setText(getString(R.string.download_install_comment));
            } else if (obj.getAppstatus() == 2) {
                // Appstatus 2 on the comment tab swaps the download bar for the comment button.
                if (homeDetailVp == null || fragments == null) return 0;
                if (homeDetailVp.getCurrentItem() < fragments.size() && fragments.get(homeDetailVp.getCurrentItem()) instanceof CommentFragment) {
                    linearDownloadingMode.setVisibility(View.GONE);
                    linearBottomDown.setVisibility(View.GONE);
                    bottomComment.setVisibility(View.VISIBLE);
                    bottomComment.setText(getString(R.string.want_comment));
                }
            }
        }
        // The return value is 0 in every path.
        return 0;
    }

    @Override
    public void handleExcption(Object obj) {
        AppInfo app = (AppInfo) obj;
        // Only events for this game reset the button, label and bar; others are ignored.
        if (this.app != null && app.getAppid() == this.app.getId()) {
            detailBottomDown.updateStatus(app);
            bottomComment.setText(getString(R.string.download_install_comment));
            linearDownloadingMode.setVisibility(View.GONE);
            detailBottomDown.setVisibility(View.VISIBLE);
        }
    }

    private void modAutoInstallApp(AppInfo obj) {
        //判断是否是模拟器原生并且下载完成，并且在当前页面进入/或者在首页进入
        if ("mod".equals(obj.getModName()) && obj.getState() == 5 && (obj.getAppstatus() == 0 || (obj.getAppstatus() == 3 && obj.getModListId() == 1))) {
            if (!TextUtils.isEmpty(mod_t)) {
                //需要判断是否从修改器首页进入修改器以及弹窗进入
                if (mod_t.equals("mod_t") || mod_t.equals("mod_l")) {
                    Message message = new Message();
                    message.what = -1000;
                    EventBus.getDefault().post(message);
                    // Message -1000 is posted first, then the AppInfo is set to appstatus 1 and
                    // carried by message -3000.
                    obj.setAppstatus(1);
                    Message message2 = new Message();
                    message2.what = -3000;
                    message2.obj = obj;
                    //根据安装包判断是否是64位
                    boolean is64Apk = Mod64Utils.is64ApkAbi(obj.getApksavedpath());
                    // For a 64-bit APK the header icon is stored in ListAppsActivity.icons under
                    // the package name before message -3000 is posted, so receivers can already
                    // find it.
                    if (is64Apk) {//是64位
                        Drawable drawable = headerView.getIconImageView().getDrawable();
                        ListAppsActivity.icons.put(obj.getApppackagename(), drawable);
                    }

                    EventBus.getDefault().post(message2);
                }
            }
        }

    }

    public void updateDownloadStatus(AppInfo obj) {
        // The progress bar follows DownUtil.showDownLoadBar, while the single download bar is
        // always shown and the comment button hidden.
        if (DownUtil.showDownLoadBar(obj.getState(), obj.getAppstatus())) {
            detailBottomDown.setProgressBarVisibility(View.VISIBLE);
        } else {
            detailBottomDown.setProgressBarVisibility(View.GONE);
        }
        linearDownloadingMode.setVisibility(View.GONE);
        linearBottomDown.setVisibility(View.VISIBLE);
        bottomComment.setVisibility(View.GONE);
        detailBottomDown.setProgress(obj.getProgress());
        detailBottomDown.updateStatus(obj);
    }

    /****刷新下载数据**/
    @Subscribe
    public void updateBottomDown(UpdateDownloadEvent updateDownloadEvent) {
        // postDelayed runs the retry on the UI thread one second later, whatever thread the event
        // was posted on.
        detailBottomDown.postDelayed(() -> {
            AppInfo obj2 = BuildAppInfoBiz.initAppInfo(appPackage, app.getName(), app.getIcon(), app.getStartMode());
            // The AppInfo is rebuilt straight from the package without installUpdate, and is
            // started again unless it is marked installed (appstatus 2) or at state 2.
            if (obj2.getAppstatus() != 2
                    && obj2.getState() != 2) {
                detailBottomDownClicked(obj2);
            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放视频资源
        if (mVideoView != null) {
            // Releases this page's player; the global release is used only when the view was never
            // bound.
            mVideoView.release();
        } else {
            VideoViewManager.instance().release();
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 更新评论数目
     */
    public void updateCommentCount() {
        // The count is one more than the last surrounding-data value, for example 41 becomes "42";
        // each call gives the same value until surroundInfo brings a new count.
        int commentCount = 1;
        if (!ObjectUtils.isEmpty(mInformationEntity)) {
            commentCount = commentCount + mInformationEntity.getCommentReplyCount();
        }
        for (int i = 0; i < titles.size(); i++) {
            // Title and number are replaced at the same index to keep the two lists aligned.
            if (titles.get(i).contains("评论")) {
                titles.remove(i);
                titles.add(i, "评论");
                number.remove(i);
                number.add(i, getLongToString(commentCount));
            }
        }
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新回复
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ReplySuccessEvent event) {
        updateCommentCount();
    }

    /*****新下载相关***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppStartDownEvent event) {
        initDownStatus();
    }

    @Override
    @Subscribe
    public void onEvent(NotifyAppDeleteEvent event) {
        initDownStatus();
    }

    private void initDownStatus() {
        boolean showRedPoint = false;
        List<AppInfo> appInfos = BMDownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoList();
        if (appInfos != null) {
            for (int i = 0; i < appInfos.size(); i++) {
                int state = appInfos.get(i).getState();
                // A download counts for the red dot when its state is 0 to 4 or its appstatus is
                // 3, excluding the two named platform packages.
                if (((state < 5 && state >= 0) || appInfos.get(i).getAppstatus() == 3)
                        && !TextUtils.equals("com.google.android.gms", appInfos.get(i).getApppackagename())
                        && !TextUtils.equals("com.android.vending", appInfos.get(i).getApppackagename())) {
                    showRedPoint = true;
                }
            }
        }
        if (showRedPoint) {
            homeDetailTitle.setHasDownload(true);
        } else {
            homeDetailTitle.setHasDownload(false);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.bm_app_detail;
    }

    protected boolean isCover(View view) {
        // A view counts as covered when it has no visible area, or when its visible height plus
        // 200dp is still below its measured height; for example at density 2 a 560px view with
        // 150px showing gives 550 < 560.
        int height = ConvertUtils.dip2px(this, 200);
        Rect rect = new Rect();
        boolean result = view.getGlobalVisibleRect(rect);
        return !result || rect.height() + height < view.getMeasuredHeight();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * 监听播放
     *
     * @param playState
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PREPARING:
                TCAgent.onEvent(this, "应用详情-视频播放", "游戏Id = " + appId + "开始播放");
                break;
            case VideoView.STATE_PREPARED:
                // Before any completion every prepare starts muted; afterwards mute is set from
                // the controller's getSilence value.
                if (playComplete) {
                    if (mController.getSilence()) {
                        mVideoView.setMute(false);
                    } else {
                        mVideoView.setMute(true);
                    }
                } else {
                    mVideoView.setMute(true);
                }
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Marks the first completion, which changes the mute rule for later prepares.
                playComplete = true;
                TCAgent.onEvent(this, "应用详情-视频播放", "游戏Id = " + appId + "播放完成");
                break;
            default:
                break;
        }
    }

    //预约
    @Override
    public void getNewGameAppointment(com.torvenix.pellanix.data.model.Message message) {
        // Booking and cancelling both end in changeAppointState, which flips the state from its
        // current value.
        changeAppointState(message);
    }

    @Override
    public void cancelNewGameAppointment(com.torvenix.pellanix.data.model.Message message) {
        changeAppointState(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (BmGlideUtils.checkContext(this)) return;
        // Only the calendar request triggers booking; the same parameters as the click handler are
        // sent.
        if (requestCode == RC_CALENDAR_PERM) {//申请权限
            Map<String, Object> params = MD5Util.getPublicParams(this);
            params.put("appId", appId);
            params.put("subscriptionType", 1);
            if (mAppointmentPresenter != null) {
                mAppointmentPresenter.getNewGameAppointment(params);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (BmGlideUtils.checkContext(this)) return;
        if (requestCode == RC_CALENDAR_PERM) {
            // A denial opens a dialog whose right button opens this app's system settings page.
            BMDialogUtils.getDialogTwoBtn(this, "权限拒绝提醒", "读写日历权限已被拒绝，无法进行游戏首发上线提醒。可前往应用权限设置页进行《读写日历权限》的授权后重新预约。", "取消", "前往授权", (dialog, which) -> {
                if (which == BmCommonDialog.RIGHT_VIEW) {
                    //跳转应用权限设置页
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }).show();
        }
    }

    private void changeAppointState(com.torvenix.pellanix.data.model.Message message) {
        if (message != null) {
            // Status 1 flips the state; 1 becomes 0 and removes the reminder, 0 becomes 1 and adds
            // one 30 minutes before mCurrAppDate.
            if (message.getStatus() == 1) {
                if (mState == 1) {
                    bottomAppointment.setText("预约");
                    bottomAppointment.setBackgroundResource(R.drawable.bm_gradient_ff7f2c_r22);
                    mState = 0;
                    // Removal uses the same title and description as the add call, so both strings
                    // must stay identical for the reminder to be found.
                    CalendarReminderUtils.removeCalendarReminder(this, mCurrAppName, mCurrAppName + appId + " - 30分钟后即将首发上线");
                } else {
                    bottomAppointment.setText("已预约");
                    bottomAppointment.setBackgroundResource(R.drawable.bm_button_blue_white);
                    mState = 1;
                    CalendarReminderUtils.addCalendarReminder(this, mCurrAppName, mCurrAppName + appId + " - 30分钟后即将首发上线", mCurrAppDate, 30);
                }
            } else {
                // Failures show the server message, or a busy notice when there is no response,
                // unless checkContext reports true.
                if (BmGlideUtils.checkContext(this)) return;
                BMToast.show(this, message.getMsg());
            }
        } else {
            if (BmGlideUtils.checkContext(this)) return;
            BMToast.show(this, "系统繁忙，请稍后重试");
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showAuditNum(AuditBean bean) {
    }

    @Override
    public void showEmpty(String s) {
    }

    @Override
    public void showError(String s) {
    }

    @Override
    public void showLoading(String s) {
    }

    @Override
    public void showTopicInfo(TopicListInfo info) {
    }

    @Override
    public void showVideoBrowseFailed(String s) {
    }

    @Override
    public void showVideoBrowseSuccess(String s) {
    }

}

/*
 * Runs the app's main screen, a ViewPager of five tab fragments that the bottom radio views switch
 * between, and the startup work done when it is created. initView sets up SDKs once per install in
 * the main process, registers EventBus and broadcast receivers, and then hands off to initData.
 * initData creates the MainPresenter, sends its startup requests and builds the tab list. Results
 * come back through the MainContract.View callbacks, which chain the startup dialogs: update
 * prompt, then the one-key account dialog, then new-user welfare. EventBus subscribers let other
 * screens switch tabs, open pages or launch apps. onDestroy undoes every registration and stops
 * downloads that are running on mobile data.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoto.mvp.bean.IntentMainBean;
import com.melvoto.mvp.bean.IntentMainBus;
import com.melvoto.mvp.view.fragment.BmTransactionFragment;
import com.bamen.utils.SandboxFileUtils;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.entity.DeleteStateChangeEvent;
import com.pellanix.basecommonlib.entity.HomeScollEvent;
import com.pellanix.basecommonlib.entity.TransferGameCenterEvent;
import com.pellanix.basecommonlib.utils.ActivityManager;
import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.EmulatorCheckUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.AnimationRadioView;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.fragment.RecommendFragment;
import com.pellanix.forum.ui.fragment.WateringFragment;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.pellanix.greendaolib.db.MessageInfoDao;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.cyrebex.externalopen.UserBaseDatas;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.igexin.sdk.PushManager;
import com.torvenix.pellanix.data.SystemAbnormalityEntity;
import com.torvenix.pellanix.data.cashflow.VipUnreadSumBean;
import com.torvenix.pellanix.data.eventbus.IntentTransactionEvent;
import com.torvenix.pellanix.data.eventbus.LoginOrRegisterFailEvent;
import com.torvenix.pellanix.data.eventbus.NewbiesWelfareEvent;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.course.Choose;
import com.torvenix.pellanix.data.model.course.ExitEvent;
import com.torvenix.pellanix.data.model.course.PushInfo;
import com.torvenix.pellanix.data.model.course.RedPointEvent;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmHomePeacockData;
import com.torvenix.pellanix.data.model.userinfo.BmReceiveStatus;
import com.torvenix.pellanix.data.model.userinfo.BmRecurringUserEntity;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.MainContract;
import com.torvenix.pellanix.mvp.presenter.MainPresenter;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenMainActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BindTelActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.RegisterByTelActivity;
import com.torvenix.pellanix.mvp.ui.adapter.MainTabAdapter;
import com.torvenix.pellanix.mvp.ui.dialog.NewerWelfareDialog;
import com.torvenix.pellanix.mvp.ui.dialog.OnekeyRegisterDialog;
import com.torvenix.pellanix.mvp.ui.dialog.RecurringUserDialog;
import com.torvenix.pellanix.mvp.ui.dialog.VIPUpdataDialog;
import com.torvenix.pellanix.mvp.ui.fragment.ExitDialogFragment;
import com.torvenix.pellanix.mvp.ui.fragment.UpdateInfoDialogFragment;
import com.torvenix.pellanix.mvp.ui.fragment.base.AppCommonIndicatorFragment;
import com.torvenix.pellanix.mvp.ui.fragment.home.BmHomeTabFragment;
import com.torvenix.pellanix.mvp.ui.fragment.home.BmMyFragment;
import com.torvenix.pellanix.mvp.ui.service.LoginService;
import com.torvenix.pellanix.mvp.ui.service.UpdateAppPackageService;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeRankItem;
import com.torvenix.pellanix.util.AntiBrushFileUtil;
import com.torvenix.pellanix.util.DateUtil;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.util.ProcessUtil;
import com.torvenix.pellanix.widget.AutoScrollViewPager;
import com.torvenix.pellanix.widget.ViewPagerScroller;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.data.entity.CloseServiceNotice;
import com.torvenix.downframework.http.okhttp.OkHttpUtils;
import com.torvenix.downframework.http.okhttp.utils.NotificationHelper;
import com.torvenix.downframework.manage.AppManage;
import com.torvenix.downframework.manage.BMDownloadManager;
import com.torvenix.downframework.receiver.BMPackageReceiver;
import com.torvenix.downframework.receiver.BMWifiStateReceiver;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.forum.eventbus.ForumIntentMainBus;
import com.torvenix.forum.find.ui.fragments.FindFragment;
import com.torvenix.gamevideo.bean.GameIntentMainBus;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.plugin.pay.JokePlugin;
import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.LetoCore;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.lidroid.xutils.exception.DbException;
import com.mobgi.MobGiAdSDK;
import com.fennonor.aidl.service64.BmOnePixelService;
import com.fennonor.broadcast.UnInstallBroadcastReceiver;
import com.fennonor.home.mvp.ui.activity.ShaheAppStartActivity;
import com.fennonor.home.mvp.ui.fragment.ShaheHomeFragment;
import com.fennonor.utils.MODInstalledAppUtils;
import com.fennonor.utils.Mod64Utils;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own pager's page changes and receives presenter results as MainContract.View; the
 * presenter is created in initData and is null before then.
 */
public class MainActivity extends BamenMainActivity implements ViewPager.OnPageChangeListener, MainContract.View {

    @BindView(R.id.main_root)
    RelativeLayout mainRoot;

    /**
     * tab内容
     */
    @BindView(R.id.tab_content)
    AutoScrollViewPager mFragmentContainer;
    /**
     * On screen the bottom buttons run home, forum, transaction, mod, my, but pager indices follow
     * fragment insertion order: home 0, transaction 1, mod 2, forum 3, my 4, as used by every
     * setChecked call.
     */
    @BindView(R.id.radio_home)
    AnimationRadioView mRadioHome;
    @BindView(R.id.radio_forum)
    AnimationRadioView mRadioForum;
    @BindView(R.id.radio_transaction)
    AnimationRadioView mRadioTransaction;
    @BindView(R.id.radio_mod)
    AnimationRadioView mRadioMod;
    @BindView(R.id.radio_my)
    AnimationRadioView mRadioMy;
    @BindView(R.id.shadow)
    View shadow;
    /**
     * Set by onPageSelected and by some event handlers; isShowHome reads it together with isStop.
     */
    public int mCurrentTab;

    /**
     * The dot and the number badge are never shown together: showOrHideManagerRedPoint hides the
     * dot whenever the number badge is shown.
     */
    @BindView(R.id.id_iv_activity_main_managerHasRedPoint)
    ImageView managerHasRedPointIv;
    @BindView(R.id.id_iv_activity_main_managerHasRedMsgNum)
    TextView managerHasRedMsgNumTv;

    /**
     * Created in initView and nulled in onDestroy; download callbacks and onActivityResult check
     * it for null before posting, so late callbacks after destruction are dropped.
     */
    private MyHandler mHandler;
    /**
     * What code for the handler: UPDATE carries an Integer download percent, and DOWNLOAD_STATUS
     * carries a String that is shown as a toast.
     */
    private static final int UPDATE = 1001;
    private static final int DOWNLOAD_STATUS = 3;
    private BmHomeTabFragment bmHomeFragment;
    /**
     * Unread count taken from RedPointEvent; a negative event value leaves the stored count
     * unchanged.
     */
    private int msgNum;
    /**
     * Created only by registerSuccess when a register type is present; it is shown later by
     * showAccountPwDialog, not when it is created.
     */
    private OnekeyRegisterDialog dialog;
    /**
     * True only until the end of the first onResume, which runs the VIP check instead of the
     * red-point refresh.
     */
    private boolean first = true;
    /**
     * Null until getExitDialog gets a usable template; ExitDialogFragment receives it as it is,
     * null included.
     */
    private BmHomePeacockData exitInfo;
    /**
     * Reset to false at the start of every checkAppVersionResult and set true only when the
     * response carries version content.
     */
    public static boolean bmAppUpdateState; // App版本更新状态
    public static boolean isVideo;
    private BMPackageReceiver bmPackageReceiver;
    BMWifiStateReceiver wifiStateReceiver;
    private UnInstallBroadcastReceiver unInstallReceiver;
    private BmTransactionFragment transactionFragment;
    private MainContract.Presenter presenter;
    private UpdateInfoDialogFragment dialogFragment;
    /**
     * Read from preferences only for the channel named in initView; on other channels it stays
     * false, but those channels always get the MOD fragment anyway.
     */
    private boolean showMod;
    private ShaheHomeFragment modifierFragment;
    /**
     * Insertion order here fixes the pager index of each tab, so assembleTabConfig and the indices
     * passed to setChecked must change together.
     */
    private List<Fragment> fragments = new ArrayList<>();//缓存fragment
    /**
     * Tells tabSwitch whether a home tap is a repeat tap on an already-selected home tab or a
     * return from another tab.
     */
    private boolean lastInHome = true;//目前是否在首页上
    /**
     * Index 0 plays when home is selected at the top of its list, 1 when the home list is scrolled
     * away from the top, and 2 when leaving home while not at the top.
     */
    private String[] ANIMATIONS = {"tab_home.json", "tab_home_top.json", "tab_home_close.json"};
    /**
     * Only index 5 is read here, in anniversaryIcon.
     */
    private String[] BOTTOM_ANIMATIONS = {"tab_home.json", "tab_transaction.json", "tab_mod.json", "tab_forum.json", "tab_me.json" , "tab_mod_logo.json"};
    /**
     * Stops the home close animation from replaying on every switch between non-home tabs;
     * setChecked resets it when home is selected or is at its top.
     */
    boolean closeAnimation = false;//关闭动画

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Releasing the shared video player on every page change stops playback that belongs to
        // the tab being left.
        mCurrentTab = position;
        VideoViewManager.instance().release();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // The preference flag makes this SDK setup run once per install in the main process; it is
        // written only after all the init calls return, so an exception in any of them leaves it
        // false for the next launch.
        if (ProcessUtil.isMainProcess(this)&&!PreferencesUtil.getBoolean("sdk_in_main_activity")){
            BmLogUtils.i("UmengSDK","在MainActivity中初始化SDK");
            UMConfigure.init(this, getString(R.string.umeng_appkey), CheckVersionUtil.getChannel(this)
                    , UMConfigure.DEVICE_TYPE_PHONE, "");
            initUmengShare();
            initTalkingData();
            initOneKeyLogin();
            initTbs();
            initLeto();
            PreferencesUtil.putBoolean("sdk_in_main_activity",true);
        }


        // These two calls sit outside the once-only guard, so they run on every creation of the
        // activity.
        SandboxFileUtils.shaheAndroidVersion();
        SandboxFileUtils.shahePhoneType();
        // Registering here also delivers any pending sticky OnekeyRegisterEntity or
        // LoginOrRegisterFailEvent straight away, before initData has run.
        EventBus.getDefault().register(this);

        // Only this channel takes the MOD switch from stored data; assembleTabConfig and tabSwitch
        // repeat the same channel test to pick the MOD page.
        if (TextUtils.equals("baidu", CheckVersionUtil.getChannel(this))) {//百度渠道 根据接口信息判断
            showMod = DataPreferencesUtil.getBoolean("mod_switch");
        }

        //注册WiFi状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //监听wifi连接状态广播,是否连接了一个有效路由
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); //监听wifi是开关变化的状态
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
        wifiStateReceiver = new BMWifiStateReceiver();
        // Unregistered in onDestroy; the filter covers Wi-Fi link, Wi-Fi on/off and general
        // connectivity changes.
        registerReceiver(wifiStateReceiver, filter);
        registAppUninstallReceiver();

        bmPackageReceiver = new BMPackageReceiver();
        // This receiver registers and unregisters itself through its own methods, unlike the two
        // receivers above.
        bmPackageReceiver.register(this);

        mHandler = new MyHandler(this);

        JokePlugin.init(this, 1);
        // Cleared here at startup and set back to true in onDestroy, so stored state says whether
        // the main screen is currently alive.
        PreferencesUtil.putBoolean("isAppExit", false);
        // The try only catches exceptions thrown synchronously by init; an asynchronous init
        // failure arrives in onError and is only logged.
        try {
            MobGiAdSDK.init(getApplicationContext(), getString(R.string.mobgi_ad_app_key), new MobGiAdSDK.InitCallback() {
                @Override
                public void onSuccess() {
                    BmLogUtils.iTag("mobgi", "mobgi SDK初始化成功!");
                    MobGiAdSDK.check(getApplicationContext());
                }
                @Override
                public void onError(Throwable e) {
                    BmLogUtils.eTag("mobgi", "mobgi SDK初始化失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last because it needs the handler, the bound views and the receivers set up above.
        initData();
    }


    /**
     * Configures the three share platforms from string resources, then starts the push SDK; the
     * reflection step before that is optional.
     */
    private void initUmengShare() {
        /*微信 appid appsecret*/
        PlatformConfig.setWeixin(getString(R.string.wx_share_appid), getString(R.string.wx_share_appsecret));
        /*QQ和Qzone appid appkey*/
        PlatformConfig.setQQZone(getString(R.string.qq_share_appid), getString(R.string.qq_share_appsecret));
        /*新浪微博 appkey appsecret*/
        PlatformConfig.setSinaWeibo(getString(R.string.wb_share_appid), getString(R.string.wb_share_appsecret), getString(R.string.sina_redirect_url));
        UMShareAPI.get(this);
        try {
            // Looks up a non-public registerPushActivity by reflection; any Throwable, including a
            // missing method, is swallowed so that initialize below still runs.
            Method method = PushManager.class.getDeclaredMethod("registerPushActivity",
                    Context.class, Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), getApplicationContext(), BmPushDynamicActivity.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        PushManager.getInstance().initialize(this);

    }

    private void initTalkingData() {
        // Turns SDK logging off but keeps reporting of uncaught exceptions.
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initTbs() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // A SecurityException during web-core setup is swallowed, so the app carries on and the
        // callback may never report.
        try {
            //x5内核初始化接口
            QbSdk.initX5Environment(getApplicationContext(), cb);
        } catch (SecurityException e) {
        }
    }

    private void initLeto() {
        // 一些小游戏里面会有多个Activity进程
        LetoCore.setSupportMultiProcess(true);

        // 设定是否打印日志
        LetoTrace.setDebugMode(false);

        // 初始化
        Leto.init(getApplicationContext(), getString(R.string.leto_app_id));
    }

    /**
     * 一键登录
     */
    private void initOneKeyLogin() {
        // Debug logging is on; the init callback then asks for phone info, and both results are
        // only logged, so nothing here blocks later login.
        OneKeyLoginManager.getInstance().setDebug(true);
        //校验一键登录是否可以用
        OneKeyLoginManager.getInstance().init(this, getString(R.string.one_key_login_appid), (code, result) -> {
            BmLogUtils.e("VVV", "初始化： code==" + code + "   result==" + result);
            OneKeyLoginManager.getInstance().getPhoneInfo((code12, result1) ->
                    BmLogUtils.e("VV", "初始化： code==" + code12 + "   result==" + result1));
        });
    }

    /**
     * Builds the five tab fragments in pager order. Index 2 is a ShaheHomeFragment, except on the
     * special channel with showMod false, where it is an AppCommonIndicatorFragment. Example: that
     * channel with the switch off gives [home, transaction, indicator, find, my].
     */
    private void assembleTabConfig() {
        bmHomeFragment = BmHomeTabFragment.newInstance();
        fragments.add(bmHomeFragment);

        transactionFragment = new BmTransactionFragment();
        fragments.add(transactionFragment);

        if (TextUtils.equals("baidu", CheckVersionUtil.getChannel(this))) {
            if (showMod) {
                modifierFragment = new ShaheHomeFragment();
                fragments.add(modifierFragment);
            } else {
                //没有MOD权限的后台开关 没有MOD申请的默认为关 有MOD申请的用户后台开关是打开的
                Bundle bundle = new Bundle();
                bundle.putString("title", "MOD");
                bundle.putString("pageCode", "multi-tab-mod");
                // The only place mIndicatorFragment is assigned; tabSwitch calls mainHttp on it
                // when the MOD tab is tapped.
                mIndicatorFragment = AppCommonIndicatorFragment.getInstance(bundle);
                fragments.add(mIndicatorFragment);
            }
        } else {
            modifierFragment = new ShaheHomeFragment();
            fragments.add(modifierFragment);
        }

        FindFragment findFragment = FindFragment.newInstance();
        fragments.add(findFragment);

        BmMyFragment bmMyFragment = BmMyFragment.newInstance();
        fragments.add(bmMyFragment);
    }


    private  void initData() {
        // The presenter has to exist first, because every request below and several callbacks go
        // through it.
        presenter = new MainPresenter(this ,this);
        initReported();
        // The shadow view starts fully transparent but is moved above its siblings.
        shadow.getBackground().setAlpha(0);
        shadow.bringToFront();
        //初始化退出弹窗
        presenter.getExitDialog();

        // The same map instance is handed to commentLimit and then, with activityCode added, to
        // recurringUser; returningBeans is built fresh for its own activity code.
        Map<String, Object> params = MD5Util.getPublicParams(this);
        //请求开关信息
        presenter.getVowSwitch(getResources().getString(R.string.bm_vow_switch));
        //发贴评论限制
        presenter.commentLimit(params);


        params.put("activityCode", "2020-LostUserFeedback");
        //老用户召回
        presenter.recurringUser(params);

        //每日交易领取变更为宝石
        Map<String, Object> returningBeans = MD5Util.getPublicParams(this);
        returningBeans.put("activityCode", "account-transaction-return-bmd");
        presenter.getReturningBeans(returningBeans);
        // Must run before the adapter is set, because setFragments receives this list.
        assembleTabConfig();

        // Paging by swipe is disabled, so the page changes only through setCurrentItem, and the
        // custom scroller stretches animated switches to 1000 ms.
        mFragmentContainer.addOnPageChangeListener(this);
        //禁止左右滑动切换Fragment
        mFragmentContainer.setPagingEnabled(false);
        //增加Viewpager切换动画
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroller(mFragmentContainer);
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager());
        mFragmentContainer.setAdapter(adapter);
        adapter.setFragments(fragments);
        // A limit of 4 keeps all five pages in memory (the current one plus four), so switching
        // tabs never recreates a fragment.
        mFragmentContainer.setOffscreenPageLimit(4);

        //默认显示首页
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            lastInHome = false;
            setChecked(false, false, true, true, false, false, 2, false);
        } else {
            // Online start leaves the pager at its default index 0 and only marks the home button
            // checked.
            mRadioHome.setChecked(true);
        }
        String packageName = this.getPackageName();
        String channel = CheckVersionUtil.getChannel(this);
        int versionCode = CheckVersionUtil.getVersionCode(this);
        presenter.checkAppVersion(packageName, channel, versionCode, this);

        getModAppInfo();

        // 弹出是否真的需要此功能
        presenter.errorInfo(MD5Util.getPublicParams(this));
    }

    Disposable disposable;

    /**
     * Polls every second, starting after 3 s, with the tick mapped to start at 1, so tick n fires
     * at about n+2 s. It starts UpdateAppPackageService once the MD5 map size matches the
     * installed MOD list size, or at tick 6 (about 8 s) if that list is still null. At tick 30 it
     * stops polling either way.
     */
    private void getModAppInfo() {
        disposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A non-null list with a size that never matches means the service is not
                    // started by this poller, which just stops at tick 30.
                    if (MODInstalledAppUtils.mLists != null) {
                        if (GetAppListUtils.packageMd5.size() == MODInstalledAppUtils.mLists.size()) {
                            startService(new Intent(this, UpdateAppPackageService.class));
                            // The null check covers the window before subscribe returns; the first
                            // tick comes 3 s later, so disposable is normally set by then.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    } else if (aLong == 6) {
                        startService(new Intent(this, UpdateAppPackageService.class));
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                    if (aLong == 30) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Runs from the first onResume only; the static VIPUpdataDialog.isCheck flag limits the
     * request to once while it stays true, and logged-out users are skipped.
     */
    private void checkVipUpLevel() {
        SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
        if (systemUserCache.loginStatus && !VIPUpdataDialog.isCheck) {
            Map<String, Object> params = MD5Util.getPublicParams(this);
            presenter.vipUnreadSum(params);
            VIPUpdataDialog.isCheck = true;
        }
    }

    /**
     * 注册App状态广播
     */
    private void registAppUninstallReceiver() {
        // The receiver is unregistered in onDestroy.
        unInstallReceiver = new UnInstallBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a package: URI, so the filter matches them only when
        // the "package" data scheme is declared.
        intentFilter.addDataScheme("package");
        registerReceiver(unInstallReceiver, intentFilter);
    }

    /**
     * Tab切换
     */
    @OnClick({R.id.radio_home, R.id.radio_transaction, R.id.radio_mod, R.id.radio_forum, R.id.radio_my})
    public void tabSwitch(View view) {
        // Every branch logs an analytics event, selects the tab with setChecked and updates
        // lastInHome; all tabs except MOD also post DeleteStateChangeEvent.
        switch (view.getId()) {
            case R.id.radio_home:
                TCAgent.onEvent(this, "底部导航栏点击", "首页");
                // On a repeat tap while scrolled down, the top animation plays and HomeScollEvent
                // flag 3 is posted; flag 3 has no case in onEventScroll here. If home is already
                // at the top, only its inner page resets to 0.
                if (lastInHome) {
                    if (!bmHomeFragment.isCurrentFragmentInTop()) {
                        mRadioHome.setAnimation(ANIMATIONS[0]);
                        setChecked(true, false, false, false, false, false, 0, false);
                        EventBus.getDefault().post(new HomeScollEvent(3));
                    } else {
                        bmHomeFragment.setPageIndex(0);
                    }
                } else {
                    bmHomeFragment.setPageIndex(0);
                    if (bmHomeFragment.isCurrentFragmentInTop()) {
                        mRadioHome.setAnimation(ANIMATIONS[0]);
                    } else {
                        mRadioHome.setAnimation(ANIMATIONS[1]);
                    }
                    lastInHome = true;
                    setChecked(true, false, false, false, false, false, 0, false);
                }
                EventBus.getDefault().post(new DeleteStateChangeEvent());
                break;
            case R.id.radio_forum:
                TCAgent.onEvent(this, "底部导航栏点击", "社区");
                setChecked(false, false, false, false, true, false, 3, false);
                lastInHome = false;
                EventBus.getDefault().post(new DeleteStateChangeEvent());
                break;
            case R.id.radio_transaction:
                TCAgent.onEvent(this, "底部导航栏点击", "交易");
                setChecked(false, true, false, false, false, false, 1, false);
                // The transaction page reloads its data on every tap, not just the first.
                if (transactionFragment != null) {
                    transactionFragment.onNetWorkData();
                }
                lastInHome = false;
                EventBus.getDefault().post(new DeleteStateChangeEvent());
                break;
            case R.id.radio_mod:
                TCAgent.onEvent(this, "MOD");
                setChecked(false, false, true, true, false, false, 2, false);

                // Repeats the channel and showMod test from assembleTabConfig, so the refresh
                // reaches whichever fragment actually sits at index 2.
                if (TextUtils.equals("baidu", CheckVersionUtil.getChannel(this))) {//百度渠道 根据接口信息判断
                    if (showMod) {
                        if (modifierFragment != null) {
                            modifierFragment.onNetWorkData();
                        }
                    } else {
                        if (mIndicatorFragment != null) {
                            mIndicatorFragment.mainHttp();
                        }
                    }
                } else {
                    if (modifierFragment != null) {
                        modifierFragment.onNetWorkData();
                    }
                }

                lastInHome = false;
                break;
            case R.id.radio_my:
                TCAgent.onEvent(this, "底部导航栏点击", "我的");
                setChecked(false, false, false, false, false, true, 4, false);
                lastInHome = false;
                EventBus.getDefault().post(new DeleteStateChangeEvent());
                break;
        }
    }

    /**
     * One flag per bottom view plus the pager index; mod and modTab drive two separate views
     * (radio_mod and main_modifier_icon). It dereferences bmHomeFragment, so it must not run
     * before assembleTabConfig. Example: leaving home while scrolled down plays ANIMATIONS[2] once
     * and sets closeAnimation, and a second non-home switch leaves the home button alone.
     */
    public void setChecked(boolean home, boolean transaction, boolean mod, boolean modTab, boolean forum,
                           boolean my, int index, boolean smoothScroll) {
        // The home button's checked state changes only when home is selected or its list is at the
        // top; otherwise the close animation stands in for unchecking it.
        if (home || bmHomeFragment.isCurrentFragmentInTop()) {
            mRadioHome.setChecked(home);
            closeAnimation = false;
        } else {
            if (!closeAnimation) {
                mRadioHome.setAnimation(ANIMATIONS[2]);
                closeAnimation = true;
            }
        }
        mRadioTransaction.setChecked(transaction);
        mRadioMod.setChecked(mod);
        modTabImage.setChecked(modTab);
        mRadioForum.setChecked(forum);
        mRadioMy.setChecked(my);
        // Setting the pager last makes onPageSelected run after the buttons already show the new
        // tab.
        mFragmentContainer.setCurrentItem(index, smoothScroll);
    }

    /**
     * Selects index 4, the BmMyFragment page, with every other button unchecked.
     */
    public void menuShowHide() {
        setChecked(false, false, false, false, false, true, 4, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every resume and set in onPause; isShowHome uses it to report home only while
        // the screen is in the foreground.
        isStop = false;
        MobclickAgent.onResume(this);

        // The first resume skips the red-point refresh and runs the one-time VIP check instead;
        // later resumes refresh the badge, since message state may have changed on other screens.
        if (!first) {
            showOrHideManagerRedPoint();
        } else {
            checkVipUpLevel();
        }
        first = false;
    }

    /**
     * 判断用户管理中心是否显示红点
     * 1、判断接口请求回来的SystemUserCache.getSystemUserCache().notReceivedRecordNum这个值是否大于0  true 显示红点
     * 2、MessageInfoDao.Properties.Readed.eq(0)//是否查询出未读的消息  判断未读消息条数是否大于0  true 显示红点
     * 都不满足 false不显示红点
     */
    public void showOrHideManagerRedPoint() {
        // The number badge wins whenever msgNum is positive and is capped at "99+" (150 shows
        // "99+", 7 shows "7"); otherwise the dot shows if unread stored messages, unreceived
        // rewards or an unread reply exist.
        if (SystemUserCache.getSystemUserCache().loginStatus) {
            //判断返利数量
            boolean hasRewardNum = SystemUserCache.getSystemUserCache().notReceivedRecordNum > 0;
            //判断是否有未读的消息
            MessageInfoDao messageInfoDao = BamenDBManager.getInstance().getDaoSession().getMessageInfoDao();
            // Counts rows with Readed equal to 0 in the local message table, so this runs a query
            // on every refresh.
            boolean hasUnreadMessages = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.Readed.eq(0)).count() > 0L;//是否查询出未读的消息

            //未读回复消息
            boolean unreadMessage = SystemUserCache.getSystemUserCache().unReadReply;

            managerHasRedMsgNumTv.setVisibility(View.GONE);

            if (msgNum > 0) {
                //未读消息红点
                if (msgNum > 99) {
                    managerHasRedMsgNumTv.setText("99+");
                } else {
                    managerHasRedMsgNumTv.setText(String.valueOf(msgNum));
                }
                managerHasRedMsgNumTv.setVisibility(View.VISIBLE);
                managerHasRedPointIv.setVisibility(View.GONE);
            } else if (hasUnreadMessages || hasRewardNum || unreadMessage) {
                managerHasRedPointIv.setVisibility(View.VISIBLE);
            } else {
                managerHasRedPointIv.setVisibility(View.GONE);
            }
        } else {
            managerHasRedPointIv.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转页面后flag还原
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Makes isShowHome false while another screen is on top; video is released so it does not
        // keep playing behind it.
        isStop = true;
        MobclickAgent.onPause(this);
        VideoViewManager.instance().release();
    }

    @Override
    public int layoutId() {
        return R.layout.main;
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_main_page);
    }

    @Override
    public void onBackPressed() {
        // While MOD management mode is on, Back does not leave the screen: it turns the mode off
        // and posts a Message with what -7000 for other subscribers.
        if (isModDeletCacel) {
            isModDeletCacel = false;
            Message message = new Message();
            message.what = -7000;
            EventBus.getDefault().post(message);
            return;
        }
        // The video player gets Back first; the exit dialog appears only if the player did not
        // consume it.
        if (!VideoViewManager.instance().onBackPressed()) {
            ExitDialogFragment exitFragment = ExitDialogFragment.newInstance(exitInfo);
            if (!exitFragment.isVisible() && !exitFragment.isAdded()) {
                exitFragment.show(getSupportFragmentManager(), "exit");
            }
        }
    }


    @Override
    public void onDestroy() {
        // The first pass stops every task that is not in appstatus 2 and is in state 0, 1 or 2,
        // clearing its 4G flag, but only on mobile data. The second pass then checks whether any
        // such task still remains.
        super.onDestroy();
        //移动数据下直接关闭4G下载任务
        if (BMDownloadManager.mContext != null && BmNetWorkUtils.isMobileData()) {
            BMDownloadManager downloadManager = null;
            downloadManager = BMDownloadService.getDownloadManager(BMDownloadManager.mContext);
            if (downloadManager != null) {
                List<AppInfo> appInfos = downloadManager.getDownloadInfoList();
                if (null == appInfos || appInfos.size() == 0) {
                } else {
                    for (AppInfo appInfo : appInfos) {
                        if (appInfo.getAppstatus() != 2) {
                            if (appInfo.getState() == 0
                                    || appInfo.getState() == 2
                                    || appInfo.getState() == 1
                            ) {
                                try {
                                    appInfo.setIs4GDownload(false);
                                    downloadManager.stopDownloadOkHttp(appInfo);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // 如果有下载任务
        if (BMDownloadManager.mContext != null) {
            BMDownloadManager downloadManager = BMDownloadService.getDownloadManager(BMDownloadManager.mContext);
            if (downloadManager != null) {
                List<AppInfo> appInfos = downloadManager.getDownloadInfoList();
                if (null != appInfos && appInfos.size() != 0) {
                    boolean isClostService = true;
                    for (AppInfo info : appInfos) {
                        if (info.getAppstatus() != 2) {
                            if (info.getState() == 0
                                    || info.getState() == 2
                                    || info.getState() == 1
                            ) {
                                isClostService = false;
                                break;
                            }
                        }
                    }
                    // Posted sticky so a subscriber that registers later still receives it; an
                    // empty task list posts nothing.
                    if (isClostService) {
                        //如果底部没有下载任务。关闭服务
                        EventBus.getDefault().postSticky(new CloseServiceNotice());
                    }
                }
            }
        }

        // The access token is cleared before EventBus and the receivers are released, so nothing
        // later in this process reuses it.
        BmConstants.ACCESSTOKEN = "";
        EventBus.getDefault().unregister(this);
        PreferencesUtil.putBoolean("isAppExit", true);
        stopService(new Intent(this, LoginService.class));//退出App,关闭检测服务
        unregisterReceiver(wifiStateReceiver); //取消广播
        unregisterReceiver(unInstallReceiver);
        if (bmPackageReceiver != null) {
            bmPackageReceiver.unregister(this);
        }
        // Drops queued progress and toast messages and nulls the reference, so download callbacks
        // that arrive later skip sending.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        new BmHomeRankItem(this).closeHander();
        MobGiAdSDK.onAppExit();
        try {
            // Disconnecting the remote service can throw RemoteException across the process
            // boundary; it is logged and the cleanup below still runs.
            if (Mod64Utils.getRemoteService() != null){
                Mod64Utils.getRemoteService().disconnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        BmOnePixelService.clearComposite();
        Mod64Utils.emptyService();
    }

    @Subscribe
    public void onEvent(ExitEvent exitEvent) {
        if (exitEvent.exit) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIntentDetails(IntentMainBus intentMainBus) {
        // Status 0 opens the detail page for appId, status 1 opens phone binding, and any other
        // status is ignored.
        switch (intentMainBus.status) {
            case 0:
                Intent intent = new Intent(this, BmAppDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", intentMainBus.appId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(this, BindTelActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScroll(HomeScollEvent homeScollEvent) {
        // Flag 1 means the home list left its top and flag 2 means it came back; other flags,
        // including the 3 that tabSwitch posts, do nothing here.
        switch (homeScollEvent.flag) {
            case 1:
                mRadioHome.setAnimation(ANIMATIONS[1]);
                break;
            case 2:
                mRadioHome.setAnimation(ANIMATIONS[0]);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameVideo(GameIntentMainBus gameIntentMainBus) {
        switch (gameIntentMainBus.getStauts()) {
            case 0:
                // Records this activity pair with ActivityManager, then moves the pager to index 3
                // without animation; the bottom buttons are not changed here.
                ActivityManager.getInstance().saveOneActivity(MainActivity.class, VideoReleaseActivity.class);
                if (mCurrentTab != 3) {
                    mCurrentTab = 3;
                    mFragmentContainer.setCurrentItem(3, false);
                }
                break;
            case 1:
                startActivity(new Intent(this, BindTelActivity.class));
                break;
        }
    }

    //上传个推id
    @Subscribe
    public void onEventPushService(PushInfo pushInfo) {
        // A user id of -1 skips the upload entirely; token, client id and package name are added
        // only when non-empty.
        if (SystemUserCache.getSystemUserCache().id == -1) {
            return;
        }
        Map<String, Object> parmas = MD5Util.getPublicParams(this);//公共参数
        if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().token)) {
            parmas.put("token", SystemUserCache.getSystemUserCache().token);
        }
        if (!TextUtils.isEmpty(String.valueOf(SystemUserCache.getSystemUserCache().id))) {
            parmas.put("userId", String.valueOf(SystemUserCache.getSystemUserCache().id));
        }
        if (!TextUtils.isEmpty(pushInfo.pushClientId)) {
            parmas.put("getuiClientId", pushInfo.pushClientId);
        }
        String packageName = AppVersionUtil.getPackageName(this);
        if (!TextUtils.isEmpty(packageName)) {
            parmas.put("packageName", packageName);
        }

        presenter.sendPushClientId(parmas);
    }

    /**
     * 跳转游戏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFragmentShow(Message message) {
        Intent intent;

        switch (message.what) {
            case -1000://启动游戏
                // Setting mCurrentTab first stops a repeat -1000 from reselecting the MOD tab that
                // is already open.
                if (mCurrentTab != 2) {
                    mCurrentTab = 2;
                    setChecked(false, false, true, true, false, false, 2, false);
                }
                break;
            case -2000://启动应用
                // If the app is installed in the MOD space and both start and detail screens are
                // alive, the detail screen is closed so the existing start screen comes back;
                // otherwise a new ShaheAppStartActivity gets the AppInfo.
                AppInfo appInfo = (AppInfo) message.obj;
                if (MODInstalledAppUtils.isAppInstalled((appInfo.getApppackagename()))) {
                    if (ActivityManager.getInstance().activityClassIsLive(ShaheAppStartActivity.class)
                            && ActivityManager.getInstance().activityClassIsLive(BmAppDetailActivity.class)) {
                        ActivityManager.getInstance().killActivity(BmAppDetailActivity.class);
                    } else {
                        intent = new Intent(this, ShaheAppStartActivity.class);
                        intent.putExtra("apk_info", appInfo);
                        startActivity(intent);
                    }
                } else {
                    //直接未套防闪退操作的直接启动App
                    AppManage.getInstance().launchApp(this, appInfo);
                }

                break;
            case -7001:
                // Only arg1 0 turns on management mode; onBackPressed consumes the flag.
                if (message.arg1 == 0) {//管理模式
                    isModDeletCacel = true;
                }
                break;
        }
    }

    /**
     * 更新未读消息数并刷新红点
     */
    @Subscribe
    public void onEvent(RedPointEvent redPointEvent) {
        // A negative msgNum (for example -1) only triggers a refresh with the count already
        // stored, while 0 clears the number badge.
        if (redPointEvent.msgNum >= 0) {
            msgNum = redPointEvent.msgNum;
        }
        showOrHideManagerRedPoint();
    }

    //选择当前的Tab页面
    @Subscribe
    public void chooseTab(Choose choose) {
        // Moves only the pager; the bottom buttons keep their previous checked state.
        mFragmentContainer.setCurrentItem(choose.getIndex(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode, so any child screen that returns these codes
        // triggers these actions.
        switch (resultCode) {

            case 1002://发布评论跳转过来的
                EventBus.getDefault().post(new MsgInfo());
                break;
            case 1001://主动浇水 刷新
                // Assumes data carries a "topicBud" bundle; the topic is re-posted only when its
                // style matches the watering or the recommend style.
                Bundle bundle = data.getBundleExtra("topicBud");
                ForumTempsInfo topic = (ForumTempsInfo) bundle.getSerializable("topic");
                if (topic != null && topic.getModelStyle().equals(WateringFragment.STYLE)) {
                    EventBus.getDefault().post(topic);
                } else if (topic != null && topic.getModelStyle().equals(RecommendFragment.STYLE)) {
                    EventBus.getDefault().post(topic);
                }
                break;
            case 3001:
                // The 500 ms delay lets the returning screen finish before the tab switch; -1
                // means no index was sent.
                if (data.getIntExtra("chooseIndex", -1) != -1 && mHandler != null) {
                    mHandler.postDelayed(() -> mFragmentContainer.setCurrentItem
                            (data.getIntExtra("chooseIndex", 0), false), 500);
                }
                break;
            default:
                break;
        }
        // The share SDK also gets every result, so share callbacks still work whatever code came
        // back.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void setExitDialogInfo(BmHomePeacockData dialogInfo) {
        this.exitInfo = dialogInfo;
    }

    /**
     * 首页广告：图片弹窗，点图按广告的跳转地址打开（同开屏广告），点“关闭”收起
     */
    public void showPeacockAdv(BmHomePeacockData adv) {
        // Builds the dialog in code, with the image above a close label. Size is 280 dp in pixels:
        // at density 3.0 that is 840 px, and the label padding is 840/16 = 52 px.
        if (adv == null || isFinishing()) {
            return;
        }
        android.app.Dialog dialog = new android.app.Dialog(this);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(this);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        android.widget.ImageView image = new android.widget.ImageView(this);
        image.setBackgroundColor(0xFFCFE3F5);
        image.setContentDescription(adv.getName());
        com.pellanix.basecommonlib.image.ImageLoader.loadImage(this, adv.getImgUrl(), image);
        int size = (int) (280 * getResources().getDisplayMetrics().density);
        layout.addView(image, new android.widget.LinearLayout.LayoutParams(size, size));
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(0xFF333333);
        close.setPadding(0, size / 16, 0, size / 16);
        layout.addView(close);
        // Tapping the image always dismisses the dialog, but it navigates and logs a click only
        // when jumpUrl is non-empty.
        image.setOnClickListener(v -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(adv.getJumpUrl())) {
                Bundle bundle = new Bundle();
                bundle.putInt("jumpType", adv.getJumpType());
                bundle.putString("name", adv.getName());
                bundle.putString("title", adv.getName());
                PageJumpUtil.jumpToPage(MainActivity.this, adv.getJumpUrl(), bundle);
                TCAgent.onEvent(this, "首页广告点击", adv.getName());
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 首页左上角头像：切到“我的”
     */
    public void onAvatarClick() {
        // Same selection as menuShowHide: index 4 with all other buttons unchecked.
        setChecked(false, false, false, false, false, true, 4, false);
    }

    //退出弹窗信息请求结果
    @Override
    public void getExitDialog(AdvContentData advertising) {
        // Takes the first data item of the first template only when every level is present and
        // non-empty; otherwise the earlier exitInfo, possibly null, stays in place.
        if (advertising != null && advertising.getTemplates() != null && advertising.getTemplates().size() > 0
                && advertising.getTemplates().get(0) != null && advertising.getTemplates().get(0).getData() != null
                && advertising.getTemplates().get(0).getData().size() > 0) {

            setExitDialogInfo(advertising.getTemplates().get(0).getData().get(0));
        }
    }

    /**
     * 检查App更新
     */
    @Override
    public void checkAppVersionResult(UpdateVersion updateVersion) {

        // Every outcome ends by showing either the update dialog or showAccountPwDialog, so the
        // welfare chain still starts when the check fails.
        bmAppUpdateState = false; //默认不需要更新
        //接口请求失败
        if (!updateVersion.isRequestSuccess()) {
            showAccountPwDialog();
            BmLogUtils.e("autoUpdate", "操作失败  " + updateVersion.isRequestSuccess());
            return;
        }
        //包名不同时不请求
        if (!TextUtils.isEmpty(updateVersion.getPackageName()) && !updateVersion.getPackageName().equals(this.getPackageName())
                || updateVersion.getContent() != null && "com.torvenix.tools.shxgq".equals(updateVersion.getContent().getPackageName())) {
            showAccountPwDialog();
            return;
        }

        if (updateVersion.isRequestSuccess() && updateVersion.getContent() != null) {
            BmLogUtils.e("autoUpdate", "需要更新  " + updateVersion.isRequestSuccess());
            bmAppUpdateState = true;
            UpdateVersion.VersionInfo versioninfo = updateVersion.getContent();
            // Comparing through String.valueOf tests force state "1" whatever the getter's type;
            // dialogFrequency 2 sends the prompt through the once-a-day logic in updateStatus.
            if (TextUtils.equals("1", String.valueOf(versioninfo.getForceUpdateState()))) {//强制更新
                showUpdateDialog(this, versioninfo);
            } else if (updateVersion.getContent().getDialogFrequency() == 2) {//间隔更新
                updateStatus(versioninfo);
            } else {//正常更新
                showUpdateDialog(this, versioninfo);
            }
        } else {
            BmLogUtils.e("autoUpdate", "无需更新  " + updateVersion.isRequestSuccess());
            showAccountPwDialog();
        }
    }

    //更新提示
    private void showUpdateDialog(final Context context, final UpdateVersion.VersionInfo versionInfo) {
        // Returns when the previous update dialog is still showing; otherwise a new fragment
        // replaces the field, so progress updates go to the latest dialog.
        if (!ObjectUtils.isEmpty(dialogFragment) && null != dialogFragment.getDialog() && dialogFragment.getDialog().isShowing()) {
            // 对话框已经展示，那就可以直接返回了
            return;
        }

        dialogFragment = UpdateInfoDialogFragment.newInstance(versionInfo);
        dialogFragment.setOnButtonClickListener(new UpdateInfoDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View radioButton) {
                // The button is made unclickable at once so a second tap cannot start another
                // download.
                dialogFragment.getButton().setClickable(false);//暂定更新点击2次以上会出问题
                // A forced update keeps the dialog open so the UPDATE handler can draw progress on
                // its button; an optional update hides it and reports progress in the
                // notification.
                if (!TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {
                    dialogFragment.dismissAllowingStateLoss();  //下载 OK
                    BMToast.showSingleToast(MainActivity.this, getString(R.string.downloading_background));
                }
                download(context, versionInfo);
                //下载新版本的同时，显示账号密码对话框
                showAccountPwDialog();
            }

            @Override
            public void onNoStronger(View view) {
                // 强制更新，用户操作：取消，则直接推出 app
                BmLogUtils.e("autoUpdate", "onNegativeClick");
                // Cancelling a forced update finishes the activity; cancelling an optional one
                // moves on to the account dialog.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {
                    BmLogUtils.e("autoUpdate", "equals");
                    dialogFragment.dismissAllowingStateLoss();
                    exit();
                } else {
                    BmLogUtils.e("autoUpdate", " ! equals");
                    dialogFragment.dismissAllowingStateLoss();
                    showAccountPwDialog();
                }
            }
        });

        // The isAdded check stops the same fragment instance from being shown twice.
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), "update");
        }
    }

    private void download(final Context context, final UpdateVersion.VersionInfo versionInfo) {
        // An empty URL stops here with a toast; the dialog button stays unclickable if it came
        // from onPositiveClick.
        if (TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            BMToast.show(context, getString(R.string.download_link_error));
            return;
        }
        TCAgent.onEvent(MainActivity.this, "点击强更", "开始下载");
        //显示通知栏
        @SuppressLint("WrongConstant") final NotificationHelper notificationHelper = new NotificationHelper(context);
        String appName = ChannelUtils.getAppName(MainActivity.this);
        final Notification.Builder notification = notificationHelper.getNotification(appName, getString(R.string.start_download));
        OkHttpUtils.getInstance().downApk(versionInfo.getDownloadUrl(), new OkHttpUtils.DownloadCallback() {
            @Override
            public void onProgress(long currentCount, long totalCount, int progress) {
                // Forced updates send the percent to the handler so the dialog is updated on the
                // main thread; optional ones update notification 1 with byte counts cast to int.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {//强制更新
                    Message msg = Message.obtain();
                    msg.what = UPDATE;
                    msg.obj = progress;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else {
                    notification.setProgress((int) totalCount, (int) currentCount, false);
                    notificationHelper.notify(1, notification);
                }
            }

            @Override
            public void onComplete(File file) {
                // Dismisses the update dialog, cancels notification 1, makes the file
                // world-readable with chmod 644 and opens the installer; the activity finishes
                // after handing off.
                TCAgent.onEvent(MainActivity.this, "点击强更", "下载成功");
                dialogFragment.dismissAllowingStateLoss();
                //关闭通知栏
                notificationHelper.cancel(1);

                String[] cmd = {"chmod", "644", file.getAbsolutePath()};
                ProcessBuilder builder = new ProcessBuilder(cmd);
                try {
                    builder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android 7.0 调用系统程序安装APK文件，需兼容以前Android版本 提供解决方案
                    uri = FileProvider.getUriForFile(context, getPackageName() + ".FileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String errorInfo) {
                BmLogUtils.e("download", "onFailure " + errorInfo);
                TCAgent.onEvent(MainActivity.this, "点击强更", "下载失败");
                notificationHelper.cancel(1);
                // A forced update gets the failure dialog with showCancel false, and a cancel
                // there finishes the activity.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {//强制更新
                    showUpdateFailureDialog(context, versionInfo, false);
                } else {
                    showUpdateFailureDialog(context, versionInfo, true);
                }
            }
        });
    }

    private void showUpdateFailureDialog(final Context context, final UpdateVersion.VersionInfo versionInfo, final boolean showCancel) {
        // Runs on the UI thread so the dialog can be shown whatever thread the download callback
        // used. RIGHT_VIEW restarts download with the same arguments, so retries can repeat
        // without limit.
        runOnUiThread(() -> BMDialogUtils.getDialogTwoBtn(MainActivity.this,
                getString(R.string.down_fail_hint), getString(com.torvenix.forum.R.string.cancel), getString(R.string.confirm), (dialog, which) -> {
                    if (which == BmCommonDialog.RIGHT_VIEW) {//重新下载
                        download(context, versionInfo);
                    } else if (which == BmCommonDialog.MIDDLE_VIEW) {//取消
                        if (!showCancel) {
                            exit();
                        }
                    }
                }, showCancel).show());
    }

    /**
     * Only finishes this activity; services and other activities are left as they are.
     */
    private void exit() {
        this.finish();
    }

    @Subscribe
    public void menuShow(IntentMainBean intentMainBean) {
        menuShowHide();
    }

    @Subscribe
    public void menuShow(ForumIntentMainBus forumIntentMainTab) {
        menuShowHide();
    }

    /**
     * Selects the transaction page (index 1) without the refresh that tabSwitch triggers.
     */
    @Subscribe
    public void menuShow(IntentTransactionEvent transactionEvent) {
        setChecked(false, true, false, false, false, false, 1, false);
    }

    @Subscribe
    public void jumpToTransferGame(TransferGameCenterEvent event){
        // Null events or empty URLs are ignored; name and title are passed as empty strings.
        if (event != null && !TextUtils.isEmpty(event.getJumpUrl())){
            Bundle bundle = new Bundle();
            bundle.putInt("jumpType",event.getJumpType());
            bundle.putString("name","");
            bundle.putString("title","");
            PageJumpUtil.jumpToPage(MainActivity.this,event.getJumpUrl(),bundle);
        }
    }

    /**
     * Static, with the activity held as an explicit field; it is built on the main thread in
     * initView, so it uses the main Looper and handleMessage runs there.
     */
    static class MyHandler extends Handler {
        private MainActivity activity;

        private MyHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE://进度更新
                    // msg.obj is the Integer percent from onProgress.
                    activity.updateLoadingProgress(msg.obj);
                    break;
                case DOWNLOAD_STATUS://下载
                    String message = (String) msg.obj;
                    BMToast.show(activity, message);
                    break;
            }
        }
    }

    /**
     * Quietly does nothing when there is no progress or dialog, or when the dialog views are
     * missing. Example: 42 sets the bar to 42 and the button text to "42%".
     */
    private void updateLoadingProgress(Object progress) {
        if (progress != null) {
            if (dialogFragment != null) {
                if (dialogFragment.getButton() != null && dialogFragment.getPro() != null) {
                    int data = (int) progress;
                    dialogFragment.getPro().setProgress(data);
                    dialogFragment.getButton().setText(data + "%");
                    dialogFragment.getButton().setTextColor(getResources().getColor(R.color.main_color));
                    dialogFragment.getButton().setBackgroundResource(R.drawable.bm_home_update_bg);
                }
            }
        }

    }


    public boolean isShowHome() {
        // True only while the pager shows index 0 and the activity is between onResume and
        // onPause.
        return mCurrentTab == 0 && !isStop;
    }

    /**
     * Prompts each user at most once per day. On the first call of a new day it resets the list,
     * stores today's date, records the user and shows the prompt. Later the same day, a user
     * already in the list gets the account dialog instead. A new user gets the prompt, is added,
     * and showAccountPwDialog is also called right away.
     */
    public void updateStatus(UpdateVersion.VersionInfo versionInfo) {
        if (!DateUtils.isSameDate(PreferencesUtil.getLong("versionCodeDate"), System.currentTimeMillis())) {
            PreferencesUtil.removeKey("updateUserList");
            String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
            List<String> updateUserList = DataPreferencesUtil.getList("updateUserList", "listSize", "userId");
            DataPreferencesUtil.putLong("versionCodeDate", System.currentTimeMillis());
            updateUserList.add(userId);
            DataPreferencesUtil.putList("updateUserList", "listSize", "userId", updateUserList);
            showUpdateDialog(MainActivity.this, versionInfo);
            return;
        }

        String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
        List<String> updateUserList = PreferencesUtil.getList("updateUserList", "listSize", "userId");
        boolean isContains = false;
        for (int i = 0; i < updateUserList.size(); i++) {
            if (TextUtils.equals(userId, updateUserList.get(i))) {
                isContains = true;
            }
        }
        if (isContains) {//如果已经更新过，弹出账号密码对话框
            showAccountPwDialog();
        } else {
            showUpdateDialog(MainActivity.this, versionInfo);
        }
        if (!isContains) {
            String userId1 = String.valueOf(SystemUserCache.getSystemUserCache().id);
            List<String> updateUserList1 = DataPreferencesUtil.getList("updateUserList", "listSize", "userId");
            updateUserList1.add(userId1);
            DataPreferencesUtil.putList("updateUserList", "listSize", "userId", updateUserList1);
            showAccountPwDialog();
        }
    }


    @Override
    public void vipUnreadSum(VipUnreadSumBean data) {
        // A null result or a read value of 1 shows nothing.
        if (data != null && data.getRead() != 1) {
            new VIPUpdataDialog(MainActivity.this, data).show();
        }
    }

    //老用户召回
    @Override
    public void recurringUser(BmRecurringUserEntity data) {
        // The recall dialog appears only when the reward list is non-empty.
        if (!ObjectUtils.isEmpty(data)) {
            if (data.getReward() != null && data.getReward().size() > 0) {
                new RecurringUserDialog(MainActivity.this, data).show();
            }
        }
    }

    @Subscribe(sticky = true)
    public void registerSuccess(OnekeyRegisterEntity entity) {
        /*
         一键注册成功后，如果没有返回注册类型，就显示以前的新人返利；
         如果有，则创建一键注册成功弹框
         */
        EventBus.getDefault().removeStickyEvent(entity);
        // With no register type it goes straight to the welfare flow; otherwise the dialog is only
        // stored, to be shown by showAccountPwDialog.
        if (TextUtils.isEmpty(entity.getRegisterType())) {
            showADDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_username", entity.getUsername());
            bundle.putString("key_password", entity.getPassword());
            dialog = new OnekeyRegisterDialog(MainActivity.this, bundle);
        }
    }

    /**
     * 一键注册失败
     */
    @Subscribe(sticky = true)
    public void loginOrRegisterFail(LoginOrRegisterFailEvent event) {
        // Consumed once; flag true leads to manual login and false to phone registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isFlag()) {
            BMToast.show(getApplicationContext(), getString(R.string.login_fail_try_manual));
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            BMToast.show(getApplicationContext(), getString(R.string.register_fail_try_manual));
            startActivity(new Intent(this, RegisterByTelActivity.class));
        }
    }


    private void showAccountPwDialog() {
        // Goes straight to welfare when there is no stored dialog, when it is already showing or
        // when finishing; otherwise the welfare step is chained to the dialog's dismiss.
        if (dialog == null || dialog.isShowing() || isFinishing()) {
            showADDialog();
        } else {
            dialog.setOnDismissListener(dialog -> showADDialog());
            dialog.show();
        }
    }

    /**
     * 登录或者未登录状态下展示新人福利放开
     */
    public void showADDialog() {
        // Two local markers (the anti-brush file and the stored flag) must both be absent before
        // the server is asked; if either is present, a NewbiesWelfareEvent is posted instead.
        if (isFinishing()) return;
        boolean activation = (boolean) SPUtils.get(this, "exclusiv_for_new_users", false);

        TCAgent.onEvent(this, "新人专享页面", "客户端是否已领取 " + (!AntiBrushFileUtil.isExit() && !activation));
        if (!AntiBrushFileUtil.isExit() && !activation) {
            /*
             需要再次查看服务端有没有数据
             */
            TCAgent.onEvent(this, "新人专享页面", "服务端是否已领取请求接口发起");
            Map<String, Object> params = MD5Util.getPublicNewParams(this);
            params.put("activityCode", "newUser-Welfare");

            // On a detected emulator it returns before the request, so neither the dialog nor the
            // event follows.
            if (EmulatorCheckUtil.getSingleInstance().readSysProperty(this, null)) {
                TCAgent.onEvent(this, "新人专享弹窗", "模拟器无法领取");
                return;
            }

            presenter.checkReceive(params);
        } else {
            EventBus.getDefault().post(new NewbiesWelfareEvent());
        }
    }

    @Override
    public void checkReceive(BmReceiveStatus entity) {
        // Status 1 shows the welfare dialog, an empty response posts NewbiesWelfareEvent, and any
        // other status does nothing.
        if (!ObjectUtils.isEmpty(entity)) {
            if (entity.getReceiveStatus() == 1 && !isFinishing()) {
                new NewerWelfareDialog(MainActivity.this).show();
            }
        } else {
            EventBus.getDefault().post(new NewbiesWelfareEvent());
        }
    }

    /**
     * 弹出提示
     * 是否需要此功能
     */
    @Override
    public void errorInfo(SystemAbnormalityEntity entity) {
        // The single button has a null listener, so it only closes the dialog.
        BMDialogUtils.getDialogOneBtn(this, entity.getTitle(), entity.getContent(),
                getString(R.string.confirm), null).show();
    }

    /**
     * 十周年图标显示与否
     */
    @Override
    public void anniversaryIcon(boolean status) {
        // True shows the static anniversary drawable; false plays the animation at
        // BOTTOM_ANIMATIONS[5].
        if (status) {
            modTabImage.setImageDrawable(getResources().getDrawable(R.drawable.mod_top_decennial_icon));
        } else {
            modTabImage.setAnimation(BOTTOM_ANIMATIONS[5]);
        }
    }

    private void initReported() {
        // Runs at most once per day as judged by the stored "reportedDate", which this file reads
        // but never writes. It clears "UserList", resets "isReported" and starts the base user
        // upload.
        if (!DateUtil.isSameDate(PreferencesUtil.getLong("reportedDate"), System.currentTimeMillis())) {
            Log.i("data_upload", "initReported: ");
            PreferencesUtil.removeKey("UserList");
            PreferencesUtil.putBoolean("isReported", false);
            UserBaseDatas.getInstance().userBaseUpload(this.getApplicationContext());
        }
    }

    public BmHomeTabFragment getBmHomeFragment() {
        return bmHomeFragment;
    }

    /**
     * Non-null only on the special channel with showMod false.
     */
    private AppCommonIndicatorFragment mIndicatorFragment;

    public AnimationRadioView getModTabImage() {
        return modTabImage;
    }

    /**
     * Second view of the MOD tab, toggled by setChecked's modTab flag and replaced by
     * anniversaryIcon.
     */
    @BindView(R.id.main_modifier_icon)
    AnimationRadioView modTabImage;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Set by a -7001 Message with arg1 0 and cleared by the next Back press.
     */
    private boolean isModDeletCacel = false;
    private boolean isStop = false;
}

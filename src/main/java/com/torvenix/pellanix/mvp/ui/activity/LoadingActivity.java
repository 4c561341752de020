/*
 * Runs the app's startup screen: it shows a splash ad, asks for agreement to the privacy terms and
 * for permissions, then opens MainActivity. initView picks the ad from the cache, or asks the
 * presenter for one, whose answer comes back through advScreenOpen. It also schedules showDialog
 * both through showTime and through a 2-second timer, and the isLoading flag lets only the first
 * of these calls act. On the first launch the agreement dialog comes before checkPermission. The
 * permission callbacks reach startNext once, guarded by isStartNext, and startNext either shows
 * the ad countdown or goes straight to the main screen. In the background, initView also loads
 * cached home-page lists into static fields for later screens.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.dialog.PrivacyPolicyDialog;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BmGsonUtils;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.MiitHelper;
import com.pellanix.basecommonlib.utils.PermissionsUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.home.BmHomePeacockData;
import com.torvenix.pellanix.data.model.home.HomeCacheDataWrapper;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.LoadingContract;
import com.torvenix.pellanix.mvp.presenter.LoadingPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.service.LoginService;
import com.torvenix.pellanix.util.AccountUtils;
import com.torvenix.pellanix.util.ListDataSaveUtils;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.widget.MyclickableSpan;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.fennonor.utils.MODInstalledAppUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * @apiNote 启动页
 */
public class LoadingActivity extends BamenActivity implements PermissionsUtils.IPermissionsResult, LoadingContract.View {

    /**
     * Filled by getCacheHomeData's observer on the main thread, each with whatever the cache
     * returned for homeOneData, homeBoutiqueData or homeCollectionData. They are static, so they
     * outlive this activity.
     */
    public static List<BmHomeNewTemplates> homeCache;
    public static List<BmHomeNewTemplates> homeBoutiqueCache;
    public static List<BmHomeNewTemplates> homeCollectionCache;
    private LoadingContract.Presenter presenter;

    @BindView(R.id.adv_open_iv)
    GifImageView advOpenIv;
    @BindView(R.id.adv_open_time_tv)
    TextView advOpenTimeTv;
    @BindView(R.id.linear_time)
    LinearLayout linearTime;
    @BindView(R.id.layout_adv_center)
    LinearLayout mLayoutAdvCenter;
    @BindView(R.id.layout_adv_bottom)
    LinearLayout mLayoutAdvBottom;
    @BindView(R.id.id_tv_activityLoading_copyright)
    TextView mCopyright;
    @BindView(R.id.iv_center_logo)
    ImageView mIvCenterLogo;
    @BindView(R.id.iv_bottom_logo)
    ImageView mIvBottomLogo;

    /**
     * Last "adv" list seen in getADVType; peacockData is picked from it.
     */
    public List<BmHomePeacockData> peacockList;
    private CountDownTimer countDownTimer;
    /**
     * Set by the first showDialog call, so that later calls from the other timer do nothing.
     */
    private boolean isLoading;
    /**
     * Guards onHome so that MainActivity is started at most once through it.
     */
    private boolean isJumpMain;
    /**
     * True after a skip tap or an ad tap with a non-empty jump URL. It stops the countdown's
     * onFinish from calling goMain and makes onResume open the main screen on return.
     */
    private boolean isClick;
    /**
     * The ad to display: parsed from the cached "advObject" in initView or chosen in getADVType.
     */
    private BmHomePeacockData peacockData;
    /**
     * Set only when there is no cached ad and no network; showAdv then shows the centre logo and
     * skips the countdown.
     */
    private boolean isNoNetWorkShowADv;
    private ListDataSaveUtils listSave;//获取的开屏ID存本地
    /**
     * Makes sure only the first permission callback reaches startNext.
     */
    private boolean isStartNext;
    /**
     * Set when the ad's jump URL contains "bbs.home"; it keeps onResume from also calling goMain.
     */
    private boolean bbs;

    /**
     * Request code handed to PermissionsUtils and returned in onRequestPermissionsResult.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 10;

    // 要申请的权限
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        mIvCenterLogo.setImageResource(ChannelUtils.getLoadDefault(this));
        mIvBottomLogo.setImageResource(ChannelUtils.getLoadingLogo(this));
        presenter = new LoadingPresenter(this);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity closes at once and
        // none of the setup below runs.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
        // Device ids are fetched only when this preference is set and the OS is newer than Android
        // 9; the callback stores all three in SystemUserCache.
        if (PreferencesUtil.getBoolean("sdk_in_main_activity") && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(boolean isSupported, String oaid, String vaid, String aaid) {
                    SystemUserCache.putOaid(oaid);
                    SystemUserCache.putVaid(vaid);
                    SystemUserCache.putAaid(aaid);
                }
            }).getDeviceIds(this);
        }

        // The user agent is read from a throwaway WebView only while none is cached, so later
        // launches skip creating one.
        if (TextUtils.isEmpty(SystemUserCache.getUserAgent())) {
            SystemUserCache.putUserAgent(new WebView(this).getSettings().getUserAgentString());
        }
        // Clears the MD5 set before collecting installed mod apps again.
        GetAppListUtils.packageMd5.clear();
        MODInstalledAppUtils.getModApps(this);
        listSave = new ListDataSaveUtils(this, "advId");//获取的开屏ID存本地
        // A cached ad decides the path. If there is none and the network is up, the presenter is
        // asked only when the preference is set, and advScreenOpen follows. If there is none and
        // the network is down, the offline flag is set. If one is cached, it is parsed and
        // showDialog is scheduled at once.
        String advObject = ACache.get(getApplication()).getAsString("advObject");
        if (TextUtils.isEmpty(advObject)) {
            if (BmNetWorkUtils.isNetworkAvailable()) {
                if (PreferencesUtil.getBoolean("sdk_in_main_activity")) {
                    presenter.advOpen();
                }
            } else {
                isNoNetWorkShowADv = true;
            }
        } else {
            // If the JSON does not parse, peacockData stays null, so showAdv loads no image and ad
            // taps do nothing.
            try {
                peacockData = BmGsonUtils.fromJson(advObject, BmHomePeacockData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Zero-second timer: showDialog runs on a later main-thread turn, and the 2-second
            // fallback below then finds isLoading set.
            showTime(0);//缓存
        }

        SystemUserCache.clearManagestatus();
        // The "baidu" channel forces mod_switch on at every launch.
        if (TextUtils.equals("baidu", CheckVersionUtil.getChannel(this))) {
            DataPreferencesUtil.putBoolean("mod_switch", true);
        }

        // Ad taps are throttled: after one tap, further taps within 3 seconds are dropped.
        RxView.clicks(advOpenIv)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (peacockData == null) return;
                    // isClick is reset when there is no URL, so a tap on an ad without a target
                    // does not stop the countdown from opening the main screen.
                    isClick = true;
                    String jumpUrl = peacockData.getJumpUrl();
                    if (TextUtils.isEmpty(jumpUrl)) {
                        isClick = false;
                    }
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        // For forum URLs the activity finishes and still calls jumpToPage below;
                        // bbs keeps onResume from starting MainActivity as well.
                        if (jumpUrl.contains("bbs.home")) {
                            bbs = true;
                            finish();
                        }
                    }
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("jumpType", peacockData.getJumpType());
                        bundle.putString("name", peacockData.getName());
                        bundle.putString("title", peacockData.getName());
                        PageJumpUtil.jumpToPage(LoadingActivity.this, jumpUrl, bundle);
                        TCAgent.onEvent(this, "开屏广告点击", peacockData.getName());
                    }
                });

        // Fallback that calls showDialog after 2 seconds even if no ad answer has arrived, for
        // example when online but the preference kept advOpen from being called.
        Flowable.timer(2, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showDialog());
        //BMDownloadService初始化
        try {
            // A failing download-manager setup is only logged; startup goes on.
            BMDownloadService.getDownloadManager(getApplicationContext());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        getCacheHomeData();
    }

    /**
     * If all perms are already held, startNext runs directly. Otherwise a request is made whose
     * result arrives through passPermissons or forbitPermissons, and both of these continue to
     * startNext. The boolean argument is true on later launches and false on the first.
     */
    private void checkPermission() {
        if (PermissionsUtils.getInstance().hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            startNext();
        } else {
            // 没有申请过权限，现在去申请
            String rationale = String.format(getString(R.string.permission_hint), ChannelUtils.getAppName(this), ChannelUtils.getAppName(this));
            if (PreferencesUtil.getBoolean("isNotFirstStart")) {
                PermissionsUtils.getInstance().requestPermissions(this, rationale, RC_LOCATION_CONTACTS_PERM, true, perms);
            } else {
                PermissionsUtils.getInstance().requestPermissions(this, rationale, RC_LOCATION_CONTACTS_PERM, false, perms);
            }
        }
    }

    @Override
    public void advScreenOpen(AdvContentData data) {
        if (data == null || data.getTemplates() == null || data.getTemplates().size() <= 0) {
            mLayoutAdvBottom.setVisibility(View.GONE);
            mLayoutAdvCenter.setVisibility(View.VISIBLE);
        } else {
            getADVType(data);
        }
        showTime(0);
    }

    @SuppressLint("CheckResult")
    public void showTime(int time) {
        Flowable.timer(time, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(t -> showDialog());

    }

    /**
     * 获取缓存的首页数据
     * */
    @SuppressLint("CheckResult")
    private void getCacheHomeData() {
        // Application context is captured for use inside the io-thread task.
        Context context = getApplication();
        // Reads three cache keys on an io thread and emits one wrapper per key, in a fixed order.
        // These local lists shadow the static fields, which are set only in onNext below. No
        // onComplete is emitted.
        Observable.create((ObservableEmitter<HomeCacheDataWrapper> e)->{
            List<BmHomeNewTemplates> homeCache = (List<BmHomeNewTemplates>) ACache.get(context).getAsObject("homeOneData");
            List<BmHomeNewTemplates> boutiqueCache = (List<BmHomeNewTemplates>) ACache.get(context).getAsObject("homeBoutiqueData");
            List<BmHomeNewTemplates> collectionCache = (List<BmHomeNewTemplates>) ACache.get(context).getAsObject("homeCollectionData");

            HomeCacheDataWrapper homeCacheDataWrapper = new HomeCacheDataWrapper("homeOneData", homeCache);
            HomeCacheDataWrapper boutiqueCacheDataWrapper = new HomeCacheDataWrapper("homeBoutiqueData", boutiqueCache);
            HomeCacheDataWrapper collectionCacheDataWrapper = new HomeCacheDataWrapper("homeCollectionData", collectionCache);

            e.onNext(homeCacheDataWrapper);
            e.onNext(boutiqueCacheDataWrapper);
            e.onNext(collectionCacheDataWrapper);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeCacheDataWrapper>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeCacheDataWrapper homeCacheDataWrapper) {
                BmLogUtils.iTag("LoadingActivity","get HomeCache onNext");
                // Routes each wrapper to its static field by key; a key not listed here is
                // ignored.
                if("homeOneData".equals(homeCacheDataWrapper.getKey())){
                    homeCache = homeCacheDataWrapper.getTemplates();
                }else if("homeBoutiqueData".equals(homeCacheDataWrapper.getKey())){
                    homeBoutiqueCache = homeCacheDataWrapper.getTemplates();
                }else if("homeCollectionData".equals(homeCacheDataWrapper.getKey())){
                    homeCollectionCache = homeCacheDataWrapper.getTemplates();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the static fields keep whatever was already set.
                BmLogUtils.iTag("LoadingActivity","get HomeCache onError : " + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @SuppressLint("CheckResult")
    private void getADVType(AdvContentData data) {
        // Runs synchronously on the caller's thread and rotates ads across launches. For each
        // "adv" template, the first ad whose id listSave has not recorded ("-1") is chosen,
        // recorded and cached as "advObject" for the next launch. Example: ads A, B, C with A and
        // B recorded gives C; with all three recorded, the list is cleared and A is chosen and
        // recorded again.
        Flowable.just(data.getTemplates())
                .onBackpressureBuffer()
                .flatMap(Flowable::fromIterable)
                .subscribe(bmHomeNewTemplates -> {
                    if ("adv".equals(bmHomeNewTemplates.getCode())) {
                        peacockList = bmHomeNewTemplates.getData();
                        if (peacockList == null || peacockList.size() <= 0) {
                            return;
                        } else {
                            for (int j = 0; j < peacockList.size(); j++) {
                                if (listSave.getId(peacockList.get(j).getId()).equals("-1")) {
                                    peacockData = peacockList.get(j);
                                    BmLogUtils.aTag("advObject","aaaaa:" + peacockData.getId());
                                    listSave.putId(String.valueOf(peacockData.getId()), String.valueOf(peacockData.getSource()));
                                    ACache.get(getApplication()).put("advObject", BmGsonUtils.toJson(peacockData));
                                    break;
                                } else if (j == peacockList.size() - 1) {
                                    listSave.clear();
                                    peacockData = peacockList.get(0);
                                    listSave.putId(String.valueOf(peacockData.getId()), String.valueOf(peacockData.getSource()));
                                    ACache.get(getApplication()).put("advObject", BmGsonUtils.toJson(peacockData));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // After an ad tap the user has gone to the target page; on coming back the splash moves on
        // to the main screen, unless the tap was a forum link.
        if (isClick) {
            if (!bbs) {
                goMain();
            }
        }
    }

    private void showDialog() {
        // Only the first call acts. First launch shows the agreement dialog; later launches go
        // straight to the permission check.
        if (!isLoading) {
            if (!PreferencesUtil.getBoolean("isNotFirstStart")) {
                initUserAgree();
            } else {
                checkPermission();
            }

        }
        isLoading = true;

    }

    private void startNext() {

        // The device id is regenerated when none is stored or the stored one is longer than 20
        // characters.
        if (TextUtils.isEmpty(SystemUserCache.getImei())) {
            SystemUtil.saveDeviceID(getApplicationContext());
        } else if (SystemUserCache.getImei().length() > 20) {
            SystemUtil.saveDeviceID(getApplicationContext());
        }

        // LoginService is started for every non-empty channel except "inviter".
        if (!TextUtils.isEmpty(CheckVersionUtil.getChannel(this))) {
            if (!TextUtils.equals("inviter", CheckVersionUtil.getChannel(this))) {
                startService(new Intent(this, LoginService.class));
            }
        }

        AccountUtils.init();
        // The first launch skips the ad and opens the main screen; the flag is written afterwards,
        // so the ad shows from the next launch on.
        if (PreferencesUtil.getBoolean("isNotFirstStart")) {
            showAdv();
        } else {
            goMain();
        }
        PreferencesUtil.putBoolean("isNotFirstStart", true);
    }

    public void onHome() {
        // goMain has no such guard; only this path is protected against running twice.
        if (!isJumpMain) {
            isJumpMain = true;
            jumpMainActivity();
            finish();
        }
    }

    public void jumpMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 用户协议弹框
     */
    private void initUserAgree() {
        // The app name comes from the com.qq.e resources and is used four times in the terms text.
        String applicationName = getString(com.qq.e.R.string.app_name);
        String content = String.format(getString(R.string.agree_terms), applicationName, applicationName, applicationName, applicationName);
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0089FF"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0089FF"));
        MyclickableSpan clickableSpan1 = new MyclickableSpan(0, this);
        MyclickableSpan clickableSpan2 = new MyclickableSpan(1, this);
        // Link positions grow with the app name's length. With a 4-character name, the first link
        // spans 43–49 and the second 50–60 (4*2+35, 4*2+41, 4*2+42, 4*3+48). Span indexes 0 and 1
        // tell MyclickableSpan which link was tapped.
        mSpannableStringBuilder.setSpan(foregroundColorSpan1, applicationName.length() * 2 + 35, applicationName.length() * 2 + 41, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableStringBuilder.setSpan(foregroundColorSpan2, applicationName.length() * 2 + 42, applicationName.length() * 3 + 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableStringBuilder.setSpan(clickableSpan1, applicationName.length() * 2 + 35, applicationName.length() * 2 + 41, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableStringBuilder.setSpan(clickableSpan2, applicationName.length() * 2 + 42, applicationName.length() * 3 + 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder cancel = new SpannableStringBuilder(getString(R.string.disagree));
        ForegroundColorSpan fcsRed3 = new ForegroundColorSpan(Color.parseColor("#909090"));
        cancel.setSpan(fcsRed3, 0, cancel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder confirm = new SpannableStringBuilder(getString(R.string.agree_continue));

        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.createNewDialog(this)
                .setTitleText(String.format(getString(R.string.privacy_policy_hint), applicationName))
                .setContent(mSpannableStringBuilder)
                .setConfirm(confirm)
                .setCancel(cancel)
                .setOnClickListener(((dialog1, i) -> {
                    // Button 2 (agree) continues to the permission check. Button 1 (disagree)
                    // shows a notice whose only button reopens this agreement dialog, so the user
                    // cannot get past it without agreeing.
                    if (i == 2) {
                        checkPermission();
                    } else if (i == 1) {
                        BmCommonDialog dialogOneBtn = BMDialogUtils.getDialogOneBtn(this, getString(com.torvenix.forum.R.string.warm_prompt), String.format(getString(R.string.privacy_disagree_hint), applicationName), getString(R.string.button_ok), (dialog2, which) -> {
                            initUserAgree();
                        }, false);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.setCancelable(false);
                        dialogOneBtn.show();
                    }
                }));
        // The dialog cannot be dismissed by back or by an outside touch; only its buttons close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @SuppressLint("CheckResult")
    public void showAdv() {
        if (isNoNetWorkShowADv) {
            mLayoutAdvBottom.setVisibility(View.GONE);
            mLayoutAdvCenter.setVisibility(View.VISIBLE);
        } else {

            mLayoutAdvBottom.setVisibility(View.VISIBLE);
            mCopyright.setVisibility(View.GONE);
        }
        if (peacockData != null) {
            String imgUrl = peacockData.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Images whose URL ends in ".gif" go to the animated loader; all others go to the
                // static loader.
                if (imgUrl.endsWith(".gif")) {
                    BmImageLoader.displayGifImage(this, imgUrl, advOpenIv);
                } else {
                    BmImageLoader.displayNoapplyImage(this, imgUrl, advOpenIv);
                }
            }
        }
        //如果没有网，直接跳过
        if (isNoNetWorkShowADv) {
            if (!isClick) {
                goMain();
            }
        } else {
            // Countdown length is 3000 ms by default, or the ad's overTime in seconds when
            // positive. For example, overTime 5 gives 5000 ms with a tick about every second.
            int overTime = 3 * 1000;//默认3秒
            if (peacockData != null) {
                if (peacockData.getOverTime() > 0) {
                    overTime = peacockData.getOverTime() * 1000;
                }
            }
            countDownTimer = new CountDownTimer(overTime, 1 * 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long l) {
                    if (advOpenTimeTv != null) {
                        linearTime.setVisibility(View.VISIBLE);
                        // Shows remaining whole seconds; l/1000 truncates, so 2999 ms shows as 2s.
                        advOpenTimeTv.setText(getString(R.string.tiaoguo) + " " + (l / 1000) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    // A skip or ad tap has already handled navigation, so the timer does not open
                    // the main screen again.
                    if (!isClick) {
                        goMain();
                    }
                }
            };
            countDownTimer.start();
        }
        // Skip tap: isClick is set first so that the countdown's onFinish does not call goMain a
        // second time. This listener is also registered in the offline case.
        RxView.clicks(linearTime)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(v -> {
                    isClick = true;
                    goMain();
                });
    }

    private void goMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void checkAppVersionResult(UpdateVersion updateVersion) {
    }

    /**
     * Forwards the result to PermissionsUtils, which calls back passPermissons or forbitPermissons
     * on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void passPermissons() {
        if (!isStartNext) {
            isStartNext = true;
            startNext();
        }
    }

    @Override
    public void forbitPermissons() {
        if (!isStartNext) {
            isStartNext = true;
            startNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_loading_page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onFinish from starting MainActivity after the splash is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the splash cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

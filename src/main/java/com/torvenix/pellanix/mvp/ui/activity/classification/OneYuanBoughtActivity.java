/*
 * Shows the gift bag bought through the one-yuan VIP offer. initView sets up the action bar and
 * views, reads the order number from the intent and asks the presenter for the gift details behind
 * a loading screen. The presenter answers through getOneYuanGiftBag, which either fills in the app
 * row, gift text and copyable code, shows the purchase-failed panel for one response code, or
 * shows an empty or error screen. The download button is tied to the package in mAppPackageName:
 * progress, delete and error callbacks from the base class touch the button only when their
 * AppInfo has that package. Delete and start-download events recompute the download-manager red
 * dot.
 */
package com.torvenix.pellanix.mvp.ui.activity.classification;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.OneYuanGiftBagEntity;
import com.torvenix.pellanix.mvp.contract.OneYuanBoughtContract;
import com.torvenix.pellanix.mvp.presenter.OneYuanBoughtPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseObserverFragmentActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmAppMybmbActivity;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressNewButton;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmAppInfoItemView;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kwad.sdk.R;
import com.fennonor.utils.MODInstalledAppUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: VIP app礼包购买后的礼品展示页
 **/
public class OneYuanBoughtActivity extends BaseObserverFragmentActivity implements OneYuanBoughtContract.View {
    /**
     * Wraps mRootContainer. Its reload listener shows loading again and repeats the request, so a
     * retry from the empty or error screen goes through request.
     */
    private LoadService loadService;

    /**
     * Created in initView. request returns early while it is null.
     */
    private OneYuanBoughtContract.Presenter mPresenter;
    private BamenActionBar mActionBar;
    /**
     * 下载按钮圆角按钮
     */
    private BmDetailProgressNewButton mDownloadButton;
    private BmAppInfoItemView mAppItem;
    private TextView mTvBoughtHint;
    private TextView mTvUseHint;
    private TextView mTvCdkHint;
    private LinearLayout mGiftContainer;
    private TextView mTvGiftName;
    private TextView mTvGiftPrice;
    private TextView mTvGiftNoRemain;
    private TextView mTvGiftContent;
    private TextView mTvGiftCloseDate;
    private TextView mTvGiftCode;
    private TextView mTvGiftCodeCopy;
    /**
     * After each response exactly one of these two containers is visible. The fail container shows
     * only for response code 22501040.
     */
    private LinearLayout mRootContainer;
    private LinearLayout mRootFailContainer;

    private TextView mTvBoughtFailBmb;
    /**
     * 八门币订单号
     */
    private String mBmbOrderNo;
    /**
     * 当前礼包应用包名
     */
    private String mAppPackageName;

    /**
     * mActionBar is set before initDownStatus because that method skips the red dot when the bar
     * is null. The presenter and order number must both exist before the first request at the end.
     */
    @Override
    public void initView() {

        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setMiddleTitle("VIP专享1元购", com.torvenix.gamevideo.R.color.black_000000);
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
        mActionBar.setRightBtnResource(com.torvenix.pellanix.mgame.R.drawable.ic_download_black);
        mActionBar.getRightBtn().setOnClickListener(view -> startActivity(new Intent(this, DownloadManagerActivity.class)));
        initDownStatus();

        mRootContainer = findViewById(com.torvenix.pellanix.mgame.R.id.ll_parent);
        mRootFailContainer = findViewById(com.torvenix.pellanix.mgame.R.id.ll_parent_fail);
        mTvBoughtFailBmb = findViewById(com.torvenix.pellanix.mgame.R.id.tv_bought_fail_bmb);

        mAppItem = findViewById(com.torvenix.pellanix.mgame.R.id.item_app_info);
        mDownloadButton = findViewById(com.torvenix.forum.R.id.id_bpb_item_down);
        mTvBoughtHint = findViewById(com.torvenix.pellanix.mgame.R.id.tv_bought_hint);
        mTvUseHint = findViewById(com.torvenix.pellanix.mgame.R.id.tv_use_hint);
        mTvCdkHint = findViewById(com.torvenix.pellanix.mgame.R.id.tv_cdk_hint);

        mTvGiftName = findViewById(com.torvenix.pellanix.mgame.R.id.tv_gift_name);
        mTvGiftPrice = findViewById(com.torvenix.pellanix.mgame.R.id.tv_price);
        // The gift price is hidden on this page. The code container is forced visible with no
        // background and 2px of vertical padding.
        mTvGiftPrice.setVisibility(View.GONE);
        mTvGiftNoRemain = findViewById(com.torvenix.pellanix.mgame.R.id.tv_no_remain);
        mTvGiftContent = findViewById(com.torvenix.pellanix.mgame.R.id.tv_gift_content);
        mTvGiftCloseDate = findViewById(com.torvenix.pellanix.mgame.R.id.tv_gift_closing_date);

        mGiftContainer = findViewById(com.torvenix.pellanix.mgame.R.id.ll_gift_code);
        mGiftContainer.setVisibility(View.VISIBLE);
        mGiftContainer.setBackground(null);
        mGiftContainer.setPadding(0,2,0,2);
        mTvGiftCode = findViewById(com.torvenix.pellanix.mgame.R.id.tv_gift_code);
        mTvGiftCodeCopy = findViewById(com.torvenix.pellanix.mgame.R.id.tv_gift_code_copy);

        mPresenter = new OneYuanBoughtPresenter(this);
        // When the extra is absent, mBmbOrderNo stays null and request leaves the order number out
        // of the parameters.
        if (getIntent() != null) {
            mBmbOrderNo = getIntent().getStringExtra("bmbOrderNo");
        }

        // Registering replaces mRootContainer's place in the layout with the load service's host.
        // The lambda is the retry path.
        loadService = LoadSir.getDefault().register(mRootContainer, view -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
        // The first load is shown and started by hand, since the reload listener only runs on a
        // retry.
        loadService.showCallback(LoadingCallback.class);
        request();

    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_one_yuan_bought;
    }


    /**
     * 初始化下载管理红点显示状态
     *
     */
    private void initDownStatus() {
        // The red dot is shown when any download entry has a state from 0 to 4, or an appstatus of
        // 3, unless its package is one of the two excluded names. For example, an entry with state
        // 5 and appstatus 3 counts, but one with state 2 for com.android.vending does not.
        List<AppInfo> list = BMDownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoList();
        boolean isDownloadOperate = false;
        // A null list leaves isDownloadOperate false, which clears the dot.
        if (null != list) {        //更新数据中是否包含下载中和下载成功的文件
            for (int i = 0; i < list.size(); i++) {
                int status = list.get(i).getState();
                if (((status < 5) && (status >= 0)) || list.get(i).getAppstatus() == 3) {
                    if ((TextUtils.equals("com.google.android.gms", list.get(i).getApppackagename()))
                            || (TextUtils.equals("com.android.vending", list.get(i).getApppackagename()))) {

                    } else {
                        isDownloadOperate = true;
                    }
                }
            }
        }

        if (isDownloadOperate) {
            if (null != mActionBar) {
                mActionBar.setHasDownload(true);
            }
        } else {
            if (null != mActionBar) {
                mActionBar.setHasDownload(false);
            }
        }
    }

    /**
     * Builds the shared signed parameters and adds bmbOrderNo only when it is non-empty. The reply
     * arrives in getOneYuanGiftBag.
     */
    private void request() {
        if (null == mPresenter) {
            return;
        }
        Map<String, Object> signMap = MD5Util.getPublicParams(this);

        if (!TextUtils.isEmpty(mBmbOrderNo)) {
            signMap.put("bmbOrderNo", mBmbOrderNo);
        }
        mPresenter.getOneYuanGiftBag(signMap);
    }

    /**
     * 获取礼包详情
     *
     * @param responseCode
     * @param result
     */
    @Override
    public void getOneYuanGiftBag(int responseCode, OneYuanGiftBagEntity result) {
        // Visibility is reset on every response, so a retry after the fail panel brings the gift
        // panel back.
        mRootContainer.setVisibility(View.VISIBLE);
        mRootFailContainer.setVisibility(View.GONE);
        // A non-null result is shown whatever responseCode is. The code is checked only when
        // result is null.
        if ( null!= result) {
            loadService.showSuccess();
            /** 设置界面数据 */
            AppInfoEntity appInfo = result.getAppInfo();
            // Without app info, the app row and download button keep their layout state and
            // mAppPackageName is left unset.
            if (null != appInfo) {
                mAppItem.setAppIcon(appInfo.getApp(),appInfo.getAppCornerMarks());
                mAppItem.setAppName(appInfo.getApp());
                mAppItem.setAppContent(appInfo.getApp(), appInfo.getAppKeywords(), appInfo.getAppCount(), appInfo.getTags(), appInfo.getAndroidPackage());
                initDownloadButton(mDownloadButton,appInfo);
            }
            mTvGiftName.setText(result.getName());
            mTvGiftContent.setText(result.getIntroduction());
            mTvGiftCloseDate.setText(String.format("截止：%s", result.getValidEndTimeStr()));
            mTvUseHint.setText(result.getRemark());
            mTvGiftCode.setText(String.format("礼包码：%s", result.getCdk()));
            // The listener holds on to this result, so it copies the code from the response it was
            // set up with.
            mTvGiftCodeCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // If there is no clipboard service, nothing is copied, but the success dialog
                    // with the remark still shows.
                    if (null != cm) {
                    cm.setPrimaryClip(ClipData.newPlainText("text", result.getCdk()));
                    }
                    BMDialogUtils.getDialogOneBtn(OneYuanBoughtActivity.this, getString(com.torvenix.pellanix.mgame.R.string.gift_code_copy_success),
                            result.getRemark(), "确定", null).show();
                }
            });

        }else if (responseCode==22501040){
            // The load service shows success so that its host is visible; then the gift panel is
            // swapped for the fail panel. The fail panel's button opens BmAppMybmbActivity.
            loadService.showSuccess();
            mRootContainer.setVisibility(View.GONE);
            mRootFailContainer.setVisibility(View.VISIBLE);
            mTvBoughtFailBmb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OneYuanBoughtActivity.this, BmAppMybmbActivity.class);
                    startActivity(intent);
                }
            });

        }else {
            // A null result with any other code shows the empty screen when the network is up, and
            // the error screen otherwise. Both can be retried through the reload listener.
            if (BmNetWorkUtils.isNetworkAvailable()) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        }


    }


    /**
     * 初始化下载按钮
     *
     * @param btnItem
     * @param appInfoEntity
     */
    private void initDownloadButton(final BmDetailProgressNewButton btnItem, AppInfoEntity appInfoEntity) {
        // Both the app and the package are needed to build the AppInfo. Otherwise the button is
        // left untouched and mAppPackageName is not set.
        if (null == appInfoEntity.getApp() || null == appInfoEntity.getAndroidPackage())
            return;
        final AppInfo appInfo = BuildAppInfoBiz.initAppInfo(appInfoEntity.getAndroidPackage(), appInfoEntity.getApp().getName(), appInfoEntity.getApp().getIcon(), appInfoEntity.getApp().getStartMode());
        // This package is the filter that later progress, delete and error callbacks use to decide
        // whether to touch the button.
        mAppPackageName = appInfo.getApppackagename();
        // Whether MODInstalledAppUtils reports the package as installed is passed as the third
        // argument of installUpdate.
        boolean isNeedUpdate = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
        GetAppListUtils.installUpdate(OneYuanBoughtActivity.this, appInfo, isNeedUpdate);
        // The button starts from the progress and status on the AppInfo built here.
        btnItem.updateProgress(appInfo.getProgress());
        btnItem.updateStatus(appInfo);
        btnItem.setOnButtonListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 2: 安装文件已删除
                if (appInfo.getAppstatus() == 2) {

                    // Status 2 falls through to a normal download if either check finds the app
                    // installed. Only when both checks say it is missing is the status reset and
                    // the click ended.
                    boolean isappVersionInstalled = AppUtil.isInstalled(OneYuanBoughtActivity.this, appInfo.getApppackagename());
                    boolean isappversion = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
                    if ((!isappVersionInstalled) && (!isappversion)) {
                        BMToast.show(OneYuanBoughtActivity.this, "发现您已经卸载该应用，请重新安装");
                        // 0: 未开始
                        appInfo.setAppstatus(0);
                        // Posted as a sticky event, so EventBus also delivers it to subscribers
                        // that register after the post.
                        EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                        return;
                    }
                }

                // With write-storage permission, the download starts with the entity's jump URL.
                // Without it, a settings dialog with request code 125 is shown and no download
                // starts.
                if (EasyPermissions.hasPermissions(OneYuanBoughtActivity.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    //有权限
                    BuildAppInfoBiz.startDownload(OneYuanBoughtActivity.this, appInfo, btnItem,appInfoEntity.getJumpUrl());
                } else {
                    new AppSettingsDialog
                            .Builder(OneYuanBoughtActivity.this)
                            .setTitle(getString(com.torvenix.basecommonres.R.string.permission_requirements))
                            .setRationale(getString(com.torvenix.basecommonres.R.string.permission_requirements_hint))
                            .setPositiveButton(getString(com.torvenix.basecommonres.R.string.setting))
                            .setNegativeButton(getString(com.torvenix.basecommonres.R.string.no)).setRequestCode(125)
                            .build()
                            .show();
                }
            }
        });
    }

    /**
     * 下载通知回调
     *
     * @param event
     */
    @Subscribe
    @Override
    public void onEvent(NotifyAppDeleteEvent event) {
        // Recomputes the red dot after an app is deleted.
        initDownStatus();
    }

    /**
     * 下载通知回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppStartDownEvent event) {
        // Delivered on the main thread, then recomputes the red dot once a download starts.
        initDownStatus();
    }

    /**
     * 下载进度
     *
     * @param object
     */
    @Override
    public int updateProgress(Object object) {
        // Only AppInfo updates for this page's package reach the button. The base class always
        // gets the update afterwards, and its return value is passed through.
        if (object instanceof AppInfo) {
            AppInfo info = (AppInfo) object;
            if (null != mDownloadButton && TextUtils.equals(mAppPackageName, info.getApppackagename())) {
                // The progress and status of an AppInfo update for this page's app are applied to
                // the single button on this page.
                mDownloadButton.updateProgress(info.getProgress());
                mDownloadButton.updateStatus(info);
            }
        }
        return super.updateProgress(object);
    }

    /**
     * app删除
     *
     * @param object
     */
    @Override
    public void handleAppDelete(Object object) {
        // The base class runs first here, whereas updateProgress calls it last. The button then
        // takes both progress and status from the deleted entry.
        super.handleAppDelete(object);
        if (object instanceof AppInfo) {
            AppInfo info = (AppInfo) object;
            if (null != mDownloadButton && TextUtils.equals(mAppPackageName, info.getApppackagename())) {
                mDownloadButton.updateProgress(info.getProgress());
                mDownloadButton.updateStatus(info);
            }
        }
    }

    /**
     * 下载出错
     *
     * @param object
     */
    @Override
    public void handleExcption(Object object) {
        // On a download error only the button's status is refreshed; its progress is left as it
        // was.
        super.handleExcption(object);
        if (object instanceof AppInfo) {
            AppInfo info = (AppInfo) object;
            if (null != mDownloadButton && TextUtils.equals(mAppPackageName, info.getApppackagename())) {
                mDownloadButton.updateStatus(info);
            }
        }
    }

    @Override
    public String getClassName() {
        // Returns the same text as the action bar title.
        return "VIP专享1元购";
    }
}

/*
 * Shows a paged list of shared cloud save archives for one game, lets the user download an archive
 * into the game's mod copy, and drives a download/start button for the game itself. initView reads
 * intent extras, creates the presenter and sends three requests: downloaded-archive info, the
 * cloud path, and the first list page. The presenter answers through the Contract.View callbacks
 * (getCloudFileList, queryDowloadCloudInfo, getCloudInfo, saveCloudInfo). EventBus delivers plugin
 * upload and download results, download progress, and archive-download success, which reloads the
 * list. The last list response in cloudFileBean feeds the header, the button and each archive
 * download, and a static isAction flag lets plugin events through only while the screen is
 * resumed.
 */
package com.fennonor.home.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.pellanix.basecommonlib.widget.FlowLineNewLinLayout;
import com.pellanix.forum.eventbus.CloudFileDownSuccessEvent;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.CloudFileBean;
import com.torvenix.pellanix.data.eventbus.Mod64CloudEvent;
import com.torvenix.pellanix.mvp.contract.CloudFileListContract;
import com.torvenix.pellanix.mvp.presenter.CloudFileListPresenter;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.appsharedetail.BmAppShareDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.CloudFileAdapter;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.basecommonres.R;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.DownUtil;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.fennonor.aidl.PluginModifierService;
import com.fennonor.home.ListAppsActivity;
import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.fennonor.utils.CloudFileDownHandle;
import com.fennonor.utils.MODInstalledAppUtils;
import com.fennonor.utils.Mod64Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @descripe:云存档列表
 */

public class CloudFileListActivity extends BamenActivity implements CloudFileListContract.View, OnRefreshListener {

    /**
     * Created in initView before any request is sent; the upload paths still check it for null
     * before calling saveCloudInfo.
     */
    private CloudFileListContract.Presenter presenter;

    @BindView(R.id.actionBar)
    BamenActionBar actionBar;

    /**
     * Visible only when the mod copy of the package was not installed at the time initView ran.
     */
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_tips)
    TextView tv_tips;


    @BindView(com.torvenix.pellanix.mgame.R.id.recycler_view_cloud)
    RecyclerView recyclerView;

    /**
     * Clicks are throttled in initView, and its state is refreshed by progress events and list
     * responses. The install dialog in the list also clicks it in code.
     */
    @BindView(com.torvenix.pellanix.mgame.R.id.bt_down_and_start)
    BmDetailProgressButton bt_down_and_start;

    @BindView(com.torvenix.pellanix.mgame.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CloudFileAdapter mAdapter;
    /**
     * Wraps refreshLayout with loading, error, timeout and empty states. It is registered in
     * onLoadOnClick, which must run before initRecyclerView because that method shows the loading
     * callback straight away.
     */
    private LoadService loadService;
    private String appName = "";   // 游戏名称
    private String packagename = "";  //packagename
    /**
     * Set true by getCloudFileList when a response is null. While true, load-more asks for the
     * same page again instead of moving on.
     */
    private boolean fail;
    /**
     * Taken from the "archiveId" extra. While it is not -1, it is sent as the latest archive id,
     * and the first page with data starts an automatic download of the matching archive. After
     * that it is reset to -1.
     */
    private int archiveId = -1;  //指定某个存档id

    /**
     * One-based page index; the page size is fixed at 10 in requestData and in the load-more end
     * check.
     */
    private int pageNum = 1;
    private AppInfo info;
    private boolean isModInstalled;
    /**
     * Holds the most recent list response and is replaced on every page, even by null when a
     * request fails.
     */
    private CloudFileBean cloudFileBean;
    /**
     * A non-empty value makes each new CloudFileDownHandle get isDown = true. It is filled from
     * queryDowloadCloudInfo or from a plugin upload event.
     */
    private String strCloudArchiveUrl;
    /**
     * Base folder from getCloudInfo. Every "cloudArchivePath" request parameter is this value plus
     * "/" plus a file name.
     */
    private String cloudArchivePath;
    /**
     * Recreated for each archive download. The plugin's download-success event (status 3) reports
     * back through the latest instance.
     */
    private CloudFileDownHandle handle;
    private int appId = 0;
    public static final String TAG_APP_ID = "tag_app_id";
    public static final String TAG_APP_NAME = "tag_app_name";
    /**
     * Only checked for non-emptiness, so any non-empty string hides the game header and shows the
     * app name as the title.
     */
    public static final String TAG_HIDE_HEAD_INFO = "tag_hide_head_info";
    public static final String TAG_HIGHLIGHT_ARCHIVE_ID = "tag_highlight_archive_id";

    private boolean mHideHeadInfo;// 是否隐藏游戏信息展示
    private String mHighlightArchiveId;// 需要高亮展示的存档id号

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // Registered first so that events posted while the screen is set up are already received.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            appName = getIntent().getStringExtra(TAG_APP_NAME);
            appId = getIntent().getIntExtra(TAG_APP_ID, 0);
            // For example, a value of "1" or "yes" both hide the header; a missing extra keeps it.
            mHideHeadInfo = !TextUtils.isEmpty(getIntent().getStringExtra(TAG_HIDE_HEAD_INFO));
            packagename = getIntent().getStringExtra("packageName");
            archiveId = getIntent().getIntExtra("archiveId", -1);
            mHighlightArchiveId = getIntent().getStringExtra(TAG_HIGHLIGHT_ARCHIVE_ID);
        }
        // Must come after the extras are read, because the title it picks depends on
        // mHideHeadInfo.
        initActionBar();
        presenter = new CloudFileListPresenter(this, this);
        requestDowloadCloudInfo();
        requestCloudInfo();
        onLoadOnClick();
        // Computed before initRecyclerView because the adapter is built with this flag.
        isModInstalled = MODInstalledAppUtils.isAppInstalled(packagename);
        initRecyclerView();
        requestData();
        if (!isModInstalled) {
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        // throttleFirst passes only the first click in each 2-second window. Every click builds a
        // fresh AppInfo from the current cloudFileBean.
        RxView.clicks(bt_down_and_start).throttleFirst(2, TimeUnit.SECONDS).
                subscribe(o -> detailBottomDownClicked(getAppInfo()));
    }


    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_cloud_file_list;
    }


    /**
     * Needs storage permission; without it, a settings dialog with request code 125 is shown and
     * nothing starts. With status 2, if the package is found neither as a normal app nor in the
     * mod environment, the status is reset to 0 and a sticky NotifyExceptionEvent is posted. No
     * download starts in that case. In every other case BuildAppInfoBiz starts the download tied
     * to the button.
     */
    public void detailBottomDownClicked(AppInfo info) {

        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (info.getAppstatus() == 2) {
                boolean mInstalled = MODInstalledAppUtils.isAppInstalled(info.getApppackagename());
                if (!AppUtil.isInstalled(this, info.getApppackagename())
                        && !mInstalled) {
                    BMToast.show(this, "发现您已经卸载该应用，请重新安装");
                    info.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(info));
                    return;
                }
            }
            BuildAppInfoBiz.startDownload(this, info, bt_down_and_start, null);
        } else {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.permission_requirements))
                    .setRationale(getString(R.string.permission_requirements_hint))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.no))
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }


    /**
     * Returns an empty AppInfo unless the response has app info with both its package and its app
     * parts. Otherwise it builds the info from package, name, icon and start mode, then lets
     * installUpdate adjust it for the current mod install state of that package.
     */
    private AppInfo getAppInfo() {
        if (cloudFileBean == null || cloudFileBean.getAppInfo() == null || cloudFileBean.getAppInfo().getAndroidPackage() == null || cloudFileBean.getAppInfo().getApp() == null) {
            return new AppInfo();
        }
        AppInfo appInfo = BuildAppInfoBiz.initAppInfo(cloudFileBean.getAppInfo().getAndroidPackage(),
                cloudFileBean.getAppInfo().getApp().getName(),
                cloudFileBean.getAppInfo().getApp().getIcon(),
                cloudFileBean.getAppInfo().getApp().getStartMode()
        );
        GetAppListUtils.installUpdate(this, appInfo, MODInstalledAppUtils.isAppInstalled(cloudFileBean.getAppInfo().getAndroidPackage().getPackageName()));
        return appInfo;
    }


    /***
     * 请求下载存档
     */
    private void requestDowloadCloudInfo() {
        // The public parameter map from MD5Util is extended with the package name and app id;
        // requestCloudInfo sends the same pair.
        final Map<String, Object> map = MD5Util.getPublicParams(this);
        map.put("packageName", packagename);
        map.put("appId", appId);
        presenter.queryDowloadCloudInfo(map);
    }

    /**
     * 请求云存档路径信息
     */
    private void requestCloudInfo() {
        final Map<String, Object> map = MD5Util.getPublicParams(this);
        map.put("packageName", packagename);
        map.put("appId", appId);
        presenter.getCloudInfo(map);
    }

    /**
     * Static, so all instances share it. It is true only between onResume and onPause.
     */
    public static boolean isAction;

    /**
     * 事件监听，监听反馈的插件内容
     *
     * @param cloudEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mod64CloudEvent(Mod64CloudEvent cloudEvent) {
        // Plugin results that arrive while this screen is paused are dropped.
        if (!isAction) {
            return;
        }
        if (cloudEvent != null) {
            // Status 1 carries an uploaded file name to record on the server. Statuses 2 and 4
            // show the carried message, and 3 reports that a download finished.
            switch (cloudEvent.getStauts()) {
                case 1:
                    if (presenter != null) {
                        final Map<String, Object> map = MD5Util.getPublicParams(this);
                        map.put("appId", appId);
                        map.put("packageName", packagename);
                        String objecName = cloudEvent.getObjecName();
                        // A name in the "file##id" form, such as "slot1.zip##42", sends path
                        // cloudArchivePath + "/slot1.zip" and id "42". Any other name is used
                        // whole as the file part of the path.
                        if (!TextUtils.isEmpty(objecName) && objecName.contains("##")) {
                            String[] split = objecName.split("##");
                            map.put("cloudArchivePath", cloudArchivePath + "/" + split[0]);
                            map.put("id", split[1]);
                            // Clears the path stored for this app when it matches the path now
                            // being saved.
                            String strurl = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
                            if (TextUtils.equals(strurl, cloudArchivePath + "/" + split[0])) {
                                SPUtils.put(this, "flag_cloud_file_save_" + appId, "");
                            }
                        } else {
                            map.put("cloudArchivePath", cloudArchivePath + "/" + cloudEvent.getObjecName());
                        }
                        // Unlike the saved path, this keeps the full object name, including any
                        // "##id" suffix.
                        strCloudArchiveUrl = cloudArchivePath + "/" + cloudEvent.getObjecName();
                        Log.i("lxy", cloudArchivePath + "/" + cloudEvent.getObjecName());
                        presenter.saveCloudInfo(map);
                    } else {
                        // No presenter, so nothing can be saved; only the progress dialog is
                        // closed.
                        dismissProgressDialog();
                    }
                    break;
                case 2:
                case 4:
                    dismissProgressDialog();
                    BMToast.showToast(getApplicationContext(), cloudEvent.getObjecName());
                    break;
                case 3:
                    //下载成功回调
                    BMToast.showToast(getApplicationContext(), cloudEvent.getObjecName());
                    dismissProgressDialog();
                    if (handle != null) {
                        // handle is null when no archive download was started from this screen.
                        handle.rePortDownSuccess();
                    }
                    // This activity also subscribes to this event, so a successful download marks
                    // the file and reloads the list.
                    EventBus.getDefault().post(new CloudFileDownSuccessEvent(cloudEvent.getUrl()));
                    break;
                default:
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloudFileDownSuccessEvent event) {
        if (mAdapter != null && event != null) {
            mAdapter.setRecentFile(event.getFilePath());
            requestData();
        }
    }


    /**
     * Builds the adapter with no data, the stored recent path for this app and the mod flag.
     * Paging uses the adapter's load-more module, so the refresh layout's own load-more is turned
     * off.
     */
    private void initRecyclerView() {

        // 创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 垂直方向
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        String strurl = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
        mAdapter = new CloudFileAdapter(null, strurl, isModInstalled);
        mAdapter.setHighlightArchiveId(mHighlightArchiveId);
        mAdapter.addChildClickViewIds(com.torvenix.pellanix.mgame.R.id.tv_file_down);
        recyclerView.setAdapter(mAdapter);
        loadService.showCallback(LoadingCallback.class);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Moves to the next page only after a good response. For example, if page 2 returns null,
        // fail is true and the next load-more asks for page 2 again.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (!fail) {
                pageNum++;
            }
            requestData();
        });

        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == com.torvenix.pellanix.mgame.R.id.tv_file_down) {
                boolean check64Game = false;
                if (cloudFileBean != null && cloudFileBean.getAppInfo() != null && cloudFileBean.getAppInfo().getAppDetail() != null) {
                    // The server flag marks the game as 64-bit.
                    if (cloudFileBean.getAppInfo().getAppDetail().getNeedSixtyFourSign() == AtConstants.COMMON_ONE) {
                        check64Game = true;
                    }
                }
                // The click goes to bmVirtualUpdate only when three things hold: the game is
                // 64-bit (by server flag or by checkAppInfo64), checkAppInstalled is true, and
                // isUpdateForce is true. Otherwise it takes the normal download path below.
                if(!(check64Game||Mod64Utils.checkAppInfo64(packagename))||!Mod64Utils.checkAppInstalled(this)|| !Mod64Utils.isUpdateForce(this)){
                    // Checked again at click time because the mod copy may have been installed
                    // since initView.
                    isModInstalled = MODInstalledAppUtils.isAppInstalled(packagename);
                    if (!isModInstalled) {
                        BMDialogUtils.getDialogTwoBtn(this, getString(com.torvenix.pellanix.mgame.R.string.archive_download_reminder), getString(com.torvenix.pellanix.mgame.R.string.archive_need_mod_install_hint),
                                getString(com.torvenix.pellanix.mgame.R.string.do_not_install), getString(com.torvenix.pellanix.mgame.R.string.install_to_mod), (dialog, which) -> {
                                    // A which value of 3 runs the same action as tapping the
                                    // download/start button.
                                    if (which == 3) {
                                        bt_down_and_start.callOnClick();
                                    }
                                }).show();
                    } else {

                        CloudArchiveShareVosBean cloudArchiveShareVosBean = mAdapter.getData().get(position);
                        if (view1.getId() == com.torvenix.pellanix.mgame.R.id.tv_file_down) {
                            boolean isDown = false;
                            if (!TextUtils.isEmpty(strCloudArchiveUrl)) {
                                isDown = true;
                            }
                            // Stores the chosen archive id in a static constant shared with other
                            // code.
                            BmConstants.DOWN_CLOUD_FILE_ID=cloudArchiveShareVosBean.getId();
                            // Uses the local archive path from the current list response. The
                            // callback sends the returned file name to requestSaveCloudInfo.
                            handle = new CloudFileDownHandle(this, cloudFileBean.getLocalArchivePath(), handler, isDown, packagename, appName, appId, fileName -> {
                                requestSaveCloudInfo(fileName);
                            });
                            // 下载存档
                            handle.downFileShowDialog(cloudArchiveShareVosBean.getId(), true, 2, cloudArchiveShareVosBean.getNewCloudArchivePath());

                        }
                    }
                }else{
                    Mod64Utils.bmVirtualUpdate(this,null,true);
                }
            }
        });

        // Tracks how far the list has scrolled so the title can switch once the game header is out
        // of view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll deltas for this listener. It is never reset when the
            // list reloads.
            long total = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                total += dy;
                if (!mHideHeadInfo && headView != null) {
                    float y = total;
                    float headHeight = headView.getMeasuredHeight();
                    // For example, with a 300px header, a total of 320 shows the app name, and
                    // scrolling back to 250 restores the generic title.
                    if (y >= headHeight) {
                        actionBar.setMiddleTitle(appName);
                    } else {
                        actionBar.setMiddleTitle(getString(com.torvenix.pellanix.mgame.R.string.games_player_file_name));
                    }
                }
            }
        });

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
    }


    /**
     * Does the same as the status-1 plugin path for a file name returned by a download handle, but
     * without splitting on "##" or sending an id.
     */
    private void requestSaveCloudInfo(String cloudArchiveFile) {
        if (presenter != null) {
            final Map<String, Object> map = MD5Util.getPublicParams(this);
            map.put("appId", appId);
            map.put("packageName", packagename);
            map.put("cloudArchivePath", cloudArchivePath + "/" + cloudArchiveFile);
            String strurl = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
            if (TextUtils.equals(strurl, cloudArchivePath + "/" + cloudArchiveFile)) {
                SPUtils.put(this, "flag_cloud_file_save_" + appId, "");
            }
            presenter.saveCloudInfo(map);
        }
    }


    /**
     * Takes the intent's archiveId first. Otherwise it uses the id stored for this app, with -1L
     * as the default, so the stored value is read back as a Long before the cast. For example,
     * archiveId 57 sends 57, and with neither set it sends -1.
     */
    private void requestData() {
        long latestArchiveId=-1;
        if(archiveId!=-1){
            latestArchiveId=archiveId;
        }else{
            latestArchiveId= (long) SPUtils.get(this,"flag_cloud_file_save_id_"+appId,-1L);
        }
        // 云存档列表
        presenter.getCloudFileList(this, appId, latestArchiveId, pageNum, 10);
    }

    private void onLoadOnClick() {
        // Tapping a loading-state page shows loading again and repeats the current page request.
        loadService = LoadSir.getDefault().register(refreshLayout, v -> {
            loadService.showCallback(LoadingCallback.class);
            requestData();
        });
    }

    /**
     * Shows the generic title when the game header is shown, because the scroll listener switches
     * to the app name later. When the header is hidden, it shows the app name at once.
     */
    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        if(!mHideHeadInfo){
            actionBar.setMiddleTitle(getString(com.torvenix.pellanix.mgame.R.string.games_player_file_name));
        }else{
            actionBar.setMiddleTitle(appName);
        }
        actionBar.getBackBtn().setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Called after each list response whose share switch is "1", and it sets the listener again
     * each time. The tap opens MyCloudFileActivity only when the app info has both its app and
     * package parts.
     */
    private void setActionBarRightTitle() {
        actionBar.setRightTitle(getString(com.torvenix.pellanix.mgame.R.string.i_want_to_share));
        actionBar.getRightTitle().setOnClickListener(view -> {
            if (cloudFileBean != null && cloudFileBean.getAppInfo() != null && cloudFileBean.getAppInfo().getApp() != null && cloudFileBean.getAppInfo().getAndroidPackage() != null) {
                Intent intent = new Intent(this, MyCloudFileActivity.class);
                intent.putExtra("CloudAppInfoBean", cloudFileBean.getAppInfo());
                startActivity(intent);
            }
        });
    }

    /**
     * 进度改变，这里一直更新app状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyProgressEvent event) {
        // The event's object is cast to AppInfo. The button is updated first, then a finished mod
        // download may be installed.
        AppInfo appInfo = (AppInfo) event.object;
        updateProgress(appInfo);
        autoInsatll(appInfo);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004: //显示进度
                    String folderPath = (String) msg.obj;
                    showProgressDialog(folderPath);
                    break;
                case 1005: //关闭进度
                    dismissProgressDialog();
                    break;
                case 1006: //提示失败信息
                    String failer = (String) msg.obj;
                    BMToast.show(CloudFileListActivity.this, failer);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自动安装Mod
     * @param appInfo
     */
    private void autoInsatll(AppInfo appInfo) {
        // Acts only on finished downloads named "mod" whose app status is 0, or 3 with mod list id
        // 1.
        if ("mod".equals(appInfo.getModName())) {

            if (appInfo.getState() == TaskEntity.FINISH) {


                if (appInfo.getAppstatus() == 0 || (appInfo.getAppstatus() == 3 && appInfo.getModListId() == 1)) {
                    Log.i("janus_test", "choiceModGame: gameName " + appInfo.getGameName());
                    // On a 64-bit phone with a 64-bit APK and no remote service yet, it starts the
                    // one-pixel activity and returns. Nothing is installed on this event.
                    if(Mod64Utils.is64PhoneAbi(this)){
                        if (Mod64Utils.is64ApkAbi(appInfo.getApksavedpath())) {
                            if(Mod64Utils.getRemoteService() == null ){
                                Mod64Utils.start64OnePixelActivity(this);
                                return;
                            }
                        }
                    }
                    boolean is64ApkAbi = Mod64Utils.is64ApkAbi(appInfo.getApksavedpath());
                    try {
                        // When the 64-bit service lacks external storage permission, it asks for
                        // it and stops. A RemoteException here is ignored and the install goes on.
                        if (Mod64Utils.is64PhoneAbi(this)&&is64ApkAbi&&Mod64Utils.getRemoteService() != null && !Mod64Utils.getRemoteService().hasExternalPremission()) {
                            Log.i("janus_test", "choiceModGame: 申请64管理器存储权限");
                           Mod64Utils.showDialogRequestPermissions(this,null);
                            return;
                         }
                    } catch (RemoteException e) {
                    }
                    // Posts message -1000 on EventBus, then later -3000 carrying the AppInfo with
                    // its status set to 1.
                    Message message = new Message();
                    message.what = -1000;
                    EventBus.getDefault().post(message);

                    appInfo.setAppstatus(1);
                    Message message1 = new Message();
                    message1.what = -3000;
                    message1.obj = appInfo;

                    if(is64ApkAbi){
                        // For 64-bit APKs, caches the drawable of the first row's account head
                        // image under the package name, but only when row 0 has a bound view.
                        if(mAdapter.getData().size()>0&&mAdapter.getViewByPosition(0,com.torvenix.pellanix.mgame.R.id.iv_account_head)!=null){
                            ListAppsActivity.icons.put(appInfo.getApppackagename(), ((ImageView) mAdapter.getViewByPosition(0,com.torvenix.pellanix.mgame.R.id.iv_account_head)).getDrawable());
                        }
                    }
                    EventBus.getDefault().post(message1);
                    // Marks the mod as installed both here and in the adapter, so later download
                    // clicks skip the install prompt.
                    isModInstalled = true;
                    mAdapter.setModInstall(true);
                }
            }
        }
    }

    /**
     * 更新进度
     * @param appInfo
     */
    public void updateProgress(AppInfo appInfo) {
        // Updates the button only when the event's app id matches the app in the current list
        // response.
        if (cloudFileBean != null && cloudFileBean.getAppInfo() != null && cloudFileBean.getAppInfo().getApp() != null && cloudFileBean.getAppInfo().getApp().getId() == appInfo.getAppid()) {
                if(DownUtil.showDownLoadBar(appInfo.getState(),appInfo.getAppstatus())){
                    bt_down_and_start.setProgressBarVisibility(View.VISIBLE);
                }else{
                    bt_down_and_start.setProgressBarVisibility(View.GONE);
                }
                bt_down_and_start.setProgress(appInfo.getProgress());
                bt_down_and_start.updateStatus(appInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call at the start of initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_game_archive_list_page);
    }

    @Override
    public void getCloudFileList(CloudFileBean cloudFileBean) {

        this.cloudFileBean = cloudFileBean;
        refreshLayout.finishRefresh();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (this.cloudFileBean != null && this.cloudFileBean.getAppInfo() != null) {
            if (this.cloudFileBean.getAppInfo().getAndroidPackage() != null && this.cloudFileBean.getAppInfo().getApp() != null) {

                appName = this.cloudFileBean.getAppInfo().getApp().getName();

                // A package app id of 0 is replaced by the app's id before getAppInfo builds the
                // button state from the package.
                if (this.cloudFileBean.getAppInfo().getAndroidPackage().getAppId() == 0) {

                    int appid = this.cloudFileBean.getAppInfo().getApp().getId();
                    this.cloudFileBean.getAppInfo().getAndroidPackage().setAppId(appid);
                }
                AppInfo appInfo = getAppInfo();
                bt_down_and_start.updateStatus(appInfo);
                bt_down_and_start.updateProgress(appInfo.getProgress());
            }
        }

        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (cloudFileBean == null) {
            fail = true;
            // On the first page, a failure shows the timeout page when there is no network and the
            // error page otherwise. On later pages, only the load-more footer shows a failure.
            if (pageNum == 1) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    loadService.showCallback(TimeoutCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            fail = false;
            List<CloudArchiveShareVosBean> cloudArchiveShareVosBeans = cloudFileBean.getCloudArchiveShareVos();
            if (pageNum == 1) {
                // An empty first page shows the empty view instead of the list.
                if (cloudArchiveShareVosBeans == null || cloudArchiveShareVosBeans.size() == 0) {
                    LoadSirUtils.initEmptyView(loadService, getString(com.torvenix.pellanix.mgame.R.string.no_data_yet), com.torvenix.forum.R.drawable.no_data_page);

                } else {
                    loadService.showSuccess();
                    if(!mHideHeadInfo){
                        // The old header is removed so refreshes don't stack headers.
                        mAdapter.removeAllHeaderView();
                        mAdapter.setHeaderView(initHeadView(this, cloudFileBean.getAppInfo()));
                    }
                    mAdapter.setNewInstance(cloudArchiveShareVosBeans);
                    if (archiveId != -1) {
                        autoDownAchiveFile(cloudArchiveShareVosBeans);
                        // Reset so later pages and refreshes don't download again, and requestData
                        // falls back to the stored id.
                        archiveId = -1;
                    }
                }
            } else {
                if (cloudArchiveShareVosBeans == null || cloudArchiveShareVosBeans.size() == 0) {

                } else {
                    // A later page that is empty or null adds nothing; the size check below ends
                    // paging.
                    mAdapter.addData(cloudArchiveShareVosBeans);
                }
            }
        }
        // 更新 actionbar right title
        if (cloudFileBean != null && "1".equals(cloudFileBean.getShareSwitch())) {
            setActionBarRightTitle();
        }
        // Fewer than 10 items means the last page was reached. For example, page 3 with 7 items is
        // appended and load-more stops.
        if (cloudFileBean == null || cloudFileBean.getCloudArchiveShareVos() == null || cloudFileBean.getCloudArchiveShareVos().size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /**
     * The most recent inflated header, read by the scroll listener; it stays null while the header
     * is hidden or not yet built.
     */
    View headView;

    /**
     * Builds the game header from the response's app info. It fills name, icon, heat, player
     * count, size and feature tags, and a tap on the header opens the matching detail screen.
     */
    private View initHeadView(Context context, CloudFileBean.CloudAppInfoBean info) {
        headView = View.inflate(context, com.torvenix.pellanix.mgame.R.layout.layout_cloud_file_list_head_info, null);
        BmRoundCardImageView ivHomepageDetailHeaderViewIcon = headView.findViewById(com.torvenix.pellanix.mgame.R.id.id_iv_homepageDetail_headerView_icon);
        TextView ivAppNameTextView = headView.findViewById(com.torvenix.pellanix.mgame.R.id.id_iv_homepageDetail_headerView_appName);
        TextView mDegreeHeat = headView.findViewById(com.torvenix.pellanix.mgame.R.id.tv_degree_heat);
        TextView tvHomepageDetailHeaderViewDownCount = headView.findViewById(com.torvenix.pellanix.mgame.R.id.id_iv_homepageDetail_headerView_downCount);
        TextView ivHomepageDetailHeaderViewAppSize = headView.findViewById(com.torvenix.pellanix.mgame.R.id.id_iv_homepageDetail_headerView_appSize);
        FlowLineNewLinLayout tv_appDetail_tags_rlt = headView.findViewById(com.torvenix.pellanix.mgame.R.id.tv_appDetail_tags_rlt);
        ImageView iv_appDetail_tags_expand = headView.findViewById(com.torvenix.pellanix.mgame.R.id.iv_appDetail_tags_expand);
        ImageView iv_appDetail_tags_close = headView.findViewById(com.torvenix.pellanix.mgame.R.id.iv_appDetail_tags_close);

        if (info.getApp() != null) {
            if (!TextUtils.isEmpty(info.getApp().getName())) {
                // Names longer than 13 characters use 16sp, others 18sp.
                if (info.getApp().getName().length() > 13) {
                    ivAppNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    ivAppNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                ivAppNameTextView.setText(info.getApp().getName());
            }
            if (!TextUtils.isEmpty(info.getApp().getIcon())) {
                ivHomepageDetailHeaderViewIcon.setIconCenterCrop(info.getApp().getIcon());
            }
            ivHomepageDetailHeaderViewIcon.setTagImage(info.getAppCornerMarks());
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apps with source "biu" open the share detail screen; all others open the app
                    // detail screen.
                    if ("biu".equals(info.getApp().getSource())) {
                        Intent intent = new Intent(context, BmAppShareDetailActivity.class);
                        intent.putExtra("appId", String.valueOf(info.getApp().getId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BmAppDetailActivity.class);
                        intent.putExtra("appId", String.valueOf(info.getApp().getId()));
                        startActivity(intent);
                    }
                }
            });
        }

        if (info.getAppCount() != null) {
            //热度
            if (info.getAppCount().getHeatNumber() > 0) {
                mDegreeHeat.setText(String.valueOf(info.getAppCount().getHeatNumber()) + "℃");
                mDegreeHeat.setVisibility(View.VISIBLE);
            } else {
                mDegreeHeat.setVisibility(View.GONE);
            }

            tvHomepageDetailHeaderViewDownCount.setVisibility(View.VISIBLE);
            int downloadNum = info.getAppCount().getDownloadNum();
            // A zero count shows "v" plus the version for category COMMON_TWO apps with a version,
            // and hides the field otherwise. From 10000 up the count is shown in units of 10000
            // with one decimal, so 25300 becomes "2.5万人在玩". Below that, the plain count is shown.
            if (downloadNum == 0) {
                if (info.getApp() != null && info.getApp().getCategoryId() == AtConstants.COMMON_TWO && info.getAndroidPackage() != null && !TextUtils.isEmpty(info.getAndroidPackage().getVersion())) {
                    //游戏
                    tvHomepageDetailHeaderViewDownCount.setText("v" + info.getAndroidPackage().getVersion());
                } else {
                    tvHomepageDetailHeaderViewDownCount.setText("");
                    tvHomepageDetailHeaderViewDownCount.setVisibility(View.GONE);
                }
            } else if (downloadNum >= 10000) {
                DecimalFormat df = new DecimalFormat("0.0");
                tvHomepageDetailHeaderViewDownCount.setText(df.format(downloadNum * 1.0 / 10000) + "万人在玩");
            } else {
                tvHomepageDetailHeaderViewDownCount.setText(downloadNum + "人在玩");
            }
        }


        if (info.getAndroidPackage() != null) {
            if (!TextUtils.isEmpty(info.getAndroidPackage().getSizeStr())) {
                ivHomepageDetailHeaderViewAppSize.setText(info.getAndroidPackage().getSizeStr());
            }
        }

        iv_appDetail_tags_expand.setVisibility(View.GONE);
        iv_appDetail_tags_close.setVisibility(View.GONE);

        tv_appDetail_tags_rlt.removeAllViews();
        tv_appDetail_tags_rlt.setMaxLines(0);

        // Up to four tags can be added, one for each flag equal to COMMON_ONE.
        if (info.getApp() != null) {
            if (info.getApp().getStartMode() == AtConstants.COMMON_ONE) {
                tv_appDetail_tags_rlt.addView(createGameTag(context, "支持MOD启动", com.torvenix.pellanix.mgame.R.drawable.ic_support_mod_start));
            }
        }

        if (info.getAppDetail() != null) {
            if (info.getAppDetail().getSupportCloudArchive() == AtConstants.COMMON_ONE) {
                tv_appDetail_tags_rlt.addView(createGameTag(context, "支持云存档", com.torvenix.pellanix.mgame.R.drawable.ic_support_cloud_storage));
            }
            if (info.getAppDetail().getNeedGoogleFramework() == AtConstants.COMMON_ONE) {
                tv_appDetail_tags_rlt.addView(createGameTag(context, "需谷歌服务", com.torvenix.pellanix.mgame.R.drawable.ic_support_google));
            }
            if (info.getAppDetail().getNeedSixtyFourSign() == AtConstants.COMMON_ONE) {
                tv_appDetail_tags_rlt.addView(createGameTag(context, "64位游戏", com.torvenix.pellanix.mgame.R.drawable.ic_support_mod_64));
            }
        }

        // Expand and collapse buttons appear only with more than two tags; they switch the tag
        // row's line limit off and back on.
        if (tv_appDetail_tags_rlt.getChildCount() > 2) {
            iv_appDetail_tags_expand.setVisibility(View.VISIBLE);
            iv_appDetail_tags_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_appDetail_tags_close.setVisibility(View.VISIBLE);
                    iv_appDetail_tags_expand.setVisibility(View.GONE);
                    tv_appDetail_tags_rlt.setNoMaxLines(true);
                    tv_appDetail_tags_rlt.requestLayout();
                }
            });

            iv_appDetail_tags_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_appDetail_tags_close.setVisibility(View.GONE);
                    iv_appDetail_tags_expand.setVisibility(View.VISIBLE);
                    tv_appDetail_tags_rlt.setNoMaxLines(false);
                    tv_appDetail_tags_rlt.requestLayout();
                }
            });
        }

        return headView;
    }

    private TextView createGameTag(Context context, String title, int iconRes) {
        TextView mTextView = new TextView(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = 0;
        marginLayoutParams.topMargin = DisplayUtils.dp2px(context, 4);
        marginLayoutParams.rightMargin = DisplayUtils.dp2px(context, 12);
        mTextView.setLayoutParams(marginLayoutParams);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTextView.setTextColor(context.getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
        mTextView.setText(title);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mTextView.setCompoundDrawablePadding(1);
        return mTextView;
    }

    /**
     * @description 自动下载存档
     */
    private void autoDownAchiveFile(List<CloudArchiveShareVosBean> cloudArchiveShareVosBeans) {
        // Downloads the first archive whose id equals archiveId, without a dialog, and stops after
        // it. The caller resets archiveId only after this returns.
        for (CloudArchiveShareVosBean cloudArchiveShareVosBean : cloudArchiveShareVosBeans) {
            if (archiveId == cloudArchiveShareVosBean.getId()) {
                boolean isDown = false;
                if (!TextUtils.isEmpty(strCloudArchiveUrl)) {
                    isDown = true;
                }
                handle = new CloudFileDownHandle(this, cloudFileBean.getLocalArchivePath(), handler, isDown, packagename, appName, appId, fileName -> {
                    requestSaveCloudInfo(fileName);
                }, true);
                // 下载存档
                handle.downFileNoDialog(cloudArchiveShareVosBean.getId(), true, 2, cloudArchiveShareVosBean.getNewCloudArchivePath());
                break;
            }
        }
    }

    /**
     * When a plugin listener is registered, the result is sent to it under "cloudresult" as "1" or
     * "0" instead of a toast. The listener is cleared afterwards even if the call throws, so each
     * listener gets at most one reply.
     */
    @Override
    public void saveCloudInfo(boolean isScuuess, String msg) {
        dismissProgressDialog();
        if (!isScuuess) {
            if(PluginModifierService.mod64Resluttener!=null){
                try {
                    try {
                        PluginModifierService.mod64Resluttener.netDataCallBack("cloudresult","0");
                        PluginModifierService.mod64Resluttener=null;
                    } catch (RemoteException e) {
                        PluginModifierService.mod64Resluttener=null;
                        e.printStackTrace();
                    }
                } finally {
                }
            }else{
                BMToast.show(this, msg);
            }
        } else {
            if(PluginModifierService.mod64Resluttener!=null){
                try {
                    PluginModifierService.mod64Resluttener.netDataCallBack("cloudresult","1");
                    PluginModifierService.mod64Resluttener=null;
                } catch (RemoteException e) {
                    PluginModifierService.mod64Resluttener=null;
                    e.printStackTrace();
                }
            }else{
                BMToast.show(this,getString(com.torvenix.pellanix.mgame.R.string.archive_upload_success));
            }
        }
    }

    @Override
    public void queryDowloadCloudInfo(List<MyCloudFileEntity> myCloudFileEntities) {
        // Keeps the archive URL of the last entry in the list; an empty or null list leaves the
        // value unchanged.
        if (myCloudFileEntities != null && myCloudFileEntities.size() > 0) {
            strCloudArchiveUrl = myCloudFileEntities.get(myCloudFileEntities.size() - 1).getCloudArchiveUrl();
        }
    }

    @Override
    public void getCloudInfo(CloudEntity mCloudEntity) {
        // A null entity leaves the earlier path in place.
        if (mCloudEntity != null) {
            cloudArchivePath = mCloudEntity.getCloudArchivePath();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets plugin events through while this screen is in front.
        isAction = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next resume, plugin events are ignored.
        isAction = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh always reloads from page 1.
        pageNum = 1;
        requestData();
    }

    /**
     * Required by the contract; this screen does nothing with delete or rename results.
     */
    @Override
    public void deleteCloudFile(int isSuccess, String msg) {
    }

    @Override
    public void editArchiveName(int isSuccess, String msg) {
    }
}

/*
 * A bound service that plugins running inside the sandbox call through AIDL. onBind returns one of
 * two binders, chosen by intent action. The main binder's getNetData parses request strings by
 * prefix and separator into numeric messages. PluginModifierHandler runs those on the main thread
 * and calls back into this class. Every reply goes to the listener passed with the most recent
 * getNetData call, through resultBack. Shared state includes that listener, a speed-session timer
 * and server id, and the set of tool downloads started here. Registering with EventBus in onCreate
 * lets download progress and cloud-archive results flow back to the plugin.
 */
package com.fennonor.aidl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pellanix.basecommonlib.entity.DataObject;
import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.pellanix.basecommonlib.rx.RetryWithDelay;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.FileUtils;
import com.pellanix.basecommonlib.utils.MD5;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.gf.p.ZipFileUtil;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.google.gson.Gson;
import com.torvenix.pellanix.BamenApplication;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.eventbus.IntentModActivityEvent;
import com.torvenix.pellanix.data.events.ModDeleteCloudFileEvent;
import com.torvenix.pellanix.data.events.ModMyCloudFileEvent;
import com.torvenix.pellanix.data.events.ModPlayerCloudFileEvent;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.basecommonres.R;
import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.resource.Provider;
import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.fennonor.home.mvp.ui.activity.ShaheAppStartActivity;
import com.fennonor.utils.MODInstalledAppUtils;
import com.fennonor.utils.OSSCloudHttpUtils;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PluginModifierService extends Service {
    /**
     * Set from ShaheAppStartActivity.entity on each successful credential fetch and read again in
     * the OSS success callback, so a second upload started in between replaces it.
     */
    private CloudEntity entitys;
    /**
     * A new client is built for every upload.
     */
    private OSSClient oss;
    /**
     * Intent action that selects the main plugin binder in onBind.
     */
    private String serviceInterFilter = "com.torvenix.motifier.plugin";
    /**
     * App ids whose download was started by toolAppDownload. updateProgress ignores every other
     * app. Entries are only ever added.
     */
    private Map<Long,Boolean> downloadMap = new HashMap<>();

    /**
     * A static copy of the plugin listener, set when a 64-bit cloud upload is delegated over IPC.
     */
    public static IResultListener mod64Resluttener;
    /**
     * Replaced on every getNetData and cleared by disconnect. Package-private so the handler can
     * hand it over.
     */
    IResultListener resultListener;

    public PluginModifierService() {

    }

    @Override
    public void onCreate() {
        // Registration enables the @Subscribe methods below. onDestroy unregisters to balance it.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // A missing or unknown action returns null, so that client gets no binder.
        if (intent.getAction() != null && intent.getAction().equals(serviceInterFilter)) {
            return mIBinder_CACULATE_ADD;
        }else if(intent.getAction() != null && intent.getAction().equals(updateServiceInterFilter)){
            return mIBinder_GGORJF_ADD;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }



    /**
     * 插件调用的主程序接口，请求转交给handler处理
     */
    private final IBinder mIBinder_CACULATE_ADD = new IMainAppService.Stub() {


        @Override
        public String queryWork(int id, String params) throws RemoteException {
            // Always returns null.
            return null;
        }

        @Override
        public void sendStartSuccess(String packageName) {
        }

        @Override
        public void disconnect() {
            // After this, resultBack does nothing until a later getNetData supplies a new
            // listener.
            PluginModifierService.this.resultListener = null;
        }

        @Override
        public boolean hasExternalPremission() {
            return EasyPermissions.hasPermissions(PluginModifierService.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public boolean cloudFileExit(String path) {
            // The path is taken as relative to the external storage root, and an empty path counts
            // as absent.
            return !TextUtils.isEmpty(path) && new File(Environment.getExternalStorageDirectory(), path).exists();
        }

        @Override
        public String onClickCallback(String s) {

            // "startService" returns the logged-in user's token. Every other value, "download"
            // included, returns null.
            switch (s) {
                case "startService":
                    BmLogUtils.e("TAG", "……startService ……");
                    SystemUserCache cache = SystemUserCache.getSystemUserCache();
                    return cache.token;

                case "download":
                    BmLogUtils.e("TAG", "……download ……");
                    return null;

            }
            return null;

        }

        private void uploadTC(String eventName) {
            // The id is parsed with parseInt, and a missing or non-numeric value leaves 0. The
            // event is sent only when the cache has an app for that id.
            String start_apppid = (String) SPUtils.get(getApplicationContext(), "rencent_start_apppid", "");
            long l = 0;
            try {
                l = Integer.parseInt(start_apppid);
            }catch (Exception e){

            }
            AppInfo appInfo = AppCache.getAppInfoById(l);
            if (appInfo != null) {
                String appname = appInfo.getAppname();
                TCAgent.onEvent(getApplicationContext(), eventName,appname);
            }
        }

        @Override
        public void getNetData(String obj, IResultListener listener){
            // Because the listener is overwritten on every call, replies to earlier requests go to
            // whichever plugin called last. The branches are tested in order, so prefixed forms
            // win over the generic "##" and "&&" tests. For example, "toolDownload&&…" never
            // reaches the "&&" update branch.
            PluginModifierService.this.resultListener = listener;
            if (obj.startsWith("tool")) {
                // For example, "toolModList&&3" becomes code 106 with page "3". toolDownload needs
                // more than two fields and passes on the full string.
                String[] parts = obj.split("&&");
                if ("toolModList".equals(parts[0]) && parts.length == 2) {
                    Message message = new Message();
                    message.obj = parts[1];
                    message.what = NETDATA_STYLE_TOOLMODLIST;
                    PluginModifierService.this.handler.sendMessage(message);
                }else if ("toolBmAppDetail".equals(parts[0]) && parts.length == 2) {
                    Message message = new Message();
                    message.obj = parts[1];
                    message.what = NETDATA_STYLE_TOOLBMAPPDETAIL;
                    PluginModifierService.this.handler.sendMessage(message);
                }else if ("toolDownload".equals(parts[0]) && parts.length > 2) {
                    Message message = new Message();
                    message.obj = obj;
                    message.what = NETDATA_STYLE_TOOLDOWNLOAD;
                    PluginModifierService.this.handler.sendMessage(message);
                }
            }else if (obj.startsWith("cloud")) {
                // "cloud**pkg" yields a one-element list, and "cloud**pkg**id**path" yields three
                // elements. Any other field count sends no message, but the analytics event below
                // still fires.
                String[] parts = obj.split("\\*\\*");
                Message message = new Message();
                message.what = NETDATA_STYLE_CLOUD;
                ArrayList<String> list =new ArrayList<String>();
                if(parts.length==2){
                    list.add(parts[1]);
                    message.obj = list;
                    PluginModifierService.this.handler.sendMessage(message);
                }else if(parts.length == 4){
                    list.add(parts[1]); //包名
                    list.add(parts[2]); //云存档ID
                    list.add(parts[3]); //云存档路径
                    message.obj = list;
                    PluginModifierService.this.handler.sendMessage(message);
                }
                uploadTC("沙盒悬浮球云存档上传");
                Log.i("PluginModifierService", "上传云存档");
            } else if (obj.startsWith("getMyCloudFile")) {
                // Only the exact two-field form "getMyCloudFile**x" is forwarded.
                String[] parts = obj.split("\\*\\*");
                if(parts.length==2){
                    Message message = new Message();
                    message.what = NETDATA_STYLE_GET_MY_CLOUD_FILE;
                    message.obj=parts[1];
                    PluginModifierService.this.handler.sendMessage(message);
                    Log.i("PluginModifierService", "获取我的存档列表");
                }
            }else if (obj.startsWith("getPlayerCloudFile")) {
                String[] parts = obj.split("\\*\\*");
                if(parts.length==2){
                    Message message = new Message();
                    message.what = NETDATA_STYLE_GET_PLAYER_CLOUD_FILE;
                    message.obj=parts[1];
                    PluginModifierService.this.handler.sendMessage(message);
                    Log.i("PluginModifierService", "获取玩家存档列表");
                }
            }else if (obj.startsWith("getRecentDownFile")) {
                // No payload is needed, because the handler derives the key from stored
                // preferences.
                Message message = new Message();
                message.what = NETDATA_STYLE_GET_RECENT_DOWN_CLOUD_FILE;
                PluginModifierService.this.handler.sendMessage(message);
                Log.i("PluginModifierService", "最近下载存档链接");
            }else if (obj.startsWith("deleteCloudFile")) {
                String[] parts = obj.split("\\*\\*");
                if (parts.length == 2) {
                    Message message = new Message();
                    message.what = NETDATA_STYLE_DELETE_CLOUD_FILE;
                    message.obj = parts[1];
                    PluginModifierService.this.handler.sendMessage(message);
                    Log.i("PluginModifierService", "删除存档");
                }
            }else if (obj.startsWith("downMyCloudFile")) {
                // The archive id stays a string here, and the handler parses it.
                String[] parts = obj.split("\\*\\*");
                if (parts.length == 2) {

                    Message message = new Message();
                    message.what = NETDATA_STYLE_DOWN_MY_CLOUD_FILE;
                    message.obj = parts[1];
                    PluginModifierService.this.handler.sendMessage(message);
                    Log.i("PluginModifierService", "下载我的存档");
                }
                uploadTC("沙盒悬浮球云存档下载");
            }else if (obj.startsWith("downPlayerCloudFile")) {
                String[] parts = obj.split("\\*\\*");
                if (parts.length == 3) {
                    try {
                        Message message = new Message();
                        message.what = NETDATA_STYLE_DOWN_PLAYER_CLOUD_FILE;
                        message.obj = parts[1];
                        // For example, "downPlayerCloudFile**x**12" sets arg1 to 12. A non-numeric
                        // third field drops the request silently, while the analytics event below
                        // still fires.
                        message.arg1 = Integer.parseInt(parts[2]);
                        PluginModifierService.this.handler.sendMessage(message);
                        Log.i("PluginModifierService", "下载玩家存档");

                    }catch (NumberFormatException e){

                    }

                }
                uploadTC("沙盒悬浮球分享存档下载");
            }else if (obj.startsWith("TD")) {
                String[] parts = obj.split("\\*\\*");
                if (parts.length == 2) {
                    Message message = new Message();
                    message.obj = parts[1];
                    message.what = NETDATA_STYLE_TD;
                    PluginModifierService.this.handler.sendMessage(message);
                }
            }else if(obj.contains("##")){
                Message message = new Message();
                message.obj = obj;
                message.what = NETDATA_STYLE_S33;
                PluginModifierService.this.handler.sendMessage(message);
            }else if(obj.contains("&&")){
                BmLogUtils.a("lxy", "下载或者打开:" + obj);
                Message message = new Message();
                message.obj = obj;
                message.what = GG_JF_UPTATE;
                PluginModifierService.this.handler.sendMessage(message);
            }else{
                switch (obj) {
                    case "modList": {
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_MODLIST);
                        break;
                    }
                    case "modblacklist":{
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_MODBLACKLIST);
                        break;
                    }
                    case "jiasuinit": {
                        // Starting a session clears the timer and the server id, so ReportOpen
                        // registers again.
                        startTime = 0;
                        id = 0;
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_JIASUINIT);
                        break;
                    }
                    case "jia_sub":
                    case "jia_add":{
                        // The first speed change registers the session if it has no id yet and
                        // starts the timer once, in seconds.
                        if(id == 0){
                            PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_JIASUINIT);
                        }
                        if(startTime == 0){
                            startTime = System.currentTimeMillis()/1000;
                        }
                        break;
                    }
                    case "jia_stop":{
                        // A stop also starts the timer if nothing else has started it.
                        if(startTime == 0){
                            startTime = System.currentTimeMillis()/1000;
                        }
                        break;
                    }
                    case "jia_start":{
                        if(startTime != 0){
                            // Elapsed whole seconds since the timer began. For example, a
                            // startTime of 1000 and a current time of 1090 give a usageTime of 90.
                            // ReportTime's response then resets startTime to 0.
                            usageTime = System.currentTimeMillis()/1000 - startTime;
                            PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_JIA_START);
                        }
                        break;
                    }
                    case "isShowClound":
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_ISSHOWCLOUND);
                        break;

                    case "game_finish":
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_GAME_FINISH);
                        break;

                    case "canBackgroundStart":
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_CANBACKGROUNDSTART);
                        break;
                    case "getBmAppMsg":
                        PluginModifierService.this.handler.sendEmptyMessage(NETDATA_STYLE_GETBMAPPMSG);
                        break;

                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new PluginModifierHandler(this);
    /**
     * Seconds since the epoch when the speed session began, where 0 means not started.
     */
    private long startTime;
    /**
     * Session id returned by the save-app call, where 0 means not yet registered.
     */
    private int id;
    /**
     * Seconds reported by ReportTime, computed on "jia_start".
     */
    private long usageTime;

    /**
     * These values must match the case labels in PluginModifierHandler.handleMessage.
     */
    private final static int NETDATA_STYLE_MODLIST = 101;
    private final static int NETDATA_STYLE_MODBLACKLIST = 102;
    private final static int NETDATA_STYLE_S33 = 103;
    private final static int NETDATA_STYLE_JIASUINIT = 104;
    private final static int NETDATA_STYLE_JIA_START = 105;
    private final static int NETDATA_STYLE_TOOLMODLIST = 106;
    private final static int NETDATA_STYLE_TOOLBMAPPDETAIL = 107;
    private final static int NETDATA_STYLE_TOOLDOWNLOAD = 108;
    private final static int NETDATA_STYLE_CLOUD = 109;
    private final static int NETDATA_STYLE_ISSHOWCLOUND = 110;
    private final static int NETDATA_STYLE_TD = 111;
    private final static int NETDATA_STYLE_GAME_FINISH = 112;

    private final static int NETDATA_STYLE_GET_MY_CLOUD_FILE = 113;
    private final static int NETDATA_STYLE_GET_PLAYER_CLOUD_FILE = 114;
    private final static int NETDATA_STYLE_GET_RECENT_DOWN_CLOUD_FILE = 115;
    private final static int NETDATA_STYLE_DELETE_CLOUD_FILE = 116;
    private final static int NETDATA_STYLE_DOWN_MY_CLOUD_FILE = 117;
    private final static int NETDATA_STYLE_DOWN_PLAYER_CLOUD_FILE = 118;
    private final static int GG_JF_UPTATE = 119;
    private final static int NETDATA_STYLE_CANBACKGROUNDSTART = 120;
    private final static int NETDATA_STYLE_GETBMAPPMSG = 121;


    /**
     * Moves EventBus download callbacks onto this handler's looper before they reach the plugin. A
     * null payload is skipped, and the return value of false hands the message on to the Handler's
     * own empty handleMessage.
     */
    private Handler downloadhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_UPDATE:
                    if (msg.obj != null) {
                        updateProgress(msg.obj);
                    }
                    break;

                case PROGRESS_EXCEPTION:
                    if (msg.obj != null) {
                        handleExcption(msg.obj);
                    }
                    break;

                case APP_DELETE:
                    if (msg.obj != null) {
                        handleAppDelete(msg.obj);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }

    });



    /**
     * Codes used only by downloadhandler, kept apart from the 101–121 request codes.
     */
    private final static int PROGRESS_UPDATE = 4;
    private final static int APP_DELETE = 6;
    private final static int PROGRESS_EXCEPTION = 5;
    /**
     * Set to cache/cloud.zip when credentials arrive, and used by uploadCommonCloud both as the
     * zip target and for the MD5 hash. Every upload writes the same file.
     */
    private String zipPath;
    /**
     * Intent action that selects the update-report binder.
     */
    private String updateServiceInterFilter = "com.torvenix.motifier.ggorjf";
    private final IBinder mIBinder_GGORJF_ADD = new IMyMotifierAidlInterface.Stub() {
        @Override
        public void onClickCallback(String s) throws RemoteException {
            BmLogUtils.a("lxy", "GGORJF---->" + s);
            // Only strings with at least three "&&" fields are forwarded as an update report. This
            // binder never changes resultListener.
            if(!TextUtils.isEmpty(s) && s.contains("&&")){
                String[] strings = s.split("&&");
                if(strings != null && strings.length >= 3){
                    Message msg = new Message();
                    msg.obj = s;
                    msg.what = GG_JF_UPTATE;
                    PluginModifierService.this.handler.sendMessage(msg);
                }
            }
        }
    };

    @Subscribe
    public void onEvent(NotifyProgressEvent event) {
        // The event is passed on through downloadhandler, so updateProgress runs on its looper
        // rather than on the posting thread.
        Object object = event.object;
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.obj = object;
        downloadhandler.sendMessage(msg);
    }

    @Subscribe
    public void onEvent(NotifyExceptionEvent event) {
        Message msg = new Message();
        msg.what = PROGRESS_EXCEPTION;
        msg.obj = event.object;
        downloadhandler.sendMessage(msg);
    }

    @Subscribe
    public void onEvent(NotifyAppDeleteEvent event) {
        Message msg = new Message();
        msg.what = APP_DELETE;
        msg.obj = event.object;
        downloadhandler.sendMessage(msg);
    }

    //获取我的云存档列表回调
    @Subscribe
    public void onEvent(ModMyCloudFileEvent event) {
        // Success needs status 1 and a non-empty list. Otherwise the server message, or a fixed
        // "no data" text, is sent under "getMyCloudFileList".
        if (event.status == 1 && event.list != null && event.list.size() > 0)
            onMyCloudFile(event.list);
        else {
            if (TextUtils.isEmpty(event.msg)) resultBack("getMyCloudFileList", "暂无数据");
            else
                resultBack("getMyCloudFileList", event.msg);
        }
    }

    //获取玩家存档列表
    @Subscribe
    public void onEvent(ModPlayerCloudFileEvent event) {
        // Same rule as the own-archive list, with the server's total count forwarded alongside the
        // page.
        if (event.status == 1 && event.list != null && event.list.size() > 0)
            onPlayerCloudFile(event.list, event.sum);
        else {
            if (TextUtils.isEmpty(event.msg)) resultBack("getPlayerCloudFileList", "暂无数据");
            else
                resultBack("getPlayerCloudFileList", event.msg);
        }
    }

    //删除存档回调
    @Subscribe
    public void onEvent(ModDeleteCloudFileEvent event) {
        // Success sends an empty payload, and failure passes the server message under a separate
        // key.
        if (event.status == 1) {
            resultBack("deleteCloudFileSuccess", "");
        } else {
            resultBack("deleteCloudFileFail", event.msg);
        }
    }


    public int updateProgress(Object event) {
        // Replies "appid##code##state##progress", where state 4 means installed, 2 finished, 1
        // downloading, 3 paused or error, and 0 anything else. These match the statuses set in
        // toolListHttp. For example, app 88 at 40% reports "88##0##1##40". The return value is
        // always 0.
        AppInfo app = (AppInfo) event;
        if (!downloadMap.containsKey(app.getAppid())) {
            return 0;
        }
        if (app.getAppstatus() == 2) {
            resultBack("toolListAppDownload", app.getAppid() + "##0##4##100");
        }else if (app.getState() == TaskEntity.FINISH) {
            resultBack("toolListAppDownload", app.getAppid() + "##200##2##100");
        } else if (app.getState() == TaskEntity.DOWNLOADING) {
            resultBack("toolListAppDownload", app.getAppid() + "##0##1##" + app.getProgress());
        } else if (app.getState() == TaskEntity.PAUSE || app.getState() == TaskEntity.ERROR) {
            resultBack("toolListAppDownload", app.getAppid() + "##-1##3##" + app.getProgress());
        } else {
            resultBack("toolListAppDownload", app.getAppid() + "##-1##0##" + app.getProgress());
        }
        return 0;
    }

    public void handleExcption(Object event) {

    }

    public void handleAppDelete(Object event) {

    }


    /**
     * 解析插件传来的应用信息并开始下载
     *
     * @param data 以&&分隔的应用信息
     */
    final void toolAppDownload(Object data) {
        // The string needs exactly seven "&&" fields: [1] app id, [2] logo, then [4], [3], [6] and
        // [5] in the order passed to initAppInfo. A non-numeric id becomes -1. Any other shape
        // answers "appid##-1##0##0".
        String mod_info = (String) data;
        String logoUrl = "";
        AppInfo mAppInfo = null;
        long appid = 0;
        if (!TextUtils.isEmpty(mod_info) && mod_info.contains("&&")) {
            String[] mod_infos = mod_info.split("&&");
            if (mod_infos.length == 7) {
                appid = CommonUtils.getStringToLong(mod_infos[1], -1);
                logoUrl = mod_infos[2];
                mAppInfo = BuildAppInfoBiz.initAppInfo(0, mod_infos[4], logoUrl, mod_infos[3], appid, mod_infos[6], mod_infos[5], "", "");
            }
        }
        if (mAppInfo == null) {
            try {
                resultBack("toolListAppDownload", appid + "##-1##0##0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // On mobile data, a download that is not a restart only has its status saved, and
        // IntentModActivityEvent is posted instead of starting the download.
        if (BmNetWorkUtils.isMobileData() && !mAppInfo.isRestartDownload()) {
            AppCache.updateAppInfoDownStatus(mAppInfo);
            EventBus.getDefault().post(new IntentModActivityEvent());
            return;
        }

        if (mAppInfo.getAppstatus() == 2) {
            boolean appIsInstall = AppUtil.isInstalled(this, mAppInfo.getApppackagename());
            // The app counts as present when either check finds it. If neither does, the installed
            // mark is reset to 0 and a sticky exception event is posted.
            boolean isInstall = MODInstalledAppUtils.isAppInstalled(mAppInfo.getApppackagename());

            if (!(appIsInstall || isInstall)) {
                //标记为已安装但应用已被卸载，需要重新下载
                BMToast.show(this, "发现您已经卸载该应用，请重新安装");
                mAppInfo.setAppstatus(0);
                EventBus.getDefault().postSticky(new NotifyExceptionEvent(mAppInfo));
                return;
            }
        }

        // Without storage write permission, the user gets a toast and no download starts.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            BMToast.show(this, getString(R.string.permission_requirements_hint));
            return;
        }
        TCAgent.onEvent(this, "沙盒工具推荐-点击下载", logoUrl);

        // The id is recorded before the download starts, so the first progress events already pass
        // updateProgress' filter.
        downloadMap.put(appid, true);
        BuildAppInfoBiz.startDownload(this, mAppInfo);

    }

    /**
     * http请求
     *
     * @param page 分页页数
     */
    final void toolListHttp(String page) {
        // Requests page `page` of the fixed data set "2173", ten items per page.
        Map<String, Object> stringObjectMap = MD5Util.getPublicParams(this);
        stringObjectMap.put("dataId", "2173");
        stringObjectMap.put("pageNum", page);
        stringObjectMap.put("pageSize", 10);

        // RxJava uses only the first subscribeOn, so the request is subscribed on the io
        // scheduler, and results are observed on the main thread.
        BmTaskCenterModule.getInstance().getCommonList(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<List<AppInfoEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataObject<List<AppInfoEntity>> value) {

                        try {
                            // A null body or an empty page replies "toolList" with null.
                            if (value == null) {
                                resultBack("toolList", null);
                                return;
                            }
                            List<AppInfoEntity> modlist = value.getContent();
                            if (modlist == null || modlist.size() == 0) {
                                resultBack("toolList", null);
                                return;
                            }
                            List<ModPluginDataEntity> pluginslist = new ArrayList<>();
                            for (int i = 0; i < modlist.size(); i++) {
                                AppInfoEntity modfunctionEntity = modlist.get(i);
                                // Entries missing app, count or package data are skipped rather
                                // than sent half-filled.
                                if (modfunctionEntity.getApp() != null && modfunctionEntity.getAppCount() != null && modfunctionEntity.getAndroidPackage() != null) {
                                    ModPluginDataEntity pluginsEntity = new ModPluginDataEntity();
                                    pluginsEntity.setAppId(String.valueOf(modfunctionEntity.getApp().getId()));
                                    pluginsEntity.setAppName(modfunctionEntity.getApp().getName());
                                    pluginsEntity.setName(modfunctionEntity.getApp().getName());
                                    pluginsEntity.setIcon(modfunctionEntity.getApp().getIcon());
                                    // Every entry's code is the size of the page list, not a
                                    // per-item value.
                                    pluginsEntity.setCode(String.valueOf(modlist.size()));
                                    int counts = modfunctionEntity.getAppCount().getDownloadNum();
                                    //下载次数
                                    String countsStr = "" + counts + "次下载";
                                    // Counts from 10000 up are shown in units of ten thousand with
                                    // one decimal. For example, 12345 becomes "1.2万下载", while 950
                                    // stays "950次下载".
                                    if (counts >= 10000) {
                                        DecimalFormat df = new DecimalFormat("0.0");
                                        double countsDouble = (double) counts;
                                        countsStr = df.format(countsDouble * 1.0 / 10000) + "万下载";
                                    }
                                    //下载次数 ：文件大小
                                    pluginsEntity.setVersionCode(countsStr + "   " + modfunctionEntity.getAndroidPackage().getSizeStr());
                                    pluginsEntity.setDownloadUrl(modfunctionEntity.getAndroidPackage().getDownloadUrl());
                                    pluginsEntity.setPackageName(modfunctionEntity.getAndroidPackage().getPackageName());
                                    pluginsEntity.setRemark(modfunctionEntity.getAndroidPackage().getVersionCode());
                                    //设置下载状态
                                    AppInfo appInfo = BuildAppInfoBiz.initAppInfo(modfunctionEntity.getAndroidPackage(), modfunctionEntity.getApp().getName(), modfunctionEntity.getApp().getIcon(), modfunctionEntity.getApp().getStartMode());
                                    // installUpdate refreshes the local install and download
                                    // record, which the status mapping below then reads.
                                    GetAppListUtils.installUpdate(PluginModifierService.this, appInfo, MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));
                                    if (appInfo.getAppstatus() == 2) {
                                        pluginsEntity.setStatus(4);
                                    } else if (appInfo.getState() == TaskEntity.DOWNLOADING) {
                                        pluginsEntity.setStatus(1);
                                    } else if (appInfo.getState() == TaskEntity.PAUSE || appInfo.getState() == TaskEntity.ERROR) {
                                        pluginsEntity.setStatus(3);
                                    } else if (appInfo.getState() == TaskEntity.FINISH) {
                                        pluginsEntity.setStatus(2);
                                    } else {
                                        pluginsEntity.setStatus(0);
                                    }
                                    pluginslist.add(pluginsEntity);
                                }
                            }
                            String json = new Gson().toJson(pluginslist);
                            resultBack("toolList", json);
                        } catch (Exception e) {
                            BmLogUtils.i("PluginModifierService", e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            resultBack("toolList", null);
                        } catch (Exception error) {
                            BmLogUtils.i("PluginModifierService", error.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    final void resultBack(String method, String json) {
        // When no listener is attached the result is dropped. A RemoteException from the plugin
        // side is printed and not rethrown.
        BmLogUtils.i("lxy", json);
        if (resultListener != null) {
            try {
                resultListener.netDataCallBack(method, json);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void onMyCloudFile(List<MyCloudFileEntity> data) {
        BmLogUtils.i("lxy", data);
        // Same delivery rule as resultBack, for the typed list callback.
        if (resultListener != null) {
            try {
                resultListener.onMyCloudFile(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    private void onPlayerCloudFile(List<CloudArchiveShareVosBean> data, int sum) {
        BmLogUtils.i("lxy", data);

        // Also passes the total count so the plugin can page.
        if (resultListener != null) {
            try {
                resultListener.onPlayerCloudFile(data, sum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    final void ReportOpen() {
        // A non-zero id means the session is already registered.
        if(this.id != 0){
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ReqLogInterceptor()).build();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("platformId", String.valueOf(1));
        formBody.add("productId", String.valueOf(4));
        formBody.add("statisticsNo", CheckVersionUtil.getStatistical(this));
        formBody.add("terminal","android");
        String appId = DataPreferencesUtil.getString("shaheAppId");
        // An unset app id is sent as "0".
        formBody.add("appId",TextUtils.isEmpty(appId) ? "0" : DataPreferencesUtil.getString("shaheAppId"));

        Request.Builder builder = new Request.Builder();
        builder.url(Provider.getProperty("API_DOMAIN")+"api/platform/v1/speed-float-ball/save-app");
        builder.post(formBody.build());
        Request request = builder.build();
        Call call = client.newCall(request);
        // The response arrives on an OkHttp worker thread, and only a status of 1 with a
        // content.id sets the session id. Failures leave the id at 0, so the next jia_add or
        // jia_sub posts again.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                if(body == null){
                    return;
                }
                String resp = body.string();
                if(TextUtils.isEmpty(resp)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    if(!jsonObject.has("status")){
                        return;
                    }
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        JSONObject content = jsonObject.getJSONObject("content");
                        if(content.has("id")){
                            PluginModifierService.this.id = content.getInt("id");
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }



    final void ReportTime() {
        // Reporting needs both a registered session and a measured duration.
        if(id == 0 || usageTime == 0){
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ReqLogInterceptor()).build();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("platformId", String.valueOf(1));
        formBody.add("productId", String.valueOf(4));
        formBody.add("statisticsNo", CheckVersionUtil.getStatistical(this));
        formBody.add("terminal","android");
        formBody.add("id",String.valueOf(id));
        formBody.add("usageTime",String.valueOf(usageTime));

        Request.Builder builder = new Request.Builder();
        builder.url(Provider.getProperty("API_DOMAIN")+"api/platform/v1/speed-float-ball/keep");
        builder.post(formBody.build());
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, @NonNull Response response) throws IOException {
                // Any HTTP response, whatever its status, resets the timer so that the next speed
                // change starts a new interval. A network failure leaves the timer running.
                PluginModifierService.this.startTime = 0;
            }
        });
    }


    final void reportUpdate(String info){
        // State "open" maps to useType 1 and "download" to useType 2, both with modState "2". Any
        // other state is sent as modState with useType "1". For example, "gg&&open&&x" sends
        // modType "gg", useType "1" and modState "2".
        if(!TextUtils.isEmpty(info) && info.contains("&&")) {
            String[] strings = info.split("&&");
            if (strings == null || strings.length < 3) {
                return;
            }
            String type = strings[0];
            String state = strings[1];
            String sh_pkg = DataPreferencesUtil.getString("sh_package");
            String sh_appId = DataPreferencesUtil.getString("sh_appId");
            String sh_appName = DataPreferencesUtil.getString("sh_appName");
            Map<String, Object> params = MD5Util.getPublicParams(this);
            params.put("userId", SystemUserCache.getSystemUserCache().id);
            params.put("appId", sh_appId);
            params.put("packageName", sh_pkg);
            params.put("appName", sh_appName);
            params.put("modType", type);
            if ("open".equals(state) || "download".equals(state)) {
                params.put("useType", "open".equals(state) ? "1" : "2");
                params.put("modState", "2");
            } else {
                params.put("modState", state);
                params.put("useType", "1");
            }
            BmTaskCenterModule.getInstance().ggOrByReport(params)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull DataObject dataObject) {
                            if (dataObject != null) {
                                BmLogUtils.a("lxy", "reportUpdate-->" + dataObject.getMsg());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }






    public void initOSS(String packagName, String coverId, String cloudArchiveUrl) {
        // A null upload info means the credential fetch failed, and the reply is "0". The static
        // entity must have a local path, a cloud path and a package name, or the reply is also
        // "0".
        OSSCloudHttpUtils.initHttpOss(new OSSCloudHttpUtils.OSSUtilsListener() {
            @Override
            public void onInitSuccess(GVUploadInfo gvUploadInfo) {
                if (gvUploadInfo != null) {
                    entitys = ShaheAppStartActivity.entity;
                    if (entitys == null || TextUtils.isEmpty(entitys.getLocalArchivePath())
                            || TextUtils.isEmpty(entitys.getCloudArchivePath())
                            || TextUtils.isEmpty(entitys.getPackagName())) {
                        try {
                            resultBack("cloudresult", "0");
                        } catch (Exception e) {
                        }
                        return;
                    }
                    String localArchivePath_short = entitys.getLocalArchivePath();
                    zipPath = getCacheDir().getAbsolutePath() + "/cloud.zip";
                    // Several local paths joined by "&&&&" are each zipped into moreZipFile, and
                    // that folder is then uploaded as one archive. A path containing "shahe/" is
                    // resolved under the app's data directory, the parent of the cache dir, and
                    // any other path under external storage. An empty or missing path aborts with
                    // "0".
                    if(localArchivePath_short.contains("&&&&")){
                        String[] files = localArchivePath_short.split("&&&&");
                        String allDir = getCacheDir().getAbsolutePath() + "/moreZipFile";
                        File file = new File(allDir);
                        if(!file.exists()){
                            file.mkdirs();
                        }
                        Map<String,String> map = new HashMap<>();
                        for(int i = 0; i < files.length; i ++){
                            String s = files[i];
                            if (TextUtils.isEmpty(s)) {
                                try {
                                    resultBack("cloudresult", "0");
                                } catch (Exception e) {
                                }
                                return;
                            }
                            String newFilePath;
                            if(s.contains("shahe/")){
                                newFilePath = getCacheDir().getParent() + File.separator + s;
                            }else{
                                newFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + s;
                            }
                            if (!new File(newFilePath).exists()) {
                                try {
                                    resultBack("cloudresult", "0");
                                } catch (Exception e) {
                                }
                                return;
                            }
                            String zip1 = s.substring(0,s.indexOf("/"));
                            String zip2 = s.substring(s.lastIndexOf("/") + 1);
                            // The zip name is the first path segment, an underscore, then the last
                            // segment and the index. For example, "shahe/a/save" at index 0
                            // becomes "shahe_save0.zip".
                            String zip = zip1 + "_" + zip2 + i + ".zip";
                            Log.i("lxy", "newFilePath:" + newFilePath + " , allDir:" + allDir + " ,  zip:" + zip);
                            map.put(newFilePath, allDir + "/" + zip);
                        }
                        // The map is keyed by resolved path, so duplicate paths collapse. Fewer
                        // than two distinct entries fail with "0".
                        if(map.size() >1){
                            Flowable.just(map)
                                    .map(new Function<Map<String, String>, Boolean>() {
                                        @Override
                                        public Boolean apply(Map<String, String> stringStringMap) throws Exception {
                                            Map<String,String> readMap = new HashMap<>();
                                            for(Map.Entry<String,String> entry : stringStringMap.entrySet() ){
                                                // readme.txt maps each source path to its zip name,
                                                // which keeps the leading slash, for example
                                                // "/shahe_save0.zip".
                                                readMap.put(entry.getKey(),entry.getValue().substring(entry.getValue().lastIndexOf("/")));
                                                // The first failed zip stops the loop, and the whole
                                                // upload reports "0".
                                                boolean success = ZipFileUtil.zipFolder(entry.getKey(), entry.getValue());
                                                if(!success){
                                                    return false;
                                                }
                                            }
                                            FileUtils.writeObject(readMap,allDir + "/readme.txt");
                                            return true;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MySubscriber<Boolean>() {
                                        @Override
                                        public void onNext(Boolean b) {
                                            super.onNext(b);
                                            if(b){
                                                uploadCommonCloud(gvUploadInfo, allDir, packagName, coverId, cloudArchiveUrl);
                                            }else{
                                                try {
                                                    resultBack("cloudresult", "0");
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            super.onError(t);
                                            try {
                                                resultBack("cloudresult", "0");
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                        }else{
                            try {
                                resultBack("cloudresult", "0");
                            } catch (Exception e) {
                            }
                        }
                    }else{
                        String localArchivePath;
                        // A single path is resolved with the same rule as above.
                        if(localArchivePath_short.contains("shahe/")){
                            localArchivePath = getCacheDir().getParent() + File.separator + entitys.getLocalArchivePath();
                        }else{
                            localArchivePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + entitys.getLocalArchivePath();
                        }
                        if (!new File(localArchivePath).exists()) {
                            try {
                                resultBack("cloudresult", "0");
                            } catch (Exception e) {
                            }
                            return;
                        }
                        uploadCommonCloud(gvUploadInfo, localArchivePath, packagName, coverId, cloudArchiveUrl);
                    }

                } else {
                    try {
                        resultBack("cloudresult", "0");
                    } catch (Exception e) {
                    }
                }

            }
        });
    }

    final void uploadCommonCloud(GVUploadInfo gvUploadInfo, String localArchivePath, String packagName, String coverId, String cloudArchiveUrl) {
        Flowable.just(localArchivePath)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String localArchivePath) throws Exception {
                        // Zips the folder into zipPath on the io scheduler. A false result or an
                        // error reports "cloudresult" "0".
                        return ZipFileUtil.zipFolder(localArchivePath, zipPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (!aBoolean) {
                            try {
                                resultBack("cloudresult", "0");
                            } catch (Exception e) {
                            }
                            return;
                        }
                        OSSFederationCredentialProvider credentialProvider =
                                new OSSFederationCredentialProvider() {
                                    @Override
                                    public OSSFederationToken getFederationToken() {
                                        // The token is built from the temporary credentials
                                        // returned by the credential fetch, every time the SDK
                                        // asks for one.
                                        OSSFederationToken token = new OSSFederationToken(
                                                gvUploadInfo.getAccessKeyId(),
                                                gvUploadInfo.getAccessKeySecret(),
                                                gvUploadInfo.getSecurityToken(),
                                                gvUploadInfo.getExpiration());
                                        return token;
                                    }
                                };

                        ClientConfiguration configuration = new ClientConfiguration();
                        // 15 × 2000 gives 30000 ms for both the connection and socket timeouts.
                        configuration.setConnectionTimeout(15 * 2000); // 连接超时
                        configuration.setSocketTimeout(15 * 2000); // socket超时
                        configuration.setMaxConcurrentRequest(5); // 最大并发请求数
                        configuration.setMaxErrorRetry(3); // 失败后最大重试次数

                        String cloudArchivePath = "";
                        if (!TextUtils.isEmpty(cloudArchiveUrl)) {
                            String[] paths = cloudArchiveUrl.split("/");
                            // The existing object name is reused when the URL has a slash and more
                            // than one segment. For example, "dir/pkg-1.zip" overwrites
                            // "pkg-1.zip". "a/" splits into one segment and gets a random name
                            // instead.
                            if (cloudArchiveUrl.contains("/") && paths.length > 1) {
                                cloudArchivePath = paths[paths.length - 1];
                            } else {
                                cloudArchivePath = getRandomName(packagName);
                            }
                        } else {
                            cloudArchivePath = getRandomName(packagName);
                        }

                        String finalCloudArchivePath = cloudArchivePath;
                        oss = new OSSClient(getApplicationContext(), Provider.getProperty("OSS_ENDPOINT"), credentialProvider, configuration);
                        PutObjectRequest put = new PutObjectRequest(gvUploadInfo.getGameArchiveBucket(), gvUploadInfo.getGameArchiveUploadPath() + File.separator + cloudArchivePath, zipPath);
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                Map<String, Object> mapFile = com.pellanix.basecommonlib.utils.MD5Util.getPublicParams(PluginModifierService.this);
                                mapFile.put("appId", entitys.getAppId());
                                mapFile.put("packageName", entitys.getPackagName());
                                // When overwriting a known archive, the id is sent. A remembered
                                // recent download pointing at this same path is cleared.
                                if (!TextUtils.isEmpty(coverId) && !TextUtils.isEmpty(cloudArchiveUrl)) {
                                    mapFile.put("id", coverId);
                                    String save = (String) SPUtils.get(getApplication(), "flag_cloud_file_save_" + coverId, "");
                                    if (TextUtils.equals(save, entitys.getCloudArchivePath() + "/" + finalCloudArchivePath)) {
                                        SPUtils.put(getApplication(), "flag_cloud_file_save_" + coverId, "");
                                    }
                                }
                                mapFile.put("cloudArchivePath", entitys.getCloudArchivePath() + "/" + finalCloudArchivePath);
                                entitys.setCloudArchiveUrl(entitys.getCloudArchivePath() + "/" + finalCloudArchivePath);
                                try {
                                    // The MD5 of the uploaded zip identifies the content. If
                                    // hashing fails, the record is still saved without it.
                                    mapFile.put("identification", MD5.getMD5(new FileInputStream(zipPath)));
                                    mapFile.put("version", com.pellanix.basecommonlib.utils.MD5Util.getVersionCode(BamenApplication.getInstance()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                BmTaskCenterModule.getInstance().saveCloudInfo(mapFile)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MySubscriber<DataObject>() {
                                            @Override
                                            public void onNext(DataObject dataObject) {
                                                super.onNext(dataObject);
                                                try {
                                                    // The updated entity is posted on EventBus before
                                                    // the plugin hears success.
                                                    EventBus.getDefault().post(entitys);
                                                    resultBack("cloudresult", "1");
                                                } catch (Exception e) {
                                                }
                                            }
                                            @Override
                                            public void onError(Throwable t) {
                                                super.onError(t);
                                                try {
                                                    resultBack("cloudresult", "0");
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                            }
                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                try {
                                    resultBack("cloudresult", "0");
                                } catch (Exception e) {
                                }
                            }
                        });

                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            resultBack("cloudresult", "0");
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //生成随机文件名：包名+八位随机数
    private String getRandomName(String packagName) {
        Random ran = new Random();
        // nextInt(89999999) + 10000000 gives 10000000 to 99999998, always eight digits. For
        // example, "com.a.b" becomes "com-a-b-12345678.zip".
        int five = ran.nextInt(89999999) + 10000000;
        String fileName = packagName.replace(".", "-");
        return fileName + "-" + five + ".zip";
    }

}

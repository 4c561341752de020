/*
 * Turns numeric request codes into work for the plugin-facing service, running on the looper of
 * the thread that built it. PluginModifierService builds it as a field initializer, and that is
 * the main thread. Some requests call straight back into the service, such as ReportOpen,
 * toolListHttp, initOSS and reportUpdate. Others start their own background work: RxJava fetches
 * on a fresh thread that deliver on the main thread, or a plain thread doing a raw HTTP download.
 * Answers reach the plugin only through service.resultBack, as a method-name key plus a string
 * payload whose fields are usually joined with "##".
 */
package com.fennonor.aidl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.eventbus.FinishStartActivityEvent;
import com.torvenix.pellanix.data.eventbus.IntentModActivityEvent;
import com.torvenix.pellanix.util.CommonDataRefreshUtil;
import com.torvenix.pellanix.util.PermissionUtil;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.resource.Provider;
import com.fennonor.home.mvp.ui.activity.ShaheAppStartActivity;
import com.fennonor.http.plugin.PluginHttpUtils;
import com.fennonor.utils.Mod64Utils;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Every case in handleMessage returns on its own, so no case falls into the next one, and any code
 * outside 101–121 is ignored.
 */
class PluginModifierHandler extends Handler {

    /**
     * The owning service. Every result and every piece of shared state (listener, session timer,
     * download map) is reached through it.
     */
    final PluginModifierService service;

    /**
     * The no-argument super() ties this handler to the constructing thread's Looper, so that
     * thread must already have one.
     */
    PluginModifierHandler(PluginModifierService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // ReportOpen returns early once the service holds a non-zero session id, so repeated
            // init messages post the registration only once per session.
            case 104: { // NETDATA_STYLE_JIASUINIT
                PluginModifierHandler.this.service.ReportOpen();
                return;
            }
            // The page number is the text after "toolModList&&" in the plugin's request, for
            // example "3".
            case 106: { // NETDATA_STYLE_TOOLMODLIST
                String page = (String) msg.obj;
                PluginModifierHandler.this.service.toolListHttp(page);
                return;
            }
            // The detail string is forwarded unchanged to EventBus subscribers. Opening any screen
            // is left to them.
            case 107: { // NETDATA_STYLE_TOOLBMAPPDETAIL
                EventBus.getDefault().post(new IntentModActivityEvent(((String) msg.obj)));
                return;
            }
            // ReportTime posts nothing unless both the session id and usageTime are non-zero.
            // getNetData sends this code only after it has computed usageTime.
            case 105: { // NETDATA_STYLE_JIA_START
                PluginModifierHandler.this.service.ReportTime();
                return;
            }
            // Fetches the mod blacklist on a new thread and answers on the main thread. The error
            // consumer sends null under the same "modblacklist" key, so a thrown request still
            // produces one reply.
            case 102: { // NETDATA_STYLE_MODBLACKLIST
                Flowable.create(new FlowableOnSubscribe<String>(){
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        // The URL is the API_DOMAIN property joined directly to a relative path,
                        // so the property must end with a slash. The second argument repeats the
                        // path with a leading slash.
                        String url = Provider.getProperty("API_DOMAIN") + "api/platform/v1/mod/blacklist";
                        emitter.onNext(PluginHttpUtils.getModList(url, "/api/platform/v1/mod/blacklist"));
                    }
                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PluginModifierHandler.this.service.resultBack("modblacklist", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PluginModifierHandler.this.service.resultBack("modblacklist", null);
                    }
                });
                return;
            }
            case 103: { // NETDATA_STYLE_S33
                // The payload is "<key>##<url>##<targetFile>". Replies are
                // "<key>##<code>##<targetFile>", where code 1 means started, 400 means failed and
                // 200 means saved. For example, "id7##<url>##/sdcard/f.apk" first yields
                // "id7##1##/sdcard/f.apk", then "id7##200##/sdcard/f.apk" on success.
                final String obj = (String) msg.obj;
                // The blocking network and file IO runs on its own thread to keep it off the
                // handler's looper. As a result, resultBack is invoked from this worker thread.
                new Thread(new Runnable() {
                    public void run() {
                        String[] files = obj.split("##");
                        // With fewer than three "##" fields there is nowhere to write and no key
                        // to report under, so not even a failure is sent.
                        if(files.length < 3) {
                            return;
                        }
                        OutputStream output = null;
                        InputStream input = null;
                        try {
                            HttpURLConnection con = (HttpURLConnection) new URL(files[1]).openConnection();
                            // Reading the content length makes the connection open now. The length
                            // itself is discarded.
                            con.getContentLength();
                            // The "started" status goes out before the response code is known. A
                            // bad response is then reported as a second, 400 message.
                            PluginModifierHandler.this.service.resultBack("modListAppDownload", files[0] + "##1##" + files[2]);
                            if(con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                PluginModifierHandler.this.service.resultBack("modListAppDownload", files[0] + "##400##" + files[2]);
                                return;
                            }
                            // The target file is opened only after an HTTP 200, so a failed
                            // response leaves any existing file at that path untouched.
                            output = new FileOutputStream(files[2]);
                            byte[] buffer_Byte = new byte[1024];
                            int len = 0;
                            input = con.getInputStream();
                            // Copies in 1 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (; (len = input.read(buffer_Byte)) != -1; ) {
                                output.write(buffer_Byte, 0, len);
                            }
                            output.flush();
                            PluginModifierHandler.this.service.resultBack("modListAppDownload", files[0] + "##200##" + files[2]);
                        }
                        catch(Exception e) {
                            PluginModifierHandler.this.service.resultBack("modListAppDownload", files[0] + "##400##" + files[2]);
                        }
                        finally {
                            if (output != null) {
                                try {
                                    output.close();
                                }catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (input != null) {
                                try {
                                    input.close();
                                }catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
                return;
            }
            case 109: { // NETDATA_STYLE_CLOUD
                // getNetData builds this list with either one element (the package name) or three
                // (package name, archive id, archive path). An empty first element reports
                // "cloudresult" "0".
                final ArrayList<String> list = (ArrayList<String>) msg.obj;
                TCAgent.onEvent(PluginModifierHandler.this.service, "沙盒悬浮球云存档上传");
                if(!TextUtils.isEmpty(list.get(0))) {
                    // When the started app's entity is both a 64-bit APK and on a 64-bit phone,
                    // the upload goes over IPC to Mod64Utils' remote service. If that service is
                    // not connected, the method returns without any reply to the plugin.
                    if(ShaheAppStartActivity.entity != null && ShaheAppStartActivity.entity.isApk64() && ShaheAppStartActivity.entity.isPhone64()) {
                        if(Mod64Utils.mIMainAppService == null) {
                            return;
                        }
                        if(Mod64Utils.mod64ResultList == null) {
                            Mod64Utils.setMod64ResultList();
                        }
                        try {
                            // The current plugin listener is stored in the static field so that
                            // results from the 64-bit side can reach the same plugin.
                            PluginModifierService.mod64Resluttener = PluginModifierHandler.this.service.resultListener;
                            if(list.size() < 3) {
                                // The request string is
                                // "1##<localArchivePath>##<package>##<userId>##<token>". When an
                                // archive id and path were supplied, "##<id>##<path>" is appended.
                                Mod64Utils.mIMainAppService.getNetData("1##" + ShaheAppStartActivity.entity.getLocalArchivePath() + "##" + ShaheAppStartActivity.entity.getPackagName() + "##" + SystemUserCache.getSystemUserCache().id + "##" + SystemUserCache.getSystemUserCache().token, Mod64Utils.mod64ResultList);
                            }
                            else {
                                Mod64Utils.mIMainAppService.getNetData("1##" + ShaheAppStartActivity.entity.getLocalArchivePath() + "##" + ShaheAppStartActivity.entity.getPackagName() + "##" + SystemUserCache.getSystemUserCache().id + "##" + SystemUserCache.getSystemUserCache().token + "##" + list.get(1) + "##" + list.get(2), Mod64Utils.mod64ResultList);
                            }
                        }
                        catch(RemoteException e) {
                            PluginModifierHandler.this.service.resultBack("cloudresult", "0");
                            e.printStackTrace();
                        }

                    }else { //非64位应用或设备
                        // Otherwise the service uploads directly. A missing id and path are passed
                        // as empty strings, and uploadCommonCloud treats that as a new archive: a
                        // random object name and no "id" parameter.
                        if(list.size() < 3) {
                            PluginModifierHandler.this.service.initOSS(list.get(0), "", "");
                        }
                        else {
                            PluginModifierHandler.this.service.initOSS(list.get(0), list.get(1), list.get(2));
                        }
                        return;
                    }
                }
                else {
                    try {
                        // The try block only guards the reply. resultBack already catches
                        // RemoteException itself.
                        PluginModifierHandler.this.service.resultBack("cloudresult", "0");
                    }
                    catch (Exception e) {

                    }
                }
                return;
            }
            // The reply is "flag##name##time", where flag is "0" when SUPPORTFLAG is 1 and "1"
            // otherwise. For example, SUPPORTFLAG 1, name "Foo" and an empty last-modified time
            // give "0##Foo##1". With no entity, the name and time slots are both "1".
            case 110: { // NETDATA_STYLE_ISSHOWCLOUND
                try {
                    if (ShaheAppStartActivity.entity == null) {
                        service.resultBack("showCloud", ShaheAppStartActivity.SUPPORTFLAG == 1 ? "0##1##1" : "1##1##1");
                    }else {
                        StringBuilder builder = new StringBuilder();
                        if(ShaheAppStartActivity.SUPPORTFLAG == 1) {
                            builder.append("0##");
                            builder.append(ShaheAppStartActivity.entity.getStrAppName());
                            builder.append("##");
                            builder.append(TextUtils.isEmpty(ShaheAppStartActivity.entity.getLastModifiedTime()) ? "1" : ShaheAppStartActivity.entity.getLastModifiedTime());
                        } else {
                            builder.append("1##");
                            builder.append(ShaheAppStartActivity.entity.getStrAppName());
                            builder.append("##1");
                        }
                        service.resultBack("showCloud", builder.toString());
                    }

                }
                catch(Exception e) {

                }
                return;
            }
            case 111: { // NETDATA_STYLE_TD
                // The plugin's text is appended to a fixed prefix, so each plugin action is logged
                // as its own event name.
                TCAgent.onEvent(PluginModifierHandler.this.service, "沙盒悬浮球" + msg.obj);
                return;
            }
            case 101: { // NETDATA_STYLE_MODLIST
                // This is the same one-shot fetch as the blacklist case, for the plugin list,
                // answered under "modList", with null on error.
                Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        String url = Provider.getProperty("API_DOMAIN") + "api/platform/v1/mod/plugins";
                        emitter.onNext(PluginHttpUtils.getModList(url, "/api/platform/v1/mod/plugins"));
                    }
                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        PluginModifierHandler.this.service.resultBack("modList", o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PluginModifierHandler.this.service.resultBack("modList", null);
                    }
                });
                return;
            }
            case 119: { // GG_JF_UPTATE
                // The info string has the form "type&&state&&…". reportUpdate ignores it unless it
                // has at least three "&&" fields.
                String info = (String) msg.obj;
                PluginModifierHandler.this.service.reportUpdate(info);
                return;
            }
            case 113: { // NETDATA_STYLE_GET_MY_CLOUD_FILE
                // The list comes back later through a ModMyCloudFileEvent handled by the service's
                // subscriber, not through this call.
                CommonDataRefreshUtil.getMyCloudFile(PluginModifierHandler.this.service.getApplicationContext(), (String) msg.obj);
                return;
            }
            case 114: { // NETDATA_STYLE_GET_PLAYER_CLOUD_FILE
                // The answer arrives later as a ModPlayerCloudFileEvent, and the service forwards
                // it with the total count.
                CommonDataRefreshUtil.getPlayerCloudFile(PluginModifierHandler.this.service.getApplicationContext(), (String) msg.obj);
                return;
            }
            case 118: { // NETDATA_STYLE_DOWN_PLAYER_CLOUD_FILE
                try {
                    // The app to relaunch is the id last stored under "rencent_start_apppid". An
                    // empty or non-numeric value makes parseInt throw, and the catch ends the
                    // request silently.
                    String appId = (String) SPUtils.get(PluginModifierHandler.this.service.getApplicationContext(), "rencent_start_apppid", "");
                    // FinishStartActivityEvent is posted before the new start activity is
                    // launched, so its subscribers see it first.
                    EventBus.getDefault().post(new FinishStartActivityEvent());
                    AppInfo appInfo = AppCache.getAppInfoById(Integer.parseInt(appId));
                    if(appInfo != null) {
                        boolean is64 = Mod64Utils.checkAppInfo64(appInfo.getApppackagename());
                        Intent intent = new Intent(PluginModifierHandler.this.service.getApplicationContext(), ShaheAppStartActivity.class);
                        intent.putExtra("apk_packageName", appInfo.getApppackagename());
                        intent.putExtra("apk_name", appInfo.getAppname());
                        intent.putExtra("is64apk", is64);
                        // Type COMMON_TWO, together with the archive id that getNetData parsed
                        // into arg1, tells the start activity which archive to download
                        // automatically.
                        intent.putExtra("autoDownType", AtConstants.COMMON_TWO);
                        intent.putExtra("autoDownId", msg.arg1);
                        // NEW_TASK is required because the activity is started from a Service
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PluginModifierHandler.this.service.startActivity(intent);
                        return;
                    }
                    // The stored id did not match any cached app, so the user gets a toast instead
                    // of a launch.
                    BMToast.show(PluginModifierHandler.this.service.getApplication(), "数据丢失");
                    return;
                }
                catch(NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 116: { // NETDATA_STYLE_DELETE_CLOUD_FILE
                // The outcome comes back as a ModDeleteCloudFileEvent, which the service turns
                // into a success or fail reply.
                CommonDataRefreshUtil.deleteCloudFile(PluginModifierHandler.this.service.getApplicationContext(), (String) msg.obj);
                return;
            }
            case 115: { // NETDATA_STYLE_GET_RECENT_DOWN_CLOUD_FILE
                Context c = PluginModifierHandler.this.service.getApplicationContext();
                // The key is built from the last started app id. For example, id "35" reads
                // "flag_cloud_file_save_35", and the reply is an empty string when nothing was
                // saved.
                service.resultBack("getRecentDownFile", (String) SPUtils.get(c, "flag_cloud_file_save_" + (String) SPUtils.get(c, "rencent_start_apppid", ""), ""));
                return;
            }
            case 112:{ // NETDATA_STYLE_GAME_FINISH
                Log.i("lxy", "bm_finish");
                TCAgent.onEvent(service, "沙盒悬浮球退出游戏");
                // Brings the host app's launcher activity to the front after the game exits.
                Intent i = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(i);
                return;
            }
            case 117: { // NETDATA_STYLE_DOWN_MY_CLOUD_FILE
                try {
                    // Works like the player-archive case, but the archive id comes from msg.obj
                    // and the type is COMMON_ONE. A non-numeric id ends in the same
                    // NumberFormatException catch.
                    String appId = (String) SPUtils.get(PluginModifierHandler.this.service.getApplicationContext(), "rencent_start_apppid", "");
                    EventBus.getDefault().post(new FinishStartActivityEvent());
                    AppInfo appInfo = AppCache.getAppInfoById(Integer.parseInt(appId));
                    if(appInfo != null) {
                        boolean is64 = Mod64Utils.checkAppInfo64(appInfo.getApppackagename());
                        Intent intent = new Intent(PluginModifierHandler.this.service.getApplicationContext(), ShaheAppStartActivity.class);
                        intent.putExtra("apk_packageName", appInfo.getApppackagename());
                        intent.putExtra("apk_name", appInfo.getAppname());
                        intent.putExtra("is64apk", is64);
                        intent.putExtra("autoDownType", AtConstants.COMMON_ONE);
                        intent.putExtra("autoDownId", Integer.parseInt(((String) msg.obj)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PluginModifierHandler.this.service.startActivity(intent);
                        return;
                    }
                    BMToast.show(PluginModifierHandler.this.service.getApplication(), "数据丢失");
                    return;
                }
                catch(NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 108: { // NETDATA_STYLE_TOOLDOWNLOAD
                // msg.obj is the whole "toolDownload&&…" string, and toolAppDownload splits it
                // again.
                PluginModifierHandler.this.service.toolAppDownload(msg.obj);
                return;
            }

            case 120:{ // NETDATA_STYLE_CANBACKGROUNDSTART
                // The reply is the text "true" or "false".
                boolean canBackgroundStart = PermissionUtil.canBackgroundStart(service.getApplicationContext());
                service.resultBack("canBackgroundStart", String.valueOf(canBackgroundStart));
                return;
            }

            case 121:{ // NETDATA_STYLE_GETBMAPPMSG
                String appName = AppVersionUtil.getAppName(service.getApplicationContext());
                String packageName = service.getPackageName();
                // The reply is "<appName>##<packageName>" of the host app.
                service.resultBack("getBmAppMsg", String.format("%s##%s",appName,packageName));
                return;
            }
        }
    }
}

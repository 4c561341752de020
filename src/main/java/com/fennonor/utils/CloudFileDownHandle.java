/*
 * Handles one game's archive transfers for a page that owns the handler and the upload listener.
 * Each transfer first picks a route with is64. 64-bit games send a "##"-joined command to the
 * bound manager service, and the manager's answer comes back later through
 * Mod64Utils.mod64ResultList, not here. Other games zip or unzip on an io thread and report back
 * on the main thread. downFileNoDialog stores id and type so that rePortDownSuccess can count the
 * download afterwards. Failure paths close the progress (1005) before posting a hint.
 */
package com.fennonor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.gf.p.ZipFileUtil;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.eventbus.CloudFileDownSuccessEvent;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.pellanix.mvp.model.CloudFileListModel;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Random;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 一个游戏的云存档上传与下载。上传：把本地存档目录压成 zip 存入对象存储（64位游戏交给64位MOD管理器），
 * 成功后把文件名交给回调登记；下载：取回存档 zip 解到本地存档目录，记下最近下载的存档并通知各页面。
 * 进度经 handler 报告：1004 显示进度（obj 为文字），1005 关闭进度，1006 提示（obj 为文字）。
 * 本地存档目录相对外部存储，含 "shahe/" 的相对应用数据目录（MOD环境）。
 */
public class CloudFileDownHandle {

    public interface OnUploadListener {
        void onUploadSuccess(String fileName);
    }

    private final Activity activity;
    private final String localArchivePath;
    private final Handler handler;
    /** True when the user already has cloud archives, so a download replaces a local archive. */
    private final boolean isDown;
    private final String packageName;
    private final String appName;
    private final int appId;
    private final OnUploadListener listener;
    private final boolean auto;
    /**
     * Written by downFileNoDialog before any check and read later by rePortDownSuccess, so they
     * always describe the most recent download request.
     */
    private long downId;
    private int downType;

    public CloudFileDownHandle(Activity activity, String localArchivePath, Handler handler, boolean isDown, String packageName,
                               String appName, int appId, OnUploadListener listener) {
        // Delegates with auto set to false.
        this(activity, localArchivePath, handler, isDown, packageName, appName, appId, listener, false);
    }

    public CloudFileDownHandle(Activity activity, String localArchivePath, Handler handler, boolean isDown, String packageName,
                               String appName, int appId, OnUploadListener listener, boolean auto) {
        this.activity = activity;
        this.localArchivePath = localArchivePath;
        this.handler = handler;
        this.isDown = isDown;
        this.packageName = packageName;
        this.appName = appName;
        this.appId = appId;
        this.listener = listener;
        this.auto = auto;
    }

    private void send(int what, String text) {
        // With a null handler, progress messages and hints are dropped.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, text));
        }
    }

    private File localDir() {
        if (localArchivePath.contains("shahe/")) {
            return new File(activity.getCacheDir().getParent(), localArchivePath);
        }
        return new File(Environment.getExternalStorageDirectory(), localArchivePath);
    }

    private boolean is64() {
        // The game's MOD copy must carry 64-bit libraries and the phone must run 64-bit code;
        // checkAppInfo64 returns false until MODInstalledAppUtils has listed the apps.
        return Mod64Utils.checkAppInfo64(packageName) && Mod64Utils.is64PhoneAbi(activity);
    }

    /** Asks first (the download replaces the local archive of appName), then downloads. type: 1 own archive, 2 shared. */
    public void downFileShowDialog(long id, boolean isAuto, int type, String url) {
        // The overwrite warning appears when the user already has cloud archives or the download
        // is automatic; otherwise a plain confirmation is shown.
        String content = isDown || isAuto ? "下载后将覆盖《" + appName + "》的本地存档，是否继续？" : "是否下载该存档到《" + appName + "》？";
        BMDialogUtils.getDialogTwoBtn(activity, content, "取消", "下载", (dialog, which) -> {
            if (which == 3) {
                downFileNoDialog(id, isAuto, type, url);
            }
        }).show();
    }

    @SuppressLint("CheckResult")
    public void downFileNoDialog(long id, boolean isAuto, int type, String url) {
        downId = id;
        downType = type;
        if (TextUtils.isEmpty(localArchivePath) || TextUtils.isEmpty(url)) {
            send(1006, "存档信息缺失，无法下载");
            return;
        }
        if (is64()) {
            // With no bound service, the user is told to start the manager and nothing is sent.
            if (Mod64Utils.getRemoteService() == null) {
                send(1006, "请先启动MOD64位管理器");
                return;
            }
            try {
                // The forwarding callback is created once, on first use, and reused for every
                // later command.
                if (Mod64Utils.mod64ResultList == null) {
                    Mod64Utils.setMod64ResultList();
                }
                send(1004, "存档下载中...");
                // Command fields are a leading marker, the local path, the package and the url,
                // joined by "##". The result arrives asynchronously through the callback, and no
                // close message is sent here.
                Mod64Utils.getRemoteService().getNetData("2##" + localArchivePath + "##" + packageName + "##" + url, Mod64Utils.mod64ResultList);
            } catch (RemoteException e) {
                // Only a failed IPC call closes the progress on this route.
                send(1005, null);
                send(1006, "存档下载失败");
            }
            return;
        }
        send(1004, "存档下载中...");
        Flowable.fromCallable(() -> {
            // try-with-resources closes the download stream, which also releases the HTTP
            // response; unzip writes straight into the local archive directory, and its boolean
            // decides success.
            try (InputStream in = OSSCloudHttpUtils.download(url)) {
                return ZipFileUtil.unzip(in, localDir().getAbsolutePath());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    send(1005, null);
                    if (ok) {
                        send(1006, "存档下载成功");
                        // The keys include appId, so each game remembers its own last url and id.
                        SPUtils.put(activity, "flag_cloud_file_save_" + appId, url);
                        SPUtils.put(activity, "flag_cloud_file_save_id_" + appId, id);
                        // The server report and the event run only after a successful unzip.
                        rePortDownSuccess();
                        EventBus.getDefault().post(new CloudFileDownSuccessEvent(url));
                    } else {
                        send(1006, "存档下载失败");
                    }
                }, throwable -> {
                    send(1005, null);
                    send(1006, "存档下载失败");
                });
    }

    /** Counts the last download on the server (a shared archive's download number). */
    @SuppressLint("CheckResult")
    public void rePortDownSuccess() {
        Map<String, Object> map = MD5Util.getPublicParams(activity);
        map.put("id", downId);
        map.put("type", downType);
        map.put("appId", appId);
        // Both the result and any error are ignored, so a failed count never reaches the user.
        new CloudFileListModel().reportDownload(map)
                .subscribe(result -> { }, throwable -> { });
    }

    /** Uploads the local archive as a new archive (id 0, path "") or over the archive id at path. */
    @SuppressLint("CheckResult")
    public void mod64Or32CloundUpload(long id, String path) {
        // Checked first, before either the 32-bit or the 64-bit route starts.
        if (!SystemUserCache.getSystemUserCache().loginStatus) {
            send(1006, "请先登录");
            return;
        }
        // Reuses the last path segment as the name: "archives/77/save-1.zip" gives "save-1.zip".
        // An empty path, or one without "/", gets a fresh random name.
        String fileName = !TextUtils.isEmpty(path) && path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : randomName();
        if (is64()) {
            if (Mod64Utils.getRemoteService() == null) {
                send(1006, "请先启动MOD64位管理器");
                return;
            }
            try {
                if (Mod64Utils.mod64ResultList == null) {
                    Mod64Utils.setMod64ResultList();
                }
                send(1004, "存档上传中...");
                SystemUserCache user = SystemUserCache.getSystemUserCache();
                // Same "##" format with the user id and token. The id and path are appended only
                // when id > 0, so a new upload sends four fields after the marker.
                Mod64Utils.getRemoteService().getNetData("1##" + localArchivePath + "##" + packageName + "##" + user.id + "##" + user.token
                        + (id > 0 ? "##" + id + "##" + path : ""), Mod64Utils.mod64ResultList);
            } catch (RemoteException e) {
                send(1005, null);
                send(1006, "存档上传失败");
            }
            return;
        }
        File dir = localDir();
        // Only the 32-bit route checks the directory; the 64-bit route has already returned before
        // this point.
        if (!dir.exists()) {
            send(1006, "本地没有存档，请先进入游戏");
            return;
        }
        send(1004, "存档上传中...");
        // Upload credentials are fetched first; a null answer ends with a close and a failure
        // hint.
        OSSCloudHttpUtils.initHttpOss(info -> {
            if (info == null) {
                send(1005, null);
                send(1006, "存档上传失败");
                return;
            }
            upload(info, dir, fileName);
        });
    }

    @SuppressLint("CheckResult")
    private void upload(GVUploadInfo info, File dir, String fileName) {
        // The same cache file name is used for every upload.
        File zip = new File(activity.getCacheDir(), "cloud.zip");
        // The && short-circuits, so a failed zip never uploads. The object key is the archive
        // folder from the info, plus "/", plus fileName.
        Flowable.fromCallable(() -> ZipFileUtil.zipFolder(dir.getAbsolutePath(), zip.getAbsolutePath())
                && OSSCloudHttpUtils.upload(info, info.getGameArchiveUploadPath() + "/" + fileName, zip))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    if (ok) {
                        // On success the handler gets no message here; the listener receives the
                        // file name instead.
                        listener.onUploadSuccess(fileName);
                    } else {
                        send(1005, null);
                        send(1006, "存档上传失败");
                    }
                }, throwable -> {
                    send(1005, null);
                    send(1006, "存档上传失败");
                });
    }

    /** 包名加八位随机数，如 com-example-game-12345678.zip */
    private String randomName() {
        // nextInt(89999999) yields 0..89999998, so the number spans 10000000..99999998 and always
        // has eight digits; dots in the package become dashes.
        return packageName.replace(".", "-") + "-" + (new Random().nextInt(89999999) + 10000000) + ".zip";
    }
}

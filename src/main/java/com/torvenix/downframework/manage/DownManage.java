/*
 * Turns a click on an app's download button into one call on the download manager, chosen from the
 * app's state fields. For an installed app it posts an EventBus message instead. getInstance gives
 * the one shared instance and down does all the work. isMobileData records whether a new or
 * resumed task runs over mobile data.
 */
package com.torvenix.downframework.manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.lidroid.xutils.exception.DbException;
import com.torvenix.downframework.callback.BMDownloadCallBack;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.service.BMDownloadService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载按钮的点击：已安装则交主页启动（MOD环境中的经 ShaheAppStartActivity）；等待/连接/下载中则暂停；失败或暂停则继续；
 * 其余（未下载、校验失败、有更新、安装包已不存在）删掉旧文件后重新下载。
 */
public class DownManage {

    private static final DownManage instance = new DownManage();

    private DownManage() {
    }

    public static DownManage getInstance() {
        return instance;
    }

    public void down(Context context, AppInfo appInfo) {
        // An appstatus of 2 never reaches the download manager: the app goes out as a Message on
        // EventBus and down returns.
        if (appInfo.getAppstatus() == 2) {
            Message message = new Message();
            message.what = -2000;
            message.obj = appInfo;
            EventBus.getDefault().post(message);
            return;
        }
        BMDownloadManager manager = BMDownloadService.getDownloadManager(context);
        // MessageManage is initialised on every click, before the task is touched.
        MessageManage.getInstance().init(context);
        // Every callback method is empty. It is passed only to the resume and add calls, never to
        // stop.
        FileDownloadUICallback callback = new FileDownloadUICallback(new BMDownloadCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void downProgress(int totalFileSize) {
            }

            @Override
            public void loading(int downFilesize) {
            }

            @Override
            public void downloadComplete() {
            }
        }, appInfo);
        try {
            switch (appInfo.getState()) {
                case TaskEntity.WAITING:
                case TaskEntity.START:
                case TaskEntity.DOWNLOADING:
                    manager.stopDownloadOkHttp(appInfo);
                    break;
                case TaskEntity.ERROR:
                case TaskEntity.PAUSE:
                    appInfo.setIs4GDownload(isMobileData(context));
                    manager.resumeDownloadOkhttp(appInfo, callback);
                    break;
                default:
                    // A null saved path skips the delete. delete's boolean result is not checked,
                    // so a file that can't be removed doesn't stop the new download.
                    if (appInfo.getApksavedpath() != null) {
                        new File(appInfo.getApksavedpath()).delete();
                    }
                    appInfo.setProgress(0);
                    // Progress and state are reset before the task is added, so it doesn't carry
                    // over the old task's values.
                    appInfo.setState(-1);
                    appInfo.setIs4GDownload(isMobileData(context));
                    manager.addNewDownloadOkhttp(appInfo, callback);
                    break;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static boolean isMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected active network of TYPE_MOBILE. A missing ConnectivityManager
        // or no active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}

/*
 * Watches connectivity broadcasts to pause-notify and auto-resume downloads held by the shared
 * download manager. On a full disconnect it shows at most one toast if any task is active, and it
 * stays silent on further disconnects until a connect pass runs. On reconnect it resumes every
 * paused or failed task, except those with app status 2 and, on mobile data only, tasks barred
 * from mobile downloading. Static flags limit each kind of handling to one pass, and the instance
 * flags `update` and `isWifiContinue` carry state between broadcasts.
 */
package com.torvenix.downframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.torvenix.downframework.callback.BMDownloadCallBack;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.manage.BMDownloadManager;
import com.torvenix.downframework.manage.FileDownloadUICallback;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.BmSetting;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class BMWifiStateReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance; cleared after the first disconnect toast
     * and set again only at the end of a connect pass.
     */
    private static boolean isFirstDisconnect = true;
    /**
     * Static, so it is shared by every receiver instance; false only while a connect pass is
     * inside its synchronized block.
     */
    private static boolean isFirstResume = true;
    private BMDownloadManager downloadManager;
    /**
     * True once a connect pass has run, so later broadcasts while still connected fall into the
     * first branch and do nothing.
     */
    private boolean update = false;
    private Toast toast = null;
    /**
     * Set when a connect pass ran on mobile data alone, so that a later Wi-Fi connection clears
     * `update` and runs the resume pass again for tasks skipped on mobile.
     */
    boolean isWifiContinue = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LJW", "--网络状态变化--");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Without Wi-Fi info there is nothing to compare, so the remembered connected state is
        // dropped.
        if (null == wifiNetInfo) {
            update = false;
            return;
        }
        // Example: resume ran on mobile and set isWifiContinue; Wi-Fi then connects, both flags
        // clear, and the else branch resumes the Wi-Fi-only tasks.
        if (isWifiContinue && wifiNetInfo.isConnected()) {
            isWifiContinue = false;
            update = false;
        }
        // First branch is taken when a connect pass already ran (`update`) or when neither Wi-Fi
        // nor mobile is connected; the else branch handles a fresh connection.
        if (update || !wifiNetInfo.isConnected() && !(mobNetInfo != null && mobNetInfo.isConnected())) {
            if (!wifiNetInfo.isConnected()) {//断开
                Log.i("LJW", "--网络状态变化--网络断开");
                update = false;
                if (isFirstDisconnect) {
                    isFirstDisconnect = false;
                    downloadManager = BMDownloadService.getDownloadManager(context);
                    List<AppInfo> appListInfo = downloadManager.getDownloadInfoList();
                    if (null != appListInfo && appListInfo.size() > 0) {
                        for (AppInfo appInfo : appListInfo) {
                            // Stops at the first active task, so one toast is shown whatever the
                            // number of running tasks, and its wording follows that task's
                            // mobile-download flag.
                            if (appInfo.getState() == TaskEntity.DOWNLOADING || appInfo.getState() == TaskEntity.START || appInfo.getState() == TaskEntity.WAITING) {
                                if (appInfo.isIs4GDownload()) {
                                    showToast(context, "网络已断开，已为您暂停下载");
                                } else {
                                    showToast(context, "wifi已断开，已为您暂停下载");
                                }
                                break;
                            }
                        }
                    }
                    Log.i("LJW", "wifi已断开，已为您暂停下载1111"); //已断开
                } else {
                    return;
                }
            }
        } else {
            Log.i("LJW", "--网络状态变化--网络已连接");
            update = true;
            if (isFirstResume) {
                synchronized (BMWifiStateReceiver.class) {
                    Log.i("LJW", "wifi已连接，开始下载");
                    isFirstResume = false;
                    downloadManager = BMDownloadService.getDownloadManager(context);
                    List<AppInfo> appListInfo = downloadManager.getDownloadInfoList();
                    if (null != appListInfo && appListInfo.size() > 0) {
                        for (AppInfo info : appListInfo) {

                            Log.i("LJW", "连网时的appListInfo：" + info.getAppname() + " - " + info.getState() + " - " + info.getAppid());
                            // Tasks with app status 2 are never auto-resumed.
                            if (info.getAppstatus() == 2) {
                                continue;
                            }
                            Log.i("LJW", "连网时的appListInfo1：" + info.isIs4GDownload() + " - " + info.getState() + " - " + info.getAppid());
                            // On mobile only, a task is skipped if the global Wi-Fi-only setting
                            // is on or the task itself was not allowed to use mobile data.
                            if (!wifiNetInfo.isConnected() && null != mobNetInfo && mobNetInfo.isConnected()
                                    && (BmSetting.getIsOnlyWifiDown(context) || !info.isIs4GDownload())) {
                                // 仅有手机流量时，不允许流量下载的任务不自动继续
                                Log.i("LJW", "连网时的appListInfo2：" + info.isIs4GDownload() + " - " + info.getState() + " - " + info.getAppid());
                                continue;
                            }
                            //网络恢复自动继续执行任务
                            if ((info.getState() == TaskEntity.ERROR || info.getState() == TaskEntity.PAUSE) && !info.isAutoRename()) {
                                Log.e("LJW", "网络端开重连：" + info.getAppname());
                                try {
                                    // Empty callback: the resume is driven for its side effects in
                                    // the manager and UI callback wrapper, not for progress here.
                                    BMDownloadCallBack callBack = new BMDownloadCallBack() {
                                        @Override
                                        public void downProgress(int totalFileSize) {

                                        }

                                        @Override
                                        public void downloadComplete() {

                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void loading(int downFilesize) {

                                        }
                                    };
                                    if (info.getTaskEntity() != null) {
                                        // Clears the Wi-Fi-to-mobile flag on the task before
                                        // resuming.
                                        info.getTaskEntity().setWifiToMobile(false);
                                    }
                                    FileDownloadUICallback uiCallback = new FileDownloadUICallback(callBack, info);
                                    downloadManager.resumeDownloadOkhttp(info, uiCallback);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (!wifiNetInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected()) {
                        isWifiContinue = true;
                    }
                    // Re-arms both static flags so the next disconnect shows a toast again and the
                    // next connection can run another resume pass.
                    isFirstResume = true;
                    isFirstDisconnect = true;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Reuses one Toast per receiver instance, so a new message replaces the text of the current
     * one instead of stacking another toast.
     */
    private void showToast(Context context, String msg) {
        if (null != toast) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}

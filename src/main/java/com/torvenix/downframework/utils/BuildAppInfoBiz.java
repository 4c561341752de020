/*
 * Builds `AppInfo` download records from three input shapes and starts or finishes downloads for
 * them. Each builder returns the cached instance from `AppCache` when the id is already known and
 * fills a new one otherwise, deriving the APK save path from the cleaned app name and id. The
 * `startDownload` entry points record a jump URL, refresh the cached status and call `download`.
 * That method hands unfinished apps to `DownManage`. For finished apps it may show a tip dialog,
 * then `checkFile` verifies the APK and either installs it, routes mod packages, or resets the
 * record when the file is gone.
 */
package com.torvenix.downframework.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.download.AppListInfo;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.android.interfaces.NotifyAppInstallEvent;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.manage.AppManage;
import com.torvenix.downframework.manage.DownManage;
import com.torvenix.downframework.manage.MessageManage;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BuildAppInfoBiz {

    public static AppInfo getAppInfo(AppListInfo appListInfo){
        return initAppInfo(appListInfo);
    }

    /**
     * An unparsable or null version code becomes 0. A cached record is reused with only its MD5
     * overwritten; every other argument is ignored in that case.
     */
    public static AppInfo initAppInfo(long file_size, String download_url, String file_name, String icon_url, long app_id, String
            app_package_name, String app_version_code, String app_md5, String isRpk) {
        AppInfo appInfo;
        int appversionCode = 0;
        if (null != app_version_code) {
            appversionCode = CommonUtils.getStringToInt(app_version_code, 0);
        }

        // 判断该应用是否已经存在于缓存中
        if (AppCache.isContainId(app_id)) {
            appInfo = AppCache.getAppInfoById(app_id);
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(download_url);
            appInfo.setAppname(file_name);
            appInfo.setApksavedpath(FileUtil.SAVED_PATH + getSaveApkName(file_name, app_id) + ".apk");
            appInfo.setIcon(icon_url);
            appInfo.setAppid(app_id);
            appInfo.setApppackagename(app_package_name);
            appInfo.setSign(isRpk);
            appInfo.setVersioncode(appversionCode);
        }
        appInfo.setAppMd5(app_md5);
        return appInfo;
    }


    /**
     * A cached record is reused untouched except for the mod check at the end. A new one prefers
     * the speed-up URL and sets sign to "1" when that URL is present, "0" otherwise.
     */
    public static AppInfo initAppInfo(AppListInfo appListInfo) {

        AppInfo appInfo;
        int appversionCode = 0;
        String versionCode = appListInfo.getVersion();
        if (null != versionCode) {
            appversionCode = CommonUtils.getStringToInt(versionCode, 0);
        }

        if (AppCache.isContainId(appListInfo.getId())) {//该应用是否已经存在于缓存中
            appInfo = AppCache.getAppInfoById(appListInfo.getId());
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(TextUtils.isEmpty(appListInfo.getSpeedUpUrl()) ?
                    appListInfo.getDownloadUrl() : appListInfo.getSpeedUpUrl());
            appInfo.setAppname(appListInfo.getName());
            appInfo.setApksavedpath(FileUtil.SAVED_PATH + getSaveApkName(
                    appListInfo.getName(), appListInfo.getId()) + ".apk");
            appInfo.setIcon(appListInfo.getIcon());
            appInfo.setAppid(appListInfo.getId());
            appInfo.setApppackagename(appListInfo.getPackageName());
            appInfo.setSign(TextUtils.isEmpty(appListInfo.getSpeedUpUrl()) ? "0" : "1");
            appInfo.setVersioncode(appversionCode);
            appInfo.setAppMd5(appListInfo.getAppMd5());
            appInfo.setVersion(appListInfo.getVersion());
            appInfo.setGameSize(appListInfo.getSize());
        }
        // Runs for both cached and new records, so a mod tag can mark an existing cached entry as
        // mod.
        isAppMOD(appListInfo, appInfo);
        return appInfo;
    }

    /**
     * A cached record is returned as-is. A new one takes its MD5 from the package signature and is
     * marked "mod" only when downloadMod is 1.
     */
    public static AppInfo initAppInfo(AppPackageEntity appPackageEntity, String appName, String icon, int downloadMod) {

        AppInfo appInfo;
        int appversionCode = 0;
        String versionCode = appPackageEntity.getVersionCode();
        if (null != versionCode) {
            appversionCode = CommonUtils.getStringToInt(appPackageEntity.getVersionCode(), 0);
        }

        if (AppCache.isContainId(appPackageEntity.getAppId())) {//该应用是否已经存在于缓存中
            appInfo = AppCache.getAppInfoById(appPackageEntity.getAppId());
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(appPackageEntity.getDownloadUrl());
            appInfo.setAppname(appName);
            appInfo.setApksavedpath(FileUtil.SAVED_PATH + getSaveApkName(
                    appName, appPackageEntity.getAppId()) + ".apk");
            appInfo.setIcon(icon);
            appInfo.setAppid(appPackageEntity.getAppId());
            appInfo.setApppackagename(appPackageEntity.getPackageName());
            appInfo.setSign("0");
            appInfo.setVersioncode(appversionCode);
            appInfo.setAppMd5(appPackageEntity.getSignature());
            appInfo.setVersion(appPackageEntity.getVersion());
            appInfo.setGameSize(appPackageEntity.getSize());
            appInfo.setModName(downloadMod == 1 ? "mod" : "");
        }
        return appInfo;
    }


    /**
     * 获取保存的ApkName
     *
     * @param app_name
     * @param app_id
     * @return
     */
    public static String getSaveApkName(String app_name, long app_id) {
        // Matches whitespace and the characters \ / : * ? " < > |, which are stripped from the
        // name.
        String regEx = "[\\s\\\\/:\\*\\?\\\"<>\\|]";
        Pattern p = Pattern.compile(regEx);
        if (!TextUtils.isEmpty(app_name)) {
            Matcher m = p.matcher(app_name);
            app_name = m.replaceAll("");
        }
        // Example: name "My Game?" and id 120 give "MyGame100". A null name gives the text "null"
        // followed by the number, because of string concatenation.
        return app_name + (app_id - 20);
    }

    /**
     * Stores the jump URL keyed by package name, falling back to the app details deep link when
     * none is given.
     */
    public static void startDownload(Context context, AppInfo appInfo, IUpdateDownloadButton button, String jumpUrl) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            SPUtils.putJumpUrl(appInfo.getApppackagename(), jumpUrl);
        } else {
            SPUtils.putJumpUrl(appInfo.getApppackagename(), "bm://app.details?pageCode=details" + "&appId=" + appInfo.getAppid());
        }
        startDownload(context, appInfo, button);
    }

    /**
     * @param context
     * @param appInfo
     * @param button
     */
    public static void startDownload(Context context, AppInfo appInfo, IUpdateDownloadButton button) {
        /**
         * 全部应用-开始下载
         */
        TCAgent.onEvent(context, "全部应用-开始下载", appInfo.getAppname());
        // State and app status are read from the record returned by the cache update, which is
        // also what `download` acts on.
        AppInfo info = AppCache.updateAppInfoDownStatus(appInfo);
        int appStatus = info.getAppstatus();
        int state = info.getState();

        // The button is refreshed only when a network is available and a button was passed.
        if (BmNetWorkUtils.isNetwork() && button != null) {
            button.updateStatus(info);
            if (DownUtil.showDownLoadBar(state, appStatus)) {
                button.updateStatus(info);
            }
        }
        download(state, appStatus, context, appInfo, info);
    }

    /**
     * 引导开启下载
     *
     * @param context
     * @param appInfo
     */
    public static void startDownload(Context context, AppInfo appInfo) {
        TCAgent.onEvent(context, CheckVersionUtil.getAppVersionName(context) + " 所有开始下载的应用", appInfo.getAppname() + "开始下载了");
        //保存跳转路径
        SPUtils.putJumpUrl(appInfo.getApppackagename(), "bm://app.details?pageCode=details" + "&appId=" + appInfo.getAppid());
        // Unlike the overload above, state and app status are read from the passed record before
        // the cache update.
        int appStatus = appInfo.getAppstatus();
        int state = appInfo.getState();
        AppInfo info = AppCache.updateAppInfoDownStatus(appInfo);
        download(state, appStatus, context, appInfo, info);
    }

    /**
     * Downloaded or update-downloaded apps go to install handling; every other state is handed to
     * `DownManage` with the cached record.
     */
    private static void download(int state, int appStatus, Context context, AppInfo appInfo, AppInfo cachedInfo) {
        if (DownUtil.isDownloaded(state, appStatus) || DownUtil.isUpdateDownloaded(state, appStatus)) {
            boolean hasTips = PreferencesUtil.getBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips");

            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            BmLogUtils.i("buildappinfo", "userTaskTimes: " + systemUserCache.userTaskTimes + " upLimit: " + systemUserCache.upLimit);
            // The dialog appears only if the user has not opted out and the user's task count is
            // still below the upper limit; otherwise install proceeds at once.
            if (!hasTips && systemUserCache.userTaskTimes < systemUserCache.upLimit) {

                InstallAppTipsDialog dialog = new InstallAppTipsDialog(context);
                // The checkbox stores the opt-out flag on each change, so the last checked state
                // wins.
                dialog.getCheckBox().setOnCheckedChangeListener((v, isChecked) -> {
                    if (isChecked) { //选中 gain_coins_tips为true表示下次不再提醒
                        PreferencesUtil.setBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips", true);
                        TCAgent.onEvent(context, "全部应用-下载完成点击提示不再提醒进行安装", appInfo.getAppname());

                    } else { //取消选中 下载弹窗提示还是会出现 gain_coins_tips为false表示下次继续提醒
                        PreferencesUtil.setBooleanSharePreference(context, "alert_bamencoins", "gain_coins_tips", false);
                        TCAgent.onEvent(context, "全部应用-下载完成点击提示知道了进行安装", appInfo.getAppname());

                    }
                });
                // Install continues only through the right button; closing the dialog another way
                // skips `checkFile`.
                dialog.getRightButton().setOnClickListener(v -> {
                    dialog.dismiss();
                    checkFile(appInfo, context, cachedInfo);
                });
                dialog.show();
            } else {
                //直接进行安装
                checkFile(appInfo, context, cachedInfo);
            }
        } else {
            DownManage downManage = DownManage.getInstance();
            downManage.down(context, cachedInfo);
        }
    }

    private static void checkFile(AppInfo appInfo, Context context, AppInfo cachedInfo) {
        // Checks the stored save path, because a finished state does not prove the APK is still on
        // disk.
        File file = new File(appInfo.getApksavedpath());
        if (file.exists()) {
            // Speed-up packages (sign "1") only log an event here. Non-mod apps also post a sticky
            // install event, so they reach both that event and the direct install below.
            if (TextUtils.equals("1", appInfo.getSign())) {
                TCAgent.onEvent(context, "游戏加速包点击安装", appInfo.getAppname());
            } else if (!"mod".equals(cachedInfo.getModName())) {
                TCAgent.onEvent(context, "全部应用-下载完成直接点击了安装按钮", appInfo.getAppname());
                EventBus.getDefault().postSticky(new NotifyAppInstallEvent(appInfo));//触发安装逻辑
            }

            if ("mod".equals(cachedInfo.getModName())) {
                // Mod records with list id 1, 2 or 3 that are finished install here. Any other mod
                // record opens the mod install screen with the APK info and URL.
                if (cachedInfo.getModListId() == 1 || cachedInfo.getModListId() == 2 || cachedInfo.getModListId() == 3) {
                    if (cachedInfo.getState() == TaskEntity.FINISH) {
                        if ("mod".equals(cachedInfo.getModName())) {
                            // With auto-resume set, installation is handed to EventBus through
                            // `installMod`; otherwise the APK is installed directly.
                            if (appInfo.isAutoResume()) {
                                //子游戏详情下载完成后回调installMod()方法
                                installMod(cachedInfo, context);
                            } else {
                                AppManage.getInstance().installApk(context, appInfo.getApksavedpath(), appInfo.getApppackagename(), appInfo.getDownloadUrl(), appInfo.getAppid());
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("apk_info", appInfo);
                        bundle.putString("apk_downloadurl", appInfo.getDownloadUrl());
                        ARouter.getInstance().build("/app/InstallModAppActivity").with(bundle).navigation();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apk_info", appInfo);
                    bundle.putString("apk_downloadurl", appInfo.getDownloadUrl());
                    ARouter.getInstance().build("/app/InstallModAppActivity").with(bundle).navigation();
                }
            } else {
                AppManage.getInstance().installApk(context, appInfo.getApksavedpath(), appInfo.getApppackagename(), appInfo.getDownloadUrl(), appInfo.getAppid());
            }
        } else {
            // With the file missing, the cached record gets app status 0 and state 8, is saved,
            // and a progress message is sent so listeners refresh before the toast.
            cachedInfo.setAppstatus(0);
            cachedInfo.setState(8);
            AppCache.updateAppStatus(cachedInfo);
            MessageManage manage = MessageManage.getInstance();
            manage.init(context);
            manage.sendMessage(MessageManage.MSG_PROGRESS, cachedInfo);
            BMToast.show(context, "文件不存在，请重新下载");
        }
    }

    /**
     * 子游戏详情安装Mod
     *
     * @param appInfo
     * @param context
     */
    public static void installMod(AppInfo appInfo, Context context) {
        // Posts a plain Message with what -1003 and the record as obj; only EventBus subscribers
        // taking Message receive it.
        Message message = new Message();
        message.what = -1003;
        message.obj = appInfo;
        EventBus.getDefault().post(message);
    }

    /**
     * Marks the record as mod if any tag's start way is "mod". It never clears an existing mark,
     * and it returns early on null or empty tags.
     */
    public static void isAppMOD(AppListInfo appListInfo, AppInfo appInfo) {
        if (appListInfo == null || appListInfo.getTagList() == null || appListInfo.getTagList().size() == 0) {
            return;
        }
        int len = appListInfo.getTagList().size();
        for (int i = 0; i < len; i++) {
            if ("mod".equals(appListInfo.getTagList().get(i).getStartWay())) {
                appInfo.setModName("mod");
                break;
            }
        }
    }
}

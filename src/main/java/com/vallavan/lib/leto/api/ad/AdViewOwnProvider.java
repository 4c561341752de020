/*
 * Shows a self-served ad image, turns a short tap on it into a click, and then follows the ad's
 * landing rules. Depending on the ad, that means opening a click intent or a browser, trying a
 * deep link, launching an installed app, or downloading an APK through DownloadManager and
 * installing it. Each lifecycle stage (expose, click, download start, downloaded, install start,
 * installed, deeplink, opened) sends its tracking URLs at most once per instance, guarded by a
 * boolean flag, after resolveTrackingUrl fills in platform macros from the touch coordinates
 * captured in showAd. Callers set the bean and config before showAd; completion is picked up by
 * broadcast receivers registered on the stored context, which unregisterReceivers removes.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.IAdListener;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.listener.IGlideLoadListener;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.GlideUtil;
import com.pelnefen.game.base.util.LocationUtil;
import com.pelnefen.game.base.util.MD5;
import com.pelnefen.game.base.util.ToastUtil;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

/**
 * Doubles as the AdDotCallback handed to AdDotReporter for exposure, click and deeplink reports;
 * the other report methods pass null instead.
 */
public class AdViewOwnProvider implements View.OnTouchListener, AdDotCallback {
    protected Context context = null;
    protected MgcAdBean adBean = null;
    private View adView = null;
    AdConfig adConfig;
    /**
     * One-shot guards for the report methods; nothing in this class resets them, so a reused
     * instance never re-sends a stage that already fired.
     */
    boolean clickReported = false;
    boolean exposeReported = false;
    boolean downloadStartReported = false;
    boolean downloadedReported = false;
    boolean installStartReported = false;
    boolean installedReported = false;
    boolean deeplinkReported = false;
    boolean openedReported = false;
    /**
     * Zero means no download started by this instance is in flight; set from
     * BaseAppUtil.downloadApk and put back to zero by the download receiver when its id's
     * completion broadcast arrives.
     */
    long downloadId;
    BroadcastReceiver downloadReceiver;
    BroadcastReceiver installReceiver;
    /**
     * Raw screen coordinates kept twice: the float copies feed the tap-distance check, the int
     * copies feed the tracking-URL macros.
     */
    float downRawX;
    float downRawY;
    float upRawX;
    float upRawY;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    /**
     * Receives an error code when installation is blocked by a missing install permission.
     */
    AdExtra installListener;
    /**
     * Ad view size read at the end of showAd; only replaceHongyiMacros uses it.
     */
    int width;
    int height;
    /**
     * When this is 4, download, install and open events are also forwarded to AdManager.
     */
    public int adType = 0;

    /**
     * This context is the one receivers are registered on and unregistered from, so it must
     * outlive any pending download or install.
     */
    public AdViewOwnProvider(Context context) {
        this.context = context;
    }

    public void setAdConfig(AdConfig adConfig){
        this.adConfig = adConfig;
    }

    public void setAdView(View view) {
        adView = view;
    }

    protected long downTime, upTime;
    boolean reservedFlagX, reservedFlagY, reservedFlagZ;

    /**
     * Returns without calling the listener when there is no bean or no picture URL; any exception
     * in setup is printed and swallowed.
     */
    public void showAd(final Context context, View view, final IAdListener listener) {
        try {
            adView = view;
            if (adBean == null || adBean.adPictureUrls == null
                    || adBean.adPictureUrls.size() == 0) return;
            LetoTrace.d("AdViewOwnProvder", "url:" + adBean.adPictureUrls);
            // The passed view must hold an ImageView with this id; otherwise the cast or the
            // listener call throws and is caught below, so no ad is shown.
            final ImageView imageView = (ImageView) view.findViewById(99980);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int actionMasked = event.getAction();
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    switch (actionMasked) {
                        // Only the down position and time are recorded here; the decision is made
                        // on the up event.
                        case MotionEvent.ACTION_DOWN: //第一个点被按下时触发该事件
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP: //第一个点抬起时触发该事件
                        {
                            upX = (int) event.getRawX();
                            upY = (int) event.getRawY();
                            upRawX = event.getRawX();
                            upRawY = event.getRawY();
                            upTime = System.currentTimeMillis();
                            LetoTrace.d("i", downRawX + ",,," + downRawY + ",,," + upRawX + ",,," + upRawY);
                            // Straight-line distance in raw pixels between down and up. Example:
                            // down (100,200), up (108,206) gives 10, a click; up (109,212) gives
                            // exactly 15, which is not below 15, so it counts as a swipe.
                            double distance = Math.sqrt((Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX)) +
                                    (Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY)));
                            LetoTrace.d("i", "x1 - x2>>>>>>" + distance);
                            if (distance < 15) {
                                // onClick fires on every qualifying tap, although reportClick
                                // sends its URLs only the first time.
                                if (null != listener) {
                                    listener.onClick((adBean != null) ? adBean.platform : "");
                                }
                                openClickUrl(context);
                                reportClick();
                            } else {
                                // A swipe's up event is consumed; a click falls through to return
                                // false.
                                return true;
                            }
                        }
                        break;
                    }
                    return false;
                }
            });
            // The context must be an Activity; any other kind throws a ClassCastException, which
            // the outer catch absorbs, and the image is never loaded.
            if (!((Activity) context).isDestroyed()) {
                GlideUtil.loadImageResource(context, adBean.adPictureUrls.get(0), new IGlideLoadListener() {
                    @Override
                    public void onResourceReady(Drawable resource2) {
                        imageView.setImageDrawable(resource2);
                        // onPresent is only called before the first exposure report; reportExpose
                        // keeps its own guard as well.
                        if (!exposeReported) {
                            if (null != listener) {
                                listener.onPresent((adBean != null) ? adBean.platform : "");
                            }
                        }
                        reportExpose();
                    }
                });
            }
            // Read synchronously, so these are 0 if the view has not been laid out yet, and the
            // size macros then carry zeros.
            width = view.getWidth();
            height = view.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends every URL in every list of the exposure map, then sets the flag even if the map was
     * empty. The dapp report methods, by contrast, only set their flag when they had URLs.
     */
    public void reportExpose() {
        if (adBean == null || exposeReported) return;
        Iterator<List<String>> iter = adBean.exposeReportUrls.values().iterator();
        while (iter.hasNext()) {
            List<String> value = iter.next();
            for (int i = 0; i < value.size(); i++) {
                AdDotReporter.report(resolveTrackingUrl(value.get(i)), this);
            }
        }
        exposeReported = true;
    }

    /**
     * Sends each click URL through macro resolution; like reportExpose, it marks the stage done
     * unconditionally after the loop.
     */
    public void reportClick() {
        if (adBean == null || clickReported) return;
        final List<String> clickReportUrls = adBean.clickReportUrls;
        for (int i = 0; i < clickReportUrls.size(); i++) {
            AdDotReporter.report(resolveTrackingUrl(clickReportUrls.get(i)), AdViewOwnProvider.this);
        }
        clickReported = true;
    }

    /**
     * Each macro is replaced only if present. Any throw in the outer block is swallowed, and the
     * URL keeps the replacements made before it.
     */
    public String replaceAdViewMacros(String url) {
        try {
            String uuid = null;
            // Absolute coordinates are sent as a URL-encoded UTF-8 JSON object of the raw screen
            // points from the last tap.
            if (url.contains("{ABSOLUTE_COORD}")) {
                JsonObject jsonObject = new JsonObject();
                int downX1 = downX;
                int downY1 = downY;
                int upX1 = upX;
                int upY1 = upY;
                jsonObject.addProperty("down_x", downX1);
                jsonObject.addProperty("down_y", downY1);
                jsonObject.addProperty("up_x", upX1);
                jsonObject.addProperty("up_y", upY1);
                url = url.replace("{ABSOLUTE_COORD}",
                        URLEncoder.encode(jsonObject.toString(), Charset.forName("UTF-8").name()));
            }

            // Coordinates scaled to per-mille of the ad's declared size, using integer division: a
            // down x of 540 with adBean.width 1080 gives 540*1000/1080 = 500. A zero width or
            // height throws and ends processing here.
            if (url.contains("{RELATIVE_COORD}")) {
                int downX1 = downX;
                int downY1 = downY;
                int upX1 = upX;
                int upY1 = upY;
                int width = adBean.width;
                int height = adBean.height;
                int relative_down_x = downX1 * 1000 / width;
                int relative_down_y = downY1 * 1000 / height;
                int relative_up_x = upX1 * 1000 / width;
                int relative_up_y = upY1 * 1000 / height;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("down_x", relative_down_x);
                jsonObject.addProperty("down_y", relative_down_y);
                jsonObject.addProperty("up_x", relative_up_x);
                jsonObject.addProperty("up_y", relative_up_y);
                url = url.replace("{RELATIVE_COORD}", URLEncoder.encode(jsonObject.toString(), Charset.forName("UTF-8").name()));
            }


            // Filled with the value DeviceInfo.getIMEI returns.
            if (url.contains("{UUID}")) {
                uuid = DeviceInfo.getIMEI(context);
                url = url.replace("{UUID}", uuid);
            }

            // The position string is split on a comma as longitude first, latitude second. The
            // longitude macro is only replaced when the latitude macro is present, and a failure
            // here is caught locally so earlier replacements survive.
            if (url.contains("{LATITUDE}")) {
                try {
                    String position = LocationUtil.getLngAndLat(context);
                    String lnaAndLat[] = position.split(",");
                    url = url.replace("{LATITUDE}", lnaAndLat[1]);
                    url = url.replace("{LONGITUDE}", lnaAndLat[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Throwable e) {
        }
        return url;
    }

    /**
     * Plain decimal substitution; width and height come from the view size captured in showAd, not
     * from the bean.
     */
    public String replaceHongyiMacros(String url) {
        return url.replace("__DOWN_X__", downX + "")
                .replace("__DOWN_Y__", downY + "")
                .replace("__UP_X__", upX + "")
                .replace("__UP_Y__", upY + "")
                .replace("__WIDTH__", width + "")
                .replace("__HEIGHT__", height + "");
    }

    /**
     * Only the four tap coordinates are substituted; no size macros exist for this platform.
     */
    public String replaceJuliangMacros(String url) {
        return url.replace("IT_CLK_PNT_DOWN_X", downX + "")
                .replace("IT_CLK_PNT_DOWN_Y", downY + "")
                .replace("IT_CLK_PNT_UP_X", upX + "")
                .replace("IT_CLK_PNT_UP_Y", upY + "");
    }

    /**
     * With no config, or with a platform key other than the three handled, URLs are sent exactly
     * as given.
     */
    public String resolveTrackingUrl(String url) {
        if (adConfig == null) {
            return url;
        }
        switch (adConfig.getPlatform()) {
            case "adview":
                return replaceAdViewMacros(url);
            case "hongyiapi":
                return replaceHongyiMacros(url);
            case "juliangapi":
                return replaceJuliangMacros(url);
            default:
                return url;

        }
    }

    /**
     * A non-empty clickUrl takes precedence and ends the method, so adActionType is only consulted
     * when clickUrl is empty.
     */
    public void openClickUrl(Context ctx) {
        if (adBean == null) return;
        //点击事件原生双链路逻辑（非deeplink）
        if (!TextUtils.isEmpty(adBean.clickUrl)) {
            try {
                // The click URL is parsed as an intent URI, then forced to BROWSABLE with
                // component and selector cleared, so only activities that accept browsable
                // implicit intents can receive it.
                Intent intent1 = Intent.parseUri(adBean.clickUrl, 0);
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                intent1.setComponent(null);
                intent1.setSelector(null);
                if (intent1.resolveActivity(ctx.getPackageManager()) != null) {
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent1);
                } else {
                    // When nothing handles the intent URI, alternateClickUrl is opened with
                    // ACTION_VIEW. If that does not resolve either, the tap has no visible effect;
                    // parse and launch errors are swallowed.
                    Uri browserUri = Uri.parse(adBean.alternateClickUrl);
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);
                    PackageManager packageManager1 = ctx.getPackageManager();
                    if (browserIntent.resolveActivity(packageManager1) != null) {
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(browserIntent);
                    }
                }

            } catch (Exception ex) {

            }
            return;
        }

        // Action type 2 goes to the deeplink/download path; every other value just opens
        // alternateClickUrl.
        if (adBean.adActionType == 2) {
            handleDeeplink(ctx);//点击事件固定deeplink逻辑
        } else {
            Uri browserUri = Uri.parse(adBean.alternateClickUrl);
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);
            PackageManager packageManager1 = ctx.getPackageManager();
            if (browserIntent.resolveActivity(packageManager1) != null) {
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(browserIntent);
            }
        }
    }

    //安装
    public void installDownloadedApk(final Context ctx, final int type) {
        try {
            // Looks for the APK under the app's external Downloads directory, named by the MD5 of
            // alternateClickUrl plus ".apk", the same name downloadAndInstall uses. Unlike that
            // method, this one checks neither the file size nor the install permission.
            if (adBean == null || TextUtils.isEmpty(adBean.alternateClickUrl)) return;
            String apkMd5 = MD5.md5(adBean.alternateClickUrl);
            String fileName = apkMd5 + ".apk";
            File apkFile = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (apkFile.exists()) {
                reportInstallStart();
                BaseAppUtil.installApk(ctx, apkFile);
                registerInstallReceiver(adBean.dappPkgName);
            } else {
                LetoTrace.d("AdViewOwnProvder", " apk file is not exist: " + apkFile.getAbsolutePath());
            }
        } catch (Throwable e) {
        }
    }

    //处理deeplink逻辑，先判断是否安装，如安装直接拉起，并上报deeplink逻辑，如没安装，走下载逻辑
    public void handleDeeplink(Context ctx) {
        // Assumes adBean is non-null; openClickUrl checks that first. The deep link is launched
        // only when it resolves and BaseAppUtil.hasDeepLink agrees; every other case falls back to
        // openOrDownloadApp.
        if (!TextUtils.isEmpty(adBean.deeplinkUrl)) {
            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adBean.deeplinkUrl));//deeplink唤起意图
            if (deeplinkIntent.resolveActivity(ctx.getPackageManager()) != null) {//确保intent存在
                if (BaseAppUtil.hasDeepLink(ctx, deeplinkIntent)) {
                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(deeplinkIntent);
                    reportDeeplinkOpen();
                } else {
                    openOrDownloadApp(ctx);
                }
            } else {
                openOrDownloadApp(ctx);
            }
        } else {//无deeplink链接
            openOrDownloadApp(ctx);
        }
    }

    public void openOrDownloadApp(Context ctx) {
        // With a package name, an installed app is launched and reported as opened; without one,
        // installation can't be checked, so the download path is taken. Both use type 0.
        if (!TextUtils.isEmpty(adBean.dappPkgName)) {
            if (!BaseAppUtil.isInstallApp(ctx, adBean.dappPkgName)) {//应用没安装，走下载安装逻辑
                downloadAndInstall(ctx, 0);
            } else {//已安装直接点亮
                BaseAppUtil.openAppByPackageName(ctx, adBean.dappPkgName);
                reportAppOpened();
            }
        } else {
            downloadAndInstall(ctx, 0);
        }
    }

    /**
     * Needs a context, a bean and an alternateClickUrl; without them it does nothing. The file
     * name is derived from alternateClickUrl, so repeated calls for the same ad look at the same
     * file.
     */
    public void downloadAndInstall(final Context ctx, final int type) {
        if (ctx == null) return;
        if (adBean == null || TextUtils.isEmpty(adBean.alternateClickUrl)) return;
        String apkMd5 = MD5.md5(adBean.alternateClickUrl);
        String fileName = apkMd5 + ".apk";

        // Both branches below share the same file logic. The one without a package name chooses
        // its permission error code by type; the one with a package name also skips everything
        // when the app is already installed.
        if (TextUtils.isEmpty(adBean.dappPkgName)) {
            //没有pkgName时，无法判定App是否安装，走下载逻辑，如文件存在直接走安装
            File apkFile = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (apkFile.exists()) {
                // A file only counts as fully downloaded when its length equals dappSize exactly;
                // a partial or differently sized file goes to the download branch.
                if (adBean.dappSize == apkFile.length()) {//已下载,获取安装权限并安装
                    // From Android O on, installing needs the unknown-sources permission; without
                    // it the user is told and the listener gets an error code. The code is 0x60
                    // unless type is 0x05 or 0x0B, which gives 0x50; for example, type 0 yields
                    // 0x60.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canRequestInstall(ctx)) {
                        ToastUtil.s(ctx, "请开启安装应用权限");
                        int errCode = 0x60;
                        if (type == 0x05 || type == 0x0B) {
                            errCode = 0x50;
                        }
                        if (null != installListener) {
                            installListener.onError(errCode);
                        }
                        return;
                    }
                    reportInstallStart();
                    BaseAppUtil.installApk(ctx, apkFile);
                    registerInstallReceiver(adBean.dappPkgName);
                } else {//未下载或者下载中
                    // A nonzero downloadId means a download from this instance hasn't finished, so
                    // repeat taps are ignored instead of queuing a second download.
                    if (downloadId == 0) {//未下载，触发下载；下载中则忽略本次点击
                        // The id is stored before the receiver is registered, so the receiver can
                        // match the completion broadcast against the field.
                        downloadId = BaseAppUtil.downloadApk(ctx, adBean.alternateClickUrl, adBean.dappName, fileName);
                        reportDownloadStart();
                        registerDownloadReceiver(downloadId, fileName, adBean.dappPkgName, type);
                    }
                }
            } else if (downloadId == 0) {//未下载，触发下载；下载中则忽略本次点击
                downloadId = BaseAppUtil.downloadApk(ctx, adBean.alternateClickUrl, adBean.dappName, fileName);
                reportDownloadStart();
                registerDownloadReceiver(downloadId, fileName, adBean.dappPkgName, type);
            }
        } else if (!BaseAppUtil.isInstallApp(ctx, adBean.dappPkgName)) {//应用没安装，走下载安装逻辑
            File apkFile = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (apkFile.exists()) {
                if (adBean.dappSize == apkFile.length()) {//已下载,获取安装权限并安装
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canRequestInstall(ctx)) {
                        ToastUtil.s(ctx, "请开启安装应用权限");
                        if (null != installListener) {
                            installListener.onError(0x60);
                        }
                        return;
                    }
                    reportInstallStart();
                    BaseAppUtil.installApk(ctx, apkFile);
                    registerInstallReceiver(adBean.dappPkgName);
                } else {//未下载或者下载中
                    if (downloadId == 0) {//未下载，触发下载；下载中则忽略本次点击
                        downloadId = BaseAppUtil.downloadApk(ctx, adBean.alternateClickUrl, adBean.dappName, fileName);
                        reportDownloadStart();
                        registerDownloadReceiver(downloadId, fileName, adBean.dappPkgName, type);
                    }
                }
            } else if (downloadId == 0) {//未下载，触发下载；下载中则忽略本次点击
                downloadId = BaseAppUtil.downloadApk(ctx, adBean.alternateClickUrl, adBean.dappName, fileName);
                reportDownloadStart();
                registerDownloadReceiver(downloadId, fileName, adBean.dappPkgName, type);
            }
        } else {//已安装直接点亮
            BaseAppUtil.openAppByPackageName(ctx, adBean.dappPkgName);
            reportAppOpened();
        }
    }

    /**
     * The provider's own touch callback consumes nothing; tap handling is done by the listener set
     * on the image in showAd.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }


    public void setAdBean(MgcAdBean bean) {
        adBean = bean;
    }


    @Override
    public void onDetached() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Sends the downloaded URLs once, without a dot callback. The flag is only set when URLs
     * exist, so with an empty list later calls keep reaching the AdManager hook.
     */
    public void reportDownloaded(String packagePath) {
        if (downloadedReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappDownloadedReportUrls != null && adBean.dappDownloadedReportUrls.size() > 0) {
                for (String url : adBean.dappDownloadedReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), null);
                }
                downloadedReported = true;
            }
        }
        // For ad type 4, AdManager also learns the local APK path.
        if (adType == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().onApkDownloaded(context, packagePath);
        }
    }
    /**
     * Same once-only pattern for the download-start stage, with its own AdManager hook for ad type
     * 4.
     */
    public void reportDownloadStart() {
        if (downloadStartReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappStartDownloadReportUrls != null && adBean.dappStartDownloadReportUrls.size() > 0) {
                for (String url : adBean.dappStartDownloadReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), null);
                }
                downloadStartReported = true;
            }
        }
        if (adType == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().onApkDownloadStart(context);
        }
    }

    /**
     * Same once-only pattern for the app-opened stage, called after launching an installed app.
     */
    public void reportAppOpened() {
        if (openedReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappOpenedReportUrls != null && adBean.dappOpenedReportUrls.size() > 0) {
                for (String url : adBean.dappOpenedReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), null);
                }
                openedReported = true;
            }
        }
        if (adType == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().onAppOpened(context);
        }
    }

    /**
     * Install-start has tracking URLs only; no AdManager hook is called.
     */
    public void reportInstallStart() {
        if (installStartReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappStartInstallReportUrls != null && adBean.dappStartInstallReportUrls.size() > 0) {
                for (String url : adBean.dappStartInstallReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), null);
                }
                installStartReported = true;
            }
        }

    }

    //apk安装后上报安装
    public void reportInstalled() {
        // Triggered by the install receiver; for ad type 4 it also notifies AdManager while the
        // flag is still unset.
        if (installedReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappInstalledReportUrls != null && adBean.dappInstalledReportUrls.size() > 0) {
                for (String url : adBean.dappInstalledReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), null);
                }
                installedReported = true;
            }
        }
        if (adType == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().onApkInstalled(context);
        }
    }

    //deeplink成功上报
    public void reportDeeplinkOpen() {
        // Logged before the guard, so repeated calls still log; only this report and expose/click
        // pass this instance as the dot callback.
        LetoTrace.d("AdViewOwnProvder", "sendDeeplinkOpenDot");
        if (deeplinkReported) {
            return;
        }
        if (adBean != null) {
            if (adBean.dappDeepLinkReportUrls != null && adBean.dappDeepLinkReportUrls.size() > 0) {
                for (String url : adBean.dappDeepLinkReportUrls) {
                    AdDotReporter.report(resolveTrackingUrl(url), this);
                }
                deeplinkReported = true;
            }
        }
    }

    /**
     * Errors from unregistering a receiver that already removed itself are swallowed. The fields
     * keep their old references.
     */
    public void unregisterReceivers() {
        try {
            if (downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
            }
            if (installReceiver != null) {
                context.unregisterReceiver(installReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Listens for every DownloadManager completion broadcast on the stored context.
     */
    public void registerDownloadReceiver(final long downloadId, final String fileName, final String packageName, final int type) {
        final IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            public void onReceive(final android.content.Context context, Intent intent) {
                try {
                    // The receiver removes itself on the first completion broadcast it receives,
                    // before the id is compared, so a broadcast for another download also ends
                    // listening.
                    AdViewOwnProvider.this.context.unregisterReceiver(downloadReceiver);
                } catch (Throwable e) {
                }
                try {

                    // Compared against the field rather than the parameter. Resetting the field to
                    // zero lets a later tap start a new download.
                    long _downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                    if (_downloadId == AdViewOwnProvider.this.downloadId) {
                        AdViewOwnProvider.this.downloadId = 0;
                        //下载完成，立即安装
                        String packagePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                                .append(File.separator)
                                .append(Environment.DIRECTORY_DOWNLOADS)
                                .append(File.separator)
                                .append(fileName).toString();

                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int reason = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_REASON));
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                String filename = cursor
                                        .getString(cursor
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                // Above API 23 the path comes from COLUMN_LOCAL_URI; on older
                                // releases it comes from COLUMN_LOCAL_FILENAME.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    if (filename != null) {
                                        packagePath = Uri.parse(filename).getPath();
                                    }
                                } else {
                                    packagePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                }
                            }
                        }
                        File apkFile = new File(packagePath);
                        // A missing file, for example after a failed download, ends handling
                        // silently without any downloaded report.
                        if (apkFile.exists()) {
                            reportDownloaded(packagePath);
                            // Same permission gate and error-code choice by type as in
                            // downloadAndInstall, applied after the downloaded report has already
                            // been sent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canRequestInstall(context)) {
                                ToastUtil.s(context, "请开启安装应用权限");
                                int errCode = 0x60;
                                if (type == 0x05 || type == 0x0B) {
                                    errCode = 0x50;
                                }
                                if (null != installListener) {
                                    installListener.onError(errCode);
                                }
                                return;
                            }
                            reportInstallStart();
                            BaseAppUtil.installApk(AdViewOwnProvider.this.context, apkFile);
                            registerInstallReceiver(packageName);
                        }
                    }
                } catch (Throwable e2) {
                }
            }
        };
        try {
            context.registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Package broadcasts are only delivered when the filter declares the "package" data scheme.
     * Any earlier install receiver is removed first, so only one is active at a time.
     */
    public void registerInstallReceiver(final String packageName) {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_PACKAGE_ADDED);
        intent.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intent.addDataScheme("package");
        if (installReceiver != null) {
            try {
                context.unregisterReceiver(installReceiver);
            } catch (Throwable e) {
            }
        }
        installReceiver = new BroadcastReceiver() {
            public void onReceive(final android.content.Context context, Intent intent) {
                Uri data = intent.getData();
                // With a package name, only that package's added or replaced event is accepted;
                // with an empty name, the first package event of any app is taken.
                if (!TextUtils.isEmpty(packageName) && (data == null || !packageName.equals(data.getSchemeSpecificPart()))) {
                    return;
                }
                try {
                    AdViewOwnProvider.this.context.unregisterReceiver(installReceiver);
                } catch (Throwable e) {
                }
                // Reports installation and then tries to launch the package; failures are
                // swallowed.
                try {
                    reportInstalled();
                    BaseAppUtil.openAppByPackageName(AdViewOwnProvider.this.context, packageName);
                } catch (Throwable e2) {
                }
            }
        };
        try {
            context.registerReceiver(installReceiver, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Only valid from Android O, as callers check; a null context yields false.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean canRequestInstall(Context mContext) {
        if (mContext == null) {
            return false;
        }
        return mContext.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Install listener that receives the permission error codes chosen in downloadAndInstall and
     * in the download receiver.
     */
    public void setInstallListener(AdExtra installListener) {
        this.installListener = installListener;
    }
}

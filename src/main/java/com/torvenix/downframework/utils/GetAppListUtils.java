/*
 * Scans installed packages through PackageManager and either joins the labels of kept apps into
 * one comma-separated string or records each kept app's package name, version and signature digest
 * in the shared packageMd5 map. Both scans skip this app itself, system apps other than two fixed
 * package names, and packages with no source directory. modGetMD5 fills the same map on an io
 * thread from APK files under the app's data directory and marks those entries as mod. The
 * installUpdate overloads and setNewUpdataStatus set an AppInfo's status fields and push some
 * changes to AppCache.
 */
package com.torvenix.downframework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.pellanix.basecommonlib.download.AppListInfo;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GetAppListUtils {
    /**
     * Algorithm name handed to MessageDigest.getInstance; its value is MD5, so each fingerprint is
     * 16 digest bytes written as 32 hex characters.
     */
    public static final String SHA1 = "MD5";

    //快速检索包名 外部可以传递入参  在根据包名检索
    public static ConcurrentHashMap<String, AppInfo> packageMd5 = new ConcurrentHashMap<>();

    //获取所有应用名称，以逗号分隔
    public static String  convertPackageInfoToAppData(Context context) {
        // Each kept label is appended with a trailing comma; for two kept apps labelled A and B
        // the string grows to "A,B," before the final trim.
        String appinfos = "";

        //context.getPackageManager() 用于返回一个包管理器对象，用于查找各种包安装的各种信息
        //getInstalledPackages() 返回此包管理器的数据库中已安装的包的列表
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);

        //可以通过PackageManager根据一个包的名字，获得该包的名字、图标等信息的类。
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo packageInfo : packageInfos) {
            //自身应用，不检测
            if (context.getApplicationInfo().packageName.equals(packageInfo.packageName)) {
                continue;
            }
            //系统应用，不检测，但是系统保护的不算在内
            if (isSystemApplication(packageInfo)) {
                continue;
            }
            // Prefers publicSourceDir and falls back to sourceDir; a package where both are null
            // is left out.
            String publicSourceDir = packageInfo.applicationInfo.publicSourceDir != null
                    ? packageInfo.applicationInfo.publicSourceDir : packageInfo.applicationInfo.sourceDir;
            if (publicSourceDir == null){
                continue;
            }
            appinfos += packageInfo.applicationInfo.loadLabel(packageManager).toString() + ",";
        }
        // Drops the last comma, so "A,B," becomes "A,B"; when no package qualifies the result is
        // the empty string.
        if (appinfos.length() > 0){
            appinfos = appinfos.substring(0, appinfos.length() - 1);
        }
        return appinfos;
    }

    /**
     * True only when FLAG_SYSTEM is set and the package is not one of the two names in
     * isGmsFamilyPackage, so those two stay in both scans.
     */
    private static boolean isSystemApplication(PackageInfo packageInfo) {
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !isGmsFamilyPackage(packageInfo.packageName));
    }

    /**
     * Exact, case-sensitive match against two fixed package names; packageName must not be null,
     * since equals is called on it.
     */
    public static boolean isGmsFamilyPackage(String packageName) {
        return packageName.equals("com.android.vending") || packageName.equals("com.google.android.gms");
    }



    /**
     * If the package named by appData is installed, or modUpdate is true, status becomes 2 when
     * the mod list id is 0, and modUpdate also sets the mod name and auto-resume. Otherwise a
     * status of 2 is reset to 0. Then, if DownUtil still reports a finished download but the saved
     * APK file is gone, state becomes 8. AppCache is written only in that case, and only if it
     * already holds this app id.
     */
    public static void installUpdate(Context context, AppInfo appInfo, AppListInfo appData, boolean modUpdate) {
        if(AppUtil.isInstalled(context, appData.getPackageName()) || modUpdate){
            if(modUpdate) {
                appInfo.setModName("mod");
                appInfo.setAutoResume(true);
            }
            if (appInfo.getModListId()==0L){
                appInfo.setAppstatus(2);
            }
        } else{
            if (appInfo.getAppstatus() == 2){
                appInfo.setAppstatus(0);
                if (DownUtil.isDownloaded(appInfo.getState(),appInfo.getAppstatus())){
                    if (!FileUtil.exists(appInfo.getApksavedpath())){
                        appInfo.setAppstatus(0);
                        appInfo.setState(8);
                        if (AppCache.isContainId(appInfo.getAppid())){
                            AppCache.updateAppStatus(appInfo);
                        }
                    }
                }
            }
        }


    }


    /**
     * Same rules as the overload above, but the installed check uses the AppInfo's own package
     * name.
     */
    public static void installUpdate(Context context, AppInfo appInfo, boolean modUpdate) {
            if(AppUtil.isInstalled(context, appInfo.getApppackagename()) || modUpdate){
                if(modUpdate) {
                    appInfo.setModName("mod");
                    appInfo.setAutoResume(true);
                }
                if (appInfo.getModListId()==0L){
                    appInfo.setAppstatus(2);
                }
            } else{
                if (appInfo.getAppstatus() == 2){
                    appInfo.setAppstatus(0);
                    if (DownUtil.isDownloaded(appInfo.getState(),appInfo.getAppstatus())){
                        if (!FileUtil.exists(appInfo.getApksavedpath())){
                            appInfo.setAppstatus(0);
                            appInfo.setState(8);
                            if (AppCache.isContainId(appInfo.getAppid())){
                                AppCache.updateAppStatus(appInfo);
                            }
                        }
                    }
                }
            }

    }
    /**
     * 快速获取调起的app信息，该方法不收集具体的app详细信息，只是收集包名和MD5，是一种加快app信息获取的手段
     * @param context
     */
    public static void convertPackageInfoToAppDataDown(Context context) {
        //context.getPackageManager() 用于返回一个包管理器对象，用于查找各种包安装的各种信息
        //getInstalledPackages() 返回此包管理器的数据库中已安装的包的列表
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packageInfos) {
            //自身应用，不检测
            if (context.getApplicationInfo().packageName.equals(packageInfo.packageName)) {
                continue;
            }
            //系统应用，不检测，但是系统保护的不算在内
            if (isSystemApplication(packageInfo)) {
                continue;
            }
            String publicSourceDir = packageInfo.applicationInfo.publicSourceDir != null
                    ? packageInfo.applicationInfo.publicSourceDir : packageInfo.applicationInfo.sourceDir;
            if (publicSourceDir == null) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.setApppackagename(packageInfo.packageName);
            // Digest of the first signature, or an empty string when the package carries none.
            String signMd5 = getSingInfo(packageInfo);
            appInfo.setAppMd5(signMd5);
            appInfo.setVersion(packageInfo.versionName);
            appInfo.setVersioncode(packageInfo.versionCode);
            // The first entry recorded for a package wins, so a rescan keeps existing entries,
            // including those put by modGetMD5.
            if (!packageMd5.containsKey(packageInfo.packageName)) {
                packageMd5.put(packageInfo.packageName, appInfo);
            }
        }
    }
    /**
     * The argument goes to getPackageArchiveInfo, which parses an APK file at that path rather
     * than looking up an installed package; it returns null when the file can't be parsed.
     */
    public static PackageInfo queryAppInfoByName(Context context, String packname) {
        return context.getPackageManager().getPackageArchiveInfo(packname, PackageManager.GET_SIGNATURES);
    }

    /**
     * Records the mod list id and the listing's version, sets state 7, status 3 and progress 0,
     * then writes the AppInfo to AppCache.
     */
    public static void setNewUpdataStatus(AppInfo appInfo, int modId, AppListInfo appListInfo) {
        appInfo.setModListId(modId);
        appInfo.setVersion(appListInfo.getVersion());
        appInfo.setState(7);
        appInfo.setAppstatus(3);
        appInfo.setProgress(0);
        AppCache.updateAppStatus(appInfo);
    }



    /**
     * 获取应用签名信息
     */
    public static String getSingInfo(Context context, String pkgName, String type) {
        // Null when the archive at pkgName can't be read, has no signatures, or type differs from
        // the value of SHA1; otherwise the break means only the first signature is digested.
        String result = null;
        Signature[] signatures = getSignatures(context, pkgName);
        if (signatures == null || signatures.length == 0) {
            return result;
        }

        for(Signature sign : signatures){
           if(SHA1.equals(type)){
                result = getSignatureString(sign, SHA1);
                break;
           }
        }
        return result;
    }
    /**获取应用签名*/
    public static String getSingInfo(PackageInfo packageInfo) {
        // Returns an empty string, never null, when there is no PackageInfo or no signatures.
        if (packageInfo == null) {
            return "";
        }

        Signature[] signatures = packageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        } else if (signatures.length > 0) {
            return getSignatureString(signatures[0], SHA1);
        }
        return "";
    }


    /**获取应用签名*/
    public static Signature[] getSignatures(Context context, String packName) {
        PackageInfo packageInfo = queryAppInfoByName(context, packName);
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.signatures;
    }

    /**获取应用签名*/
    public static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        // Returned as is when MessageDigest does not know the algorithm name.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing 0x100 forces three hex digits and substring(1, 3) drops the leading
                    // 1, giving two zero-padded digits per byte; e.g. byte 0x0A becomes 0x10A,
                    // "10a", then "0a".
                    sb.append( Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }
    public static void modGetMD5(List<String> strings, Context c) {
        // With a null context nothing is scheduled and the map is left unchanged.
        if (c==null){
            return;
        }

        // The list is read later on an io thread, so the caller should not change it after this
        // call.
        Flowable.just(strings)
                .map(new Function<List<String>, Object>() {
                    @Override
                    public Object apply(List<String> strings) throws Exception {
                        int el = strings.size();
                        for (int i = 0; i < el; i++) {
                            String s = strings.get(i);
                            // Each name is a directory under the parent of the cache dir, at
                            // shahe/data/app/<name>/base.apk; names whose APK can't be parsed are
                            // skipped.
                            String appPath = c.getCacheDir().getParent() + "/shahe/data/app/" + s + "/base.apk";
                            PackageInfo pi = queryAppInfoByName(c,appPath);
                            if (pi!=null){
                                String md5 = getSingInfo(pi);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setApppackagename(pi.packageName);
                                appInfo.setAppMd5(md5);
                                appInfo.setVersion(pi.versionName);
                                appInfo.setVersioncode(pi.versionCode);
                                appInfo.setModName("mod");
                                appInfo.setAutoResume(true);
                                // This put overwrites, so these mod entries replace any earlier
                                // entry for the same package.
                                packageMd5.put(pi.packageName,appInfo);
                            }
                        }
                        // The value is unused; a non-null string is returned because RxJava 2 does
                        // not let map yield null.
                        return "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MySubscriber());

    }


}

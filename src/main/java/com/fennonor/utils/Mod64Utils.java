package com.fennonor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.fennonor.aidl.IMainAppService;
import com.fennonor.aidl.IResultListener;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.pellanix.basecommonlib.utils.BMToast;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 64-bit games run in a separate 64-bit MOD manager app. This class tells 64-bit phones and
 * packages apart, checks that the manager is installed and new enough, binds its service
 * ({@link IMainAppService}) and keeps the callback that passes its answers on to the plug-in.
 */
public class Mod64Utils {

    /** Package of the 64-bit MOD manager and the action of its service. */
    public static final String MOD64_PACKAGE = "com.torvenix.motifier.mod64";
    public static final String MOD64_SERVICE_ACTION = MOD64_PACKAGE + ".MainAppService";
    /** Oldest manager version that still works with this app; older ones must be updated. */
    public static final int MOD64_MIN_VERSION_CODE = 2;

    /** The bound manager service; null while not connected. */
    public static IMainAppService mIMainAppService;
    /** Callback handed to the manager; its answers go to the plug-in's listener. */
    public static IResultListener mod64ResultList;

    /**
     * Set from the start of a bind until emptyService; while it is set, start64OnePixelActivity
     * does not bind again.
     */
    private static ServiceConnection connection;

    public static IMainAppService getRemoteService() {
        return mIMainAppService;
    }

    /** Forgets the manager service (after it was disconnected). */
    public static void emptyService() {
        // Clears the fields only; the connection is not unbound.
        mIMainAppService = null;
        connection = null;
    }

    /**
     * The plug-in's listener (PluginModifierService.mod64Resluttener), read by name because the
     * plug-in service is built apart from this class.
     */
    private static IResultListener pluginListener() {
        // Looked up on every answer, so whichever listener is in place at that moment is used.
        // When the class or field is missing, null comes back and the answer is dropped.
        try {
            return (IResultListener) Class.forName("com.fennonor.aidl.PluginModifierService")
                    .getField("mod64Resluttener").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Creates the callback that forwards the manager's answers to the plug-in's listener. */
    public static void setMod64ResultList() {
        // Each call makes a new callback. Callers create it only when it is null, so the manager
        // keeps getting the same one.
        mod64ResultList = new IResultListener.Stub() {
            @Override
            public void netDataCallBack(String type, String content) throws RemoteException {
                IResultListener target = pluginListener();
                if (target != null) {
                    target.netDataCallBack(type, content);
                }
            }

            @Override
            public void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException {
                IResultListener target = pluginListener();
                if (target != null) {
                    target.onMyCloudFile(list);
                }
            }

            @Override
            public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) throws RemoteException {
                IResultListener target = pluginListener();
                if (target != null) {
                    target.onPlayerCloudFile(list, ftype);
                }
            }
        };
    }

    /** True on a phone that runs 64-bit code. */
    public static boolean is64PhoneAbi(Context context) {
        // Depends only on Build.SUPPORTED_64_BIT_ABIS.
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** True when the APK carries 64-bit native libraries (lib/arm64-v8a or lib/x86_64). */
    public static boolean is64ApkAbi(String apkPath) {
        if (apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // One entry under a 64-bit lib directory is enough. An APK with no native
                // libraries counts as not 64-bit.
                if (name.startsWith("lib/arm64-v8a/") || name.startsWith("lib/x86_64/")) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An unreadable APK counts as not 64-bit.
            e.printStackTrace();
        }
        return false;
    }

    /** True when the game's APK in the MOD environment is a 64-bit one. */
    public static boolean checkAppInfo64(String packageName) {
        // Needs MODInstalledAppUtils.getModApps to have run; before that every game counts as not
        // 64-bit.
        if (packageName == null || MODInstalledAppUtils.mLists == null) {
            return false;
        }
        // Same directory as MODInstalledAppUtils.appDir.
        File appDir = new File(com.pellanix.basecommonlib.BmConstants.APPLICATION.getCacheDir().getParent(), "shahe/data/app");
        for (String dir : MODInstalledAppUtils.mLists) {
            // Same name rule as isAppInstalled; only the first matching directory's base.apk is
            // read.
            if (dir.equals(packageName) || dir.startsWith(packageName + "-")) {
                return is64ApkAbi(new File(new File(appDir, dir), "base.apk").getPath());
            }
        }
        return false;
    }

    /** True when the 32-bit copy of a 64-bit game is in the MOD environment. */
    public static boolean checkApp64Installed(String packageName) {
        return MODInstalledAppUtils.isAppInstalled(packageName);
    }

    private static PackageInfo managerInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(MOD64_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when the 64-bit MOD manager is installed. */
    public static boolean checkAppInstalled(Context context) {
        return managerInfo(context) != null;
    }

    /** True when the installed manager is too old and must be updated first. */
    public static boolean isUpdateForce(Context context) {
        PackageInfo info = managerInfo(context);
        // A missing manager is not "too old"; checkAppInstalled covers that case.
        return info != null && info.versionCode < MOD64_MIN_VERSION_CODE;
    }

    /** Asks the user to install or update the manager; "later" runs onCancel when given. */
    public static void bmVirtualUpdate(Activity activity, Runnable onCancel, boolean force) {
        // When forced, back cannot dismiss the dialog; "later" still closes it and runs onCancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(force ? "64位游戏需要更新MOD64位管理器后才能使用" : "建议更新MOD64位管理器")
                .setCancelable(!force)
                .setPositiveButton("去更新", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MOD64_PACKAGE)));
                    } catch (ActivityNotFoundException e) {
                        BMToast.show(activity, "未找到应用市场");
                    }
                })
                .setNegativeButton("稍后", (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                });
        builder.show();
    }

    /** Wakes the manager and binds its service; {@link #getRemoteService()} is set once it connects. */
    public static void start64OnePixelActivity(Context context) {
        // Skips when a bind was already made or the manager is not installed.
        if (connection != null || !checkAppInstalled(context)) {
            return;
        }
        Intent intent = new Intent(MOD64_SERVICE_ACTION);
        intent.setPackage(MOD64_PACKAGE);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mIMainAppService = IMainAppService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // connection stays set, so no new bind happens until emptyService is called.
                mIMainAppService = null;
            }
        };
        // The application context keeps the binding past the calling activity. A failed bind
        // clears connection so a later call can try again.
        if (!context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
        }
    }

    /** Tells the user the manager needs the storage permission and opens its settings page. */
    public static void showDialogRequestPermissions(Activity activity, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage("MOD64位管理器需要存储权限才能读写游戏存档，请前往设置开启")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + MOD64_PACKAGE));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        BMToast.show(activity, "无法打开设置");
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
    }

    /** True when the local archive exists; otherwise tells the user there is nothing to upload. */
    public static boolean checkCloudFileExit(Context context, String path) {
        // A null path counts as no archive.
        if (path != null && new File(path).exists()) {
            return true;
        }
        BMToast.show(context, context.getString(com.torvenix.pellanix.mgame.R.string.no_archive_upload_hint));
        return false;
    }
}

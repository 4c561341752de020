/*
 * Activity with no UI. Given an AppInfo, it saves the app id in preferences, starts an
 * asynchronous cloud-info request and asks the native engine to launch the package, then finishes
 * in every case. The cloud request outlives the activity and writes its answer to the static
 * entity and SUPPORTFLAG. Those two fields therefore describe the last app started and may change
 * some time after onCreate returns.
 */
package com.fennonor.home.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bamen.jni.NativeCtrl;
import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.fennonor.utils.Mod64Utils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.pellanix.mvp.model.CloudFileListModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * MOD应用启动页：记下 intent 中 apk_info 指定应用的 id 与云存档设置，经MOD引擎启动该已安装应用（引擎不可用时说明无法启动），随即关闭。
 */
public class ShaheAppStartActivity extends Activity {

    /** Cloud-save settings of the MOD app last started, read by the MOD plug-in service; null when none. */
    public static CloudEntity entity;
    /** 1 when that app supports cloud saves. */
    public static int SUPPORTFLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra just closes the activity.
        AppInfo appInfo = getIntent() == null ? null : (AppInfo) getIntent().getSerializableExtra("apk_info");
        if (appInfo != null) {
            // 插件的加速记录按此 appId 上报
            DataPreferencesUtil.putString("shaheAppId", String.valueOf(appInfo.getAppid()));
            requestCloudInfo(appInfo);
            // finish runs whatever this returns. The failure toast uses the application context,
            // which stays valid after the activity is gone.
            if (!launchInEngine(appInfo)) {
                Toast.makeText(getApplicationContext(), "MOD引擎暂不可用，无法启动该MOD应用", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** 经MOD引擎启动该应用（应用只装在MOD环境中，系统里没有它的启动入口）；引擎不可用时返回 false。 */
    private boolean launchInEngine(AppInfo appInfo) {
        try {
            // The engine is initialised on every start, with the same log and config paths as the
            // install screen. A status other than 1, or a reply that does not parse, counts as
            // unavailable.
            JSONObject engine = new JSONObject(NativeCtrl.getInstance().init(getApplication(),
                    new File(getFilesDir(), "mod_log.txt").getPath(), new File(getFilesDir(), "mod_config.txt").getPath()));
            if (engine.optInt("status", -1) != 1) {
                return false;
            }
            JSONObject data = new JSONObject().put("packageName", appInfo.getApppackagename());
            NativeCtrl.getInstance().strDebug(new JSONObject().put("cmd", "launch").put("data", data).toString(), new Handler(Looper.getMainLooper()));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** 取该应用的云存档设置（不支持云存档时为空），插件上传存档时读取。 */
    @SuppressLint("CheckResult")
    private void requestCloudInfo(AppInfo appInfo) {
        // Reset first so a failed or unsupported lookup never leaves the previous app's settings
        // in place.
        entity = null;
        SUPPORTFLAG = 0;
        Context context = getApplicationContext();
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("packageName", appInfo.getApppackagename());
        map.put("appId", appInfo.getAppid());
        // No scheduler is set, so the callback runs on whatever thread the model emits on. Errors
        // are ignored, which leaves entity null and SUPPORTFLAG 0.
        new CloudFileListModel().getCloudInfo(map).subscribe(result -> {
            // Only a status-1 reply with content counts; anything else stores null.
            CloudEntity cloud = result != null && result.getStatus() == 1 ? result.getContent() : null;
            if (cloud != null) {
                cloud.setPackagName(appInfo.getApppackagename());
                cloud.setStrAppName(appInfo.getAppname());
                // Both flags come from Mod64Utils: apk64 from the package, phone64 from the
                // device.
                cloud.setApk64(Mod64Utils.checkAppInfo64(appInfo.getApppackagename()));
                cloud.setPhone64(Mod64Utils.is64PhoneAbi(context));
                SUPPORTFLAG = 1;
            }
            entity = cloud;
        }, throwable -> {
        });
    }
}

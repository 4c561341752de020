package com.vallavan.lib.leto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.listener.ILetoShareListener;
import com.vallavan.lib.leto.trace.LetoTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mini-game engine's entry point (the engine can't be had). init() registers the
 * app's JS API modules; each game started ({@link LetoActivity}) gets a {@link LetoApiManager}
 * that hands the game's API calls to them.
 */
public class Leto {
    private static final String TAG = "Leto";

    /** The JS API modules of the app, by class name. */
    private static final String[] MODULES = {
            "com.vallavan.lib.leto.api.ad.BannerAdModule",
            "com.vallavan.lib.leto.api.audio.RecorderModule",
            "com.vallavan.lib.leto.api.device.LocationModule",
            "com.vallavan.lib.leto.api.device.PhoneCallModule",
            "com.vallavan.lib.leto.api.device.ScreenBrightnessModule",
            "com.vallavan.lib.leto.api.device.SensorModule",
            "com.vallavan.lib.leto.api.device.SystemInfoModule",
            "com.vallavan.lib.leto.api.device.VibrateModule",
            "com.vallavan.lib.leto.api.feedback.FeedbackButtonModule",
            "com.vallavan.lib.leto.api.filesystem.FileModule",
            "com.vallavan.lib.leto.api.filesystem.FileSystemModule",
            "com.vallavan.lib.leto.api.keyboard.KeyboardModule",
            "com.vallavan.lib.leto.api.m.ShareModule",
            "com.vallavan.lib.leto.api.miniapp.MiniProgramNavModule",
            "com.vallavan.lib.leto.api.miniapp.UserInfoButtonModule",
            "com.vallavan.lib.leto.api.n.StorageModule",
            "com.vallavan.lib.leto.api.reward.GameRewardModule",
            "com.vallavan.lib.leto.api.task.DownloadTaskModule",
            "com.vallavan.lib.leto.api.task.RequestTaskModule",
            "com.vallavan.lib.leto.api.task.SocketTaskModule",
            "com.vallavan.lib.leto.api.task.UploadTaskModule",
    };

    private static Leto instance;

    private final Context appContext;
    private final String appId;
    private final List<Class<? extends AbsModule>> modules = new ArrayList<>();
    private ILetoShareListener shareListener;

    private Leto(Context context, String appId) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        for (String name : MODULES) {
            try {
                modules.add(Class.forName(name).asSubclass(AbsModule.class));
            } catch (ClassNotFoundException e) {
                LetoTrace.w(TAG, "module not in this build: " + name);
            }
        }
    }

    public static synchronized void init(Context context, String appId) {
        if (instance == null) {
            instance = new Leto(context, appId);
            com.pelnefen.game.base.be.AdManager.getInstance().init(context);
        }
    }

    public static Leto getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return appContext;
    }

    public List<Class<? extends AbsModule>> getModules() {
        return Collections.unmodifiableList(modules);
    }

    public void setShareListener(ILetoShareListener listener) {
        shareListener = listener;
    }

    public ILetoShareListener getShareListener() {
        return shareListener;
    }

    /**
     * The game centre is this app itself: its launch screen is opened.
     */
    public void startGameCenter(Context context, String orientation, String srcAppId, String srcAppPath) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new ActivityNotFoundException("no launch activity");
        }
        intent.putExtra("src_app_id", srcAppId);
        intent.putExtra("src_app_path", srcAppPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

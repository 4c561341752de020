/*
 * Holds the state shared by an ad loader: the ad config it serves, a platform app config built
 * once from the channel id and the logged-in user id, and a timestamp used to throttle requests.
 * Subclasses call updateRequestTime when they send a request and isRequestExpired to see whether
 * ten seconds have passed. isSamePlatform and isSameType compare another config with the one held
 * here, and reportAdRequest sends a request event to the statistics manager.
 */
package com.pelnefen.game.base.be;

import android.content.Context;

import com.google.gson.Gson;
import com.vallavan.lib.leto.LetoScene;
import com.vallavan.lib.leto.config.AppConfig;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.statistic.AdInfo;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.HashSet;
import java.util.Set;

public class AdHelper {
    protected Context context;
    protected boolean isRequesting;
    protected boolean isReady;
    private long lastRequestTime;

    protected AdConfig adConfig;
    protected AppConfig appConfig;
    protected boolean isDisplaying;
    private Set<Integer> requestedTypes;

    public AdHelper(Context context, AdConfig adConfig){
        this.context=context;
        this.adConfig=adConfig;
        requestedTypes = new HashSet<>();
        appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
        // The client key is the construction time in milliseconds, so helpers built at different
        // milliseconds report under different keys.
        appConfig.setClientKey(String.valueOf(System.currentTimeMillis()));
        appConfig.setScene(LetoScene.DEFAULT.ordinal());
        appConfig.setPackageType(0);
        appConfig.setMgcVersion("1.0.0");
        appConfig.setClassify(7);
        appConfig.setAdEnabled(true);
    }

    /**
     * True once more than 10,000 ms have passed since updateRequestTime. lastRequestTime starts at
     * 0, so a new helper is always expired until its first request.
     */
    public boolean isRequestExpired() {
        return System.currentTimeMillis() - lastRequestTime > 10 * 1000;
    }

    protected void updateRequestTime() {
        lastRequestTime = System.currentTimeMillis();
    }


    protected boolean hasRequested(int type){
        return requestedTypes.contains(type);
    }

    public boolean isSamePlatform(AdConfig adConfig){
        // Compares with equals, so platform names must match exactly, including case.
        return adConfig.getPlatform().equals(this.adConfig.getPlatform());
    }

    public boolean isSameType(AdConfig adConfig){
        return adConfig.type==this.adConfig.type;
    }

    public void onDestroy(){

    }

    /**
     * Packs the ad origin and action type into an AdInfo and serializes it to JSON with Gson. That
     * JSON goes into the request event together with the app config's ids, scene and package type.
     * The other arguments are zeros, empty strings or null.
     */
    protected void reportAdRequest(int actionType) {
        AdInfo adInfo = new AdInfo();
        adInfo.setAd_type(5);
        adInfo.setApp_id(appConfig.getAppId());
        adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
        adInfo.setMobile(LoginManager.getMobile(context));
        adInfo.setOrigin(adConfig.id);
        adInfo.setAction_type(actionType);
        GameStatisticManager.statisticGameLog(context,appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(),
                0, appConfig.getScene(),appConfig.getClientKey(),0L,0,"",appConfig.getPackageType(),
                appConfig.getMgcGameVersion(),new Gson().toJson(adInfo),false,0,0,0,0,0,0,0,"",0,null);
    }
}

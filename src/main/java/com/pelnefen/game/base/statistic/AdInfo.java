package com.pelnefen.game.base.statistic;

/**
 * What an ad request log carries: ad type, app, channel, user, the config it came from and the
 * ad's action type.
 */
public class AdInfo {
    /**
     * Setters only. If this is serialized with Gson, the snake_case field names become the JSON
     * keys as they stand.
     */
    private int ad_type;
    private String app_id;
    private String channel_id;
    private String mobile;
    /**
     * Unset ints stay 0.
     */
    private int origin;
    private int action_type;

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }
}

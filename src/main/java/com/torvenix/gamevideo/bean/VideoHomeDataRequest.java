/*
 * Plain holder for the fields of a video home data request: channel, platform, token, platform id,
 * statistics number and a nested GVUserBehaviour with watched and prepared video id lists.
 */
package com.torvenix.gamevideo.bean;

public class VideoHomeDataRequest {
    private String channel_number;
    private String mobile_platform;
    private String token;
    private String platform_id;
    private String statistics_no;
    /**
     * Holds the GVUserBehaviour object itself, so later changes to that object or its lists show
     * up here too.
     */
    private GVUserBehaviour user_behaviour;

    public String getChannel_number() {
        return channel_number;
    }

    public void setChannel_number(String channel_number) {
        this.channel_number = channel_number;
    }

    public String getMobile_platform() {
        return mobile_platform;
    }

    public void setMobile_platform(String mobile_platform) {
        this.mobile_platform = mobile_platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getStatistics_no() {
        return statistics_no;
    }

    public void setStatistics_no(String statistics_no) {
        this.statistics_no = statistics_no;
    }

    public GVUserBehaviour getUser_behaviour() {
        return user_behaviour;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setUser_behaviour(GVUserBehaviour user_behaviour) {
        this.user_behaviour = user_behaviour;
    }
}

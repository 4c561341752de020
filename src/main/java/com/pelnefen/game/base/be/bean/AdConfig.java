package com.pelnefen.game.base.be.bean;

/**
 * One ad source of the ad policy: the platform ("adview", "juliangapi", "hongyiapi",
 * "shandianhezi", "default", ...), type (1 first-choice API source, 2 secondary), its app and
 * position ids, and the slot geometry the game asked for.
 */
public class AdConfig {
    /**
     * Key of the preloader's interstitial loaders, so configs sharing an id share a loader.
     */
    public int id;
    public String platform;
    public int type;
    public String app_id;
    public String banner_pos_id;
    public String video_pos_id;
    public String video_horizontal_pos_id;
    public String interstitial_pos_id;
    public String feed_pos_id;
    public String pack;
    /** Request URL of platforms that name their own (Yike). */
    public String url;
    public String bannerToken;
    public String videoToken;

    private int adType;
    /**
     * Set on the shared policy entry by getBannerAdConfig; 0 means unset, and MgcFeedAd then uses
     * the preloader's feed size.
     */
    private int mgcWidth;
    private int mgcHeight;
    private int mgcLeft;
    private int mgcTop;
    private int mgcAdInterval;

    public String getPlatform() {
        return platform;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBanner_pos_id() {
        return banner_pos_id;
    }

    public String getVideo_pos_id() {
        return video_pos_id;
    }

    public String getVideo_horizontal_pos_id() {
        return video_horizontal_pos_id;
    }

    public String getPack() {
        return pack;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getMgcWidth() {
        return mgcWidth;
    }

    public void setMgcWidth(int mgcWidth) {
        this.mgcWidth = mgcWidth;
    }

    public int getMgcHeight() {
        return mgcHeight;
    }

    public void setMgcHeight(int mgcHeight) {
        this.mgcHeight = mgcHeight;
    }

    public int getMgcLeft() {
        return mgcLeft;
    }

    public void setMgcLeft(int mgcLeft) {
        this.mgcLeft = mgcLeft;
    }

    public int getMgcTop() {
        return mgcTop;
    }

    public void setMgcTop(int mgcTop) {
        this.mgcTop = mgcTop;
    }

    public int getMgcAdInterval() {
        return mgcAdInterval;
    }

    public void setMgcAdInterval(int mgcAdInterval) {
        this.mgcAdInterval = mgcAdInterval;
    }
}

package com.pelnefen.game.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One task of the integral wall: an app to install or a page to open, with its texts and art.
 */
public class MgcIntegralTaskResultBean {
    /**
     * Gson maps the JSON keys through these annotations. The Java names may change freely, but the
     * annotation values must not.
     */
    @SerializedName("unique_key")
    public String mUniqueKey;
    @SerializedName("ad_type")
    public String mAdType;
    @SerializedName("main_title")
    public String mMainTitle;
    @SerializedName("sub_title")
    public String mSubTitle;
    @SerializedName("icon_url")
    public String mIconUrl;
    @SerializedName("video_url")
    public String mVideoUrl;
    @SerializedName("pkg_name")
    public String mPkgName;
    @SerializedName("download_url")
    public String mDownloadUrl;
    @SerializedName("jump_url")
    public String mJumpUrl;
    @SerializedName("btn_text")
    public String mBtnText;
}

/*
 * Ties a list position and video id to the TextView and LikeButton that show that item's star
 * count and star state.
 */
package com.torvenix.gamevideo.bean;

import android.widget.TextView;

import com.torvenix.gamevideo.weiget.like.LikeButton;

public class GVVidStarViewBean {
    /**
     * Holds whatever index the caller set; nothing here checks it against a list size.
     */
    private int position;
    /**
     * This field and starBtn hold direct references to views, so while this object is reachable
     * those views stay reachable too.
     */
    private TextView starNumTv;
    private String videoId;
    private LikeButton starBtn;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextView getStarNumTv() {
        return starNumTv;
    }

    public void setStarNumTv(TextView starNumTv) {
        this.starNumTv = starNumTv;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public LikeButton getStarBtn() {
        return starBtn;
    }

    public void setStarBtn(LikeButton starBtn) {
        this.starBtn = starBtn;
    }
}

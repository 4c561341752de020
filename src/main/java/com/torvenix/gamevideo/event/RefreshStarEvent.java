/*
 * Carries a position and a starNum as mutable ints; the default constructor leaves both at zero
 * until the setters run.
 */
package com.torvenix.gamevideo.event;

/**
 * 刷新视频详情点赞事件
 */

public class RefreshStarEvent {

    private int position;

    private int starNum;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }
}

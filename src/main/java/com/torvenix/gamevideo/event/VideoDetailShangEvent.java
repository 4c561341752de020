/*
 * Holds a position and a bmdNum as plain mutable ints; nothing is passed at construction, so both
 * stay zero until set.
 */
package com.torvenix.gamevideo.event;

/**
 * 刷新视频详情打赏事件
 */

public class VideoDetailShangEvent {

    private int position;

    private int bmdNum;

    public int getPosition() {
        return position;
    }

    public int getBmdNum() {
        return bmdNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBmdNum(int bmdNum) {
        this.bmdNum = bmdNum;
    }
}

/*
 * Mutable holder filled by setters after the no-argument constructor; the two ints read 0 and
 * statusFlag null until set.
 */
package com.torvenix.gamevideo.event;

/**
 * 打赏后，来源列表（statusFlag 区分）第 position 行的八门豆数更新为 bmdNum。
 */
public class RefreshShangFromFavoriteEvent {
    private int bmdNum;
    private int position;
    /**
     * A String compared by value; it is null when the sender never set it, so comparisons must not
     * call equals on it.
     */
    private String statusFlag;

    public RefreshShangFromFavoriteEvent() {
    }

    public int getBmdNum() {
        return bmdNum;
    }

    public void setBmdNum(int bmdNum) {
        this.bmdNum = bmdNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }


}

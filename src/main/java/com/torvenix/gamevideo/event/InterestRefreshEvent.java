package com.torvenix.gamevideo.event;

/**
 * The feed video at position was marked not interesting and is to be dropped from the feed.
 */
public class InterestRefreshEvent {
    /**
     * Feed row index. Once that row is dropped, later rows move up by one.
     */
    private int position;

    public InterestRefreshEvent() {
    }

    public InterestRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

package com.torvenix.gamevideo.event;

/**
 * The feed video at position was reported (complaint).
 */
public class ReportEvent {
    /**
     * Feed row index of the reported video.
     */
    private int position;

    public ReportEvent() {
    }

    public ReportEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

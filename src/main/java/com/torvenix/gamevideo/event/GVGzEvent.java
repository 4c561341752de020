package com.torvenix.gamevideo.event;

/**
 * Follow or unfollow of a video author (gz true = followed), with the feed position it came
 * from; -1 when it came from no row.
 */
public class GVGzEvent {
    private boolean gz;
    private String userId;
    /**
     * -1 when the change came from no row, so check it before indexing a list.
     */
    private int position;

    public boolean isGz() {
        return gz;
    }

    public void setGz(boolean gz) {
        this.gz = gz;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

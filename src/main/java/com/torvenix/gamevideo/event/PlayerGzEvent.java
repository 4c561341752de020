/*
 * Event carrying either a boolean flag or a follow string, each filled by its own constructor;
 * getFollow returns an empty string whenever follow is null.
 */
package com.torvenix.gamevideo.event;

public class PlayerGzEvent {

    private boolean isGz;

    private String follow;

    public PlayerGzEvent(boolean isGz) {
        this.isGz = isGz;
    }

    public PlayerGzEvent(String follow){
        this.follow = follow;
    }

    public boolean isGz() {
        return isGz;
    }

    public void setGz(boolean gz) {
        isGz = gz;
    }

    public String getFollow() {
        return follow == null ? "" : follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}

/*
 * Event carrying an app id, as a long, that can be read or replaced.
 */
package com.torvenix.basecommonres.event;

public class PlayingEvent {


    private long appId;

    public PlayingEvent(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}

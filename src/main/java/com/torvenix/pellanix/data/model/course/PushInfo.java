package com.torvenix.pellanix.data.model.course;

/**
 * Event carrying the push client id to register with the server.
 */
public class PushInfo {
    public String pushClientId;

    public PushInfo(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}

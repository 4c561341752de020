/*
 * Event carrying a push client id in a public field set at construction.
 */
package com.torvenix.pellanix.data.model.course;

/**
 * 个推 clientId，主页收到后上报服务端
 */
public class PushInfo {
    public String pushClientId;

    public PushInfo(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}

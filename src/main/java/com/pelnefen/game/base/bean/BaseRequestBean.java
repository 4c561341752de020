package com.pelnefen.game.base.bean;

/**
 * Common request body of the SDK backend: the app (channel) id.
 */
public class BaseRequestBean {
    /**
     * Serialised under the key app_id, so keep the field name as it is.
     */
    private String app_id;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

}

package com.torvenix.pellanix.data.model.userinfo;

/**
 * One of the server's default avatars.
 */
public class DefaultHeadInfo {

    /**
     * The image address; null if the answer omits it.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}

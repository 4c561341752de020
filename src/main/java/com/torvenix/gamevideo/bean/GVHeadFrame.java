package com.torvenix.gamevideo.bean;

/**
 * A user's avatar frame as the video server sends it (head_frame / user_head_frame): the image
 * url, empty or null when the user wears none.
 */
public class GVHeadFrame {
    /**
     * Check for both null and empty before loading a frame image.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

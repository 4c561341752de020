/*
 * Read-only serializable video record. displayWay is a string naming the orientation, and
 * thumbnail is the cover image address.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏视频：地址、封面与横竖屏展示方式
 */
public class AppVideoEntity implements Serializable {
    private String url;
    private String thumbnail;
    private String displayWay;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDisplayWay() {
        return displayWay;
    }
}

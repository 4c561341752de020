/*
 * Read-only serializable screenshot record; the attribute string "horizontal" marks a landscape
 * shot.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏截图：地址与方向(horizontal 横屏)
 */
public class AppScreenshotsEntity implements Serializable {
    private String url;
    private String attribute;

    public String getUrl() {
        return url;
    }

    public String getAttribute() {
        return attribute;
    }
}

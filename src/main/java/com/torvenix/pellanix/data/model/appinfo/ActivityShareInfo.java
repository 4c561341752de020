/*
 * Read-only share text with four string fields, each null when the data omits it, read through
 * getters.
 */
package com.torvenix.pellanix.data.model.appinfo;

/**
 * 营销推广活动的分享文案：标题、内容、链接与图标。
 */
public class ActivityShareInfo {
    private String title;
    private String content;
    private String linkUrl;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIcon() {
        return icon;
    }
}

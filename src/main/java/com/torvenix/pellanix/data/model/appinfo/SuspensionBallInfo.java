package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * The floating entry (ball) of the home screen: its icon, where it leads, and what a share of it says.
 */
public class SuspensionBallInfo implements Serializable {

    private String icon;
    private String title;
    private String introduction;
    /**
     * jumpUrl is where a tap leads. linkUrl, with title and introduction, is what a share carries.
     */
    private String jumpUrl;
    private String linkUrl;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}

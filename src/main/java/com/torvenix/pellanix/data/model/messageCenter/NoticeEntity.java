package com.torvenix.pellanix.data.model.messageCenter;

import java.io.Serializable;

/**
 * One notice of the message centre and where tapping it leads: jumpKind 1 a page of this app's
 * site (linkUrl), 2 an app's detail (jumpTempType, appId), 3 another app, 4 the user's own page.
 */
public class NoticeEntity implements Serializable {
    /**
     * Nothing here sets a default, so id and every other int the answer omits read as 0.
     */
    private int id;
    private String title;
    private String middleTitle;
    private String name;
    /**
     * Already text for display; nothing here parses it as a date.
     */
    private String timeString;
    /** 1: the notice has a "join now" button. */
    private int btnFlag;
    private int jumpKind;
    private String jumpTempType;
    private String linkUrl;
    /**
     * Read only for jumpKind 2, together with jumpTempType. It stays 0 when the answer omits it.
     */
    private int appId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMiddleTitle() {
        return middleTitle;
    }

    public String getName() {
        return name;
    }

    public String getTimeString() {
        return timeString;
    }

    public int getBtnFlag() {
        return btnFlag;
    }

    public int getJumpKind() {
        return jumpKind;
    }

    public String getJumpTempType() {
        return jumpTempType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getAppId() {
        return appId;
    }
}

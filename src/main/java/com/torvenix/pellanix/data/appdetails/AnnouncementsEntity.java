/*
 * Read-only serializable holder of an announcement's int id, its title, and its tag type as
 * display text.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏公告
 */
public class AnnouncementsEntity implements Serializable {
    private int id;
    private String title;
    private String tagTypeStr;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTagTypeStr() {
        return tagTypeStr;
    }
}

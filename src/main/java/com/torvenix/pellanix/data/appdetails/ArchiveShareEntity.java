package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * A shared cloud save as players see it: title, heat, description, the sharer and the date.
 */
public class ArchiveShareEntity implements Serializable {
    private int id;
    private String title;
    /**
     * Heat is an int count and stays 0 when absent.
     */
    private int archiveHeat;
    private String description;
    /**
     * Avatar and nickname belong to the sharer, not to the current user.
     */
    private String avatar;
    private String nickname;
    /**
     * The share date is a string; parse it before sorting or comparing.
     */
    private String shareDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getArchiveHeat() {
        return archiveHeat;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShareDate() {
        return shareDate;
    }
}

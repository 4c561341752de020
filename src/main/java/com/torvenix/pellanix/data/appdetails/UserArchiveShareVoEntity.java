/*
 * Read-only summary of shared cloud saves, filled from data and exposed through getters only.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 玩家云存档分享：是否有分享(0 无)、数量、最新一份的标题与分享者
 */
public class UserArchiveShareVoEntity implements Serializable {
    /**
     * An int flag, not a boolean: 0 means none, and an absent value also reads 0.
     */
    private int shareExist;
    private int shareNum;
    private String title;
    private String userName;

    public int getShareExist() {
        return shareExist;
    }

    public int getShareNum() {
        return shareNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }
}

/*
 * Read-only sharer profile of avatar, nickname and username strings; any field the data omits
 * reads null.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 分享者用户信息
 */
public class UserInfoEntity implements Serializable {
    private String avatar;
    private String nickname;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }
}

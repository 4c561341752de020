package com.torvenix.pellanix.data.model.userinfo;

import com.pellanix.greendaolib.bean.BmUserToken;

/**
 * The answer of the new login: the token the user's later calls carry.
 */
public class BmUserInfo {

    private BmUserToken userToken;

    public BmUserToken getUserToken() {
        return userToken;
    }
}

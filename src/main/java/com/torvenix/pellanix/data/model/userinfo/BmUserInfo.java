package com.torvenix.pellanix.data.model.userinfo;

import com.pellanix.greendaolib.bean.BmUserToken;

/**
 * The answer of the new login: the token the user's later calls carry, and the user's record.
 */
public class BmUserInfo {

    private BmUserToken userToken;

    /**
     * Null if the answer omits it; check before reading the record.
     */
    private BmNewUserInfo userDetail;

    public BmUserToken getUserToken() {
        return userToken;
    }

    public BmNewUserInfo getUserDetail() {
        return userDetail;
    }
}

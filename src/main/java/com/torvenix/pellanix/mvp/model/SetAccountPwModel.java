/*
 * Serves the set-account-and-password screen: one call changes the username and password and the
 * other logs in, both through the shared login module singleton.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.SetAccountPwContract;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 设置账密的请求，都经 BamenNewLoginModule。
 */
public class SetAccountPwModel implements SetAccountPwContract.Model {

    @Override
    public Flowable<DataObject> modifyUsernamePassword(Map<String, Object> map) {
        return BamenNewLoginModule.getInstance().modifyUsernamePassword(map);
    }

    @Override
    public Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> map) {
        // Makes the same module call as LoginModel.newLogin, with the same map type and the same
        // user info result type.
        return BamenNewLoginModule.getInstance().login(map);
    }
}

/*
 * Model for account-editing screens that passes each request, unchanged, to the new-login module
 * singleton. Edits return Retrofit Calls that the caller must enqueue or execute, while the user
 * lookup and login return Flowables for the presenter to subscribe to and schedule.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.UpdateUserInfoContract;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

public class UpdateUserInfoModel implements UpdateUserInfoContract.Model {
    @Override
    public Call<DataObject> updateUserInfo(int type, String content){
        return BamenNewLoginModule.getInstance().updateUserInfo(type,content);
    }
    @Override
    public Call<DataObject> updatePassword(String oldPassword, String newPassword) {
        return BamenNewLoginModule.getInstance().updatePassword(oldPassword,newPassword);
    }

    @Override
    public Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().getUserInfoByNameOrTel(params);
    }

    /**
     * The names differ across the layers: updateUserName delegates to the module's setUsername, so
     * search for both when tracing a username change.
     */
    @Override
    public Call<DataObject> updateUserName(String userName) {
        return BamenNewLoginModule.getInstance().setUsername(userName);

    }

    @Override
    public Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> map) {
        return BamenNewLoginModule.getInstance().login(map);
    }
}

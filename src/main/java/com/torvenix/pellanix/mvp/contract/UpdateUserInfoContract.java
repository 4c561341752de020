/*
 * Contract for reading and changing the user account: lookup by name or phone, login, and updates
 * to a profile field, the user name and the password. The Model returns Flowables for lookup and
 * login and Retrofit Calls for the three updates. Presenter methods are void, and their results
 * reach the View through callbacks that take either typed entities or event objects.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.events.DataObjectEvent;
import com.torvenix.pellanix.data.events.SimpleSysUserEvent;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

public interface UpdateUserInfoContract {

    interface Model {

        Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(Map<String, Object> map);

        /**
         * Login parameters arrive as an open map, so the keys the server expects are not checked
         * here.
         */
        Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> loginParams);

        Call<DataObject> updateUserInfo(int status, String keyword);

        Call<DataObject> updateUserName(String name);

        Call<DataObject> updatePassword(String oldPassword, String newPassword);
    }

    interface View {

        void getUserInfoByNameOrTel(BmNewUserInfo userInfo);

        void updateUserInfo(SimpleSysUserEvent info);

        void newLogin(BmUserInfo userInfo);

        void updatePassword(DataObjectEvent info);
    }

    interface Presenter {

        void getUserInfoByNameOrTel(Map<String, Object> map);

        void updateUserInfo(int status, String keyword);

        /**
         * No View callback is declared for a user-name update, unlike the field and password
         * updates.
         */
        void updateUserName(String name);

        void updatePassword(String oldPassword, String newPassword);

        void newLogin(Map<String, Object> loginParams);
    }
}

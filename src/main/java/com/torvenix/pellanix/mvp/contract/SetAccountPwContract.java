/*
 * Changes the user's username and password, then logs in again with the new ones: the change's
 * success or failure reaches the View, and the follow-up login returns BmUserInfo like the login
 * screen's.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 设置账密：修改用户名和密码，成功后用新账密重新登录。
 */
public interface SetAccountPwContract {

    interface Presenter {
        /** 修改用户名和密码（token、username、password、oldPassword） */
        void modifyUsernamePassword(Map<String, Object> map);

        /** 用新账密登录 */
        void newLogin(Map<String, Object> map);
    }

    interface View {
        void setAccountPasswordSuccess();

        void setAccountPasswordFail(String msg);

        /** 登录结果；失败时为 null */
        void newLogin(BmUserInfo loginInfo);
    }

    interface Model {
        /**
         * Declared with a raw DataObject, so no payload type is read from the response.
         */
        Flowable<DataObject> modifyUsernamePassword(Map<String, Object> map);

        Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> map);
    }
}

/*
 * MVP contract for the forgotten-password lookup. The presenter sends a map holding a user name or
 * phone query to the model's Flowable, then passes the BmNewUserInfo from the DataObject to the
 * view.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * description: 忘记密码
 */

public interface ForFindPasswordContract {

    interface Presenter {
        /**
         * 获取八门用户信息
         */
        void getUserInfoByNameOrTel(Map<String, Object> map);
    }

    interface View  {
        /**
         * 获取八门用户信息
         */
        void getUserInfoByNameOrTel(BmNewUserInfo bmNewUserInfo);
    }

    interface Model {
        /**
         * 获取八门用户信息
         */
        Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(Map<String, Object> map);

    }

}

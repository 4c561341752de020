/*
 * Splits account binding into three roles: the Presenter starts each request, the Model returns it
 * as a Flowable, and the View is called back with the result.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 账号与安全：第三方（微信）授权绑定。先取授权配置（scope/state），再用授权码认证。
 */
public interface AccountAndSafeContract {

    interface Presenter {
        void configuration(String type, Map<String, Object> map);

        void userAuthentication(Map<String, Object> map);
    }

    interface View {
        void configuration(ConfigurationInformationInfo infoBean);

        /** 认证成功 */
        void success();

        void bindSuccess(String appSecret);
    }

    interface Model {
        Flowable<DataObject<ConfigurationInformationInfo>> configuration(String type, Map<String, Object> map);

        /**
         * Answers an untyped DataObject, unlike configuration, whose payload is read as
         * ConfigurationInformationInfo.
         */
        Flowable<DataObject> userAuthentication(Map<String, Object> map);
    }
}

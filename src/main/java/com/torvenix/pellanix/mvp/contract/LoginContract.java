/*
 * Declares the login screen's flows: password login, third-party login, one-key registration,
 * fetching the user by token, real-name status and push-id upload. The Presenter takes request
 * maps, the Model turns each into a server call, and results return to the View through a typed
 * callback or through requestFail with the server's or the network's message. Password and
 * third-party logins share the BmUserInfo result type.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

/**
 * 登录页：账号密码登录、第三方登录、一键注册、Token换取用户信息、实名状态与个推id上报。
 */
public interface LoginContract {

    interface Presenter {
        /** 账号（用户名/手机号）+密码登录 */
        void newLogin(Map<String, Object> map);

        /** 第三方（qq/weibo/wechat）登录 */
        void thirdPartyLogin(String type, Map<String, Object> map);

        /** Token换取用户数据 */
        void byTokenGetUserInfo(Map<String, Object> map);

        /** 一键注册 */
        void oneKeyRegister(Map<String, Object> map);

        /** 上传个推id */
        void sendPushClientId(Map<String, Object> map);

        /** 检查用户实名认证状态 */
        void checkUser(Context context, Map<String, Object> map);

        /** 第三方登录配置（scope/state） */
        void configuration(String type, Map<String, Object> map);
    }

    interface View {
        void newLogin(BmUserInfo bmUserInfo);

        void oneKeyRegister(OnekeyRegisterEntity onekeyRegisterEntity);

        void getUserInfoByToken(BmNewUserInfo newUserInfo);

        void checkUser(DataObject<Integer> dataObject);

        void configuration(ConfigurationInformationInfo configurationInformationInfo);

        /** 请求失败：服务器的提示或网络错误 */
        void requestFail(String errorString);

        void showMsgInfo(String msg);
    }

    /**
     * Every call but sendPushClientId is an RxJava Flowable; that one is a plain Retrofit Call,
     * which sends nothing until executed or enqueued and can run only once.
     */
    interface Model {
        Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> map);

        Flowable<DataObject<BmUserInfo>> thirdPartyLogin(String type, Map<String, Object> map);

        Flowable<DataObject<BmNewUserInfo>> byTokenGetUserInfo(Map<String, Object> map);

        Flowable<DataObject<OnekeyRegisterEntity>> oneKeyRegister(Map<String, Object> map);

        Call<DataObject> sendPushClientId(Map<String, Object> map);

        /**
         * The Model version takes no Context; only the Presenter's checkUser needs one.
         */
        Flowable<DataObject<Integer>> checkUser(Map<String, Object> map);

        Flowable<DataObject<ConfigurationInformationInfo>> configuration(String type, Map<String, Object> map);
    }
}

/*
 * Contract for phone registration, SMS codes, password reset and phone binding. Model methods
 * return either Retrofit Calls or RxJava Flowables, each wrapping an untyped DataObject, and the
 * Presenter mirrors each one with a void method. The View has a single entry point,
 * registerCallBack, which receives a DataObjectEvent.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.events.DataObjectEvent;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

public interface RegisterByTelContract {

    interface Model{
        Call<DataObject> checkIdentifyingCode(String mobile,String code); //检查短信验证码
        Call<DataObject> send2Mobile(Map<String,Object> objectMap); //发送短信
        Call<DataObject> resetPassword(String mobile, String newPassword, String passwordConfirm, String smsCode); //忘记密码重置密码
        /**
         * checkPhone, registerPhone, registerName and moreBinding take open parameter maps, so the
         * keys the request needs are not checked by these signatures.
         */
        Flowable<DataObject> checkPhone(Map<String,Object> objectMap);
        Call<DataObject> bindPhone(String mobile, String code); //绑定手机
        Flowable<DataObject> registerPhone(Map<String, Object> objectMap);
        Flowable<DataObject> registerName(Map<String,Object> map);
        Flowable<DataObject> moreBinding(Map<String,Object> map);
    }

    interface View{

        /**
         * This is the only View method, so it is the only way any of the eight Presenter
         * operations can reach the View, and an implementation has to tell them apart from the
         * event itself.
         */
        void registerCallBack(DataObjectEvent event);

    }

    interface Presenter{
        void checkIdentifyingCode(String mobile,String code);
        void send2Mobile(Map<String,Object> objectMap);
        void resetPassword(String mobile, String newPassword, String passwordConfirm, String smsCode);
        void checkPhone(Map<String,Object> objectMap);
        void registerName(Map<String, Object> objectMap);
        void registerPhone(Map<String, Object> objectMap);
        void bindPhone(String mobile, String code);
        void moreBinding(Map<String, Object> objectMap);

    }

}

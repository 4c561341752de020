/*
 * Model behind the phone-number registration and password screens, where every method forwards its
 * arguments unchanged to the task-center or the new-login module singleton. Methods return either
 * a Retrofit Call, which does nothing until the caller enqueues or executes it, or an RxJava
 * Flowable whose threading is left to the presenter. Only resetPassword has logic of its own: it
 * picks a login-module endpoint from the from value.
 */
package com.torvenix.pellanix.mvp.model;

import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.RegisterByTelContract;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

public class RegisterByTelModel implements RegisterByTelContract.Model {

    @Override
    public Call<DataObject> checkIdentifyingCode(String code, String identifyingCode) {
        return BmTaskCenterModule.getInstance().checkIdentifyingCode(code, identifyingCode);
    }

    @Override
    public Call<DataObject> send2Mobile(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().send2Mobile(params);
    }

    /**
     * Chooses the endpoint by from. The value "reset" goes to the phone-plus-SMS reset, and
     * "modify" goes to the SMS-captcha modify call, which takes no phoneNumber. Any other value,
     * null included, falls through to the reset call.
     */
    @Override
    public Call<DataObject> resetPassword(String password, String repeatPassword, String phoneNumber,String from) {


        if (TextUtils.equals("reset",from)){
            return BamenNewLoginModule.getInstance().resetPasswordByPhoneWithSmsCaptcha(phoneNumber, password, repeatPassword);
        }
        if (TextUtils.equals("modify",from)){
            return BamenNewLoginModule.getInstance().modifyPasswordBySmsCaptcha(password, repeatPassword);
        }





        return BamenNewLoginModule.getInstance().resetPasswordByPhoneWithSmsCaptcha(phoneNumber, password, repeatPassword);
    }

    @Override
    public Flowable<DataObject> registerPhone(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().registerPhone(params);
    }

    @Override
    public Flowable<DataObject> registerName(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().registerName(params);
    }

    @Override
    public Flowable<DataObject> moreBinding(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().moreBinding(params);
    }

    @Override
    public Call<DataObject> bindPhone(String phoneNumber, String identifyingCode) {
        return BamenNewLoginModule.getInstance().bindPhone(phoneNumber, identifyingCode);
    }

    @Override
    public Flowable<DataObject> checkPhone(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().checkPhone(params);
    }
}

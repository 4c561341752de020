/*
 * Runs the SMS login flow against the backend. requestSmsCode posts a code request for a mobile
 * number, and loginWithSmsCode posts the number with the received code and stores the login on
 * success. Each request serializes a bean with Gson, builds params and an auth key with
 * HttpParamsBuild, and posts with RxVolley. The decoded result or failure is then mapped onto the
 * given AuthListener, which may be null.
 */
package com.pelnefen.game.fcm.b;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.bean.LoginMobileRequestBean;
import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.bean.SmsSendRequestBean;
import com.pelnefen.game.base.bean.SmsSendResultBean;
import com.pelnefen.game.base.event.GetCoinEvent;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.fcm.a.AuthListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Backend interactions for login operations
 */
public class LoginPresenter2 {

    private void postSmsRequest(Context context, String numberStr, final AuthListener cb) {
        SmsSendRequestBean sendRequestBean = new SmsSendRequestBean();
        sendRequestBean.setUser_token(LoginManager.getUserToken(context));
        sendRequestBean.setMobile(numberStr);
        // The same smstype value is sent with the login request below.
        sendRequestBean.setSmstype("2");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(sendRequestBean);
        HttpParamsBuild build = new HttpParamsBuild(jsonStr);
        // The auth key from the same HttpParamsBuild is handed to the decoder, whereas
        // IdCardPresenter passes null there.
        HttpCallbackDecode<SmsSendResultBean> callback = new HttpCallbackDecode(context, build.getAuthkey(), SmsSendResultBean.class) {

            @Override
            public void onDataSuccess(Object data) {
                SmsSendResultBean result = (SmsSendResultBean) data;
                // A null result triggers neither onCodeSent nor onCodeFailed, so the listener then
                // hears only onFinished.
                if (result != null) {
                    handleSmsSent(result);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (cb != null) {
                    // Server or network failures forward the error number and message unchanged.
                    cb.onCodeFailed(errorNo, strMsg);
                }
            }

            public void handleSmsSent(SmsSendResultBean data) {
                if (data != null && cb != null) {
                    cb.onCodeSent();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (cb != null) {
                    cb.onFinished();
                }
            }
        };
        callback.setShowTs(true);

        // RxVolley posts asynchronously, so this method returns before any listener method runs.
        RxVolley.post(SdkApi.getSendCode(), build.getHttpParams(), callback);
    }

    /**
     * Requests an SMS verification code for the given mobile number
     */
    public void requestSmsCode(Context context, String mobile, final AuthListener callback) {
        postSmsRequest(context, mobile, callback);
    }

    private void postLoginRequest(final Context context, String numberStr, String verifyCode, final AuthListener callback) {
        LoginMobileRequestBean loginRequest = new LoginMobileRequestBean();
        // mgc_mobile is filled from LoginManager.getUserId, while mobile carries the number passed
        // in.
        loginRequest.setMgc_mobile(LoginManager.getUserId(context));
        loginRequest.setMobile(numberStr);
        loginRequest.setSmscode(verifyCode);
        loginRequest.setSmstype("2");
        loginRequest.setUser_token(LoginManager.getUserToken(context));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(loginRequest);
        HttpParamsBuild build = new HttpParamsBuild(jsonStr);
        HttpCallbackDecode<LoginResultBean> callbackDecode = new HttpCallbackDecode(context, build.getAuthkey(), LoginResultBean.class) {

            @Override
            public void onDataSuccess(Object data) {
                LoginResultBean result = (LoginResultBean) data;
                // As with the SMS request, a null result reaches the listener only through
                // onFinished.
                if (result != null) {
                    handleLoginResult(result);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onLoginFailed(errorNo, strMsg);
                }
            }

            public void handleLoginResult(LoginResultBean data) {
                if (data != null) {
                    // Login info is saved before the GetCoinEvent is posted and before
                    // onLoginSucceeded, so both run after LoginManager holds the new data.
                    LoginManager.saveLoginInfo(context, data);
                    // Posted on the default EventBus to every GetCoinEvent subscriber, whether or
                    // not a listener was given.
                    EventBus.getDefault().post(new GetCoinEvent());
                    if (callback != null) {
                        callback.onLoginSucceeded(data);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        callbackDecode.setShowTs(true);

        RxVolley.post(SdkApi.getLoginRegister(), build.getHttpParams(), callbackDecode);
    }

    public void loginWithSmsCode(Context context, String mobile, String code, final AuthListener callback) {
        // Mobile and code go out exactly as given.
        postLoginRequest(context, mobile, code, callback);
    }

    /**
     * Both helpers only delegate to LoginManager.
     */
    public boolean isSignedIn(Context context) {
        return LoginManager.isSignedIn(context);
    }

    public String loadMobile(Context context) {
        return LoginManager.getMobile(context);
    }
}

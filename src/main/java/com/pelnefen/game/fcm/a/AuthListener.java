/*
 * Receives LoginPresenter2's SMS-code and login outcomes, and onFinished is called from each
 * request's finish hook.
 */
package com.pelnefen.game.fcm.a;

import com.pelnefen.game.base.bean.LoginResultBean;

public interface AuthListener {
    void onCodeSent();
    void onCodeFailed(String code, String msg);
    void onLoginSucceeded(LoginResultBean info);
    void onLoginFailed(String code, String msg);
    void onFinished();
}

/*
 * Exposes two script calls about rewards. getGameReward sends a reward request for a given amount
 * to the SDK reward endpoint, built from the app config and the login session. On a non-null
 * response it shows a reward toast on the main thread and reports code 0. showRewardToast hands
 * the caller's raw JSON straight to RewardToast.
 */
package com.vallavan.lib.leto.api.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.widget.RewardToast;
import com.pelnefen.game.base.bean.MiniGameRewardRequestBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"getGameReward", "showRewardToast"})
public class GameRewardModule extends AbsModule {
    private String miniAppTempPath;

    public GameRewardModule(Context context) {
        super(context);
        miniAppTempPath = _appConfig.getMiniAppTempPath(context);
    }

    public void getGameReward(final String callbackId, String paramsInJson, final IApiCallback callback) {
        String url = SdkApi.getGameReward();
        try {
            JSONObject jsonParams = new JSONObject(paramsInJson);
            // The key check comes before optInt, so an amount of 0 is accepted while a missing key
            // returns errCode 1101 without any request.
            if (!jsonParams.has("amount")) {
                JSONObject jsonError = new JSONObject();
                jsonError.put("errCode", "1101");
                jsonError.put("errMsg", "the amount is must");
                handlerCallBackResult(callback, callbackId, 1, jsonError);
                return;
            }

            // A value that is not numeric reads as 0 here.
            final int amount = jsonParams.optInt("amount");
            // The logged-in user id is sent in the request's mobile field.
            String mobile = LoginManager.getUserId(mContext);


            MiniGameRewardRequestBean bean = new MiniGameRewardRequestBean();
            bean.setApp_id(_appConfig.getAppId());
            bean.setMobile(mobile);
            bean.setAmount(amount);
            bean.setPackagename(mContext.getPackageName());
            bean.setUser_token(LoginManager.getUserToken(mContext));


            HttpCallbackDecode httpCallback = new HttpCallbackDecode<Object>(mContext, null) {

                @Override
                public void onDataSuccess(Object data) {
                    // A null payload is handled like a network failure, with code 1 and errCode
                    // "-1".
                    if (data != null) {
                        LetoTrace.d("AdConfig", "getNewAdConfig: " + new Gson().toJson(data));
                        // Example: amount 50 gives a toast payload with amount 50, the fixed title
                        // and duration 1.
                        final JSONObject json = new JSONObject();
                        try {
                            json.put("amount", amount);
                            json.put("title", "获得游戏奖励");
                            json.put("duration", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The toast is posted to the main looper because UI work must run on the
                        // main thread, whatever thread delivers this callback.
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RewardToast.show(GameRewardModule.this.mContext, json.toString());
                                    }
                                });
                        // Code 0 is reported at once, without waiting for the posted toast to
                        // appear.
                        callback.onResult(packageResultData(callbackId, 0, null));

                    } else {
                        JSONObject jsonError = new JSONObject();
                        try {
                            jsonError.put("errCode", "-1");
                            jsonError.put("errMsg", "no response");
                        } catch (Exception e) {
                            LetoTrace.w("RewardModule", "getGameReward failed, assemble exception message to json error!");
                        }
                        handlerCallBackResult(callback, callbackId, 1, jsonError);
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    JSONObject jsonError = new JSONObject();
                    try {
                        jsonError.put("errCode", "-1");
                        jsonError.put("errMsg", "no response");
                    } catch (Exception e) {
                        LetoTrace.w("RewardModule", "getGameReward failed, assemble exception message to json error!");
                    }
                    handlerCallBackResult(callback, callbackId, 1, jsonError);
                }

            };
            // The bean is serialized with Gson and sent as GET parameters; the callback above
            // delivers the outcome.
            RxVolley.get(url, new HttpParamsBuild(new Gson().toJson(bean), false).getHttpParams(), httpCallback);
        } catch (Exception exception) {
            // JSON parse errors and anything thrown while building or sending the request end here
            // with code 1 and no error data.
            callback.onResult(this.packageResultData(callbackId, 1, null));
        }
    }

    public void showRewardToast(final String callbackId, String paramsInJson, final IApiCallback callback) {
        // The params are not checked here; RewardToast receives the caller's JSON string as it is.
        RewardToast.show(mContext, paramsInJson);
        callback.onResult(this.packageResultData(callbackId, 0, null));
    }
}

/*
 * Fetches one mini game by app id. The body {"app_id": appId} is posted as a signed request, and
 * HttpCallbackDecode turns the answer into a GameModel or a failure, both forwarded to the
 * listener.
 */
package com.pelnefen.game.base.interact;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.bean.GameModel;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one mini game's info from the SDK backend.
 */
public class GetGameInfoInteract {

    public interface GetGameInfoListener {
        void onSuccess(GameModel gameModel);

        void onFail(String code, String msg);
    }

    public static void getGameInfo(Context context, String appId, final GetGameInfoListener listener) {
        Map<String, String> body = new HashMap<>();
        body.put("app_id", appId);
        // The one-argument HttpParamsBuild signs the body and makes a fresh authkey, which is then
        // handed to the callback.
        HttpParamsBuild params = new HttpParamsBuild(new Gson().toJson(body));
        RxVolley.post(SdkApi.getGameInfo(), params.getHttpParams(), new HttpCallbackDecode<GameModel>(context, params.getAuthkey()) {
            @Override
            public void onDataSuccess(GameModel data) {
                // A null listener is allowed, and the answer is then dropped. The data can be null
                // when the backend answers 200 with no "data".
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            // This override replaces the base toast, so failures are reported only through onFail
            // and never shown to the user here.
            @Override
            public void onFailure(String code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }
}

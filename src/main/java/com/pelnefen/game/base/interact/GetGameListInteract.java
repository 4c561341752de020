/*
 * Fetches the mini games listed for an app id. It posts a signed {"app_id": appId} body and
 * decodes "data" as a List of GameModel through the anonymous subclass's type argument. Outcomes
 * go to the listener, with failures never toasted.
 */
package com.pelnefen.game.base.interact;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.bean.GameModel;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the mini games the SDK backend lists for an app (none listed gives an empty list).
 */
public class GetGameListInteract {

    public interface GetGameListListener {
        void onSuccess(List<GameModel> result);

        void onFail(String errorCode, String message);
    }

    public static void getGameList(Context context, String appId, final GetGameListListener listener) {
        Map<String, String> body = new HashMap<>();
        body.put("app_id", appId);
        HttpParamsBuild params = new HttpParamsBuild(new Gson().toJson(body));
        // The anonymous subclass fixes List<GameModel> as its type argument, which
        // HttpCallbackDecode reads reflectively to decode the list.
        RxVolley.post(SdkApi.getGameList(), params.getHttpParams(), new HttpCallbackDecode<List<GameModel>>(context, params.getAuthkey()) {
            @Override
            public void onDataSuccess(List<GameModel> data) {
                if (listener != null) {
                    // A 200 answer with missing or null "data" reaches here as null and is
                    // replaced by an empty list, so onSuccess never receives null.
                    listener.onSuccess(data == null ? new ArrayList<GameModel>() : data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Backend error codes, envelope decode errors and network errors all arrive here
                // as string codes; "-1" covers unreadable answers.
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }
}

/*
 * Asks the SDK's add-coin endpoint to grant a coin reward to the stored third-party user and
 * reports the result through a two-method callback. The request parameters are collected in a map,
 * serialized with Gson and sent as one "data" query parameter on an OkHttp GET. The response body
 * is parsed with org.json and mapped either to onSuccess or to a numbered error code.
 */
package com.vallavan.lib.leto.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.ad.util.YikeUtil;
import com.pelnefen.game.base.bean.ThirdUser;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.GameUtil;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRewardApi {

    /**
     * errCode is "-1" for a transport failure or an empty response, "-2" for any server code other
     * than 1000, "-3" for malformed or incomplete JSON and "-4" for any other throwable.
     */
    public interface CoinRewardCallback {
        void onSuccess(String desc, String coinGet);
        void onError(String errCode, String errMsg);
    }

    /**
     * If no third-party user is stored, the method returns at once and never invokes the callback.
     * The callback may be null, because every invocation checks it first.
     */
    public static void requestCoinReward(final Context context, String gameId, String adId, final CoinRewardCallback callback) {
        ThirdUser user = GameUtil.getThirdUserInfo(context);
        if (user == null) {
            return;
        }
        Map<String, Object> params = YikeUtil.buildCommonParams(context);
        params.put("gameid", gameId);
        // TextUtils.isEmpty is true for both null and "", so a missing ad id is sent as "0".
        params.put("adId", TextUtils.isEmpty(adId) ? "0" : adId);
        params.put("guid", user.getGuid());
        params.put("token",user.getToken());
        String url = SdkApi.addCoin();
        // The whole parameter map travels as a single JSON string in the "data" query parameter,
        // not as separate parameters.
        url = OkHttpUtil.appendUrlParam(url, "data", new Gson().toJson(params));
        OkHttpUtil.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError("-1", "获取奖励失败！");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response == null || response.body() == null) {
                        if (callback != null) {
                            callback.onError("-1", "server response is null");
                        }
                        return;
                    }
                    // string() reads and consumes the whole body, so it is read only once here and
                    // then logged and parsed.
                    String respBody = response.body().string();
                    LetoTrace.d("getCoin", "resp: " + respBody);

                    JSONObject json = new JSONObject(respBody);
                    int code = json.getInt("code");
                    // Only code 1000 counts as success. A missing "data", "desc" or "coin" key
                    // makes getString or getJSONObject throw JSONException, which ends in error
                    // "-3".
                    if (code == 1000) {
                        JSONObject dataJson = json.getJSONObject("data");
                        String desc = dataJson.getString("desc");
                        String coinGet = dataJson.getString("coin");
                        if (callback != null) {
                            callback.onSuccess(desc, coinGet);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("-2", "获取奖励失败！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("-3", "获取奖励失败！");
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (callback != null) {
                        callback.onError("-4", "未知异常");
                    }
                }
            }
        });
    }
}

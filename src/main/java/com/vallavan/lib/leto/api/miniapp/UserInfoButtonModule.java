/*
 * Manages native buttons that scripts create, hide, show and destroy by a numeric buttonId, and
 * reports taps on them back to the script side with user info attached. Each button is kept in
 * buttonMap under its id, and the same id is stored as the view's tag so the shared onClick can
 * tell which button was pressed. Calls for an id that was never created change nothing but still
 * report code 0. The first tap fetches user info through the container's API manager; a successful
 * result is cached in userInfoData and reused for every later tap on any button.
 */
package com.vallavan.lib.leto.api.miniapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.AbsApiCallback;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.IApiManager;
import com.vallavan.lib.leto.utils.UIUtil;
import com.vallavan.lib.leto.widget.WXButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"createUserInfoButton", "UserInfoButton_destroy", "UserInfoButton_hide", "UserInfoButton_show"})
public class UserInfoButtonModule extends AbsModule implements View.OnClickListener {

    // Maps a script buttonId to its view, with one entry per id; a later create with the same id
    // overwrites the entry.
    private Map<Integer, WXButton> buttonMap = new HashMap<Integer, WXButton>();

    // Holds the last successful getUserInfo response and is shared by all buttons; it stays null
    // until a fetch succeeds.
    private JSONObject userInfoData;

    public UserInfoButtonModule(Context context) {
        super(context);
    }

    public void createUserInfoButton(final String callbackId, String paramsInJson, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(paramsInJson);
            // optInt yields 0 when buttonId is missing, so buttons created without an id share key
            // 0.
            int buttonId = jsonParam.optInt("buttonId");
            // The cast requires mContext to be an Activity; a ClassCastException is not caught by
            // the JSONException handler below.
            WXButton wxButton = UIUtil.createOrUpdateWXButton((Activity) mContext, _appConfig, jsonParam, null);
            buttonMap.put(buttonId, wxButton);
            // The tag mirrors the map key, and onClick reads it back to learn which button fired.
            wxButton.setTag(buttonId);
            wxButton.setOnClickListener(this);
            callback.onResult(this.packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            callback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    public void destroy(final String callbackId, String paramsInJson, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(paramsInJson);
            int buttonId = jsonParam.optInt("buttonId");
            if (buttonMap.containsKey(buttonId)) {
                // The view is taken out of its parent ViewGroup before the map entry is dropped,
                // so the button leaves the screen and the map together.
                WXButton wxButton = buttonMap.get(buttonId);
                ((ViewGroup) wxButton.getParent()).removeView(wxButton);
                buttonMap.remove(buttonId);
            }
            callback.onResult(this.packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            callback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    public void hide(final String callbackId, String paramsInJson, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(paramsInJson);
            int buttonId = jsonParam.optInt("buttonId");
            if (buttonMap.containsKey(buttonId)) {
                WXButton wxButton = buttonMap.get(buttonId);
                // INVISIBLE hides the button but keeps its layout space, so show can restore it in
                // place.
                wxButton.setVisibility(View.INVISIBLE);
            }
            callback.onResult(this.packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            callback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    public void show(final String callbackId, String paramsInJson, IApiCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(paramsInJson);
            int buttonId = jsonParam.optInt("buttonId");
            if (buttonMap.containsKey(buttonId)) {
                WXButton wxButton = buttonMap.get(buttonId);
                wxButton.setVisibility(View.VISIBLE);
            }
            callback.onResult(this.packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            callback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxing the tag depends on the Integer that createUserInfoButton stored.
        final int buttonId = (int) v.getTag();
        // The tap is reported only after the user-info result parses as JSON. Only a successful
        // result is cached; otherwise the cache stays null and the next tap asks again.
        if (userInfoData == null) {
            // fetch the user info first, then report the tap
            IApiManager apiManager = getLetoContainer().getApiManager();
            // If the container has no API manager, the tap is dropped and no event is sent.
            if (apiManager != null) {
                apiManager.invoke("getUserInfo", "", new AbsApiCallback("getUserInfo", "") {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            // Only a response whose errMsg begins with "getUserInfo:ok" is cached;
                            // any other parsed response still triggers the tap event, but with
                            // placeholder values.
                            if (data.optString("errMsg").startsWith("getUserInfo:ok")) {
                                userInfoData = data;
                            }
                            notifyButtonTap(buttonId);
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        } else {
            notifyButtonTap(buttonId);
        }
    }

    private void notifyButtonTap(int buttonId) {
        try {
            JSONObject jsonNotify = new JSONObject();
            jsonNotify.put("buttonId", buttonId);
            jsonNotify.put("errMsg", "ok");
            jsonNotify.put("errCode", 0);
            if (userInfoData == null) {
                // no user info available: report placeholder values
                JSONObject userInfo = new JSONObject();
                userInfo.put("nickName", "test");
                userInfo.put("avatarUrl", "");
                userInfo.put("gender", 0);
                userInfo.put("country", "test");
                userInfo.put("province", "test");
                userInfo.put("city", "test");
                userInfo.put("language", "en");
                jsonNotify.put("userInfo", userInfo);

                jsonNotify.put("rawData", "");
                jsonNotify.put("signature", "");
                jsonNotify.put("encryptedData", "");
                jsonNotify.put("iv", "");
            } else {
                // The userInfo object is copied only if the cached response has one, and the four
                // string fields default to empty strings.
                if (userInfoData.has("userInfo")) {
                    jsonNotify.put("userInfo", userInfoData.optJSONObject("userInfo"));
                }
                jsonNotify.put("rawData", userInfoData.optString("rawData", ""));
                jsonNotify.put("signature", userInfoData.optString("signature", ""));
                jsonNotify.put("encryptedData", userInfoData.optString("encryptedData", ""));
                jsonNotify.put("iv", userInfoData.optString("iv", ""));
            }
            // Every tap sends an onWXButtonTap event carrying the buttonId, errMsg "ok" and
            // errCode 0, whichever branch filled the user data.
            notifyServiceSubscribeHandlerInUi("onWXButtonTap", jsonNotify);
        } catch (JSONException e) {
        }
    }
}

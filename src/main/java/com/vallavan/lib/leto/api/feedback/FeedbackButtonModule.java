/*
 * Manages feedback buttons that are built from JSON params and kept in a map keyed by their
 * buttonId, so that later calls can show, hide or remove a button by that same id. Every call
 * answers through its callback with code 0, or with 1 when the params are not valid JSON. A tap is
 * turned into an onWXButtonTap event carrying the button's id, which is read back from the tag set
 * when the button is created.
 */
package com.vallavan.lib.leto.api.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.UIUtil;
import com.vallavan.lib.leto.widget.WXButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "createFeedbackButton",
        "FeedbackButton_destroy",
        "FeedbackButton_hide",
        "FeedbackButton_show"
})
public class FeedbackButtonModule extends AbsModule implements View.OnClickListener {
    // Creation adds or replaces the entry for an id, destroy removes it, and hide and show only
    // look it up.
    private Map<Integer, WXButton> feedbackButtons = new HashMap<>();

    public FeedbackButtonModule(Context context) {
        super(context);
    }

    public void createFeedbackButton(String apiName, String params, IApiCallback callback) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt returns 0 when buttonId is absent, so all buttons created without it share
            // key 0.
            final int id = jsonObject.optInt("buttonId");
            WXButton wxButton = UIUtil.createOrUpdateWXButton((Activity)mContext, _appConfig, jsonObject, null);
            feedbackButtons.put(id, wxButton);
            // The tag carries the id to onClick, which casts it back to int.
            wxButton.setTag(id);
            wxButton.setOnClickListener(this);
            callback.onResult(packageResultData(apiName, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
        }
    }


    public void destroy(String apiName, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final int id = jsonObject.optInt("buttonId");
            // An unknown id is skipped, and the call still reports success with code 0.
            if (feedbackButtons.containsKey(id)) {
                // Removing the button from its parent takes it off screen, while dropping the map
                // entry stops later show and hide calls from reaching it.
                WXButton wxButton = feedbackButtons.get(id);
                ((ViewGroup)wxButton.getParent()).removeView(wxButton);
                feedbackButtons.remove(id);
            }
            callback.onResult(packageResultData(apiName, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
        }
    }

    public void hide(String apiName, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final int id = jsonObject.optInt("buttonId");

            if (feedbackButtons.containsKey(id)) {
                WXButton wxButton = feedbackButtons.get(id);
                // INVISIBLE hides the button but keeps its layout space, and show can bring it
                // back.
                wxButton.setVisibility(View.INVISIBLE);
            }

            callback.onResult(packageResultData(apiName, 0, null));

        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
        }

    }

    public void show(String apiName, String params, IApiCallback callback) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            final int id = jsonObject.optInt("buttonId");
            if (feedbackButtons.containsKey(id)) {
                WXButton wxButton = feedbackButtons.get(id);
                wxButton.setVisibility(View.VISIBLE);
            }
            callback.onResult(packageResultData(apiName, 0, null));

        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        try {
            // The tag is the Integer set in createFeedbackButton and is unboxed here.
            int buttonId = (int)view.getTag();

            JSONObject result = new JSONObject();
            result.put("buttonId", buttonId);
            result.put("errMsg", "ok");
            result.put("errCode", 0);
            // For button 3 the event payload is {"buttonId":3,"errMsg":"ok","errCode":0}.
            notifyServiceSubscribeHandler("onWXButtonTap", result);
        } catch (JSONException e) {
        }

    }
}

/*
 * Handles three screen calls. Each one parses its JSON params, delegates to BrightUtil with the
 * stored context and always answers with status 0, logging parse failures instead of reporting
 * them.
 */
package com.vallavan.lib.leto.api.device;

import android.app.Activity;
import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.BrightUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  屏幕亮度接口
 */

@LetoApi(names = {
        "getScreenBrightness",
        "setKeepScreenOn",
        "setScreenBrightness"
})
public class ScreenBrightnessModule extends AbsModule {

    // setKeepScreenOn casts this to Activity, so a non-Activity context throws ClassCastException
    // there, which the JSONException catch does not stop.
    Context context;

    public ScreenBrightnessModule(Context context) {
        super(context);
        this.context = context;
    }

    public void getScreenBrightness(String methodName, String paramsJson, IApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", BrightUtil.getScreenBrightness(context));
        } catch (JSONException e) {
            LetoTrace.e("JsApi", "getScreenBrightness parse params exception!");
        }
        // Status 0 is sent even if the put failed, in which case value is absent from the reply.
        callback.onResult(packageResultData(methodName, 0, jsonObject));
    }

    public void setKeepScreenOn(String methodName, String paramsJson, IApiCallback callback) {
        try {
            JSONObject paramsObj = new JSONObject(paramsJson);
            // getBoolean throws when keepScreenOn is missing or not a boolean. That skips the
            // BrightUtil call, but the method still answers 0.
            boolean bOn = paramsObj.getBoolean("keepScreenOn");
            BrightUtil.keepScreenLongLight((Activity) context, bOn);
        } catch (JSONException e) {
            LetoTrace.e("JsApi", "setKeepScreenOn parse params exception!");
        }
        callback.onResult(packageResultData(methodName, 0, null));
    }

    public void setScreenBrightness(String methodName, String paramsJson, IApiCallback callback) {
        double brightness = 0.0; //[0, 1]
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject paramsObj = new JSONObject(paramsJson);
            brightness = paramsObj.getDouble("value");
            // Scales the [0, 1] input to 0–255 by truncation: 0.5 gives 127.5, cast to 127. Values
            // outside the range are scaled but not clamped, and the reply echoes the unscaled
            // input.
            int value = (int)(brightness * 255.0);
            BrightUtil.setCurWindowBrightness(context, value);
            jsonObject.put("value", brightness);
        } catch (JSONException e) {
            LetoTrace.e("JsApi", "setScreenBrightness parse params exception!");
        }
        callback.onResult(packageResultData(methodName, 0, jsonObject));
    }
}

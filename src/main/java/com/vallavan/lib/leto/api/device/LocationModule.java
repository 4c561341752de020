/*
 * Answers the getLocation call. It reads the coordinate type and the altitude flag from the JSON
 * params, then checks that both coarse and fine location permissions are granted. With both
 * granted it asks LocationUtil for a fix and reports it through the callback. Otherwise the call
 * goes to the container as a PermissionRequest and the callback is not invoked here.
 * packageResultData gets status 0 on the success path and 1 on each failure path, and every
 * numeric field is sent as a string.
 */
package com.vallavan.lib.leto.api.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.CoordinateConverter;
import com.pelnefen.game.base.util.LocationUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "getLocation"
})
public class LocationModule extends AbsModule {
    public LocationModule(Context context) {
        super(context);
        mContext = context;
    }

    // A parse failure is only logged and the call goes on. The defaults wgs84 and no altitude
    // stay, except for any value read before the failing key; for example, type is read before
    // altitude.
    public void getLocation(String methodName, String paramsJson, IApiCallback callback) {
        boolean altitude = false;
        String type = "wgs84";

        try {
            JSONObject paramsObj = new JSONObject(paramsJson);
            if (paramsObj.has("type")) {
                type = paramsObj.getString("type");
            }
            if (paramsObj.has("altitude")) {
                altitude = paramsObj.getBoolean("altitude");
            }
        } catch (JSONException e) {
            LetoTrace.e("JsApi", "stopDeviceMotionListening parse params exception!");
        }

        // Either permission missing is enough to divert. The request carries the original method
        // name, raw params and callback, and this method returns without answering.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = methodName;
            permissionRequest.paramsJson = paramsJson;
            permissionRequest.callback = callback;
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequest);
            return;
        }


        // The outer catch turns any exception from LocationUtil or the conversion into status 1
        // with the permission-check message. A null location gets the plain failure message
        // instead.
        try {
            Location location = LocationUtil.getLocation(mContext, altitude);
            if (location != null) {
                try {
                    JSONObject resultObj = new JSONObject();
                    // The comparison is exact and case-sensitive, so any other type, WGS84
                    // included, sends the converted pair read from the map keys lat and lon. A
                    // missing key would be sent as the string null.
                    if (!type.equals("wgs84")) {
                        Map locGcj = new CoordinateConverter().fromWgs84(location.getLatitude(), location.getLongitude());
                        resultObj.put("latitude", locGcj.get("lat") + "");
                        resultObj.put("longitude", locGcj.get("lon") + "");
                    } else {
                        resultObj.put("latitude", location.getLatitude() + "");
                        resultObj.put("longitude", location.getLongitude() + "");
                    }
                    // Values become strings by concatenation, so a speed of 1.5f is sent as "1.5".
                    // verticalAccuracy is always "0" and horizontalAccuracy repeats accuracy.
                    resultObj.put("speed", location.getSpeed() + "");
                    resultObj.put("accuracy", location.getAccuracy() + "");
                    resultObj.put("altitude", location.getAltitude() + "");
                    resultObj.put("verticalAccuracy", "0");
                    resultObj.put("horizontalAccuracy", location.getAccuracy() + "");
                    callback.onResult(packageResultData(methodName, 0, resultObj));
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject errorObj = new JSONObject();

                    try {
                        errorObj.put("errMsg", e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    callback.onResult(packageResultData(methodName, 1, errorObj));
                }
            } else {
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put("errMsg", "无法获取定位");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(packageResultData(methodName, 1, errorObj));
            }
        } catch (Exception ex) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errMsg", "无法获取定位, 请检查应用权限");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(packageResultData(methodName, 1, errorObj));
        }
    }
}

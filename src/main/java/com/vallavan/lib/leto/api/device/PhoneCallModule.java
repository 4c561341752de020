/*
 * Answers makePhoneCall by opening the system dialer with the given number, gated on the
 * CALL_PHONE permission. An empty or unparsable number fails at once with status 1, and a missing
 * permission hands the call to the container as a PermissionRequest instead of answering.
 */
package com.vallavan.lib.leto.api.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONObject;

@LetoApi(names = {
    "makePhoneCall"
})
public class PhoneCallModule extends AbsModule {
    public PhoneCallModule(Context context) {
        super(context);
    }

    public void makePhoneCall(String methodName, String paramsJson, IApiCallback callback) {
        String phoneNumber = "";

        try {
            JSONObject paramsObj = new JSONObject(paramsJson);
            // optString yields an empty string when the key is absent, which leads to the status-1
            // branch below. A parse failure also leaves phoneNumber empty and ends there.
            phoneNumber = paramsObj.optString("phoneNumber");
        } catch (Exception ex) {
            LetoTrace.w("JsApi", "makePhoneCall, parse json params error!");
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent dialIntent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call. fromParts puts the number into a tel URI as its scheme-specific part.
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.fromParts("tel", phoneNumber, null));
                this.getContext().startActivity(dialIntent);
                callback.onResult(packageResultData(methodName, 0, null));
            } else {
                PermissionRequest permissionRequest = new PermissionRequest();
                permissionRequest.methodName = methodName;
                permissionRequest.paramsJson = paramsJson;
                permissionRequest.callback = callback;
                mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.CALL_PHONE}, permissionRequest);
            }
        } else {
            callback.onResult(packageResultData(methodName, 1, null));
        }

    }
}

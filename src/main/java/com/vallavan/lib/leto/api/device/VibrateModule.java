/*
 * Vibrates the device for a short or a long pulse when the VIBRATE permission is granted, and
 * reports success with code 0. When the permission is missing, neither method vibrates or reports
 * a result. Instead it hands the permission request to the container along with the callback id,
 * raw data and callback.
 */
package com.vallavan.lib.leto.api.device;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.interfaces.IApiCallback;

@LetoApi(names = {"vibrateShort","vibrateLong"})
public class VibrateModule extends AbsModule {

    public VibrateModule(Context context) {
        super(context);
    }

    public void vibrateShort(String callbackId, String data, IApiCallback IApiCallback){
        // The permission is checked on every call because it could not be granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED){
            //短震动
            Vibrator vibrator =(Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            // Vibrator.vibrate takes milliseconds, so this is a 15 ms pulse.
            vibrator.vibrate(15);

            IApiCallback.onResult(packageResultData(callbackId, 0, null));
        } else{
            // The call details are packed into the request so the container has the callback id,
            // data and callback to go on with.
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = callbackId;
            permissionRequest.paramsJson = data;
            permissionRequest.callback = IApiCallback;
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.VIBRATE}, permissionRequest);
        }
    }

    // Follows the same path as vibrateShort but with a longer pulse.
    public void vibrateLong(String callbackId, String data, IApiCallback IApiCallback){
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED){
            Vibrator vibrator =(Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            // A 400 ms pulse.
            vibrator.vibrate(400);

            IApiCallback.onResult(packageResultData(callbackId, 0, null));
        } else{
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = callbackId;
            permissionRequest.paramsJson = data;
            permissionRequest.callback = IApiCallback;
            // Only VIBRATE is requested, and the callback gets no result from this method on this
            // path.
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.VIBRATE}, permissionRequest);
        }

    }
}

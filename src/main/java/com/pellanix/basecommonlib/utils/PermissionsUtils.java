package com.pellanix.basecommonlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: check, request (with an optional rationale dialog first) and hand the
 * result to an {@link IPermissionsResult}.
 */
public class PermissionsUtils {

    private static PermissionsUtils instance;

    public interface IPermissionsResult {
        /** Every permission asked for was granted. */
        void passPermissons();

        /** At least one permission was denied. */
        void forbitPermissons();
    }

    /**
     * Lazy singleton. Synchronized so two threads can't each create an instance.
     */
    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // An empty permissions list gives true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        requestPermissions(activity, rationale, requestCode, false, permissions);
    }

    /**
     * Asks for the permissions; with showRationale the rationale is shown first in a dialog whose
     * confirm button starts the request.
     */
    public void requestPermissions(Activity activity, String rationale, int requestCode, boolean showRationale, String... permissions) {
        if (showRationale) {
            // The dialog can't be cancelled, so it only closes through OK, which always starts the
            // request. No result reaches the caller before that.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IPermissionsResult result) {
        // An empty grantResults, which Android gives when the request was interrupted, counts as
        // denied. The requestCode and permissions are not looked at, so callers must pass only
        // results of their own request.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }
}

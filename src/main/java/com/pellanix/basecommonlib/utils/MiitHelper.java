package com.pellanix.basecommonlib.utils;

import android.content.Context;

/**
 * Device advertising ids (OAID/VAID/AAID). The device-id SDK is not part of this build, so the
 * device is reported as not supported, with empty ids.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(boolean isSupported, String oaid, String vaid, String aaid);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once on the calling thread with isSupported false and three empty ids.
     * A null listener makes this a no-op.
     */
    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.OnIdsAvalid(false, "", "", "");
        }
    }
}

/*
 * Stand-in for Umeng Share (com.umeng.socialize.UMShareAPI), which can't be had here. No platform SDK is present,
 * so every platform counts as not installed: profile requests (third-party sign-in) end in onError, and the user
 * is never signed in through it. Answers come on the main thread, as the real SDK's do.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Always false in this stub, unlike Umeng, which checks whether the platform's app is on the
     * device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform));
        });
    }

    /** Drops a stored sign-in; none is ever stored, so there is nothing to drop. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap()));
        }
    }

    /** Results of platform screens; none is ever started, so there is nothing to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException(platform.name() + " is not installed"
                + (PlatformConfig.isConfigured(platform) ? "" : " (and not configured)"));
    }
}

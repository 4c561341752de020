package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;

/**
 * The last default-platform video ad, kept in preferences so a replay within the reuse window
 * needs no request.
 */
public class AdCacheUtil {
    /**
     * Renaming the file or key loses the ad already stored under the old names.
     */
    private static final String PREFS = "leto_ad_cache";
    private static final String KEY_VIDEO = "video_ad";

    public static MgcAdBean getCachedVideoAd(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VIDEO, null);
        // An absent or empty entry gives null without a parse; a stored entry becomes a new bean
        // on every call.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MgcAdBean.class);
    }
}

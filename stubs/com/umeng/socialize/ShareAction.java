/*
 * Stand-in for Umeng Share (com.umeng.socialize.ShareAction), which can't be had here. open() shows a plain share
 * board listing the platforms; picking one reports onStart then onError (the platform is not installed), backing
 * out reports nothing; share() to a set platform reports the same at once. A share never succeeds.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Unlike Umeng Share, no platform app is ever reached. Both share() and a pick on the board report
 * onStart then onError, never onResult, and the media only supplies the board's title.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;
    private UMWeb media;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (listener != null && platform != null) {
            listener.onStart(platform);
            listener.onError(platform, UMShareAPI.notInstalled(platform));
        }
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public void open() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(media != null && media.getTitle() != null ? media.getTitle() : "分享")
                .setItems(names, (dialog, which) -> {
                    SHARE_MEDIA platform = displayList[which];
                    if (listener != null) {
                        listener.onStart(platform);
                        listener.onError(platform, UMShareAPI.notInstalled(platform));
                    }
                })
                .show();
    }
}

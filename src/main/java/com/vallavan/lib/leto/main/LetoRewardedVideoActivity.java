/*
 * Carries the ad config and ad bean through the intent as Gson JSON, rebuilds them in onCreate and
 * looks up the listener in AdManager by the ad's position id. With a video url it plays in a
 * VideoView that fills the activity. It reports present and start once playback is requested,
 * completion and the reward at the end, and failure on a playback error. Without a url it reports
 * failure and closes. Dismissal is reported from onDestroy, so it comes after every other
 * callback, failure included.
 */
package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.IVideoAdListener;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;

/**
 * Plays a rewarded video ad full screen (portrait) and tells the ad's listener, registered with
 * AdManager under the ad's position, about start, completion (the reward) and close.
 */
public class LetoRewardedVideoActivity extends Activity {
    private static final String EXTRA_CONFIG = "ad_config";
    private static final String EXTRA_AD = "ad_bean";

    private IVideoAdListener listener;
    /**
     * The ad's platform name, passed to every callback; empty when the ad bean could not be read.
     */
    private String platform;

    public static void start(Context context, String gameId, AdConfig config, MgcAdBean ad) {
        start(context, LetoRewardedVideoActivity.class, config, ad);
    }

    /**
     * The protected overload lets a subclass launch its own activity class with the same extras.
     */
    protected static void start(Context context, Class<?> activity, AdConfig config, MgcAdBean ad) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(EXTRA_CONFIG, new Gson().toJson(config));
        intent.putExtra(EXTRA_AD, new Gson().toJson(ad));
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig config = new Gson().fromJson(getIntent().getStringExtra(EXTRA_CONFIG), AdConfig.class);
        MgcAdBean ad = new Gson().fromJson(getIntent().getStringExtra(EXTRA_AD), MgcAdBean.class);
        platform = ad != null ? ad.platform : "";
        // Ad type 5 uses video_pos_id, and any other type uses video_horizontal_pos_id. Without a
        // config the listener stays null, so the activity plays or closes without reporting
        // anything.
        if (config != null) {
            // the same key rule RewardedVideoAd registers the listener under
            listener = AdManager.getInstance().getVideoAdListener(
                    config.getAdType() == 5 ? config.getVideo_pos_id() : config.getVideo_horizontal_pos_id());
        }
        if (ad == null || ad.video == null || ad.video.videourl == null) {
            if (listener != null) {
                listener.onFailed(platform, "no video");
            }
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoComplete(platform);
                    // The reward is given only when the video plays to its end; leaving early
                    // yields only onDismissed, from onDestroy.
                    listener.onStimulateSuccess(platform);
                }
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onFailed(platform, "video error");
                }
                finish();
                // Returning true marks the error as handled, so the player does not go on to call
                // the completion listener and grant the reward.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(ad.video.videourl));
        videoView.start();
        // These are sent as soon as playback is requested, not when the first frame appears.
        if (listener != null) {
            listener.onPresent(platform);
            listener.onVideoStart(platform);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // Runs on every exit path, so listeners get onDismissed after onFailed or
            // onStimulateSuccess as well.
            listener.onDismissed(platform);
        }
    }
}

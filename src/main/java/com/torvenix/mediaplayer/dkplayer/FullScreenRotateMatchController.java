/*
 * Extends the standard video controller with a sound toggle appended to its bottom bar. The
 * toggle's state is kept in mSoundOn, which starts off, is mirrored in the button icon and is
 * pushed to the player as mute. getSilence() exposes that state, and setPortrait switches the
 * cover image's scale type.
 */
package com.torvenix.mediaplayer.dkplayer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.mediaplayer.dkplayer.videocontroller.StandardVideoController;
import com.torvenix.pellanix.mgame.R;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;

/**
 * The game detail page's video controller: the standard controller with a sound button. The
 * button flips the sound-on flag (true: the user turned the sound on) and applies it to the
 * player at once; the page reads getSilence() when playback starts again. An upright video
 * (setPortrait(true)) keeps its whole cover in view instead of cropping it.
 */
public class FullScreenRotateMatchController extends StandardVideoController {
    /**
     * False at start, which matches the silent icon set in initView.
     */
    private boolean mSoundOn;
    private ImageView mSoundButton;

    public FullScreenRotateMatchController(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mSoundButton = new ImageView(getContext());
        mSoundButton.setContentDescription("声音");
        mSoundButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        // 40dp converted to pixels and used for both sides of the square button.
        int size = UIUtil.dip2px(getContext(), 40);
        LinearLayout bottom = mControllerView.findViewById(R.id.ll_standard_bottom);
        bottom.addView(mSoundButton, new LinearLayout.LayoutParams(size, size));
        mSoundButton.setOnClickListener(v -> {
            mSoundOn = !mSoundOn;
            mSoundButton.setImageResource(mSoundOn ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
            // Only a VideoView player is muted here; with any other player, just the flag and the
            // icon change.
            if (mMediaPlayer instanceof VideoView) {
                ((VideoView) mMediaPlayer).setMute(!mSoundOn);
            }
            // Keeps the controls shown after the tap.
            show();
        });
    }

    public boolean getSilence() {
        return mSoundOn;
    }

    public void setPortrait(boolean portrait) {
        // FIT_CENTER shows the whole cover, while CENTER_CROP fills the view and cuts off the
        // edges.
        getThumb().setScaleType(portrait ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }
}

/*
 * Keeps three overlay views in step with the play state of the player's VideoView: the cover
 * image, the start-play button and the loading spinner. Each state case sets only the views it
 * names, leaves the rest as they were, and skips any view that is null. Unlisted states and all
 * player-state changes leave the views untouched.
 */
package com.torvenix.gamevideo.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;

public class OnGvVideoViewStateChangeListener implements OnVideoViewStateChangeListener {
    private ImageView mIvCover;
    private ImageView mIvStartPlay;
    private ProgressBar mLoadingProgress;

    /**
     * Any of the three views may be null; each case checks before touching it.
     */
    public OnGvVideoViewStateChangeListener(ImageView mIvCover, ImageView mIvStartPlay, ProgressBar mLoadingProgress) {
        this.mIvCover = mIvCover;
        this.mIvStartPlay = mIvStartPlay;
        this.mLoadingProgress = mLoadingProgress;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // On error all three overlays are hidden, leaving the player's own surface visible.
            case VideoView.STATE_ERROR:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                if (mLoadingProgress != null)
                    mLoadingProgress.setVisibility(View.GONE);
                if (mIvCover != null)
                    mIvCover.setVisibility(View.GONE);
                break;
            // Idle shows the start button but leaves the cover as it was.
            case VideoView.STATE_IDLE:
                if (mLoadingProgress != null)
                    mLoadingProgress.setVisibility(View.GONE);
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                if (mLoadingProgress != null)
                    mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            // Prepared only hides the button; the spinner stays until a playing or buffered state
            // hides it.
            case VideoView.STATE_PREPARED:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                break;
            // Playing and buffered share one branch that hides every overlay.
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERED:
                if (mLoadingProgress != null)
                    mLoadingProgress.setVisibility(View.GONE);
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                if (mIvCover != null)
                    mIvCover.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.VISIBLE);
                break;
            // On completion the cover comes back and the start button stays hidden.
            case VideoView.STATE_PLAYBACK_COMPLETED:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                if (mIvCover != null)
                    mIvCover.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_BUFFERING:
                if (mIvStartPlay != null)
                    mIvStartPlay.setVisibility(View.GONE);
                if (mLoadingProgress != null)
                    mLoadingProgress.setVisibility(View.VISIBLE);
                if (mIvCover != null)
                    mIvCover.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Player-level state changes are ignored here.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }
}

/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the base of a player's control
 * overlay. It inflates the subclass's layout into mControllerView, holds the player as mMediaPlayer, and gives the
 * subclass the progress refresher (mShowProgress, which calls setProgress() about once a second while playing)
 * and the auto-hide (mFadeOut).
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Formatter;
import java.util.Locale;

public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mShowing;
    protected int mDefaultTimeout = 4000;

    protected final Runnable mFadeOut = this::hide;

    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Told of each play state (VideoView.STATE_*); the base stops its timers when the player goes idle. */
    public void setPlayState(int playState) {
        if (playState == 0 || playState == -1) {
            removeCallbacks(mShowProgress);
            removeCallbacks(mFadeOut);
            mShowing = false;
        }
    }

    /** Told of each player state (VideoView.PLAYER_*). */
    public void setPlayerState(int playerState) {
    }

    /** Refreshes the progress views; returns the position shown, in ms. */
    protected int setProgress() {
        return 0;
    }

    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void hide() {
        mShowing = false;
    }

    public boolean onBackPressed() {
        return false;
    }

    /** Formats ms as m:ss, or h:mm:ss from an hour on. */
    protected String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}

/*
 * Extends the player library's base controller. initView binds the inflated layout's views and
 * routes clicks and seek-bar events to this class. setPlayState switches which views show for each
 * player state, and setProgress copies position, duration and buffered share into the seek bar and
 * time labels. Progress updates start by posting the inherited mShowProgress runnable when
 * playback starts or a drag ends, and stop when it is removed on completion or drag start. While
 * the user drags, mIsDragging keeps setProgress from overwriting the bar, and releasing the thumb
 * performs the single seek.
 */
package com.torvenix.mediaplayer.dkplayer.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.pellanix.mgame.R;

/**
 * 标准播放控制器: the cover picture (getThumb) and a start button until playback begins, then a
 * bottom bar with play/pause, the time played, a seek bar and the total time. A tap on the video
 * shows the bar, which hides again after a few seconds.
 */
public class StandardVideoController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ImageView mThumb;
    private ImageView mStartPlay;
    private ImageView mPlayButton;
    private View mBottomContainer;
    private SeekBar mSeekBar;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private ProgressBar mLoading;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, setProgress
     * returns 0 without touching any view, so a pending refresh cannot pull the thumb back under
     * the finger.
     */
    private boolean mIsDragging;

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mThumb = mControllerView.findViewById(R.id.iv_standard_thumb);
        mStartPlay = mControllerView.findViewById(R.id.iv_standard_start_play);
        mPlayButton = mControllerView.findViewById(R.id.iv_standard_play);
        mBottomContainer = mControllerView.findViewById(R.id.ll_standard_bottom);
        mSeekBar = mControllerView.findViewById(R.id.sb_standard_progress);
        mCurrTime = mControllerView.findViewById(R.id.tv_standard_curr_time);
        mTotalTime = mControllerView.findViewById(R.id.tv_standard_total_time);
        mLoading = mControllerView.findViewById(R.id.pb_standard_loading);
        mStartPlay.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        // A tap anywhere on the controller toggles between show and hide, based on the inherited
        // mShowing flag.
        setOnClickListener(v -> {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        });
    }

    public ImageView getThumb() {
        return mThumb;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartPlay) {
            // The start button is ignored while no player is attached.
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } else if (v == mPlayButton) {
            // Toggles play and pause, then calls show so the bottom bar stays visible after the
            // tap.
            doPauseResume();
            show();
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class sees every state first; the switch below only adjusts this layout's
        // views.
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                mThumb.setVisibility(VISIBLE);
                mStartPlay.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mBottomContainer.setVisibility(GONE);
                // Resets both progress tracks so a reused controller starts from zero.
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                break;
            case VideoView.STATE_PREPARING:
            // Preparing and buffering both hide the start button and show the spinner;
            // STATE_BUFFERED hides the spinner again.
            case VideoView.STATE_BUFFERING:
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                // The play button is selected while playing; PAUSED and PLAYBACK_COMPLETED clear
                // it. Posting mShowProgress starts the progress updates.
                mPlayButton.setSelected(true);
                post(mShowProgress);
                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_BUFFERED:
                mLoading.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Stops progress updates before hiding, then shows the cover and start button as
                // in idle. Unlike idle, the seek bar keeps its last position.
                removeCallbacks(mShowProgress);
                hide();
                mThumb.setVisibility(VISIBLE);
                mStartPlay.setVisibility(VISIBLE);
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_ERROR:
                mLoading.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setProgress() {
        // Returns 0 and leaves the views unchanged when no player is attached or a drag is in
        // progress.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        // A duration of 0 or less skips the main track, which avoids dividing by zero. The
        // multiply by 1.0 makes the division a double: position 30000 of 120000 ms with max 1000
        // gives 250.
        if (duration > 0) {
            mSeekBar.setProgress((int) (position * 1.0 / duration * mSeekBar.getMax()));
        }
        // Scales the buffered percentage to the bar's range: 40 percent with max 1000 gives 400.
        // Multiplying before dividing keeps integer precision.
        mSeekBar.setSecondaryProgress(mMediaPlayer.getBufferedPercentage() * mSeekBar.getMax() / 100);
        mTotalTime.setText(stringForTime(duration));
        mCurrTime.setText(stringForTime(position));
        return position;
    }

    @Override
    public void show() {
        // The base show runs first, then the bottom bar is made visible; hide mirrors this order.
        super.show();
        mBottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        mBottomContainer.setVisibility(GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mMediaPlayer != null) {
            // Only user drags update the current-time label, to the time the thumb points at:
            // duration 120000 and progress 250 of max 1000 give 30000. No seek happens until
            // release.
            long position = mMediaPlayer.getDuration() * progress / seekBar.getMax();
            mCurrTime.setText(stringForTime((int) position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Also removes the pending fade so the bar cannot hide while it is being dragged.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        // Seeks once at release to duration times progress over max. Progress updates are then
        // posted again and the bar is shown.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax());
        }
        post(mShowProgress);
        show();
    }
}

/*
 * Drives a portrait full-screen video overlay on top of the dkplayer base controller. initView
 * binds the layout's controls and routes their clicks and seek-bar drags back into this class. The
 * player reports state changes through setPlayState, which toggles the start button, loading
 * spinner, cover, replay text and the play icon's selected state, and starts or stops the base
 * class's mShowProgress runnable. setProgress reads position, duration and buffer percentage from
 * mMediaPlayer to redraw the bar and time labels. The mIsDragging flag is set between
 * onStartTrackingTouch and onStopTrackingTouch and keeps those refreshes from moving the bar
 * during a drag.
 */
package com.torvenix.gamevideo.weiget.dkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.gamevideo.R;

/**
 * 竖屏全屏播放控制器
 */

public class GVFullscreenController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Cover image, shown again when playback completes; getThumb exposes it so callers can load a
     * poster into it.
     */
    protected ImageView mIvCover;
    protected ImageView mIvStartPlay;
    protected TextView mTvRePlay;
    protected ImageView mIvPlay;
    protected SeekBar mVideoProgress;
    protected TextView mTotalTime;
    protected TextView mCurrTime;
    protected ProgressBar mLoadingProgress;
    /**
     * True only while the user holds the seek bar thumb; setProgress returns early while it is
     * set, so periodic refreshes do not move the thumb under the finger.
     */
    private boolean mIsDragging;

    public GVFullscreenController(@NonNull Context context) {
        this(context, null);
    }

    public GVFullscreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GVFullscreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_portrait_fullscreen_controller;
    }

    @Override
    protected void initView() {
        // super.initView must run first so the base class has inflated getLayoutId into
        // mControllerView before findViewById is used on it.
        super.initView();
        mTotalTime = (TextView) mControllerView.findViewById(R.id.total_time);
        mCurrTime = (TextView) mControllerView.findViewById(R.id.curr_time);
        mIvCover = (ImageView) mControllerView.findViewById(R.id.iv_cover);
        mIvStartPlay = (ImageView) mControllerView.findViewById(R.id.iv_start_play);
        mIvPlay = (ImageView) mControllerView.findViewById(R.id.iv_play);
        mVideoProgress = (SeekBar) mControllerView.findViewById(R.id.seekBar);
        mLoadingProgress = (ProgressBar) mControllerView.findViewById(R.id.loading);
        mTvRePlay = (TextView) mControllerView.findViewById(R.id.tv_replay);
        mIvStartPlay.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTvRePlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The start overlay, the bottom play icon and the cover id all go through doPauseResume,
        // which switches between playing and paused.
        if (i == R.id.iv_start_play || i == R.id.iv_play || i == R.id.iv_cover) {
            doPauseResume();

        } else if (i == R.id.tv_replay) {
            // Replay is handed straight to the player; the replay text is hidden again when
            // PLAYING or PREPARING arrives.
            mMediaPlayer.replay(true);

        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the state first; the switch below only adjusts this layout's
        // widgets.
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_ERROR:
                mIvStartPlay.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
                mIvCover.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PLAYING:
                // Restarts the base class's progress runnable; it is removed again on completion
                // and while dragging.
                post(mShowProgress);
                // A selected play icon stands for playing; PAUSED clears it, and the buffering
                // cases copy isPlaying.
                mIvPlay.setSelected(true);
                mLoadingProgress.setVisibility(View.GONE);
                mIvStartPlay.setVisibility(View.GONE);
                mIvCover.setVisibility(GONE);
                mTvRePlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                mIvPlay.setSelected(false);
                mIvStartPlay.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                mIvStartPlay.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                mTvRePlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARED:
                mIvStartPlay.setVisibility(View.GONE);
                break;
            case VideoView.STATE_BUFFERING:
                mIvStartPlay.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                mIvCover.setVisibility(View.GONE);
                // Buffering can happen while paused, so the icon follows the player's actual
                // isPlaying instead of being forced on.
                mIvPlay.setSelected(mMediaPlayer.isPlaying());
                break;
            case VideoView.STATE_BUFFERED:
                mLoadingProgress.setVisibility(View.GONE);
                mIvStartPlay.setVisibility(View.GONE);
                mIvCover.setVisibility(GONE);
                mIvPlay.setSelected(mMediaPlayer.isPlaying());
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Stops the refresh so the bar stays at its final position while the cover and
                // replay prompt are shown.
                removeCallbacks(mShowProgress);
                mIvStartPlay.setVisibility(View.GONE);
                mIvCover.setVisibility(VISIBLE);
                mTvRePlay.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
                // IDLE resets both primary and buffered progress to zero, so a reused controller
                // does not keep showing the previous bar.
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mLoadingProgress.setVisibility(GONE);
                mIvStartPlay.setVisibility(View.VISIBLE);
                mTvRePlay.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic changes, including the setProgress calls made by the refresh, so
        // only a user drag rewrites the current-time label.
        if (!fromUser) {
            return;
        }
        // Maps bar units to player time: with duration 200000, progress 250 and max 1000 the label
        // shows 50000. Only the label changes here; the seek happens on release.
        long newPosition = (mMediaPlayer.getDuration() * progress) / mVideoProgress.getMax();
        if (mCurrTime != null) {
            mCurrTime.setText(stringForTime((int) newPosition));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stops both the progress refresh and the base class's fade-out runnable, so the controls
        // neither jump nor hide during the drag.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the same proportion as onProgressChanged. mIsDragging is cleared before
        // mShowProgress is posted so the next refresh is not skipped.
        long newPosition = (mMediaPlayer.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        post(mShowProgress);
    }

    @Override
    protected int setProgress() {
        // Returns 0 without touching any view when there is no player or a drag is in progress.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (mVideoProgress != null) {
            // A duration of zero or less means the length is not known, so dragging is disabled
            // because no position could be mapped.
            if (duration > 0) {
                //启用进度条的拖动事件
                mVideoProgress.setEnabled(true);
                // 计算百分比
                double newPos = position;
                double pos = newPos * 1.0 / duration;
                // 更新本地播放进度条
                int percent = (int) (pos * mVideoProgress.getMax());
                // Example: position 30000 of 120000 with max 1000 gives 0.25 and a progress of
                // 250.
                mVideoProgress.setProgress(percent);
            } else {
                //时长未知时关闭进度条拖动事件
                mVideoProgress.setEnabled(false);
            }
            // 获得当前播放缓冲百分比
            int percent = mMediaPlayer.getBufferedPercentage();
            // A buffered percentage at or above 95 fills the secondary bar to max; below that it
            // is multiplied by ten, so 40 becomes 400.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (mTotalTime != null) {
            mTotalTime.setText(stringForTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(stringForTime(position));
        }
        return position;
    }

    public ImageView getThumb() {
        return mIvCover;
    }

}

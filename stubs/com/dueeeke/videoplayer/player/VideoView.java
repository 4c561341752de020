/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoView), which Maven Central does not serve: a video
 * view over android.media.MediaPlayer drawing into a TextureView, with an optional controller overlay and state
 * listeners. Play states follow the STATE_* constants; player states are normal or full screen.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private BaseVideoController controller;
    private String url;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private int bufferedPercentage;
    private long positionOnStart;
    private boolean mute;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (videoController != null) {
            videoController.setMediaPlayer(this);
            addView(videoController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoController.setPlayState(playState);
            videoController.setPlayerState(playerState);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Replaces all state listeners with this one. */
    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            startPrepare();
        } else if (isInPlaybackState() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        setKeepScreenOn(true);
    }

    private void startPrepare() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        releasePlayer();
        addTexture();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            applyVolume();
            if (positionOnStart > 0) {
                mp.seekTo((int) positionOnStart);
                positionOnStart = 0;
            }
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            setKeepScreenOn(false);
            setPlayState(STATE_PLAYBACK_COMPLETED);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setKeepScreenOn(false);
            setPlayState(STATE_ERROR);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
            }
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private void addTexture() {
        if (textureView != null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textureView == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratio;
        switch (screenScale) {
            case SCREEN_SCALE_16_9:
                ratio = 16f / 9f;
                break;
            case SCREEN_SCALE_4_3:
                ratio = 4f / 3f;
                break;
            case SCREEN_SCALE_MATCH_PARENT:
                ratio = 0;
                break;
            default:
                ratio = videoWidth > 0 && videoHeight > 0 ? videoWidth / (float) videoHeight : 0;
                break;
        }
        int w = width;
        int h = height;
        if (ratio > 0 && width > 0 && height > 0) {
            if (width / (float) height > ratio) {
                w = (int) (height * ratio);
            } else {
                h = (int) (width / ratio);
            }
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    public void release() {
        if (playState == STATE_IDLE) {
            return;
        }
        releasePlayer();
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
            surface = null;
        }
        positionOnStart = 0;
        bufferedPercentage = 0;
        setKeepScreenOn(false);
        VideoViewManager.instance().forget(this);
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.setOnPreparedListener(null);
            mp.setOnCompletionListener(null);
            mp.setOnErrorListener(null);
            mp.release();
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        positionOnStart = resetPosition ? 0 : getCurrentPosition();
        startPrepare();
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        setKeepScreenOn(true);
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo((int) pos);
        } else {
            positionOnStart = pos;
        }
    }

    public void setMute(boolean isMute) {
        mute = isMute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setScreenScale(int scale) {
        screenScale = scale;
        requestLayout();
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * playerState is never changed in this stub, so this always returns false; DKPlayer's
     * VideoView switches it when full screen is entered and left.
     */
    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer != null ? bufferedPercentage : 0;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Lets the controller take the back key first; the view itself has nothing to undo. */
    public boolean onBackPressed() {
        return controller != null && controller.onBackPressed();
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && playState != STATE_ERROR && playState != STATE_IDLE
                && playState != STATE_PREPARING;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }
}

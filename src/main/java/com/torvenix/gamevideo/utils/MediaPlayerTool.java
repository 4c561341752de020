/*
 * A process-wide singleton that wraps one MediaPlayer together with one Surface built from the
 * latest SurfaceTexture. The prepared and startWhenPrepared flags gate every call, so a start
 * before preparation is held until the prepared callback runs it. A main-thread handler drives the
 * position reports while the player plays. release frees the player and the surface. reset does
 * the same and also reports onStop, and every error path goes through reset.
 */
package com.torvenix.gamevideo.utils;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.torvenix.gamevideo.weiget.PlayTextureView;

/**
 * The one MediaPlayer that list screens play inline videos with, drawn on a PlayTextureView.
 * Sequence: initMediaPLayer, setDataSource, setPlayTextureView, setSurfaceTexture, prepare; the
 * video starts once prepared. The VideoListener hears start, stop, completion, rotation and the
 * position every half second.
 */
public class MediaPlayerTool {

    public interface VideoListener {
        void onStart();

        void onStop();

        void onCompletion();

        void onRotationInfo(int rotation);

        /**
         * currentPosition is in milliseconds, as MediaPlayer.getCurrentPosition gives it.
         */
        void onPlayProgress(long currentPosition);

        /** How much of the video is buffered, as 0..100. */
        default void onBufferProgress(int percent) {
        }
    }

    /**
     * Created lazily under the class lock in getInstance and never cleared, so every screen shares
     * the same player state.
     */
    private static MediaPlayerTool instance;

    /**
     * Bound to the main looper, so progressTask and its onPlayProgress calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private VideoListener videoListener;
    private PlayTextureView playTextureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * True only between the prepared callback and the next release. Duration, seeking, pausing and
     * isPlaying are skipped or return defaults while it is false.
     */
    private boolean prepared;
    /**
     * Set by prepare, and by start before the player is ready. Cleared by pause and release, so a
     * pause that comes before preparation keeps the video from starting on its own.
     */
    private boolean startWhenPrepared;
    private int rotation;
    /**
     * Kept across players and applied again in each prepared callback, so a value set while there
     * was no player is not lost.
     */
    private float volume = 1f;

    /**
     * Reposts itself every 500 ms only while the player is playing. After a pause or completion
     * the chain ends, and start has to post it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (videoListener != null) {
                    videoListener.onPlayProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayerTool();
        }
        return instance;
    }

    /** A fresh player; the previous one, if any, is released first. */
    public void initMediaPLayer() {
        // release also drops the Surface and forgets surfaceTexture, so the view's texture must be
        // handed over again, through setSurfaceTexture or the texture listener, before anything
        // shows.
        release();
        mediaPlayer = new MediaPlayer();
        prepared = false;
        rotation = 0;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setVolume(volume, volume);
            if (videoListener != null) {
                videoListener.onRotationInfo(rotation);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (videoListener != null) {
                videoListener.onCompletion();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (videoListener != null) {
                videoListener.onBufferProgress(percent);
            }
        });
        // Returning true marks the error as handled, so the completion listener is not called.
        // reset frees the player and reports onStop.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reset();
            return true;
        });
    }

    /**
     * Creates the player when there is none. If the path is rejected, reset leaves no player, so a
     * later prepare returns at once.
     */
    public void setDataSource(String path) {
        if (mediaPlayer == null) {
            initMediaPLayer();
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            reset();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * MediaPlayer volume runs from 0 to 1, so through this overload only 0 (mute) and 1 (full) are
     * meaningful.
     */
    public void setVolume(int volume) {
        setVolume((float) volume);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    /** The view the video is drawn on; when its surface appears later, playback uses it then. */
    public void setPlayTextureView(PlayTextureView view) {
        playTextureView = view;
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurfaceTexture(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            // Returning false keeps the TextureView from releasing the texture. The current one
            // stays alive so it can be moved to another row's view, and any other texture is
            // released.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // kept: the surface may move on to another row's view
                return texture != surfaceTexture;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /**
     * A null texture or the one already set is ignored, so the Surface is not rebuilt. Otherwise
     * the old Surface is released before a new one wraps the texture.
     */
    public void setSurfaceTexture(SurfaceTexture texture) {
        if (texture == null || texture == surfaceTexture) {
            return;
        }
        surfaceTexture = texture;
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** The surface the current video is drawn on, to hand to another view. */
    public SurfaceTexture getAvailableSurfaceTexture() {
        return surfaceTexture;
    }

    /** Prepares the set source in the background; playback starts when ready. */
    public void prepare() {
        if (mediaPlayer == null) {
            return;
        }
        startWhenPrepared = true;
        // Covers a surface that was created before this player existed, because setSurfaceTexture
        // only hands it to a player that was already there.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            reset();
        }
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        // The prepared callback calls start again when startWhenPrepared is true, so this early
        // return only records the wish to play.
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        if (videoListener != null) {
            videoListener.onStart();
        }
        // Removing first ensures that only one progress chain runs, even when start is called
        // twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getRotation() {
        return rotation;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /** Stops and drops the current video and surface; the listener hears onStop. */
    public void reset() {
        VideoListener listener = videoListener;
        // release leaves videoListener set, so the same listener also hears the next video. Only
        // onDestroy clears it.
        release();
        if (listener != null) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        // Cleared before release, so unlike reset no onStop is sent.
        videoListener = null;
        release();
        playTextureView = null;
    }

    private void release() {
        // The progress task is stopped first so that no scheduled tick reads a player that has
        // been released.
        handler.removeCallbacks(progressTask);
        startWhenPrepared = false;
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already gone
            }
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Forgetting the texture lets setSurfaceTexture accept the same texture again after a new
        // player is made.
        surfaceTexture = null;
    }
}

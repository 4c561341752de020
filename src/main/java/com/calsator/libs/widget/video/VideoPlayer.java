/*
 * Drives a MediaPlayer on its own HandlerThread and relays its events to the main thread. play
 * creates that thread and posts the player's setup to it; start, pause, volume changes and release
 * are posted there too, so they run in call order after setup. MediaPlayer callbacks arrive on the
 * player thread and are re-posted through mainHandler to the VideoPlayerListener, while start,
 * pause and a Timer-driven progress poll report to the VideoPlaybackCallback given to play.
 */
package com.calsator.libs.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.calsator.libs.QYSdk;
import com.calsator.libs.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放控制器，
 * 代理内部播放状态监听
 **/
public class VideoPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "a";
    private AudioManager audioManager;
    private HandlerThread playerThread;
    private Handler playerHandler;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the player must be
     * built on the main thread for events to reach the UI there.
     */
    private Handler mainHandler = new Handler();

    private MediaPlayer mediaPlayer;
    /**
     * The player the current play() creates on its thread; release() reads it there.
     */
    private MediaPlayer[] createdPlayer;
    private VideoPlaybackCallback callback;
    private VideoPlayerListener listener;
    private SurfaceTexture surfaceTexture;

    //===========================计时器实例=======
    protected Timer progressTimer;//进度计时器
    protected ProgressTask progressTask;//进度Task
    /**
     * -1 lets the first tick, even at 0%, be reported.
     */
    private int lastProgress = -1;//上一次进度

    public VideoPlayer(VideoPlayerListener listener) {
        this.listener = listener;
    }

    protected void play(final String videoPath, SurfaceTexture surface, VideoPlaybackCallback callback) {
        resetProgress();
        stopProgressTimer();

        this.surfaceTexture = surface;
        this.callback = callback;

        //获取音频焦点
        requestAudioFocus();

        //单线程模式
        playerThread = new HandlerThread("MyVideo");
        playerThread.start();
        playerHandler = new Handler(playerThread.getLooper());
        // Each play gets a fresh holder, so a release() that captured an earlier holder never
        // tears down this call's player.
        final MediaPlayer[] created = createdPlayer = new MediaPlayer[1];

        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // mediaPlayer is only set here on the player thread, so start, pause and
                    // setSoundEnabled called right after play() may see null and do nothing.
                    mediaPlayer = created[0] = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(VideoPlayer.this);
                    mediaPlayer.setOnBufferingUpdateListener(VideoPlayer.this);
                    mediaPlayer.setOnPreparedListener(VideoPlayer.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setOnSeekCompleteListener(VideoPlayer.this);
                    mediaPlayer.setOnErrorListener(VideoPlayer.this);
                    mediaPlayer.setOnInfoListener(VideoPlayer.this);
                    mediaPlayer.setOnVideoSizeChangedListener(VideoPlayer.this);
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setSurface(new Surface(VideoPlayer.this.surfaceTexture));
                } catch (final Exception ex) {
                    final String message = ex.getMessage();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onLoadFailed();
                            if (VideoPlayer.this.callback != null)
                                VideoPlayer.this.callback.onLoadError("地址加载错误:" + message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取音频焦点
     */
    private void requestAudioFocus() {
        // Focus is requested once per instance, with no change listener, so later plays reuse the
        // first grant and losses go unnoticed.
        if (audioManager == null) {
            audioManager = (AudioManager) QYSdk.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /**
     * 静音或取消静音
     *
     * @param enabled
     */
    public void setSoundEnabled(final boolean enabled) {
        if (playerHandler == null || mediaPlayer == null) return;
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Volume is 1 or 0 on both channels, applied on the player thread after any
                // earlier posted work.
                if (enabled){
                    mediaPlayer.setVolume(1f,1f);
                }else {
                    mediaPlayer.setVolume(0f,0f);
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        Logger.log(TAG, "onBufferingUpdate:" + percent);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBuffering(percent);
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.log(TAG, "onCompletion");
        // Completion also halts the progress poll and rearms lastProgress for a replay.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletion();
                stopProgressTimer();
                resetProgress();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        Logger.log(TAG, "onError:" + what + "=" + extra);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(what, extra);
                stopProgressTimer();
                resetProgress();
            }
        });
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        Logger.log(TAG, "onInfo:" + what + "=" + extra);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInfo(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.log(TAG, "onPrepared");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        Logger.log(TAG, "onSeekComplete");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        Logger.log(TAG, "onVideoSizeChanged:" + width + "=" + height);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoSizeChanged(width, height);
            }
        });
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer == null || playerHandler == null || playerThread == null) return;
        // The player is captured now so the posted task still acts on it if release() clears the
        // field before the task runs.
        final MediaPlayer player = mediaPlayer;
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The main-thread notice is queued before player.start(), so onStart and the first
                // timer tick can run before playback begins; the tick only reports once isPlaying
                // is true.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startProgressTimer();
                        if (callback != null) callback.onStart();
                    }
                });

                player.start();
            }
        });
    }

    protected void pause() {
        if (mediaPlayer == null || playerHandler == null || playerThread == null) return;
        final MediaPlayer player = mediaPlayer;
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Timer stop and onPause follow the actual pause.
                player.pause();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressTimer();
                        if (callback != null) callback.onPause();
                    }
                });
            }
        });
    }

    protected void release() {
        // Progress stops at once on the calling thread; the player itself is torn down later on
        // its own thread.
        resetProgress();
        stopProgressTimer();
        if (playerHandler == null || playerThread == null) return;
        final HandlerThread thread = playerThread;
        final MediaPlayer[] created = createdPlayer;
        surfaceTexture = null;
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A player still being created by play() is read here, after its creation task ran.
                MediaPlayer player = created[0];
                if (player != null) {
                    // The field is cleared only if no later play() has replaced it.
                    if (mediaPlayer == player) mediaPlayer = null;
                    player.reset();
                    player.setSurface(null);
                    player.release();
                }
                // quit() drops anything posted to this thread after the teardown.
                thread.quit();
            }
        });

        // Pending main-thread events and progress notices are discarded, and clearing mediaPlayer
        // makes start, pause and setSoundEnabled no-ops until the next play creates a player.
        mainHandler.removeCallbacksAndMessages(null);
        mediaPlayer = null;
    }

    public void startProgressTimer() {
        // Any running timer is cancelled first, and a new Timer is made because a cancelled one
        // cannot schedule again.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // Polls every 170 ms starting immediately, on the Timer's own thread.
        progressTimer.schedule(progressTask, 0, 170);
    }

    /**
     * 停止timer
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            // Fields keep the cancelled objects; startProgressTimer replaces them.
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void resetProgress() {
        lastProgress = -1;
    }

    /**
     * 播放进度定时器
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                final int position = mediaPlayer.getCurrentPosition();
                final int duration = mediaPlayer.getDuration();
                // Percent is rounded and a zero duration divides by 1; e.g. position 12345 ms of
                // 30000 ms gives round(41.15) = 41.
                int p = Math.round(position * 100f / (duration == 0 ? 1 : duration));
                // Only rising values up to 100 are reported, so repeats and seeks backwards stay
                // silent until progress passes the last value.
                if (p > lastProgress && p <= 100) {
                    lastProgress = p;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted task reads lastProgress when it runs, which a later tick
                            // may have raised; seconds are truncated separately, so the example
                            // reports 30 - 12 = 18 remaining of 30.
                            if (callback != null)
                                callback.onProgress(lastProgress, (duration / 1000) - (position / 1000), duration / 1000);
                        }
                    });
                }
            }
        }
    }
}

/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoViewManager): remembers the VideoView that started
 * last, so the app can release it or let it take the back key.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private VideoView current;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    void setCurrentVideoPlayer(VideoView player) {
        current = player;
    }

    void forget(VideoView player) {
        if (current == player) {
            current = null;
        }
    }

    public void release() {
        VideoView player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }

    public boolean onBackPressed() {
        return current != null && current.onBackPressed();
    }
}

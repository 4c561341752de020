/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer), which Maven Central does not serve: told when a VideoView's
 * player state (normal/full screen) or play state (VideoView.STATE_*) changes.
 */
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}

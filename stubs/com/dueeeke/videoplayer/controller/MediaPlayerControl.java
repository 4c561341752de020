/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer.controller.MediaPlayerControl): what a controller may ask of
 * the player it drives.
 */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    void replay(boolean resetPosition);
}

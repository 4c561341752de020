package com.torvenix.gamevideo.bean;

/**
 * Asks the main screen to switch for the game-video module: 0 after a video is published,
 * 1 to open the video tab.
 */
public class GameIntentMainBus {

    /**
     * Final, so one event carries one request; post a new event for another switch.
     */
    private final int stauts;

    public GameIntentMainBus(int stauts) {
        this.stauts = stauts;
    }

    public int getStauts() {
        return stauts;
    }
}

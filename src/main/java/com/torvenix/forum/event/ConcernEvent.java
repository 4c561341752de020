package com.torvenix.forum.event;

/**
 * Posted on the EventBus when a user's follow state changes on their profile page, so the forum
 * list that opened it can update. state: 0 not followed, 1 followed, 2 mutual.
 */
public class ConcernEvent {
    /**
     * Until setState is called, state is 0 (not followed).
     */
    private int state;
    private String userId;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.pellanix.basecommonlib.entity;

/**
 * Posted (sticky) when a login finishes.
 */
public class LoginComplete {

    /**
     * Because the event is sticky, a receiver that registers later still gets the last value
     * posted.
     */
    public boolean complete;

    public LoginComplete(boolean complete) {
        this.complete = complete;
    }
}

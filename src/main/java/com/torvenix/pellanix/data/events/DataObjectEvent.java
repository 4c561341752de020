package com.torvenix.pellanix.data.events;

/**
 * The outcome of a user-system request, posted to the screen that made it: type names the request
 * (10 logout), status is 1 for success, 0 refused (msg from the server), -1 empty answer, 2 failure.
 */
public class DataObjectEvent {

    /**
     * Several requests share this event, so check type before acting on status.
     */
    public int type;
    public int status;
    public String msg;

    public DataObjectEvent(int type, int status, String msg) {
        this.type = type;
        this.status = status;
        this.msg = msg;
    }
}

package com.torvenix.pellanix.data.model.course;

/**
 * Event with the number of unread messages shown as the "my" tab's red point.
 */
public class RedPointEvent {
    public int msgNum;

    public RedPointEvent(int msgNum) {
        this.msgNum = msgNum;
    }
}

/*
 * Event holding an unread message count in a public, mutable int field.
 */
package com.torvenix.pellanix.data.model.course;

/**
 * 未读消息数变化；msgNum 小于 0 时只刷新红点
 */
public class RedPointEvent {
    public int msgNum;

    public RedPointEvent(int msgNum) {
        this.msgNum = msgNum;
    }
}

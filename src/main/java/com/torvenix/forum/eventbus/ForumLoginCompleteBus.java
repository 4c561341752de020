/*
 * Carries one flag, complete, which the constructor sets and anyone can read.
 */
package com.torvenix.forum.eventbus;

/**
 * 登录完成后通知发现页（论坛）刷新（sticky）
 */
public class ForumLoginCompleteBus {

    public boolean complete;

    public ForumLoginCompleteBus(boolean complete) {
        this.complete = complete;
    }
}

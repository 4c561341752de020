package com.torvenix.pellanix.data.eventbus;

/**
 * 评论/回复发表成功
 */
public class ReplySuccessEvent {
}

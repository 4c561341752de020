package com.torvenix.pellanix.data.eventbus;

/**
 * 签到成功：首页据此收起签到入口。
 */
public class SignSuccessEvent {
}

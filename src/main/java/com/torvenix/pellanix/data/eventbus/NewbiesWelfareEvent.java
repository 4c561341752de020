package com.torvenix.pellanix.data.eventbus;

/**
 * 新人福利弹窗流程结束（已领取/关闭）
 */
public class NewbiesWelfareEvent {
}

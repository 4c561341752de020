package com.torvenix.pellanix.data.eventbus;

/**
 * 滚动到详情页返利区域（粘性事件）
 */
public class RebateEvent {
}

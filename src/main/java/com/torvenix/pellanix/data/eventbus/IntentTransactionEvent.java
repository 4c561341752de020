package com.torvenix.pellanix.data.eventbus;

/**
 * 切换到主页交易tab
 */
public class IntentTransactionEvent {
}

package com.torvenix.pellanix.data.eventbus;

/**
 * Event: open the transaction tab.
 */
public class IntentTransactionEvent {
}

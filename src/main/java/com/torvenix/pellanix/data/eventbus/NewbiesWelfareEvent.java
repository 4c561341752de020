package com.torvenix.pellanix.data.eventbus;

/**
 * Event: the newbie welfare can be received (shown by the home tab).
 */
public class NewbiesWelfareEvent {
}

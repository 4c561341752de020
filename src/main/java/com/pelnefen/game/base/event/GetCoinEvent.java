package com.pelnefen.game.base.event;

/**
 * Posted on the EventBus when the user's coins may have changed (a grant or a new login).
 */
public class GetCoinEvent {
}

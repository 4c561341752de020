package com.vallavan.lib.leto.websocket;

/**
 * Makes the WebSocket connections of a mini-game.
 */
public interface WebSocketFactory {
    /**
     * The returned connection is opened through its connect method, which takes the URL and the
     * listener.
     */
    WebSocketConnection createSocket();
}

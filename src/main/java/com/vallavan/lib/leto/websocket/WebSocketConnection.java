package com.vallavan.lib.leto.websocket;

/**
 * One WebSocket connection of a mini-game.
 */
public interface WebSocketConnection {

    /**
     * Told of a connection's events; each is optional.
     */
    interface WebSocketListener {
        /**
         * Every callback has an empty default, so a listener overrides only the events it needs.
         */
        default void onOpen() {
        }

        default void onTextMessage(String text) {
        }

        default void onBinaryMessage(byte[] data) {
        }

        default void onClose(int code, String reason) {
        }

        default void onError(String message) {
        }
    }

    void connect(String url, String protocol, boolean tcpNoDelay, WebSocketListener listener);

    void sendText(String text);

    void sendBinary(byte[] data);

    /**
     * Unlike cancel, this goes through the close handshake with the given code and reason.
     */
    void close(int code, String reason);

    /**
     * Drops the connection at once, without a close handshake.
     */
    void cancel();
}

/*
 * Names the standard close status codes a connection may send or report; getCode gives the number
 * used by close() and onClose.
 */
package com.vallavan.lib.leto.websocket;

/**
 * WebSocket close codes (RFC 6455).
 */
public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000),
    CLOSE_GOING_AWAY(1001),
    CLOSE_PROTOCOL_ERROR(1002),
    CLOSE_UNSUPPORTED(1003),
    /**
     * 1005 and 1006 are only reported locally and are never sent in a close frame.
     */
    CLOSE_NO_STATUS(1005),
    CLOSE_ABNORMAL(1006),
    CLOSE_INVALID_DATA(1007),
    CLOSE_POLICY_VIOLATION(1008),
    CLOSE_TOO_LARGE(1009),
    CLOSE_INTERNAL_ERROR(1011);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

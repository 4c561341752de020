/*
 * Adapts OkHttp web sockets to the WebSocketConnection interface, passing each OkHttp callback on
 * to the caller's WebSocketListener. Every connection uses one shared client that pings every 30
 * seconds. Sending, closing or cancelling before connect does nothing, because the socket is still
 * null.
 */
package com.vallavan.lib.leto.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * WebSocket connections over OkHttp.
 */
public class DefaultWebSocketFactory implements WebSocketFactory {
    /**
     * One static client serves all connections, so they share its connection pool and threads; the
     * ping interval also lets OkHttp fail a socket whose peer stops answering.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    @Override
    public WebSocketConnection createSocket() {
        return new OkHttpConnection();
    }

    private static class OkHttpConnection implements WebSocketConnection {
        private WebSocket socket;

        @Override
        public void connect(String url, String protocol, boolean tcpNoDelay, final WebSocketListener listener) {
            Request.Builder builder = new Request.Builder().url(url);
            if (protocol != null) {
                // Asks the server for the given sub-protocol; with null, no sub-protocol is
                // requested.
                builder.header("Sec-WebSocket-Protocol", protocol);
            }
            socket = CLIENT.newWebSocket(builder.build(), new okhttp3.WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    listener.onOpen();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    listener.onTextMessage(text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    listener.onBinaryMessage(bytes.toByteArray());
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    // Answers the peer's close with normal closure 1000 so the close handshake
                    // completes; onClosed then passes the code and reason on to the listener.
                    webSocket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    listener.onClose(code, reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    // String.valueOf turns a missing message into the text "null", so the listener
                    // never receives null.
                    listener.onError(String.valueOf(t.getMessage()));
                }
            });
        }

        @Override
        public void sendText(String text) {
            if (socket != null) {
                socket.send(text);
            }
        }

        @Override
        public void sendBinary(byte[] data) {
            if (socket != null) {
                socket.send(ByteString.of(data));
            }
        }

        @Override
        public void close(int code, String reason) {
            if (socket != null) {
                // close starts an orderly close handshake, while cancel below drops the connection
                // at once and discards anything still queued.
                socket.close(code, reason);
            }
        }

        @Override
        public void cancel() {
            if (socket != null) {
                socket.cancel();
            }
        }
    }
}

package com.torvenix.gamevideo.interfaces;

/**
 * Answer of one game-video request handed back to a screen: success with the result, or fail
 * with the server's message (empty when the network failed).
 */
public interface HttpBack<T> {
    void success(T t);

    /**
     * Callers such as noInterest show a generic network message when msg is empty.
     */
    void fail(String msg);
}

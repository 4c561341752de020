package com.vallavan.lib.leto.interfaces;

/**
 * Receives the result of one JS API call as a JSON string.
 */
public interface IApiCallback {
    /**
     * result is the whole answer as JSON text.
     */
    void onResult(String result);
}

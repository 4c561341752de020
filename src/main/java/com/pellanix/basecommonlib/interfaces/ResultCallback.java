package com.pellanix.basecommonlib.interfaces;

/**
 * Receives the result of a request.
 */
public interface ResultCallback {
    /**
     * The result arrives as an Object, and the receiver casts it to the type the request returns.
     */
    void onResult(Object result);
}
